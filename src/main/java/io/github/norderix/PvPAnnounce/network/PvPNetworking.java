/*
 * Defines the three custom packets and the code that registers, sends and receives them: match
 * lists and standings go from server to client, and spectate requests go from client to server.
 * registerPayloadTypes pairs each payload type with its codec and has to run before
 * registerServerReceivers and before any send, since Fabric looks up the codec by type. Each codec
 * writes fields and reads them back in the same order, so adding or reordering a record field
 * means changing both halves together.
 */
package io.github.norderix.PvPAnnounce.network;

import io.github.norderix.PvPAnnounce.ActiveMatch;
import io.github.norderix.PvPAnnounce.PvPAnnounceMod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

public class PvPNetworking {

    /**
     * The three ids share one namespace; only the path part tells the payloads apart.
     */
    public static final class_2960 SYNC_MATCHES_ID =
            class_2960.method_60655("cobblemon_pvpannounce", "sync_matches");
    public static final class_2960 SPECTATE_REQUEST_ID =
            class_2960.method_60655("cobblemon_pvpannounce", "spectate_request");
    public static final class_2960 SYNC_STANDINGS_ID =
            class_2960.method_60655("cobblemon_pvpannounce", "sync_standings");

    public static void registerServerReceivers() {
        // The player is taken from the context when the packet arrives, and the handling is queued
        // with server().execute, so handleSpectateRequest runs as a server task rather than
        // directly inside the receiver.
        ServerPlayNetworking.registerGlobalReceiver(SpectateRequestPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                PvPAnnounceMod.handleSpectateRequest(player, payload.matchId());
            });
        });
    }

    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playS2C().register(SyncMatchesPayload.TYPE, SyncMatchesPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncStandingsPayload.TYPE, SyncStandingsPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SpectateRequestPayload.TYPE, SpectateRequestPayload.STREAM_CODEC);
    }

    public static void sendSyncMatches(class_3222 player, List<ActiveMatch.ActiveMatchInfo> matches) {
        ServerPlayNetworking.send(player, new SyncMatchesPayload(matches));
    }

    /**
     * sender is used only to reach its server; each player in method_3760().method_14571() gets
     * the same list, and a null server means nothing is sent.
     */
    public static void broadcastSyncMatches(class_3222 sender, List<ActiveMatch.ActiveMatchInfo> matches) {
        if (sender.method_5682() == null) return;
        for (class_3222 p : sender.method_5682().method_3760().method_14571()) {
            sendSyncMatches(p, matches);
        }
    }

    public static void sendStandings(class_3222 player, List<PvPAnnounceMod.StandingsEntry> standings) {
        ServerPlayNetworking.send(player, new SyncStandingsPayload(standings));
    }

    public record SyncMatchesPayload(List<ActiveMatch.ActiveMatchInfo> matches) implements class_8710 {
        public static final class_8710.class_9154<SyncMatchesPayload> TYPE = new class_8710.class_9154<>(SYNC_MATCHES_ID);

        /**
         * Wire order is match id, team1 names, team2 names, team1 UUIDs, team2 UUIDs, x, y, z,
         * dimension. Each list is written with method_34062 and read back with method_34068 into a
         * new ArrayList, and the reader passes the values to the ActiveMatchInfo constructor by
         * position, so its component order must follow this sequence.
         */
        private static final class_9139<class_2540, ActiveMatch.ActiveMatchInfo> MATCH_INFO_CODEC =
                class_9139.method_56437(
                        (buf, info) -> {
                            buf.method_10797(info.id());
                            buf.method_34062(info.team1Names(), (b, s) -> b.method_10814(s));
                            buf.method_34062(info.team2Names(), (b, s) -> b.method_10814(s));
                            buf.method_34062(info.team1Uuids(), (b, u) -> b.method_10797(u));
                            buf.method_34062(info.team2Uuids(), (b, u) -> b.method_10797(u));
                            // Each method_53002 write pairs with the readInt in the same position
                            // in the reader below.
                            buf.method_53002(info.x()); buf.method_53002(info.y()); buf.method_53002(info.z());
                            buf.method_10814(info.dimension());
                        },
                        buf -> new ActiveMatch.ActiveMatchInfo(
                                buf.method_10790(),
                                buf.method_34068(ArrayList::new, b -> b.method_19772()),
                                buf.method_34068(ArrayList::new, b -> b.method_19772()),
                                buf.method_34068(ArrayList::new, b -> b.method_10790()),
                                buf.method_34068(ArrayList::new, b -> b.method_10790()),
                                buf.readInt(), buf.readInt(), buf.readInt(),
                                buf.method_19772()
                        )
                );

        /**
         * The payload is just the list: method_56376 wraps MATCH_INFO_CODEC as a list codec that
         * collects into an ArrayList, and method_56434 maps it to and from the record through
         * matches() and the constructor.
         */
        public static final class_9139<class_2540, SyncMatchesPayload> STREAM_CODEC = class_9139.method_56434(
                class_9135.method_56376(ArrayList::new, MATCH_INFO_CODEC),
                SyncMatchesPayload::matches,
                SyncMatchesPayload::new
        );

        @NotNull
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * Sent by the spectate screen; carries only the id of the chosen match.
     */
    public record SpectateRequestPayload(UUID matchId) implements class_8710 {
        public static final class_8710.class_9154<SpectateRequestPayload> TYPE = new class_8710.class_9154<>(SPECTATE_REQUEST_ID);

        public static final class_9139<class_2540, SpectateRequestPayload> STREAM_CODEC = class_9139.method_56437(
                (buf, p) -> buf.method_10797(p.matchId()),
                buf -> new SpectateRequestPayload(buf.method_10790())
        );

        @NotNull
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record SyncStandingsPayload(List<PvPAnnounceMod.StandingsEntry> standings) implements class_8710 {
        public static final class_8710.class_9154<SyncStandingsPayload> TYPE = new class_8710.class_9154<>(SYNC_STANDINGS_ID);

        /**
         * Each entry travels as uuid, name, wins, losses in that order on both sides, with wins
         * and losses as ints.
         */
        private static final class_9139<class_2540, PvPAnnounceMod.StandingsEntry> ENTRY_CODEC =
                class_9139.method_56437(
                        (buf, e) -> { buf.method_10797(e.uuid()); buf.method_10814(e.name()); buf.method_53002(e.wins()); buf.method_53002(e.losses()); },
                        buf -> new PvPAnnounceMod.StandingsEntry(buf.method_10790(), buf.method_19772(), buf.readInt(), buf.readInt())
                );

        /**
         * Uses the same list wrapping as SyncMatchesPayload, so an empty standings list goes out
         * as a zero count and decodes back to an empty list.
         */
        public static final class_9139<class_2540, SyncStandingsPayload> STREAM_CODEC = class_9139.method_56434(
                class_9135.method_56376(ArrayList::new, ENTRY_CODEC),
                SyncStandingsPayload::standings,
                SyncStandingsPayload::new
        );

        @NotNull
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}

/*
 * Runs the server side of the mod. It listens for Cobblemon PvP battle start and victory events,
 * announces both in chat, tracks running matches in activeMatches, and keeps per-UUID win and loss
 * tallies saved in config/pvpannounce/stats.json. Stats are loaded once at initialization and the
 * whole file is rewritten after every change. Each change to matches or standings is followed by a
 * broadcast that rebuilds the full list and sends it through PvPNetworking to every online player,
 * while a joining player gets both lists sent to them alone. Commands let a player view or reset
 * their own record; the targeted and reset-all forms sit behind a requires(method_9259(2)) check.
 */
package io.github.norderix.PvPAnnounce;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.github.norderix.PvPAnnounce.network.PvPNetworking;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class PvPAnnounceMod implements ModInitializer {

    /**
     * Win and loss counts keyed by player UUID; every reader uses getOrDefault, so a missing key
     * counts as zero.
     */
    private static final Map<UUID, Integer> wins = new HashMap<>();
    private static final Map<UUID, Integer> losses = new HashMap<>();
    /**
     * Name saved for each player at their latest counted battle, so standings can show a name
     * without the player being online; buildStandings falls back to "Unknown".
     */
    private static final Map<UUID, String> lastKnownNames = new HashMap<>();
    /**
     * Running matches keyed by the random id made at battle start, which is also the id
     * handleSpectateRequest looks up.
     */
    private static final Map<UUID, ActiveMatch> activeMatches = new HashMap<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the server process's working directory.
     */
    private static final Path STATS_FILE = Paths.get("config", "pvpannounce", "stats.json");

    @Override
    public void onInitialize() {
        // Stats are loaded before commands and battle listeners are registered, so every count
        // starts from the saved totals.
        loadStats();
        PvPNetworking.registerPayloadTypes();
        PvPNetworking.registerServerReceivers();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("resetbattlescore")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                // The bare form resets only the executing player's own UUID;
                                // resetPlayerRecord also saves the file.
                                resetPlayerRecord(player.method_5667());
                                ctx.getSource().method_9226(() ->
                                        class_2561.method_43470("Your PvP battle record has been reset."), true);
                                // After any reset, every online player gets the rebuilt standings
                                // so their overlays drop the removed entries.
                                if (player.method_5682() != null) {
                                    broadcastStandingsToAll(player.method_5682());
                                }
                                return 1;
                            })
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .requires(s -> s.method_9259(2))
                                    .executes(ctx -> {
                                        // The targeted form resolves the named player, so the
                                        // target must be online for the argument to resolve.
                                        class_3222 target = class_2186.method_9315(ctx, "player");
                                        resetPlayerRecord(target.method_5667());
                                        ctx.getSource().method_9226(() ->
                                                class_2561.method_43470(target.method_5477().getString() + "'s PvP battle record has been reset."), true);
                                        if (target.method_5682() != null) {
                                            broadcastStandingsToAll(target.method_5682());
                                        }
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    class_2170.method_9247("resetallbattlescore")
                            .requires(s -> s.method_9259(2))
                            .executes(ctx -> {
                                // Clears all three maps and writes the empty state to disk before
                                // the broadcast sends an empty standings list.
                                resetAllRecords();
                                ctx.getSource().method_9226(() ->
                                        class_2561.method_43470("All PvP battle records have been reset."), true);
                                if (ctx.getSource().method_9211() != null) {
                                    broadcastStandingsToAll(ctx.getSource().method_9211());
                                }
                                return 1;
                            })
            );

            dispatcher.register(
                    class_2170.method_9247("pvpbattlescore")
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                // With getOrDefault, a player with no battles sees "Your PvP
                                // record: 0-0".
                                int w = wins.getOrDefault(player.method_5667(), 0);
                                int l = losses.getOrDefault(player.method_5667(), 0);
                                ctx.getSource().method_9226(() ->
                                        class_2561.method_43470("Your PvP record: " + w + "-" + l), false);
                                return 1;
                            })
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .requires(s -> s.method_9259(2))
                                    .executes(ctx -> {
                                        class_3222 target = class_2186.method_9315(ctx, "player");
                                        int w = wins.getOrDefault(target.method_5667(), 0);
                                        int l = losses.getOrDefault(target.method_5667(), 0);
                                        ctx.getSource().method_9226(() ->
                                                class_2561.method_43470(target.method_5477().getString() + "'s PvP record: " + w + "-" + l), false);
                                        return 1;
                                    })
                            )
            );
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Both syncs go through server.execute; the new player gets the current match list and
            // the current standings.
            server.execute(() -> {
                syncMatchesToPlayer(handler.method_32311());
                syncStandingsToPlayer(handler.method_32311());
            });
        });

        // A player who disconnects is in no match any more
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            // Removing the match also drops it for the player's teammates and opponents, and the
            // broadcast then sends the shortened list to everyone still online.
            activeMatches.values().removeIf(m -> m.getTeam1().contains(player) || m.getTeam2().contains(player));
            broadcastMatchesToAll(server);
        });

        CobblemonEvents.BATTLE_STARTED_POST.subscribe(event -> {
            PokemonBattle battle = event.getBattle();
            // Only PvP battles with exactly two sides, and at least one resolvable player on each
            // side, are announced or tracked.
            if (!battle.isPvP()) return;

            List<BattleSide> sides = battle.getSides();
            if (sides.size() != 2) return;

            List<class_3222> team1Players = extractPlayers(Arrays.asList(sides.get(0).getActors()));
            List<class_3222> team2Players = extractPlayers(Arrays.asList(sides.get(1).getActors()));

            if (team1Players.isEmpty() || team2Players.isEmpty()) return;

            // Team names are joined with " + ", so players A and B against C give "⚔ A + B has
            // challenged C to a Pokemon Battle!".
            String team1 = team1Players.stream()
                    .map(p -> p.method_5477().getString())
                    .collect(Collectors.joining(" + "));
            String team2 = team2Players.stream()
                    .map(p -> p.method_5477().getString())
                    .collect(Collectors.joining(" + "));

            class_2561 message = class_2561.method_43470(
                "⚔ " + team1 + " has challenged " + team2 + " to a Pokemon Battle!"
            ).method_54663(0xFF4444);
            // broadcastMessage sends this line once, server-wide, through the first player it
            // finds.
            broadcastMessage(battle, message);

            // Position and dimension come from the first player of the first side at the moment
            // the battle starts; the stored match does not follow later movement.
            class_3222 locPlayer = team1Players.getFirst();
            class_2338 loc = locPlayer.method_24515();
            class_5321<class_1937> dim = locPlayer.method_37908().method_27983();

            // A new random UUID, not anything taken from the battle object, keys the match, so the
            // victory handler has to find the match by its set of players.
            UUID battleId = UUID.randomUUID();
            ActiveMatch match = new ActiveMatch(battleId, team1Players, team2Players, loc, dim);
            activeMatches.put(battleId, match);

            MinecraftServer server = team1Players.getFirst().method_5682();
            if (server != null) {
                broadcastMatchesToAll(server);
            }
        });

        CobblemonEvents.BATTLE_VICTORY.subscribe(event -> {
            PokemonBattle battle = event.getBattle();
            // Wild-capture victories and non-PvP battles change neither the counts nor the match
            // list.
            if (!battle.isPvP() || event.getWasWildCapture()) return;

            List<class_3222> winnerPlayers = extractPlayers(event.getWinners());
            List<class_3222> loserPlayers = extractPlayers(event.getLosers());

            // handleVictory returns without counting anything if either side has no resolvable
            // players, but the match cleanup below still runs.
            handleVictory(winnerPlayers, loserPlayers);

            Set<class_3222> allBattlePlayers = new HashSet<>();
            allBattlePlayers.addAll(winnerPlayers);
            allBattlePlayers.addAll(loserPlayers);

            // Drop the match whose players are exactly the players of this battle
            activeMatches.entrySet().removeIf(entry -> {
                ActiveMatch m = entry.getValue();
                Set<class_3222> matchPlayers = new HashSet<>();
                matchPlayers.addAll(m.getTeam1());
                matchPlayers.addAll(m.getTeam2());
                // Set equality ignores sides, so a stored match A vs B is removed whether A or B
                // won; it stays if the event's player set differs from the one recorded at start.
                return matchPlayers.equals(allBattlePlayers);
            });

            // Broadcasts need a server reference, taken from the first winner; if no winner player
            // resolves, no match or standings update is sent at all.
            if (!winnerPlayers.isEmpty()) {
                class_3222 p = winnerPlayers.getFirst();
                if (p.method_5682() != null) {
                    broadcastMatchesToAll(p.method_5682());
                    broadcastStandingsToAll(p.method_5682());
                }
            }
        });
    }

    /**
     * Keeps only PlayerBattleActor entries with a non-null entity, in actor order, so the result
     * can be shorter than the actor list or empty.
     */
    private List<class_3222> extractPlayers(Iterable<BattleActor> actors) {
        List<class_3222> players = new ArrayList<>();
        for (BattleActor actor : actors) {
            if (actor instanceof PlayerBattleActor playerActor) {
                class_3222 player = playerActor.getEntity();
                if (player != null) {
                    players.add(player);
                }
            }
        }
        return players;
    }

    private void syncMatchesToPlayer(class_3222 player) {
        List<ActiveMatch.ActiveMatchInfo> infos = activeMatches.values().stream()
                .map(ActiveMatch::toInfo)
                .toList();
        PvPNetworking.sendSyncMatches(player, infos);
    }

    private void broadcastMatchesToAll(MinecraftServer server) {
        // The snapshot list is built once and the same list is sent to each player returned by
        // method_14571.
        List<ActiveMatch.ActiveMatchInfo> infos = activeMatches.values().stream()
                .map(ActiveMatch::toInfo)
                .toList();
        for (class_3222 p : server.method_3760().method_14571()) {
            PvPNetworking.sendSyncMatches(p, infos);
        }
    }

    /**
     * Moves the requester to the stored block of the given match, keeping their own method_36454
     * and method_36455 values. For example, block (10, 64, -3) gives 10.5, 64, -2.5 in the match's
     * dimension. An unknown id, a null server or a null level each return without any effect.
     */
    public static void handleSpectateRequest(class_3222 requester, UUID matchId) {
        ActiveMatch match = activeMatches.get(matchId);
        if (match == null) return;

        if (requester.method_5682() == null) return;
        class_3218 level = requester.method_5682().method_3847(match.getDimension());
        if (level == null) return;

        class_2338 pos = match.getLocation();
        requester.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                requester.method_36454(), requester.method_36455());
    }

    /**
     * Each player on the winning side gets one win and each on the losing side one loss, with
     * their current name saved. The file is written once after all of these updates. Two chat
     * lines follow: the result, then each participant's new record, so a player who was 3-1 and
     * won shows as "Name 4-1".
     */
    private void handleVictory(List<class_3222> winnerPlayers, List<class_3222> loserPlayers) {
        if (winnerPlayers.isEmpty() || loserPlayers.isEmpty()) return;

        for (class_3222 winner : winnerPlayers) {
            UUID id = winner.method_5667();
            wins.merge(id, 1, Integer::sum);
            lastKnownNames.put(id, winner.method_5477().getString());
        }
        for (class_3222 loser : loserPlayers) {
            UUID id = loser.method_5667();
            losses.merge(id, 1, Integer::sum);
            lastKnownNames.put(id, loser.method_5477().getString());
        }
        saveStats();

        String winnerNames = winnerPlayers.stream()
                .map(p -> p.method_5477().getString())
                .collect(Collectors.joining(", "));
        String loserNames = loserPlayers.stream()
                .map(p -> p.method_5477().getString())
                .collect(Collectors.joining(", "));

        class_2561 message = class_2561.method_43470(
            "🏆 Team (" + winnerNames + ") defeated Team (" + loserNames + ")!"
        ).method_54663(0x44FF44);

        // Both chat lines go through the first winner's server reference and are skipped if it is
        // null, although the counts were already saved.
        class_3222 broadcaster = winnerPlayers.getFirst();
        if (broadcaster.method_5682() != null) {
            broadcaster.method_5682().method_3760().method_43514(message, false);

            List<class_3222> allPlayers = new ArrayList<>();
            allPlayers.addAll(winnerPlayers);
            allPlayers.addAll(loserPlayers);
            List<String> recordParts = allPlayers.stream()
                .map(p -> p.method_5477().getString() + " " + getRecord(p.method_5667()))
                .collect(Collectors.toList());
            class_2561 recordsMessage = class_2561.method_43470(
                "📊 Records: " + String.join(", ", recordParts)
            ).method_54663(0xAAAAFF);
            broadcaster.method_5682().method_3760().method_43514(recordsMessage, false);
        }
    }

    /**
     * Formats as wins-losses with zero for missing entries, e.g. 5 wins and no losses gives "5-0".
     */
    private String getRecord(UUID uuid) {
        int w = wins.getOrDefault(uuid, 0);
        int l = losses.getOrDefault(uuid, 0);
        return w + "-" + l;
    }

    private static void resetPlayerRecord(UUID uuid) {
        // Removing the keys rather than setting them to zero also drops the player from
        // buildStandings.
        wins.remove(uuid);
        losses.remove(uuid);
        lastKnownNames.remove(uuid);
        saveStats();
    }

    private static void resetAllRecords() {
        wins.clear();
        losses.clear();
        lastKnownNames.clear();
        saveStats();
    }

    public record StandingsEntry(UUID uuid, String name, int wins, int losses) {}

    /**
     * Takes the union of UUIDs with a win or a loss entry, so a player with only losses still
     * appears. Entries are sorted by wins from highest down, and losses play no part in the order;
     * the sort is stable, so ties keep the HashSet's iteration order.
     */
    private static List<StandingsEntry> buildStandings() {
        Set<UUID> all = new HashSet<>();
        all.addAll(wins.keySet());
        all.addAll(losses.keySet());
        return all.stream()
                .map(uuid -> new StandingsEntry(
                        uuid,
                        lastKnownNames.getOrDefault(uuid, "Unknown"),
                        wins.getOrDefault(uuid, 0),
                        losses.getOrDefault(uuid, 0)
                ))
                .sorted((a, b) -> Integer.compare(b.wins(), a.wins()))
                .toList();
    }

    private void syncStandingsToPlayer(class_3222 player) {
        PvPNetworking.sendStandings(player, buildStandings());
    }

    private void broadcastStandingsToAll(MinecraftServer server) {
        List<StandingsEntry> standings = buildStandings();
        for (class_3222 p : server.method_3760().method_14571()) {
            PvPNetworking.sendStandings(p, standings);
        }
    }

    /**
     * Returns after the first send, so the message reaches the server once even when several
     * players took part.
     */
    private void broadcastMessage(PokemonBattle battle, class_2561 message) {
        for (BattleSide side : battle.getSides()) {
            for (BattleActor actor : side.getActors()) {
                if (actor instanceof PlayerBattleActor playerActor) {
                    class_3222 player = playerActor.getEntity();
                    if (player != null && player.method_5682() != null) {
                        player.method_5682().method_3760().method_43514(message, false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * With no file the maps stay empty. JSON null for any of the three maps skips just that map.
     * An IOException or JsonParseException is printed to stderr and startup carries on.
     */
    private void loadStats() {
        try {
            if (Files.exists(STATS_FILE)) {
                try (Reader reader = Files.newBufferedReader(STATS_FILE)) {
                    StatsData data = GSON.fromJson(reader, StatsData.class);
                    if (data != null) {
                        if (data.wins != null) wins.putAll(data.wins);
                        if (data.losses != null) losses.putAll(data.losses);
                        if (data.names != null) lastKnownNames.putAll(data.names);
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            System.err.println("Failed to load PvP stats: " + e.getMessage());
        }
    }

    private static void saveStats() {
        try {
            // Creates config/pvpannounce if it is missing, then rewrites the whole file from the
            // three live maps; on failure it only prints to stderr, and the in-memory counts stay
            // as they are.
            Files.createDirectories(STATS_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(STATS_FILE)) {
                GSON.toJson(new StatsData(wins, losses, lastKnownNames), writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save PvP stats: " + e.getMessage());
        }
    }

    /**
     * Gson shape of the stats file: the wins, losses and names fields hold the three maps, with
     * lastKnownNames stored under "names".
     */
    private static class StatsData {
        Map<UUID, Integer> wins;
        Map<UUID, Integer> losses;
        Map<UUID, String> names;

        StatsData(Map<UUID, Integer> wins, Map<UUID, Integer> losses, Map<UUID, String> names) {
            this.wins = wins;
            this.losses = losses;
            this.names = names;
        }
    }

    /**
     * Both return new HashMap copies, so callers cannot change the live counts through them.
     */
    public static Map<UUID, Integer> getWins() { return new HashMap<>(wins); }
    public static Map<UUID, Integer> getLosses() { return new HashMap<>(losses); }
}

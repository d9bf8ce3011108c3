/*
 * Drives the shared host through battle and win lines and directly emitted battle events, then
 * checks printed text, the mod's win and loss maps, the stats file and the client's match list.
 * HostRun.run returns only what was printed since its last call, so tests sharing the session
 * never see each other's output. The last test swaps the client's list and puts the old one back.
 */
package io.github.norderix.PvPAnnounce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import io.github.norderix.PvPAnnounce.network.PvPNetworking;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3 and 7 and the rules they rest on; each test has players of its own. */
class BattlesTest {
    /**
     * Ash joins first, so ConsoleHost makes Ash the client's player.
     */
    static HostRun run;

    @BeforeAll
    static void start() throws Exception {
        // Brock alone gets a position and dimension other than the default 0 64 0 overworld, for
        // the first test.
        run = new HostRun(null, "join Ash", "join Misty", "join Brock 1.7 65 -3.2 minecraft:the_nether", "join Iris",
                "join Gary", "join May", "join Dawn", "join Cilan", "join Serena", "join Max", "join Lillie", "join Hau", "key P");
    }

    /**
     * Client-side matches with the player on either team; empty when there are none.
     */
    static List<ActiveMatch.ActiveMatchInfo> matchesOf(String name) {
        return PvPAnnounceClient.getClientMatches().stream()
                .filter(m -> m.team1Names().contains(name) || m.team2Names().contains(name)).toList();
    }

    @Test
    void battleStartIsAnnouncedAndEveryMatchFieldReachesTheClient() {
        assertEquals("⚔ Brock + Iris has challenged Gary + May to a Pokemon Battle!\n", run.run("battle Brock+Iris vs Gary+May"));
        ActiveMatch.ActiveMatchInfo match = matchesOf("Brock").getFirst();
        // The id is copied, as it isn't known beforehand; 1, 65, -4 are Brock's 1.7, 65, -3.2
        // rounded down.
        assertEquals(new ActiveMatch.ActiveMatchInfo(match.id(), List.of("Brock", "Iris"), List.of("Gary", "May"),
                List.of(HostRun.uuid("Brock"), HostRun.uuid("Iris")), List.of(HostRun.uuid("Gary"), HostRun.uuid("May")),
                1, 65, -4, "minecraft:the_nether"), match);
    }

    @Test
    void battleEndCountsSavesAnnouncesAndDropsTheMatch() throws Exception {
        assertEquals("⚔ Dawn has challenged Cilan to a Pokemon Battle!\n"
                + "🏆 Team (Dawn) defeated Team (Cilan)!\n📊 Records: Dawn 1-0, Cilan 0-1\n", run.run("battle Dawn vs Cilan", "win Dawn vs Cilan"));
        assertEquals(1, PvPAnnounceMod.getWins().get(HostRun.uuid("Dawn")));
        assertEquals(1, PvPAnnounceMod.getLosses().get(HostRun.uuid("Cilan")));
        assertTrue(Files.readString(HostRun.STATS).contains("\"Cilan\""));
        assertTrue(matchesOf("Dawn").isEmpty());
        // A standings line such as "1. Dawn", drawn because "key P" ran at start.
        assertTrue(run.drawn().stream().anyMatch(text -> text.endsWith(". Dawn")));
    }

    @Test
    void onlyTheMatchOfExactlyTheBattlesPlayersIsDropped() {
        // Only the match of exactly Misty vs Ash should go, leaving the 2-against-1 match with
        // Iris.
        run.run("battle Misty+Ash vs Iris", "battle Misty vs Ash", "win Misty vs Ash");
        assertEquals(List.of(List.of("Iris")), matchesOf("Misty").stream().map(ActiveMatch.ActiveMatchInfo::team2Names).toList());
    }

    @Test
    void battlesWithoutAPlayerOnEachSideAreIgnored() {
        int matches = PvPAnnounceClient.getClientMatches().size();
        PlayerBattleActor serena = new PlayerBattleActor(run.host.player("Serena"));
        for (BattleActor other : new BattleActor[] {new BattleActor(), new PlayerBattleActor(null)}) {
            // PlayerBattleActor(null) still passes the stub's isPvP, so an actor with no player
            // must be ignored too.
            CobblemonEvents.BATTLE_STARTED_POST.emit(new BattleStartedPostEvent(new PokemonBattle(List.of(new BattleSide(serena), new BattleSide(other)))));
        }
        assertEquals("", run.run());
        assertEquals(matches, PvPAnnounceClient.getClientMatches().size());
    }

    @Test
    void aWildCaptureIsNotCounted() {
        PlayerBattleActor serena = new PlayerBattleActor(run.host.player("Serena")), max = new PlayerBattleActor(run.host.player("Max"));
        // true marks a wild capture; ConsoleHost's win line always passes false.
        CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(
                new PokemonBattle(List.of(new BattleSide(serena), new BattleSide(max))), List.of(serena), List.of(max), true));
        assertEquals("", run.run());
        assertFalse(PvPAnnounceMod.getWins().containsKey(HostRun.uuid("Serena")));
    }

    @Test
    void aLeavingPlayersMatchesAreDroppedAndAJoiningPlayerGetsTheRest() {
        // The first match goes with its win and the second stays; leave drops the client's player
        // Ash and the Max vs Ash match; Ash rejoins as the client's player and gets the Lillie
        // match back.
        run.run("battle Lillie vs Hau", "win Lillie vs Hau", "battle Lillie vs Hau", "battle Max vs Ash", "leave", "join Ash");
        assertEquals(1, matchesOf("Lillie").size());
        assertTrue(matchesOf("Ash").isEmpty());
        assertTrue(run.drawn().stream().anyMatch(text -> text.endsWith(". Lillie")));
    }

    @Test
    void broadcastSyncMatchesSendsTheSameListToEveryone() {
        List<ActiveMatch.ActiveMatchInfo> before = PvPAnnounceClient.getClientMatches();
        List<ActiveMatch.ActiveMatchInfo> sent = List.of(new ActiveMatch.ActiveMatchInfo(UUID.randomUUID(),
                List.of("Max"), List.of("Hau"), List.of(HostRun.uuid("Max")), List.of(HostRun.uuid("Hau")), 5, 6, 7, "minecraft:the_end"));
        // Max sends while the client's player is Ash, so the list reaches players other than the
        // sender.
        PvPNetworking.broadcastSyncMatches(run.host.player("Max"), sent);
        assertEquals(sent, PvPAnnounceClient.getClientMatches());
        // Puts the earlier list back so later tests see their own matches.
        PvPNetworking.broadcastSyncMatches(run.host.player("Max"), before);
    }
}

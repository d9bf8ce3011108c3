/*
 * Starts a session from a stats file holding Ash 3-1 and Misty 1-3, then checks in fixed order
 * what commands, the standings HUD and the file show as permission and resets come in. Lines
 * starting with "/" run as Ash and print with an [Ash] prefix; the others run from the console.
 */
package io.github.norderix.PvPAnnounce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1, 4, 5 and 6, one session: Ash (the client's player) and Misty with kept records. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RecordsTest {
    static HostRun run;

    @BeforeAll
    static void start() throws Exception {
        String ash = HostRun.uuid("Ash").toString(), misty = HostRun.uuid("Misty").toString();
        run = new HostRun("{\"wins\": {\"" + ash + "\": 3, \"" + misty + "\": 1}, \"losses\": {\"" + ash + "\": 1, \""
                + misty + "\": 3}, \"names\": {\"" + ash + "\": \"Ash\", \"" + misty + "\": \"Misty\"}}",
                "join Ash", "join Misty", "key P");
    }

    @Test
    @Order(1)
    void startLoadsKeptRecordsAndRegistersCommandsKeysAndHud() {
        // Kept records load at start: 3-1 comes from the file.
        assertEquals("[Ash] Your PvP record: 3-1\n", run.run("/pvpbattlescore"));
        assertEquals("PvP Standings, 1. Ash, 3-1, 2. Misty, 1-3", String.join(", ", run.drawn()));
    }

    @Test
    @Order(2)
    void playerFormsAndResetAllNeedPermission2() {
        // Without op the permission-gated nodes fail their requirement, so the stub dispatcher
        // matches no node for some word and throws.
        assertEquals("Unknown or incomplete command\n".repeat(3),
                run.run("/pvpbattlescore Misty", "/resetbattlescore Misty", "/resetallbattlescore"));
        // The console has no player for the bare form, and Gary never joined.
        assertEquals("A player is required to run this command here\nMisty's PvP record: 1-3\nNo player was found\n",
                run.run("pvpbattlescore", "pvpbattlescore Misty", "pvpbattlescore Gary"));
        assertEquals("Made Ash a server operator\n[Ash] Misty's PvP record: 1-3\n", run.run("op Ash", "/pvpbattlescore Misty"));
    }

    @Test
    @Order(3)
    void resetOwnAndAnotherRecord() {
        assertEquals("[Ash] Your PvP battle record has been reset.\n[Ash] Your PvP record: 0-0\n",
                run.run("/resetbattlescore", "/pvpbattlescore"));
        assertFalse(run.drawn().contains("1. Ash"));
        assertEquals("Misty's PvP battle record has been reset.\n", run.run("resetbattlescore Misty"));
        // With both at 0-0 the HUD draws nothing, not even its title.
        assertTrue(run.drawn().isEmpty());
    }

    @Test
    @Order(4)
    void resetAllRecords() throws Exception {
        run.run("battle Ash vs Misty", "win Ash vs Misty");
        assertEquals("[Ash] All PvP battle records have been reset.\nMisty's PvP record: 0-0\n",
                run.run("/resetallbattlescore", "pvpbattlescore Misty"));
        assertTrue(PvPAnnounceMod.getWins().isEmpty());
        // Names leave the file as well as wins and losses.
        assertFalse(Files.readString(HostRun.STATS).contains("Ash"));
    }
}

package io.github.norderix.PvPAnnounce;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Job 1 with a stats file that is not JSON: the mod starts with no records. */
class MalformedStatsTest {
    @Test
    void startGoesOnWithoutTheRecords() throws Exception {
        HostRun run = new HostRun("{\"wins\": {", "join Ash");
        assertEquals("[Ash] Your PvP record: 0-0\n", run.run("/pvpbattlescore"));
    }
}

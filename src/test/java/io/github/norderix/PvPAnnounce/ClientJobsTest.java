/*
 * Runs one client session in fixed order through the match list screen, spectating and the
 * standings HUD, checking drawn text, frame pixels, printed lines and client.field_1755. Matches,
 * records and the open screen carry from one test to the next.
 */
package io.github.norderix.PvPAnnounce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.norderix.PvPAnnounce.client.SpectateScreen;
import io.github.norderix.PvPAnnounce.network.PvPNetworking;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1068;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 8 to 11, one session: Ash (the client's player) and Misty in the nether. Close is at 320 314. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientJobsTest {
    static HostRun run;
    /**
     * The object ConsoleHost.client also holds: field_1755 is the open screen, field_1724 the
     * client's player.
     */
    static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception {
        run = new HostRun(null, "join Ash", "join Misty 10 70 -5 minecraft:the_nether");
    }

    @Test
    @Order(1)
    void keyBOpensTheEmptyMatchListAndCloseClosesIt() {
        // The screen must stay open after the click at 100 10.
        run.run("key B", "click 100 10");
        assertEquals(List.of("Active PvP Matches", "No active PvP matches", "Close"), run.drawn());
        run.run("click 320 314");
        assertNull(client.field_1755);
    }

    @Test
    @Order(2)
    void spectateTakesThePlayerToTheMatchInItsDimension() {
        run.run("battle Misty vs Ash", "key B");
        assertEquals(List.of("Active PvP Matches", "Misty vs. Ash", "Spectate", "Close"), run.drawn());
        // GUI pixel 121, 67 is read at 2x; a TYPE_INT_RGB frame gives alpha 0xFF, hence the OR.
        assertEquals(0xFF000000 | class_1068.method_4648(HostRun.uuid("Misty")).color(), run.host.frame().getRGB(2 * 121, 2 * 67));
        // Misty's 10 70 -5 gives 10.5 70 -4.5: x and z move to the block's middle.
        assertEquals("Ash is now in minecraft:the_nether at 10.5 70 -4.5\n", run.run("click 480 74"));
        assertNull(client.field_1755);
    }

    @Test
    @Order(3)
    void aSpectateRequestForAnUnknownMatchMovesNobody() {
        ClientPlayNetworking.send(new PvPNetworking.SpectateRequestPayload(UUID.randomUUID()));
        assertEquals("", run.run());
    }

    @Test
    @Order(4)
    void onlyTheLeftButtonClicks() {
        run.run("key B");
        // Button 1 on the Spectate spot of order 2 returns false and changes nothing;
        // ConsoleHost's click always sends 0.
        assertFalse(client.field_1755.method_25402(480, 74, 1));
        assertEquals("", run.run());
        assertNotNull(client.field_1755);
    }

    @Test
    @Order(5)
    void entriesPastTheContentAreaHaveNoButton() {
        // Five more matches outnumber the four buttons drawn; 480 290 lies below them in the
        // Spectate column.
        run.run("battle Misty vs Ash", "battle Misty vs Ash", "battle Misty vs Ash", "battle Misty vs Ash", "battle Misty vs Ash", "key B");
        assertEquals(4, Collections.frequency(run.drawn(), "Spectate"));
        assertEquals("", run.run("click 480 290"));
        assertNotNull(client.field_1755);
    }

    @Test
    @Order(6)
    void setMatchesSwapsTheEntriesOfAnOpenScreenAndTheTextClearsFourHeads() {
        // Random UUIDs of no online player, used for both teams.
        List<UUID> offline = List.of(UUID.randomUUID(), UUID.randomUUID());
        ((SpectateScreen) client.field_1755).setMatches(List.of(new ActiveMatch.ActiveMatchInfo(UUID.randomUUID(),
                List.of("Brock", "Iris"), List.of("Gary", "May"), offline, offline, 0, 64, 0, "minecraft:overworld")));
        assertEquals(List.of("Active PvP Matches", "Brock + Iris vs. Gary + May", "Spectate", "Close"), run.drawn());
        BufferedImage frame = run.host.frame();
        // Device pixels 336..363 by 132..159 are GUI pixels 168..181 by 66..79.
        for (int x = 2 * 168; x < 2 * 182; x++) {
            for (int y = 2 * 66; y < 2 * 80; y++) assertEquals(0xFF555555, frame.getRGB(x, y));
        }
        run.run("click 320 314");
    }

    @Test
    @Order(7)
    void keyPShowsAndHidesTheStandingsButNotOverAScreen() {
        run.run("win Misty vs Ash", "key P");
        // Misty 1-0 and Ash 0-1 come from this session's only win.
        assertEquals(List.of("PvP Standings", "1. Misty", "1-0", "2. Ash", "0-1"), run.drawn());
        run.run("key B");
        assertFalse(run.drawn().contains("PvP Standings"));
        // After the screen closes, a second key P hides the standings.
        run.run("click 320 314", "key P");
        assertTrue(run.drawn().isEmpty());
    }

    @Test
    @Order(8)
    void leavingClearsTheClientsMatchesAndStandings() {
        run.run("battle Misty vs Ash", "key P", "leave");
        assertTrue(PvPAnnounceClient.getClientMatches().isEmpty());
        // Misty, the only listed player left, becomes the client's player without join events, so
        // drawn() can run and must show no standings.
        client.field_1724 = run.host.server.method_3760().method_14571().getFirst();
        assertTrue(run.drawn().isEmpty());
    }
}

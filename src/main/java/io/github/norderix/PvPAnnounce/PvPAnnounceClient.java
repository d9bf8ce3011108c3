/*
 * Sets up the client side: it registers two key bindings, keeps the latest match list sent by the
 * server, and passes standings on to StandingsHudOverlay. Both payload receivers hand their work
 * to the client thread with execute before they touch any state. A disconnect clears both the
 * match list and the shown standings, so nothing from the previous server carries over. At the end
 * of each client tick the keys are polled: the spectate key opens a SpectateScreen over the
 * current match list, and the standings key toggles the overlay, each only while client.field_1724
 * is non-null.
 */
package io.github.norderix.PvPAnnounce;

import io.github.norderix.PvPAnnounce.client.SpectateScreen;
import io.github.norderix.PvPAnnounce.client.StandingsHudOverlay;
import io.github.norderix.PvPAnnounce.network.PvPNetworking;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import org.lwjgl.glfw.GLFW;

public class PvPAnnounceClient implements ClientModInitializer {

    public static final class_304 SPECTATE_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304("key.pvpannounce.spectate", GLFW.GLFW_KEY_B, "category.pvpannounce")
    );

    public static final class_304 STANDINGS_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304("key.pvpannounce.standings", GLFW.GLFW_KEY_P, "category.pvpannounce")
    );

    /**
     * This class never mutates a list after storing it; each sync and each disconnect assigns a
     * new one, so a list already handed to a SpectateScreen or getClientMatches is not changed
     * here.
     */
    private static List<ActiveMatch.ActiveMatchInfo> clientMatches = new ArrayList<>();

    @Override
    public void onInitializeClient() {
        StandingsHudOverlay.init();

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            clientMatches = new ArrayList<>();
            StandingsHudOverlay.setStandings(new ArrayList<>());
        });

        ClientPlayNetworking.registerGlobalReceiver(
                PvPNetworking.SyncMatchesPayload.TYPE,
                (payload, context) -> {
                    // Copying into a new ArrayList makes the stored list independent of the
                    // payload's own list.
                    context.client().execute(() -> clientMatches = new ArrayList<>(payload.matches()));
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                PvPNetworking.SyncStandingsPayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> StandingsHudOverlay.setStandings(payload.standings()));
                }
        );

        // Both key checks run once per client tick, and the two keys are handled independently in
        // the same tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (SPECTATE_KEY.method_1436()) {
                if (client.field_1724 != null) {
                    client.method_1507(new SpectateScreen(clientMatches));
                }
            }
            if (STANDINGS_KEY.method_1436()) {
                if (client.field_1724 != null) {
                    StandingsHudOverlay.toggle();
                }
            }
        });
    }

    public static List<ActiveMatch.ActiveMatchInfo> getClientMatches() {
        return clientMatches;
    }
}

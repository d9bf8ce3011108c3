/*
 * Shows a centered panel listing active PvP matches, each row with up to four player heads, a
 * "team vs. team" line and a Spectate button, plus a Close button at the bottom. method_25426
 * computes the panel rectangle into fields that both method_25394 (drawing) and method_25402
 * (clicks) read, so it has to run before either. Those two methods repeat the same row and button
 * arithmetic, so a layout change must be made in both or clicks will miss what is drawn. Clicking
 * Spectate sends a SpectateRequestPayload with that match's id and closes the screen, and
 * setMatches swaps the list contents while the screen stays open.
 */
package io.github.norderix.PvPAnnounce.client;

import io.github.norderix.PvPAnnounce.ActiveMatch;
import io.github.norderix.PvPAnnounce.network.PvPNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7532;

public class SpectateScreen extends class_437 {
    /**
     * Each row takes ENTRY_HEIGHT plus PADDING, a 54-pixel stride; PADDING also sets the left
     * inset of the heads and the gap before the description.
     */
    private static final int ENTRY_HEIGHT = 44;
    private static final int PADDING = 10;

    /**
     * The constructor copies the caller's list and setMatches refills this same object, so later
     * edits to the caller's list don't show here.
     */
    private final List<ActiveMatch.ActiveMatchInfo> matches;
    /**
     * Panel rectangle in screen pixels, filled by method_25426 from field_22789 and field_22790
     * and zero until then.
     */
    private int panelLeft, panelTop, panelWidth, panelHeight;

    public SpectateScreen(List<ActiveMatch.ActiveMatchInfo> matches) {
        super(class_2561.method_43470("Active PvP Matches"));
        this.matches = new ArrayList<>(matches);
    }

    /**
     * Clears and refills the existing list instead of replacing it, so the final field stays valid
     * and both the next draw and the next click see the new entries.
     */
    public void setMatches(List<ActiveMatch.ActiveMatchInfo> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Caps the panel at 420 by 320 but keeps 20 pixels on each side and 30 above and below on
        // small windows; e.g. a 300-wide window gives panelWidth 260 and panelLeft (300 - 260) / 2
        // = 20.
        panelWidth = Math.min(420, field_22789 - 40);
        panelHeight = Math.min(320, field_22790 - 60);
        panelLeft = (field_22789 - panelWidth) / 2;
        panelTop = (field_22790 - panelHeight) / 2;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Background
        g.method_25294(0, 0, field_22789, field_22790, 0xC0101010);

        // Panel
        g.method_25294(panelLeft, panelTop, panelLeft + panelWidth, panelTop + panelHeight, 0xFF1E1E1E);
        // Top accent
        g.method_25294(panelLeft, panelTop, panelLeft + panelWidth, panelTop + 3, 0xFF505050);
        // Bottom border
        g.method_25294(panelLeft, panelTop + panelHeight - 1, panelLeft + panelWidth, panelTop + panelHeight, 0xFF353535);

        // Title
        g.method_27534(field_22793, field_22785, field_22789 / 2, panelTop + 8, 0xFFFFFF);

        // Content area
        int contentTop = panelTop + 28;
        // The content area leaves 28 pixels for the title and 32 at the bottom for the Close
        // button; at the full 320 height it is 260 tall, which fits five 54-pixel rows (the fifth
        // ends at exactly 216 + 44 = 260) before the loop stops.
        int contentHeight = panelHeight - 60;

        if (matches.isEmpty()) {
            g.method_25300(field_22793, "No active PvP matches",
                    field_22789 / 2, panelTop + panelHeight / 2 - 4, 0xCCCCCC);
        } else {
            class_310 mc = class_310.method_1551();
            for (int i = 0; i < matches.size(); i++) {
                ActiveMatch.ActiveMatchInfo match = matches.get(i);
                int y = contentTop + i * (ENTRY_HEIGHT + PADDING);

                // A row whose full 44-pixel height would cross the content bottom is not drawn,
                // and since y only grows no later row can fit either, so matches past that point
                // can't be reached from this screen.
                if (y + ENTRY_HEIGHT > contentTop + contentHeight) break;

                // Player heads row
                int headX = panelLeft + PADDING;
                renderPlayerHeads(g, mc, match, headX, y + 8);

                // Match description
                String team1 = String.join(" + ", match.team1Names());
                String team2 = String.join(" + ", match.team2Names());
                // Names join with " + " inside a team, e.g. players A and B against C give "A + B
                // vs. C".
                String description = team1 + " vs. " + team2;

                // Starts past the widest heads row: four heads 14 wide with a 2 gap take 62
                g.method_25303(field_22793, description,
                        headX + 62 + PADDING, y + 8, 0xFFFFFF);

                // Spectate button
                int btnX = panelLeft + panelWidth - 82;
                // The 72-by-20 button sits 10 pixels from the panel's right edge (82 minus 72) and
                // 6 below the row top; the hover test uses the same rectangle, half-open at its
                // right and bottom edges, as the click test in method_25402.
                int btnY = y + 6;
                boolean btnHover = mouseX >= btnX && mouseX < btnX + 72 && mouseY >= btnY && mouseY < btnY + 20;
                g.method_25294(btnX, btnY, btnX + 72, btnY + 20, btnHover ? 0xFF4CAF50 : 0xFF388E3C);
                g.method_25300(field_22793, "Spectate", btnX + 36, btnY + 6, 0xFFFFFF);
            }
        }

        // Close button at bottom
        int closeBtnX = panelLeft + panelWidth / 2 - 36;
        // The Close button is centered by starting half its 72-pixel width left of the panel
        // midpoint, and it ends 6 pixels above the panel bottom; method_25402 recomputes this same
        // rectangle.
        int closeBtnY = panelTop + panelHeight - 26;
        boolean closeHover = mouseX >= closeBtnX && mouseX < closeBtnX + 72 &&
                mouseY >= closeBtnY && mouseY < closeBtnY + 20;
        g.method_25294(closeBtnX, closeBtnY, closeBtnX + 72, closeBtnY + 20,
                closeHover ? 0xFF4CAF50 : 0xFF388E3C);
        g.method_25300(field_22793, "Close", closeBtnX + 36, closeBtnY + 6, 0xFFFFFF);
    }

    /**
     * Draws up to four 14-pixel heads 16 pixels apart, taking team1's players first and then
     * team2's, so a 3-vs-3 match shows all of team1 and only the first player of team2. Each UUID
     * is looked up through mc.method_1562(); when that is null or holds no entry for the UUID, a
     * gray square of the same size is drawn instead.
     */
    private void renderPlayerHeads(class_332 g, class_310 mc, ActiveMatch.ActiveMatchInfo match,
                                   int x, int y) {
        List<UUID> allUuids = new ArrayList<>();
        allUuids.addAll(match.team1Uuids());
        allUuids.addAll(match.team2Uuids());

        int maxHeads = Math.min(4, allUuids.size());
        int headW = 14;

        for (int i = 0; i < maxHeads; i++) {
            UUID uuid = allUuids.get(i);
            class_640 info = mc.method_1562() != null
                    ? mc.method_1562().method_2871(uuid) : null;

            int hx = x + i * (headW + 2);

            if (info != null) {
                class_7532.method_52722(g, info.method_52810(),
                        hx, y, headW);
            } else {
                // Fallback gray box
                g.method_25294(hx, y, hx + headW, y + headW, 0xFF555555);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) return false;

        // Check close button
        int closeBtnX = panelLeft + panelWidth / 2 - 36;
        int closeBtnY = panelTop + panelHeight - 26;
        if (mouseX >= closeBtnX && mouseX < closeBtnX + 72 &&
                mouseY >= closeBtnY && mouseY < closeBtnY + 20) {
            method_25419();
            return true;
        }

        // Check spectate buttons
        int contentTop = panelTop + 28;
        int contentHeight = panelHeight - 60;
        for (int i = 0; i < matches.size(); i++) {
            ActiveMatch.ActiveMatchInfo match = matches.get(i);
            int y = contentTop + i * (ENTRY_HEIGHT + PADDING);

            // Entries past the visible area have no button drawn
            if (y + ENTRY_HEIGHT > contentTop + contentHeight) break;

            int btnX = panelLeft + panelWidth - 82;
            int btnY = y + 6;

            if (mouseX >= btnX && mouseX < btnX + 72 &&
                    mouseY >= btnY && mouseY < btnY + 20) {
                // The request carries only the match id, which the server passes to
                // PvPAnnounceMod.handleSpectateRequest; the screen closes right after sending,
                // without waiting for any reply.
                ClientPlayNetworking.send(new PvPNetworking.SpectateRequestPayload(match.id()));
                method_25419();
                return true;
            }
        }

        // Clicks outside every button fall through as unhandled.
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}

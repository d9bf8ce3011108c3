/*
 * Draws a standings panel on the right edge of the HUD when switched on, one row per entry with
 * the player's head, rank, shortened name and win-loss record. All state is static: init registers
 * render with HudRenderCallback, toggle flips visibility and setStandings swaps in a fresh copy of
 * the list to draw. Nothing is drawn while hidden, with an empty list, when field_1724 is null or
 * while field_1755 is set.
 */
package io.github.norderix.PvPAnnounce.client;

import io.github.norderix.PvPAnnounce.PvPAnnounceMod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1068;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_7532;
import net.minecraft.class_8685;
import net.minecraft.class_9779;

public class StandingsHudOverlay {
    /**
     * Starts hidden; only toggle changes it.
     */
    private static boolean visible = false;
    /**
     * Replaced wholesale by setStandings and never edited in place; list order is both the drawing
     * order and the rank number shown.
     */
    private static List<PvPAnnounceMod.StandingsEntry> standings = new ArrayList<>();
    private static final int HEAD_SIZE = 10;
    private static final int PANEL_WIDTH = 155;
    private static final int ROW_HEIGHT = 14;
    private static final int PADDING = 6;
    /**
     * Entries beyond 15 are left out of both the panel height and the row loop.
     */
    private static final int MAX_ROWS = 15;

    /**
     * Each call adds another registration, so calling it twice would draw the panel twice per
     * frame.
     */
    public static void init() {
        HudRenderCallback.EVENT.register(StandingsHudOverlay::render);
    }

    public static void toggle() {
        visible = !visible;
    }

    public static void setStandings(List<PvPAnnounceMod.StandingsEntry> newStandings) {
        standings = new ArrayList<>(newStandings);
    }

    /**
     * Prefers the skin from the player-list entry found through mc.method_1562(); if that is null
     * or the UUID isn't listed, falls back to class_1068.method_4648 with just the UUID, so a head
     * is still drawn for players not in the list.
     */
    private static class_8685 getSkinForUuid(class_310 mc, UUID uuid) {
        class_640 info = mc.method_1562() != null
                ? mc.method_1562().method_2871(uuid) : null;
        if (info != null) {
            return info.method_52810();
        }
        return class_1068.method_4648(uuid);
    }

    private static void render(class_332 guiGraphics, class_9779 tickCounter) {
        if (!visible || standings.isEmpty()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1755 != null) return;

        int screenWidth = guiGraphics.method_51421();
        int screenHeight = guiGraphics.method_51443();

        int rowCount = Math.min(standings.size(), MAX_ROWS);
        // Height is both paddings, one 14-pixel row per entry and 20 for the header; e.g. 3
        // entries give 12 + 42 + 20 = 74, and the 15-row cap gives 242.
        int panelHeight = PADDING * 2 + rowCount * ROW_HEIGHT + 20;

        // Anchored 10 pixels from the right screen edge and centered vertically.
        int left = screenWidth - PANEL_WIDTH - 10;
        int top = (screenHeight - panelHeight) / 2;

        // Background
        guiGraphics.method_25294(left, top, left + PANEL_WIDTH, top + panelHeight, 0xE01E1E1E);
        // Top accent
        guiGraphics.method_25294(left, top, left + PANEL_WIDTH, top + 2, 0xFF505050);
        // Bottom border
        guiGraphics.method_25294(left, top + panelHeight - 2, left + PANEL_WIDTH, top + panelHeight, 0xFF353535);

        // Header
        guiGraphics.method_25303(mc.field_1772, "PvP Standings", left + PADDING, top + PADDING, 0xFFFFFF);

        // Rows
        int y = top + PADDING + ROW_HEIGHT;
        // The first row starts one row height below the header text, and each head is drawn 1
        // pixel above y to line up with its text.
        for (int i = 0; i < rowCount; i++) {
            PvPAnnounceMod.StandingsEntry e = standings.get(i);
            int headX = left + PADDING;

            // Head
            class_8685 skin = getSkinForUuid(mc, e.uuid());
            class_7532.method_52722(guiGraphics, skin, headX, y - 1, HEAD_SIZE);

            // Name + record
            String name = e.name().length() > 12 ? e.name().substring(0, 10) + ".." : e.name();
            // Names longer than 12 characters are cut to their first 10 plus "..", so a
            // 13-character name also ends up 12 long, while a name of exactly 12 is kept whole;
            // the record reads wins-losses, e.g. "5-2".
            String record = e.wins() + "-" + e.losses();
            guiGraphics.method_25303(mc.field_1772, (i + 1) + ". " + name,
                    headX + HEAD_SIZE + 2, y, 0xCCCCCC);
            // The record is right-aligned: its left x is the panel's inner right edge minus its
            // own measured width, so the last character stays 6 pixels from the border.
            guiGraphics.method_25303(mc.field_1772, record,
                    left + PANEL_WIDTH - PADDING - mc.field_1772.method_1727(record), y, 0x44FF44);

            y += ROW_HEIGHT;
        }
    }
}

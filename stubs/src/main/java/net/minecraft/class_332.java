// Stand-in for Minecraft's DrawContext (class_332): draws in GUI pixels into a java.awt BufferedImage.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D graphics;
    private final int width, height;

    public class_332(BufferedImage image, int scale) {
        graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        width = image.getWidth() / scale;
        height = image.getHeight() / scale;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text with its shadow one pixel down and right; a colour without alpha is opaque. */
    public void method_25303(class_327 renderer, String text, int x, int y, int rgb) {
        graphics.setFont(renderer.font);
        graphics.setColor(new Color((rgb & 0xFCFCFC) >> 2));
        graphics.drawString(text, x + 1, y + 8);
        // new Color(int) ignores the top byte, so a translucent ARGB colour that Minecraft would
        // blend draws fully opaque here.
        graphics.setColor(new Color(rgb));
        graphics.drawString(text, x, y + 7);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int rgb) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, rgb);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int rgb) {
        method_25300(renderer, text.getString(), centerX, y, rgb);
    }
}

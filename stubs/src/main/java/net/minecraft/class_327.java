// Stand-in for Minecraft's TextRenderer (class_327): a java.awt font that measures what class_332 draws.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth());
    }
}

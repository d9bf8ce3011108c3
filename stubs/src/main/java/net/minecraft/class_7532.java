// Stand-in for Minecraft's PlayerSkinDrawer (class_7532): draws a head as a square in the skin's colour.
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.method_25294(x, y, x + size, y + size, 0xFF000000 | skin.color());
    }
}

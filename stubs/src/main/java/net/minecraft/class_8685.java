// Stand-in for Minecraft's SkinTextures (class_8685): which skin, and a colour to draw it with.
package net.minecraft;

public record class_8685(String name, int color) {
}

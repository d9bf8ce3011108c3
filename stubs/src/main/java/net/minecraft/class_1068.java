// Stand-in for Minecraft's DefaultSkinHelper (class_1068): picks a default skin from a UUID.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    /**
     * Each entry is a name and a colour, where Minecraft's entries hold textures.
     */
    private static final class_8685[] SKINS = {
            new class_8685("steve", 0x3B7FB6), new class_8685("alex", 0xE07A2E), new class_8685("ari", 0x7A4FA8),
            new class_8685("efe", 0xC23B3B), new class_8685("kai", 0x2E9A5A), new class_8685("makena", 0xD9B23A),
            new class_8685("noor", 0x3AB0C2), new class_8685("sunny", 0xE8D35A), new class_8685("zuri", 0x8A5A3A)
    };

    public static class_8685 method_4648(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}

// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): only what the mod uses.
package net.minecraft;

public record class_3244(class_3222 player) {
    public class_3222 method_32311() {
        return player;
    }
}

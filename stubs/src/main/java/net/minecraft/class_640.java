// Stand-in for Minecraft's PlayerListEntry (class_640): an online player's skin.
package net.minecraft;

public record class_640(class_8685 skin) {
    public class_8685 method_52810() {
        return skin;
    }
}

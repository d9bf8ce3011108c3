// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's view of the online players.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public record class_634(MinecraftServer server) {
    public class_640 method_2871(UUID uuid) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5667().equals(uuid)) return new class_640(class_1068.method_4648(uuid));
        }
        return null;
    }
}

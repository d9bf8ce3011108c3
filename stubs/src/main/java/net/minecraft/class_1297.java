// Stand-in for Minecraft's Entity (class_1297): only what the mod and the console host use.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final UUID uuid;
    private final class_2561 name;
    /**
     * Minecraft gets the server from the entity's world, but this stub stores its own.
     */
    private final MinecraftServer server;
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;

    public class_1297(UUID uuid, class_2561 name, MinecraftServer server, class_1937 world, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        this.server = server;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return name; }
    public MinecraftServer method_5682() { return server; }
    public class_1937 method_37908() { return world; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}

// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what the mod and the console host use.
package net.minecraft;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    public int permissionLevel;

    /** An offline-mode player: the UUID follows from the name, so it is the same in every run. */
    public class_3222(MinecraftServer server, String name, class_3218 world, double x, double y, double z) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                class_2561.method_43470(name), server, world, x, y, z);
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        method_5682().log.println(method_5477().getString() + " is now in "
                + world.method_27983().method_29177() + " at " + plain(x) + " " + plain(y) + " " + plain(z));
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}

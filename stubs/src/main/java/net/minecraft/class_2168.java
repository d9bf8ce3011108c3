// Stand-in for Minecraft's ServerCommandSource (class_2168): the console or a player running a command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** A player's source, or the console's when the player is null. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        String text = feedback.get().getString();
        server.log.println(player == null ? text : "[" + player.method_5477().getString() + "] " + text);
    }

    public boolean method_9259(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}

// Stand-in for Minecraft's PlayerManager (class_3324): the online players and broadcasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    /** The online player with that name, or null. */
    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    /** Every player gets the message; the server log prints it once. */
    public void method_43514(class_2561 message, boolean overlay) {
        server.log.println(message.getString());
    }
}

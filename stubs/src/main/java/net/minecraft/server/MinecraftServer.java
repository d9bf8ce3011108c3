// Stand-in for Minecraft's MinecraftServer: the player list, the three vanilla worlds and the server log.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    public final PrintStream log;
    private final class_3324 playerManager = new class_3324(this);
    private final Map<class_5321<class_1937>, class_3218> worlds = new HashMap<>();

    public MinecraftServer(PrintStream log) {
        this.log = log;
        for (String path : new String[] {"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = new class_5321<>(class_2960.method_60655("minecraft", path));
            worlds.put(key, new class_3218(key));
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** The host runs everything on one thread, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}

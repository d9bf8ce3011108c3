package io.github.norderix.PvPAnnounce;

import consolehost.ConsoleHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_327;
import net.minecraft.class_332;

/** The console host started as the README starts it, in a folder holding only the given records. */
class HostRun {
    static final Path STATS = Path.of("config", "pvpannounce", "stats.json");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final ConsoleHost host = new ConsoleHost(new PrintStream(out, true, StandardCharsets.UTF_8));

    HostRun(String keptStats, String... lines) throws Exception {
        Files.deleteIfExists(STATS);
        if (keptStats != null) {
            Files.createDirectories(STATS.getParent());
            Files.writeString(STATS, keptStats);
        }
        host.start();
        run(lines);
    }

    /** Runs these lines and returns what was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) host.line(line);
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    /** The strings that the client's next frame draws. */
    List<String> drawn() {
        List<String> texts = new ArrayList<>();
        host.frame(new class_332(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), 2) {
            @Override
            public void method_25303(class_327 renderer, String text, int x, int y, int rgb) {
                texts.add(text);
            }
        });
        return texts;
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}

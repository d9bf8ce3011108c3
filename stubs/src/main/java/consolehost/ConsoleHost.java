// Console host: plays Minecraft's and Fabric Loader's part, one server with the client of its first player, driven by lines of text.
package consolehost;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_7157;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class ConsoleHost {
    public final MinecraftServer server;
    public final class_310 client = class_310.method_1551();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public ConsoleHost(PrintStream out) {
        server = new MinecraftServer(out);
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.line(line);
    }

    /** As Fabric does: the "main" entrypoints of fabric.mod.json, then the "client" ones; then the commands. */
    public void start() throws IOException, ReflectiveOperationException {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ConsoleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        // Fabric fires this each time the server builds its command tree; here it fires once per
        // start.
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) {
            callback.register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words);
                case "op" -> {
                    player(words[1]).permissionLevel = 4;
                    server.log.println("Made " + words[1] + " a server operator");
                }
                case "battle" -> CobblemonEvents.BATTLE_STARTED_POST.emit(new BattleStartedPostEvent(battle(words)));
                case "win" -> {
                    PokemonBattle battle = battle(words);
                    // Cobblemon takes winners from the battle's outcome; here side 0 always wins
                    // and wasWildCapture is always false.
                    CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(battle,
                            List.of(battle.getSides().get(0).getActors()), List.of(battle.getSides().get(1).getActors()), false));
                }
                case "key" -> key(words[1].length() == 1 ? Character.toUpperCase(words[1].charAt(0)) : Integer.parseInt(words[1]));
                case "click" -> {
                    if (client.field_1755 == null) throw new IllegalArgumentException("No screen is open");
                    // Only a press with button 0 is sent; Minecraft would follow it with a
                    // release.
                    client.field_1755.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                }
                case "frame" -> {
                    ImageIO.write(frame(), "png", new File(words[1]));
                    server.log.println("Frame saved to " + words[1]);
                }
                case "leave" -> leave();
                default -> {
                    boolean typed = line.trim().startsWith("/");
                    dispatcher.execute(line.trim().substring(typed ? 1 : 0), new class_2168(server, typed ? clientPlayer() : null));
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException e) {
            server.log.println(e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            server.log.println("Incomplete line: " + line);
        } catch (IOException e) {
            server.log.println("Could not write: " + e.getMessage());
        }
    }

    /** join NAME [X Y Z [DIMENSION]]; the first player to join is the client's own. */
    private void join(String[] words) {
        if (words.length != 2 && words.length != 5 && words.length != 6) throw new IllegalArgumentException("Usage: join NAME [X Y Z [DIMENSION]]");
        if (find(words[1]) != null) throw new IllegalArgumentException(words[1] + " is already online");
        String dimension = words.length == 6 ? words[5] : "minecraft:overworld";
        String[] id = dimension.contains(":") ? dimension.split(":", 2) : new String[] {"minecraft", dimension};
        class_3218 world = server.method_3847(new class_5321<class_1937>(class_2960.method_60655(id[0], id[1])));
        if (world == null) throw new IllegalArgumentException("Unknown dimension: " + dimension);
        double[] at = words.length == 2 ? new double[] {0, 64, 0}
                : Arrays.stream(words, 2, 5).mapToDouble(Double::parseDouble).toArray();
        class_3222 player = new class_3222(server, words[1], world, at[0], at[1], at[2]);
        server.method_3760().method_14571().add(player);
        if (client.field_1724 == null) {
            client.field_1724 = player;
            client.networkHandler = new class_634(server);
        }
        server.log.println(words[1] + " joined the game");
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners) {
            // Fabric passes a PacketSender as the second argument; this host passes null.
            listener.onPlayReady(new class_3244(player), null, server);
        }
    }

    /** battle|win A[+A2] vs B[+B2]: a PvP battle of those online players. */
    private PokemonBattle battle(String[] words) {
        if (words.length != 4 || !words[2].equals("vs")) throw new IllegalArgumentException("Usage: " + words[0] + " A[+A2] vs B[+B2]");
        return new PokemonBattle(List.of(side(words[1]), side(words[3])));
    }

    private BattleSide side(String names) {
        return new BattleSide(Arrays.stream(names.split("\\+")).map(name -> new PlayerBattleActor(player(name))).toArray(BattleActor[]::new));
    }

    private class_3222 find(String name) {
        return server.method_3760().method_14566(name);
    }

    public class_3222 player(String name) {
        class_3222 player = find(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    private class_3222 clientPlayer() {
        if (client.field_1724 == null) throw new IllegalArgumentException("The client has no player: join first");
        return client.field_1724;
    }

    /** The client presses the key with that GLFW code, then one client tick runs. */
    public void key(int code) {
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            if (binding.code == code) binding.press();
        }
        // Only END_CLIENT_TICK listeners run, once; a Minecraft tick also runs START_CLIENT_TICK
        // and the game's own work.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
    }

    /** One frame of the client, 640x360 GUI pixels drawn at 2x. */
    public BufferedImage frame() {
        BufferedImage image = new BufferedImage(class_310.GUI_WIDTH * 2, class_310.GUI_HEIGHT * 2, BufferedImage.TYPE_INT_RGB);
        class_332 context = new class_332(image, 2);
        // Minecraft would draw the world under the HUD; here the frame starts as one flat color.
        context.method_25294(0, 0, class_310.GUI_WIDTH, class_310.GUI_HEIGHT, 0xFF7BA4DB);
        frame(context);
        return image;
    }

    /** The HUD, then the open screen. */
    public void frame(class_332 context) {
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners) callback.onHudRender(context, new class_9779());
        // Minecraft passes the real mouse position; -1, -1 here lies outside the GUI area.
        if (client.field_1755 != null) client.field_1755.method_25394(context, -1, -1, 0);
    }

    /** The client disconnects, and its player leaves the server. */
    private void leave() {
        class_3222 player = clientPlayer();
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners) {
            listener.onPlayDisconnect(client.networkHandler, client);
        }
        client.method_1507(null);
        client.field_1724 = null;
        client.networkHandler = null;
        for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners) {
            listener.onPlayDisconnect(new class_3244(player), server);
        }
        server.method_3760().method_14571().remove(player);
        server.log.println(player.method_5477().getString() + " left the game");
    }
}

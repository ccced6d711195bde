// Stand-in for the game itself: one console command a line plays the player's and the server's part, and
// what the game would show is printed (the vocabulary is in the README). After each line, one client tick.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;

public final class GameConsole {
    private final class_310 client = class_310.method_1551();
    private final Map<String, class_1297> players = new HashMap<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private double mouseX, mouseY;

    public static void run(InputStream input) throws IOException {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        GameConsole console = new GameConsole();
        console.join("Player");
        ClientCommandRegistrationCallback.EVENT.invokeAll(c -> c.register(console.dispatcher, new class_7157() {}));
        BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) console.command(line.trim());
            } catch (RuntimeException | InterruptedException e) {
                System.out.println("error: " + e.getMessage());
            }
            console.tick();
        }
    }

    private void command(String line) throws InterruptedException {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "size" -> {
                client.window.scaledWidth = Integer.parseInt(w[1]);
                client.window.scaledHeight = Integer.parseInt(w[2]);
                if (client.field_1755 != null) client.method_1507(client.field_1755);
            }
            case "join" -> join(w[1]);
            case "spawn" -> spawn(w[1]);
            case "status" -> client.networkHandler.method_11148(new class_2663(player(w[1]), Byte.parseByte(w[2])));
            case "wait" -> Thread.sleep(Long.parseLong(w[1]));
            case "unload" -> {
                class_1297 player = player(w[1]);
                client.field_1687.entities.remove(player.id);
                ClientEntityEvents.ENTITY_UNLOAD.invokeAll(l -> l.onUnload(player, client.field_1687));
            }
            case "invisible" -> player(w[1]).invisible = true;
            case "totems" -> {
                class_1799[] stacks = client.field_1724.method_31548().stacks;
                for (int i = 0; i < stacks.length; i++) {
                    boolean totem = i < Integer.parseInt(w[1]);
                    stacks[i] = new class_1799(totem ? class_1802.field_8288 : null, totem ? 1 : 0);
                }
            }
            case "key" -> key(w[1]);
            case "hud" -> {
                class_332 ctx = new class_332();
                HudElementRegistry.ELEMENTS.values().forEach(e -> e.render(ctx, new class_9779() {}));
                print(ctx.calls);
            }
            case "screen" -> {
                class_332 ctx = new class_332();
                screen().method_25394(ctx, (int) mouseX, (int) mouseY, 0);
                print(ctx.calls);
            }
            case "click", "drag", "release" -> mouse(w[0], Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "type" -> {
                if (!(screen().focused instanceof class_342 field)) {
                    throw new IllegalStateException("no text field is focused");
                }
                field.method_1852(w.length > 1 ? line.substring(5) : "");
            }
            case "container" -> client.method_1507(new class_465(class_2561.method_43470("Chest")));
            case "nametag" -> nametag(player(w[1]), w.length > 2 && w[2].equals("nameless"));
            case "textdisplay" -> textDisplay(player(w[1]), w[2].replace('|', '\n'));
            case "modmenu" -> FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                    .forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown console command: " + line);
                try {
                    dispatcher.execute(line.substring(1), message -> client.field_1724.method_7353(message, false));
                } catch (IllegalArgumentException e) {
                    client.field_1724.method_7353(class_2561.method_43470("§c" + e.getMessage()), false);
                }
            }
        }
    }

    /** Queued tasks, then the end-of-tick listeners. */
    private void tick() {
        for (Runnable task; (task = client.tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invokeAll(l -> l.onEndTick(client));
    }

    private void join(String name) {
        client.field_1687 = new class_638();
        client.networkHandler = new class_634();
        players.clear();
        client.field_1724 = spawn(name);
    }

    private class_1657 spawn(String name) {
        class_1657 player = new class_1657(name);
        client.field_1687.entities.put(player.id, player);
        client.networkHandler.playerList.put(player.method_5667(), new class_640(name));
        players.put(name, player);
        return player;
    }

    private class_1297 player(String name) {
        class_1297 player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    private void key(String key) {
        if (key.equals("ESC")) {
            screen().method_25419();
            return;
        }
        int f = Integer.parseInt(key.substring(1));
        if (f == 1) client.field_1690.field_1842 = !client.field_1690.field_1842;
        for (class_304 binding : KeyBindingHelper.KEY_BINDINGS) {
            if (binding.code == 289 + f) binding.presses++; // GLFW's F1 is 290
        }
    }

    private void mouse(String action, double x, double y) {
        class_11909 click = new class_11909(x, y, 0);
        switch (action) {
            case "click" -> screen().method_25402(click, false);
            case "drag" -> screen().method_25403(click, x - mouseX, y - mouseY);
            default -> screen().method_25406(click);
        }
        mouseX = x;
        mouseY = y;
    }

    private void nametag(class_1297 player, boolean nameless) {
        class_10055 state = new class_10055();
        state.field_53528 = player.id;
        if (!nameless) {
            state.field_53337 = player.method_5477();
            state.field_53338 = player.method_56072().method_55679(class_9064.field_47745, 0, player.method_36454());
        }
        class_11659 queue = new class_11659();
        new class_1007().method_4213(state, new class_4587(), queue, new class_12075());
        print(queue.labels);
    }

    private void textDisplay(class_1297 player, String text) {
        class_8113.class_8123 display = new class_8113.class_8123(class_2561.method_43470(text));
        display.vehicle = player;
        player.passengers.add(display);
        client.field_1687.entities.put(display.id, display);
        class_10071 state = new class_10071();
        new class_8138.class_8141(client.field_1772).method_62409(display, state, 0);
        for (class_8113.class_8123.class_8126 line : state.field_53589.comp_1247()) {
            StringBuilder b = new StringBuilder();
            line.comp_1249().accept((i, style, cp) -> b.appendCodePoint(cp) != null);
            System.out.println("line \"" + b + "\"");
        }
    }

    private static void print(List<String> lines) {
        if (lines.isEmpty()) System.out.println("(nothing drawn)");
        lines.forEach(System.out::println);
    }
}

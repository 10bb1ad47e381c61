// Stand-in only (no such class in Minecraft): the stand-in game's session - the client, its integrated server and
// the player's input as typed lines (see HELP); Main reads the lines from stdin, tests run the same lines.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public final class StandInGame {
    public static final long DEFAULT_SEED = 1L;
    public static final String PLAYER_NAME = "Player";
    public static final String HELP = String.join("\n",
            "tick [n] | hold|release|press <key> | look <yaw> <pitch> | tp <x> <y> <z> [dimension]",
            "give <item> [count] | select <0-8> | equip <slot> <item> | use | useblock <x> <y> <z> [face]",
            "place <x> <y> <z> <block> | interact <entity id> | attack <entity id>",
            "craft <item|-> ... (3x3 grid, row by row) | smith <template> <base> <addition> | anvil <item> <material>",
            "screen | click <slot> [button] | button <id> | hover <slot> | widget <index|label> | close | modmenu",
            "/<command> | weather clear|rain|thunder | time <ticks|day|night> | world <biome> [hills] | join <name> | as <name> <line> | show | quit",
            "keys by binding: key.jump, jump, key.updraft.deploy, deploy...; '#' starts a comment");
    private static StandInGame current;

    private final class_310 client;
    private final MinecraftServer server;
    private final UUID playerId;
    private final Map<class_1657, Integer> messagesShown = new IdentityHashMap<>();
    private final Map<class_1937, class_1937.PlayedSound> lastServerSound = new IdentityHashMap<>();
    private class_1144.Started lastClientSound;
    private StringBuilder out = new StringBuilder();
    private boolean stopped;

    private StandInGame(class_310 client, MinecraftServer server, UUID playerId) {
        this.client = client;
        this.server = server;
        this.playerId = playerId;
    }

    /**
     * Starts a game in gameDir (a game already running in this JVM is quit first): the client, the mods (once per
     * JVM: mixins need the launcher's agent), the integrated server with its worlds, and the local player joined.
     */
    public static synchronized StandInGame start(Path gameDir, long seed) {
        if (current != null) current.quit();
        try {
            Files.createDirectories(gameDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("updraft.gameDir", gameDir.toAbsolutePath().toString());
        class_1802.init(); // the game's bootstrap: the vanilla blocks and items are registered before anything runs
        class_310 client = new class_310(gameDir);
        StandInLauncher.boot();
        client.loadResources();
        MinecraftServer server = new MinecraftServer(gameDir, seed);
        GameProfile profile = profile(PLAYER_NAME);
        client.connectToIntegratedServer(server, profile);
        class_161.Progress.reset(server.method_3760().getPlayer(profile.getId())); // a new world: no advancements yet
        return current = new StandInGame(client, server, profile.getId());
    }

    /** An offline-mode profile: the id is derived from the name. */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name);
    }

    public class_310 client() { return client; }
    public MinecraftServer server() { return server; }
    public class_746 player() { return client.field_1724; }
    /** The local player's server side (a new entity after a respawn). */
    public class_3222 serverPlayer() { return server.method_3760().getPlayer(playerId); }
    public boolean isStopped() { return stopped; }

    public String welcome() {
        class_746 p = player();
        return "Stand-in Minecraft 1.21.1: " + PLAYER_NAME + " (#" + p.method_5628() + ") joined "
                + p.method_37908().method_27983().method_29177() + " at " + pos(p) + "; 'help' lists the lines";
    }

    /** Runs one typed line and returns what it printed (empty for blank and # lines). */
    public String run(String line) {
        out = new StringBuilder();
        String t = line.strip();
        if (t.isEmpty() || t.startsWith("#")) return "";
        if (stopped) {
            print("error: the game has quit");
        } else {
            try {
                exec(t, null);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                print("error: " + e.getMessage());
            } catch (RuntimeException | LinkageError e) {
                StackTraceElement at = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
                print("error: " + e + (at == null ? "" : " at " + at));
            }
        }
        return out.toString().stripTrailing();
    }

    private void print(String s) { out.append(s).append('\n'); }

    /** Runs a line for the local player (who == null) or for a player the server simulates. */
    private void exec(String line, class_3222 who) {
        if (line.startsWith("/")) {
            command(line, who);
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "help" -> print(HELP);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "hold", "release", "press" -> key(a[0], arg(a, 1), who);
            case "look" -> look(who, Float.parseFloat(arg(a, 1)), Float.parseFloat(arg(a, 2)));
            case "tp" -> tp(who, a);
            case "give" -> give(who, arg(a, 1), a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "select" -> select(who, Integer.parseInt(arg(a, 1)));
            case "equip" -> equip(who, arg(a, 1), arg(a, 2));
            case "use" -> use(who);
            case "useblock" -> useBlock(who, blockPos(a, 1), a.length > 4 ? face(a[4]) : class_2350.field_11036);
            case "place" -> place(who, blockPos(a, 1), arg(a, 4));
            case "interact", "attack" -> entityAction(a[0], who, Integer.parseInt(arg(a, 1)));
            case "craft", "smith", "anvil" -> craft(who, a);
            case "screen", "click", "button", "hover", "widget", "close", "modmenu" -> screenLine(a, requireLocal(who, a[0]));
            case "weather" -> weather(arg(a, 1));
            case "time" -> time(arg(a, 1));
            case "world" -> world(arg(a, 1), a.length > 2 && a[2].equals("hills"));
            case "join" -> join(arg(a, 1));
            case "as" -> as(a, line);
            case "show" -> show(who);
            case "quit" -> quit();
            default -> print("error: unknown line '" + a[0] + "' ('help' lists the lines)");
        }
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("'" + a[0] + "' needs more arguments ('help' lists the lines)");
        return a[i];
    }

    private static class_2338 blockPos(String[] a, int i) {
        return new class_2338(Integer.parseInt(arg(a, i)), Integer.parseInt(arg(a, i + 1)), Integer.parseInt(arg(a, i + 2)));
    }

    private static class_2350 face(String name) {
        class_2350 f = class_2350.byName(name);
        if (f == null) throw new IllegalArgumentException("no face '" + name + "' (up, down, north, south, east, west)");
        return f;
    }

    private static class_2960 id(String s) { return s.contains(":") ? class_2960.parse(s) : class_2960.method_60656(s); }

    /** The local player, for lines that need the local client (they fail when run for a simulated player). */
    private class_746 requireLocal(class_3222 who, String line) {
        if (who != null) throw new IllegalArgumentException("'" + line + "' is for the local player only");
        return player();
    }

    /** The server side of whoever a line is for. */
    private class_3222 target(class_3222 who) {
        class_3222 p = who != null ? who : serverPlayer();
        if (p == null) throw new IllegalStateException("the player is not on the server");
        return p;
    }

    // ---- the game loop ----

    /**
     * n game ticks: the server's (it takes what the client sent first; none while a pausing screen is open, as the
     * integrated server does), the client's (it takes what the server sent), then a frame.
     */
    private void tick(int n) {
        for (int i = 0; i < n && !stopped; i++) {
            if (!client.method_1493()) server.tick();
            client.tick();
            // Each game tick draws exactly one frame, always at tick delta 1.0, where the game's
            // client draws frames at its own rate with a delta between 0 and 1 between ticks.
            client.render(1.0F);
        }
        class_746 p = player();
        print("ticked " + n + ", game time " + (p == null ? "-" : p.method_37908().method_8510()));
    }

    /** Lets the client take what the server just sent (as it would between ticks), so edits show at once. */
    private void syncClient(class_3222 who) {
        class_3222 p = target(who);
        p.syncToClient();
        if (p.field_13987 != null && p.field_13987.isClientConnected()) class_3244.deliverToClient(client);
    }

    // ---- input ----

    private static String binding(String name) {
        for (String id : List.of(name, "key." + name, "key.updraft." + name)) if (class_304.byId(id) != null) return id;
        throw new IllegalArgumentException("no key binding '" + name + "'");
    }

    private void key(String verb, String name, class_3222 who) {
        String id = binding(name);
        if (who == null) {
            switch (verb) {
                case "hold" -> client.setKeyHeld(id, true);
                case "release" -> client.setKeyHeld(id, false);
                default -> client.tapKey(id);
            }
        } else if (who instanceof SimulatedPlayer sim) {
            if (verb.equals("press")) sim.tapKey(id); else sim.setKeyHeld(id, verb.equals("hold"));
        } else {
            throw new IllegalArgumentException(who.method_7334().getName() + " takes no keys");
        }
        print(verb + " " + id);
    }

    private void look(class_3222 who, float yaw, float pitch) {
        class_1297 p = who != null ? who : player();
        p.setYaw(yaw);
        p.setPitch(pitch);
        print("look " + fmt(p.method_36454()) + " " + fmt(p.method_36455()));
    }

    private void tp(class_3222 who, String[] a) {
        class_3222 p = target(who);
        double x = Double.parseDouble(arg(a, 1)), y = Double.parseDouble(arg(a, 2)), z = Double.parseDouble(arg(a, 3));
        class_3218 world = p.method_51469();
        if (a.length > 4) {
            world = server.getWorld(class_5321.method_29179(class_7924.WORLD, id(a[4])));
            if (world == null) throw new IllegalArgumentException("no dimension " + a[4]);
        }
        p.teleport(world, x, y, z, p.method_36454(), p.method_36455());
        if (who == null) syncClient(null);
        print("tp " + p.method_7334().getName() + " to " + pos(p) + " in " + world.method_27983().method_29177());
    }

    private static class_1799 stack(String itemId, int count) {
        class_2960 id = id(itemId);
        if (!class_7923.field_41178.containsId(id)) throw new IllegalArgumentException("no item " + id + similar(class_7923.field_41178.getIds(), id));
        return new class_1799(class_7923.field_41178.method_10223(id), count);
    }

    private void give(class_3222 who, String itemId, int count) {
        class_3222 p = target(who);
        class_1799 stack = stack(itemId, count);
        String what = describe(stack);
        p.method_31548().offerOrDrop(stack);
        if (who == null) syncClient(null);
        print("gave " + what + " to " + p.method_7334().getName());
    }

    private void select(class_3222 who, int slot) {
        if (!class_1661.isValidHotbarIndex(slot)) throw new IllegalArgumentException("slot must be 0-8");
        if (who == null) client.field_1761.selectSlot(slot); else who.field_13987.onUpdateSelectedSlot(slot);
        class_1657 p = who != null ? who : player();
        print("selected " + slot + ": " + describe(p.method_6047()));
    }

    private void equip(class_3222 who, String slotName, String itemId) {
        class_1304 slot = null;
        for (class_1304 s : class_1304.values()) if (s.getName().equals(slotName)) slot = s;
        if (slot == null) throw new IllegalArgumentException("no slot " + slotName + " (mainhand offhand head chest legs feet)");
        class_3222 p = target(who);
        p.equipStack(slot, itemId.equals("air") || itemId.equals("empty") ? class_1799.field_8037 : stack(itemId, 1));
        if (who == null) syncClient(null);
        print("equipped " + slotName + ": " + describe(p.method_6118(slot)));
    }

    /** Right-click in the air: the item in the main hand, else the off hand (the client, then the server on its turn). */
    private void use(class_3222 who) {
        if (who != null) {
            String held = describe(who.method_6047());
            // A simulated player's use sends only a main-hand packet and reports no result; the
            // game's client tries the main hand, then the off hand, as the local branch below
            // does.
            who.field_13987.onPlayerInteractItem(class_1268.MAIN_HAND);
            print("use " + held);
            return;
        }
        class_746 p = player();
        String held = describe(p.method_6047());
        class_1269 result = class_1269.field_5811;
        for (class_1268 hand : class_1268.values()) {
            result = client.field_1761.interactItem(p, hand);
            if (result != class_1269.field_5811) break;
        }
        print("use " + held + ": " + result(result));
    }

    /** Right-click on a block face (through the interaction manager): the server runs the block's use, then the held item's. */
    private void useBlock(class_3222 who, class_2338 pos, class_2350 face) {
        class_243 hitPos = new class_243(pos.method_10263() + 0.5 + face.method_10148() * 0.5,
                pos.method_10264() + 0.5 + face.getOffsetY() * 0.5, pos.method_10260() + 0.5 + face.method_10165() * 0.5);
        class_3965 hit = new class_3965(hitPos, face, pos, false);
        if (who != null) who.field_13987.onPlayerInteractBlock(class_1268.MAIN_HAND, hit);
        else client.field_1761.interactBlock(player(), class_1268.MAIN_HAND, hit);
        print("useblock " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " " + face.getName()
                + (who == null ? " (the server takes it on the next tick)" : ""));
    }

    private static String similar(java.util.Set<class_2960> ids, class_2960 id) {
        List<String> near = new ArrayList<>();
        for (class_2960 i : ids) if (i.method_12832().contains(id.method_12832())) near.add(i.toString());
        java.util.Collections.sort(near);
        return near.isEmpty() ? "" : " (did you mean " + String.join(", ", near) + "?)";
    }

    /** A world edit: sets the block (its default state) in the player's world. */
    private void place(class_3222 who, class_2338 pos, String blockId) {
        class_2960 id = id(blockId);
        if (!class_7923.field_41175.containsId(id)) throw new IllegalArgumentException("no block " + id + similar(class_7923.field_41175.getIds(), id));
        class_3222 p = target(who);
        p.method_51469().method_8652(pos, class_7923.field_41175.method_10223(id).method_9564(), 3);
        if (who == null) syncClient(null);
        print("placed " + id + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }

    private void entityAction(String verb, class_3222 who, int entityId) {
        if (who != null) {
            if (verb.equals("attack")) who.field_13987.onPlayerAttackEntity(entityId);
            else who.field_13987.onPlayerInteractEntity(entityId, class_1268.MAIN_HAND);
            print(verb + " #" + entityId);
            return;
        }
        class_1297 target = client.field_1687.getEntityById(entityId);
        if (target == null) throw new IllegalArgumentException("no entity #" + entityId + " in the client's world ('show' lists them)");
        if (verb.equals("attack")) client.field_1761.attackEntity(player(), target);
        else client.field_1761.interactEntity(player(), target, class_1268.MAIN_HAND);
        print(verb + " #" + entityId + " " + entityName(target) + " (the server takes it on the next tick)");
    }

    /**
     * What a crafting table's, smithing table's or anvil's result slot does: the ingredients, taken from the player's inventory, fill
     * the grid (3x3, row by row; "-" for an empty cell) or the template/base/addition slots, and the result is given.
     */
    private void craft(class_3222 who, String[] a) {
        boolean smith = a[0].equals("smith"), anvil = a[0].equals("anvil");
        int n = a.length - 1;
        if (anvil ? n != 2 : smith ? n != 3 : n < 1 || n > 9) throw new IllegalArgumentException(anvil ? "anvil <item> <material>" : smith ? "smith <template> <base> <addition>" : "craft <item|-> x1..9");
        class_3222 p = target(who);
        class_1661 inv = p.method_31548();
        Map<Integer, Integer> taken = new LinkedHashMap<>();
        List<class_1799> grid = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            if (a[i].equals("-")) {
                grid.add(class_1799.field_8037);
                continue;
            }
            class_2960 id = id(a[i]);
            int slot = -1;
            for (int s = 0; s < inv.method_5439() && slot < 0; s++) {
                class_1799 st = inv.method_5438(s);
                if (!st.method_7960() && id.equals(class_7923.field_41178.method_10221(st.method_7909())) && st.method_7947() > taken.getOrDefault(s, 0)) slot = s;
            }
            if (slot < 0) throw new IllegalArgumentException("no " + id + " (left) in " + p.method_7334().getName() + "'s inventory");
            taken.merge(slot, 1, Integer::sum);
            grid.add(inv.method_5438(slot).method_46651(1));
        }
        while (!smith && !anvil && grid.size() < 9) grid.add(class_1799.field_8037);
        net.minecraft.recipe.RecipeManager recipes = net.minecraft.recipe.RecipeManager.get();
        class_1799 result = anvil ? repaired(grid.get(0), grid.get(1)) : smith ? recipes.smith(grid.get(0), grid.get(1), grid.get(2), p.method_37908())
                : recipes.craft(3, 3, grid, p.method_37908());
        if (result.method_7960()) {
            print("no recipe matches");
            return;
        }
        // Each ingredient only loses its items here; unlike the game's crafting result slot, no
        // recipe remainder (such as an empty bucket) is handed back.
        taken.forEach((slot, count) -> inv.method_5438(slot).method_7934(count));
        String what = describe(result);
        inv.offerOrDrop(result);
        if (who == null) syncClient(null);
        print("crafted " + what);
    }

    /** The anvil's repair with one unit of the item's repair material (Item.canRepair): a quarter of its durability back. */
    private static class_1799 repaired(class_1799 item, class_1799 material) {
        if (!item.method_7986() || !item.method_7909().method_7878(item, material)) return class_1799.field_8037;
        class_1799 out = item.method_7972();
        // Unlike the game's anvil, no experience levels are charged and the item's repair cost is
        // not raised; one material takes a quarter of the maximum damage off, so damage 200 of 400
        // becomes 200 - 100 = 100.
        out.method_7974(item.method_7919() - item.method_7936() / 4);
        return out;
    }

    /** /command: the client's command dispatcher first (Fabric client commands), else the server's. */
    private void command(String line, class_3222 who) {
        if (who != null) {
            server.executeCommand(who, line.substring(1));
        } else if (!ClientCommandManager.executeCommand(line)) {
            client.method_1562().sendChatCommand(line.substring(1));
            print("sent to the server: " + line);
        }
        printMessages(who != null ? who : player());
    }

    // ---- screens ----

    private void screenLine(String[] a, class_746 p) {
        class_437 screen = client.field_1755;
        switch (a[0]) {
            case "screen" -> describeScreen(screen);
            case "click", "button" -> {
                class_1703 handler = p.currentScreenHandler;
                if (handler == null) throw new IllegalArgumentException("no menu is open");
                int n = Integer.parseInt(arg(a, 1));
                if (a[0].equals("button")) client.field_1761.method_2900(handler.field_7763, n);
                else client.field_1761.clickSlot(handler.field_7763, n, a.length > 2 ? Integer.parseInt(a[2]) : 0, class_1703.SlotActionType.PICKUP, p);
                print(a[0] + " " + n + " (the server takes it on the next tick)");
            }
            case "hover" -> {
                if (!(screen instanceof class_465<?> hs)) throw new IllegalArgumentException("no menu screen is open");
                class_1735 slot = hs.getScreenHandler().method_7611(Integer.parseInt(arg(a, 1)));
                client.moveMouse(hs.field_2776 + slot.field_7873 + 8, hs.field_2800 + slot.field_7872 + 8);
                client.render(1.0F);
                print("hover slot " + slot.id + ": " + describe(slot.method_7677()));
            }
            case "modmenu" -> {
                // ModMenu's mod list: its "Configure" button opens the screen of the mod's modmenu entrypoint.
                for (var api : net.fabricmc.loader.api.FabricLoader.getInstance().getEntrypoints("modmenu", com.terraformersmc.modmenu.api.ModMenuApi.class)) {
                    class_437 configScreen = api.getModConfigScreenFactory().create(screen);
                    if (configScreen != null) client.method_1507(configScreen);
                }
                print("screen now: " + screenName(client.field_1755));
            }
            case "widget" -> {
                if (screen == null) throw new IllegalArgumentException("no screen is open");
                String which = line(a, 1);
                List<class_339> widgets = screen.widgets();
                class_339 w = which.matches("\\d+") ? widgets.get(Integer.parseInt(which)) : screen.findWidget(which);
                if (w == null) throw new IllegalArgumentException("no widget '" + which + "'");
                screen.reveal(w); // a player scrolls to it first
                client.clickScreen(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
                print("pressed " + label(w) + "; screen now: " + screenName(client.field_1755));
            }
            default -> {
                if (screen == null) throw new IllegalArgumentException("no screen is open");
                client.pressRawKey(GLFW.GLFW_KEY_ESCAPE);
                print("closed " + screenName(screen) + "; screen now: " + screenName(client.field_1755));
            }
        }
    }

    private static String line(String[] a, int from) {
        arg(a, from);
        return String.join(" ", java.util.Arrays.copyOfRange(a, from, a.length));
    }

    private static String label(class_339 w) { return w.getMessage() == null ? "[]" : "[" + class_327.plain(w.getMessage()) + "]"; }

    private static String screenName(class_437 s) {
        return s == null ? "none" : "\"" + class_327.plain(s.getTitle()) + "\" (" + s.getClass().getSimpleName() + ")";
    }

    private void describeScreen(class_437 screen) {
        print("screen " + screenName(screen));
        if (screen == null) return;
        List<class_339> widgets = screen.widgets();
        for (int i = 0; i < widgets.size(); i++) {
            class_339 w = widgets.get(i);
            print("  widget " + i + " " + label(w) + (w.field_22763 ? "" : " (inactive)") + (w.field_22764 ? "" : " (hidden)"));
        }
        if (screen instanceof class_465<?> hs) {
            class_1703 handler = hs.getScreenHandler();
            List<String> groups = new ArrayList<>();
            for (int i = 0, from = 0; i < handler.field_7761.size(); i++) {
                class_1263 inv = handler.field_7761.get(i).inventory;
                if (i + 1 == handler.field_7761.size() || handler.field_7761.get(i + 1).inventory != inv) {
                    groups.add(from + "-" + i + " " + (inv instanceof class_1661 ? "player inventory" : "menu"));
                    from = i + 1;
                }
            }
            print("  slots " + String.join(", ", groups));
            for (class_1735 slot : handler.field_7761) {
                if (slot.method_7681()) print("  slot " + slot.id + ": " + describe(slot.method_7677()));
            }
            if (!handler.getCursorStack().method_7960()) print("  cursor: " + describe(handler.getCursorStack()));
        }
    }

    // ---- the world ----

    private void weather(String kind) {
        for (class_3218 w : server.method_3738()) {
            switch (kind) {
                case "clear" -> w.setWeather(6000, 0, false, false);
                case "rain" -> w.setWeather(0, 6000, true, false);
                case "thunder" -> w.setWeather(0, 6000, true, true);
                default -> throw new IllegalArgumentException("weather clear|rain|thunder");
            }
        }
        print("weather " + kind + " (it sets in over the next ticks)");
    }

    private void time(String value) {
        long t = switch (value) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> Long.parseLong(value);
        };
        for (class_3218 w : server.method_3738()) w.setTimeOfDay(t);
        print("time of day " + t);
    }

    /** The overworld's biome and, with hills, 32-block plateaus (Y 130) and valleys (Y 90); before the first tick. */
    private void world(String biomeId, boolean hills) {
        class_6880<class_1959> biome = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, id(biomeId)), new class_1959(0.5F, 0.5F, true));
        class_2794 terrain = hills ? new class_2794.Surface(-64, 63, (x, z) -> ((x >> 5) + (z >> 5) & 1) == 0 ? 130 : 90) : class_2794.forDimension(class_1937.field_25179);
        for (class_1937 w : List.of(server.getOverworld(), client.field_1687)) {
            w.setBiome(biome);
            w.setChunkGenerator(terrain);
        }
        print("overworld: biome " + id(biomeId) + (hills ? ", hills" : ", flat"));
    }

    // ---- other players ----

    private void join(String name) {
        if (server.method_3760().getPlayer(name) != null) throw new IllegalArgumentException(name + " is already in the game");
        SimulatedPlayer p = new SimulatedPlayer(server, server.getOverworld(), profile(name));
        server.addPlayer(p, null);
        print(name + " joined (#" + p.method_5628() + ") at " + pos(p));
    }

    private void as(String[] a, String line) {
        class_3222 p = server.method_3760().getPlayer(arg(a, 1));
        if (p == null) throw new IllegalArgumentException("no player " + a[1]);
        String[] parts = line.split("\\s+", 3);
        if (parts.length < 3) throw new IllegalArgumentException("'as' needs a line to run");
        exec(parts[2], p.getUuid().equals(playerId) ? null : p);
    }

    // ---- show ----

    private void show(class_3222 who) {
        if (who != null) {
            describePlayer("server", who);
            printMessages(who);
            return;
        }
        class_332 frame = client.lastFrame();
        if (frame == null) {
            print("frame: none yet (tick first)");
        } else {
            Map<String, Integer> kinds = new LinkedHashMap<>();
            for (class_332.Entry e : frame.entries()) kinds.merge(e.kind(), 1, Integer::sum);
            List<String> layers = new ArrayList<>();
            client.frameBuffers().buffers().forEach((layer, buf) -> layers.add(layer + " " + buf.count()));
            print("frame: " + kinds + ", " + client.frameBuffers().vertexCount() + " vertices" + (layers.isEmpty() ? "" : ": " + String.join(", ", layers)));
            List<String> items = new ArrayList<>();
            for (class_918.RenderedItem i : client.getItemRenderer().renderedItems()) {
                StringBuilder item = new StringBuilder(i.item() + " " + i.mode().method_15434());
                for (int tint : i.tints()) if (tint != -1) item.append(String.format(" #%08X", tint));
                items.add(item.toString());
            }
            if (!items.isEmpty()) print("  items drawn: " + String.join(", ", items));
            for (class_332.Entry e : frame.entries()) {
                if (e.kind().equals("text") || e.kind().equals("tooltip")) print("  " + e);
            }
        }
        class_746 p = player();
        describePlayer("player", p);
        class_3222 sp = serverPlayer();
        if (sp != null) print("  server side: at " + pos(sp) + " vel " + vec(sp.method_18798()) + (sp.method_24828() ? " on ground" : "")
                + " health " + fmt(sp.method_6032()) + (sp.isUsingItem() ? ", using item" : "")
                + (sp.method_6047().method_7960() ? "" : ", hand " + describe(sp.method_6047())) + attachments(sp));
        print("  screen: " + screenName(client.field_1755));
        class_4184 camera = client.field_1773.method_19418();
        org.joml.Vector3f angles = camera.getRotation().getEulerAnglesYXZ(new org.joml.Vector3f());
        print("  camera: " + (camera.isThirdPerson() ? "third person, distance " + fmt(camera.getDistance()) : "first person")
                + ", fov " + fmt(client.field_1773.lastFov()) + ", roll " + fmt(Math.toDegrees(angles.z)) + ", view tilt " + fmt(client.field_1773.viewTilt()));
        if (sp != null) {
            List<String> done = new ArrayList<>();
            for (class_2960 id : class_161.Progress.completed(sp)) done.add(id.toString());
            java.util.Collections.sort(done);
            print("  advancements: " + (done.isEmpty() ? "none" : String.join(", ", done)));
        }
        for (class_1297 e : client.field_1687.method_18112()) {
            if (e != p && e.method_5858(p) < 128 * 128) print("  entity #" + e.method_5628() + " " + entityName(e) + " at " + pos(e) + attachments(e));
        }
        Map<String, Integer> particles = new LinkedHashMap<>();
        for (class_703 particle : client.particleManager().particles()) particles.merge(particle.getClass().getSimpleName(), 1, Integer::sum);
        print("particles: " + (particles.isEmpty() ? "none" : particles));
        printMessages(p);
        List<String> playing = new ArrayList<>();
        for (class_1113 s : client.method_1483().playing()) playing.add(s.getId() + " vol=" + fmt(s.getVolume()));
        print("sounds playing: " + (playing.isEmpty() ? "none" : String.join(", ", playing)));
        List<class_1144.Started> started = client.method_1483().started();
        print("sounds started: " + joinNew(started, started.indexOf(lastClientSound)));
        if (!started.isEmpty()) lastClientSound = started.get(started.size() - 1);
        List<String> heard = new ArrayList<>();
        for (class_3218 w : server.method_3738()) {
            List<class_1937.PlayedSound> sounds = w.getPlayedSounds();
            int from = sounds.indexOf(lastServerSound.get(w));
            for (int i = from + 1; i < sounds.size(); i++) heard.add(sounds.get(i).toString());
            if (!sounds.isEmpty()) lastServerSound.put(w, sounds.get(sounds.size() - 1));
        }
        print("server sounds: " + (heard.isEmpty() ? "none" : String.join(", ", heard)));
    }

    private static String joinNew(List<?> list, int lastShown) {
        List<String> s = new ArrayList<>();
        for (int i = lastShown + 1; i < list.size(); i++) s.add(String.valueOf(list.get(i)));
        return s.isEmpty() ? "none" : String.join(", ", s);
    }

    private void describePlayer(String side, class_1657 p) {
        class_4050 pose = p.getPose();
        print(side + " " + p.method_7334().getName() + " #" + p.method_5628() + " in " + p.method_37908().method_27983().method_29177()
                + " at " + pos(p) + " vel " + vec(p.method_18798()) + (p.method_24828() ? " on ground" : " in air")
                + ", health " + fmt(p.method_6032()) + ", pose " + (pose == class_4050.field_18076 ? "STANDING" : pose.name())
                + ", look " + fmt(p.method_36454()) + " " + fmt(p.method_36455()) + (p.isUsingItem() ? ", using item" : "")
                + (p.method_5854() == null ? "" : ", riding #" + p.method_5854().method_5628()));
        print("  hand: " + describe(p.method_6047()) + (p.getOffHandStack().method_7960() ? "" : ", offhand: " + describe(p.getOffHandStack())));
        print("  chest: " + describe(p.method_6118(class_1304.field_6174)));
        print("  legs: " + describe(p.method_6118(class_1304.field_6172)) + attachments(p));
    }

    /** The ids of the Fabric attachments the entity carries (on a client copy: the synced ones that arrived). */
    private static String attachments(class_1297 e) {
        List<String> ids = new ArrayList<>();
        for (var type : net.fabricmc.fabric.api.standin.AttachmentStore.all(e).keySet()) ids.add(type.identifier().toString());
        return ids.isEmpty() ? "" : ", attachments " + ids;
    }

    /** Chat and action bar messages the player got since they were last printed. */
    private void printMessages(class_1657 p) {
        List<class_1657.Message> messages = p.getMessages();
        int from = Math.min(messagesShown.getOrDefault(p, 0), messages.size());
        for (int i = from; i < messages.size(); i++) print(messages.get(i).toString());
        messagesShown.put(p, messages.size());
    }

    // ---- formatting ----

    private static String result(class_1269 r) {
        return r == class_1269.field_5812 ? "SUCCESS" : r == class_1269.field_5811 ? "PASS" : r == class_1269.field_5814 ? "FAIL" : r.name();
    }

    private static String fmt(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    private static String vec(class_243 v) { return fmt(v.field_1352) + " " + fmt(v.field_1351) + " " + fmt(v.field_1350); }
    private static String pos(class_1297 e) { return vec(e.method_19538()); }

    private static String entityName(class_1297 e) {
        if (e instanceof class_1657 pl) return "player " + pl.method_7334().getName();
        return String.valueOf(class_7923.field_41177.method_10221(e.getType()));
    }

    /** "count id {components}" with the stack's own components as its codec writes them. */
    public static String describe(class_1799 stack) {
        if (stack == null || stack.method_7960()) return "empty";
        String s = stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909());
        try {
            JsonElement json = class_1799.CODEC.encodeStart(JsonOps.INSTANCE, stack).getOrThrow();
            if (json instanceof JsonObject o && o.has("components")) s += " " + o.get("components");
        } catch (RuntimeException e) {
            if (!stack.getComponentChanges().isEmpty()) s += " " + stack.getComponentChanges();
        }
        return s;
    }

    // ---- the end ----

    /** Leaves the world (both sides' DISCONNECT fire) and stops the server. */
    public void quit() {
        if (stopped) return;
        stopped = true;
        client.disconnectFromServer(server);
        client.tick(); // the client ticks on after leaving the world (its systems let go of it)
        server.stop();
        synchronized (StandInGame.class) {
            if (current == this) current = null;
        }
        print("bye");
    }
}

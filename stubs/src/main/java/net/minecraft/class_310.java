// Stand-in for the game class net.minecraft.client.MinecraftClient (intermediary class_310): not the real Minecraft class.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * The game's client: options, the world and player it shows, the screen on top, sounds and particles, and the two
 * loops it runs — {@link #tick()} (20 times a second) and {@link #render(float)} (a frame, recorded, not shown).
 */
public class class_310 {
    private static class_310 instance;

    static {
        // Other players reach this side as the client's plain remote-player entity.
        class_1657.remoteCopyFactory = (world, profile) -> new OtherClientPlayerEntity((class_638) world, profile);
    }

    public class_638 field_1687; // world
    public final class_315 field_1690; // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761; // interactionManager
    public final class_327 field_1772; // textRenderer
    public final class_757 field_1773; // gameRenderer
    public final Path runDirectory;

    private final int windowWidth = 854, windowHeight = 480, scaleFactor = 2;
    private final class_1144 soundManager = new class_1144();
    private final class_918 itemRenderer = new class_918();
    private final class_5599 modelLoader = new class_5599();
    private final class_898 entityRenderDispatcher;
    private final class_9779.Dynamic renderTickCounter = new class_9779.Dynamic();
    private final ParticleManager particleManager = new ParticleManager();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;
    private boolean integratedServerRunning;
    private class_1297 cameraEntity;
    private long ticks;
    private double mouseX = -1, mouseY = -1;
    private final List<class_304> releaseAfterTick = new ArrayList<>();
    private final Hud hud = new Hud();
    private class_332 lastFrame;
    private final class_4597.Recording frameBuffers = new class_4597.Recording();
    private boolean resourcesLoaded;

    public class_310(Path runDirectory) {
        this.runDirectory = runDirectory;
        this.field_1690 = new class_315(this, runDirectory);
        this.field_1772 = new class_327();
        this.field_1773 = new class_757(this);
        this.entityRenderDispatcher = new class_898(this, itemRenderer, modelLoader, field_1772);
        class_5250.keybindResolver = key -> class_304.byId(key) == null ? class_2477.method_10517().get(key) : class_304.byId(key).method_16007().getString();
        instance = this;
        class_3675.releaseAll(); // a new client starts with no key held
        class_304.unpressAll();
    }

    public static class_310 method_1551() { return instance; } // getInstance

    /** A resource-pack file (assets/...) as the game's resource manager finds it: the first on the class path, or null. */
    public static java.net.URL asset(String path) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return (cl == null ? class_310.class.getClassLoader() : cl).getResource(path);
    }

    /** A resource-pack JSON file, parsed; null when there is none. */
    public static com.google.gson.JsonObject assetJson(String path) {
        java.net.URL url = asset(path);
        if (url == null) return null;
        try (java.io.Reader in = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * What the game does once mods are initialised: builds models and renderers, and lets registered tints reach the
     * item renderer. The first world join does it if nobody did.
     */
    public void loadResources() {
        // Mods' key bindings join the options' (and are read from the options file like the rest).
        for (class_304 key : net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.registered()) {
            if (!field_1690.allKeys.contains(key)) field_1690.allKeys.add(key);
        }
        field_1690.load();
        entityRenderDispatcher.reload();
        class_5616.reload(new class_5614.class_5615(entityRenderDispatcher, itemRenderer, modelLoader, field_1772));
        class_918.tints = (stack, layer) -> {
            var provider = net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry.ITEM.get(stack.method_7909());
            return provider == null ? -1 : provider.getColor(stack, layer);
        };
        resourcesLoaded = true;
    }

    // ---- joining and leaving ----

    /**
     * Joins the integrated server as {@code profile}: connects (the server makes its player and both sides' JOIN
     * events fire), builds this side's copy of the player's world and the local player in it, and shows them.
     */
    public class_746 connectToIntegratedServer(net.minecraft.server.MinecraftServer server, com.mojang.authlib.GameProfile profile) {
        if (!resourcesLoaded) loadResources();
        class_634 handler = new class_634(this, profile);
        this.networkHandler = handler;
        this.integratedServerRunning = true;
        class_3244.clientWorldChange = (client, key) -> client.enterWorld(server.getWorld(key));
        class_3222 serverPlayer = server.addPlayer(profile, this);
        class_638 world = createWorldFor(serverPlayer.method_51469());
        class_746 player = new class_746(this, world, handler, profile);
        player.setId(serverPlayer.method_5628());
        player.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
        player.setPermissionLevel(server.getPermissionLevel(profile));
        joinWorld(world, player, handler, true);
        return player;
    }

    /** Leaves the integrated server: the server drops the player (DISCONNECT events fire), this side lets go of the world. */
    public void disconnectFromServer(net.minecraft.server.MinecraftServer server) {
        class_3244 connection = class_3244.localConnection();
        if (connection != null) server.removePlayer(connection.field_14140);
        if (field_1687 != null) field_1687.detach();
        disconnect();
    }

    private class_638 createWorldFor(class_1937 serverWorld) {
        class_638 world = new class_638(this, serverWorld.method_27983(), serverWorld.method_30349(), 0L);
        world.mirror(serverWorld);
        return world;
    }

    /** The server moved the local player to another world: this side builds its copy and moves the player there. */
    public void enterWorld(class_1937 serverWorld) {
        if (serverWorld == null) return;
        if (field_1687 != null) {
            if (field_1687.method_27983() == serverWorld.method_27983()) return;
            field_1687.detach();
        }
        changeWorld(createWorldFor(serverWorld));
    }

    /** Shows the world with the local player in it, over the given connection. */
    public void joinWorld(class_638 world, class_746 player, class_634 networkHandler, boolean integratedServer) {
        if (!resourcesLoaded) loadResources();
        this.networkHandler = networkHandler;
        this.integratedServerRunning = integratedServer;
        this.field_1761 = new class_636(this);
        this.field_1687 = world;
        this.field_1724 = player;
        this.cameraEntity = player;
        world.addEntity(player);
        method_1507(null);
    }

    /** Moves the local player into another client world (the server moved it to another dimension). */
    public void changeWorld(class_638 world) {
        class_746 player = field_1724;
        if (field_1687 != null && player != null) field_1687.removeEntity(player.method_5628(), class_1297.class_5529.CHANGED_DIMENSION);
        this.field_1687 = world;
        if (player != null) {
            player.setWorld(world);
            world.addEntity(player);
        }
        particleManager.clear();
    }

    public void disconnect() {
        this.field_1687 = null;
        this.field_1724 = null;
        this.cameraEntity = null;
        this.networkHandler = null;
        this.field_1761 = null;
        this.integratedServerRunning = false;
        particleManager.clear();
        soundManager.stopAll();
        method_1507(null);
    }

    // ---- the plain getters the game offers ----

    public class_1144 method_1483() { return soundManager; } // getSoundManager
    public class_898 method_1561() { return entityRenderDispatcher; } // getEntityRenderDispatcher
    public class_634 method_1562() { return networkHandler; } // getNetworkHandler
    public class_9779 method_60646() { return renderTickCounter; } // getRenderTickCounter
    public class_918 getItemRenderer() { return itemRenderer; }
    public ParticleManager particleManager() { return particleManager; }
    public class_1297 getCameraEntity() { return cameraEntity; }
    public boolean method_1496() { return integratedServerRunning; } // isIntegratedServerRunning
    public int getWindowWidth() { return windowWidth; }
    public int getWindowHeight() { return windowHeight; }
    public int getScaledWidth() { return windowWidth / scaleFactor; }
    public int getScaledHeight() { return windowHeight / scaleFactor; }

    /** On a single-player world, a screen that pauses the game pauses it. */
    public boolean method_1493() { // isPaused
        return integratedServerRunning && field_1755 != null && field_1755.shouldPause();
    }

    /** Queues a task for the client's thread; tasks run at the start of the next tick or frame. */
    public void method_18858(Runnable task) { tasks.add(task); } // execute

    private void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
    }

    public void method_1507(class_437 screen) { // setScreen
        class_437 old = field_1755;
        if (old != null && screen != old) old.method_25432();
        this.field_1755 = screen;
        if (screen != null) {
            class_304.unpressAll();
            screen.init(this, getScaledWidth(), getScaledHeight());
        } else {
            class_304.updatePressedStates();
        }
    }

    // ---- the tick ----

    /**
     * One client tick: what the server sent arrives, Fabric's START_CLIENT_TICK fires, queued tasks run, the screen and
     * the world tick (the local player moves: travel), particles and sounds tick, then END_CLIENT_TICK fires.
     */
    public void tick() {
        class_3244.deliverToClient(this);
        net.fabricmc.fabric.api.standin.NetworkHop.deliverToClient();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        runTasks();
        if (field_1755 != null) field_1755.tick();
        if (field_1687 != null && !method_1493()) {
            handleInputEvents();
            field_1773.tick();
            field_1687.tickEntities();
            field_1687.tickTime();
            particleManager.tick();
        }
        soundManager.tick();
        hud.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        for (class_304 key : releaseAfterTick) key.setPressed(false);
        releaseAfterTick.clear();
        ticks++;
    }

    private void handleInputEvents() {
        while (field_1690.togglePerspectiveKey.method_1436()) field_1690.setPerspective(field_1690.method_31044().next());
        while (field_1690.inventoryKey.method_1436()) { // only the creative inventory is stood in
            if (field_1724 != null && field_1724.method_7337()) method_1507(new CreativeInventoryScreen(field_1724, class_7923.field_44687.iterator().next()));
        }
        class_746 player = field_1724;
        if (player == null || field_1755 != null) return;
        if (player.isUsingItem()) {
            // Letting go of the use key stops an item used over time (its onStoppedUsing runs on both sides).
            if (!field_1690.useKey.method_1434()) field_1761.stopUsingItem(player);
            while (field_1690.useKey.method_1436()) { }
            return;
        }
        while (field_1690.useKey.method_1436()) doItemUse(player);
    }

    /** Right-click: on the block in reach if there is one, else the held item is used. */
    private void doItemUse(class_746 player) {
        class_3965 target = class_636.crosshairTarget(player, 4.5);
        for (class_1268 hand : class_1268.values()) {
            if (target != null) {
                field_1761.interactBlock(player, hand, target);
                return;
            }
            if (field_1761.interactItem(player, hand) != class_1269.field_5811) return;
        }
    }

    // ---- input (the stand-in's keyboard and mouse) ----

    /** Holds or releases the key of the binding with this translation key ("key.jump", "key.updraft.deploy"...). */
    public void setKeyHeld(String binding, boolean held) {
        class_304 key = requireBinding(binding);
        class_3675.Key bound = key.getBoundKey();
        boolean wasHeld = key.method_1434();
        if (bound.getCategory() == class_3675.class_307.field_1668) class_3675.setKeyHeld(bound.getCode(), held);
        if (held && !wasHeld) {
            class_304.onKeyPressed(bound);
            if (field_1755 != null) field_1755.keyPressed(bound.getCode(), 0, 0);
        }
        class_304.setKeyPressed(bound, held);
    }

    /** Presses a binding's key once: it counts as pressed and is released after the next tick. */
    public void tapKey(String binding) {
        class_304 key = requireBinding(binding);
        setKeyHeld(binding, true);
        class_3675.Key bound = key.getBoundKey();
        if (bound.getCategory() == class_3675.class_307.field_1668) class_3675.setKeyHeld(bound.getCode(), false);
        releaseAfterTick.add(key);
    }

    /** A key the screen sees (Escape, letters...), by GLFW key code. */
    public void pressRawKey(int keyCode) {
        class_3675.Key key = class_3675.fromKeyCode(keyCode);
        class_304.onKeyPressed(key);
        if (field_1755 != null) field_1755.keyPressed(keyCode, 0, 0);
        for (class_304 b : class_304.all()) if (b.getBoundKey() == key) releaseAfterTick.add(b);
    }

    private static class_304 requireBinding(String binding) {
        class_304 key = class_304.byId(binding);
        if (key == null) throw new IllegalArgumentException("No key binding " + binding + "; known: " + class_304.byId().keySet());
        return key;
    }

    public void moveMouse(double x, double y) { mouseX = x; mouseY = y; }

    /** A mouse click on the open screen, in scaled screen pixels. */
    public boolean clickScreen(double x, double y, int button) {
        moveMouse(x, y);
        return field_1755 != null && field_1755.mouseClicked(x, y, button);
    }

    // ---- the frame ----

    /**
     * Draws one frame at {@code tickDelta} into a recording draw context: the world (entities, block entities, Fabric's
     * world events, the hand), the HUD (Fabric's HUD callback) and the screen.
     */
    public class_332 render(float tickDelta) {
        runTasks();
        renderTickCounter.beginFrame(tickDelta, method_1493());
        frameBuffers.clear();
        itemRenderer.clearRendered();
        class_332 context = new class_332(this, getScaledWidth(), getScaledHeight());
        if (field_1687 != null && cameraEntity != null) {
            field_1773.renderWorld(tickDelta, frameBuffers);
            particleManager.render(frameBuffers, field_1773.method_19418(), tickDelta);
            if (!field_1690.field_1842) hud.render(context);
            HudRenderCallback.EVENT.invoker().onHudRender(context, renderTickCounter);
        }
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, tickDelta);
        lastFrame = context;
        return context;
    }

    /** What the last frame drew on screen. */
    public class_332 lastFrame() { return lastFrame; }
    /** The vertices the last frame wrote, per render layer. */
    public class_4597.Recording frameBuffers() { return frameBuffers; }

    // ---- the vanilla HUD: action bar and chat ----

    public void addHudMessage(class_2561 message, boolean overlay) { hud.add(message, overlay); }

    private final class Hud {
        private static final int OVERLAY_TICKS = 60;
        final List<String> chat = new ArrayList<>();
        String overlay;
        int overlayRemaining;

        void add(class_2561 message, boolean overlay) {
            String text = class_327.plain(message);
            if (overlay) {
                this.overlay = text;
                this.overlayRemaining = OVERLAY_TICKS;
            } else {
                chat.add(text);
            }
        }

        void tick() { if (overlayRemaining > 0) overlayRemaining--; }

        void render(class_332 context) {
            int h = getScaledHeight(), w = getScaledWidth();
            class_746 player = field_1724;
            if (player != null) {
                class_1661 inventory = player.method_31548();
                int left = w / 2 - 91;
                context.method_25290(class_2960.method_60656("hud/hotbar"), left, h - 22, 0, 0, 182, 22, 182, 22);
                for (int i = 0; i < class_1661.HOTBAR_SIZE; i++) context.drawItem(inventory.method_5438(i), left + 3 + i * 20, h - 19);
            }
            if (overlayRemaining > 0 && overlay != null) context.method_25300(field_1772, overlay, w / 2, h - 68, 0xFFFFFFFF);
            int y = h - 40;
            for (int i = chat.size() - 1, shown = 0; i >= 0 && shown < 10; i--, shown++) {
                context.method_51433(field_1772, chat.get(i), 2, y, 0xFFFFFFFF, true);
                y -= field_1772.field_2000;
            }
        }
    }

    // ---- particles ----

    /** Keeps the world's particles: made by the factories registered for their types, ticked, drawn each frame. */
    public static final class ParticleManager {
        private final Map<Object, class_707<?>> factories = new LinkedHashMap<>();
        private final List<class_703> particles = new ArrayList<>();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private class_707<class_2394> factoryFor(class_2394 parameters) {
            return (class_707<class_2394>) factories.computeIfAbsent(parameters, p -> {
                class_707 f = ParticleFactoryRegistry.getInstance().factory((class_2394) p, new Sprites(p));
                return f;
            });
        }

        public class_703 addParticle(class_2394 parameters, class_638 world, double x, double y, double z, double vx, double vy, double vz) {
            class_707<class_2394> factory = factoryFor(parameters);
            if (factory == null) return null;
            class_703 particle = factory.method_3090(parameters, world, x, y, z, vx, vy, vz);
            if (particle != null) particles.add(particle);
            return particle;
        }

        public void tick() {
            for (class_703 p : new ArrayList<>(particles)) p.method_3070();
            particles.removeIf(p -> !p.isAlive());
        }

        public void render(class_4597 buffers, class_4184 camera, float tickDelta) {
            for (class_703 p : particles) {
                class_2960 sprite = p instanceof class_4003 s && s.getSprite() != null ? s.getSprite() : class_2960.method_60656("particle/generic_0");
                p.buildGeometry(buffers.getBuffer(class_1921.getEntityTranslucent(sprite)), camera, tickDelta);
            }
        }

        public List<class_703> particles() { return Collections.unmodifiableList(particles); }
        public void clear() { particles.clear(); }

        /** The sprites of a particle type: the textures its description (assets/<ns>/particles/<id>.json) lists, read when first asked. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static final class Sprites implements FabricSpriteProvider {
            private final Object type;
            private List<class_2960> sprites;

            Sprites(Object type) { this.type = type; }

            private List<class_2960> sprites() {
                if (sprites != null) return sprites;
                sprites = new ArrayList<>();
                class_2960 id = ((class_2378) class_7923.field_41180).method_10221(type);
                com.google.gson.JsonObject json = id == null ? null : assetJson("assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json");
                if (json != null) {
                    for (var t : json.getAsJsonArray("textures")) sprites.add(class_2960.parse(t.getAsString()).withPrefixedPath("particle/"));
                } else {
                    org.slf4j.LoggerFactory.getLogger("ParticleManager").warn("Missing texture list for particle {}", id);
                }
                if (sprites.isEmpty()) sprites.add(class_2960.method_60656("missingno"));
                return sprites;
            }

            @Override public class_2960 getSprite(class_5819 random) { return sprites().get(random.method_43048(sprites().size())); }
        }
    }
}

// Stand-in for the game class net.minecraft.world.World (intermediary class_1937): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

/**
 * A world: blocks (the generator's terrain plus every change, kept sparse), block entities, entities, time,
 * weather, and what it played (sounds, particles, game events) for a run to print or a client to hear. Shared
 * by the server world and the client world.
 */
public abstract class class_1937 implements class_1936, java.lang.AutoCloseable, net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("the_nether")); // NETHER
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.WORLD, class_2960.method_60656("the_end")); // END

    /** How many played sounds / particles / game events are kept for reading back. */
    public static final int RECORD_LIMIT = 512;

    /** A sound played in the world ({@code except}: the player who does not hear it, as they played it themselves). */
    public record PlayedSound(long time, class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        @Override public String toString() {
            return String.format(java.util.Locale.ROOT, "%s %s at %.2f %.2f %.2f vol %.2f pitch %.2f", sound.method_14833(), category.getName(), x, y, z, volume, pitch);
        }
    }

    /** Particles shown (count 0 means one particle with the deltas as velocity, as the game does). */
    public record ShownParticles(long time, class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        @Override public String toString() {
            return String.format(java.util.Locale.ROOT, "%s x%d at %.2f %.2f %.2f", effect.getType(), count, x, y, z);
        }
    }

    public record EmittedGameEvent(long time, class_1297 entity, class_6880<class_5712> event, class_243 pos) { }

    /** Hears every block change (flags as given to setBlockState). */
    @FunctionalInterface public interface BlockChangeListener { void onBlockChanged(class_1937 world, class_2338 pos, class_2680 oldState, class_2680 newState, int flags); }
    @FunctionalInterface public interface SoundListener { void onSound(class_1937 world, PlayedSound sound); }
    @FunctionalInterface public interface ParticleListener { void onParticles(class_1937 world, ShownParticles particles); }
    @FunctionalInterface public interface BlockEntityListener { void onBlockEntityChanged(class_1937 world, class_2586 blockEntity); }

    protected final class_5321<class_1937> registryKey;
    protected final boolean isClient;
    protected final class_2874 dimension;
    protected final class_5819 random;
    protected class_5455 registryManager;
    private class_8109 damageSources;
    protected class_2794 generator;
    protected class_1928 gameRules = new class_1928();
    protected class_6880<class_1959> biome;
    protected int difficulty = 2;

    private final Long2ObjectOpenHashMap<class_2680> blocks = new Long2ObjectOpenHashMap<>();
    private final Long2IntOpenHashMap columnTop = new Long2IntOpenHashMap();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<class_2586, class_5558<class_2586>> tickers = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<class_1657> players = new ArrayList<>();
    private int updateDepth;

    protected long time;
    protected long timeOfDay;
    protected float rainGradientPrev, rainGradient;
    protected float thunderGradientPrev, thunderGradient;

    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<ShownParticles> particles = new ArrayList<>();
    private final List<EmittedGameEvent> gameEvents = new ArrayList<>();
    private final List<BlockChangeListener> blockListeners = new CopyOnWriteArrayList<>();
    private final List<SoundListener> soundListeners = new CopyOnWriteArrayList<>();
    private final List<ParticleListener> particleListeners = new CopyOnWriteArrayList<>();
    private final List<BlockEntityListener> blockEntityListeners = new CopyOnWriteArrayList<>();

    /**
     * @param registryManager the game's registries (null: the built-in ones only)
     * @param seed            seeds the world's random
     */
    protected class_1937(class_5321<class_1937> key, boolean isClient, class_5455 registryManager, long seed) {
        this.registryKey = key;
        this.isClient = isClient;
        this.registryManager = registryManager;
        this.dimension = key == field_25180 ? class_2874.THE_NETHER : key == field_25181 ? class_2874.THE_END : class_2874.OVERWORLD;
        this.random = class_5819.create(seed);
        this.generator = class_2794.forDimension(key);
        this.columnTop.defaultReturnValue(Integer.MIN_VALUE);
    }

    // ---- identity, registries ----

    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    @Override public class_2874 method_8597() { return dimension; } // getDimension
    @Override public boolean method_8608() { return isClient; } // isClient
    @Override public class_5819 method_8409() { return random; } // getRandom
    @Override public net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer
    /**
     * Every chunk counts as loaded in this stub, whatever its coordinates, while the game answers
     * from its chunk manager, so a chunk that is not loaded there gives false.
     */
    @Override public boolean method_8393(int chunkX, int chunkZ) { return true; } // isChunkLoaded: the whole world is always there
    @Override public int method_8615() { return generator.method_16398(); } // getSeaLevel

    @Override
    public class_5455 method_30349() { // getRegistryManager
        if (registryManager == null) registryManager = class_5455.withBuiltins(List.of());
        return registryManager;
    }

    public class_8109 method_48963() { // getDamageSources
        if (damageSources == null) damageSources = new class_8109(method_30349());
        return damageSources;
    }

    public class_1928 method_8450() { return gameRules; } // getGameRules
    public void setGameRules(class_1928 rules) { this.gameRules = rules; }

    public class_2794 getChunkGenerator() { return generator; }

    /** Replaces the terrain every unchanged position reads from (set it before anything is built). */
    public void setChunkGenerator(class_2794 generator) { this.generator = generator; }

    /** The one biome of this world: the registry's minecraft:plains, or a temperate stand-in under that key. */
    public class_6880<class_1959> getBiome(class_2338 pos) {
        if (biome == null) {
            class_5321<class_1959> key = class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(
                    registryKey == field_25180 ? "nether_wastes" : registryKey == field_25181 ? "the_end" : "plains"));
            biome = method_30349().<class_1959>method_33310(class_7924.field_41236).flatMap(r -> r.getEntry(key))
                    .<class_6880<class_1959>>map(e -> e)
                    .orElseGet(() -> new class_6880.class_6883<>(key, registryKey == field_25179
                            ? new class_1959(0.8F, 0.4F, true) : new class_1959(2.0F, 0.0F, false)));
        }
        return biome;
    }

    public void setBiome(class_6880<class_1959> biome) { this.biome = biome; }

    @Override
    public class_1266 method_8404(class_2338 pos) { return new class_1266(difficulty, timeOfDay); } // getLocalDifficulty

    // ---- blocks ----

    private static long column(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    @Override
    public class_2680 method_8320(class_2338 pos) { // getBlockState
        int y = pos.method_10264();
        // Above or below the height range this stub gives plain air, while the game gives void
        // air, so code that tells the two apart behaves differently here.
        if (isOutOfHeightLimit(y)) return class_2246.field_10124.method_9564();
        class_2680 set = blocks.get(class_2338.asLong(pos.method_10263(), y, pos.method_10260()));
        return set != null ? set : generator.getBlockState(pos.method_10263(), y, pos.method_10260());
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        if (isOutOfHeightLimit(y)) return false;
        class_2338 at = new class_2338(x, y, z);
        class_2680 old = method_8320(at);
        if (old == state) return false;
        blocks.put(class_2338.asLong(x, y, z), state);
        long col = column(x, z);
        if (y > columnTop.get(col)) columnTop.put(col, y);

        class_2586 oldEntity = blockEntities.get(at.asLong());
        if (old.getBlock() != state.getBlock()) {
            if (oldEntity != null) removeBlockEntity(at);
            if (state.getBlock() instanceof class_2343 provider) {
                class_2586 created = provider.method_10123(at, state);
                if (created != null) addBlockEntity(created);
            }
        } else if (oldEntity != null) {
            oldEntity.setCachedState(state);
            updateTicker(oldEntity);
        }

        for (BlockChangeListener l : blockListeners) l.onBlockChanged(this, at, old, state, flags);

        if ((flags & FORCE_STATE) == 0 && updateDepth < 512) {
            updateDepth++;
            try {
                for (class_2350 direction : class_2350.values()) {
                    class_2338 neighborPos = at.method_10093(direction);
                    class_2680 neighbor = method_8320(neighborPos);
                    if (neighbor.method_26215()) continue;
                    class_2680 updated = neighbor.getStateForNeighborUpdate(direction.method_10153(), state, this, neighborPos, at);
                    if (updated != neighbor) method_8652(neighborPos, updated, flags & ~(NOTIFY_NEIGHBORS | 32));
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    /** The block changes made so far (position → state), for saving or copying to another world. */
    public Map<class_2338, class_2680> getChangedBlocks() {
        Map<class_2338, class_2680> out = new LinkedHashMap<>();
        for (var e : blocks.long2ObjectEntrySet()) out.put(class_2338.fromLong(e.getLongKey()), e.getValue());
        return out;
    }

    private int columnScanStart(int x, int z) {
        int top = Math.max(generator.getHighestBlockY(x, z), columnTop.get(column(x, z)));
        return Math.min(top, getTopY() - 1);
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) { // getTopY
        Predicate<class_2680> test = type.getBlockPredicate();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = columnScanStart(x, z); y >= getBottomY(); y--) {
            if (test.test(method_8320(pos.method_10103(x, y, z)))) return y + 1;
        }
        return getBottomY();
    }

    private static boolean blocksSkyLight(class_2680 state) {
        return state.method_26225() || !state.method_26227().isEmpty() || state.method_26164(class_3481.field_15503);
    }

    @Override
    public boolean method_8311(class_2338 pos) { // isSkyVisible
        // This stub decides sky visibility by scanning the column from its highest block down to
        // just above the position and failing on the first block blocksSkyLight rejects, while the
        // game compares the stored sky light at the position with the maximum light level.
        if (!dimension.hasSkyLight()) return false;
        class_2338.class_2339 at = new class_2338.class_2339();
        for (int y = columnScanStart(pos.method_10263(), pos.method_10260()); y > pos.method_10264(); y--) {
            if (blocksSkyLight(method_8320(at.method_10103(pos.method_10263(), y, pos.method_10260())))) return false;
        }
        return true;
    }

    public boolean method_8520(class_2338 pos) { // hasRain
        if (!method_8419() || !method_8311(pos)) return false;
        if (method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260()) > pos.method_10264()) return false;
        class_1959 b = getBiome(pos).comp_349();
        // Rain here needs only the biome's precipitation flag and a base temperature of at least
        // 0.15, while the game asks the biome for precipitation at the position itself, where
        // temperature also falls with height, so high places that snow in the game count as
        // raining in this stub.
        return b.hasPrecipitation() && b.getTemperature() >= 0.15F;
    }

    // ---- block entities ----

    @Override
    public class_2586 getBlockEntity(class_2338 pos) { return blockEntities.get(pos.asLong()); }

    public void addBlockEntity(class_2586 blockEntity) {
        class_2586 previous = blockEntities.put(blockEntity.getPos().asLong(), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.markRemoved();
            tickers.remove(previous);
        }
        blockEntity.setWorld(this);
        blockEntity.cancelRemoval();
        updateTicker(blockEntity);
    }

    public class_2586 removeBlockEntity(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos.asLong());
        if (removed != null) {
            removed.markRemoved();
            tickers.remove(removed);
        }
        return removed;
    }

    public List<class_2586> getBlockEntities() { return List.copyOf(blockEntities.values()); }

    @SuppressWarnings("unchecked")
    private void updateTicker(class_2586 blockEntity) {
        class_2680 state = blockEntity.getCachedState();
        class_5558<class_2586> ticker = state.getBlock() instanceof class_2343 provider
                ? (class_5558<class_2586>) provider.method_31645(this, state, (class_2591<class_2586>) blockEntity.getType()) : null;
        if (ticker != null) tickers.put(blockEntity, ticker);
        else tickers.remove(blockEntity);
    }

    /** Runs each block entity's ticker (the block decides per side whether it has one). */
    public void tickBlockEntities() {
        for (Map.Entry<class_2586, class_5558<class_2586>> e : new ArrayList<>(tickers.entrySet())) {
            class_2586 be = e.getKey();
            if (be.isRemoved()) continue;
            e.getValue().tick(this, be.getPos(), be.getCachedState(), be);
        }
    }

    /** Called by BlockEntity.markDirty. */
    public void onBlockEntityChanged(class_2586 blockEntity) {
        for (BlockEntityListener l : blockEntityListeners) l.onBlockEntityChanged(this, blockEntity);
    }

    // ---- entities ----

    @Override
    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481() || entities.contains(entity)) return false;
        if (entity.method_37908() != this) entity.setWorld(this);
        entities.add(entity);
        if (entity instanceof class_1657 player && !players.contains(player)) players.add(player);
        return true;
    }

    public void addPlayer(class_1657 player) { method_8649(player); }

    public void removePlayer(class_1657 player) { removeEntity(player); }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
        if (entity instanceof class_1657 player) players.remove(player);
    }

    public List<class_1297> getEntities() { return Collections.unmodifiableList(entities); }

    public class_1297 getEntityById(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    @Override
    public List<? extends class_1657> method_18456() { return List.copyOf(players); } // getPlayers

    @Override
    public <T extends class_1297> List<T> getEntitiesByClass(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (!type.isInstance(e) || e.method_31481() || !e.method_5829().intersects(box)) continue;
            T t = type.cast(e);
            if (predicate.test(t)) out.add(t);
        }
        return out;
    }

    /** Drops removed entities, then ticks each entity that rides nothing (passengers tick with their vehicle). */
    public void tickEntities() {
        purgeRemoved();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || e.method_5765() || e.method_37908() != this) continue;
            e.tickWithPassengers();
        }
        purgeRemoved();
    }

    private void purgeRemoved() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || e.method_37908() != this) removeEntity(e);
        }
    }

    // ---- time and weather ----

    public long method_8510() { return time; } // getTime
    public long method_8532() { return timeOfDay; } // getTimeOfDay
    public void setTime(long time) { this.time = time; }
    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /** Sun angle through the day: 0 at noon, 0.5 at midnight (the fraction of a turn). */
    public float getSkyAngle() {
        double d = frac(timeOfDay / 24000.0 - 0.25);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    private static double frac(double v) { return v - Math.floor(v); }

    /** How dark the sky is, 0 (bright day) to 11 (night), rain and thunder darkening it. */
    public int getAmbientDarkness() {
        double light = 1.0 - (Math.cos(getSkyAngle() * Math.PI * 2.0) * 2.0 + 0.5);
        light = 1.0 - Math.max(0.0, Math.min(1.0, light));
        light *= 1.0 - getRainGradient(1.0F) * 5.0 / 16.0;
        light *= 1.0 - getThunderGradient(1.0F) * 5.0 / 16.0;
        return (int) ((1.0 - light) * 11.0);
    }

    /** Only dimensions with a sky have days (the nether and the end keep a fixed time). */
    public boolean method_8530() { return dimension.hasSkyLight() && getAmbientDarkness() < 4; } // isDay

    public boolean method_23886() { return dimension.hasSkyLight() && !method_8530(); } // isNight

    public float getRainGradient(float delta) { return rainGradientPrev + (rainGradient - rainGradientPrev) * delta; }
    public float getThunderGradient(float delta) { return (thunderGradientPrev + (thunderGradient - thunderGradientPrev) * delta) * getRainGradient(delta); }

    public boolean method_8419() { return getRainGradient(1.0F) > 0.2F; } // isRaining
    public boolean method_8546() { return dimension.hasSkyLight() && !dimension.hasCeiling() && getThunderGradient(1.0F) > 0.9F; } // isThundering

    // ---- sounds, particles, game events ----

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        PlayedSound played = new PlayedSound(time, except, x, y, z, sound, category, volume, pitch);
        record(sounds, played);
        for (SoundListener l : soundListeners) l.onSound(this, played);
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** A sound at the block's centre heard here (the client plays it; {@code useDistance} delays it by distance in the game). */
    public void method_45446(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) { // playSoundAtBlockCenter
        method_43128(null, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        showParticles(new ShownParticles(time, effect, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0));
    }

    protected void showParticles(ShownParticles shown) {
        record(particles, shown);
        for (ParticleListener l : particleListeners) l.onParticles(this, shown);
    }

    @Override
    public void method_43275(class_1297 entity, class_6880<class_5712> event, class_243 pos) { // emitGameEvent
        // The event is only recorded in this stub; in the game emitting a game event also reaches
        // the world's game event listeners, such as sculk sensors, so nothing reacts to it here.
        record(gameEvents, new EmittedGameEvent(time, entity, event, pos));
    }

    private static <T> void record(List<T> list, T value) {
        list.add(value);
        if (list.size() > RECORD_LIMIT) list.remove(0);
    }

    public List<PlayedSound> getPlayedSounds() { return Collections.unmodifiableList(sounds); }

    public void addBlockListener(BlockChangeListener l) { blockListeners.add(l); }
    public void addSoundListener(SoundListener l) { soundListeners.add(l); }
    public void addParticleListener(ParticleListener l) { particleListeners.add(l); }

    @Override
    public void close() {
        blockListeners.clear();
        soundListeners.clear();
        particleListeners.clear();
        blockEntityListeners.clear();
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + registryKey.method_29177() + "]"; }
}

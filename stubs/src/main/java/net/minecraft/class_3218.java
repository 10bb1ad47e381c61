// Stand-in for the game class net.minecraft.server.world.ServerWorld (intermediary class_3218): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;

/**
 * A world on the server: ticked by the server (time, weather, world generation around players, entities, block
 * entities); its particles go out to the players near them.
 */
public class class_3218 extends class_1937 implements class_5281 {
    /** Chunks within this many chunks of a player get their features generated. */
    public static final int DECORATION_RADIUS = 4;
    /** Players within this distance (blocks) are sent a world's particles. */
    public static final double PARTICLE_RANGE = 32.0;

    private final net.minecraft.server.MinecraftServer server;
    private final long seed;
    private class_2338 spawnPos;
    private final LongOpenHashSet decoratedChunks = new LongOpenHashSet();
    private boolean decorating;

    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;

    /** @param registryManager the server's registries (null: the built-in ones until set) */
    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, long seed, class_5455 registryManager) {
        super(key, false, registryManager, seed ^ key.method_29177().hashCode());
        this.server = server;
        this.seed = seed;
        this.rainTime = 12000 + random.method_43048(168000);
        this.thunderTime = 12000 + random.method_43048(168000);
    }

    @Override public net.minecraft.server.MinecraftServer method_8503() { return server; } // getServer
    @Override public long method_8412() { return seed; } // getSeed

    @Override
    public List<class_3222> method_18456() { // getPlayers
        List<class_3222> out = new ArrayList<>();
        for (class_1657 p : super.method_18456()) if (p instanceof class_3222 sp) out.add(sp);
        return out;
    }

    public class_2338 getSpawnPos() {
        if (spawnPos == null) spawnPos = new class_2338(0, method_8624(class_2902.class_2903.field_13197, 0, 0), 0);
        return spawnPos;
    }

    // ---- tick ----

    /**
     * One world tick: weather, time, world generation around players, entities, then block entities.
     * (The server fires Fabric's START_WORLD_TICK / END_WORLD_TICK around this call.)
     */
    public void tick() {
        tickWeather();
        time++;
        if (gameRules.method_8355(class_1928.DO_DAYLIGHT_CYCLE)) timeOfDay++;
        decorateAroundPlayers();
        tickEntities();
        tickBlockEntities();
    }

    /** Sets the weather as /weather does: clear for a time, or rain (and thunder) for a time. */
    public void setWeather(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearDuration;
        this.rainTime = rainDuration;
        this.thunderTime = rainDuration;
        this.raining = raining;
        this.thundering = thundering;
    }

    private void tickWeather() {
        if (dimension.hasSkyLight() && gameRules.method_8355(class_1928.DO_WEATHER_CYCLE)) {
            if (clearWeatherTime > 0) {
                clearWeatherTime--;
                thunderTime = thundering ? 0 : 1;
                rainTime = raining ? 0 : 1;
                thundering = false;
                raining = false;
            } else {
                if (thunderTime > 0) {
                    if (--thunderTime == 0) thundering = !thundering;
                } else {
                    thunderTime = thundering ? 3600 + random.method_43048(12000) : 12000 + random.method_43048(168000);
                }
                if (rainTime > 0) {
                    if (--rainTime == 0) raining = !raining;
                } else {
                    rainTime = raining ? 12000 + random.method_43048(12000) : 12000 + random.method_43048(168000);
                }
            }
        }
        thunderGradientPrev = thunderGradient;
        thunderGradient = Math.max(0.0F, Math.min(1.0F, thunderGradient + (thundering ? 0.01F : -0.01F)));
        rainGradientPrev = rainGradient;
        rainGradient = Math.max(0.0F, Math.min(1.0F, rainGradient + (raining ? 0.01F : -0.01F)));
    }

    // ---- world generation: features added through Fabric's BiomeModifications ----

    private void decorateAroundPlayers() {
        for (class_1657 player : super.method_18456()) {
            int cx = (int) Math.floor(player.method_23317()) >> 4, cz = (int) Math.floor(player.method_23321()) >> 4;
            for (int dx = -DECORATION_RADIUS; dx <= DECORATION_RADIUS; dx++) {
                for (int dz = -DECORATION_RADIUS; dz <= DECORATION_RADIUS; dz++) decorateChunk(cx + dx, cz + dz);
            }
        }
    }

    /**
     * Generates, once per chunk, the placed features the biome modifications add to this world's biome, from
     * the chunk's corner with a random seeded by the world seed, the chunk and the feature's index.
     */
    public void decorateChunk(int chunkX, int chunkZ) {
        if (decorating || !decoratedChunks.add(class_1923.method_8331(chunkX, chunkZ))) return;
        class_6880<class_1959> biomeEntry = getBiome(new class_2338(chunkX << 4, method_8615(), chunkZ << 4));
        @SuppressWarnings("unchecked")
        class_5321<class_1959> biomeKey = biomeEntry.getKey().orElse(null);
        BiomeSelectionContext context = BiomeSelectionContext.of(biomeKey, biomeEntry.comp_349(), biomeEntry::isIn);
        List<BiomeModifications.FeatureAddition> additions = BiomeModifications.featuresFor(context);
        if (additions.isEmpty()) return;
        Optional<class_2378<class_6796>> placed = method_30349().method_33310(class_7924.field_41245);
        if (placed.isEmpty()) return;
        decorating = true;
        try {
            class_2338 origin = new class_2338(chunkX << 4, getBottomY(), chunkZ << 4);
            for (int i = 0; i < additions.size(); i++) {
                class_6796 feature = placed.get().get(additions.get(i).placedFeature());
                if (feature == null) continue;
                class_5819 rand = class_5819.create(seed ^ class_1923.method_8331(chunkX, chunkZ) * 341873128712L ^ (long) i * 132897987541L);
                feature.generate(new class_6796.Context(this, generator, pos -> true), rand, origin);
            }
        } finally {
            decorating = false;
        }
    }

    // ---- particles ----

    /** The server shows no particles itself; they go to players through spawnParticles. */
    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { } // addParticle

    /** Sends particles to the players within range; returns how many players they went to. */
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) { // spawnParticles
        showParticles(new class_1937.ShownParticles(time, effect, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        int sent = 0;
        for (class_3222 player : method_18456()) {
            double dx = player.method_23317() - x, dy = player.method_23318() - y, dz = player.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz <= PARTICLE_RANGE * PARTICLE_RANGE) sent++;
        }
        return sent;
    }
}

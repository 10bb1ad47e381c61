// Stand-in for the game class net.minecraft.client.world.ClientWorld (intermediary class_638): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The client's copy of a world: the entities the server tracks for this client (and the local player), the blocks
 * and block entities as the server sent them, time and weather as the server reports them; particles and sounds
 * made here go to the client's particle and sound managers.
 */
public class class_638 extends class_1937 {
    private final class_310 client;
    private class_1937 source;
    private boolean active = true;

    public class_638(class_310 client, class_5321<class_1937> key, class_5455 registryManager, long seed) {
        super(key, true, registryManager, seed);
        this.client = client;
    }

    /**
     * Takes the server world's blocks (as chunk data would bring them) and from then on hears its block changes,
     * sounds, particles and time over the connection's hop.
     */
    public void mirror(class_1937 serverWorld) {
        this.source = serverWorld;
        setChunkGenerator(serverWorld.getChunkGenerator());
        setGameRules(serverWorld.method_8450());
        for (Map.Entry<class_2338, class_2680> e : serverWorld.getChangedBlocks().entrySet()) {
            method_8652(e.getKey(), e.getValue(), FORCE_STATE);
        }
        syncTimeAndWeather();
        serverWorld.addBlockListener((world, pos, oldState, newState, flags) -> {
            if (!active) return;
            class_3244 c = class_3244.localConnection();
            if (c != null) c.sendToClient(cl -> { if (active) method_8652(pos, newState, FORCE_STATE); });
        });
        serverWorld.addSoundListener((world, sound) -> {
            if (!active) return;
            class_3244 c = class_3244.localConnection();
            // The player a sound was made "except" for made it on its own side already.
            if (c != null && sound.except() != c.field_14140) c.sendToClient(cl -> { if (active) playLocally(sound); });
        });
        serverWorld.addParticleListener((world, shown) -> {
            if (!active) return;
            class_3244 c = class_3244.localConnection();
            if (c != null) c.sendToClient(cl -> { if (active) spawnShown(shown); });
        });
    }

    /** Stops hearing the server world (the client left it). */
    public void detach() { active = false; }

    /** The time and weather the server reports each tick; without a server world, time just runs on. */
    public void tickTime() {
        if (source != null) {
            syncTimeAndWeather();
        } else {
            time++;
            if (gameRules.method_8355(class_1928.DO_DAYLIGHT_CYCLE)) timeOfDay++;
        }
    }

    private void syncTimeAndWeather() {
        setTime(source.method_8510());
        setTimeOfDay(source.method_8532());
        rainGradientPrev = rainGradient;
        rainGradient = source.getRainGradient(1.0F);
        thunderGradientPrev = thunderGradient;
        float rain = source.getRainGradient(1.0F);
        thunderGradient = rain > 0 ? source.getThunderGradient(1.0F) / rain : 0.0F;
    }

    // ---- entities ----

    /** Adds an entity the server told about (or the local player), replacing one with the same id. */
    public void addEntity(class_1297 entity) {
        class_1297 old = getEntityById(entity.method_5628());
        if (old != null && old != entity) removeEntity(old.method_5628(), class_1297.class_5529.DISCARDED);
        if (entity.method_37908() != this) entity.setWorld(this);
        method_8649(entity);
    }

    public void removeEntity(int id, class_1297.class_5529 reason) {
        class_1297 entity = getEntityById(id);
        if (entity == null) return;
        removeEntity(entity);
    }

    public Iterable<class_1297> method_18112() { return new ArrayList<>(getEntities()); } // getEntities

    /** Ticks the entities and the block entities as the client does. */
    @Override
    public void tickEntities() {
        super.tickEntities();
        tickBlockEntities();
    }

    /** The block entities drawn in a frame. */
    public List<class_2586> blockEntitiesForRender() { return getBlockEntities(); }

    // ---- sounds and particles ----

    /** A sound made here is heard here when the local player made it (the server tells everyone else). */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        super.method_43128(except, x, y, z, sound, category, volume, pitch);
        if (except == client.field_1724) {
            client.method_1483().method_4873(new class_1109(sound, category, volume, pitch, method_8409(), x, y, z));
        }
    }

    @Override
    public void method_45446(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) { // playSoundAtBlockCenter: heard here
        method_43128(client.field_1724, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    private void playLocally(class_1937.PlayedSound s) {
        client.method_1483().method_4873(new class_1109(s.sound(), s.category(), s.volume(), s.pitch(), method_8409(), s.x(), s.y(), s.z()));
    }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) { // addParticle
        super.method_8406(effect, x, y, z, vx, vy, vz);
        client.particleManager().addParticle(effect, this, x, y, z, vx, vy, vz);
    }

    /** Particles the server spawned: one moving as given for count 0, else count spread by the deltas at random speeds. */
    private void spawnShown(class_1937.ShownParticles p) {
        class_5819 r = method_8409();
        if (p.count() == 0) {
            method_8406(p.effect(), p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed());
            return;
        }
        for (int i = 0; i < p.count(); i++) {
            double x = p.x() + r.nextGaussian() * p.dx(), y = p.y() + r.nextGaussian() * p.dy(), z = p.z() + r.nextGaussian() * p.dz();
            method_8406(p.effect(), x, y, z, r.nextGaussian() * p.speed(), r.nextGaussian() * p.speed(), r.nextGaussian() * p.speed());
        }
    }
}

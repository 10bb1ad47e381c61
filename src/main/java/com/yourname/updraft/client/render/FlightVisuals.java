package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

/**
 * Client-side flight animation tracker. Every client tick each player's flight state is sampled into a {@link Track}, either
 * from the local player's own session or from the synced {@link ServerFlight#SYNC} attachment for other players. Each public
 * value is two samples of one field interpolated by the frame's partial tick.
 */
@Environment(EnvType.CLIENT)
public final class FlightVisuals {
    /** Keyed by entity id; entries not updated for a while are swept periodically. */
    private static final Int2ObjectMap<Track> TRACKS = new Int2ObjectOpenHashMap<>();
    /**
     * Level the trackers belong to; a change clears them all so entries keyed by entity id never
     * carry over into another level.
     */
    private static class_638 trackedLevel;

    private FlightVisuals() {}

    /** Register the tick hook that updates every player's tracker. */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(FlightVisuals::tick);
    }

    /**
     * The level check runs before the null check, so leaving a world also drops every tracker.
     */
    private static void tick(class_310 client) {
        class_638 level = client.field_1687;
        if (level != trackedLevel) {
            TRACKS.clear();
            trackedLevel = level;
        }
        if (level == null) return;
        long now = level.method_8510();
        for (class_1657 player : level.method_18456()) {
            // A new tracker starts in mode NONE with zeroed samples, so its first tick
            // interpolates from zero.
            Track track = TRACKS.computeIfAbsent(player.method_5628(), id -> new Track());
            update(player, track);
            // Only players present this tick get a fresh lastTick. The sweep removes entries more
            // than 100 ticks stale: one last seen at 1000 survives the sweep at 1100 (difference
            // exactly 100) and is removed at 1200.
            track.lastTick = now;
        }
        // Occasional sweep rather than per tick: drop trackers of players no longer in the level.
        if (now % 100L == 0L) TRACKS.int2ObjectEntrySet().removeIf(e -> now - e.getValue().lastTick > 100L);
    }

    /**
     * Must run exactly once per tick per player: the prev/current slide and the phase-tick counter
     * both assume one call per tick.
     */
    private static void update(class_1657 player, Track t) {
        // Slide current → previous before applying new values; rendering interpolates across exactly that one step.
        t.prevInflation = t.inflation;
        t.prevBank = t.bank;
        t.prevControl = t.control;
        t.prevSteer = t.steer;
        t.prevTrack = t.track;
        t.prevHeadDown = t.headDown;
        t.prevHeading = t.heading;
        t.prevPathPitch = t.pathPitch;
        t.prevSpread = t.spread;

        FlightSession session = FlightHolder.of(player);

        FlightMode mode;
        CanopySlot slot;
        DeployPhase phase;
        float inflation;
        float bank;
        float control;
        float steerTarget;
        float track;
        float headDown;
        float heading;
        boolean stalled;
        CanopyTrouble trouble;
        float troubleSide;
        boolean bigEars;
        boolean groundHandling;
        boolean throttle;

        if (player == class_310.method_1551().field_1724) {
            // The local player reads its own session directly instead of waiting for the server's sync.
            mode = session.mode;
            slot = session.slot;
            phase = session.state.phase;
            inflation = (float) session.state.inflation;
            bank = (float) session.state.bank;
            control = (float) session.state.control;
            steerTarget = session.intent.steer();
            track = (float) session.state.track;
            headDown = (float) session.state.headDown;
            heading = (float) session.state.heading;
            stalled = session.state.stalled;
            trouble = session.state.trouble;
            troubleSide = (float) session.state.troubleSide;
            bigEars = session.bigEars;
            groundHandling = session.groundHandling;
            // Any positive throttle input counts as on, matching the single throttle bit synced
            // for other players.
            throttle = session.input.throttle > 0;
        } else {
            FlightSync sync = player.getAttachedOrElse(ServerFlight.SYNC, FlightSync.NONE);
            mode = sync.mode();
            slot = sync.slot();
            phase = sync.phase();
            inflation = sync.inflation();
            bank = sync.bank();
            control = sync.control();
            steerTarget = sync.steer();
            track = sync.track();
            headDown = sync.headDown();
            heading = sync.heading();
            stalled = (sync.flags() & FlightSync.FLAG_STALLED) != 0;
            trouble = sync.trouble();
            // Only a side flag is synced, so remote players get ±1 while the local player keeps
            // the session's own value.
            troubleSide = sync.troubleRight() ? 1f : -1f;
            bigEars = (sync.flags() & FlightSync.FLAG_BIG_EARS) != 0;
            groundHandling = (sync.flags() & FlightSync.FLAG_GROUND) != 0;
            throttle = (sync.flags() & FlightSync.FLAG_THROTTLE) != 0;
        }

        boolean modeChanged = mode != t.mode;
        // A new phase or mode restarts the counter at 0. build adds the partial tick, so phase
        // time stays continuous within a phase.
        if (phase != t.phase || modeChanged) {
            t.phaseTicks = 0;
        } else t.phaseTicks++;

        t.mode = mode;
        t.slot = slot;
        t.phase = phase;
        t.inflation = inflation;
        t.bank = bank;
        t.control = control;
        // Moves 35% of the remaining gap each tick: from 0 towards 1 it reads 0.35, then 0.5775,
        // then about 0.725.
        t.steer += (steerTarget - t.steer) * 0.35f; // light smoothing
        t.track = track;
        t.headDown = headDown;
        t.heading = heading;
        t.stalled = stalled;
        t.trouble = trouble;
        t.troubleSide = troubleSide;
        t.bigEars = bigEars;
        t.groundHandling = groundHandling;
        t.throttle = throttle;

        // Per-tick movement from the entity's positions; speed in blocks per second.
        double vx = player.method_23317() - player.field_6014;
        double vy = player.method_23318() - player.field_6036;
        double vz = player.method_23321() - player.field_5969;
        // The displacement is per tick; ×20 ticks per second, so 0.5 blocks per tick reads as 10
        // blocks per second.
        t.speed = (float) Math.sqrt(vx * vx + vy * vy + vz * vz) * 20f;
        double horizontal = Math.sqrt(vx * vx + vz * vz);
        // Below the threshold the player is treated as still and the target is level. Otherwise
        // the result is radians, positive when climbing: vy -1 over horizontal 1 gives -π/4.
        float targetPitch = horizontal + Math.abs(vy) > 1.0e-3 ? (float) Math.atan2(vy, horizontal) : 0f;
        t.pathPitch += (targetPitch - t.pathPitch) * 0.3f;
        // Spread steps towards 1 in wingsuit mode and towards 0 otherwise, at most 0.15 per tick,
        // so a full open or close takes 7 ticks.
        t.spread = class_3532.method_15348(t.spread, mode == FlightMode.WINGSUIT ? 1f : 0f, 0.15f);

        // Don't interpolate across a mode change or a large heading jump.
        if (modeChanged || Math.abs(class_3532.method_15338(Math.toDegrees(t.heading - t.prevHeading))) > 90) {
            t.prevHeading = t.heading;
            t.prevBank = t.bank;
        }
    }

    /**
     * Build one player's render data for this frame's partial tick. Null when the entity is not a player, or the player is
     * neither flying nor carrying any gear.
     */
    public static FlightRenderData build(class_1297 entity, float partialTick, float ageInTicks) {
        if (!(entity instanceof class_1657 player)) return null;
        // Null for a player not yet seen by a client tick; only gear then decides what is drawn.
        Track t = TRACKS.get(player.method_5628());

        class_1799 rig = GearLookup.rig(player);
        class_1799 suit = GearLookup.wingsuit(player);
        class_1799 glider = GearLookup.glider(player);
        class_1799 paraglider = GearLookup.paraglider(player);
        // A flight in progress is reported whether or not gear is still worn.
        boolean flying = t != null && t.mode.active();
        boolean anyGear = !rig.method_7960() || !suit.method_7960() || !glider.method_7960() || !paraglider.method_7960();
        if (!flying && !anyGear) return null;

        // A worn rig's colours win over the paraglider's.
        CanopyColors rigColors = rig.method_7960() ? (paraglider.method_7960() ? null : colors(paraglider)) : colors(rig);
        CanopyColors suitColors = suit.method_7960() ? null : colors(suit);
        // Wing span mapped onto 0.2..1: span 1.65 gives (1.65 - 1.4) / 0.5 = 0.5; 1.4 or less
        // gives 0.2, 1.9 or more gives 1.
        float suitWing = suit.method_7960() ? 0f : class_3532.method_15363(((float) Wings.get(player.method_37908(), GearLookup.profile(suit).wing()).visual().span() - 1.4f) / 0.5f, 0.2f, 1f);

        // The glider is drawn on the back unless it is the wing being flown.
        WingDefinition.Visual carriedVisual = null;
        CanopyColors carriedColors = null;
        if (!glider.method_7960() && !(flying && t.mode == FlightMode.GLIDER)) {
            carriedVisual = Wings.get(player.method_37908(), GearLookup.profile(glider).wing()).visual();
            carriedColors = colors(glider);
        }
        boolean motor = paraglider.method_7909() instanceof ParamotorItem;

        if (!flying) {
            // Spread is still interpolated here, so a wingsuit folding after landing finishes its
            // animation.
            return new FlightRenderData(FlightMode.NONE, CanopySlot.NONE, DeployPhase.NONE, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    ageInTicks, false, null, null, rigColors, suitColors, carriedVisual, carriedColors,
                    t == null ? 0f : class_3532.method_16439(partialTick, t.prevSpread, t.spread), suitWing,
                    CanopyTrouble.NONE, 1f, false, false, motor, false);
        }

        // The wing being flown; under canopy, the reserve while one is out, otherwise the main.
        WingDefinition.Visual wingVisual = null;
        CanopyColors wingColors = null;
        switch (t.mode) {
            case CANOPY, SNAGGED, DRAGGED -> {
                // If the gear is gone mid-flight the wing stays null and only the pilot is
                // animated.
                if (!rig.method_7960()) {
                    GearProfile wp = GearLookup.profile(rig);
                    class_2960 wingId = t.slot == CanopySlot.RESERVE ? wp.reserve().orElse(Wings.RESERVE_CANOPY) : wp.wing();
                    wingVisual = Wings.get(player.method_37908(), wingId).visual();
                    // The reserve always uses fixed light colours, whatever the rig is dyed.
                    wingColors = t.slot == CanopySlot.RESERVE ? new CanopyColors(0xF2F2EE, 0xD8D8D0, CanopyPattern.SOLID) : colors(rig);
                }
            }
            case PARAGLIDER -> {
                if (!paraglider.method_7960()) { wingVisual = Wings.get(player.method_37908(), GearLookup.profile(paraglider).wing()).visual(); wingColors = colors(paraglider); }
            }
            case GLIDER -> {
                if (!glider.method_7960()) { wingVisual = Wings.get(player.method_37908(), GearLookup.profile(glider).wing()).visual(); wingColors = colors(glider); }
            }
            default -> {}
        }

        return new FlightRenderData(t.mode, t.slot, t.phase, t.phaseTicks + partialTick,
                class_3532.method_16439(partialTick, t.prevInflation, t.inflation),
                rotLerpRad(partialTick, t.prevBank, t.bank),
                class_3532.method_16439(partialTick, t.prevControl, t.control),
                class_3532.method_16439(partialTick, t.prevSteer, t.steer),
                class_3532.method_16439(partialTick, t.prevTrack, t.track),
                class_3532.method_16439(partialTick, t.prevHeadDown, t.headDown),
                class_3532.method_16439(partialTick, t.prevPathPitch, t.pathPitch),
                t.speed, ageInTicks, t.stalled,
                wingVisual, wingColors, rigColors, suitColors, carriedVisual, carriedColors,
                class_3532.method_16439(partialTick, t.prevSpread, t.spread), suitWing,
                t.trouble, t.troubleSide, t.bigEars, t.groundHandling, motor, t.throttle);
    }

    /** True while the entity flies under a canopy or glider (including snagged or dragged), or carries a glider. */
    public static boolean hasWing(class_1297 entity) {
        // Only players ever get trackers, so for other entities this falls through to the gear
        // check.
        Track t = TRACKS.get(entity.method_5628());
        if (t != null && (t.mode.underCanopy() || t.mode == FlightMode.GLIDER || t.mode == FlightMode.SNAGGED || t.mode == FlightMode.DRAGGED)) {
            return true;
        }
        // Otherwise a carried glider still counts.
        return entity instanceof class_1657 player && !GearLookup.glider(player).method_7960();
    }

    /** This frame's heading in degrees for the renderer's body yaw override, or NaN when no flight animation is playing. */
    public static float heading(class_1297 entity, float partialTick) {
        Track t = TRACKS.get(entity.method_5628());
        if (t == null || !t.mode.active()) return Float.NaN;
        return (float) Math.toDegrees(rotLerpRad(partialTick, t.prevHeading, t.heading));
    }

    /** Shortest-arc interpolation from {@code from} to {@code to} (radians). */
    private static float rotLerpRad(float partial, float from, float to) {
        // Example: from 170° to -170° the wrapped delta is +20°, so half way is 180°, not 0°. The
        // result is not wrapped again and can leave ±π by up to one step.
        float delta = (float) class_3532.method_15338(Math.toDegrees(to - from)); // degrees, shortest arc, signed
        return from + (float) Math.toRadians(delta) * partial;
    }

    private static CanopyColors colors(class_1799 stack) {
        CanopyColors colors = stack.method_57824(UpdraftComponents.COLORS);
        // Stacks without the colours component get a neutral grey solid scheme.
        return colors != null ? colors : new CanopyColors(0xE0E0E0, 0x808080, CanopyPattern.SOLID);
    }

    /**
     * Per-player animation state: previous/current sample pairs for every interpolated value, the latest discrete state and
     * the phase-tick counter.
     */
    @Environment(EnvType.CLIENT)
    static final class Track {
        FlightMode mode = FlightMode.NONE;
        CanopySlot slot = CanopySlot.NONE;
        DeployPhase phase = DeployPhase.NONE;
        int phaseTicks;

        float prevInflation, inflation;
        float prevBank, bank;
        float prevControl, control;
        float prevSteer, steer;
        float prevTrack, track;
        float prevHeadDown, headDown;
        float prevHeading, heading;
        float prevPathPitch, pathPitch;
        float prevSpread, spread;
        float speed;
        boolean stalled;
        CanopyTrouble trouble = CanopyTrouble.NONE;
        /**
         * Defaults to the right side until a sample says otherwise.
         */
        float troubleSide = 1f;
        boolean bigEars;
        boolean groundHandling;
        boolean throttle;

        /**
         * Level time of the last update; the periodic sweep compares it against the current time.
         */
        long lastTick;
    }
}

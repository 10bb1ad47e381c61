/*
 * Validates the flight state and events that clients send, decides which flight modes and canopy
 * deployments a player may enter with the gear they wear, and applies the results: gear wear,
 * damage, criteria triggers, sounds and packets back to the client. register hooks it into
 * networking, the server tick, damage, death, respawn, world change and disconnect, and these
 * handlers read and change the per-player FlightSession from FlightHolder. Every server tick,
 * tickPlayer records each player's measured displacement into rolling sink and motion buffers.
 * Those buffers later set a floor under client-reported sink and speed in landings and impacts,
 * and feed the speed check. An event is first checked against the session, then its consequences
 * run with the mode from before the event, and only then does the mode change.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.gear.GearDamage;
import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.network.FlightEventPayload;
import com.yourname.updraft.network.FlightResetPayload;
import com.yourname.updraft.network.FlightStatePayload;
import com.yourname.updraft.network.LandingResultPayload;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.FlightModel;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.physics.LandingGrader;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5712;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side flight arbiter. Validates client-reported flight state and events, bounds what
 * it measures itself (observed descent and speed), and turns events into the consequences:
 * equipment wear, damage, criteria, and synced effects.
 */
public final class ServerFlight {

    /** Attachment the server sets while a player flies — simulated players included; it is
     *  synced to every client except the flyer's own. */
    public static final AttachmentType<FlightSync> SYNC = AttachmentRegistry.create(
        Updraft.id("flight"),
        b -> b.syncWith(FlightSync.STREAM_CODEC, AttachmentSyncPredicate.allButTarget()));

    /**
     * Compared with now minus lastStateTick in tickPlayer, and only for client-authoritative
     * flyers. At 20 ticks per second, 60 ticks is about three seconds.
     */
    private static final int STATE_TIMEOUT_TICKS = 60; // ~3 s of silence ends a flight
    /**
     * violationTicks rises by 2 on each implausible tick and falls by 1 otherwise, so from zero it
     * reaches 40 after 20 implausible ticks in a row. At that point exemptsMovementChecks stops
     * exempting and checkSpeed ends the flight.
     */
    private static final int VIOLATION_LIMIT = 40;
    /**
     * A LANDED event is refused unless the session has counted at least this many flight ticks
     * since the flight or deployment started.
     */
    private static final int MIN_LANDING_FLIGHT_TICKS = 10;
    /** Fraction of the horizontal speed counted in a wingsuit impact. */
    private static final double WINGSUIT_IMPACT_FORWARD = 0.75;
    /** Ticks after a flight during which fall damage is still suppressed. */
    private static final int FALL_GRACE_TICKS = 10;
    /** Server-side per-sample displacement beyond this means a teleport happened mid-flight. */
    private static final double TELEPORT_DISTANCE = 40.0;
    /** Reused sample for the periodic thermal check. */
    private static final WindSample THERMAL_SAMPLE = new WindSample();
    /**
     * Written to the rig's WET component on DRAGGED and WATER events. dry removes 10 to 120 of it
     * every 20 ticks, so 3600 lasts from 600 ticks at the fastest rate up to 7200 ticks at the
     * slowest.
     */
    private static final int WET_TICKS = 3600;

    /**
     * Only static members; never instantiated.
     */
    private ServerFlight() {}

    /**
     * Sets up every hook the class relies on. Events fired by the flight controller pass
     * session.mode as the mode at event time, so their consequences see the mode that is current
     * when the controller calls the sink.
     */
    public static void register() {
        // Events fired by the flight controller on the server apply their consequences here.
        FlightController.setServerSink(new FlightController.EventSink() {
            @Override
            public void event(class_1657 player, FlightSession session, FlightEvent event) {
                // Only server players get consequences; any other player type reaching the sink is
                // ignored.
                if (player instanceof class_3222 self) {
                    consequences(self, session, event, session.mode);
                }
            }

            @Override
            public void message(class_1657 player, String key) {
                if (player instanceof class_3222 self) {
                    tell(self, class_2561.method_43471(key));
                }
            }
        });

        // The supplier reads the config on each call instead of capturing the value once.
        FlightController.setSnagEnabled(() -> CommonConfig.get().treeSnags);

        // Both receivers return early for server-simulated pilots, whose state is computed on the
        // server.
        ServerPlayNetworking.registerGlobalReceiver(FlightStatePayload.TYPE,
            (payload, context) -> handleState(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(FlightEventPayload.TYPE,
            (payload, context) -> handleClientEvent(context.player(), payload.event()));

        ServerTickEvents.END_SERVER_TICK.register(ServerFlight::tick);

        // Death, respawn and disconnect clear with a null key, so no reset packet is sent. A world
        // change passes an empty key, so the client is always reset, even if no flight was active.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(ServerFlight::allowDamage);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) clear(player, null);
        });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> clear(newPlayer, null));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> clear(player, ""));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clear(handler.field_14140, null));

        // Vanilla elytra gliding is refused while any flight mode is active, so the two cannot run
        // at once. Entities that are not players are always allowed.
        EntityElytraEvents.ALLOW.register(entity ->
            !(entity instanceof class_1657 player) || !FlightHolder.of(player).mode.active());
    }

    // ---- access used by movement checks ----

    /** Server movement checks (speed/elytra/fly/fall) must not punish intentional flight. */
    public static boolean exemptsMovementChecks(class_3222 player) {
        FlightSession s = FlightHolder.of(player);
        // Both conditions must hold: the mode must exempt checks, and the violation count must
        // still be under the limit.
        return s.mode.exemptsMovementChecks() && s.violationTicks < VIOLATION_LIMIT;
    }

    private static boolean simulated(class_3222 player) {
        // A player who is not client-authoritative is a server-simulated pilot; their reports are
        // never read, and some counters and sounds treat them differently.
        return !SimulatedPilot.isClientAuthoritative(player);
    }

    /** True while the player still has a network handler. */
    static boolean online(class_3222 player) {
        return player.field_13987 != null;
    }

    /** Shows an action-bar message only to a player who is still connected (see {@link #online}). */
    static void tell(class_3222 player, class_2561 message) {
        if (online(player)) player.method_7353(message, true);
    }

    /**
     * Ends any flight: resets the session, stamps lastFlightTick so the fall-damage grace in
     * allowDamage counts from now, and removes the synced visual.
     */
    public static void clear(class_3222 player, String messageKey) {
        FlightSession s = FlightHolder.of(player);
        boolean wasActive = s.mode.active();
        s.resetFlight();
        s.lastFlightTick = player.method_37908().method_8510();
        player.removeAttached(SYNC);
        // a null key tells the client nothing; an empty key always resets it, a message key
        // only when a flight actually ended
        if (messageKey != null && (wasActive || messageKey.isEmpty()) && online(player)
                && ServerPlayNetworking.canSend(player, FlightResetPayload.TYPE)) {
            ServerPlayNetworking.send(player, new FlightResetPayload(messageKey));
        }
    }

    // ---- client → server ----

    private static void handleState(class_3222 player, FlightStatePayload payload) {
        if (simulated(player)) return; // server-simulated jumpers have no client state
        FlightSession s = FlightHolder.of(player);
        FlightSync sync = payload.sync();
        // Every packet, including inactive ones, refreshes the timeout stamp that tickPlayer
        // checks.
        s.lastStateTick = player.method_37908().method_8510();

        // An inactive report ends a running flight without a reset packet, since the client
        // already ended it, and starts the fall-damage grace.
        if (!sync.mode().active()) {
            if (s.mode.active()) {
                s.resetFlight();
                s.lastFlightTick = player.method_37908().method_8510();
            }
            player.removeAttached(SYNC);
            return;
        }
        // establish or switch the active flight mode (rejected if the gear isn't worn)
        if (sync.mode() != s.mode && !acceptMode(player, s, sync.mode())) {
            clear(player, "message.updraft.flight_rejected");
            return;
        }

        // Each velocity component passes through finite, so NaN becomes 0 and large values are
        // clamped.
        s.state.velocity.set(finite(payload.vx()), finite(payload.vy()), finite(payload.vz()));
        s.state.heading = sync.heading();
        s.state.bank = sync.bank();
        s.state.control = sync.control();
        // The canopy sound plays only on the transition into INFLATING, so repeated INFLATING
        // packets do not replay it. playOthers leaves out this flyer, whose own client plays it.
        if (sync.phase() == DeployPhase.INFLATING && s.state.phase != DeployPhase.INFLATING) {
            playOthers(player, UpdraftSounds.CANOPY_OPEN, 1.2F, 0.95F + player.method_59922().method_43057() * 0.1F);
        }
        s.state.phase = sync.phase();
        s.state.inflation = sync.inflation();
        s.slot = sync.slot();
        s.groundHandling = (sync.flags() & FlightSync.FLAG_GROUND) != 0;

        // re-broadcast the visual only when it changed
        FlightSync previous = player.getAttached(SYNC);
        // Re-attaching the sync value is what re-broadcasts it to other clients, so unchanged
        // visuals cause no sync traffic.
        if (!sync.visuallyEquals(previous)) player.setAttached(SYNC, sync);
    }

    /** A malformed client packet must not poison session physics with NaN/Infinity. */
    private static double finite(float v) {
        // Non-finite values become 0 and finite ones are clamped to [-150, 150]. Example: 200
        // gives 150, -Infinity gives 0, 12.5 stays 12.5.
        return Float.isFinite(v) ? Math.max(-150F, Math.min(150F, v)) : 0.0;
    }

    /**
     * Returns false and leaves the session untouched when the worn gear does not allow the mode.
     * On success, ticksInMode resets if the mode changes; a fresh flight (previous mode inactive)
     * resets exit height, distance, max speed and flight ticks; then the wing id and definition
     * are resolved for the new mode.
     */
    private static boolean acceptMode(class_3222 player, FlightSession s, FlightMode mode) {
        boolean ok = switch (mode) {
            // airborne (or already flying) with freefall gear or a glider
            case FREEFALL -> (!player.method_24828() || s.mode.active())
                && (GearLookup.hasFreefallGear(player) || !GearLookup.glider(player).method_7960());
            // CANOPY can only be reached after acceptDeploy has recorded a deployed slot, and only
            // while a rig is present.
            case CANOPY -> s.deployedSlot != CanopySlot.NONE && !GearLookup.rig(player).method_7960();
            case WINGSUIT -> (!player.method_24828() || s.mode.active()) && usable(GearLookup.wingsuit(player));
            case GLIDER -> usable(GearLookup.glider(player));
            case PARAGLIDER -> usable(GearLookup.paraglider(player));
            // SNAGGED and DRAGGED can only follow a mode under canopy.
            case SNAGGED -> s.mode.underCanopy() || s.mode == FlightMode.SNAGGED;
            case DRAGGED -> s.mode.underCanopy() || s.mode == FlightMode.DRAGGED;
            case NONE -> true;
        };
        if (!ok) return false;
        if (s.mode != mode) s.ticksInMode = 0;
        // This reads the old mode, so it must come before s.mode is assigned below.
        if (!s.mode.active()) { // fresh flight: reset tracking
            s.exitY = player.method_23318();
            s.distance = 0;
            s.maxSpeed = 0;
            s.flightTicks = 0;
        }
        s.mode = mode;
        // wingFor reads s.slot and s.deployedSlot, which decide between the main and the reserve
        // wing under canopy.
        s.wingId = wingFor(player, s, mode);
        s.wing = Wings.get(player.method_37908(), s.wingId);
        return true;
    }

    /** True when the player is within ~2.5 blocks of the ground (landing sanity). */
    private static boolean nearGround(class_3222 player) {
        // True when on the ground, or when the bounding box moved 2.5 blocks down would no longer
        // fit, meaning something solid lies within that distance.
        return player.method_24828()
            || !player.method_37908().method_8587(player,
                player.method_5829().method_1012(0, -2.5, 0));
    }

    private static boolean usable(class_1799 stack) {
        return !stack.method_7960() && GearItem.isUsable(stack);
    }

    /**
     * Under canopy the reserve wing is used if either the current or the deployed slot is RESERVE,
     * falling back to Wings.RESERVE_CANOPY when the rig profile has no reserve. The other gliding
     * modes use their gear's profile wing; FREEFALL and NONE use Wings.FREEFALL.
     */
    private static class_2960 wingFor(class_3222 player, FlightSession s, FlightMode mode) {
        return switch (mode) {
            case CANOPY, SNAGGED, DRAGGED -> {
                GearProfile profile = GearLookup.profile(GearLookup.rig(player));
                yield s.slot == CanopySlot.RESERVE || s.deployedSlot == CanopySlot.RESERVE
                    ? profile.reserve().orElse(Wings.RESERVE_CANOPY) : profile.wing();
            }
            case WINGSUIT -> GearLookup.profile(GearLookup.wingsuit(player)).wing();
            case GLIDER -> GearLookup.profile(GearLookup.glider(player)).wing();
            case PARAGLIDER -> GearLookup.profile(GearLookup.paraglider(player)).wing();
            default -> Wings.FREEFALL;
        };
    }

    /**
     * Three stages in a fixed order: gate the event against the session, apply consequences using
     * the mode from before the event, then make the server-side mode transition.
     */
    private static void handleClientEvent(class_3222 player, FlightEvent event) {
        if (simulated(player)) return; // never trust events for server-simulated jumpers
        FlightSession s = FlightHolder.of(player);
        FlightMode before = s.mode;
        // An event also counts as client activity for the state timeout.
        s.lastStateTick = player.method_37908().method_8510();

        // allowlist gates: an event must be plausible for the current flight state or switch
        // the mode legitimately
        switch (event.type()) {
            // The mode-switching events call acceptMode, which already switches the session; a
            // refusal clears and tells the client.
            case FREEFALL -> { if (!acceptMode(player, s, FlightMode.FREEFALL)) { clear(player, "message.updraft.flight_rejected"); return; } }
            case DEPLOY -> { if (!acceptDeploy(player, s, event.slot())) { clear(player, "message.updraft.not_packed"); return; } }
            // CUTAWAY, FOLD, SNAGGED, DRAGGED and COLLAPSE that do not fit the current mode are
            // dropped silently; the flight goes on.
            case CUTAWAY -> { if (s.mode != FlightMode.CANOPY && s.mode != FlightMode.SNAGGED && s.mode != FlightMode.DRAGGED) return; }
            case SPREAD -> { if (!acceptMode(player, s, FlightMode.WINGSUIT)) { clear(player, "message.updraft.flight_rejected"); return; } }
            case FOLD -> { if (s.mode != FlightMode.WINGSUIT) return; }
            case GLIDER_LAUNCH -> { if (!acceptMode(player, s, FlightMode.GLIDER)) { clear(player, "message.updraft.flight_rejected"); return; } }
            case PARAGLIDER_LAUNCH -> { if (!acceptMode(player, s, FlightMode.PARAGLIDER)) { clear(player, "message.updraft.flight_rejected"); return; } }
            case SNAGGED -> { if (!s.mode.underCanopy()) return; }
            case DRAGGED, COLLAPSE -> { if (!s.mode.underCanopy()) return; }
            case LANDED -> { // a landing needs an actual flight that ends near the ground
                // A refused landing clears the flight with a null key, so the client gets no reset
                // packet.
                if (!s.mode.active() || s.flightTicks < MIN_LANDING_FLIGHT_TICKS || !nearGround(player)) {
                    clear(player, null);
                    return;
                }
            }
            // Other types, including IMPACT, WATER, END and MALFUNCTION, are not gated.
            default -> { }
        }

        // Consequences run before the transitions below, so landing and impact handling still see
        // the session's wing, exit height and distance before resetFlight clears them.
        consequences(player, s, event, before);

        // server-authoritative mode transitions
        switch (event.type()) {
            case CUTAWAY -> {
                if (before == FlightMode.SNAGGED || before == FlightMode.DRAGGED) {
                    // cutting away a snagged or dragged canopy ends the flight
                    clear(player, null);
                } else {
                    // A cutaway from CANOPY drops to freefall with mainCutAway set; onDeploy later
                    // reads that flag to trigger the cutaway criterion when the reserve opens.
                    s.mainCutAway = true;
                    s.mode = FlightMode.FREEFALL;
                    s.slot = CanopySlot.NONE;
                    s.deployedSlot = CanopySlot.NONE;
                    s.wingId = Wings.FREEFALL;
                }
            }
            case FOLD -> {
                // Folding falls back to freefall if freefall gear is worn; otherwise the flight
                // ends.
                s.mode = GearLookup.hasFreefallGear(player) ? FlightMode.FREEFALL : FlightMode.NONE;
                s.wingId = Wings.FREEFALL;
                if (s.mode == FlightMode.NONE) clear(player, null);
            }
            case SNAGGED -> s.mode = FlightMode.SNAGGED;
            case DRAGGED -> s.mode = FlightMode.DRAGGED;
            case COLLAPSE -> {
                // mainCutAway stays true once set, and also becomes true when the collapsed slot
                // was MAIN.
                s.mainCutAway = s.mainCutAway || s.slot == CanopySlot.MAIN;
                s.mode = FlightMode.FREEFALL;
                s.slot = CanopySlot.NONE;
                s.deployedSlot = CanopySlot.NONE;
                s.wingId = Wings.FREEFALL;
                s.wing = Wings.get(player.method_37908(), Wings.FREEFALL);
            }
            case LANDED, IMPACT, WATER, END -> {
                // Terminal events reset the session and remove the visual, starting the
                // fall-damage grace. No reset packet is sent because the client sent the event.
                s.resetFlight();
                s.lastFlightTick = player.method_37908().method_8510();
                player.removeAttached(SYNC);
            }
            default -> { }
        }
        // Covers the transitions made in this method; acceptMode already resets the counter for
        // its own switches.
        if (s.mode != before) s.ticksInMode = 0;
    }

    /** True when this slot's canopy is packed (and a main is usable); then switches the session to canopy flight. */
    private static boolean acceptDeploy(class_3222 player, FlightSession s, CanopySlot slot) {
        class_1799 rig = GearLookup.rig(player);
        if (rig.method_7960() || slot == CanopySlot.NONE) return false;
        RigState state = GearLookup.rigState(rig);
        PackState pack = slot == CanopySlot.MAIN ? state.main() : state.reserve();
        if (pack != PackState.PACKED) return false;
        if (slot == CanopySlot.MAIN && !GearItem.isUsable(rig)) return false;
        // The flight-tick reset on a fresh flight lets onDeploy, which runs right after, count the
        // jump as a hop and pop.
        if (!s.mode.active()) { // opening straight from the pack (hop and pop)
            s.exitY = player.method_23318();
            s.flightTicks = 0;
            s.distance = 0;
        }
        s.mode = FlightMode.CANOPY;
        s.slot = slot;
        s.deployedSlot = slot;
        // deployedSlot is set before wingFor, so a reserve deployment resolves to the reserve
        // wing.
        s.wingId = wingFor(player, s, FlightMode.CANOPY);
        s.wing = Wings.get(player.method_37908(), s.wingId);
        return true;
    }

    // ---- external entry point ----

    /**
     * Applies the consequences of an externally-authored event, using the session's current mode.
     */
    public static void applyEvent(class_3222 player, FlightEvent event) {
        // No gating and no mode transition happen here; only the consequences of the event run,
        // using the current mode.
        FlightSession s = FlightHolder.of(player);
        consequences(player, s, event, s.mode);
    }

    // ---- consequences: wear, damage, criteria, synced effects ----

    /**
     * {@code modeAtEvent} is the mode the flyer was in when the event fired.
     */
    private static void consequences(class_3222 player, FlightSession s, FlightEvent event, FlightMode modeAtEvent) {
        class_3218 world = player.method_51469();
        switch (event.type()) {
            case DEPLOY -> onDeploy(player, s, event);
            case CUTAWAY -> {
                class_1799 rig = GearLookup.rig(player);
                if (!rig.method_7960()) {
                    // Marking the main CUT_AWAY makes acceptDeploy refuse the main until it is
                    // PACKED again, and onDeploy reads it for the cutaway criterion.
                    rig.method_57379(UpdraftComponents.RIG, GearLookup.rigState(rig).withMain(PackState.CUT_AWAY, 0));
                }
                playOthers(player, UpdraftSounds.CUTAWAY, 1.0F, 1.0F);
            }
            case SPREAD -> playOthers(player, UpdraftSounds.WINGSUIT_SPREAD, 0.9F, 1.0F);
            case GLIDER_LAUNCH -> { playOthers(player, UpdraftSounds.SAIL_LUFF, 0.8F, 1.1F); UpdraftCriteria.trigger(player, "hang_glider"); }
            case PARAGLIDER_LAUNCH -> playOthers(player, UpdraftSounds.SAIL_LUFF, 0.7F, 0.9F);
            case SNAGGED -> {
                UpdraftCriteria.trigger(player, "treetop_tangle");
                tell(player, class_2561.method_43469("message.updraft.snagged", class_2561.method_43472("key.updraft.cutaway")));
            }
            case DRAGGED -> {
                class_1799 rig = GearLookup.rig(player);
                // A drag soaks the rig exactly like a water landing; dry later reduces the value.
                if (!rig.method_7960()) rig.method_57379(UpdraftComponents.WET, WET_TICKS);
                UpdraftCriteria.trigger(player, "wet_landing");
                tell(player, class_2561.method_43469("message.updraft.dragged", class_2561.method_43472("key.updraft.cutaway")));
            }
            case COLLAPSE -> onCollapse(player, s, event);
            case LANDED -> onLanded(player, s, event, modeAtEvent);
            case IMPACT -> onImpact(player, s, event);
            case WATER -> {
                class_1799 rig = GearLookup.rig(player);
                if (!rig.method_7960()) rig.method_57379(UpdraftComponents.WET, WET_TICKS);
                UpdraftCriteria.trigger(player, "wet_landing");
            }
            case MALFUNCTION -> playOthers(player, UpdraftSounds.CANOPY_FLUTTER, 1.2F, 0.8F);
            default -> { }
        }
        if (event.type() == FlightEvent.Type.LANDED || event.type() == FlightEvent.Type.IMPACT) {
            world.method_43275(player, class_5712.field_28159, player.method_19538());
        }
    }

    private static void onCollapse(class_3222 player, FlightSession s, FlightEvent event) {
        playAt(player, UpdraftSounds.CUTAWAY, 1.0F, 0.7F);
        // The paraglider is chosen when the session is in PARAGLIDER mode at call time; otherwise
        // the rig takes the collapse.
        class_1799 gear = s.mode == FlightMode.PARAGLIDER
            ? GearLookup.paraglider(player) : GearLookup.rig(player);
        if (gear.method_7960()) return;
        // A flagged collapse counts as burned: it wears three tenths of the stack's method_7936
        // value, at least 1. Example: 250 gives 75; 3 gives 0, raised to 1.
        if (event.flag()) {
            GearDamage.wear(player.method_51469(), gear, Math.max(1, gear.method_7936() * 3 / 10));
            tell(player, class_2561.method_43471("message.updraft.canopy_burned"));
        } else {
            tell(player, class_2561.method_43471("message.updraft.canopy_collapsed"));
        }
        // a collapsed main counts as cut away
        CanopySlot slot = s.deployedSlot != CanopySlot.NONE ? s.deployedSlot : event.slot();
        if (slot == CanopySlot.MAIN && gear.method_57826(UpdraftComponents.RIG)) {
            gear.method_57379(UpdraftComponents.RIG,
                GearLookup.rigState(gear).withMain(PackState.CUT_AWAY, 0));
        }
    }

    private static void onDeploy(class_3222 player, FlightSession s, FlightEvent event) {
        class_1799 rig = GearLookup.rig(player);
        if (rig.method_7960()) return;
        // The state is read before the write below, so the cutaway check further down sees the
        // main's state from before this deployment.
        RigState state = GearLookup.rigState(rig);
        boolean reserve = event.slot() == CanopySlot.RESERVE;
        rig.method_57379(UpdraftComponents.RIG,
            reserve ? state.withReserve(PackState.UNPACKED, 0) : state.withMain(PackState.UNPACKED, 0));

        // Wear per deploy is scaled by effectiveWear and rounded. Example: 3 × 1.5 = 4.5, which
        // rounds to 5.
        WingDefinition wing = s.wing != null ? s.wing : Wings.get(player.method_37908(), wingFor(player, s, FlightMode.CANOPY));
        GearDamage.wear(player.method_51469(), rig,
            (int) Math.round(wing.wear().perDeploy() * CommonConfig.get().effectiveWear()));
        playOthers(player, UpdraftSounds.PILOT_CHUTE, 1.0F, 1.0F);
        // A main opened within 40 flight ticks (two seconds) of the flight starting counts as a
        // hop and pop.
        if (!reserve && s.flightTicks <= 40) UpdraftCriteria.trigger(player, "hop_and_pop");
        if (reserve && (s.mainCutAway || state.main() == PackState.CUT_AWAY)) {
            UpdraftCriteria.trigger(player, "cutaway");
        }
    }

    /** Peak observed descent rate over the recent samples (server-measured lower bound). */
    private static double observedSink(FlightSession s) {
        // Starts at 0 and every entry is non-negative, so the result is 0 when nothing was
        // recorded.
        double max = 0;
        for (double v : s.observedSink) max = Math.max(max, v);
        return max;
    }

    private static void onLanded(class_3222 player, FlightSession s, FlightEvent event, FlightMode mode) {
        // Modes that are not landable get no grade, damage, sound or criteria.
        if (!mode.landable()) return;
        CommonConfig config = CommonConfig.get();
        WingDefinition wing = s.wing != null ? s.wing
            : Wings.get(player.method_37908(), wingFor(player, s, mode));
        double sink = event.sink();
        if (!simulated(player)) {
            // substitute a capped server-observed sink when it clearly exceeds the client's claim
            double observed = observedSink(s);
            // Example: a client claims a sink of 10, so the threshold is 10 × 1.6 + 1.5 = 17.5.
            // Observed 15 keeps 10, observed 20 uses 20, and observed 80 is capped to 60.
            if (observed > sink * 1.6 + 1.5) sink = Math.min(observed, 60.0);
        }
        // a client-reported PLF only counts while the player is actually sneaking
        boolean plf = event.flag() && (simulated(player) || player.method_5715());

        LandingGrader.Tuning tuning = LandingGrader.Tuning.DEFAULT
            .withDamageMultiplier(config.effectiveLandingDamage());
        // The wing's forgiveness is multiplied by the config bonus before grading.
        LandingGrader.Result result = LandingGrader.grade(
            sink, event.horizontal(), wing.spec().landingForgiveness() * config.forgivenessBonus(),
            plf, tuning);
        // unless the landing was absurd, it leaves the player at least 1 HP
        float damage = result.damage();
        if (!result.absurd()) {
            // Example: with 5 health and a graded damage of 8, the damage becomes min(8, 4) = 4;
            // at 1 health or less it becomes 0.
            damage = Math.min(damage, Math.max(0F, player.method_6032() - 1F));
        }

        class_3218 world = player.method_51469();
        if (damage > 0) {
            player.method_5643(world.method_48963().method_48795(UpdraftDamageTypes.HARD_LANDING), damage);
        }
        if (result.slownessTicks() > 0) {
            // Amplifier 1 on a CRASH grade, 0 otherwise.
            player.method_6092(new class_1293(class_1294.field_5909,
                result.slownessTicks(), result.grade() == LandingGrade.CRASH ? 1 : 0));
        }
        // A glider landing below GOOD costs 12 durability on a crash and 4 otherwise.
        if (mode == FlightMode.GLIDER && !result.grade().isAtLeast(LandingGrade.GOOD)) {
            GearDamage.wear(world, GearLookup.glider(player), result.grade() == LandingGrade.CRASH ? 12 : 4);
        }

        // The roll sound takes priority; otherwise GOOD or better gets the soft sound.
        class_3414 sound = result.plfHelped() ? UpdraftSounds.LANDING_ROLL
            : result.grade().isAtLeast(LandingGrade.GOOD) ? UpdraftSounds.LANDING_SOFT
                : UpdraftSounds.LANDING_HARD;
        playAt(player, sound, 1.0F, 0.95F + player.method_59922().method_43057() * 0.1F);
        landingDust(player, result.impactSpeed());

        if (mode.underCanopy()) {
            UpdraftCriteria.trigger(player, "first_jump");
            if (mode == FlightMode.PARAGLIDER) UpdraftCriteria.trigger(player, "paraglider");
            if (result.grade() == LandingGrade.PERFECT && wing.visual().style() == WingDefinition.Style.RAM_AIR) {
                UpdraftCriteria.trigger(player, "perfect_flare");
            }
            // ground_rush needs the base canopy wing, a landing at most 80 blocks below the exit
            // height, and at least a GOOD grade.
            if (Wings.BASE_CANOPY.equals(s.wingId) && s.exitY - player.method_23318() <= 80 && result.grade().isAtLeast(LandingGrade.GOOD)) {
                UpdraftCriteria.trigger(player, "ground_rush");
            }
            // The balloon jump counts if the landing comes within 1800 ticks (90 seconds) of the
            // stored balloon tick.
            if (MathUtil.ticksSince(player.method_37908().method_8510(), s.balloonJumpTick) <= 20 * 90) {
                UpdraftCriteria.trigger(player, "balloon_jump");
                s.balloonJumpTick = Long.MIN_VALUE;
            }
        }
        if (result.plfHelped()) UpdraftCriteria.trigger(player, "rolling_with_it");
        if ((mode == FlightMode.GLIDER || mode == FlightMode.PARAGLIDER) && s.distance >= 1000) {
            UpdraftCriteria.trigger(player, "cross_country");
        }

        // Jump log and listeners get the full session, because handleClientEvent resets it only
        // after consequences return.
        JumpLog.record(player, s, mode, result.grade());
        LandingEvents.LANDED.invoker().onLanded(player, s, result, mode);
        // The result packet goes only to a connected client that registered the channel.
        if (online(player) && ServerPlayNetworking.canSend(player, LandingResultPayload.TYPE)) {
            ServerPlayNetworking.send(player, new LandingResultPayload(result.grade().ordinal(),
                (float) result.impactSpeed(), damage, result.plfHelped()));
        }
    }

    private static void onImpact(class_3222 player, FlightSession s, FlightEvent event) {
        // The impact is logged with no grade, before damage is applied.
        JumpLog.record(player, s, s.mode, null);
        // a client-authoritative flyer's sink is floored by the server-observed descent
        double sink = event.sink();
        // For client-authoritative flyers, both sink and horizontal speed get a floor from server
        // measurements, each capped at 90, so an under-report cannot lower the damage.
        if (!simulated(player)) sink = Math.max(sink, Math.min(observedSink(s), 90.0));
        double forward = s.mode == FlightMode.WINGSUIT ? WINGSUIT_IMPACT_FORWARD : 0.5;
        // likewise the horizontal speed is floored by the server-observed one
        double reported = event.horizontal();
        if (!simulated(player)) reported = Math.max(reported, Math.min(s.serverPrevHorizontalSpeed * 20, 90.0));
        forward *= reported;
        // Example: a wingsuit with sink 30 and horizontal 40 gives forward 0.75 × 40 = 30 and
        // impact √(900 + 900) ≈ 42.4.
        double impact = Math.sqrt(sink * sink + forward * forward);
        float damage = LandingGrader.freefallImpactDamage(impact, CommonConfig.get().effectiveLandingDamage());
        class_3218 world = player.method_51469();
        if (damage > 0) {
            player.method_5643(world.method_48963().method_48795(UpdraftDamageTypes.FREEFALL_IMPACT), damage);
        }
        playAt(player, UpdraftSounds.LANDING_HARD, 1.2F, 0.8F);
        landingDust(player, impact);
    }

    private static void landingDust(class_3222 player, double impact) {
        class_3218 world = player.method_51469();
        class_2338 below = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.2, player.method_23321());
        class_2680 ground = world.method_8320(below);
        if (!ground.method_26215()) {
            // Example: impact 5 gives 21 particles; impact 15 would give 51, capped at 40. No
            // particles are spawned when the block 0.2 below the feet is empty.
            int count = (int) Math.min(40, 6 + impact * 3);
            world.method_14199(new class_2388(class_2398.field_11217, ground),
                player.method_23317(), player.method_23318() + 0.1, player.method_23321(), count, 0.4, 0.05, 0.4, 0.15);
        }
    }

    private static void playAt(class_3222 player, class_3414 sound, float volume, float pitch) {
        // Passing no excluded player means the flyer hears this sound too.
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            sound, class_3419.field_15248, volume, pitch);
    }

    /**
     * Plays a flight sound around the flyer, leaving out a flyer whose own client runs the
     * flight. Server-simulated jumpers are included.
     */
    private static void playOthers(class_3222 player, class_3414 sound, float volume, float pitch) {
        class_1657 except = simulated(player) ? null : player;
        player.method_37908().method_43128(except, player.method_23317(), player.method_23318(), player.method_23321(),
            sound, class_3419.field_15248, volume, pitch);
    }

    // ---- tick: speed checks, wear, throttle, proximity, dry-out ----

    private static void tick(MinecraftServer server) {
        // Every online player is ticked first, then canopy collisions run once for the server.
        for (class_3222 player : server.method_3760().method_14571()) {
            tickPlayer(player);
        }
        CanopyCollisions.tick(server);
    }

    public static void tickPlayer(class_3222 player) {
        FlightSession s = FlightHolder.of(player);
        class_3218 world = player.method_51469();
        long now = world.method_8510();

        // per-tick displacement feeds the observed descent and motion records;
        // >40 blocks per tick is a teleport and must not read as speed
        double dx = player.method_23317() - s.serverPrevX;
        double dy = player.method_23318() - s.serverPrevY;
        double dz = player.method_23321() - s.serverPrevZ;
        // Comparing squared lengths with 40² = 1600 avoids a square root.
        boolean teleported = dx * dx + dy * dy + dz * dz > TELEPORT_DISTANCE * TELEPORT_DISTANCE;
        double horizontalSpeed = Math.sqrt(dx * dx + dz * dz);

        // server-measured descent record: client claims are checked against it, so an
        // under-report cannot hide a hard impact from the damage calculation
        System.arraycopy(s.observedSink, 0, s.observedSink, 1, s.observedSink.length - 1);
        s.observedSink[0] = teleported ? 0 : Math.max(0, -dy * 20.0);
        // Motion is stored as dx, dy, dz triples, newest first, so the shift is three slots.
        System.arraycopy(s.recentMotion, 0, s.recentMotion, 3, s.recentMotion.length - 3);
        s.recentMotion[0] = teleported ? 0 : dx;
        s.recentMotion[1] = teleported ? 0 : dy;
        s.recentMotion[2] = teleported ? 0 : dz;

        if (s.mode.active()) {
            if (teleported) {
                // These clears pass an empty key, so the client is always told to reset.
                clear(player, "");
            } else if (!player.method_5805() || player.method_7325() || player.method_31549().field_7479
                    || player.method_5765() || player.method_6128()) {
                clear(player, "");
            } else if (!simulated(player) && now - s.lastStateTick > STATE_TIMEOUT_TICKS) {
                clear(player, "");
            } else {
                player.method_38785();
                s.lastFlightTick = now;
                // Mode ticks, flight ticks and distance are counted here only for
                // client-authoritative flyers.
                if (!simulated(player)) {
                    s.ticksInMode++;
                    s.flightTicks++;
                    s.distance += horizontalSpeed;
                }
                checkSpeed(player, s);
                wallImpact(player, s, horizontalSpeed);
                wear(player, s);
                burnFuel(player, s);
                milestones(player, s);
                if (simulated(player)) {
                    // A simulated pilot has no client to report its visual, so the server builds
                    // it from the session and steering input.
                    FlightSync sync = FlightSync.of(s, (float) s.input.steer);
                    if (!sync.visuallyEquals(player.getAttached(SYNC))) player.setAttached(SYNC, sync);
                }
            }
        }
        // Violations also decay by one per tick outside flight.
        if (!s.mode.active() && s.violationTicks > 0) {
            s.violationTicks--;
        }
        // A server-simulated pilot has no client to end its visual, so it goes when its flight does.
        if (!s.mode.active() && simulated(player)) player.removeAttached(SYNC);
        // This is set after wallImpact has used the previous value. A zero after a teleport means
        // the next tick cannot read a speed loss.
        s.serverPrevHorizontalSpeed = teleported ? 0 : horizontalSpeed; // next sample's wall-speed baseline
        s.serverPrevX = player.method_23317();
        s.serverPrevY = player.method_23318();
        s.serverPrevZ = player.method_23321();

        class_1799 rig = GearLookup.rig(player);
        // Drying runs every tick, whether or not the player is flying.
        if (!rig.method_7960()) dry(player, rig);
    }

    /**
     * Movement-speed clamp: bounds the measured speed, averaged over the recent motion samples,
     * by a limit derived from the wing's fast polar. The allowance only decays slowly, and
     * sustained excess or an implausible climb ends the flight.
     */
    private static void checkSpeed(class_3222 player, FlightSession s) {
        // Example: a fast polar of speed 12 and sink 5 gives 13; the limit is then 13 × 1.6 + 30 =
        // 50.8 in a wingsuit, 13 × 2 + 30 = 56 under other wings, and always 100 in freefall.
        WingDefinition wing = s.wing != null ? s.wing : Wings.body(player.method_37908());
        double fast = Math.hypot(wing.polar().fast().speed(), wing.polar().fast().sink());
        double limit = switch (s.mode) {
            case FREEFALL -> 100;
            case WINGSUIT -> fast * 1.6 + 30;
            default -> fast * 2.0 + 30;
        };
        // The limit can fall by at most G × TICK_SECONDS per tick from the stored allowance, so
        // leaving fast freefall for canopy lowers it gradually instead of at once.
        limit = Math.max(limit, s.speedAllowance - FlightModel.G * FlightModel.TICK_SECONDS);
        s.speedAllowance = limit;
        int samples = s.recentMotion.length / 3;
        double sx = 0, sy = 0, sz = 0;
        for (int i = 0; i < samples; i++) {
            sx += s.recentMotion[i * 3];
            sy += s.recentMotion[i * 3 + 1];
            sz += s.recentMotion[i * 3 + 2];
        }
        // Summed displacement over the samples times 20 per second gives the mean velocity in
        // blocks per second; a mean climb above 25 is also implausible.
        double speed = Math.sqrt(sx * sx + sy * sy + sz * sz) * 20.0 / samples;
        double vertical = sy * 20.0 / samples; // m/s climb rate
        boolean implausible = speed > limit || vertical > 25;
        if (implausible) {
            // Implausible ticks count double against the single-tick decay.
            s.violationTicks += 2;
            if (s.violationTicks >= VIOLATION_LIMIT) {
                Updraft.LOGGER.warn("{} moved implausibly fast for Updraft {} flight ({} m/s); ending flight",
                    player.method_7334().getName(), s.mode, Math.round(speed));
                clear(player, "message.updraft.flight_rejected");
            }
        } else if (s.violationTicks > 0) {
            s.violationTicks--;
        }
    }

    /** Damages a flyer whose horizontal speed dropped abruptly against a wall. */
    private static void wallImpact(class_3222 player, FlightSession s, double horizontalSpeed) {
        if (player.field_5976 && s.mode != FlightMode.SNAGGED) {
            // Speeds are in blocks per tick. Example: 1.0 falling to 0.2 loses 0.8, giving 0.8 ×
            // 10 - 3 = 5 damage and the hard sound; a loss of 0.3 or less causes none. Snagged
            // flyers take no wall damage.
            double lost = s.serverPrevHorizontalSpeed - horizontalSpeed;
            float damage = (float) (lost * 10.0 - 3.0);
            if (damage > 0) {
                class_3218 world = player.method_51469();
                player.method_5643(world.method_48963().method_48828(), damage);
                playAt(player, damage > 4.0F ? UpdraftSounds.LANDING_HARD : UpdraftSounds.LANDING_SOFT, 1.0F, 1.0F);
            }
        }
    }

    private static void wear(class_3222 player, FlightSession s) {
        class_1799 gear = switch (s.mode) {
            case WINGSUIT -> GearLookup.wingsuit(player);
            case GLIDER -> GearLookup.glider(player);
            case PARAGLIDER -> GearLookup.paraglider(player);
            case CANOPY, SNAGGED -> GearLookup.rig(player);
            default -> class_1799.field_8037;
        };
        if (!gear.method_7960() && s.wing != null) {
            // Spread over 1200 ticks per minute, with the fraction kept in the accumulator.
            // Example: perMinute 6 with wear 1.0 adds 0.005 per tick, one point every 200 ticks.
            // Modes not listed above, such as DRAGGED, cause no wear.
            s.wearAccumulator += s.wing.wear().perMinute() / 1200.0 * CommonConfig.get().effectiveWear();
            if (s.wearAccumulator >= 1.0) {
                int whole = (int) s.wearAccumulator;
                s.wearAccumulator -= whole;
                GearDamage.wear(player.method_51469(), gear, whole);
            }
        }
    }

    private static void burnFuel(class_3222 player, FlightSession s) {
        if (s.mode != FlightMode.PARAGLIDER) return;
        // simulated flyers use the server-side input; others report the throttle in their synced flags
        boolean throttle;
        if (simulated(player)) {
            throttle = s.input.throttle > 0;
        } else {
            FlightSync sync = player.getAttached(SYNC);
            // FLAG_THROTTLE in the synced flags carries the client's throttle.
            throttle = sync != null && (sync.flags() & FlightSync.FLAG_THROTTLE) != 0;
        }
        // The counter advances only while the throttle is on, and every 20th such tick burns 20
        // fuel. Example: 30 fuel becomes 10; the next burn reaches 0 and refills from takeFuel,
        // capped at MAX_FUEL.
        if (throttle && ++s.throttleTicks >= 20) {
            s.throttleTicks = 0;
            class_1799 pack = GearLookup.paraglider(player);
            if (pack.method_57826(UpdraftComponents.FUEL) && !player.method_56992()) {
                int fuel = Math.max(0, ParamotorItem.fuel(pack) - 20);
                if (fuel == 0) fuel = Math.min(ParamotorItem.MAX_FUEL, ParamotorItem.takeFuel(player));
                pack.method_57379(UpdraftComponents.FUEL, fuel);
            }
        }
    }

    private static void milestones(class_3222 player, FlightSession s) {
        // ---- criteria scanners ----
        if (s.mode == FlightMode.FREEFALL && observedSink(s) >= 52.0) {
            UpdraftCriteria.trigger(player, "terminal");
        }
        // The equality test fires once per wingsuit stint, exactly 200 ticks (ten seconds) in.
        if (s.mode == FlightMode.WINGSUIT && s.ticksInMode == 200) {
            UpdraftCriteria.trigger(player, "spread_wings");
        }

        // ---- proximity data; speed comes from the server-observed position delta ----
        double observed = observedSpeed(s);
        // Peak speed and proximity scoring use the server-measured mean speed, not the client's
        // reported speed.
        s.serverMaxSpeed = Math.max(s.serverMaxSpeed, observed);
        if (s.mode == FlightMode.FREEFALL || s.mode == FlightMode.WINGSUIT) s.freefallTicks++;
        if (s.mode == FlightMode.WINGSUIT) {
            s.flownWingsuit = true;
            s.proximityScore += ProximityScore.tickPoints(observed,
                ProximityScore.nearestTerrain(player.method_37908(), player));
            if (s.gapCooldown > 0) s.gapCooldown--;
        }

        // ---- proximity: fast flight held close to terrain ----
        if (s.mode == FlightMode.WINGSUIT) {
            double speed = observed;
            // Proximity needs 60 ticks in a row at 32 or more with terrain inside the 2-block
            // cube; any miss restarts the count.
            if (speed >= 32 && nearTerrain(player, 2)) {
                if (++s.proximityTicks == 60) UpdraftCriteria.trigger(player, "proximity");
            } else {
                s.proximityTicks = 0;
            }
            // flying through a gap: criterion, plus a score bonus at most every 10 ticks
            if (speed >= ProximityScore.MIN_SPEED && ProximityScore.inGap(player.method_37908(), player, s.state.heading)) {
                UpdraftCriteria.trigger(player, "thread_the_needle");
                // The bonus cooldown allows the gap bonus at most once every 10 ticks, while the
                // criterion is triggered on every qualifying tick.
                if (s.gapCooldown == 0) {
                    s.proximityScore += ProximityScore.GAP_BONUS;
                    s.gapCooldown = 10;
                }
            }
        } else {
            s.proximityTicks = 0;
        }
        // ---- thermal rider: glider/paraglider climbing a thermal, checked every 10 ticks ----
        if ((s.mode == FlightMode.GLIDER || s.mode == FlightMode.PARAGLIDER)
                && player.field_6012 % 10 == 0) {
            thermalClimb(player, s);
        } else if (s.mode != FlightMode.GLIDER && s.mode != FlightMode.PARAGLIDER) {
            s.thermalBaseY = Double.NaN; // leaving glider flight drops the climb
        }
    }

    /** Mean speed over the recent motion samples. */
    static double observedSpeed(FlightSession s) {
        // Example: three samples of dx 1 sum to 3, and 3 × 20 / 3 = 20 blocks per second.
        int samples = s.recentMotion.length / 3;
        double sx = 0, sy = 0, sz = 0;
        for (int i = 0; i < samples; i++) {
            sx += s.recentMotion[i * 3];
            sy += s.recentMotion[i * 3 + 1];
            sz += s.recentMotion[i * 3 + 2];
        }
        return Math.sqrt(sx * sx + sy * sy + sz * sz) * 20.0 / samples;
    }

    /** True when any solid collision box lies within a `range`-block cube of the player. */
    private static boolean nearTerrain(class_3222 player, int range) {
        // For range 2 this tests 5 × 5 × 5 = 125 positions around the block position, reusing one
        // mutable position, and returns at the first non-empty collision shape.
        class_2338 centre = player.method_24515();
        class_3218 world = player.method_51469();
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                for (int dz = -range; dz <= range; dz++) {
                    pos.method_25504(centre, dx, dy, dz);
                    if (!world.method_8320(pos).method_26220(world, pos).method_1110()) return true;
                }
            }
        }
        return false;
    }

    /**
     * "Thermal Rider": triggers once the flyer has climbed 100 m above the lowest point reached
     * while in thermal lift; the climb is dropped after more than 200 ticks without lift.
     */
    private static void thermalClimb(class_3222 player, FlightSession s) {
        // One shared sample object is overwritten on each call instead of allocating a new one.
        WindSample sample = THERMAL_SAMPLE;
        Winds.get(player.method_37908()).sample(player.method_23317(), player.method_23318(),
            player.method_23321(), 0, sample);
        // A thermal value of 0.5 or more counts as lift and moves the base down to the lowest
        // height seen.
        if (sample.thermal >= 0.5) {
            s.thermalLostTicks = 0;
            if (Double.isNaN(s.thermalBaseY) || player.method_23318() < s.thermalBaseY) {
                s.thermalBaseY = player.method_23318(); // lowest point of this climb
            }
        } else if (!Double.isNaN(s.thermalBaseY)) {
            s.thermalLostTicks += 10; // this runs every 10 ticks
            // Lost ticks grow by 10 per check, so the climb is dropped on the 21st check in a row
            // without lift. Example: a base at 60 reaching 160 while lift continues triggers the
            // criterion.
            if (s.thermalLostTicks > 200) s.thermalBaseY = Double.NaN; // lift lost >10 s
        }
        if (!Double.isNaN(s.thermalBaseY)
                && player.method_23318() - s.thermalBaseY >= 100.0) {
            UpdraftCriteria.trigger(player, "thermal_rider");
        }
    }

    private static void dry(class_3222 player, class_1799 rig) {
        int wet = rig.method_57825(UpdraftComponents.WET, 0);
        // The stored value is reduced only every 20 ticks, when field_6012 is a multiple of 20.
        if (wet <= 0 || player.field_6012 % 20 != 0) return;
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();
        if (world.method_8520(pos) || player.method_5799()) return; // soaking, not drying
        // The base rate is 40 when both world conditions hold and 10 otherwise; fire on the player
        // or a tagged block below adds 80, so the most is 120 per step.
        int rate = world.method_8311(pos) && world.method_8530() ? 40 : 10;
        if (player.method_5809() || world.method_8320(pos.method_10074()).method_26164(class_3481.field_23799)) rate += 80;
        wet = Math.max(0, wet - rate);
        // At zero the component is removed rather than stored as 0.
        if (wet == 0) {
            rig.method_57381(UpdraftComponents.WET);
        } else {
            rig.method_57379(UpdraftComponents.WET, wet);
        }
    }

    /** Cancels fall damage during a flight and for a short grace period after it. */
    private static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        // Only server players and damage sources in the field_42250 tag are considered; everything
        // else passes.
        if (!(entity instanceof class_3222 player) || !source.method_48789(class_8103.field_42250)) {
            return true;
        }
        FlightSession s = FlightHolder.of(player);
        // Damage is blocked while flying and until more than FALL_GRACE_TICKS have passed since
        // lastFlightTick. tickPlayer stamps that every active tick and clear stamps it when a
        // flight ends, so the grace counts from the last tick of flight.
        return !s.mode.active()
            && MathUtil.ticksSince(player.method_37908().method_8510(), s.lastFlightTick) > FALL_GRACE_TICKS;
    }

}

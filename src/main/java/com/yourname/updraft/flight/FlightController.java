/*
 * Advances one player's flight by one tick on whichever side calls travel. It checks whether
 * flight may run, enters or leaves modes from the pilot's intent and equipped gear, then steps the
 * physics model. The model's displacement goes through the engine's own movement, so collisions
 * still apply. All per-player state lives in the FlightSession from FlightHolder, and every helper
 * reads and changes it. Model velocities are in blocks per second and are divided by 20 before the
 * engine gets them, since its motion is per tick. Events and messages leave through a client or
 * server EventSink; mode changes go through switchMode, end, or the direct assignments in
 * enterWater and snag.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.FlightInput;
import com.yourname.updraft.physics.FlightModel;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.physics.WingKind;
import com.yourname.updraft.physics.WingSpec;
import com.yourname.updraft.wind.Winds;

import java.util.function.BooleanSupplier;
import java.util.function.ToDoubleFunction;

import net.minecraft.class_1304;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3611;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_6862;

/**
 * Runs the flight simulation for a player. Both sides run it; events and
 * messages go through a side-specific sink. Gear reads come through
 * {@link GearLookup}.
 */
public final class FlightController {

    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private FlightController() {}

    // -------------------------------------------------------------------
    // Event sinks and rule hooks
    // -------------------------------------------------------------------

    public interface EventSink {
        /** Report a flight event. */
        void event(class_1657 player, FlightSession s, FlightEvent event);
        /** Show a translatable message by key. */
        void message(class_1657 player, String key);
    }

    /**
     * The default sink discards every event and message, so the controller runs even when no sink
     * has been registered.
     */
    private static final EventSink NONE_SINK = new EventSink() {
        @Override public void event(class_1657 p, FlightSession s, FlightEvent e) {}
        @Override public void message(class_1657 p, String key) {}
    };
    /**
     * Both sinks are static and shared by every player on that side; sink(player) picks between
     * them on each call.
     */
    private static EventSink clientSink = NONE_SINK;
    private static EventSink serverSink = NONE_SINK;

    public static void setClientSink(EventSink sink) { clientSink = sink; }
    public static void setServerSink(EventSink sink) { serverSink = sink; }

    /**
     * By default every player auto-deploys at 60 blocks above ground; handleModeInput treats a
     * value of zero or less as auto-deploy turned off.
     */
    private static ToDoubleFunction<class_1657> autoDeployHeight = p -> 60;
    /**
     * By default canopies snag; canopyInLeaves asks this supplier each time it runs, so a
     * replacement applies from the next check.
     */
    private static BooleanSupplier snagEnabled = () -> true;

    /** Height above ground below which an auto-deploy rig opens during freefall. */
    public static void setAutoDeployHeight(ToDoubleFunction<class_1657> deployHeight) {
        // Read through autoDeployHeight(player) on each freefall tick, so a replaced function
        // takes effect on the next tick.
        autoDeployHeight = deployHeight;
    }

    /** Whether canopies snag in leaves. */
    public static void setSnagEnabled(BooleanSupplier enabled) { snagEnabled = enabled; }

    private static EventSink sink(class_1657 player) {
        // When the level's method_8608 result is true the client sink is chosen, otherwise the
        // server sink; travel uses the same side test at its top.
        return player.method_37908().method_8608() ? clientSink : serverSink;
    }

    static void emit(class_1657 player, FlightSession s, FlightEvent event) {
        // Package-visible so other flight classes report through the same side-aware sink.
        sink(player).event(player, s, event);
    }

    // -------------------------------------------------------------------
    // Entry point: one simulation update per tick
    // -------------------------------------------------------------------

    /** @return true if a flight update ran, false to let vanilla movement run. */
    public static boolean travel(class_1657 player) {
        // The server skips players whose client simulates them itself.
        if (!player.method_37908().method_8608() && SimulatedPilot.isClientAuthoritative(player)) return false;
        // The session and its intent are the shared state for the whole tick; every helper below
        // reads keys from s.intent and writes its results back into s.
        FlightSession s = FlightHolder.of(player);
        PilotIntent in = s.intent;
        try {
            // Counts ticks since the last sneak press for the PLF window in touchdown. The cap of
            // 1000 stops unbounded growth on long flights and stays far above PLF_WINDOW_TICKS.
            s.ticksSinceSneak = in.sneakPressed ? 0 : Math.min(s.ticksSinceSneak + 1, 1000);

            // When flight is not allowed, an active flight ends at once and false hands movement
            // back to vanilla.
            if (!mayFly(player)) {
                if (s.mode.active()) handleBlocked(player, s);
                s.airTicks = 0;
                return false;
            }

            // A tick counts as airborne only when none of the four player checks holds. Any one of
            // them resets airTicks, so entry rules that need several airborne ticks start over.
            boolean leftGround = !player.method_24828() && !player.method_5799() && !player.method_5771()
                && !player.method_6101();
            s.airTicks = leftGround ? s.airTicks + 1 : 0;
            // Computed before mode entry because genuinelyFalling, launchAtFlyingSpeed and
            // auto-deploy all read it on this same tick.
            s.heightAboveGround = heightAboveGround(player);

            // Ground launch: begin inflating on the ground, before any mode is entered.
            if (!s.mode.active() && in.deployPressed && player.method_24828()) {
                // Runs before the branch below, so a successful start sets groundHandling and
                // groundHandle already runs on this tick.
                startGroundLaunch(player, s);
            }
            if (s.mode == FlightMode.PARAGLIDER && s.groundHandling) {
                groundHandle(player, s);
                // While ground handling continues, false lets vanilla walking move the pilot. Once
                // groundHandle hands over to flight, the tick falls through to the simulation
                // below without calling handleModeInput.
                if (s.groundHandling || !s.mode.active()) return false;
            } else if (!s.mode.active()) {
                tryEnter(player, s);
            } else {
                handleModeInput(player, s);
            }
            // tryEnter may not have entered any mode, and handleModeInput may have ended the
            // flight.
            if (!s.mode.active()) return false;

            if (s.mode == FlightMode.DRAGGED) {
                // Checked before the fluid test because a dragged pilot is meant to be in water.
                // waterDrag moves the player itself, so true is returned while the mode stays
                // active.
                waterDrag(player, s);
                return s.mode.active();
            }
            // Water or lava ends the flight unless the canopy drags the pilot.
            if (inFluid(player, class_3486.field_15517) || inFluid(player, class_3486.field_15518)) {
                // enterWater either switches to DRAGGED or ends the flight. Returning true only
                // for DRAGGED keeps vanilla movement off while the pilot is towed.
                enterWater(player, s);
                return s.mode == FlightMode.DRAGGED;
            }
            if (s.mode == FlightMode.SNAGGED) {
                // A snagged pilot is held by resetting motion and fall distance every tick. Only
                // the SNAGGED case in handleModeInput, which ran earlier this tick, can release
                // it.
                player.method_18799(class_243.field_1353);
                player.method_38785();
                s.ticksInMode++;
                return true;
            }
            simulate(player, s);
            return true;
        } finally {
            // Placed in finally so clearEdges runs on every return path, the early returns above
            // included.
            in.clearEdges();
        }
    }

    private static boolean mayFly(class_1657 player) {
        // Any of these player states blocks flight whatever the gear; otherwise the level's Winds
        // object decides through flightAllowed.
        if (!player.method_5805() || player.method_7325()
            || player.method_31549().field_7479 || player.method_6128() || player.method_5765()) {
            return false;
        }
        return Winds.get(player.method_37908()).flightAllowed();
    }

    private static void handleBlocked(class_1657 player, FlightSession s) {
        // A pilot under a canopy who is stopped while in water gets WATER rather than END.
        if (s.mode.underCanopy() && player.method_5799()) end(player, s, FlightEvent.of(FlightEvent.Type.WATER));
        else end(player, s, FlightEvent.of(FlightEvent.Type.END));
    }

    // -------------------------------------------------------------------
    // Mode entry (air)
    // -------------------------------------------------------------------

    private static void tryEnter(class_1657 player, FlightSession s) {
        // Two airborne ticks are required, so a step off a block edge does not trigger an entry
        // rule right away.
        if (s.airTicks < 2) return;
        PilotIntent in = s.intent;
        class_243 dm = player.method_18798();
        // Engine motion is per tick; multiplying by 20 gives blocks per second, the unit of every
        // threshold below.
        double vy = dm.field_1351 * 20.0;
        double horizontal = dm.method_37267() * 20.0;

        class_1799 glider = GearLookup.glider(player);
        // Glider entry is checked first. The pilot can press jump while not rising faster than
        // 0.5, or it starts on its own after more than 6 airborne ticks when moving faster than 3
        // horizontally and sinking faster than 2.
        if (!glider.method_7960() && GearItem.isUsable(glider) && vy < 0.5 && (in.jumpPressed
            || (s.airTicks > 6 && horizontal > 3.0 && vy < -2.0))) {
            beginFlight(player, s);
            switchMode(player, s, FlightMode.GLIDER, GearLookup.profile(glider).wing());
            // Called after switchMode, so the glider's spec and the velocity taken by beginFlight
            // are already in the session.
            launchAtFlyingSpeed(s, s.wing.spec(), horizontal);
            emit(player, s, FlightEvent.of(FlightEvent.Type.GLIDER_LAUNCH));
            return;
        }
        // Deploy only when genuinely falling, with a rig or a paraglider to open.
        if (in.deployPressed && genuinelyFalling(s, vy)
            && (!GearLookup.rig(player).method_7960() || !GearLookup.paraglider(player).method_7960())) {
            beginFlight(player, s);
            // Freefall is entered first. If deploy then fails, for example because the rig is not
            // packed, the pilot stays in freefall instead of having no mode.
            switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
            emit(player, s, FlightEvent.of(FlightEvent.Type.FREEFALL));
            deploy(player, s, false);
            return;
        }
        class_1799 wingsuit = GearLookup.wingsuit(player);
        // Wingsuit entry needs the jump press, more than 4 airborne ticks and a sink faster than
        // 2.
        if (in.jumpPressed && !wingsuit.method_7960() && GearItem.isUsable(wingsuit)
            && s.airTicks > 4 && vy < -2.0) {
            beginFlight(player, s);
            spreadWings(player, s, wingsuit);
            return;
        }
        // Fast fall with freefall gear: enter freefall.
        if (vy < -9.0 && GearLookup.hasFreefallGear(player)) {
            // An automatic entry with no key press, once the pilot sinks faster than 9 while
            // carrying freefall gear.
            beginFlight(player, s);
            switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
            emit(player, s, FlightEvent.of(FlightEvent.Type.FREEFALL));
        }
    }

    // -------------------------------------------------------------------
    // Mode-specific input handling (pre-physics)
    // -------------------------------------------------------------------

    /** Sink rate (m/s) past which a fall with freefall gear enters freefall. */
    public static final double FREEFALL_ENTRY_SINK = 9.0;
    /** Ticks the cutaway key must be held. */
    public static final int CUTAWAY_HOLD_TICKS = 10;
    /** Stall time after which a flown wingsuit folds. */
    public static final double WINGSUIT_STALL_FOLD = 1.0;

    private static boolean genuinelyFalling(FlightSession s, double vy) {
        // Needs more than 4 airborne ticks, a sink faster than 3 and more than 3 blocks of height.
        // An unknown (NaN) height counts as high enough, so unloaded terrain does not block a
        // deploy.
        return s.airTicks > 4 && vy < -3.0
            && (Double.isNaN(s.heightAboveGround) || s.heightAboveGround > 3.0);
    }

    private static void handleModeInput(class_1657 player, FlightSession s) {
        PilotIntent in = s.intent;
        // Arrow cases do not fall through. Each case handles only its own mode's keys and gear
        // checks, and all of them run before the physics step.
        switch (s.mode) {
            case FREEFALL -> {
                // No freefall gear and no glider left: the flight ends.
                if (!GearLookup.hasFreefallGear(player) && GearLookup.glider(player).method_7960()) {
                    // With neither freefall gear nor a glider there is nothing left to fly, so the
                    // session ends instead of staying in freefall.
                    end(player, s, FlightEvent.of(FlightEvent.Type.END));
                    return;
                }
                if (in.deployPressed) { deploy(player, s, false); return; }
                class_1799 wingsuit = GearLookup.wingsuit(player);
                if (in.jumpPressed && !wingsuit.method_7960() && GearItem.isUsable(wingsuit)) {
                    spreadWings(player, s, wingsuit);
                    return;
                }
                class_1799 rig = GearLookup.rig(player);
                // Auto-deploy needs a rig whose main is not cut away and whose autoDeploy flag is
                // set. It also needs vertical motion below -0.5 blocks per tick, which is a sink
                // faster than 10 blocks per second.
                if (!rig.method_7960() && !s.mainCutAway && GearLookup.rigState(rig).autoDeploy()
                    && player.method_18798().field_1351 < -0.5) {
                    double configured = autoDeployHeight(player);
                    // With a predicted safe deploy height, open at least 10 m above it.
                    double needed = Double.isNaN(s.safeDeployHeight) ? configured
                        : Math.max(configured, s.safeDeployHeight + 10.0);
                    // Example: with configured 60 and a predicted safe height of 55, needed is 65,
                    // so the rig deploys below 65 blocks. A configured value of zero or less turns
                    // this off, and a NaN height never triggers it.
                    if (configured > 0 && !Double.isNaN(s.heightAboveGround) && s.heightAboveGround < needed) {
                        deploy(player, s, true);
                    }
                }
            }
            case WINGSUIT -> {
                class_1799 wingsuit = GearLookup.wingsuit(player);
                if (wingsuit.method_7960() || !GearItem.isUsable(wingsuit)) { fold(player, s); return; }
                if (in.deployPressed) { deploy(player, s, false); return; }
                // Jump folds; once flying speed was reached, a sustained stall folds too.
                if (s.state.airspeed >= s.wing.spec().stallSpeed()) s.wingFlown = true;
                // wingFlown latches once airspeed reaches stall speed. The stall-time fold
                // therefore applies only after the suit has really flown, not during the slow
                // start after spreading.
                if (in.jumpPressed || (s.wingFlown && s.state.stallTime > WINGSUIT_STALL_FOLD)) {
                    fold(player, s);
                    return;
                }
            }
            case CANOPY -> {
                if (GearLookup.rig(player).method_7960()) {
                    end(player, s, FlightEvent.of(FlightEvent.Type.END));
                    return;
                }
                if (in.cutawayHeld) {
                    // The fold only fires when the counter equals CUTAWAY_HOLD_TICKS exactly, so
                    // it fires once per hold. After the cutaway, switchMode sets the counter back
                    // to zero.
                    s.cutawayHoldTicks++;
                    if (s.cutawayHoldTicks == CUTAWAY_HOLD_TICKS) cutaway(player, s);
                } else s.cutawayHoldTicks = 0;
            }
            case PARAGLIDER -> {
                if (GearLookup.paraglider(player).method_7960()) {
                    end(player, s, FlightEvent.of(FlightEvent.Type.END));
                    return;
                }
                // Deploy toggles big ears once the wing is open.
                if (in.deployPressed && s.state.phase == DeployPhase.OPEN) {
                    // Toggles once per deploy press, and only while the wing is open; a press
                    // during inflation does nothing.
                    s.bigEars = !s.bigEars;
                    sink(player).message(player, s.bigEars ? "message.updraft.big_ears_in"
                        : "message.updraft.big_ears_out");
                }
            }
            case GLIDER -> {
                class_1799 glider = GearLookup.glider(player);
                if (glider.method_7960() || !GearItem.isUsable(glider)) {
                    // A lost or worn-out glider drops into freefall when the pilot has freefall
                    // gear, so a canopy can still be deployed afterwards.
                    if (GearLookup.hasFreefallGear(player)) {
                        switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
                        emit(player, s, FlightEvent.of(FlightEvent.Type.FREEFALL));
                    } else {
                        end(player, s, FlightEvent.of(FlightEvent.Type.END));
                    }
                }
            }
            case SNAGGED -> {
                if (in.cutawayHeld) {
                    s.cutawayHoldTicks++;
                    // Cutting free of a snag resets the session directly rather than through end,
                    // so lastFlightTick is not written on this path.
                    if (s.cutawayHoldTicks == CUTAWAY_HOLD_TICKS) {
                        emit(player, s, new FlightEvent(FlightEvent.Type.CUTAWAY, CanopySlot.MAIN, 0, 0, false));
                        s.resetFlight();
                    }
                } else s.cutawayHoldTicks = 0;
                // Untangle: let go and drop, or touch the ground.
                if (in.sneakPressed || player.method_24828()) end(player, s, FlightEvent.of(FlightEvent.Type.END));
            }
            default -> {}
        }
    }

    private static double autoDeployHeight(class_1657 player) {
        // Calls the hook installed through setAutoDeployHeight for this player.
        return autoDeployHeight.applyAsDouble(player);
    }

    // -------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------

    /** Deploys the main canopy, or the reserve if the main is not available. */
    public static boolean deploy(class_1657 player, FlightSession s, boolean auto) {
        // Called for a key press, for auto-deploy and from tryEnter. When nothing can open it
        // returns false with a message and leaves the current mode unchanged.
        class_1799 rig = GearLookup.rig(player);
        if (rig.method_7960()) {
            // No rig: a usable paraglider opens instead.
            class_1799 pack = GearLookup.paraglider(player);
            // Paraglider path. switchMode marks paragliders open at once, so startDeployment and
            // the INFLATING phase are applied afterwards to make the wing inflate instead.
            if (!pack.method_7960() && GearItem.isUsable(pack)) {
                switchMode(player, s, FlightMode.PARAGLIDER, GearLookup.profile(pack).wing());
                FlightModel.startDeployment(s.state, s.wing.spec(), 0);
                s.state.phase = DeployPhase.INFLATING;
                emit(player, s, FlightEvent.of(FlightEvent.Type.PARAGLIDER_LAUNCH));
                return true;
            }
            sink(player).message(player, "message.updraft.no_rig");
            return false;
        }

        RigState state = GearLookup.rigState(rig);
        GearProfile profile = GearLookup.profile(rig);
        boolean usable = GearItem.isUsable(rig);
        CanopySlot slot;
        class_2960 wing;
        // The main needs to be not cut away, packed and usable. The reserve below only needs to be
        // packed and present, so a worn-out rig still opens its reserve.
        if (!s.mainCutAway && state.main() == PackState.PACKED && usable) {
            slot = CanopySlot.MAIN;
            wing = profile.wing();
        } else if (state.reserve() == PackState.PACKED && profile.reserve().isPresent()) {
            slot = CanopySlot.RESERVE;
            wing = profile.reserve().get();
        } else {
            // Messages are chosen in this order: worn out, then no_reserve when the main is
            // already gone, otherwise not_packed. Example: a usable rig whose main was cut away
            // and whose reserve is spent gets no_reserve.
            sink(player).message(player, !usable ? "message.updraft.rig_worn_out"
                : state.main() == PackState.CUT_AWAY || s.mainCutAway ? "message.updraft.no_reserve"
                : "message.updraft.not_packed");
            return false;
        }

        switchMode(player, s, FlightMode.CANOPY, wing);
        // switchMode leaves slot untouched for CANOPY, so it is assigned here, after the mode
        // change.
        s.slot = slot;
        // The last argument is a random value in [-1, 1), made by doubling a draw from [0, 1) and
        // subtracting 1.
        FlightModel.startDeployment(s.state, s.wing.spec(), player.method_59922().method_43058() * 2.0 - 1.0);
        // Only the main rolls a malfunction. The result waits in pendingTrouble until checkTrouble
        // sees the canopy open.
        s.pendingTrouble = slot == CanopySlot.MAIN ? rollMalfunction(player, rig, state, s.wing)
            : CanopyTrouble.NONE;
        emit(player, s, FlightEvent.deploy(slot, auto));
        return true;
    }

    /**
     * Chance p = baseMalfunctionChance * wear.malfunction * (1 + (100 - quality)/15) *
     * (1 + 2*damage/maxDamage), where wear.malfunction is the deployed wing's factor; among
     * failures, round canopies always get LINE_TWIST, other canopies LINE_TWIST (70 %) or
     * PARTIAL (30 %).
     */
    private static CanopyTrouble rollMalfunction(class_1657 player, class_1799 rig, RigState state,
                                                 WingDefinition wing) {
        // A configured chance of zero or less turns malfunctions off before any scaling.
        double chance = CommonConfig.get().baseMalfunctionChance();
        if (chance <= 0) return CanopyTrouble.NONE;
        // Example: base 0.01, wear factor 1 and quality 85 give 0.01 × (1 + 15/15) = 0.02. A
        // quality above 100 lowers the chance, and at 115 the factor reaches zero.
        chance *= wing.wear().malfunction() * (1.0 + (100 - state.mainQuality()) / 15.0);
        if (rig.method_7963()) {
            // With half the durability used this doubles the chance: 1 + 2 × 0.5 = 2, so 0.02
            // becomes 0.04. An item that does not pass method_7963 skips this factor.
            chance *= 1.0 + 2.0 * rig.method_7919() / rig.method_7936();
        }
        // The draw lies in [0, 1), so a malfunction happens when it falls below chance; a chance
        // of 1 or more always fails.
        if (player.method_59922().method_43058() >= chance) return CanopyTrouble.NONE;
        boolean round = wing.visual().style() == WingDefinition.Style.ROUND;
        // A second draw picks the kind. A value at or above 0.7 gives PARTIAL for non-round wings,
        // the 30 % share; round wings always get LINE_TWIST.
        return !round && player.method_59922().method_43058() >= 0.7 ? CanopyTrouble.PARTIAL
            : CanopyTrouble.LINE_TWIST;
    }

    /**
     * Once the canopy is open, starts the malfunction rolled at deployment; on
     * the realistic preset, a paraglider without big ears may collapse in
     * strong rotor.
     */
    /** Rotor strength above which an open paraglider may collapse. */
    private static final double COLLAPSE_TURBULENCE = 1.5;

    /**
     * Runs once per simulated tick, after the model step. It starts at most one trouble and never
     * replaces one already in progress.
     */
    private static void checkTrouble(class_1657 player, FlightSession s) {
        if (s.state.phase != DeployPhase.OPEN || s.state.trouble != CanopyTrouble.NONE) return;
        CanopyTrouble trouble = CanopyTrouble.NONE;
        // Trouble rolled at deployment comes first and is used only once, so it starts on the
        // first open tick.
        if (s.pendingTrouble != CanopyTrouble.NONE) {
            trouble = s.pendingTrouble;
            s.pendingTrouble = CanopyTrouble.NONE;
        } else if (s.mode == FlightMode.PARAGLIDER && !s.bigEars
            && (CommonConfig.get().preset == CommonConfig.Preset.REALISTIC)
            && s.wind.rotor > COLLAPSE_TURBULENCE
            && player.method_59922().method_43058() < 0.004 * (s.wind.rotor - COLLAPSE_TURBULENCE)) {
            // Example: rotor 2.0 gives a collapse chance of 0.004 × 0.5 = 0.002 per tick. A rotor
            // of 1.5 or less, big ears, or any preset other than realistic prevents it.
            trouble = CanopyTrouble.COLLAPSE;
        }
        if (trouble != CanopyTrouble.NONE) {
            // The trouble's side is a coin flip between 1 and -1.
            s.state.startTrouble(trouble, player.method_59922().method_43056() ? 1 : -1);
            emit(player, s, new FlightEvent(FlightEvent.Type.MALFUNCTION, s.slot, 0, 0, false));
        }
    }

    private static boolean hasFuel(class_1657 player) {
        // Fuel is looked up on the item in the paraglider slot through ParamotorItem; an empty
        // slot means no fuel.
        class_1799 pack = GearLookup.paraglider(player);
        return !pack.method_7960() && ParamotorItem.hasFuel(player, pack);
    }

    /** Minimum run speed (m/s) for a glider launch to start at trim. */
    private static final double GLIDER_LAUNCH_RUN_SPEED = 2.5;

    /**
     * Hands a launched glider over at trim speed along its glide angle, when
     * there is room below and the pilot ran fast enough but is still slower
     * than trim.
     */
    private static void launchAtFlyingSpeed(FlightSession s, WingSpec spec, double runSpeed) {
        // Needs more than 4 blocks of room below; a NaN height counts as room.
        boolean room = Double.isNaN(s.heightAboveGround) || s.heightAboveGround > 4.0;
        // This only ever speeds the glider up. A launch already at or above trim total speed is
        // left alone, and a run slower than 2.5 gets no boost.
        boolean speedAllowsLaunch = runSpeed >= GLIDER_LAUNCH_RUN_SPEED && s.state.velocity.length() < spec.trim().totalSpeed();
        if (!room || !speedAllowsLaunch) return;
        // The glide angle comes from trim sink over trim speed; example: speed 10 and sink 1 give
        // about 0.0997 rad.
        double glide = Math.atan2(spec.trim().sink(), spec.trim().speed());
        // Heading 0 points along +z and heading π/2 along -x; the rest of the controller uses the
        // same convention.
        double fx = -Math.sin(s.state.heading), fz = Math.cos(s.state.heading);
        // The new velocity has the length of trim totalSpeed and points down the glide angle along
        // the current heading.
        s.state.velocity.set(fx * Math.cos(glide) * spec.trim().totalSpeed(),
            -Math.sin(glide) * spec.trim().totalSpeed(), fz * Math.cos(glide) * spec.trim().totalSpeed());
    }

    /** Ground launch: starts inflating a usable paraglider while standing on the ground. */
    private static void startGroundLaunch(class_1657 player, FlightSession s) {
        class_1799 pack = GearLookup.paraglider(player);
        // Needs a usable paraglider and the player not in the method_5799 state, the same state
        // that makes groundHandle give up.
        if (pack.method_7960() || !GearItem.isUsable(pack) || player.method_5799()) return;
        beginFlight(player, s);
        switchMode(player, s, FlightMode.PARAGLIDER, GearLookup.profile(pack).wing());
        s.groundHandling = true;
        // switchMode opened the paraglider, so these lines restart it as an empty wing for
        // groundHandle to fill.
        s.state.resetDeployment();
        s.state.phase = DeployPhase.INFLATING;
        s.state.inflation = 0;
        emit(player, s, FlightEvent.of(FlightEvent.Type.PARAGLIDER_LAUNCH));
    }

    /**
     * Ticks needed to fill an empty wing with forward held and no headwind.
     */
    private static final double GROUND_INFLATION_TICKS = 40.0;
    /**
     * Blocks per second added to the ground-run airspeed while the throttle is on.
     */
    private static final double PARAMOTOR_TAKEOFF_BOOST = 4.5;
    /**
     * Minimum mean wind for water contact to start a drag instead of ending the flight; waterDrag
     * keeps dragging down to 1.75.
     */
    private static final double DRAG_MIN_WIND = 2.5;

    private static void groundHandle(class_1657 player, FlightSession s) {
        PilotIntent in = s.intent;
        // Sneaking, water or losing the pack aborts the ground launch with END.
        if (in.sneakPressed || player.method_5799() || GearLookup.paraglider(player).method_7960()) {
            end(player, s, FlightEvent.of(FlightEvent.Type.END));
            return;
        }
        s.ticksInMode++;
        // Wind is sampled one block above the feet, as in the other wind samples.
        Winds.get(player.method_37908())
            .sample(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 0.0f, s.wind);
        double yaw = Math.toRadians(player.method_36454());
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        // The wind's component against the facing direction; a positive value means wind blowing
        // into the pilot's face.
        double headwind = -(s.wind.x * fx + s.wind.z * fz);
        class_243 dm = player.method_18798();
        double forwardSpeed = (dm.field_1352 * fx + dm.field_1350 * fz) * 20.0;

        // Inflation rate: forward input fills the wing (faster into a
        // headwind), a strong headwind alone fills it slowly, otherwise it
        // deflates.
        double rate;
        // Example rates: forward into a headwind of 4 fills (1 + 1) / 40 = 0.05 per tick, full in
        // 20 ticks. With no input, a headwind of 5 fills 0.01 per tick, full in 100 ticks.
        // Otherwise the wing empties at 1/60 per tick.
        if (in.forward) rate = (1.0 + Math.max(0.0, headwind) / 4.0) / GROUND_INFLATION_TICKS;
        else if (headwind > 3.0) rate = (headwind - 3.0) / 200.0;
        else rate = -1.0 / 60.0;
        double inflation = MathUtil.clamp(s.state.inflation + rate, 0, 1);
        // An empty wing ends the launch only after 40 ticks in mode, so a fresh launch that starts
        // from zero is not ended on its first ticks.
        if (inflation <= 0 && s.ticksInMode > 40) {
            end(player, s, FlightEvent.of(FlightEvent.Type.END));
            return;
        }
        s.state.inflation = inflation;
        s.state.phase = DeployPhase.INFLATING;
        s.state.heading = yaw;
        // The model velocity mirrors the player's own motion, so the state is current when flight
        // takes over.
        s.state.velocity.set(dm.field_1352 * 20.0, dm.field_1351 * 20.0, dm.field_1350 * 20.0);
        // The same call simulate makes each tick; here it is applied during the ground run as
        // well.
        player.method_38785();

        // Paramotor throttle adds to the takeoff airspeed. Throttle, airspeed and vertical speed are
        // kept in the session, so the sync, the fuel burn and the HUD see the ground run.
        boolean throttle = in.jump && hasFuel(player) && s.wing.spec().thrustAccel() > 0;
        // Example: running at 4 into a headwind of 2 with the throttle on gives 4 + 2 + 4.5 =
        // 10.5.
        double airspeed = forwardSpeed + headwind + (throttle ? PARAMOTOR_TAKEOFF_BOOST : 0);
        // buildInput does not run during ground handling, so the throttle is written here
        // directly.
        s.input.throttle = throttle ? 1.0 : 0.0;
        s.state.airspeed = airspeed;
        s.groundVerticalSpeed = player.method_24828() ? 0 : dm.field_1351 * 20.0;
        // Being airborne for more than 2 ticks counts as running off an edge and launches whatever
        // the airspeed.
        boolean ranOffEdge = !player.method_24828() && s.airTicks > 2;
        if (inflation >= 1.0 && (ranOffEdge || airspeed >= s.wing.spec().stallSpeed())) {
            s.groundHandling = false;
            s.takeoffTicks = 0;
            // The risers stay locked until forward is released, so the key held to run does not
            // pull them in as soon as the pilot is flying.
            s.riserLocked = true;
            s.state.setOpen();
            s.state.phaseTime = 10.0;
            // Hand over at the faster of run speed and trim airspeed less headwind.
            double launchSpeed = Math.max(forwardSpeed, s.wing.spec().trim().speed() - Math.max(0, headwind));
            // Example: trim 9, headwind 2 and a run at 4 give a launch speed of max(4, 7) = 7.
            // Vertical speed is at least 1.5 with the throttle or 0.5 without.
            s.state.velocity.set(fx * launchSpeed, Math.max(dm.field_1351 * 20.0, throttle ? 1.5 : 0.5),
                fz * launchSpeed);
        }
    }

    /** Ticks after a sneak press within which a touchdown counts as a PLF. */
    public static final int PLF_WINDOW_TICKS = 12;

    private static void cutaway(class_1657 player, FlightSession s) {
        // Only the main can be cut away; with the reserve out, the pilot gets a message and
        // nothing changes.
        if (s.slot != CanopySlot.MAIN) {
            sink(player).message(player, "message.updraft.cannot_cut_reserve");
            return;
        }
        emit(player, s, new FlightEvent(FlightEvent.Type.CUTAWAY, CanopySlot.MAIN, 0, 0, false));
        // Marking the main as cut away makes deploy and updateSafeDeployHeight choose the reserve
        // next.
        s.mainCutAway = true;
        // Drops any malfunction still waiting, so it cannot strike the reserve.
        s.pendingTrouble = CanopyTrouble.NONE;
        switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
        s.slot = CanopySlot.NONE;
    }

    private static void spreadWings(class_1657 player, FlightSession s, class_1799 suit) {
        switchMode(player, s, FlightMode.WINGSUIT, GearLookup.profile(suit).wing());
        // Cleared so the stall fold in handleModeInput waits until this suit reaches flying speed
        // again.
        s.wingFlown = false;
        s.state.flownOut = false;
        s.state.control = 0.3;
        s.state.dragControl = 0.3;
        emit(player, s, FlightEvent.of(FlightEvent.Type.SPREAD));
    }

    private static void fold(class_1657 player, FlightSession s) {
        emit(player, s, FlightEvent.of(FlightEvent.Type.FOLD));
        // With freefall gear the pilot keeps falling in freefall. Without it the flight ends with
        // no further event, because FOLD has already been sent.
        if (GearLookup.hasFreefallGear(player)) {
            switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
        } else end(player, s, null);
    }

    // -------------------------------------------------------------------
    // Session bookkeeping
    // -------------------------------------------------------------------

    private static void beginFlight(class_1657 player, FlightSession s) {
        // Clears the previous flight first, then records the exit height, the position, and the
        // current motion in blocks per second as the model's starting state.
        s.resetFlight();
        s.exitY = player.method_23318();
        s.lastX = player.method_23317();
        s.lastZ = player.method_23321();
        class_243 dm = player.method_18798();
        s.state.velocity.set(dm.field_1352 * 20.0, dm.field_1351 * 20.0, dm.field_1350 * 20.0);
        s.state.heading = Math.toRadians(player.method_36454());
    }

    /**
     * The one place where wings are swapped. It reloads the wing definition from the level, resets
     * the mode timers and deployment, and opens gliders and paragliders at once. Callers that want
     * inflation must reset deployment afterwards, as deploy and startGroundLaunch do.
     */
    static void switchMode(class_1657 player, FlightSession s, FlightMode mode, class_2960 wingId) {
        s.mode = mode;
        s.wingId = wingId;
        s.wing = Wings.get(player.method_37908(), wingId);
        s.ticksInMode = 0;
        // A new mode always starts a new cutaway hold.
        s.cutawayHoldTicks = 0;
        s.state.resetDeployment();
        s.state.stalled = false;
        s.state.stallTime = 0;
        if (mode == FlightMode.GLIDER || mode == FlightMode.PARAGLIDER) {
            s.state.setOpen();
            s.state.phaseTime = 10.0;
        }
        // CANOPY keeps the slot so that deploy can assign it right after.
        if (mode != FlightMode.CANOPY) s.slot = CanopySlot.NONE;
        // Freefall starts facing the way the player looks.
        if (mode == FlightMode.FREEFALL) s.state.heading = Math.toRadians(player.method_36454());
    }

    public static void end(class_1657 player, FlightSession s, FlightEvent event) {
        // The event goes out first, so the sink still sees the ending flight's session data before
        // resetFlight clears it.
        if (event != null) emit(player, s, event);
        s.resetFlight();
        // Records the level's method_8510 value at the moment the flight ended.
        s.lastFlightTick = player.method_37908().method_8510();
    }

    // -------------------------------------------------------------------
    // Water
    // -------------------------------------------------------------------

    private static void enterWater(class_1657 player, FlightSession s) {
        // Only an open canopy in water, not in lava, can drag; every other case ends with WATER.
        if (s.mode.underCanopy() && s.state.phase == DeployPhase.OPEN && !inFluid(player, class_3486.field_15518)) {
            Winds.get(player.method_37908())
                .sample(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 0.0f, s.wind);
            if (s.wind.meanSpeed() >= DRAG_MIN_WIND) {
                emit(player, s, FlightEvent.of(FlightEvent.Type.DRAGGED));
                // The mode is set directly rather than through switchMode, so the wing and its
                // open deployment state are kept.
                s.mode = FlightMode.DRAGGED;
                s.ticksInMode = 0;
                return;
            }
        }
        end(player, s, FlightEvent.of(FlightEvent.Type.WATER));
    }

    /** Canopy in water: the wind drags the pilot while it blows. */
    private static void waterDrag(class_1657 player, FlightSession s) {
        PilotIntent in = s.intent;
        s.ticksInMode++;
        // Cutaway still works while towed.
        if (in.cutawayHeld) {
            // The counter is raised before the comparison. The reset that follows ends the drag on
            // the same tick.
            if (++s.cutawayHoldTicks >= CUTAWAY_HOLD_TICKS) {
                emit(player, s, new FlightEvent(FlightEvent.Type.CUTAWAY, CanopySlot.MAIN, 0, 0, false));
                s.resetFlight();
                // Like end, and unlike the snag cutaway, this path updates lastFlightTick.
                s.lastFlightTick = player.method_37908().method_8510();
                return;
            }
        } else s.cutawayHoldTicks = 0;

        Winds.get(player.method_37908())
            .sample(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 0.0f, s.wind);
        double wind = s.wind.meanSpeed();
        // Leaving the water, or wind below 1.75, ends the drag. Because a drag starts only at 2.5,
        // a wind close to the threshold does not start and stop it every tick.
        if (!inFluid(player, class_3486.field_15517) || wind < 1.75) {
            end(player, s, FlightEvent.of(FlightEvent.Type.END));
            return;
        }
        // Example: wind 5 gives a tow speed of 2; from wind 7.5 upward the speed stays at 3.
        double speed = Math.min(3.0, wind * 0.4);
        // The mean wind components are scaled by speed over wind, and wind is at least 1.75 here,
        // so the divisor is never zero.
        double dx = s.wind.meanX / wind * speed;
        double dz = s.wind.meanZ / wind * speed;
        // Periodic dunks - the canopy grabs and drags you under.
        boolean pulledUnder = (s.ticksInMode / 50) % 3 == 2;
        // Counting in blocks of 50 ticks, every third block is a dunk: ticks 100 to 149 of each
        // 150 pull down at 0.6, the rest float up at 0.4.
        double dy = pulledUnder ? -0.6 : 0.4;
        s.state.heading = MathUtil.headingFromVector(dx, dz);
        s.state.velocity.set(dx, dy, dz);
        // Moves through the engine's collision handling in blocks per tick, then sets the same
        // motion so the next tick carries on from it.
        player.method_5784(class_1313.field_6308, new class_243(dx / 20.0, dy / 20.0, dz / 20.0));
        player.method_18800(dx / 20.0, dy / 20.0, dz / 20.0);
        player.method_38785();
    }

    // -------------------------------------------------------------------
    // Canopy hazards: fire, lava, solid blocks, leaves
    // -------------------------------------------------------------------

    /** @return true if the canopy was destroyed by the hazard (collapse already applied). */
    private static boolean canopyHazard(class_1657 player, FlightSession s) {
        // Only an open canopy with a loaded wing definition is tested.
        if (s.state.phase != DeployPhase.OPEN || s.wing == null) return false;
        class_1937 level = player.method_37908();
        double lineLength = s.wing.visual().lineLength();
        double span = s.wing.visual().span();
        double yaw = s.state.heading;
        // The right vector for this heading convention, perpendicular to the forward vector (-sin,
        // cos).
        double rightX = -Math.cos(yaw), rightZ = -Math.sin(yaw);
        // The canopy sits 1.8 plus 85 % of the line length above the feet; example: lines of 8 put
        // it 8.6 blocks above the feet.
        double deckY = player.method_23318() + 1.8 + lineLength * 0.85;

        // While the player's method_5809 check holds, the canopy is tested once every 20 ticks and
        // burns on one test in three.
        boolean burned = player.method_5809() && s.ticksInMode % 20 == 0
            && player.method_59922().method_43048(3) == 0;
        boolean scraped = false;
        // Three probes: the centre and two tips at 40 % of the span on each side, with the tips
        // 0.6 lower to follow the arc.
        for (int i = -1; i <= 1; i++) {
            class_2338 pos = class_2338.method_49637(player.method_23317() + rightX * span * 0.4 * i,
                deckY - Math.abs(i) * 0.6, player.method_23321() + rightZ * span * 0.4 * i);
            class_2680 state = level.method_8320(pos);
            // Fire, lit campfires and lava burn the canopy; other solid blocks except leaves scrape it.
            if (state.method_26164(class_3481.field_21952)
                || (state.method_26164(class_3481.field_23799) && state.method_26213() > 0)
                || state.method_26227().method_15767(class_3486.field_15518)) {
                burned = true;
            } else if (!state.method_26164(class_3481.field_15503)
                && state.method_26217() != class_2464.field_11455
                && !state.method_26220(level, pos).method_1110()) {
                // A scrape needs a block that is not leaves, whose render type is not field_11455,
                // and whose collision shape is not empty.
                scraped = true;
            }
        }
        if (!burned && !scraped) return false;
        // Burning and scraping lead to the same call with burning passed on; the side is a random
        // ±1.
        return collapse(player, s, burned, player.method_59922().method_43056() ? 1 : -1);
    }

    /** Collapses an open canopy; an unburnt paraglider gets a collapse malfunction instead. */
    public static boolean collapse(class_1657 player, FlightSession s, boolean burning, double side) {
        // Only open CANOPY or PARAGLIDER wings can collapse; anything else returns false and
        // nothing changes.
        if (s.state.phase != DeployPhase.OPEN
            || (s.mode != FlightMode.CANOPY && s.mode != FlightMode.PARAGLIDER)) return false;
        if (s.mode == FlightMode.PARAGLIDER && !burning) {
            // A paraglider that is not burning can recover from the collapse.
            if (s.state.trouble == CanopyTrouble.NONE) {
                s.state.startTrouble(CanopyTrouble.COLLAPSE, side);
                emit(player, s, new FlightEvent(FlightEvent.Type.MALFUNCTION, s.slot, 0, 0, false));
            }
            // False means the flight goes on in its current mode; callers treat only true as the
            // canopy being lost.
            return false;
        }
        emit(player, s, new FlightEvent(FlightEvent.Type.COLLAPSE, s.slot, 0, 0, burning));
        // A lost main counts as cut away, so the next deploy goes for the reserve; losing the
        // reserve leaves the flag as it was.
        s.mainCutAway = s.mainCutAway || s.slot == CanopySlot.MAIN;
        s.pendingTrouble = CanopyTrouble.NONE;
        switchMode(player, s, FlightMode.FREEFALL, Wings.FREEFALL);
        return true;
    }

    private static boolean inFluid(class_1657 player, class_6862<class_3611> tag) {
        // Tests only the fluid at the player's block position.
        return player.method_37908().method_8316(player.method_24515()).method_15767(tag);
    }

    /** Canopy caught in a tree: the pilot hangs in place. */
    static void snag(class_1657 player, FlightSession s) {
        emit(player, s, FlightEvent.of(FlightEvent.Type.SNAGGED));
        // The mode is set directly, so the wing and slot stay in place for a later cutaway.
        s.mode = FlightMode.SNAGGED;
        s.ticksInMode = 0;
        s.state.velocity.set(0, 0, 0);
    }

    // -------------------------------------------------------------------
    // The 20 Hz simulation step
    // -------------------------------------------------------------------

    private static final int TAKEOFF_GRACE_TICKS = 30;

    private static void simulate(class_1657 player, FlightSession s) {
        class_1937 level = player.method_37908();
        // Freefall flies the body spec itself; the body spec is always passed along.
        WingDefinition body = Wings.body(level);
        // Freefall flies the body spec. Every other mode flies its own wing, and the body spec is
        // passed to the model as well.
        WingSpec spec = s.mode == FlightMode.FREEFALL ? body.spec() : s.wing.spec();
        // Input is built before the model step, so this tick's keys take effect at once.
        buildInput(player, s, spec);

        Winds.get(level).sample(player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 0.0f, s.wind);
        // Saved before the model step, so touchdown judges the landing by the velocity the pilot
        // arrived with.
        double preVx = s.state.velocity.x, preVy = s.state.velocity.y, preVz = s.state.velocity.z;
        // The model writes the new velocity and this tick's displacement into s.state.
        s.model.tick(s.state, s.input, spec, body.spec(), s.wind.x, s.wind.y, s.wind.z);
        // Runs after the model step, so it sees the phase as it stands after this tick.
        checkTrouble(player, s);

        // Apply the model's displacement through the engine's collision
        // resolution so the player can never phase through terrain, then
        // convert blocked movement back into model velocity for the next tick.
        class_243 requested = new class_243(s.state.displacement.x, s.state.displacement.y, s.state.displacement.z);
        double startX = player.method_23317(), startY = player.method_23318(), startZ = player.method_23321();
        // method_5784 applies the requested displacement with the engine's collision handling; the
        // positions measured below give the movement actually made.
        player.method_5784(class_1313.field_6308, requested);
        double movedX = player.method_23317() - startX;
        double movedY = player.method_23318() - startY;
        double movedZ = player.method_23321() - startZ;

        if (player.field_5976) {
            // A horizontal axis keeps its velocity unless it moved less than half of what was
            // requested. Example: requested 0.5, moved 0.1, so that axis's velocity becomes 0.
            if (Math.abs(movedX) < Math.abs(requested.field_1352) * 0.5) s.state.velocity.x = 0;
            if (Math.abs(movedZ) < Math.abs(requested.field_1350) * 0.5) s.state.velocity.z = 0;
        }
        // Hitting something vertically while not grounded and still rising cancels the upward
        // speed, so the model does not keep pushing into it.
        if (player.field_5992 && !player.method_24828() && s.state.velocity.y > 0) s.state.velocity.y = 0;
        player.method_38785(); // no vanilla fall damage while flying

        s.ticksInMode++;
        s.flightTicks++;
        // Only freefall and wingsuit predict a safe deploy height; other modes set it to NaN,
        // which auto-deploy reads as no prediction.
        if (s.mode == FlightMode.FREEFALL || s.mode == FlightMode.WINGSUIT) {
            // Every fourth tick only.
            if (s.ticksInMode % 4 == 1) updateSafeDeployHeight(player, s, body.spec());
        } else {
            s.safeDeployHeight = Double.NaN;
        }
        double horizontalMoved = Math.sqrt(movedX * movedX + movedZ * movedZ);
        s.distance += horizontalMoved;
        // Ground speed and vertical speed are smoothed toward this tick's measured movement in
        // blocks per second, with a lerp factor of 0.3.
        s.groundSpeed = MathUtil.lerp(0.3, s.groundSpeed, horizontalMoved * 20.0);
        s.groundVerticalSpeed = MathUtil.lerp(0.3, s.groundVerticalSpeed, movedY * 20.0);
        s.maxSpeed = Math.max(s.maxSpeed, s.state.velocity.length());
        // Counts up to the grace limit and stops there.
        if (s.takeoffTicks < TAKEOFF_GRACE_TICKS) s.takeoffTicks++;

        // Touchdown.
        if (player.method_24828() && requested.field_1351 < 0.0) {
            // Within 30 ticks of a paraglider launch, touching down only forces an upward speed of
            // at least 1 instead of ending the flight.
            if (s.takeoffTicks < TAKEOFF_GRACE_TICKS && s.mode == FlightMode.PARAGLIDER) {
                // Takeoff grace: a fresh paraglider launch does not land at once.
                s.state.velocity.y = Math.max(s.state.velocity.y, 1.0);
            } else {
                // Passes the velocity from before the model step, so the landing is judged by the
                // approach speed.
                touchdown(player, s, preVx, preVy, preVz);
                return;
            }
        }
        // Leaves snag the canopy; fire, lava and solid blocks collapse it.
        if (s.mode.underCanopy() && canopyInLeaves(player, s)) {
            // Leaves are checked before the other hazards, so a snag wins and ends the tick.
            snag(player, s);
            return;
        }
        // A destroyed canopy has already switched to freefall inside collapse, so the final motion
        // update is skipped.
        if (s.mode.underCanopy() && canopyHazard(player, s)) return;
        // Hands the model velocity to the engine in blocks per tick.
        player.method_18800(s.state.velocity.x / 20.0, s.state.velocity.y / 20.0, s.state.velocity.z / 20.0);
    }

    /** Predicts the height the next canopy (main, else reserve) needs to open safely. */
    private static void updateSafeDeployHeight(class_1657 player, FlightSession s, WingSpec body) {
        class_1799 rig = GearLookup.rig(player);
        if (rig.method_7960()) { s.safeDeployHeight = Double.NaN; return; }
        RigState rs = GearLookup.rigState(rig);
        GearProfile profile = GearLookup.profile(rig);
        class_2960 canopy;
        // The same canopy choice as deploy, but without deploy's usable check.
        if (!s.mainCutAway && rs.main() == PackState.PACKED) canopy = profile.wing();
        else if (rs.reserve() == PackState.PACKED && profile.reserve().isPresent()) canopy = profile.reserve().get();
        else { s.safeDeployHeight = Double.NaN; return; }
        WingSpec wing = Wings.get(player.method_37908(), canopy).spec();
        // Uses the current velocity and heading; the last argument, 4.0, is passed to the
        // predictor unchanged.
        s.safeDeployHeight = s.predictor.safeDeployHeight(wing, body,
            s.state.velocity.x, s.state.velocity.y, s.state.velocity.z, s.state.heading, 4.0);
    }

    private static final double PITCH_RANGE = 40.0;

    private static void buildInput(class_1657 player, FlightSession s, WingSpec spec) {
        PilotIntent in = s.intent;
        FlightInput i = s.input;
        i.lookYaw = Math.toRadians(in.lookYaw);
        i.lookPitch = Math.toRadians(in.lookPitch);
        i.forward = in.forward;
        i.throttle = 0;
        i.airDensity = 1.0;
        // The load factor is worked out again every tick from the current gear.
        i.loadFactor = loadFactor(player);

        WingKind kind = spec.kind();
        if (kind == WingKind.BODY) {
            i.control = 0;
            i.steer = 0;
        } else if (kind.isCanopyLike()) {
            // Brakes on back, risers on forward, each ramping in and out.
            s.brake = in.back ? Math.min(1, s.brake + 0.1) : Math.max(0, s.brake - 0.08);
            // After a ground launch the risers stay locked until forward has been released once.
            if (s.riserLocked && !in.forward) s.riserLocked = false; // locked until forward is released after launch
            boolean raise = in.forward && !in.back && !s.riserLocked;
            // Brakes ramp up 0.1 per tick (full in 10 ticks) and down 0.08; risers move 0.08 per
            // tick both ways, taking about 13 ticks.
            s.riser = raise ? Math.min(1, s.riser + 0.08) : Math.max(0, s.riser - 0.08);
            // control runs from -1 with full risers to +1 with full brakes.
            i.control = s.brake - s.riser;
            i.steer = in.steer();
            // Throttle needs a powered wing and fuel.
            if (spec.thrustAccel() > 0) i.throttle = in.jump && hasFuel(player) ? 1.0 : 0.0;
            // Big ears only count on a wing whose kind is PARAGLIDER.
            i.bigEars = s.bigEars && kind == WingKind.PARAGLIDER;
        } else {
            // lookPitch is in degrees here. Example: -20 gives 0.5, and any value at or beyond ±40
            // saturates.
            double pitch = MathUtil.clamp(-in.lookPitch / PITCH_RANGE, -1.0, 1.0);
            if (in.back) pitch = 1.0; // back pitches fully
            i.control = pitch;
            i.steer = in.steer();
        }
    }

    /** A wet rig, armour and a chest harness add load. */
    private static double loadFactor(class_1657 player) {
        double load = 1.0;
        class_1799 rig = GearLookup.rig(player);
        if (!rig.method_7960() && rig.method_57825(UpdraftComponents.WET, 0) > 0) load += 0.15;
        // The armour term comes from method_6096 and is capped at 0.2, reached above about 33
        // points; example: 20 gives 0.12. With every addition the factor is at most 1.43.
        load += Math.min(0.2, player.method_6096() * 0.006);
        if (GearLookup.isHarnessed(player.method_6118(class_1304.field_6174))) load += 0.08;
        return load;
    }

    private static void touchdown(class_1657 player, FlightSession s, double vx, double vy, double vz) {
        // Upward speed at contact counts as zero sink.
        double sink = Math.max(0.0, -vy);
        double horizontal = Math.sqrt(vx * vx + vz * vz);
        // A touchdown counts as a PLF if sneak was pressed within the last 12 ticks.
        boolean plf = s.ticksSinceSneak <= PLF_WINDOW_TICKS;
        // The mode's landable flag chooses between LANDED and IMPACT.
        FlightEvent.Type type = s.mode.landable() ? FlightEvent.Type.LANDED : FlightEvent.Type.IMPACT;
        end(player, s, FlightEvent.touchdown(type, sink, horizontal, plf));
        // After end, the pilot keeps 40 % of the horizontal speed as a slide and no vertical
        // motion; example: 10 blocks per second becomes 0.2 per tick.
        player.method_18800(vx / 20.0 * 0.4, 0, vz / 20.0 * 0.4);
    }

    // -------------------------------------------------------------------
    // Environment queries
    // -------------------------------------------------------------------

    private static boolean canopyInLeaves(class_1657 player, FlightSession s) {
        if (s.state.phase != DeployPhase.OPEN || s.wing == null) return false;
        double lineLength = s.wing.visual().lineLength();
        class_2338 deck = class_2338.method_49637(player.method_23317(),
            player.method_23318() + 1.8 + lineLength * 0.85, player.method_23321());
        // Only the centre point at canopy height is checked; when snagging is turned off, no block
        // is looked up.
        return snagEnabled.getAsBoolean()
            && player.method_37908().method_8320(deck).method_26164(class_3481.field_15503);
    }

    /** Height of the feet above the ground. NaN when the chunk is not loaded;
     * 256 when nothing is hit within 256 blocks below a roof. */
    public static double heightAboveGround(class_1657 player) {
        class_1937 level = player.method_37908();
        int x = (int) Math.floor(player.method_23317()), z = (int) Math.floor(player.method_23321());
        // x >> 4 gives the chunk coordinate. An unloaded chunk yields NaN, so callers do not act
        // on unknown terrain.
        if (!level.method_8393(x >> 4, z >> 4)) return Double.NaN;
        int top = level.method_8624(class_2902.class_2903.field_13197, x, z);
        double feet = player.method_23318();
        // Example: feet at 70.3 over a heightmap top of 64 give 6.3.
        if (feet >= top) return feet - top;
        // Under a roof: raycast for the first floor below.
        class_243 from = player.method_19538();
        class_243 to = from.method_1031(0, -256, 0);
        // The ray runs straight down for 256 blocks from the player's position and skips the
        // player itself.
        class_3965 hit = level.method_17742(new class_3959(from, to,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1347, player));
        // A miss returns 256; otherwise the result is the vertical distance from the ray start to
        // the hit point.
        return hit.method_17783() == class_239.class_240.field_1333 ? 256.0
            : from.field_1351 - hit.method_17784().field_1351;
    }
}

package com.yourname.updraft.entity;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.mixin.LivingEntityAccessor;
import com.yourname.updraft.physics.BalloonModel;
import com.yourname.updraft.physics.FlightModel;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5275;
import net.minecraft.class_5712;
import net.minecraft.class_9334;
import net.minecraft.class_9817;

import org.jetbrains.annotations.Nullable;

/**
 * The passenger-carrying hot-air balloon.
 *
 * <p>
 * Its motion comes from a small force model ({@link BalloonModel}) stepped each
 * server tick from the pilot's jump key (burner), back key (vent) and the local
 * wind, then moved with the vanilla movement code so the entity collides, rests
 * and can be tethered. Right-click with fuel to refuel; sneak-use a landed,
 * empty balloon to pack it up into an item.
 */
public class HotAirBalloon extends class_1297 implements class_9817 {
    private static final class_2940<Integer> DATA_HURT = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);
    private static final class_2940<Integer> DATA_HURT_DIR = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);
    private static final class_2940<Float> DATA_DAMAGE = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13320);
    private static final class_2940<Float> DATA_HEAT = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13320);
    private static final class_2940<Boolean> DATA_BURNER = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13323);
    private static final class_2940<Integer> DATA_FUEL = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);
    private static final class_2940<Integer> DATA_PRIMARY = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);
    private static final class_2940<Integer> DATA_SECONDARY = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);
    private static final class_2940<Integer> DATA_PATTERN = class_2945.method_12791(HotAirBalloon.class,
            class_2943.field_13327);

    public static final CanopyColors DEFAULT_COLORS = UpdraftItems.BALLOON_COLORS;

    // -- body geometry (entity-local units) ----------------------------------------------

    public static final float BASKET_HALF = 0.75F; // half the basket's width
    public static final float FLOOR = 0.12F; // basket floor height
    public static final float RIM = 1.05F; // basket rim height, where the lead is tied
    public static final float BURNER_Y = 2.95F; // burner height
    public static final float MOUTH_Y = 3.90F; // envelope mouth height; the envelope starts here
    public static final double TETHER = 10.0; // slack lead length before the tether pulls back

    /** Landing speed (blocks/s) above which touchdown damage begins to scale. */
    public static final double HARD_TOUCHDOWN = 5.0;
    /** Height above ground from which leaving the basket counts as a balloon jump. */
    public static final double JUMP_HEIGHT = 30.0;
    /** Height above ground the pilot must reach for the piloting advancement. */
    public static final double PILOT_HEIGHT = 50.0;

    /**
     * Each server tick runs the model twice with h = 0.05 / 2 = 0.025 s, so the simulated time per
     * tick stays 0.05 s whatever SUBSTEPS is.
     */
    private static final int SUBSTEPS = 2;

    private final BalloonModel model = new BalloonModel();
    private final WindSample wind = new WindSample();
    private boolean burnerWasOn;
    /**
     * Starts true so a balloon that spawns already on the ground does not count as a touchdown on
     * its first tick.
     */
    private boolean wasOnGround = true;
    private float inflation = 0.6F; // rendering-only fullness of the envelope

    // the usual client-side position lerp a server-controlled vehicle needs to look smooth
    private float prevInflation = 0.6F;
    /**
     * Remaining client interpolation steps; zero means the getters below report the entity's own
     * position.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private float lerpYRot;

    public HotAirBalloon(class_1299<? extends HotAirBalloon> type, class_1937 level) {
        super(type, level);
        this.field_23807 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_HURT, 0);
        // Starts at 1 and is negated on every hit, so it alternates between 1 and -1.
        builder.method_56912(DATA_HURT_DIR, 1);
        builder.method_56912(DATA_DAMAGE, 0.0F);
        builder.method_56912(DATA_HEAT, 0.0F);
        builder.method_56912(DATA_BURNER, false);
        builder.method_56912(DATA_FUEL, 0);
        builder.method_56912(DATA_PRIMARY, DEFAULT_COLORS.primary());
        builder.method_56912(DATA_SECONDARY, DEFAULT_COLORS.secondary());
        // The pattern is synced as an ordinal; colors() reads it back with floorMod, so an
        // out-of-range value wraps instead of throwing.
        builder.method_56912(DATA_PATTERN, DEFAULT_COLORS.pattern().ordinal());
    }

    /** This balloon's definition for the current level. */
    public BalloonDefinition definition() {
        return Balloons.get(method_37908());
    }

    // -- data accessors used by the renderer ---------------------------------------------

    public int getHurtTime() {
        return this.field_6011.method_12789(DATA_HURT);
    }

    public void setHurtTime(int ticks) {
        this.field_6011.method_12778(DATA_HURT, ticks);
    }

    public int getHurtDir() {
        return this.field_6011.method_12789(DATA_HURT_DIR);
    }

    public float getDamage() {
        return this.field_6011.method_12789(DATA_DAMAGE);
    }

    public void setDamage(float damage) {
        this.field_6011.method_12778(DATA_DAMAGE, damage);
    }

    /** Synced envelope heat, for the client. */
    public float heat() {
        return this.field_6011.method_12789(DATA_HEAT);
    }

    public boolean burnerOn() {
        return this.field_6011.method_12789(DATA_BURNER);
    }

    public int fuel() {
        return this.field_6011.method_12789(DATA_FUEL);
    }

    public void setFuel(int fuel) {
        // Clamped to 0..fuelCapacity. For example, with a capacity of 100 and fuel at 90, adding
        // 30 leaves 100 and the surplus is lost.
        this.field_6011.method_12778(DATA_FUEL, Math.max(0, Math.min(fuel, definition().fuelCapacity())));
    }

    public CanopyColors colors() {
        CanopyPattern[] patterns = CanopyPattern.values();
        return new CanopyColors(
                this.field_6011.method_12789(DATA_PRIMARY),
                this.field_6011.method_12789(DATA_SECONDARY),
                patterns[Math.floorMod(this.field_6011.method_12789(DATA_PATTERN), patterns.length)]);
    }

    public void setColors(CanopyColors colors) {
        this.field_6011.method_12778(DATA_PRIMARY, colors.primary());
        this.field_6011.method_12778(DATA_SECONDARY, colors.secondary());
        this.field_6011.method_12778(DATA_PATTERN, colors.pattern().ordinal());
    }

    /**
     * The heat at which this balloon just holds its altitude at its current
     * height and load.
     */
    public double equilibriumHeat() {
        return model.equilibriumHeat(definition().tuning(), method_23318(), load());
    }

    /** Render-side envelope fullness, lerped between ticks. */
    public float inflation(float partialTicks) {
        return class_3532.method_16439(partialTicks, this.prevInflation, this.inflation);
    }

    /** Load scales with the passenger count (a basket full of people sinks). */
    private double load() {
        // Never below 1, so an empty basket weighs the same as one rider. Three passengers give a
        // load of 3.0.
        return Math.max(1, method_5685().size());
    }

    /** Height above the topmost block beneath, for the advancement triggers. */
    public double heightAboveGround() {
        // The column is the floor of x and z, so x = -0.5 samples block -1, not 0.
        int ground = method_37908().method_8624(
                class_2902.class_2903.field_13197,
                class_3532.method_15357(method_23317()), class_3532.method_15357(method_23321()));
        return method_23318() - ground;
    }

    // -- motion --------------------------------------------------------------------------

    @Override
    public void method_5773() {
        // Both counters fall by one per tick. A hit sets hurt time to 10, which lasts 10 ticks,
        // and damage 40 drains back to zero in 40 ticks.
        if (this.getHurtTime() > 0)
            this.setHurtTime(this.getHurtTime() - 1);
        if (this.getDamage() > 0)
            this.setDamage(this.getDamage() - 1);

        super.method_5773();

        // The client only interpolates and animates. Fuel, heat and motion are decided on the
        // server and reach the client through the synced data.
        if (method_37908().method_8608()) {
            tickLerp();
            clientTick();
        } else if (method_37908() instanceof class_3218 level) {
            serverTick(level);
        }
    }

    private void tickLerp() {
        if (this.lerpSteps > 0) {
            this.method_52532(this.lerpSteps, this.lerpX, this.lerpY, this.lerpZ, this.lerpYRot, this.method_36455());
            this.lerpSteps--;
        }
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
        // The incoming step count is ignored and every update lerps over 3 ticks. Pitch is not
        // stored, so the lerp keeps the current pitch.
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpSteps = 3;
    }

    /**
     * While a lerp is in progress, these report its target rather than the current position.
     */
    @Override
    public double method_53830() {
        return this.lerpSteps > 0 ? this.lerpX : this.method_23317();
    }

    @Override
    public double method_53827() {
        return this.lerpSteps > 0 ? this.lerpY : this.method_23318();
    }

    @Override
    public double method_53828() {
        return this.lerpSteps > 0 ? this.lerpZ : this.method_23321();
    }

    @Override
    public float method_53831() {
        return this.lerpSteps > 0 ? this.lerpYRot : this.method_36454();
    }

    // -- server: flight --------------------------------------------------------------------

    private void serverTick(class_3218 level) {
        BalloonDefinition def = definition();
        BalloonModel.Tuning tuning = def.tuning();

        class_1297 pilot = method_31483();
        boolean wantsBurner = false;
        boolean vent = false;
        boolean creativePilot = false;
        // Only a server player in the first seat gives input. Any other first passenger leaves
        // burner and vent off.
        if (pilot instanceof class_3222 sp) {
            // the held jump key drives the burner
            wantsBurner = ((LivingEntityAccessor) sp).updraft$isJumping();
            vent = sp.field_6250 < -0.1F; // backing off vents the envelope
            creativePilot = sp.method_56992();
        }

        int fuel = fuel();
        // Refuels from the pilot only when the burner is wanted and the tank is empty. Fuel is
        // re-read because setFuel clamps it.
        if (wantsBurner && fuel <= 0 && pilot instanceof class_1657 player) {
            setFuel(def.burnerTicks(ParamotorItem.takeFuel(player)));
            fuel = fuel();
        }
        // the burner needs fuel unless the pilot is in creative mode
        boolean burner = wantsBurner && (fuel > 0 || creativePilot);
        // One unit of fuel burns per tick, so 200 fuel is 10 s of burner time. Creative pilots
        // never drain it.
        if (burner && !creativePilot) {
            setFuel(fuel - 1);
        }
        this.field_6011.method_12778(DATA_BURNER, burner);
        // The sound plays only on a change, so holding the key plays the start sound once.
        if (burner != this.burnerWasOn) {
            method_5783(burner ? UpdraftSounds.BURNER_START : UpdraftSounds.BURNER_STOP,
                    1.4F, 0.95F + this.field_5974.method_43057() * 0.1F);
            this.burnerWasOn = burner;
        }

        // sample the wind at the middle of the envelope
        Winds.get(level).sampleAt(method_23317(), method_23318() + MOUTH_Y + def.envelopeHeight() * 0.5,
                method_23321(), level.method_8510(), this.wind);
        // A non-finite vertical wind is treated as calm so it cannot reach the model. The
        // horizontal components are passed through unchecked.
        double rising = Double.isFinite(this.wind.y) ? this.wind.y : 0.0;

        // model velocity is in blocks per second
        class_243 motion = method_18798();
        // Entity motion is in blocks per tick. For example, 0.1 blocks/tick becomes 2 blocks/s,
        // and the step below scales back by 0.05.
        this.model.vx = motion.field_1352 * 20.0;
        this.model.vy = motion.field_1351 * 20.0;
        this.model.vz = motion.field_1350 * 20.0;

        double submerged = this.method_5861(class_3486.field_15517);
        // The balloon counts as resting on ground, or on water once more than 0.2 of it is
        // submerged.
        boolean resting = this.method_24828() || submerged > 0.2;
        double load = load();
        double h = FlightModel.TICK_SECONDS / SUBSTEPS;
        for (int i = 0; i < SUBSTEPS; i++) {
            this.model.tick(tuning, this.method_23318(), load, burner, vent,
                    this.wind.x, rising * 0.6, this.wind.z, resting, h);
        }

        if (submerged > 0.2) {
            // buoyancy: a balloon carried onto water bobs instead of sinking
            this.model.vy = Math.max(this.model.vy, (submerged - 0.2) * 4.0);
        }

        // The tether runs after the model and buoyancy so its correction is the last change to
        // velocity before the move.
        tether();
        this.field_6011.method_12778(DATA_HEAT, (float) this.model.heat);

        // integrate one tick of model velocity
        double touchdownSpeed = -this.model.vy;
        class_243 step = new class_243(this.model.vx, this.model.vy, this.model.vz).method_1021(FlightModel.TICK_SECONDS);
        class_243 collided = class_1297.method_20736(this, step, envelopeBox(def), level, List.of());
        // collide the envelope too: on each axis keep whichever motion is closer to zero
        step = new class_243(
                closerToZero(step.field_1352, collided.field_1352),
                closerToZero(step.field_1351, collided.field_1351),
                closerToZero(step.field_1350, collided.field_1350));
        // Only when not climbing, so the burner can still lift off. Zeroing vertical speed stops
        // it building up while parked, and the -0.02 push keeps contact so the balloon still
        // counts as resting next tick.
        if (resting && step.field_1351 <= 0.0) {
            // resting on ground or water: no vertical speed, just a small push down to keep contact
            this.method_18800(step.field_1352, 0.0, step.field_1350);
            this.method_5784(class_1313.field_6308, new class_243(step.field_1352, -0.02, step.field_1350));
        } else {
            this.method_18799(step);
            this.method_5784(class_1313.field_6308, step);
        }

        boolean ground = this.method_24828();
        // Fires only on the air-to-ground transition, never while sitting.
        if (ground && !this.wasOnGround) {
            touchdown(level, touchdownSpeed);
        }
        this.wasOnGround = ground;

        // Checked on every 20th tick of the entity's age.
        if (this.field_6012 % 20 == 0 && pilot instanceof class_3222 sp
                && heightAboveGround() >= PILOT_HEIGHT) {
            UpdraftCriteria.trigger(sp, "balloon_pilot");
        }
    }

    /** Whichever of the two values is closer to zero. */
    private static double closerToZero(double requested, double allowed) {
        // Ties return allowed. For example, requested 0.3 and allowed -0.1 give -0.1.
        return Math.abs(requested) < Math.abs(allowed) ? requested : allowed;
    }

    /** Collision box of the envelope, from just above the mouth to its top. */
    public class_238 envelopeBox(BalloonDefinition def) {
        // Narrower than the drawn envelope: a radius of 4 gives a half-width of 3.4.
        double r = def.envelopeRadius() * 0.85;
        double bottom = method_23318() + MOUTH_Y + 0.6; // mouth lip + margin, leaving the basket outside
        return new class_238(
                method_23317() - r, bottom, method_23321() - r,
                method_23317() + r, method_23318() + MOUTH_Y + def.envelopeHeight(), method_23321() + r);
    }

    private void tether() {
        class_1297 holder = method_60952();
        if (holder == null)
            return;
        class_243 tie = this.method_19538().method_1031(0, RIM, 0);
        // Measured from the basket rim to the holder's mid-height.
        class_243 offset = tie.method_1020(holder.method_19538().method_1031(0, holder.method_17682() * 0.5, 0));
        double distance = offset.method_1033();
        // No pull inside the slack length. The epsilon guards the normalising division.
        if (distance <= TETHER || distance < 1.0e-6)
            return;
        class_243 out = offset.method_1021(1.0 / distance);
        class_243 v = new class_243(this.model.vx, this.model.vy, this.model.vz);
        double away = v.method_1026(out);
        // Only the outward part is removed, so inward and sideways drift survive.
        if (away > 0)
            v = v.method_1020(out.method_1021(away)); // strip outward motion
        // pull back gently, proportional to how far over the line we are
        v = v.method_1020(out.method_1021(Math.min(6.0, (distance - TETHER) * 2.0)));
        this.model.vx = v.field_1352;
        this.model.vy = v.field_1351;
        this.model.vz = v.field_1350;
    }

    private void touchdown(class_3218 level, double speed) {
        if (speed > HARD_TOUCHDOWN) {
            // For example, landing at 8 blocks/s deals (8 - 5) * 3 = 9 to every passenger. Between
            // 1 and 5 blocks/s only the soft sound plays.
            float damage = (float) ((speed - HARD_TOUCHDOWN) * 3.0);
            for (class_1297 passenger : this.method_5685()) {
                passenger.method_5643(level.method_48963().method_48795(UpdraftDamageTypes.HARD_LANDING), damage);
            }
            method_5783(UpdraftSounds.LANDING_HARD, 1.2F, 0.7F);
        } else if (speed > 1.0) {
            method_5783(UpdraftSounds.LANDING_SOFT, 1.0F, 0.7F);
        }
        method_32876(class_5712.field_28159);
    }

    // -- client: visuals -------------------------------------------------------------------

    private void clientTick() {
        this.prevInflation = this.inflation;
        // fill follows the heat against this balloon's own equilibrium heat
        double needed = Math.max(1.0, equilibriumHeat());
        float target = (float) class_3532.method_15350(0.55 + 0.45 * heat() / needed, 0.55, 1.0);
        this.inflation += (target - this.inflation) * 0.05F;

        if (burnerOn()) {
            // burner flames: one soul-fire flame and two regular flames
            for (int i = 0; i < 3; i++) {
                double ox = (this.field_5974.method_43058() - 0.5) * 0.12;
                double oz = (this.field_5974.method_43058() - 0.5) * 0.12;
                method_37908().method_8406(
                        i == 0 ? class_2398.field_27783 : class_2398.field_11240,
                        method_23317() + ox, method_23318() + BURNER_Y + 0.15, method_23321() + oz,
                        ox * 0.5, 0.35 + this.field_5974.method_43058() * 0.25, oz * 0.5);
            }
        }
    }

    // -- passengers ------------------------------------------------------------------------

    @Override
    protected boolean method_5818(class_1297 passenger) {
        // Boarding is refused once the definition's passenger limit is reached, or when the water
        // check holds.
        return this.method_5685().size() < definition().maxPassengers()
                && !this.method_5777(class_3486.field_15517);
    }

    @Override
    public @Nullable class_1309 method_5642() {
        return null; // input is read in serverTick
    }

    /** The first passenger, if it is a player. */
    public @Nullable class_1657 pilot() {
        return this.method_31483() instanceof class_1657 p ? p : null;
    }

    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scale) {
        int count = this.method_5685().size();
        // A rider not in the list gives -1, clamped to 0. The corners are: index 0 at (-,-), 1 at
        // (+,+), 2 at (+,-), 3 at (-,+). A fifth rider or later shares the (+,+) corner.
        int index = Math.max(0, this.method_5685().indexOf(passenger));
        float x = 0.0F;
        float z = 0.0F;
        if (count > 1) {
            // several passengers share the basket: one corner each
            float span = 0.38F;
            x = (index == 0 || index == 3) ? -span : span;
            z = (index == 0 || index == 2) ? -span : span;
        }
        // seated a little above the basket floor
        return new class_243(x, FLOOR + 0.6, z).method_1024(-this.method_36454() * 0.017453292F);
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
        // leaving the basket high in the air counts as a balloon jump
        if (!method_37908().method_8608() && passenger instanceof class_3222 sp
                && !this.method_24828() && heightAboveGround() >= JUMP_HEIGHT) {
            FlightHolder.of(sp).balloonJumpTick = method_37908().method_8510();
        }
    }

    /** Airborne riders step out over the rim; otherwise find a spot beside the basket. */
    @Override
    public class_243 method_24829(class_1309 passenger) {
        // The over-the-rim exit is tried only when airborne and out of water. If that spot is
        // blocked, the ground search below runs instead.
        if (!this.method_24828() && this.method_5861(class_3486.field_15517) <= 0.0) {
            class_243 facing = class_243.method_1030(0.0F, passenger.method_36454());
            class_243 out = this.method_19538()
                    .method_1019(facing.method_1021(BASKET_HALF * class_3532.field_15724 + passenger.method_17681()))
                    .method_1031(0, FLOOR + 0.3, 0);
            if (this.method_37908().method_8587(passenger,
                    passenger.method_18377(class_4050.field_18076).method_30757(out))) {
                return out;
            }
        }
        class_243 direction = method_24826(method_17681() * class_3532.field_15724, passenger.method_17681(),
                passenger.method_36454());
        double targetX = method_23317() + direction.field_1352;
        double targetZ = method_23321() + direction.field_1350;
        class_2338 target = class_2338.method_49637(targetX, method_5829().field_1325, targetZ);
        List<class_243> targets = new ArrayList<>();
        // Tries the target block, then one and two blocks below, keeping only those with a usable
        // floor height.
        for (class_2338 pos : List.of(target, target.method_10074(), target.method_10087(2))) {
            double floor = method_37908().method_30347(pos);
            if (class_5275.method_27932(floor)) {
                targets.add(new class_243(targetX, pos.method_10264() + floor, targetZ));
            }
        }
        // Poses are tried in the passenger's own order and the first pose that fits wins.
        // Otherwise the superclass picks the spot.
        for (class_4050 pose : passenger.method_24831()) {
            for (class_243 candidate : targets) {
                if (class_5275.method_33353(method_37908(), candidate, passenger, pose)) {
                    passenger.method_18380(pose);
                    return candidate;
                }
            }
        }
        return super.method_24829(passenger);
    }

    // -- collision -------------------------------------------------------------------------

    /** Render culling box: widened to the envelope and stretched up to its top. */
    @Override
    public class_238 method_5830() {
        BalloonDefinition def = definition();
        double r = def.envelopeRadius();
        return this.method_5829().method_1009(r, 0.0, r).method_1012(0.0, MOUTH_Y + def.envelopeHeight(), 0.0);
    }

    @Override
    public boolean method_5640(double distance) {
        // long reach: the envelope is visible from far away
        double size = 768.0 * method_5824();
        return distance < size * size;
    }

    // -- interaction -----------------------------------------------------------------------

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        int value = definition().burnerTicks(ParamotorItem.fuelValue(held));
        // Fuel is tried first, so sneak-using while holding fuel refuels rather than packing up.
        // The item is taken only on the server, and any amount over capacity is clamped away.
        if (value > 0 && fuel() < definition().fuelCapacity()) {
            if (!method_37908().method_8608()) {
                setFuel(fuel() + value);
                held.method_57008(1, player);
                method_5783(class_3417.field_34376, 1.0F, 0.8F);
            }
            return class_1269.field_5812;
        }
        // Sneak-use a landed, empty balloon to pack it back into an item,
        // unless the player is the one holding its lead.
        if (player.method_21823() && !this.method_5782() && this.method_24828() && !held.method_31574(class_1802.field_8719)
                && this.method_60952() != player) {
            if (!method_37908().method_8608()) {
                this.packUp(player);
            }
            return class_1269.field_5812;
        }
        class_1269 riding = super.method_5688(player, hand);
        if (riding != class_1269.field_5811) {
            return riding;
        }
        if (player.method_21823()) {
            // sneaking never mounts
            return class_1269.field_5811;
        }
        return !method_37908().method_8608() && !player.method_5804(this)
                ? class_1269.field_5811
                : class_1269.field_5812;
    }

    private void packUp(class_1657 player) {
        // The lead is dropped before the item is made and the entity removed. If the stack does
        // not fit in the inventory, it is dropped at the balloon.
        if (this.method_60953()) {
            this.method_5932(true, true);
        }
        class_1799 stack = toItemStack();
        if (!player.method_31548().method_7394(stack)) {
            this.method_5775(stack);
        }
        method_5783(UpdraftSounds.RIGGING_PACK, 1.0F, 0.9F);
        method_32875(class_5712.field_28725, player);
        this.method_31472();
    }

    /** Packs up into an item carrying this balloon's colours, fuel and custom name. */
    public class_1799 toItemStack() {
        class_1799 stack = new class_1799(UpdraftItems.HOT_AIR_BALLOON);
        stack.method_57379(UpdraftComponents.COLORS, this.colors());
        stack.method_57379(UpdraftComponents.FUEL, this.fuel());
        stack.method_57379(class_9334.field_49631, this.method_5797());
        return stack;
    }

    /** Restores colours, fuel and the custom name from a packed item. */
    public void fromItemStack(class_1799 stack) {
        CanopyColors colors = stack.method_57824(UpdraftComponents.COLORS);
        // A stack without colours gets the defaults. Missing fuel reads as 0, and stored fuel is
        // clamped to the current capacity.
        this.setColors(colors != null ? colors : DEFAULT_COLORS);
        this.setFuel(stack.method_57825(UpdraftComponents.FUEL, 0));
        this.method_5665(stack.method_57824(class_9334.field_49631));
    }

    @Override
    public class_1799 method_31480() {
        return toItemStack();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Hits on the client, or on an already-removed balloon, report handled without effect.
        if (method_37908().method_8608() || this.method_31481()) {
            return true;
        }
        if (this.method_5679(source)) {
            return false;
        }
        this.field_6011.method_12778(DATA_HURT_DIR, -this.getHurtDir());
        this.setHurtTime(10);
        this.method_5785();
        // Each point of damage adds 10, and the balloon breaks above 40. Two quick hits of 2.0
        // reach 40 and hold, but a third breaks it. Damage also decays by 1 per tick.
        this.setDamage(this.getDamage() + amount * 10.0F);
        this.method_32875(class_5712.field_28736, source.method_5529());
        // A creative attacker removes the balloon without a drop.
        boolean creative = source.method_5529() instanceof class_1657 p && p.method_31549().field_7477;
        if (creative) {
            this.method_31472();
        } else if (this.getDamage() > 40.0F) {
            this.destroy();
        }
        return true;
    }

    private void destroy() {
        this.method_5768();
        // The drop, which keeps colours, fuel and name, depends on the checked game rule.
        if (method_37908().method_8450().method_8355(class_1928.field_19393)) {
            this.method_5775(toItemStack());
        }
    }

    // -- physics flags ---------------------------------------------------------------------

    @Override
    public boolean method_5863() {
        return !this.method_31481();
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    protected double method_7490() {
        return 0.0; // the model owns vertical motion
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (!method_37908().method_8608() && reason.method_31486() && this.method_60953()) {
            this.method_5932(true, true);
        }
        super.method_5650(reason);
    }

    @Override
    protected void method_5623(double ya, boolean onGround, class_2680 onState, class_2338 pos) {
        // landing speed is read off the model in touchdown; no fall-distance damage
        this.method_38785();
    }

    // -- leash ------------------------------------------------------------------------------

    private @Nullable class_9817.class_9818 leashData;

    @Override
    public @Nullable class_9817.class_9818 method_60955() {
        return this.leashData;
    }

    @Override
    public void method_60960(@Nullable class_9817.class_9818 leashData) {
        this.leashData = leashData;
    }

    @Override
    public class_243 method_29919() {
        // The lead attaches at rim height on the basket's edge, in entity-local units.
        return new class_243(0, RIM, BASKET_HALF);
    }

    @Override
    public boolean method_60956(class_1297 holder, float distance) {
        // past the rope length the balloon lets go rather than stretching a lead over
        // the horizon
        if (distance > TETHER + 15.0) {
            this.method_5932(true, true);
        }
        return false; // the pull is handled in tether()
    }

    // -- persistence ----------------------------------------------------------------------

    @Override
    protected void method_5652(class_2487 output) {
        this.method_60962(output, this.leashData);
        output.method_10569("fuel", fuel());
        output.method_10548("heat", (float) this.model.heat);
        // If encoding fails, the key is omitted and loading keeps the default colours.
        CanopyColors.CODEC.encodeStart(class_2509.field_11560, colors())
                .ifSuccess(tag -> output.method_10566("colors", tag));
    }

    @Override
    protected void method_5749(class_2487 input) {
        this.leashData = this.method_60967(input);
        // Fuel is clamped to the capacity of the current level's definition.
        this.setFuel(input.method_10550("fuel"));
        // Stored heat outside 0..160 is clamped, and it is synced immediately so the client's fill
        // starts from the loaded value.
        this.model.heat = class_3532.method_15363(input.method_10583("heat"), 0.0F, (float) BalloonModel.MAX_HEAT);
        this.field_6011.method_12778(DATA_HEAT, (float) this.model.heat);
        if (input.method_10545("colors")) {
            CanopyColors.CODEC.parse(class_2509.field_11560, input.method_10580("colors"))
                    .ifSuccess(this::setColors);
        }
    }
}

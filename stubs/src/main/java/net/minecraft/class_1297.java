// Stand-in for the game class net.minecraft.entity.Entity (intermediary class_1297): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_5568, class_1275, class_2165, class_7265, class_9015, net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    protected static final int ON_FIRE_FLAG_INDEX = 0;
    protected static final int SNEAKING_FLAG_INDEX = 1;
    protected static final int SPRINTING_FLAG_INDEX = 3;
    protected static final int SWIMMING_FLAG_INDEX = 4;
    protected static final int INVISIBLE_FLAG_INDEX = 5;
    protected static final int FALL_FLYING_FLAG_INDEX = 7;
    protected static final class_2940<Byte> FLAGS = class_2945.method_12791(class_1297.class, class_2943.BYTE);
    protected static final class_2940<class_4050> POSE = class_2945.method_12791(class_1297.class, class_2943.ENTITY_POSE);
    /**
     * The game offers a setter for this multiplier; this stub has none, so it stays 1.0 and
     * shouldRender always uses 64 times the average side length as its radius.
     */
    private static double renderDistanceMultiplier = 1.0;

    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid;
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = class_2338.method_49637(0, 0, 0);
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    public float prevYaw;
    public float prevPitch;
    private class_238 boundingBox;
    private boolean onGround;
    private class_4048 dimensions;
    private float standingEyeHeight;
    public float fallDistance;
    public int fireTicks;
    public boolean noClip;
    public boolean invulnerable;
    public boolean silent;
    public boolean noGravity;
    public float stepHeight;
    protected boolean touchingWater;
    protected boolean submergedInWater;
    private final Map<class_6862<class_3611>, Double> fluidHeights = new HashMap<>();
    private List<class_1297> passengers = List.of();
    private class_1297 vehicle;
    private class_1297.class_5529 removalReason;
    private class_2561 customName;
    public double lastRenderX;
    public double lastRenderZ;

    public boolean field_23807; // intersectionChecked
    public double field_5969; // prevZ
    public double field_5971; // lastRenderY
    public class_5819 field_5974; // random
    public boolean field_5976; // horizontalCollision
    public boolean field_5992; // verticalCollision
    public class_2945 field_6011; // dataTracker
    public int field_6012; // age
    public double field_6014; // prevX
    public double field_6036; // prevY

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = class_5819.method_43047();
        this.uuid = UUID.randomUUID();
        this.dimensions = type.getDimensions();
        this.standingEyeHeight = dimensions.eyeHeight();
        this.boundingBox = dimensions.method_30757(pos);
        // The game registers more tracked entries here, among them air, custom name, silence,
        // no-gravity and frozen ticks; this stub tracks only the flag byte and the pose, and keeps
        // custom name, silent and noGravity as plain fields.
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        builder.method_56912(FLAGS, (byte) 0);
        builder.method_56912(POSE, class_4050.field_18076);
        this.method_5693(builder);
        this.field_6011 = builder.build();
        this.setPosition(0.0, 0.0, 0.0);
    }

    protected abstract void method_5693(class_2945.class_9222 builder); // initDataTracker
    protected abstract void method_5749(class_2487 nbt); // readCustomDataFromNbt
    protected abstract void method_5652(class_2487 nbt); // writeCustomDataToNbt

    // ---- identity ----

    public class_1299<?> getType() { return type; }
    public int method_5628() { return id; } // getId
    public void setId(int id) { this.id = id; }
    public UUID getUuid() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public class_1937 method_37908() { return world; } // getWorld
    public void setWorld(class_1937 world) { this.world = world; }
    public class_5819 method_59922() { return field_5974; } // getRandom

    public class_2561 method_5797() { return customName; } // getCustomName
    public void method_5665(class_2561 name) { this.customName = name; } // setCustomName
    public class_2561 getName() { return customName != null ? customName : getDefaultName(); }
    protected class_2561 getDefaultName() { return type.getName(); }
    public class_2561 method_5476() { return getName(); } // getDisplayName
    public void method_43496(class_2561 message) { } // sendMessage: plain entities have no one to tell
    public boolean method_5687(int level) { return false; } // hasPermissionLevel

    // ---- position and rotation ----

    public class_243 method_19538() { return pos; } // getPos
    public double method_23317() { return pos.field_1352; } // getX
    public double method_23318() { return pos.field_1351; } // getY
    public double method_23321() { return pos.field_1350; } // getZ
    public class_2338 method_24515() { return blockPos; } // getBlockPos
    public double getEyeY() { return pos.field_1351 + standingEyeHeight; }
    public class_243 getEyePos() { return new class_243(pos.field_1352, getEyeY(), pos.field_1350); }
    public float getStandingEyeHeight() { return standingEyeHeight; }

    public void setPosition(double x, double y, double z) {
        setPos(x, y, z);
        this.boundingBox = dimensions.getBoxAt(x, y, z);
    }

    public final void setPos(double x, double y, double z) {
        if (pos.field_1352 != x || pos.field_1351 != y || pos.field_1350 != z) {
            this.pos = new class_243(x, y, z);
            this.blockPos = class_2338.method_49637(x, y, z);
        }
    }

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void setYaw(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }
    public void setPitch(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch % 360.0F)); }

    public float method_5705(float tickDelta) { // getYaw
        return tickDelta == 1.0F ? yaw : class_3532.method_16439(tickDelta, prevYaw, yaw);
    }

    public float method_5695(float tickDelta) { // getPitch
        return tickDelta == 1.0F ? pitch : class_3532.method_16439(tickDelta, prevPitch, pitch);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        setPosition(x, y, z);
        setYaw(yaw);
        setPitch(pitch);
        resetPosition();
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) { // refreshPositionAndAngles
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
    }

    /** Sets the previous-tick position and angles to the current ones. */
    public void resetPosition() {
        this.field_6014 = this.lastRenderX = pos.field_1352;
        this.field_6036 = this.field_5971 = pos.field_1351;
        this.field_5969 = this.lastRenderZ = pos.field_1350;
        this.prevYaw = yaw;
        this.prevPitch = pitch;
    }

    /** Moves without collisions to a place (a command or server teleport). */
    public void teleportTo(double x, double y, double z, float yaw, float pitch) {
        method_5808(x, y, z, yaw, pitch);
        this.fallDistance = 0.0F;
    }

    public double method_5858(class_1297 other) { // squaredDistanceTo
        return squaredDistanceTo(other.method_19538());
    }

    public double squaredDistanceTo(class_243 p) {
        double dx = pos.field_1352 - p.field_1352, dy = pos.field_1351 - p.field_1351, dz = pos.field_1350 - p.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceTo(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // client-side smoothing of server positions: the entity's tick moves it there over the given steps
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;
    private float lerpYaw, lerpPitch;

    /**
     * In the game, a plain entity's updateTrackedPositionAndAngles sets position and rotation at
     * once. This stub stores the target, and baseTick moves a share of the way each tick: with 3
     * steps it goes a third, then half of what is left, then all of it.
     */
    public void method_5759(double x, double y, double z, float yaw, float pitch, int interpolationSteps) { // updateTrackedPositionAndAngles
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYaw = yaw;
        this.lerpPitch = pitch;
        this.lerpSteps = interpolationSteps;
    }

    public void method_52532(int step, double x, double y, double z, double yaw, double pitch) { // lerpPosAndRotation
        double d = 1.0 / step;
        double nx = class_3532.method_16436(d, pos.field_1352, x);
        double ny = class_3532.method_16436(d, pos.field_1351, y);
        double nz = class_3532.method_16436(d, pos.field_1350, z);
        float nyaw = (float) (this.yaw + class_3532.method_15338(yaw - this.yaw) * d);
        float npitch = (float) class_3532.method_16436(d, this.pitch, pitch);
        setPosition(nx, ny, nz);
        setYaw(nyaw);
        setPitch(npitch);
    }

    public double method_53830() { return method_23317(); } // getLerpTargetX
    public double method_53827() { return method_23318(); } // getLerpTargetY
    public double method_53828() { return method_23321(); } // getLerpTargetZ
    public float method_53831() { return method_36454(); } // getLerpTargetYaw

    // ---- velocity ----

    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { this.velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); } // setVelocity
    public void addVelocity(double x, double y, double z) { method_18800(velocity.field_1352 + x, velocity.field_1351 + y, velocity.field_1350 + z); }
    public boolean velocityDirty;
    public void method_5785() { this.velocityDirty = true; } // scheduleVelocityUpdate

    protected double method_7490() { return 0.0; } // getGravity
    public final double getFinalGravity() { return noGravity ? 0.0 : method_7490(); }

    // ---- size, box, pose ----

    public class_238 method_5829() { return boundingBox; } // getBoundingBox
    public float method_17681() { return dimensions.width(); } // getWidth
    public float method_17682() { return dimensions.height(); } // getHeight
    public class_4048 method_18377(class_4050 pose) { return type.getDimensions(); } // getDimensions

    public class_4050 getPose() { return field_6011.method_12789(POSE); }

    public void method_18380(class_4050 pose) { // setPose
        field_6011.method_12778(POSE, pose);
        calculateDimensions();
    }

    public void calculateDimensions() {
        class_4048 next = method_18377(getPose());
        this.dimensions = next;
        this.standingEyeHeight = next.eyeHeight();
        this.boundingBox = next.getBoxAt(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_238 method_5830() { // getVisibilityBoundingBox
        return method_5829();
    }

    public boolean method_5640(double distance) { // shouldRender
        double size = Box.averageSideLength(method_5829());
        if (Double.isNaN(size)) size = 1.0;
        size *= 64.0 * renderDistanceMultiplier;
        return distance < size * size;
    }

    public static double method_5824() { return renderDistanceMultiplier; } // getRenderDistanceMultiplier

    // ---- flags ----

    protected boolean getFlag(int index) { return (field_6011.method_12789(FLAGS) & (1 << index)) != 0; }

    protected void setFlag(int index, boolean value) {
        byte b = field_6011.method_12789(FLAGS);
        field_6011.method_12778(FLAGS, (byte) (value ? b | (1 << index) : b & ~(1 << index)));
    }

    public boolean method_5715() { return getFlag(SNEAKING_FLAG_INDEX); } // isSneaking
    public void setSneaking(boolean sneaking) { setFlag(SNEAKING_FLAG_INDEX, sneaking); }
    public boolean isSprinting() { return getFlag(SPRINTING_FLAG_INDEX); }
    public void setSprinting(boolean sprinting) { setFlag(SPRINTING_FLAG_INDEX, sprinting); }
    public boolean method_5767() { return getFlag(INVISIBLE_FLAG_INDEX); } // isInvisible
    public boolean method_5809() { // isOnFire
        return !isFireImmune() && (fireTicks > 0 || world != null && world.method_8608() && getFlag(ON_FIRE_FLAG_INDEX));
    }
    /**
     * The game reads fire immunity from the entity type; this stub always answers false, so fire
     * ticks count down by one instead of four, and lava sets every plain entity alight here.
     */
    public boolean isFireImmune() { return false; }
    public void setOnFireFor(float seconds) { fireTicks = Math.max(fireTicks, Math.round(seconds * 20.0F)); }
    public void extinguish() { fireTicks = 0; }
    public boolean method_24828() { return onGround; } // isOnGround
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_30948() { return false; } // isCollidable
    public boolean method_5810() { return false; } // isPushable
    public boolean method_5863() { return false; } // canHit
    public boolean method_5805() { return !isRemoved(); } // isAlive

    // ---- removal ----

    public boolean method_31481() { return removalReason != null; } // isRemoved
    public boolean isRemoved() { return method_31481(); }

    public void method_5650(class_1297.class_5529 reason) { // remove
        setRemoved(reason);
    }

    protected void setRemoved(class_1297.class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.method_31486()) {
            stopRiding();
            removeAllPassengers();
        }
    }

    public void method_31472() { method_5650(class_1297.class_5529.DISCARDED); } // discard

    public void method_5768() { // kill
        method_5650(class_1297.class_5529.KILLED);
    }

    // ---- collisions and movement ----

    public void method_5784(class_1313 type, class_243 movement) { // move
        if (noClip) {
            setPosition(pos.field_1352 + movement.field_1352, pos.field_1351 + movement.field_1351, pos.field_1350 + movement.field_1350);
            return;
        }
        // The game's move also scales movement by slowing blocks such as cobwebs, plays step
        // sounds and runs the blocks' stepped-on and entity-collision hooks; this stub only clips,
        // moves, sets the collision flags and applies falling.
        class_243 adjusted = adjustMovementForCollisions(movement);
        double lenSq = adjusted.field_1352 * adjusted.field_1352 + adjusted.field_1351 * adjusted.field_1351 + adjusted.field_1350 * adjusted.field_1350;
        if (lenSq > 1.0E-7) {
            setPosition(pos.field_1352 + adjusted.field_1352, pos.field_1351 + adjusted.field_1351, pos.field_1350 + adjusted.field_1350);
        }
        boolean xBlocked = !approximatelyEquals(movement.field_1352, adjusted.field_1352);
        boolean zBlocked = !approximatelyEquals(movement.field_1350, adjusted.field_1350);
        this.field_5976 = xBlocked || zBlocked;
        this.field_5992 = movement.field_1351 != adjusted.field_1351;
        this.onGround = field_5992 && movement.field_1351 < 0.0;
        class_2338 landingPos = getLandingPos();
        class_2680 landingState = world.method_8320(landingPos);
        method_5623(adjusted.field_1351, onGround, landingState, landingPos);
        if (isRemoved()) return;
        if (field_5976) {
            method_18800(xBlocked ? 0.0 : velocity.field_1352, velocity.field_1351, zBlocked ? 0.0 : velocity.field_1350);
        }
        if (field_5992) {
            method_18800(velocity.field_1352, 0.0, velocity.field_1350);
        }
    }

    private static boolean approximatelyEquals(double a, double b) { return Math.abs(b - a) < 1.0E-5; }

    /** The block under the entity's feet that it stands or lands on. */
    public class_2338 getLandingPos() {
        // In the game, an entity on the ground prefers the block it is supported by; this stub
        // always takes the block 0.2 below its feet, so y=64.0 gives block y=63.
        return class_2338.method_49637(pos.field_1352, pos.field_1351 - 0.2, pos.field_1350);
    }

    /** Movement clipped by blocks and collidable entities, stepping up low ledges when walking. */
    protected class_243 adjustMovementForCollisions(class_243 movement) {
        class_238 box = method_5829();
        List<class_265> entityShapes = collidableEntityShapes(box.method_1012(movement.field_1352, movement.field_1351, movement.field_1350));
        class_243 adjusted = movement.method_1033() == 0.0 ? movement : method_20736(this, movement, box, world, entityShapes);
        boolean xBlocked = movement.field_1352 != adjusted.field_1352;
        boolean yBlocked = movement.field_1351 != adjusted.field_1351;
        boolean zBlocked = movement.field_1350 != adjusted.field_1350;
        boolean grounded = onGround || yBlocked && movement.field_1351 < 0.0;
        if (stepHeight > 0.0F && grounded && (xBlocked || zBlocked)) {
            class_243 stepped = method_20736(this, new class_243(movement.field_1352, stepHeight, movement.field_1350), box, world, entityShapes);
            class_243 up = method_20736(this, new class_243(0.0, stepHeight, 0.0), box.method_1012(movement.field_1352, 0.0, movement.field_1350), world, entityShapes);
            if (up.field_1351 < stepHeight) {
                class_243 side = method_20736(this, new class_243(movement.field_1352, 0.0, movement.field_1350), Box.offset(box, 0.0, up.field_1351, 0.0), world, entityShapes).method_1019(up);
                if (horizontalSq(side) > horizontalSq(stepped)) stepped = side;
            }
            if (horizontalSq(stepped) > horizontalSq(adjusted)) {
                class_243 down = method_20736(this, new class_243(0.0, -stepped.field_1351 + movement.field_1351, 0.0), Box.offset(box, stepped.field_1352, stepped.field_1351, stepped.field_1350), world, entityShapes);
                return stepped.method_1019(down);
            }
        }
        return adjusted;
    }

    private static double horizontalSq(class_243 v) { return v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350; }

    /** Shapes of nearby entities this one can't pass through (collidable ones such as the balloon). */
    protected List<class_265> collidableEntityShapes(class_238 area) {
        List<class_265> shapes = new ArrayList<>();
        if (world == null) return shapes;
        for (Object o : world.method_18467(class_1297.class, Box.expand(area, 1.0E-7))) {
            class_1297 other = (class_1297) o;
            // In the game, a pushable entity also collides with any other entity, and spectators
            // are left out; this stub blocks only on entities that are themselves collidable.
            if (other != this && other.method_30948() && !isConnectedThroughVehicle(other)) {
                shapes.add(class_259.method_1078(other.method_5829()));
            }
        }
        return shapes;
    }

    public boolean isConnectedThroughVehicle(class_1297 other) {
        return getRootVehicle() == other.getRootVehicle();
    }

    /**
     * Clips movement of box against the block collision shapes in world (and the extra shapes given), axis by
     * axis: Y first, then the larger horizontal axis last.
     */
    public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 world, List<class_265> collisions) { // adjustMovementForCollisions
        List<class_238> boxes = new ArrayList<>();
        class_238 area = box.method_1012(movement.field_1352, movement.field_1351, movement.field_1350);
        for (class_265 shape : collisions) Box.collect(shape, boxes);
        // The game also adds the world border's shape when the box comes near it; this stub uses
        // only the given shapes and the world's block boxes.
        if (world != null) boxes.addAll(world.getBlockCollisionBoxes(entity, area));
        if (boxes.isEmpty()) return movement;
        double x = movement.field_1352, y = movement.field_1351, z = movement.field_1350;
        class_238 moving = box;
        if (y != 0.0) {
            y = Box.maxOffset(1, moving, boxes, y);
            if (y != 0.0) moving = Box.offset(moving, 0.0, y, 0.0);
        }
        boolean zFirst = Math.abs(x) < Math.abs(z);
        if (zFirst && z != 0.0) {
            z = Box.maxOffset(2, moving, boxes, z);
            if (z != 0.0) moving = Box.offset(moving, 0.0, 0.0, z);
        }
        if (x != 0.0) {
            x = Box.maxOffset(0, moving, boxes, x);
            if (!zFirst && x != 0.0) moving = Box.offset(moving, x, 0.0, 0.0);
        }
        if (!zFirst && z != 0.0) {
            z = Box.maxOffset(2, moving, boxes, z);
        }
        return new class_243(x, y, z);
    }

    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) { // fall
        if (onGround) {
            // The game sends landing through the landed-on block, so blocks such as hay bales and
            // slime can scale or cancel fall damage; this stub ignores state and landedPosition
            // and always uses multiplier 1 with the fall source.
            if (fallDistance > 0.0F) handleFallDamage(fallDistance, 1.0F, fallDamageSource());
            method_38785();
        } else if (heightDifference < 0.0) {
            this.fallDistance -= (float) heightDifference;
        }
    }

    protected class_1282 fallDamageSource() { return world.method_48963().fall(); }

    /** Damage for landing after a fall; plain entities take none. @return whether damage was dealt */
    public boolean handleFallDamage(float fallDistance, float damageMultiplier, class_1282 source) {
        // In the game, the base method passes the fall on to each passenger and skips types tagged
        // as immune to fall damage; this stub does nothing and returns false.
        return false;
    }

    public void method_38785() { this.fallDistance = 0.0F; } // onLanding

    // ---- fluids ----

    public boolean method_5799() { return touchingWater; } // isTouchingWater
    public boolean method_5771() { return method_5861(class_3486.field_15518) > 0.0; } // isInLava
    public boolean isSubmergedInWater() { return submergedInWater; }

    public double method_5861(class_6862 fluid) { // getFluidHeight
        Double h = fluidHeights.get(fluid);
        return h == null ? 0.0 : h;
    }

    public boolean method_5777(class_6862 fluid) { // isSubmergedIn
        double eyeY = getEyeY() - 0.11111111;
        class_2338 at = class_2338.method_49637(pos.field_1352, eyeY, pos.field_1350);
        class_3610 fluidState = world.method_8316(at);
        if (!fluidState.method_15767(fluid)) return false;
        return eyeY < at.method_10264() + fluidState.getHeight(world, at);
    }

    /** Recomputes how deep this entity stands in each fluid it touches. */
    protected void updateFluidHeights() {
        fluidHeights.clear();
        measureFluid(class_3486.field_15517);
        measureFluid(class_3486.field_15518);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void measureFluid(class_6862 tag) {
        class_238 box = Box.contract(method_5829(), 0.001);
        int x0 = (int) Math.floor(Box.min(box, 0)), x1 = (int) Math.ceil(Box.max(box, 0));
        int y0 = (int) Math.floor(Box.min(box, 1)), y1 = (int) Math.ceil(Box.max(box, 1));
        int z0 = (int) Math.floor(Box.min(box, 2)), z1 = (int) Math.ceil(Box.max(box, 2));
        double best = 0.0;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    mutable.method_10103(x, y, z);
                    class_3610 fluid = world.method_8316(mutable);
                    if (!fluid.method_15767(tag)) continue;
                    double top = y + fluid.getHeight(world, mutable);
                    if (top >= Box.min(box, 1)) best = Math.max(best, top - Box.min(box, 1));
                }
            }
        }
        if (best > 0.0) fluidHeights.put((class_6862) tag, best);
    }

    protected void updateWaterState() {
        updateFluidHeights();
        // The game's water check also pushes the entity along flowing water and counts a rider in
        // a boat that is not underwater as dry; this stub only measures depth.
        touchingWater = method_5861(class_3486.field_15517) > 0.0;
        if (touchingWater) {
            method_38785();
            extinguish();
        }
        submergedInWater = method_5777(class_3486.field_15517);
    }

    // ---- ticking ----

    public void method_5773() { // tick
        baseTick();
    }

    public void baseTick() {
        resetPosition();
        if (lerpSteps > 0) method_52532(lerpSteps--, lerpX, lerpY, lerpZ, lerpYaw, lerpPitch);
        if (this instanceof class_9817 leashable) class_9817.tickLeash(this, leashable);
        updateWaterState();
        if (!world.method_8608()) {
            if (fireTicks > 0) {
                if (isFireImmune()) {
                    fireTicks = Math.max(0, fireTicks - 4);
                } else {
                    if (fireTicks % 20 == 0 && !method_5771()) method_5643(world.method_48963().onFire(), 1.0F);
                    fireTicks--;
                }
            }
            if (method_5771()) {
                if (!isFireImmune()) {
                    setOnFireFor(15.0F);
                    method_5643(world.method_48963().lava(), 4.0F);
                }
                this.fallDistance *= 0.5F;
            }
            setFlag(ON_FIRE_FLAG_INDEX, fireTicks > 0);
            if (pos.field_1351 < world.getBottomY() - 64) tickInVoid();
        }
        field_6012++;
    }

    protected void tickInVoid() { method_31472(); }

    /** How the world ticks an entity that rides nothing: itself, then its passengers, who follow it. */
    public void tickWithPassengers() {
        if (isRemoved()) return;
        method_5773();
        for (class_1297 passenger : method_5685()) {
            if (!passenger.isRemoved() && passenger.method_5854() == this) passenger.tickRiding();
        }
    }

    /** A passenger's tick: it has no velocity of its own and is carried to its seat afterwards. */
    public void tickRiding() {
        method_18799(class_243.field_1353);
        method_5773();
        if (vehicle != null) vehicle.updatePassengerPosition(this);
        for (class_1297 passenger : method_5685()) {
            if (!passenger.isRemoved() && passenger.method_5854() == this) passenger.tickRiding();
        }
    }

    // ---- passengers and vehicle ----

    public List<class_1297> method_5685() { return passengers; } // getPassengerList
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public boolean method_5782() { return !passengers.isEmpty(); } // hasPassengers
    public boolean hasPassenger(class_1297 e) { return passengers.contains(e); }
    public class_1297 method_5854() { return vehicle; } // getVehicle
    public boolean method_5765() { return vehicle != null; } // hasVehicle

    public class_1297 getRootVehicle() {
        class_1297 e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    public class_1309 method_5642() { return null; } // getControllingPassenger

    public boolean method_5804(class_1297 entity) { // startRiding
        return startRiding(entity, false);
    }

    public boolean startRiding(class_1297 entity, boolean force) {
        if (entity == vehicle || entity == this) return false;
        for (class_1297 v = entity.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && (!canStartRiding(entity) || !entity.method_5818(this))) return false;
        if (method_5765()) stopRiding();
        method_18380(class_4050.field_18076);
        this.vehicle = entity;
        entity.addPassenger(this);
        entity.updatePassengerPosition(this);
        return true;
    }

    /**
     * The game also refuses while the riding cooldown set on dismount is running; this stub has no
     * cooldown, so only sneaking prevents a mount.
     */
    protected boolean canStartRiding(class_1297 entity) { return !method_5715(); }

    public void stopRiding() {
        if (vehicle != null) {
            class_1297 old = vehicle;
            this.vehicle = null;
            old.method_5793(this);
            onDismounted(old);
        }
    }

    protected void onDismounted(class_1297 vehicle) { }

    public void removeAllPassengers() {
        for (int i = passengers.size() - 1; i >= 0; i--) passengers.get(i).stopRiding();
    }

    protected void addPassenger(class_1297 passenger) {
        if (passenger.method_5854() != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        // On the server, the game puts a player first among passengers when the current first one
        // is not a player, so the player steers; this stub always appends.
        List<class_1297> next = new ArrayList<>(passengers);
        next.add(passenger);
        this.passengers = List.copyOf(next);
    }

    protected void method_5793(class_1297 passenger) { // removePassenger
        if (passenger.method_5854() == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        // The game also gives the dismounted passenger a riding cooldown; this stub only drops it
        // from the list.
        List<class_1297> next = new ArrayList<>(passengers);
        next.remove(passenger);
        this.passengers = List.copyOf(next);
    }

    protected boolean method_5818(class_1297 passenger) { return passengers.isEmpty(); } // canAddPassenger

    /** Where a passenger sits, relative to this vehicle's position. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scale) { // getPassengerAttachmentPos
        return new class_243(0.0, dimensions.height() * scale, 0.0);
    }

    /** How far above its feet an entity's seat point is while riding. */
    public double getRidingOffset() { return 0.0; }

    public void updatePassengerPosition(class_1297 passenger) {
        if (!hasPassenger(passenger)) return;
        class_243 seat = method_52533(passenger, method_18377(getPose()), 1.0F);
        passenger.setPosition(pos.field_1352 + seat.field_1352, pos.field_1351 + seat.field_1351 - passenger.getRidingOffset(),
            pos.field_1350 + seat.field_1350);
    }

    /** A point beside this vehicle, at right angles to where the passenger faces, far enough out to clear both. */
    public class_243 method_24826(double vehicleWidth, double passengerWidth, float passengerYaw) { // getPassengerDismountOffset
        double distance = (vehicleWidth + passengerWidth + 1.0E-5) / 2.0;
        float rad = passengerYaw * 0.017453292F;
        double fx = -Math.sin(rad), fz = Math.cos(rad);
        // The game returns the point straight along the facing direction, and its callers add 90
        // degrees to get a side; this stub makes the quarter turn itself. At yaw 0 the entity
        // faces +z (fx=0, fz=1), so rx=-1, rz=0 and the result is (-distance, 0, 0).
        double rx = -fz, rz = fx;
        double scale = Math.max(Math.abs(rx), Math.abs(rz));
        return new class_243(rx * distance / scale, 0.0, rz * distance / scale);
    }

    public class_243 method_24829(class_1309 passenger) { // updatePassengerForDismount
        return new class_243(pos.field_1352, Box.max(method_5829(), 1), pos.field_1350);
    }

    // ---- leash ----

    public class_243 method_29919() { // getLeashOffset
        return new class_243(0.0, standingEyeHeight, method_17681() * 0.4F);
    }

    // ---- interaction, damage, drops ----

    public class_1269 method_5688(class_1657 player, class_1268 hand) { // interact
        if (method_5805() && this instanceof class_9817 leashable) {
            if (leashable.method_60952() == player) {
                if (!world.method_8608()) leashable.method_5932(true, !player.method_7337());
                return class_1269.field_5812;
            }
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(class_1802.field_8719) && leashable.canBeLeashed()) {
                if (!world.method_8608()) {
                    leashable.attachLeash(player, true);
                    stack.method_57008(1, player);
                }
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }

    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        // The game also lets damage types tagged as bypassing invulnerability through, and makes
        // fire-immune entities invulnerable to fire damage; this stub checks only removal and the
        // invulnerable flag, with the creative-attacker exception.
        return isRemoved() || invulnerable && !(source.method_5529() instanceof class_1657 p && p.method_31549().field_7477);
    }

    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        method_5785();
        return false;
    }

    public class_1542 method_5775(class_1799 stack) { // dropStack
        return dropStack(stack, 0.0F);
    }

    public class_1542 dropStack(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 item = new class_1542(world, pos.field_1352, pos.field_1351 + yOffset, pos.field_1350, stack);
        item.setToDefaultPickupDelay();
        world.method_8649(item);
        return item;
    }

    public class_1799 method_31480() { return null; } // getPickBlockStack

    // ---- sounds and events ----

    public class_3419 method_5634() { return class_3419.field_15254; } // getSoundCategory

    public void method_5783(class_3414 sound, float volume, float pitch) { // playSound
        if (!silent) world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, method_5634(), volume, pitch);
    }

    public void method_32875(class_6880 event, class_1297 entity) { // emitGameEvent
        world.method_43275(entity, event, pos);
    }

    public void method_32876(class_6880 event) { // emitGameEvent
        method_32875(event, this);
    }

    // ---- saving ----

    // ---- syncing a copy on the other side ----

    /** Makes this side's copy of a server entity: same type, id, uuid, place and tracked data. */
    public class_1297 createClientCopy(class_1937 clientWorld) {
        class_1297 copy = createCopy(clientWorld);
        if (copy == null) return null;
        copy.setId(id);
        copy.setUuid(uuid);
        copy.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch);
        copy.method_18799(velocity);
        copy.customName = customName;
        copy.field_6011.writeUpdatedEntries(field_6011.getAllEntries());
        copy.calculateDimensions();
        return copy;
    }

    /** A new, blank entity of this one's kind in the other side's world. */
    protected class_1297 createCopy(class_1937 clientWorld) { return type.method_5883(clientWorld); }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
            getName().getString(), id, world == null ? "~NULL~" : String.valueOf(world.method_27983()), pos.field_1352, pos.field_1351, pos.field_1350);
    }

    // net.minecraft.entity.Entity.RemovalReason
    public static enum class_5529 {
        KILLED(true, false),
        DISCARDED(true, false),
        /**
         * The game's enum also has a reason for entities unloaded with their chunk, which is the
         * one marked for saving, and exposes the save flag; this stub has neither the constant nor
         * a save accessor.
         */
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        class_5529(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean method_31486() { return destroy; } // shouldDestroy
    }

    /** Box arithmetic the entity code needs, over the box's six bounds. */
    static final class Box {
        private Box() { }

        static double min(class_238 b, int axis) { return axis == 0 ? b.field_1323 : axis == 1 ? b.field_1322 : b.field_1321; }
        static double max(class_238 b, int axis) { return axis == 0 ? b.field_1320 : axis == 1 ? b.field_1325 : b.field_1324; }

        static class_238 offset(class_238 b, double x, double y, double z) {
            return new class_238(b.field_1323 + x, b.field_1322 + y, b.field_1321 + z, b.field_1320 + x, b.field_1325 + y, b.field_1324 + z);
        }

        static class_238 expand(class_238 b, double d) { return b.method_1014(d); }

        static class_238 contract(class_238 b, double d) {
            return new class_238(b.field_1323 + d, b.field_1322 + d, b.field_1321 + d, b.field_1320 - d, b.field_1325 - d, b.field_1324 - d);
        }

        static boolean intersects(class_238 a, class_238 b) {
            return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325 && a.field_1325 > b.field_1322
                && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
        }

        static double averageSideLength(class_238 b) {
            return ((b.field_1320 - b.field_1323) + (b.field_1325 - b.field_1322) + (b.field_1324 - b.field_1321)) / 3.0;
        }

        static List<class_238> boxes(class_265 shape) { return shape.method_1090(); }

        static void collect(class_265 shape, List<class_238> out) { if (!shape.method_1110()) out.addAll(boxes(shape)); }

        /** How far box can move along axis (up to offset) before touching one of boxes. */
        static double maxOffset(int axis, class_238 box, List<class_238> boxes, double offset) {
            int a1 = (axis + 1) % 3, a2 = (axis + 2) % 3;
            for (class_238 b : boxes) {
                if (Math.abs(offset) < 1.0E-7) return 0.0;
                if (max(b, a1) - 1.0E-7 <= min(box, a1) || min(b, a1) + 1.0E-7 >= max(box, a1)) continue;
                if (max(b, a2) - 1.0E-7 <= min(box, a2) || min(b, a2) + 1.0E-7 >= max(box, a2)) continue;
                if (offset > 0.0 && min(b, axis) >= max(box, axis) - 1.0E-7) {
                    offset = Math.min(offset, min(b, axis) - max(box, axis));
                } else if (offset < 0.0 && max(b, axis) <= min(box, axis) + 1.0E-7) {
                    offset = Math.max(offset, max(b, axis) - min(box, axis));
                }
            }
            return offset;
        }
    }
}

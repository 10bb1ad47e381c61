// Stand-in for the game class net.minecraft.entity.LivingEntity (intermediary class_1309): not the real Minecraft class.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 implements class_9460 {
    protected static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    public static final float BASE_MOVEMENT_SPEED = 0.1F;

    public float field_6220; // prevBodyYaw
    public float field_6241; // headYaw
    public float field_6250; // forwardSpeed
    public float field_6259; // prevHeadYaw
    public boolean field_6282; // jumping
    public float field_6283; // bodyYaw
    public float sidewaysSpeed;
    public float upwardSpeed;
    public int jumpingCooldown;
    public int hurtTime;
    public int maxHurtTime;
    public int deathTime;
    public int timeUntilRegen;
    protected float lastDamageTaken;
    protected boolean dead;
    public float maxHealth = 20.0F;
    /** The base of the movement speed attribute; modifiers from worn and held items and effects apply on top. */
    public double baseMovementSpeed = BASE_MOVEMENT_SPEED;
    public float airStrafingSpeed = 0.02F;
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected class_1268 activeHand;
    protected int itemUseTimeLeft;
    private final Map<class_6880<?>, class_1293> activeEffects = new LinkedHashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public class_1282 lastDamageSource;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.stepHeight = 0.6F;
        this.field_6011.method_12778(HEALTH, maxHealth);
        this.field_6283 = this.field_6241 = method_36454();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { // initDataTracker
        builder.method_56912(HEALTH, 1.0F);
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        if (nbt.method_10545("Health")) setHealth(nbt.method_10583("Health"));
        this.hurtTime = nbt.method_10550("HurtTime");
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", hurtTime);
    }

    // ---- health and damage ----

    public float method_6032() { return field_6011.method_12789(HEALTH); } // getHealth
    public void setHealth(float health) { field_6011.method_12778(HEALTH, Math.max(0.0F, Math.min(health, getMaxHealth()))); }
    public float getMaxHealth() { return maxHealth; }
    public boolean isDead() { return method_6032() <= 0.0F; }

    @Override
    public boolean method_5805() { return !isRemoved() && method_6032() > 0.0F; } // isAlive

    @Override
    public boolean method_5863() { return !isRemoved(); } // canHit

    @Override
    public boolean method_5810() { return method_5805() && !method_7325() && !method_6101(); } // isPushable

    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_5679(source)) return false;
        if (method_37908().method_8608() || isDead()) return false;
        if (!net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        boolean full = true;
        if (timeUntilRegen > 10) {
            // still recovering from the last hit: only the part above it lands
            if (amount <= lastDamageTaken) return false;
            float extra = amount - lastDamageTaken;
            lastDamageTaken = amount;
            amount = extra;
            full = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
        }
        applyDamage(source, amount);
        if (full) {
            this.maxHurtTime = 10;
            this.hurtTime = 10;
        }
        this.lastDamageSource = source;
        if (isDead()) onDeath(source);
        return true;
    }

    /**
     * Health falls by the whole amount here; in the game armor, resistance, enchantments and
     * absorption reduce the damage first.
     */
    protected void applyDamage(class_1282 source, float amount) {
        if (amount <= 0.0F) return;
        setHealth(method_6032() - amount);
    }

    /**
     * Only the dying pose and the death event happen here; the game also drops loot and experience
     * on the server.
     */
    public void onDeath(class_1282 source) {
        if (isRemoved() || dead) return;
        this.dead = true;
        method_18380(class_4050.DYING);
        net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    @Override
    public void method_5768() { // kill
        method_5643(method_37908().method_48963().genericKill(), Float.MAX_VALUE);
    }

    @Override
    protected void tickInVoid() { method_5643(method_37908().method_48963().outOfWorld(), 4.0F); }

    /** Damage after a fall: every block beyond the safe three costs one point. */
    @Override
    public boolean handleFallDamage(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = computeFallDamage(fallDistance, damageMultiplier);
        if (damage > 0) {
            method_5643(source, damage);
            return true;
        }
        return false;
    }

    protected int computeFallDamage(float fallDistance, float damageMultiplier) {
        return (int) Math.ceil((fallDistance - getSafeFallDistance()) * damageMultiplier);
    }

    /**
     * Fixed at three here; in the game it is the safe fall distance attribute, so it can differ
     * between entities.
     */
    public double getSafeFallDistance() { return 3.0; }

    public int method_6096() { // getArmor
        return (int) Math.floor(ItemModifiers.ARMOR.computeValue(0.0, ItemModifiers.collect(this, ItemModifiers.ARMOR_ID)));
    }

    // ---- effects ----

    public boolean method_6092(class_1293 effect) { // addStatusEffect
        if (method_37908().method_8608()) return false;
        class_1293 old = activeEffects.get(effect.method_5579());
        // A weaker but longer effect is dropped here; the game keeps it hidden under the stronger
        // one and restores it when that one runs out.
        if (old == null || effect.method_5578() > old.method_5578()
            || effect.method_5578() == old.method_5578() && effect.method_5584() > old.method_5584()) {
            activeEffects.put(effect.method_5579(), effect);
            return true;
        }
        return false;
    }

    public class_1293 getStatusEffect(class_6880<?> effect) { return activeEffects.get(effect); }

    protected void tickStatusEffects() {
        activeEffects.values().removeIf(e -> !e.tickDown());
    }

    // ---- equipment and hands ----

    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void equipStack(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public static boolean isMainHand(class_1268 hand) { return hand == class_1268.MAIN_HAND; }

    public static class_1304 slotOf(class_1268 hand) { return isMainHand(hand) ? class_1304.field_6173 : class_1304.OFFHAND; }

    public class_1799 method_5998(class_1268 hand) { return method_6118(slotOf(hand)); } // getStackInHand
    public void setStackInHand(class_1268 hand, class_1799 stack) { equipStack(slotOf(hand), stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 getOffHandStack() { return method_6118(class_1304.OFFHAND); }
    public boolean method_56992() { return false; } // isInCreativeMode

    // ---- using an item over time ----

    public boolean isUsingItem() { return !activeItemStack.method_7960(); }

    public void method_6019(class_1268 hand) { // setCurrentHand
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || isUsingItem()) return;
        this.activeItemStack = stack;
        this.activeHand = hand;
        this.itemUseTimeLeft = stack.getMaxUseTime(this);
    }

    public void method_6021() { // clearActiveItem
        this.activeItemStack = class_1799.field_8037;
        this.activeHand = null;
        this.itemUseTimeLeft = 0;
    }

    public void stopUsingItem() {
        if (isUsingItem()) activeItemStack.onStoppedUsing(method_37908(), this, itemUseTimeLeft);
        method_6021();
    }

    protected void tickActiveItemStack() {
        if (!isUsingItem()) return;
        // Identity is compared here, so a new stack object of the same item stops the use; the
        // game compares the items and keeps using the new stack.
        if (method_5998(activeHand) != activeItemStack) {
            method_6021();
            return;
        }
        itemUseTimeLeft--;
        activeItemStack.usageTick(method_37908(), this, itemUseTimeLeft);
        if (!isUsingItem()) return;
        if (itemUseTimeLeft <= 0) {
            class_1268 hand = activeHand;
            class_1799 result = activeItemStack.finishUsing(method_37908(), this);
            if (result != activeItemStack) setStackInHand(hand, result);
            method_6021();
        }
    }

    // ---- movement ----

    public boolean method_6101() { // isClimbing
        if (method_7325()) return false;
        return method_37908().method_8320(method_24515()).method_26164(class_3481.CLIMBABLE);
    }

    public boolean method_6128() { return getFlag(FALL_FLYING_FLAG_INDEX); } // isFallFlying

    public void startFallFlying() { setFlag(FALL_FLYING_FLAG_INDEX, true); }
    public void stopFallFlying() { setFlag(FALL_FLYING_FLAG_INDEX, false); }

    @Override
    protected double method_7490() { return 0.08; } // getGravity

    /**
     * Always 1.0 here; in the game it comes from the scale attribute.
     */
    public float method_55693() { return 1.0F; } // getScale

    public com.google.common.collect.ImmutableList<class_4050> method_24831() { // getPoses
        return com.google.common.collect.ImmutableList.of(class_4050.field_18076);
    }

    /** The movement speed attribute: the base, with worn and held items' modifiers and slowness applied. */
    public double getMovementSpeed() {
        java.util.List<class_1322> modifiers = ItemModifiers.collect(this, ItemModifiers.MOVEMENT_SPEED_ID);
        // Only slowness and sprinting are added here; the game's speed effect, which raises speed
        // by 20% per level, is not.
        class_1293 slowness = getStatusEffect(class_1294.field_5909);
        if (slowness != null) {
            modifiers.add(new class_1322(class_2960.method_60656("effect.slowness"), -0.15 * (slowness.method_5578() + 1),
                class_1322.class_1323.field_6331));
        }
        if (isSprinting()) {
            modifiers.add(new class_1322(class_2960.method_60656("sprinting"), 0.3, class_1322.class_1323.field_6331));
        }
        return class_5134.field_23719.comp_349().computeValue(baseMovementSpeed, modifiers);
    }

    /**
     * Fixed at 0.42 here; the game takes it from the jump strength attribute, scales it by the
     * block underfoot and raises it with jump boost.
     */
    protected float getJumpVelocity() { return 0.42F; }

    public void jump() {
        class_243 v = method_18798();
        method_18800(v.field_1352, Math.max(getJumpVelocity(), v.field_1351), v.field_1350);
        if (isSprinting()) {
            float rad = method_36454() * 0.017453292F;
            addVelocity(-Math.sin(rad) * 0.2, 0.0, Math.cos(rad) * 0.2);
        }
    }

    /** Whether this side moves this entity itself (rather than taking its position from the other side). */
    public boolean isLogicalSideForUpdatingMovement() { return !method_37908().method_8608(); }

    /** Turns the movement input into velocity along the entity's facing. */
    public void updateVelocity(float speed, class_243 input) {
        double lenSq = input.field_1352 * input.field_1352 + input.field_1351 * input.field_1351 + input.field_1350 * input.field_1350;
        if (lenSq < 1.0E-7) return;
        class_243 in = lenSq > 1.0 ? input.method_1021(1.0 / Math.sqrt(lenSq)) : input;
        in = in.method_1021(speed);
        float rad = method_36454() * 0.017453292F;
        double sin = Math.sin(rad), cos = Math.cos(rad);
        addVelocity(in.field_1352 * cos - in.field_1350 * sin, in.field_1351, in.field_1350 * cos + in.field_1352 * sin);
    }

    /** Plain walking, swimming, gliding and falling physics for one tick of movement input. */
    public void method_6091(class_243 input) { // travel
        double gravity = getFinalGravity();
        if (method_5799() && !method_6128()) {
            updateVelocity(0.02F, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798().method_1021(0.8);
            method_18800(v.field_1352, v.field_1351 - gravity / 16.0, v.field_1350);
        } else if (method_5771() && !method_6128()) {
            updateVelocity(0.02F, input);
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798().method_1021(0.5);
            method_18800(v.field_1352, v.field_1351 - gravity / 4.0, v.field_1350);
        } else if (method_6128()) {
            travelGliding(gravity);
        } else {
            // Ground slipperiness is always 0.6 here; the game reads it from the block below, such
            // as ice, so friction and walking speed vary.
            float slipperiness = method_24828() ? 0.6F : 1.0F;
            float friction = slipperiness * 0.91F;
            float speed = method_24828()
                ? (float) getMovementSpeed() * (0.21600002F / (slipperiness * slipperiness * slipperiness))
                : getOffGroundSpeed();
            updateVelocity(speed, input);
            if (method_6101()) {
                class_243 v = method_18798();
                double vy = Math.max(v.field_1351, -0.15);
                if (vy < 0.0 && method_5715()) vy = 0.0;
                method_18800(class_3532.method_15350(v.field_1352, -0.15, 0.15), vy, class_3532.method_15350(v.field_1350, -0.15, 0.15));
                this.fallDistance = 0.0F;
            }
            method_5784(class_1313.field_6308, method_18798());
            class_243 v = method_18798();
            double vy = v.field_1351;
            if ((field_5976 || field_6282) && method_6101()) vy = 0.2;
            vy -= gravity;
            method_18800(v.field_1352 * friction, vy * 0.98, v.field_1350 * friction);
        }
    }

    protected float getOffGroundSpeed() { return airStrafingSpeed; }

    /** Gliding on worn wings: the look direction steers, pitching down trades height for speed. */
    private void travelGliding(double gravity) {
        class_243 v = method_18798();
        float pitchRad = method_36455() * 0.017453292F, yawRad = method_36454() * 0.017453292F;
        double lookX = -Math.sin(yawRad), lookZ = Math.cos(yawRad);
        double cosPitch = Math.cos(pitchRad);
        double lift = cosPitch * cosPitch;
        double vx = v.field_1352, vy = v.field_1351 + gravity * (-1.0 + lift * 0.75), vz = v.field_1350;
        double horizontal = Math.sqrt(vx * vx + vz * vz);
        if (vy < 0.0) {
            // sinking air pushes the glider forward
            double k = -vy * 0.1 * lift;
            vx += lookX * k;
            vz += lookZ * k;
            vy += k;
        }
        if (pitchRad < 0.0) {
            // pulling up trades speed for height
            double k = horizontal * -Math.sin(pitchRad) * 0.04;
            vx -= lookX * k;
            vz -= lookZ * k;
            vy += k * 3.2;
        }
        vx += (lookX * horizontal - vx) * 0.1;
        vz += (lookZ * horizontal - vz) * 0.1;
        method_18800(vx * 0.99, vy * 0.98, vz * 0.99);
        method_5784(class_1313.field_6308, method_18798());
        if (method_18798().field_1351 > -0.5) this.fallDistance = 1.0F;
        if (method_24828() && !method_37908().method_8608()) stopFallFlying();
    }

    public void tickMovement() {
        if (jumpingCooldown > 0) jumpingCooldown--;
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351,
            Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350);
        boolean moves = isLogicalSideForUpdatingMovement();
        if (isImmobile()) {
            this.field_6282 = false;
            this.sidewaysSpeed = 0.0F;
            this.field_6250 = 0.0F;
        } else if (!moves) {
            jumpingCooldown = 0;
        } else if (field_6282 && !method_5765()) {
            if (method_5799() || method_5771()) {
                addVelocity(0.0, 0.04, 0.0);
            } else if (method_24828() && jumpingCooldown == 0) {
                jump();
                jumpingCooldown = 10;
            }
        } else {
            jumpingCooldown = 0;
        }
        this.sidewaysSpeed *= 0.98F;
        this.field_6250 *= 0.98F;
        if (method_6128() && (method_24828() || method_5765() || method_5799()
                || !method_37908().method_8608() && !net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents.ALLOW.invoker().allowElytraFlight(this))) {
            stopFallFlying();
        }
        if (!method_5765() && moves) {
            method_6091(new class_243(sidewaysSpeed, upwardSpeed, field_6250));
        }
    }

    protected boolean isImmobile() { return isDead(); }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        tickActiveItemStack();
        if (!method_37908().method_8608()) tickStatusEffects();
        if (hurtTime > 0) hurtTime--;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (isDead()) {
            if (++deathTime >= 20 && !(this instanceof class_1657) && !isRemoved()) method_5650(class_1297.class_5529.KILLED);
        } else {
            tickMovement();
        }
        this.field_6220 = field_6283;
        this.field_6259 = field_6241;
        this.field_6283 = method_36454();
        this.field_6241 = method_36454();
    }

    @Override
    protected void onDismounted(class_1297 vehicle) {
        class_243 out = vehicle.method_24829(this);
        method_5808(out.field_1352, out.field_1351, out.field_1350, method_36454(), method_36455());
    }

    /** The host's reading of item attribute modifiers: worn and held items adjust armor and speed. */
    static final class ItemModifiers {
        static final class_2960 ARMOR_ID = class_2960.method_60656("generic.armor");
        static final class_2960 MOVEMENT_SPEED_ID = class_2960.method_60656("generic.movement_speed");
        static final class_5134.EntityAttribute ARMOR = new class_5134.EntityAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);

        private ItemModifiers() { }

        /** The modifiers for the attribute with this id carried by what the entity wears and holds, each in its slot. */
        static java.util.List<class_1322> collect(class_1309 entity, class_2960 attributeId) {
            java.util.List<class_1322> out = new java.util.ArrayList<>();
            for (class_1304 slot : class_1304.values()) {
                class_1799 stack = entity.method_6118(slot);
                if (stack.method_7960()) continue;
                class_9285 modifiers = stack.method_57824(class_9334.ATTRIBUTE_MODIFIERS);
                if (modifiers == null) continue;
                for (class_9285.class_9287 entry : modifiers.comp_2393()) {
                    if (!entry.comp_2397().matches(slot)) continue;
                    if (!attributeId.equals(class_7923.ATTRIBUTE.method_10221(entry.comp_2395().comp_349()))) continue;
                    out.add(entry.comp_2396());
                }
            }
            return out;
        }
    }
}

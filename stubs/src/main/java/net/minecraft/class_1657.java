// Stand-in for the game class net.minecraft.entity.player.PlayerEntity (intermediary class_1657): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    public static final class_4048 STANDING_DIMENSIONS = class_4048.changing(0.6F, 1.8F).withEyeHeight(1.62F);
    private static final Map<class_4050, class_4048> POSE_DIMENSIONS = Map.of(
        class_4050.field_18076, STANDING_DIMENSIONS,
        class_4050.SLEEPING, class_4048.fixed(0.2F, 0.2F).withEyeHeight(0.2F),
        class_4050.FALL_FLYING, class_4048.changing(0.6F, 0.6F).withEyeHeight(0.4F),
        class_4050.SWIMMING, class_4048.changing(0.6F, 0.6F).withEyeHeight(0.4F),
        class_4050.SPIN_ATTACK, class_4048.changing(0.6F, 0.6F).withEyeHeight(0.4F),
        class_4050.CROUCHING, class_4048.changing(0.6F, 1.5F).withEyeHeight(1.27F),
        class_4050.DYING, class_4048.fixed(0.2F, 0.2F).withEyeHeight(1.62F));

    /** The game modes a player can be in. */
    public enum GameMode {
        SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

        public void setAbilities(class_1656 abilities) {
            boolean creative = this == CREATIVE, spectator = this == SPECTATOR;
            abilities.allowFlying = creative || spectator;
            abilities.field_7477 = creative;
            abilities.invulnerable = creative || spectator;
            abilities.allowModifyWorld = this == SURVIVAL || creative;
            if (!abilities.allowFlying) abilities.field_7479 = false;
            if (spectator) abilities.field_7479 = true;
        }
    }

    /** A message shown to this player, as the run records it. */
    public record Message(class_2561 text, boolean overlay) {
        @Override public String toString() { return (overlay ? "[actionbar] " : "[chat] ") + text.getString(); }
    }

    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private final com.mojang.authlib.GameProfile gameProfile;
    private final List<class_1657.Message> messages = new ArrayList<>();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    protected class_1657.GameMode gameMode = class_1657.GameMode.SURVIVAL;
    public class_1703 currentScreenHandler;
    private boolean wasJumping;

    public class_1657(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.gameProfile = profile;
        setUuid(profile.getId());
        this.airStrafingSpeed = 0.02F;
    }

    /** Makes the client's copy of another player (a plain client-side player that the server moves). */
    public static java.util.function.BiFunction<class_1937, com.mojang.authlib.GameProfile, class_1657> remoteCopyFactory =
        (world, profile) -> new class_742((class_638) world, profile) { };

    @Override
    protected class_1297 createCopy(class_1937 clientWorld) {
        return remoteCopyFactory.apply(clientWorld, gameProfile);
    }

    // ---- identity ----

    public com.mojang.authlib.GameProfile method_7334() { return gameProfile; } // getGameProfile

    @Override
    public class_2561 getName() { return class_2561.method_43470(gameProfile.getName()); }

    @Override
    public class_2561 method_5476() { // getDisplayName
        // Unlike the game, which decorates the player's name with its scoreboard team and a click
        // event and does not use a custom name, this stub gives the custom name when one is set
        // and otherwise the plain profile name.
        return method_5797() != null ? method_5797() : getName();
    }

    // ---- inventory, abilities, cooldowns, stats ----

    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1796 method_7357() { return itemCooldownManager; } // getItemCooldownManager

    public void method_7259(class_3445<?> stat) { incrementStat(stat, 1); } // incrementStat
    /**
     * Unlike the game's base player, whose stat calls do nothing until its server-side subclass
     * records them, this stub adds every amount into its own per-stat map, so incrementing the
     * same stat by 1 three times stores 3.
     */
    public void incrementStat(class_3445<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    @Override
    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return inventory.method_5438(inventory.slotOf(slot));
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        class_1799 old = method_6118(slot);
        inventory.setStack(inventory.slotOf(slot), stack);
        // The game's onEquipStack: equipment put into its own slot plays its equip sound (server side).
        if (!method_37908().method_8608() && !class_1799.areItemsAndComponentsEqual(old, stack) && stack.method_7909() instanceof class_5151 e && e.method_7685() == slot)
            method_5783(e.method_31570().comp_349(), 1.0F, 1.0F);
    }

    public void setGameMode(class_1657.GameMode mode) {
        this.gameMode = mode;
        mode.setAbilities(abilities);
        if (mode == class_1657.GameMode.SPECTATOR) stopRiding();
    }

    public boolean method_7337() { return gameMode == class_1657.GameMode.CREATIVE; } // isCreative

    @Override
    public boolean method_7325() { return gameMode == class_1657.GameMode.SPECTATOR; } // isSpectator

    @Override
    public boolean method_56992() { return method_7337(); } // isInCreativeMode

    public boolean method_21823() { return method_5715(); } // shouldCancelInteraction

    // ---- messages and screens ----

    /** Shows a message to this player (overlay: on the action bar); the player keeps what it was told. */
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        // Unlike the game, where the base player ignores this call and only its client or server
        // subclass shows or sends the message, this stub only appends it to messages, which
        // getMessages hands back as the same list.
        messages.add(new class_1657.Message(message, overlay));
    }

    @Override
    public void method_43496(class_2561 message) { method_7353(message, false); } // sendMessage

    public List<class_1657.Message> getMessages() { return messages; }

    @Override
    public boolean method_5687(int level) { return false; } // hasPermissionLevel

    /** The local client's own player (the one whose keys this client reads). */
    public boolean isMainPlayer() { return this instanceof class_746; }

    @Override
    public boolean isLogicalSideForUpdatingMovement() {
        return method_37908().method_8608() ? isMainPlayer() : super.isLogicalSideForUpdatingMovement();
    }

    /** Opens the factory's screen for this player; only the server side makes the handler. */
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); } // openHandledScreen

    public void closeHandledScreen() { onHandledScreenClosed(); }

    /** Client side: the server opened a screen for this player; this is the client's copy of its handler. */
    public void openClientScreen(class_1703 handler, class_2561 title) { this.currentScreenHandler = handler; }

    /** Client side: the server closed this player's screen. */
    public void closeClientScreen() { this.currentScreenHandler = null; }

    public void onHandledScreenClosed() {
        if (currentScreenHandler != null) currentScreenHandler.method_7595(this);
        // Unlike the game, which falls back to the player's own inventory handler after closing,
        // this stub leaves no handler open.
        currentScreenHandler = null;
    }

    // ---- size and pose ----

    @Override
    public class_4048 method_18377(class_4050 pose) { return POSE_DIMENSIONS.getOrDefault(pose, STANDING_DIMENSIONS); } // getDimensions

    @Override
    public com.google.common.collect.ImmutableList<class_4050> method_24831() { // getPoses
        return com.google.common.collect.ImmutableList.of(class_4050.field_18076, class_4050.CROUCHING, class_4050.SWIMMING);
    }

    protected boolean canChangeIntoPose(class_4050 pose) {
        class_238 box = Box.contract(method_18377(pose).method_30757(method_19538()), 1.0E-7);
        return method_37908().method_8587(this, box);
    }

    /** Picks the pose from what the player is doing: gliding, swimming, sneaking or standing. */
    public void method_7318() { // updatePose
        if (!canChangeIntoPose(class_4050.SWIMMING)) return;
        class_4050 pose;
        // Unlike the game, which also picks the sleeping and spin-attack poses here, this stub
        // chooses only among gliding, swimming, crouching and standing.
        if (this.method_6128()) {
            pose = class_4050.FALL_FLYING;
        } else if (isSwimming()) {
            pose = class_4050.SWIMMING;
        } else if (method_5715() && !abilities.field_7479) {
            pose = class_4050.CROUCHING;
        } else {
            pose = class_4050.field_18076;
        }
        class_4050 fitted;
        if (method_7325() || method_5765() || canChangeIntoPose(pose)) {
            fitted = pose;
        } else if (canChangeIntoPose(class_4050.CROUCHING)) {
            fitted = class_4050.CROUCHING;
        } else {
            fitted = class_4050.SWIMMING;
        }
        if (fitted != getPose()) method_18380(fitted);
    }

    public boolean isSwimming() { return getFlag(SWIMMING_FLAG_INDEX); }

    protected void updateSwimming() {
        if (abilities.field_7479) {
            setFlag(SWIMMING_FLAG_INDEX, false);
        } else if (isSwimming()) {
            setFlag(SWIMMING_FLAG_INDEX, isSprinting() && method_5799() && !method_5765());
        } else {
            setFlag(SWIMMING_FLAG_INDEX, isSprinting() && isSubmergedInWater() && !method_5765());
        }
    }

    // ---- riding ----

    @Override
    public double getRidingOffset() { return 0.6; }

    @Override
    public void tickRiding() {
        if (!method_37908().method_8608() && method_5715() && method_5765()) {
            stopRiding();
            setSneaking(false);
            return;
        }
        super.tickRiding();
    }

    // ---- movement ----

    @Override
    protected float getOffGroundSpeed() {
        if (abilities.field_7479 && !method_5765()) return isSprinting() ? abilities.getFlySpeed() * 2.0F : abilities.getFlySpeed();
        return isSprinting() ? 0.025999999F : 0.02F;
    }

    @Override
    public void method_6091(class_243 input) { // travel
        if (abilities.field_7479 && !method_5765()) {
            double vy = method_18798().field_1351;
            super.method_6091(input);
            class_243 v = method_18798();
            method_18800(v.field_1352, vy * 0.6, v.field_1350);
            this.fallDistance = 0.0F;
            if (method_24828() && !method_7325()) abilities.field_7479 = false;
        } else {
            super.method_6091(input);
        }
    }

    @Override
    public void tickMovement() {
        if (!isLogicalSideForUpdatingMovement()) {
            super.tickMovement();
            return;
        }
        if (abilities.field_7479 && !method_5765()) {
            float up = 0.0F;
            if (method_5715()) up -= 1.0F;
            if (field_6282) up += 1.0F;
            if (up != 0.0F) addVelocity(0.0, up * abilities.getFlySpeed() * 3.0F, 0.0);
        }
        boolean jumpPressed = field_6282 && !wasJumping;
        this.wasJumping = field_6282;
        if (jumpPressed && !method_24828() && !abilities.field_7479 && !method_5765() && !method_6101() && !method_6128()) {
            if (checkFallFlying()) startFallFlying();
        }
        super.tickMovement();
    }

    /** Whether worn wings let the player start gliding now (Fabric's elytra events decide too). */
    public boolean checkFallFlying() {
        if (method_24828() || method_6128() || method_5799() || method_5765()) return false;
        if (!net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents.ALLOW.invoker().allowElytraFlight(this)) return false;
        class_1799 chest = method_6118(class_1304.field_6174);
        boolean wings = isWings(chest) && !(chest.method_7963() && chest.method_7919() >= chest.method_7936() - 1);
        return wings || net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents.CUSTOM.invoker().useCustomElytra(this, false);
    }

    /** Worn wings are the game's elytra item. */
    protected static boolean isWings(class_1799 stack) {
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id != null && "minecraft".equals(id.method_12836()) && "elytra".equals(id.method_12832());
    }

    @Override
    public boolean handleFallDamage(float fallDistance, float damageMultiplier, class_1282 source) {
        if (abilities.allowFlying) return false;
        return super.handleFallDamage(fallDistance, damageMultiplier, source);
    }

    @Override
    public boolean method_5679(class_1282 source) { // isInvulnerableTo
        // Unlike the game, which also makes a player immune to drowning, fall, fire and freeze
        // damage when the matching game rules are turned off, this stub checks only the inherited
        // rule and the abilities flag.
        return super.method_5679(source) || abilities.invulnerable && !source.bypassesInvulnerability();
    }

    @Override
    public class_3419 method_5634() { return class_3419.field_15248; } // getSoundCategory

    // ---- ticking ----

    @Override
    public void method_5773() { // tick
        super.method_5773();
        itemCooldownManager.update();
        updateSwimming();
        if (currentScreenHandler != null && !method_37908().method_8608() && !currentScreenHandler.method_7597(this)) {
            closeHandledScreen();
        }
        method_7318();
        if (method_5765()) method_5854().updatePassengerPosition(this);
    }
}

// Stand-in for the game class net.minecraft.client.network.ClientPlayerEntity (intermediary class_746): not the real Minecraft class.
package net.minecraft;

/** The local player: moves on the client from the keys held, and tells the server where it went each tick. */
public class class_746 extends class_742 {
    public final class_310 client;
    public final class_634 networkHandler;
    public final Input input = new Input();
    private int permissionLevel;
    private float lastSentSideways, lastSentForward;
    private boolean lastSentJumping, lastSentSneaking, lastSentSprinting;

    public class_746(class_310 client, class_638 world, class_634 networkHandler, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.client = client;
        this.networkHandler = networkHandler;
    }

    /** The keys' movement: -1..1 forward and sideways, and the jump and sneak keys. */
    public static final class Input {
        public float movementForward, movementSideways;
        public boolean pressingForward, pressingBack, pressingLeft, pressingRight, jumping, sneaking;

        void tick(class_315 options, boolean acceptKeys, boolean slowDown) {
            pressingForward = acceptKeys && options.field_1894.method_1434();
            pressingBack = acceptKeys && options.field_1881.method_1434();
            pressingLeft = acceptKeys && options.field_1913.method_1434();
            pressingRight = acceptKeys && options.field_1849.method_1434();
            movementForward = pressingForward == pressingBack ? 0.0F : pressingForward ? 1.0F : -1.0F;
            movementSideways = pressingLeft == pressingRight ? 0.0F : pressingLeft ? 1.0F : -1.0F;
            jumping = acceptKeys && options.field_1903.method_1434();
            sneaking = acceptKeys && options.field_1832.method_1434();
            if (slowDown) {
                movementForward *= 0.3F;
                movementSideways *= 0.3F;
            }
        }
    }

    /** The local client simulates its own player. */
    @Override
    public boolean isLogicalSideForUpdatingMovement() { return true; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    @Override
    public boolean method_5687(int level) { return permissionLevel >= level; } // hasPermissionLevel

    @Override
    public void method_5773() { // tick
        super.method_5773();
        sendMovementPackets();
    }

    @Override
    public void tickMovement() {
        boolean acceptKeys = client.field_1755 == null;
        input.tick(client.field_1690, acceptKeys, method_5715() && !method_31549().field_7479);
        this.sidewaysSpeed = input.movementSideways;
        this.field_6250 = input.movementForward;
        this.field_6282 = input.jumping;
        setSneaking(input.sneaking && !method_31549().field_7479);
        boolean sprintKey = acceptKeys && client.field_1690.sprintKey.method_1434();
        if (!isSprinting() && sprintKey && input.movementForward > 0.0F && !method_5715()) setSprinting(true);
        if (isSprinting() && (input.movementForward <= 0.0F || field_5976 || method_5715())) setSprinting(false);
        sendInput();
        boolean wasFallFlying = method_6128();
        super.tickMovement();
        // Started gliding on worn wings this tick: the server decides whether it may.
        if (method_6128() && !wasFallFlying) class_3244.sendToServer(class_3244::onStartFallFlying);
    }

    /** Tells the server which movement keys are held (when that changed; every tick while riding). */
    private void sendInput() {
        float sideways = input.movementSideways, forward = input.movementForward;
        boolean jumping = input.jumping, sneaking = method_5715(), sprinting = isSprinting();
        if (method_5765() || sideways != lastSentSideways || forward != lastSentForward || jumping != lastSentJumping || sneaking != lastSentSneaking) {
            lastSentSideways = sideways; lastSentForward = forward; lastSentJumping = jumping; lastSentSneaking = sneaking;
            class_3244.sendToServer(h -> h.onPlayerInput(sideways, forward, jumping, sneaking));
        }
        if (sprinting != lastSentSprinting) {
            lastSentSprinting = sprinting;
            class_3244.sendToServer(h -> h.onSprinting(sprinting));
        }
    }

    /** This tick's position, look and ground contact go to the server's handler of this player. */
    public void sendMovementPackets() {
        class_2828 packet = class_2828.of(this);
        class_3244.sendToServer(h -> h.method_12063(packet));
    }


    @Override
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        super.method_7353(message, overlay);
        client.addHudMessage(message, overlay);
    }

    // ---- container screens ----

    /** The server opened a menu: this side makes its copy of the handler and shows the registered screen. */
    public void openClientScreen(class_1703 handler, class_2561 title) {
        this.currentScreenHandler = handler;
        if (!class_3929.open(handler.getType(), client, handler, title)) {
            int syncId = handler.field_7763;
            class_3244.sendToServer(h -> h.onCloseHandledScreen(syncId));
            this.currentScreenHandler = null;
        }
    }

    /** The server closed the menu: drop this side's copy and its screen. */
    public void closeClientScreen() {
        this.currentScreenHandler = null;
        if (client.field_1755 instanceof class_465<?>) client.method_1507(null);
    }

    /** The player closes the open menu: the server's copy gives back what it held, this side drops its copy. */
    @Override
    public void closeHandledScreen() {
        if (currentScreenHandler != null) {
            int syncId = currentScreenHandler.field_7763;
            class_3244.sendToServer(h -> h.onCloseHandledScreen(syncId));
        }
        closeClientScreen();
        if (client.field_1755 instanceof class_465<?>) client.method_1507(null);
    }
}

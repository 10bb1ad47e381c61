// Stand-in for the game class net.minecraft.client.render.GameRenderer (intermediary class_757): not the real Minecraft class.
package net.minecraft;

import org.joml.Quaternionf;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private float fovMultiplier = 1.0F, lastFovMultiplier = 1.0F;
    private double lastFov = 70.0;
    private float viewTilt;

    public class_757(class_310 client) { this.client = client; }

    public class_4184 method_19418() { return camera; } // getCamera

    public void tick() {
        lastFovMultiplier = fovMultiplier;
        float target = client.getCameraEntity() instanceof class_742 player ? player.method_3118() : 1.0F;
        fovMultiplier += (target - fovMultiplier) * 0.5F;
        fovMultiplier = Math.max(0.1F, Math.min(1.5F, fovMultiplier));
    }

    /** The frame's vertical field of view in degrees: the option, times the smoothed player multiplier. */
    public double getFov(float tickDelta) {
        double fov = client.field_1690.getFov().method_41753();
        fov *= lastFovMultiplier + (fovMultiplier - lastFovMultiplier) * tickDelta;
        return fov;
    }

    public double lastFov() { return lastFov; }
    /** How far the view tilt (hurt, mods' view effects) turned the last frame, in degrees. */
    public float viewTilt() { return viewTilt; }

    /** Tilts the view while the camera entity shakes from a hit. */
    public void method_3198(class_4587 matrices, float tickDelta) { // tiltViewWhenHurt
        if (client.getCameraEntity() instanceof class_1309 living && living.maxHurtTime > 0 && living.hurtTime - tickDelta >= 0.0F) {
            float amount = (float) Math.sin(Math.pow((living.hurtTime - tickDelta) / living.maxHurtTime, 4.0) * Math.PI);
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-amount * 14.0F)));
        }
    }

    /**
     * Draws the world for a frame: camera placement, view tilt, the entities in view, then Fabric's after-entities
     * event and the first-person hand.
     */
    public void renderWorld(float tickDelta, class_4597.Recording buffers) {
        class_1297 focused = client.getCameraEntity();
        class_638 world = client.field_1687;
        if (focused == null || world == null) return;
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(world, focused, !perspective.method_31034(), perspective.isFrontView(), tickDelta);
        lastFov = getFov(tickDelta);

        class_4587 matrices = new class_4587();
        method_3198(matrices, tickDelta);
        viewTilt = (float) Math.toDegrees(matrices.method_23760().method_23761().getNormalizedRotation(new Quaternionf()).angle());
        matrices.method_22907(camera.getRotation().conjugate(new Quaternionf())); // the view turns against the camera

        class_898.Frustum frustum = new class_898.Frustum(camera, lastFov, client.getWindowWidth() / (double) client.getWindowHeight());
        renderEntities(world, frustum, matrices, buffers, tickDelta, perspective);
        renderBlockEntities(world, matrices, buffers, tickDelta);

        net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext.of(matrices, client.method_60646(), camera, buffers));

        if (perspective.method_31034() && focused == client.field_1724) renderHand(matrices, buffers, tickDelta);
    }

    private final java.util.List<class_1297> renderedEntities = new java.util.ArrayList<>();
    private int renderedBlockEntities;

    private void renderEntities(class_638 world, class_898.Frustum frustum, class_4587 matrices, class_4597 buffers, float tickDelta,
                                class_5498 perspective) {
        renderedEntities.clear();
        class_898 dispatcher = client.method_1561();
        class_243 cam = camera.method_19326();
        for (class_1297 entity : world.method_18112()) {
            // The camera's own entity is only seen from outside.
            if (entity == camera.method_19331() && perspective.method_31034()) continue;
            if (!dispatcher.shouldRender(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) continue;
            double x = entity.field_6014 + (entity.method_23317() - entity.field_6014) * tickDelta - cam.field_1352;
            double y = entity.field_6036 + (entity.method_23318() - entity.field_6036) * tickDelta - cam.field_1351;
            double z = entity.field_5969 + (entity.method_23321() - entity.field_5969) * tickDelta - cam.field_1350;
            dispatcher.render(entity, x, y, z, entity.method_5705(tickDelta), tickDelta, matrices, buffers,
                    dispatcher.method_23839(entity, tickDelta));
            renderedEntities.add(entity);
        }
    }

    /** The models of the block states drawn so far, each read from its blockstate file once. */
    private final java.util.Map<class_2680, class_1087> blockModels = new java.util.HashMap<>();

    private void renderBlockEntities(class_638 world, class_4587 matrices, class_4597 buffers, float tickDelta) {
        renderedBlockEntities = 0;
        class_243 cam = camera.method_19326();
        for (class_2586 blockEntity : world.blockEntitiesForRender()) {
            class_827<class_2586> renderer = class_5616.rendererFor(blockEntity);
            if (renderer == null) continue;
            class_2338 pos = blockEntity.getPos();
            double dx = pos.method_10263() + 0.5 - cam.field_1352, dy = pos.method_10264() + 0.5 - cam.field_1351, dz = pos.method_10260() + 0.5 - cam.field_1350;
            double range = renderer.method_33893();
            if (dx * dx + dy * dy + dz * dz > range * range) continue;
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351, pos.method_10260() - cam.field_1350);
            class_2680 state = blockEntity.getCachedState();
            if (state.method_26217() == class_2464.field_11458) { // a block drawn as its model, the renderer on top
                for (class_1087.Layer layer : blockModels.computeIfAbsent(state, class_1087::ofState).layers())
                    class_918.drawFlat(matrices, buffers.getBuffer(class_1921.block(layer.texture())), 0xFFFFFFFF, class_898.packLight(0, 15), class_4608.field_21444);
            }
            renderer.method_3569(blockEntity, tickDelta, matrices, buffers, class_898.packLight(0, 15), class_4608.field_21444);
            matrices.method_22909();
            renderedBlockEntities++;
        }
    }

    /** The item in the local player's main hand, drawn in front of the first-person camera. */
    private void renderHand(class_4587 matrices, class_4597 buffers, float tickDelta) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1690.field_1842) return;
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) return;
        class_4587 hand = new class_4587();
        hand.method_46416(0.56F, -0.52F, -0.72F);
        client.getItemRenderer().renderItem(player, stack, class_811.FIRST_PERSON_RIGHT_HAND, false, hand, buffers,
                client.method_1561().method_23839(player, tickDelta));
    }
}

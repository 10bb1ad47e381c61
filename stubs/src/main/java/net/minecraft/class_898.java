// Stand-in for the game class net.minecraft.client.render.entity.EntityRenderDispatcher (intermediary class_898): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

import org.joml.Vector3f;

public class class_898 {
    private final class_310 client;
    private final class_918 itemRenderer;
    private final class_5599 modelLoader;
    private final class_327 textRenderer;
    private Map<class_1299<?>, class_897<?>> renderers = Map.of();
    private class_1007 playerRenderer;
    private class_1007 slimPlayerRenderer;

    public class_898(class_310 client, class_918 itemRenderer, class_5599 modelLoader, class_327 textRenderer) {
        this.client = client;
        this.itemRenderer = itemRenderer;
        this.modelLoader = modelLoader;
        this.textRenderer = textRenderer;
    }

    /** Packs block and sky light (0..15 each) the way the light coordinates are passed to renderers. */
    public static int packLight(int block, int sky) { return block << 4 | sky << 20; }

    /** Builds every renderer: the registered entity types' and the players'; Fabric adds feature renderers to players. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reload() {
        modelLoader.reload();
        class_5617.class_5618 context = new class_5617.class_5618(this, itemRenderer, modelLoader, textRenderer);
        Map<class_1299<?>, class_897<?>> built = new LinkedHashMap<>();
        EntityRendererRegistry.factories().forEach((type, factory) -> built.put(type, ((class_5617) factory).create(context)));
        renderers = built;
        playerRenderer = new class_1007(context, false);
        slimPlayerRenderer = new class_1007(context, true);
        for (class_1007 renderer : List.of(playerRenderer, slimPlayerRenderer)) {
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.PLAYER, renderer,
                    feature -> renderer.addFeature((class_3887<class_742, class_591<class_742>>) feature), context);
        }
    }

    public class_1007 playerRenderer(boolean slim) { return slim ? slimPlayerRenderer : playerRenderer; }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) { // getRenderer
        if (entity instanceof class_742 player) return (class_897<? super T>) (Object) playerRenderer(player.isSlim());
        return (class_897<? super T>) renderers.get(entity.getType());
    }

    public <E extends class_1297> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        class_897<? super E> renderer = method_3953(entity);
        return renderer != null && renderer.shouldRender(entity, frustum, camX, camY, camZ);
    }

    /** Draws the entity with its renderer, the pose stack moved to the entity's place relative to the camera. */
    public <E extends class_1297> void render(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices,
                                              class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    /** Light at the entity: full sky light where the sky is open above it, block light when it burns. */
    public int method_23839(class_1297 entity, float tickDelta) { // getLight
        class_1937 world = entity.method_37908();
        int block = entity.method_5809() ? 15 : 0;
        int sky = 15;
        if (world != null) {
            class_2338 pos = class_2338.method_49637(entity.method_23317(), entity.method_23318() + entity.getStandingEyeHeight(), entity.method_23321());
            int top = world.method_8624(class_2902.class_2903.MOTION_BLOCKING, pos.method_10263(), pos.method_10260());
            if (pos.method_10264() < top) sky = Math.max(0, 15 - (top - pos.method_10264()));
        }
        return packLight(block, sky);
    }

    /** The camera's view volume: what lies in front of it within the field of view (and not too far). */
    public static final class Frustum {
        private final double x, y, z;
        private final Vector3f forward, up, left;
        private final double tanHalfV, tanHalfH;
        private final double far;

        public Frustum(class_4184 camera, double fovDegrees, double aspect) {
            class_243 p = camera.method_19326();
            this.x = p.field_1352; this.y = p.field_1351; this.z = p.field_1350;
            this.forward = new Vector3f(camera.method_19335());
            this.up = new Vector3f(camera.method_19336());
            this.left = new Vector3f(camera.method_35689());
            this.tanHalfV = Math.tan(Math.toRadians(fovDegrees) / 2.0);
            this.tanHalfH = tanHalfV * aspect;
            this.far = 512.0;
        }

        /** True when the box reaches into the view: the camera is inside it, or it straddles the view cone. */
        public boolean isVisible(class_238 box) {
            if (x >= box.minX && x <= box.maxX && y >= box.minY && y <= box.field_1325 && z >= box.minZ && z <= box.maxZ) return true;
            // For each bounding plane of the cone, test whether all corners lie outside it.
            boolean allBehind = true, allBeyond = true, allLeft = true, allRight = true, allAbove = true, allBelow = true;
            for (int i = 0; i < 8; i++) {
                double cx = ((i & 1) == 0 ? box.minX : box.maxX) - x;
                double cy = ((i & 2) == 0 ? box.minY : box.field_1325) - y;
                double cz = ((i & 4) == 0 ? box.minZ : box.maxZ) - z;
                double depth = cx * forward.x + cy * forward.y + cz * forward.z;
                double side = -(cx * left.x + cy * left.y + cz * left.z);
                double height = cx * up.x + cy * up.y + cz * up.z;
                if (depth > 0.05) allBehind = false;
                if (depth < far) allBeyond = false;
                if (side > -depth * tanHalfH) allLeft = false;
                if (side < depth * tanHalfH) allRight = false;
                if (height < depth * tanHalfV) allAbove = false;
                if (height > -depth * tanHalfV) allBelow = false;
            }
            return !(allBehind || allBeyond || allLeft || allRight || allAbove || allBelow);
        }
    }
}

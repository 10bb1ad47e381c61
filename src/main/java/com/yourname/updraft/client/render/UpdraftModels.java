package com.yourname.updraft.client.render;

import com.yourname.updraft.Updraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;

/**
 * The baked models for the worn-equipment layers:
 * <ul>
 *   <li>{@link #RIG}: the container box worn on the back.</li>
 *   <li>{@link #HARNESS}: a chest band with a strap around each upper leg.</li>
 *   <li>{@link #WINGSUIT}: the player layout with every part inflated equally.</li>
 * </ul>
 * The rig and the harness hang their parts off an otherwise empty player skeleton, so they follow the player's
 * own body parts.
 */
@Environment(EnvType.CLIENT)
public final class UpdraftModels {

    /** The container worn on the back. */
    public static final class_5601 RIG = new class_5601(Updraft.id("rig"), "main");
    /** The chest band plus each leg's strap. */
    public static final class_5601 HARNESS = new class_5601(Updraft.id("harness"), "main");
    /** The inflated player layout the wingsuit texture is drawn on. */
    public static final class_5601 WINGSUIT = new class_5601(Updraft.id("wingsuit"), "main");

    /**
     * Only holds layer ids and their builders.
     */
    private UpdraftModels() {}

    /** Registers each baked player model above to Fabric's client layer registry. */
    public static void register() {
        // Each supplier builds its layer definition when the registry asks for it.
        EntityModelLayerRegistry.registerModelLayer(RIG, UpdraftModels::rig);
        EntityModelLayerRegistry.registerModelLayer(HARNESS, UpdraftModels::harness);
        EntityModelLayerRegistry.registerModelLayer(WINGSUIT, UpdraftModels::wingsuit);
    }

    /**
     * A {@link class_5609} with every player part present but empty, each at its usual pivot, so equipment parts
     * can be attached to the ones they ride on.
     */
    private static class_5609 emptyPlayerMesh() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // These parts carry no boxes; they exist only so the layout has every player part name.
        for (String part : new String[]{"head", "hat", "body", "ear", "cloak", "jacket"}) {
            root.method_32117(part, class_5606.method_32108(), class_5603.field_27701);
        }
        for (String part : new String[]{"right_arm", "right_sleeve"}) {
            // Arm pivots sit 5 units to each side and 2 units down; the right side is negative x.
            root.method_32117(part, class_5606.method_32108(), class_5603.method_32090(-5.0f, 2.0f, 0.0f));
        }
        for (String part : new String[]{"left_arm", "left_sleeve"}) {
            root.method_32117(part, class_5606.method_32108(), class_5603.method_32090(5.0f, 2.0f, 0.0f));
        }
        for (String part : new String[]{"right_leg", "right_pants"}) {
            // Leg pivots sit 1.9 units to each side and 12 units down.
            root.method_32117(part, class_5606.method_32108(), class_5603.method_32090(-1.9f, 12.0f, 0.0f));
        }
        for (String part : new String[]{"left_leg", "left_pants"}) {
            root.method_32117(part, class_5606.method_32108(), class_5603.method_32090(1.9f, 12.0f, 0.0f));
        }
        return mesh;
    }

    /** The rig: an 8×10×4 container on the body, turned half a circle so it sits on the back. */
    private static class_5607 rig() {
        class_5609 mesh = emptyPlayerMesh();
        class_5610 root = mesh.method_32111();
        // The box spans z -6.05..-2.05. Turning π about y moves it to +2.05..+6.05 and swaps its
        // faces front to back.
        root.method_32116("body").method_32117("container",
                class_5606.method_32108().method_32101(0, 0)
                        .method_32097(-4f, 0.5f, -6.05f, 8f, 10f, 4f),
                class_5603.method_32091(0f, 0f, 0f, 0f, (float) Math.PI, 0f));
        // The rig and harness share a 64×32 texture.
        return class_5607.method_32110(mesh, 64, 32);
    }

    /** The harness: just the band at the chest and the strap on each leg. */
    private static class_5607 harness() {
        class_5609 mesh = emptyPlayerMesh();
        class_5610 root = mesh.method_32111();
        // Chest band, below the collar and well above the waist.
        root.method_32116("body").method_32117("chest_strap",
                class_5606.method_32108().method_32101(32, 0).method_32097(-4.5f, 4.5f, -2.5f, 9f, 2f, 5f),
                class_5603.field_27701);
        // Each strap starts 0.5 below its leg's pivot. Both straps read the same texture patch at
        // (32,8).
        root.method_32116("right_leg").method_32117("right_strap",
                class_5606.method_32108().method_32101(32, 8).method_32097(-2.5f, 0.5f, -2.5f, 5f, 2f, 5f),
                class_5603.field_27701);
        root.method_32116("left_leg").method_32117("left_strap",
                class_5606.method_32108().method_32101(32, 8).method_32096()
                        .method_32097(-2.5f, 0.5f, -2.5f, 5f, 2f, 5f),
                class_5603.field_27701);
        return class_5607.method_32110(mesh, 64, 32);
    }

    /** The wingsuit: {@code class_591}'s player layout inflated by 0.3 on every side so it clears the body. */
    private static class_5607 wingsuit() {
        // This layer alone uses a 64×64 texture.
        return class_5607.method_32110(class_591.method_32028(new class_5605(0.3f), false), 64, 64);
    }
}

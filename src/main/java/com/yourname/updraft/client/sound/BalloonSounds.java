/*
 * Plays a looping burner sound on the client for each HotAirBalloon within RANGE of the player
 * whose burner is lit, keyed by entity id in LOOPS. tick scans the world's entities and starts a
 * BurnerSound when a balloon has none or its previous one has finished (method_4793). It then
 * drops finished loops from the map. Each BurnerSound keeps itself over its balloon, fades with
 * burnerOn, and ends itself once faded out or when the balloon is removed.
 */
package com.yourname.updraft.client.sound;

import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/** One burner loop per balloon in range; its volume tracks burnerOn. */
@Environment(EnvType.CLIENT)
public final class BalloonSounds {
    private static final class_5819 RANDOM = class_5819.method_43047();
    private static final double RANGE = 128.0;
    /**
     * Keyed by entity id so each balloon has at most one live loop, and a lit burner never stacks
     * duplicate sounds.
     */
    private static final Map<Integer, BurnerSound> LOOPS = new HashMap<>();

    private BalloonSounds() {}

    public static void tick(class_310 client) {
        // With no world or player there is nothing to hear, and clearing drops loops left over
        // from the previous world.
        if (client.field_1687 == null || client.field_1724 == null) { LOOPS.clear(); return; }
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof HotAirBalloon balloon && balloon.burnerOn()
                    && balloon.method_5858(client.field_1724) < RANGE * RANGE) {
                BurnerSound loop = LOOPS.get(balloon.method_5628());
                if (loop == null || loop.method_4793()) {
                    loop = new BurnerSound(balloon);
                    LOOPS.put(balloon.method_5628(), loop);
                    client.method_1483().method_4873(loop);
                }
            }
        }
        // Loops for unlit or distant balloons are not stopped here; they fade in method_16896 and
        // leave the map only once finished.
        LOOPS.values().removeIf(class_1101::method_4793);
    }

    @Environment(EnvType.CLIENT)
    static final class BurnerSound extends class_1101 {
        private final HotAirBalloon balloon;

        BurnerSound(HotAirBalloon balloon) {
            super(UpdraftSounds.BURNER, class_3419.field_15254, RANDOM);
            this.balloon = balloon;
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_5442 = 0.0001F;
            this.field_5441 = 0.95F + RANDOM.method_43057() * 0.1F; // slight flame variance
            follow();
        }

        private void follow() { // sits above the basket
            this.field_5439 = balloon.method_23317();
            this.field_5450 = balloon.method_23318() + 2.95F;
            this.field_5449 = balloon.method_23321();
        }

        @Override
        public void method_16896() {
            if (balloon.method_31481()) { method_24876(); return; }
            follow();
            float target = balloon.burnerOn() ? 2.5F : 0f;
            this.field_5442 = class_3532.method_16439(target > this.field_5442 ? 0.5F : 0.35F, this.field_5442, target);
            // Ends only when nearly silent and the burner is off, so a burner relit mid-fade keeps
            // the same loop.
            if (this.field_5442 < 0.01F && !balloon.burnerOn()) method_24876();
        }

        @Override public boolean method_4785() { return true; }
    }
}

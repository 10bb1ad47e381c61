/*
 * Starts the game through GameHarness and checks what the mod registers on each side: registry
 * entries, network payload types, the wings data registry, the creative tab, key bindings and
 * mixins. Both tests only read state once the harness has started, so they rely on registration
 * having run inside GameHarness.start.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.network.FlightStatePayload;
import com.yourname.updraft.network.WindParamsPayload;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod started as the loader starts it, its mixins applied. */
class StartTest {
    @Test
    void serverStartRegistersTheModsContent() {
        try (GameHarness g = GameHarness.start()) {
            assertTrue(class_7923.field_41178.containsId(Updraft.id("sport_rig")));
            assertTrue(class_7923.field_41175.containsId(Updraft.id("rigging_table")));
            assertTrue(class_7923.field_41177.containsId(Updraft.id("hot_air_balloon")));
            assertTrue(PayloadTypeRegistry.playC2S().contains(FlightStatePayload.TYPE));
            assertTrue(PayloadTypeRegistry.playS2C().contains(WindParamsPayload.TYPE));
            // The wings registry is filled from the generated data in the running world.
            assertTrue(g.game().serverPlayer().method_37908().method_30349().method_33310(Wings.REGISTRY).orElseThrow()
                    .method_10223(Wings.SPORT_CANOPY) != null);
            // Switches to creative, opens the inventory and dumps the screen, which must show a
            // tab titled Updraft listing one sport rig.
            String tab = g.run("/gamemode creative", "tick 1", "press inventory", "tick 1", "screen");
            assertTrue(tab.contains("screen \"Updraft\"") && tab.contains(": 1 updraft:sport_rig"), tab);
        }
    }

    @Test
    void clientStartRegistersKeysAndEveryMixinApplies() {
        try (GameHarness g = GameHarness.start()) {
            assertTrue(KeyBindingHelper.registered().contains(UpdraftKeys.DEPLOY));
            // Every mixin target is loaded first so each declared mixin has had its chance to
            // apply; then all declared mixins must be in the applied set, exactly ten must be
            // declared and no errors may be recorded.
            StandInLauncher.loadAllTargets();
            assertTrue(StandInLauncher.appliedMixins().containsAll(StandInLauncher.declaredMixins()),
                    StandInLauncher.appliedMixins() + " vs " + StandInLauncher.declaredMixins());
            assertEquals(10, StandInLauncher.declaredMixins().size());
            assertTrue(StandInLauncher.errors().isEmpty(), StandInLauncher.errors()::toString);
            // Both the client-side and the server-side player must implement FlightHolder.
            assertInstanceOf(FlightHolder.class, g.game().player());
            assertInstanceOf(FlightHolder.class, g.game().serverPlayer());
        }
    }
}

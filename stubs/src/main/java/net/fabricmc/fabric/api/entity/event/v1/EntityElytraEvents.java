// Stand-in for Fabric API's EntityElytraEvents: not the real Fabric API. The game asks ALLOW before an entity may
// start or keep elytra gliding (any false refuses), then CUSTOM (any true allows gliding without an elytra).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;

public final class EntityElytraEvents {
    private EntityElytraEvents() {}

    public static final Event<Allow> ALLOW = EventFactory.createArrayBacked(Allow.class, listeners -> entity -> {
        for (Allow l : listeners) if (!l.allowElytraFlight(entity)) return false;
        return true;
    });
    public static final Event<Custom> CUSTOM = EventFactory.createArrayBacked(Custom.class, listeners -> (entity, tickElytra) -> {
        for (Custom l : listeners) if (l.useCustomElytra(entity, tickElytra)) return true;
        return false;
    });

    @FunctionalInterface public interface Allow { boolean allowElytraFlight(class_1309 entity); }
    @FunctionalInterface public interface Custom { boolean useCustomElytra(class_1309 entity, boolean tickElytra); }
}

// Stand-in for Fabric API's WorldRenderEvents: not the real Fabric API. The game's world renderer fires
// AFTER_ENTITIES once the frame's entities are drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class, listeners -> context -> {
        for (AfterEntities l : listeners) l.afterEntities(context);
    });

    @FunctionalInterface public interface AfterEntities { void afterEntities(WorldRenderContext context); }
}

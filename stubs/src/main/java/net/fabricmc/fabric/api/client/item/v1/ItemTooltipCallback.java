// Stand-in for Fabric API's ItemTooltipCallback: not the real Fabric API. The game fires it after an item stack's
// tooltip lines were built. context/type stand for Item.TooltipContext and TooltipType, which this stand-in game
// does not model (they are passed through untouched).
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = EventFactory.createArrayBacked(ItemTooltipCallback.class, listeners -> (stack, context, type, lines) -> {
        for (ItemTooltipCallback l : listeners) l.getTooltip(stack, context, type, lines);
    });

    void getTooltip(class_1799 stack, Object tooltipContext, Object tooltipType, List<class_2561> lines);
}

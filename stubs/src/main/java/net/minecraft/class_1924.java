// Stand-in for the game class net.minecraft.world.EntityView (intermediary class_1924): not the real Minecraft class.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    List<? extends class_1657> method_18456(); // getPlayers

    /** Entities of the class whose box overlaps the box. */
    <T extends class_1297> List<T> getEntitiesByClass(Class<T> type, class_238 box, Predicate<? super T> predicate);

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { // getNonSpectatingEntities
        return getEntitiesByClass(type, box, e -> !e.method_7325());
    }
}

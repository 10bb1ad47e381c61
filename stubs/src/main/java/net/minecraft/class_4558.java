// Stand-in for the game class net.minecraft.advancement.criterion.AbstractCriterion (intermediary class_4558): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

/** A trigger whose conditions are tested by a predicate when the game fires it for a player. */
public abstract class class_4558<T extends class_4558.class_8788> implements class_179<T> {
    /**
     * Grants, for this player, every not yet done criterion of a loaded advancement that waits on this trigger
     * and whose conditions pass the predicate; an advancement whose requirements are then met is completed
     * (see class_161.Progress).
     */
    @SuppressWarnings("unchecked")
    public void method_22510(class_3222 p0, Predicate<T> p1) { // trigger
        for (class_8779 entry : class_161.Progress.advancements().values()) {
            for (var c : entry.value().criteria().entrySet()) {
                if (c.getValue().trigger() != this) continue;
                if (class_161.Progress.isDone(p0, entry.id(), c.getKey())) continue;
                T conditions = (T) c.getValue().conditions();
                if (p1.test(conditions)) class_161.Progress.grantCriterion(p0, entry, c.getKey());
            }
        }
    }

    // net.minecraft.advancement.criterion.AbstractCriterion.Conditions
    public static interface class_8788 extends class_184 {
        Optional<class_5258> comp_2029(); // player
    }
}

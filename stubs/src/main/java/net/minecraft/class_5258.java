// Stand-in for the game class net.minecraft.predicate.entity.LootContextPredicate (intermediary class_5258): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;

import java.util.List;

/** A list of loot conditions (kept as their JSON; the stand-in tests none of them, so an empty list always passes). */
public record class_5258(List<JsonElement> conditions) {
}

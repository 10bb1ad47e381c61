// Stand-in for the game class net.minecraft.advancement.AdvancementCriterion (intermediary class_175): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

/** A trigger and the conditions it is waiting for. */
public record class_175<T extends class_184>(class_179<T> trigger, T conditions) {
    /** The trigger's id in the CRITERION registry. */
    public class_2960 triggerId() {
        class_2960 id = class_7923.field_47496.method_10221(trigger);
        if (id == null) throw new IllegalStateException("Criterion trigger " + trigger + " is not registered");
        return id;
    }

    /** {"trigger": id, "conditions": {...}} with the conditions written by the trigger's codec. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("trigger", triggerId().toString());
        JsonElement c = trigger.method_54937().encodeStart(JsonOps.INSTANCE, conditions)
                .getOrThrow(m -> new IllegalStateException("Can't encode criterion " + triggerId() + ": " + m));
        if (!(c.isJsonObject() && c.getAsJsonObject().size() == 0)) o.add("conditions", c);
        return o;
    }

    /** Reads {"trigger", "conditions"}: the trigger from the CRITERION registry, the conditions with its codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_175<?> fromJson(JsonObject o) {
        class_2960 id = class_2960.parse(o.get("trigger").getAsString());
        Object trigger = class_7923.field_47496.method_10223(id);
        if (!(trigger instanceof class_179 criterion)) throw new IllegalArgumentException("Unknown criterion trigger " + id);
        JsonElement c = o.has("conditions") ? o.get("conditions") : new JsonObject();
        Object conditions = ((com.mojang.serialization.Codec<Object>) criterion.method_54937()).parse(JsonOps.INSTANCE, c)
                .getOrThrow(m -> new IllegalArgumentException("Bad conditions for " + id + ": " + m));
        return new class_175(criterion, (class_184) conditions);
    }
}

// Stand-in for the game class net.minecraft.entity.damage.DamageType (intermediary class_8110): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A kind of damage (an entry of the data-driven damage_type registry). */
public record class_8110(String msgId, class_8108 scaling, float exhaustion) {
    /**
     * Only message_id, scaling and exhaustion are coded here; the game's codec also has optional
     * effects and death_message_type fields.
     */
    public static final Codec<class_8110> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("message_id").forGetter(class_8110::msgId),
            class_8108.CODEC.fieldOf("scaling").forGetter(class_8110::scaling),
            Codec.FLOAT.fieldOf("exhaustion").forGetter(class_8110::exhaustion)
    ).apply(i, class_8110::new));

    public class_8110(String msgId, float exhaustion) { this(msgId, class_8108.field_42285, exhaustion); }

    /** Keys of the vanilla damage types the host uses. */
    public static final class_5321<class_8110> FLY_INTO_WALL = key("fly_into_wall");
    public static final class_5321<class_8110> FALL = key("fall");
    public static final class_5321<class_8110> GENERIC = key("generic");
    public static final class_5321<class_8110> GENERIC_KILL = key("generic_kill");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    public static final class_5321<class_8110> IN_FIRE = key("in_fire");
    public static final class_5321<class_8110> ON_FIRE = key("on_fire");
    public static final class_5321<class_8110> LAVA = key("lava");
    public static final class_5321<class_8110> DROWN = key("drown");
    public static final class_5321<class_8110> OUT_OF_WORLD = key("out_of_world");

    private static class_5321<class_8110> key(String name) { return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(name)); }

    /** Registers the vanilla damage types above into a damage_type registry (the host's built-in data). */
    public static void bootstrapVanilla(class_2378<class_8110> registry) {
        // The game keeps these keys and this bootstrap in DamageTypes rather than on DamageType
        // itself.
        registry.add(FLY_INTO_WALL, new class_8110("flyIntoWall", 0.0F));
        registry.add(FALL, new class_8110("fall", 0.0F));
        registry.add(GENERIC, new class_8110("generic", 0.0F));
        registry.add(GENERIC_KILL, new class_8110("genericKill", 0.0F));
        registry.add(PLAYER_ATTACK, new class_8110("player", 0.1F));
        registry.add(MOB_ATTACK, new class_8110("mob", 0.1F));
        registry.add(IN_FIRE, new class_8110("inFire", 0.1F));
        registry.add(ON_FIRE, new class_8110("onFire", 0.0F));
        registry.add(LAVA, new class_8110("lava", 0.1F));
        registry.add(DROWN, new class_8110("drown", 0.0F));
        registry.add(OUT_OF_WORLD, new class_8110("outOfWorld", class_8108.NEVER, 0.0F));
    }
}

// Stand-in for the game class net.minecraft.entity.damage.DamageSource (intermediary class_1282): not the real Minecraft class.
package net.minecraft;

/** One hit of damage: its type (a damage_type registry entry) and who dealt it. */
public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) { this(type, source, attacker, null); }
    public class_1282(class_6880<class_8110> type) { this(type, null, null, null); }

    /** Whether the damage type is in the tag. */
    public boolean method_48789(class_6862<class_8110> tag) { return type.isIn(tag); } // isIn
    public boolean bypassesInvulnerability() { return method_48789(class_8103.BYPASSES_INVULNERABILITY); }
    public class_1297 method_5529() { return attacker; } // getAttacker
    public String getName() { return type.comp_349().msgId(); }

    @Override public String toString() { return "DamageSource (" + getName() + ")"; }
}

// Stand-in for the game class net.minecraft.entity.damage.DamageSources (intermediary class_8109): not the real Minecraft class.
package net.minecraft;

/** Makes damage sources from a world's damage_type registry. */
public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) { this.registry = registryManager.get(class_7924.field_42534); }

    /** A source of the damage type under this key; the key must be in the registry. */
    public class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(entry(key)); } // create
    public class_1282 create(class_5321<class_8110> key, class_1297 attacker) { return new class_1282(entry(key), attacker, attacker); }

    public class_1282 method_48828() { return method_48795(class_8110.FLY_INTO_WALL); } // flyIntoWall
    public class_1282 fall() { return method_48795(class_8110.FALL); }
    public class_1282 genericKill() { return method_48795(class_8110.GENERIC_KILL); }
    public class_1282 onFire() { return method_48795(class_8110.ON_FIRE); }
    public class_1282 lava() { return method_48795(class_8110.LAVA); }
    public class_1282 outOfWorld() { return method_48795(class_8110.OUT_OF_WORLD); }
    public class_1282 playerAttack(class_1657 attacker) { return create(class_8110.PLAYER_ATTACK, attacker); }
    public class_1282 mobAttack(class_1309 attacker) { return create(class_8110.MOB_ATTACK, attacker); }

    private class_6880<class_8110> entry(class_5321<class_8110> key) {
        return registry.getEntry(key).orElseThrow(() -> new IllegalStateException("Missing damage type " + key.method_29177()));
    }
}

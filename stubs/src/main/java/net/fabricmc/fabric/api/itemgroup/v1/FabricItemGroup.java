// Stand-in for Fabric API's FabricItemGroup: not the real Fabric API.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public final class FabricItemGroup {
    private FabricItemGroup() {}

    /** A new item group builder (the group is placed in the creative inventory's first free slot). */
    public static class_1761.class_7913 builder() {
        return new class_1761.class_7913();
    }
}

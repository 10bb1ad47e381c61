// Stand-in for Fabric API's FabricSpriteProvider: not the real Fabric API. The game's particle manager passes one
// to each pending factory.
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.class_4002;

public interface FabricSpriteProvider extends class_4002 {
}

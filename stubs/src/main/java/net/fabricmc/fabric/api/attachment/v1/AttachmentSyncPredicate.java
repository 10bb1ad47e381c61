// Stand-in for Fabric API's AttachmentSyncPredicate: not the real Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.class_3222;

/** Decides whether a player's client receives a synced attachment of the target. */
@FunctionalInterface
public interface AttachmentSyncPredicate {
    boolean test(AttachmentTarget target, class_3222 player);

    static AttachmentSyncPredicate targetOnly() { return (target, player) -> target == player; }

    static AttachmentSyncPredicate allButTarget() { return (target, player) -> target != player; }
}

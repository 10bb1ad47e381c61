// Stand-in for Fabric API's AttachmentType: not the real Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.jetbrains.annotations.Nullable;

public interface AttachmentType<A> {
    class_2960 identifier();

    @Nullable Codec<A> persistenceCodec();

    @Nullable Supplier<A> initializer();

    boolean copyOnDeath();

    /** The packet codec the value is synced with, or null when not synced. Stand-in only. */
    @Nullable class_9139<? super class_9129, A> syncCodec();

    /** Which players receive the synced value, or null when not synced. Stand-in only. */
    @Nullable AttachmentSyncPredicate syncPredicate();

    default boolean isSynced() { return syncCodec() != null; }
}

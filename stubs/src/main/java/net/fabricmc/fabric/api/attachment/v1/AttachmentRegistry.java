// Stand-in for Fabric API's AttachmentRegistry: not the real Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.jetbrains.annotations.Nullable;

/**
 * This stub has only create and builder, without the real registry's createPersistent and
 * createDefaulted shortcuts.
 */
public final class AttachmentRegistry {
    private AttachmentRegistry() {}

    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    public static <A> AttachmentType<A> create(class_2960 id) {
        return AttachmentRegistry.<A>builder().buildAndRegister(id);
    }

    public static <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = builder();
        consumer.accept(builder);
        return builder.buildAndRegister(id);
    }

    public static <A> Builder<A> builder() { return new Builder<>(); }

    /** The registered type with this id, or null. Stand-in only. */
    public static synchronized @Nullable AttachmentType<?> get(class_2960 id) { return TYPES.get(id); }

    public static final class Builder<A> {
        private Codec<A> codec;
        private boolean copyOnDeath;
        private Supplier<A> initializer;
        private class_9139<? super class_9129, A> syncCodec;
        private AttachmentSyncPredicate syncPredicate;

        private Builder() {}

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = Objects.requireNonNull(codec, "codec");
            return this;
        }

        public Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = Objects.requireNonNull(initializer, "initializer");
            return this;
        }

        public Builder<A> syncWith(class_9139<? super class_9129, A> packetCodec, AttachmentSyncPredicate syncPredicate) {
            this.syncCodec = Objects.requireNonNull(packetCodec, "packetCodec");
            this.syncPredicate = Objects.requireNonNull(syncPredicate, "syncPredicate");
            return this;
        }

        public AttachmentType<A> buildAndRegister(class_2960 id) {
            Objects.requireNonNull(id, "id");
            Type<A> type = new Type<>(id, codec, initializer, copyOnDeath, syncCodec, syncPredicate);
            synchronized (AttachmentRegistry.class) {
                if (TYPES.containsKey(id)) throw new IllegalArgumentException("Attachment type " + id + " is already registered");
                TYPES.put(id, type);
            }
            return type;
        }
    }

    private record Type<A>(class_2960 identifier, Codec<A> persistenceCodec, Supplier<A> initializer, boolean copyOnDeath,
                           class_9139<? super class_9129, A> syncCodec, AttachmentSyncPredicate syncPredicate)
            implements AttachmentType<A> {
        @Override public String toString() { return "AttachmentType[" + identifier + "]"; }
    }
}

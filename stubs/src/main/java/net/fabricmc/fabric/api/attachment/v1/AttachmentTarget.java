// Stand-in for Fabric API's AttachmentTarget: not the real Fabric API. Entity (class_1297) and World (class_1937)
// implement it; the values live in the stand-in AttachmentStore, keyed by the target object.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Objects;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.standin.AttachmentStore;
import org.jetbrains.annotations.Nullable;

public interface AttachmentTarget {
    default <A> @Nullable A getAttached(AttachmentType<A> type) {
        return AttachmentStore.get(this, type);
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = getAttached(type);
        if (value != null) return value;
        A created = initializer.get();
        setAttached(type, created);
        return created;
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        Supplier<A> initializer = type.initializer();
        if (initializer == null) throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
        return getAttachedOrCreate(type, initializer);
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, @Nullable A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    /** Sets the value (null removes it) and returns the previous one. */
    default <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        return AttachmentStore.set(this, Objects.requireNonNull(type, "type"), value);
    }

    default <A> @Nullable A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }
}

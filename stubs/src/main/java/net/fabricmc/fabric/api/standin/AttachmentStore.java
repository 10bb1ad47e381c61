// Stand-in only (no such class in Fabric API): the storage behind AttachmentTarget, keyed by the target object.
// The game calls copyOnRespawn (via FabricHooks.playerRespawned).
package net.fabricmc.fabric.api.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AttachmentStore {
    private static final Logger LOG = LoggerFactory.getLogger("AttachmentStore");
    // Entities and worlds keep Object's identity equals/hashCode, so this is an identity map that lets targets go.
    private static final Map<Object, Map<AttachmentType<?>, Object>> DATA = new WeakHashMap<>();

    private AttachmentStore() {}

    @SuppressWarnings("unchecked")
    public static synchronized <A> @Nullable A get(AttachmentTarget target, AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> values = DATA.get(target);
        return values == null ? null : (A) values.get(type);
    }

    /** Stores (null removes) and returns the previous value; a synced type set on the server side is sent on. */
    @SuppressWarnings("unchecked")
    public static <A> @Nullable A set(AttachmentTarget target, AttachmentType<A> type, @Nullable A value) {
        A previous;
        synchronized (AttachmentStore.class) {
            Map<AttachmentType<?>, Object> values = DATA.get(target);
            if (value == null) {
                previous = values == null ? null : (A) values.remove(type);
                if (values != null && values.isEmpty()) DATA.remove(target);
            } else {
                if (values == null) DATA.put(target, values = new LinkedHashMap<>());
                previous = (A) values.put(type, value);
            }
        }
        if (type.isSynced() && (value != null || previous != null)) NetworkHop.attachmentChanged(target, type, value);
        return previous;
    }

    /** The target's attachments (a copy), in the order they were first set. */
    public static synchronized Map<AttachmentType<?>, Object> all(AttachmentTarget target) {
        Map<AttachmentType<?>, Object> values = DATA.get(target);
        return values == null ? Map.of() : new LinkedHashMap<>(values);
    }

    /** Every target that currently holds a value. */
    public static synchronized List<AttachmentTarget> targets() {
        List<AttachmentTarget> out = new ArrayList<>();
        for (Object o : DATA.keySet()) out.add((AttachmentTarget) o);
        return out;
    }

    /** Copies attachments to the respawned player: all of them when alive (e.g. leaving the End), else only copyOnDeath ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void copyOnRespawn(AttachmentTarget oldTarget, AttachmentTarget newTarget, boolean alive) {
        for (Map.Entry<AttachmentType<?>, Object> e : all(oldTarget).entrySet()) {
            if (alive || e.getKey().copyOnDeath()) newTarget.setAttached((AttachmentType) e.getKey(), e.getValue());
        }
    }

}

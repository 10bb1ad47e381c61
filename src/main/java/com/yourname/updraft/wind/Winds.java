package com.yourname.updraft.wind;

import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1937;

/**
 * Entry point for anything outside the wind package. Keeps each level's {@link WindContext} as a
 * level attachment and creates it lazily on first use.
 */
public final class Winds {
    private static final AttachmentType<WindContext> CONTEXT =
            AttachmentRegistry.create(Updraft.id("wind"));

    private Winds() {}

    /**
     * Call this during start-up so the attachment type exists before any level asks for its
     * context.
     */
    public static void init() {
        // Calling this loads the class, which creates CONTEXT above.
    }

    public static WindContext get(class_1937 level) {
        // Each level gets one context, created on first request with that level; later calls
        // return the same instance.
        return level.getAttachedOrCreate(CONTEXT, () -> new WindContext(level));
    }

    /** The vertical structure to use for a given level, by dimension. */
    public static Climate climateOf(class_1937 level) {
        // Dimension keys are interned, so identity comparison is enough here.
        if (level.method_27983() == class_1937.field_25179) {
            return Climate.OVERWORLD;
        }
        if (level.method_27983() == class_1937.field_25180) {
            return Climate.NETHER;
        }
        if (level.method_27983() == class_1937.field_25181) {
            return Climate.END;
        }
        // Any other dimension: overworld-like if it has skylight and no ceiling, otherwise no wind.
        return level.method_8597().comp_642() && !level.method_8597().comp_643()
                ? Climate.OVERWORLD : Climate.NONE;
    }
}

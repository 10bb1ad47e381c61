package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Two canopies met in the air (S2C).
 *
 * @param otherName the other player in contact
 * @param side      which side of the local canopy was hit
 */
public record CanopyCollisionPayload(String otherName, byte side) implements class_8710 {

    public static final class_8710.class_9154<CanopyCollisionPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("canopy_collision"));

    /**
     * The name is capped at 64 characters, so longer names fail to encode or decode. Field order
     * here is the wire order.
     */
    public static final class_9139<class_9129, CanopyCollisionPayload> CODEC =
            class_9139.method_56435(
                    class_9135.method_56364(64), CanopyCollisionPayload::otherName,
                    class_9135.field_48548, CanopyCollisionPayload::side,
                    CanopyCollisionPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

// Stand-in for the game class net.minecraft.block.AbstractBlock (intermediary class_4970): not the real Minecraft class.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

/** A block kind's behaviour: shapes, placement rules, use; the per-state view is {@link class_4971}. */
public abstract class class_4970 {
    protected final class_4970.class_2251 settings;
    protected final boolean collidable;

    protected class_4970(class_4970.class_2251 settings) {
        this.settings = settings;
        this.collidable = settings.collidable;
    }

    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; } // createScreenHandlerFactory

    protected abstract MapCodec<? extends class_2248> method_53969(); // getCodec

    /** A codec for a block class: blocks carry no saved fields of their own, so it rebuilds the block from fresh settings. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) { // createCodec
        return new MapCodec<B>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(B input, DynamicOps<T> ops, Map<String, T> prefix) {
                return DataResult.success(prefix);
            }

            @Override
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(factory.apply(class_4970.class_2251.method_9637()));
            }
        };
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; } // onUse

    public class_1792 method_8389() { return class_1792.fromBlock((class_2248) this); } // asItem

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.fullCube(); } // getOutlineShape

    protected class_265 getCollisionShape(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return collidable ? state.getOutlineShape(world, pos, context) : class_259.empty();
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; } // canPlaceAt

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { return state; } // getStateForNeighborUpdate

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; } // getRenderType

    protected class_3610 getFluidState(class_2680 state) { return class_3611.EMPTY.getDefaultState(); }

    // net.minecraft.block.AbstractBlock.Settings
    public static class class_2251 {
        float hardness;
        float resistance;
        class_2498 soundGroup = class_2498.STONE;
        class_3620 mapColor = class_3620.CLEAR;
        boolean opaque = true;
        boolean collidable = true;
        boolean air;
        boolean replaceable;
        boolean burnable;
        class_3619 pistonBehavior = class_3619.NORMAL;
        class_2766 instrument = class_2766.HARP;
        ToIntFunction<class_2680> luminance = state -> 0;

        protected class_2251() {}

        public static class_4970.class_2251 method_9637() { return new class_2251(); } // create

        public class_4970.class_2251 method_22488() { opaque = false; return this; } // nonOpaque
        public class_4970.class_2251 method_31710(class_3620 color) { mapColor = color; return this; } // mapColor
        public class_4970.class_2251 method_50012(class_3619 behavior) { pistonBehavior = behavior; return this; } // pistonBehavior
        public class_4970.class_2251 method_50013() { burnable = true; return this; } // burnable
        public class_4970.class_2251 method_51368(class_2766 value) { instrument = value; return this; } // instrument
        public class_4970.class_2251 method_9626(class_2498 group) { soundGroup = group; return this; } // sounds
        public class_4970.class_2251 method_9632(float strength) { return strength(strength, strength); } // strength

        public class_4970.class_2251 strength(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }
        public class_4970.class_2251 noCollision() { collidable = false; opaque = false; return this; }
        public class_4970.class_2251 luminance(ToIntFunction<class_2680> value) { luminance = value; return this; }
        public class_4970.class_2251 replaceable() { replaceable = true; return this; }
        public class_4970.class_2251 air() { air = true; return this; }
    }

    /** One state of a block; every question is answered by its block. */
    public static abstract class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        protected abstract class_2680 asBlockState();

        public class_2248 getBlock() { return owner; }

        public boolean method_26164(class_6862<class_2248> tag) { return owner.isIn(tag); } // isIn
        public boolean method_26184(class_4538 world, class_2338 pos) { return owner.method_9558(asBlockState(), world, pos); } // canPlaceAt
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return owner.method_17454(asBlockState(), world, pos); } // createScreenHandlerFactory
        /**
         * Gives the block's single map colour for every state, position and world; the game's
         * settings hold a per-state colour function, and its states take their colour from that.
         */
        public class_3620 method_26205(class_1922 world, class_2338 pos) { return owner.settings.mapColor; } // getMapColor
        public int method_26213() { return owner.settings.luminance.applyAsInt(asBlockState()); } // getLuminance
        public boolean method_26215() { return owner.settings.air; } // isAir
        public boolean method_26216(class_1922 world, class_2338 pos) { // isOpaqueFullCube
            return owner.settings.opaque && getOutlineShape(world, pos).isFullCube();
        }
        public class_2464 method_26217() { return owner.method_9604(asBlockState()); } // getRenderType
        public class_265 method_26220(class_1922 world, class_2338 pos) { return getCollisionShape(world, pos, class_3726.absent()); } // getCollisionShape
        public boolean method_26225() { return owner.settings.opaque; } // isOpaque
        public class_3610 method_26227() { return owner.getFluidState(asBlockState()); } // getFluidState
        public boolean method_27852(class_2248 block) { return owner == block; } // isOf
        public boolean method_45474() { return owner.settings.replaceable; } // isReplaceable

        public class_265 getCollisionShape(class_1922 world, class_2338 pos, class_3726 context) { return owner.getCollisionShape(asBlockState(), world, pos, context); }
        public class_265 getOutlineShape(class_1922 world, class_2338 pos) { return getOutlineShape(world, pos, class_3726.absent()); }
        public class_265 getOutlineShape(class_1922 world, class_2338 pos, class_3726 context) { return owner.method_9530(asBlockState(), world, pos, context); }
        /** Counts for the motion-blocking heightmaps: anything one can collide with. */
        public boolean blocksMovement() { return owner.collidable && !owner.settings.air; }

        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(asBlockState(), world, hit.getBlockPos(), player, hit);
        }

        public class_2680 getStateForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
            return owner.method_9559(asBlockState(), direction, neighborState, world, pos, neighborPos);
        }
    }
}

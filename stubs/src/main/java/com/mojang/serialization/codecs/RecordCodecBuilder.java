// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization.codecs); not the real library.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record O (its MapCodec and its getter), or, once applied, the whole record.
 * Use: create(i -> i.group(A.fieldOf("a").forGetter(O::a), ...).apply(i, O::new)).
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return built.codec;
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        private Instance() {}

        public <T1> Product<O, Function<T1, O>> group(RecordCodecBuilder<O, T1> t1) {
            return new Product<>(List.of(t1), (f, a) -> f.apply((T1) a[0]));
        }

        public <T1, T2> Product<O, BiFunction<T1, T2, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Product<>(List.of(t1, t2), (f, a) -> f.apply((T1) a[0], (T2) a[1]));
        }

        public <T1, T2, T3> Product<O, Function3<T1, T2, T3, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Product<>(List.of(t1, t2, t3), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }

        public <T1, T2, T3, T4> Product<O, Function4<T1, T2, T3, T4, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Product<>(List.of(t1, t2, t3, t4), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }

        public <T1, T2, T3, T4, T5> Product<O, Function5<T1, T2, T3, T4, T5, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Product<>(List.of(t1, t2, t3, t4, t5), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }

        public <T1, T2, T3, T4, T5, T6> Product<O, Function6<T1, T2, T3, T4, T5, T6, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new Product<>(List.of(t1, t2, t3, t4, t5, t6), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }

        public <T1, T2, T3, T4, T5, T6, T7> Product<O, Function7<T1, T2, T3, T4, T5, T6, T7, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
            return new Product<>(List.of(t1, t2, t3, t4, t5, t6, t7), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Product<O, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Product<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }

        /**
         * The group overloads here take one to eight fields or exactly eleven, while the real
         * Instance has one for every count from one to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> Product<O, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11) {
            return new Product<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11), (f, a) -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10]));
        }

    }

    /** The grouped fields, waiting for the constructor F. */
    public static final class Product<O, F> {
        private final List<RecordCodecBuilder<O, ?>> fields;
        private final BiFunction<F, Object[], O> invoker;

        private Product(List<RecordCodecBuilder<O, ?>> fields, BiFunction<F, Object[], O> invoker) {
            this.fields = fields;
            this.invoker = invoker;
        }

        /**
         * The instance argument is ignored in this stub, whereas the real apply uses it as the
         * applicative that combines the fields.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F constructor) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<O>() {
                public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                    for (RecordCodecBuilder<O, ?> f : fields) {
                        DataResult<Map<String, T>> r = encodeField(f, input, ops, prefix);
                        if (r.isError()) return r;
                    }
                    return DataResult.success(prefix);
                }

                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] args = new Object[fields.size()];
                    List<String> errors = new ArrayList<>();
                    for (int k = 0; k < args.length; k++) {
                        int at = k;
                        fields.get(k).codec.decode(ops, input).ifSuccess(v -> args[at] = v).ifError(e -> errors.add(e.message()));
                    }
                    if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                    return DataResult.success(invoker.apply(constructor, args));
                }
            });
        }

        private static <O, X, T> DataResult<Map<String, T>> encodeField(RecordCodecBuilder<O, X> f, O input, DynamicOps<T> ops, Map<String, T> prefix) {
            return f.codec.encode(f.getter.apply(input), ops, prefix);
        }
    }

    /**
     * Function3 to Function11 are nested in this stub, while DataFixerUpper keeps them in
     * com.mojang.datafixers.util, next to Function9, Function10 and Function12 to Function16.
     */
    @FunctionalInterface public interface Function3<T1, T2, T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
    @FunctionalInterface public interface Function4<T1, T2, T3, T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }
    @FunctionalInterface public interface Function5<T1, T2, T3, T4, T5, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5); }
    @FunctionalInterface public interface Function6<T1, T2, T3, T4, T5, T6, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6); }
    @FunctionalInterface public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7); }
    @FunctionalInterface public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8); }
    @FunctionalInterface public interface Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11); }
}

// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization); not the real library.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** A value, or an error message with perhaps a partial value. */
public final class DataResult<R> {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() { return messageSupplier.get(); }
    }

    /**
     * Results here carry no Lifecycle; the library's DataResult also tracks a Lifecycle on
     * successes and errors.
     */
    private final Optional<R> value;
    private final Supplier<String> message; // null on success

    private DataResult(Optional<R> value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(Optional.empty(), message); }
    public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(Optional.ofNullable(partial), message); }

    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    public Optional<R> result() { return isSuccess() ? value : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message, value)) : Optional.empty(); }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(message.get());
        return value.get();
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (isSuccess()) action.accept(value.get());
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> action) {
        if (isError()) action.accept(new Error<>(message, value));
        return this;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return new DataResult<>(value.map(f), message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) {
        if (value.isEmpty()) return error(message);
        DataResult<T> next = f.apply(value.get());
        if (isSuccess()) return next;
        Supplier<String> first = message;
        Supplier<String> joined = next.isSuccess() ? first : () -> first.get() + "; " + next.message.get();
        return new DataResult<>(next.value, joined);
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        if (isSuccess()) return this;
        Supplier<String> m = message;
        return new DataResult<>(value, () -> f.apply(m.get()));
    }

    @Override public String toString() {
        return isSuccess() ? "DataResult.Success[" + value.get() + "]"
                : "DataResult.Error['" + message.get() + "'" + value.map(v -> ": " + v).orElse("") + "]";
    }
}

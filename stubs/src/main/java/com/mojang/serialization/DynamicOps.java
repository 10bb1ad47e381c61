// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization); not the real library.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/**
 * A data format that codecs write to and read from (JSON, NBT, ...). Maps are keyed by strings and
 * keep their order (createMap/getMapValues use insertion order).
 */
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createBoolean(boolean b);
    T createString(String s);
    T createList(Stream<T> items);
    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Map<String, T>> getMapValues(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    // Typed numbers: formats with typed numbers (NBT) override these.
    default T createInt(int v) { return createNumeric(v); }
    default T createLong(long v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createDouble(double v) { return createNumeric(v); }
}

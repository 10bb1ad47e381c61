/*
 * Sends one dimension's wind parameters and whether flight is allowed there to the client. A
 * hand-written codec writes the dimension id, the flag, then each WindParams component. read()
 * consumes them in the same order and rebuilds the record.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.wind.Climate;
import com.yourname.updraft.wind.WindParams;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Wind parameters for one dimension plus whether flight is permitted there (S2C). */
public record WindParamsPayload(
        class_2960 dimension,
        boolean flightAllowed,
        WindParams params) implements class_8710 {

    public static final class_8710.class_9154<WindParamsPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("wind_params"));

    // Handwritten codec; field order must match between read and write.
    public static final class_9139<class_9129, WindParamsPayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf),
                    buf -> read(buf));

    /**
     * Field order is: dimension, flag, seed, climate, weatherFrom, weatherTo, weatherChangeTick,
     * then four floats. Any change has to be mirrored in write().
     */
    private static WindParamsPayload read(class_9129 buf) {
        class_2960 dimension = buf.method_10810();
        boolean allowed = buf.readBoolean();
        // Arguments are evaluated left to right, so each read matches the constructor position
        // that write() filled from the same component.
        WindParams params = new WindParams(
                buf.readLong(),
                Climate.byId(buf.readByte()),
                buf.readByte(), buf.readByte(), buf.readLong(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
        return new WindParamsPayload(dimension, allowed, params);
    }

    private void write(class_9129 buf) {
        // The dimension id goes first, matching the read order in read().
        buf.method_10812(this.dimension);
        buf.method_52964(this.flightAllowed);
        WindParams p = this.params;
        buf.method_52974(p.seed());
        buf.method_52997(p.climate().ordinal());
        buf.method_52997(p.weatherFrom());
        buf.method_52997(p.weatherTo());
        buf.method_52974(p.weatherChangeTick());
        buf.method_52941(p.windStrength());
        buf.method_52941(p.thermalStrength());
        buf.method_52941(p.turbulence());
        buf.method_52941(p.cloudY());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

/*
 * Sends the client's flight state and velocity to the server with a hand-written codec. FlightSync
 * reads and writes its own portion first, then the three velocity floats follow.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.FlightSync;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** The client's flight state plus velocity, sent client to server. */
public record FlightStatePayload(FlightSync sync, float vx, float vy, float vz) implements class_8710 {

    public static final class_8710.class_9154<FlightStatePayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("flight_state"));

    // Handwritten codec: fixed wire order, the sync record first, then the velocity.
    public static final class_9139<class_9129, FlightStatePayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf),
                    buf -> read(buf));

    private static FlightStatePayload read(class_9129 buf) {
        FlightSync sync = FlightSync.read(buf);
        // Java evaluates constructor arguments left to right, so the three reads fill vx, vy and
        // vz in the order write() sent them.
        return new FlightStatePayload(sync, buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    /**
     * Must stay in step with read(): sync first, then vx, vy, vz.
     */
    private void write(class_9129 buf) {
        FlightSync.write(buf, this.sync);
        buf.method_52941(this.vx);
        buf.method_52941(this.vy);
        buf.method_52941(this.vz);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

/*
 * Sends one FlightEvent from client to server with a hand-written codec. write() and read() handle
 * the same five fields in the same order: type, slot, sink, horizontal, flag.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightEvent;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * A one-shot flight event (see {@link FlightEvent} for the types), sent client to server.
 */
public record FlightEventPayload(FlightEvent event) implements class_8710 {

    public static final class_8710.class_9154<FlightEventPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("flight_event"));

    // Handwritten codec for the nested event record.
    public static final class_9139<class_9129, FlightEventPayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf),
                    buf -> read(buf));

    /**
     * Reads fields in exactly the order write() emits them; any change to one must be mirrored in
     * the other.
     */
    private static FlightEventPayload read(class_9129 buf) {
        // write() sends the ordinal as one byte, and it is read back unsigned, so enum ordinals 0
        // to 255 round-trip before byId maps them.
        FlightEvent.Type type = FlightEvent.Type.byId(buf.readUnsignedByte());
        CanopySlot slot = CanopySlot.byId(buf.readUnsignedByte());
        float sink = buf.readFloat();
        float horizontal = buf.readFloat();
        // Example: a NaN or infinite sink becomes 0.0F in the event, and a finite horizontal
        // passes through unchanged.
        boolean flag = buf.readBoolean();
        // Non-finite numeric fields are replaced with zero rather than rejected.
        return new FlightEventPayload(new FlightEvent(type, slot,
                Float.isFinite(sink) ? sink : 0.0F,
                Float.isFinite(horizontal) ? horizontal : 0.0F, flag));
    }

    private void write(class_9129 buf) {
        FlightEvent e = this.event;
        buf.method_52997(e.type().ordinal());
        buf.method_52997(e.slot().ordinal());
        buf.method_52941(e.sink());
        buf.method_52941(e.horizontal());
        buf.method_52964(e.flag());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}

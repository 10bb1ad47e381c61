/*
 * Builds a snapshot of a FlightSession with of(), which write and read turn into ten single bytes
 * plus two floats. Enums travel as ordinals, unit values as bytes from 0 to 255 and signed values
 * as bytes from -127 to 127, while heading and bank go as full floats. read accepts any input:
 * unknown ids fall back through each enum's byId, non-finite floats become zero, and heading and
 * bank are normalised and clamped.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.FlightState;
import com.yourname.updraft.physics.MathUtil;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2540;
import net.minecraft.class_9139;

/**
 * Compact flight state for syncing, packed mostly into single bytes.
 * <p>
 * It carries the raw controls as well as the results.
 */
public record FlightSync(
        FlightMode mode, CanopySlot slot, DeployPhase phase,
        float inflation, float heading, float bank, float control,
        float steer, float track, float headDown,
        int flags, CanopyTrouble trouble, boolean troubleRight
) {

    /**
     * Bit flags ORed into one flags byte; the highest is 16, so five bits are in use.
     */
    public static final int FLAG_STALLED = 1;
    public static final int FLAG_THROTTLE = 2;
    public static final int FLAG_BRAKING = 4;
    public static final int FLAG_BIG_EARS = 8;
    /** Handling the canopy on the ground. */
    public static final int FLAG_GROUND = 16;

    public static final FlightSync NONE = new FlightSync(
            FlightMode.NONE, CanopySlot.NONE, DeployPhase.NONE,
            0, 0, 0, 0, 0, 0, 0, 0, CanopyTrouble.NONE, false);

    public static final class_9139<ByteBuf, FlightSync> STREAM_CODEC =
            class_9139.method_56437(FlightSync::write, FlightSync::read);

    public static void write(ByteBuf raw, FlightSync s) {
        class_2540 buf = new class_2540(raw);
        // The field order here must match read exactly, since each value is read back from the
        // same position.
        buf.method_52997(s.mode.ordinal());
        buf.method_52997(s.slot.ordinal());
        buf.method_52997(s.phase.ordinal());
        buf.method_52997(unit(s.inflation));
        buf.method_52941(s.heading);
        buf.method_52941(s.bank);
        buf.method_52997(signed(s.control));
        buf.method_52997(signed(s.steer));
        buf.method_52997(unit(s.track));
        buf.method_52997(unit(s.headDown));
        buf.method_52997(s.flags);
        // Trouble ordinal in the low seven bits and side in the top bit, so the ordinal must stay
        // below 128.
        buf.method_52997(s.trouble.ordinal() | (s.troubleRight ? 0x80 : 0));
    }

    public static FlightSync read(ByteBuf raw) {
        class_2540 buf = new class_2540(raw);
        FlightMode mode = FlightMode.byId(buf.readUnsignedByte());
        CanopySlot slot = CanopySlot.byId(buf.readUnsignedByte());
        DeployPhase phase = DeployPhase.byId(buf.readUnsignedByte());
        // Scaled back to 0–1; a written 0.5 became 128 and reads back as about 0.502.
        float inflation = buf.readUnsignedByte() / 255.0f;
        // Non-finite input becomes 0 before MathUtil.wrapRadians normalises the angle.
        float heading = (float) MathUtil.wrapRadians(finite(buf.readFloat()));
        // Clamp the bank so a malformed value can't reach the model.
        float bank = Math.max(-1.6f, Math.min(1.6f, finite(buf.readFloat())));
        // Read as a signed byte, so -127 reads back as -1.0 and 127 as 1.0.
        float control = buf.readByte() / 127.0f;
        float steer = buf.readByte() / 127.0f;
        float track = buf.readUnsignedByte() / 255.0f;
        float headDown = buf.readUnsignedByte() / 255.0f;
        int flags = buf.readUnsignedByte();
        int trouble = buf.readUnsignedByte();
        return new FlightSync(mode, slot, phase, inflation, heading, bank, control,
                steer, track, headDown, flags, CanopyTrouble.byId(trouble & 0x7f), (trouble & 0x80) != 0);
    }

    private static int unit(float v) {
        // Clamps to 0–1, then scales: 0.5 becomes round(127.5) = 128.
        return Math.round(Math.max(0, Math.min(1, v)) * 255);
    }

    private static int signed(float v) {
        // Clamps to -1–1, then scales to -127..127, which fits a signed byte.
        return Math.round(Math.max(-1, Math.min(1, v)) * 127);
    }

    /** Replaces NaN and infinities with zero. */
    private static float finite(float v) {
        return Float.isFinite(v) ? v : 0.0f;
    }

    public static FlightSync of(FlightSession s, float steer) {
        // Every inactive session maps to the shared NONE constant.
        if (!s.mode.active()) return NONE;
        FlightState st = s.state;
        // Braking sets its bit only above half brake, while throttle sets its bit for any positive
        // value.
        int flags = (st.stalled ? FLAG_STALLED : 0)
                | (s.input.throttle > 0 ? FLAG_THROTTLE : 0)
                | (s.brake > 0.5 ? FLAG_BRAKING : 0)
                | (s.bigEars ? FLAG_BIG_EARS : 0)
                | (s.groundHandling ? FLAG_GROUND : 0);
        // Doubles from the state are narrowed to float; troubleRight is true only for a positive
        // troubleSide.
        return new FlightSync(s.mode, s.slot, st.phase, (float) st.inflation,
                (float) st.heading, (float) st.bank, (float) st.control, steer,
                (float) st.track, (float) st.headDown, flags, st.trouble,
                st.troubleSide > 0);
    }

    /** Equal within small tolerances, so tiny changes needn't be resent. */
    public boolean visuallyEquals(FlightSync o) {
        // Heading and bank use a finer tolerance (0.003) than the byte-packed fields (0.01). One
        // byte step, 1/255 or 1/127, is below 0.01, so a single quantisation step still counts as
        // equal.
        return o != null && mode == o.mode && slot == o.slot && phase == o.phase
                && Math.abs(inflation - o.inflation) < 0.01f
                && Math.abs(heading - o.heading) < 0.003f
                && Math.abs(bank - o.bank) < 0.003f
                && Math.abs(control - o.control) < 0.01f
                && Math.abs(steer - o.steer) < 0.01f
                && Math.abs(track - o.track) < 0.01f
                && Math.abs(headDown - o.headDown) < 0.01f
                && flags == o.flags && trouble == o.trouble
                && troubleRight == o.troubleRight;
    }
}

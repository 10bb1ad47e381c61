package com.yourname.updraft.block;

import com.yourname.updraft.wind.WindSample;

/** Client: smoothly tracks local wind direction and strength for the sway
 *  animation, and occasionally plays the wind sock sound. */
public class WindSockBlockEntity extends net.minecraft.class_2586 {
    /** Wind speed at which the sock is fully filled. */
    public static final double FULL_WIND = 8.0;

    /** Reused sampling output buffer. */
    private final WindSample sample = new WindSample();

    // client animation state (radians / fraction / phase)
    public float prevYaw;
    /**
     * NaN means no heading yet, so the first usable sample snaps straight to the wind instead of
     * swinging from 0.
     */
    public float yaw = Float.NaN;
    public float prevFill;
    public float fill;
    public float prevFlap;
    public float flap;
    /** Ticks until the next sound attempt. */
    private int soundCooldown;

    public WindSockBlockEntity(net.minecraft.class_2338 pos, net.minecraft.class_2680 state) {
        super(UpdraftBlocks.WIND_SOCK_ENTITY, pos, state);
    }

    /** Client-side sway tracking, run every tick by the block's getTicker. */
    public static void clientTick(net.minecraft.class_1937 level, net.minecraft.class_2338 pos,
            net.minecraft.class_2680 state, WindSockBlockEntity sock) {
        com.yourname.updraft.wind.WindContext wind = com.yourname.updraft.wind.Winds.get(level);
        wind.sample(pos.method_10263() + 0.5, pos.method_10264() + 0.9, pos.method_10260() + 0.5, 0.0f, sock.sample);
        double wx = sock.sample.x;
        double wz = sock.sample.z;
        double speed = Math.sqrt(wx * wx + wz * wz);

        sock.prevYaw = sock.yaw;
        sock.prevFill = sock.fill;
        sock.prevFlap = sock.flap;

        if (speed > 0.05) {
            // Heading from the wind's x/z; for example wind along +x only gives -π/2.
            float target = (float) Math.atan2(-wx, wz);
            if (Float.isNaN(sock.yaw)) {
                sock.yaw = target;
            } else {
                // Wraps the gap to ±180° so the sock turns the short way: yaw 170°, target -170°
                // gives +20°, not -340°.
                float delta = net.minecraft.class_3532.method_15393(
                        (float) Math.toDegrees(target - sock.yaw)) * 0.017453292f;
                // Turn rate grows with speed inside 0.04..0.25; speed 3 gives 0.10, and 10.5 or
                // more hits the 0.25 cap.
                sock.yaw += delta * (float) net.minecraft.class_3532.method_15350(0.04 + speed * 0.02, 0.04, 0.25);
            }
        } else if (Float.isNaN(sock.yaw)) {
            sock.yaw = 0.0f;
        }
        // On the first tick prevYaw was copied from NaN; setting it keeps the render interpolation
        // finite.
        if (Float.isNaN(sock.prevYaw)) sock.prevYaw = sock.yaw;

        float targetFill = (float) net.minecraft.class_3532.method_15350(speed / FULL_WIND, 0.0, 1.0);
        // Fills at 15% of the gap per tick but sags at only 6%.
        sock.fill += (targetFill - sock.fill) * (targetFill > sock.fill ? 0.15f : 0.06f);
        sock.flap += 0.25f + (float) speed * 0.09f;

        if (sock.soundCooldown > 0) {
            sock.soundCooldown--;
        } else if (sock.fill > 0.55f && level.method_8409().method_43048(60) == 0) {
            level.method_45446(pos, com.yourname.updraft.registry.UpdraftSounds.WIND_SOCK,
                    net.minecraft.class_3419.field_15245, 0.3f + sock.fill * 0.4f,
                    0.9f + level.method_8409().method_43057() * 0.2f, false);
            sock.soundCooldown = 40;
        }
    }

    /** Smoothed yaw for rendering. */
    public float yaw(float partial) {
        // Same ±180° wrap as the tick, so interpolating across the ±π seam never spins the long
        // way.
        float delta = net.minecraft.class_3532.method_15393(
                (float) Math.toDegrees(yaw - prevYaw)) * 0.017453292f;
        return prevYaw + delta * partial;
    }
}

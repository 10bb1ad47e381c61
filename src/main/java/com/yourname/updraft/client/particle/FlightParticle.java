package com.yourname.updraft.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Vector3fc;

/**
 * <p>Single particle implementation shared by all three flight particle types;
 * the {@link Kind} picks the behaviour.</p>
 *
 * <p>Motion is in <em>world metres per tick</em> (converted from the m/s values
 * the simulation uses). Only motes collide with terrain; streaks and vapour
 * pass through it.</p>
 */
@Environment(EnvType.CLIENT)
public final class FlightParticle extends class_4003 {

    @Environment(EnvType.CLIENT)
    public enum Kind { STREAK, VAPOR, MOTE }

    private final Kind kind;
    private final float baseSize;
    private final float maxAlpha;
    private final float phase;

    private FlightParticle(class_638 level, double x, double y, double z, double dx, double dy, double dz,
                           class_4002 sprites, Kind kind) {
        super(level, x, y, z);
        method_18140(sprites);
        this.kind = kind;
        field_3852 = dx;
        field_3869 = dy;
        field_3850 = dz;
        field_3862 = kind == Kind.MOTE;
        field_3844 = 0.0F;
        field_28786 = 1.0F;
        // A random starting phase per particle keeps motes spawned together from swaying in step.
        phase = field_3840.method_43057() * (float) (Math.PI * 2);

        switch (kind) {
            case STREAK -> {
                field_3847 = 6 + field_3840.method_43048(5);
                baseSize = 0.3F + field_3840.method_43057() * 0.35F;
                maxAlpha = 0.35F + field_3840.method_43057() * 0.2F;
            }
            case VAPOR -> {
                field_3847 = 10 + field_3840.method_43048(8);
                baseSize = 0.12F + field_3840.method_43057() * 0.08F;
                maxAlpha = 0.55F;
            }
            default -> {
                field_3847 = 60 + field_3840.method_43048(50);
                baseSize = 0.05F + field_3840.method_43057() * 0.035F;
                maxAlpha = 0.9F;
            }
        }
        // Vapour grows from baseSize each tick, so the starting size is kept apart from the live
        // value.
        field_17867 = baseSize;
        // Starts at zero; method_3070 sets it from maxAlpha every tick, so each kind fades in from
        // nothing.
        field_3841 = 0.0F;
        method_3080(0.05F, 0.05F);
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Once field_3843 is set nothing below runs, so no kind is updated past that point.
        if (field_3843) return;
        // Cast before dividing to avoid integer division; age runs from 0 towards 1, e.g. tick 3
        // of a life of 8 gives 0.375.
        float age = (float) field_3866 / field_3847;

        switch (kind) {
            case STREAK -> {
                // Fast in, fast out — the velocity stretch does the work.
                field_3841 = maxAlpha * Math.min(1F, age * 4F) * Math.min(1F, (1F - age) * 3F);
                alignToScreenMotion();
            }
            case VAPOR -> {
                // Quadratic fade while the size grows to four times baseSize by age 1.
                field_3841 = maxAlpha * (1F - age) * (1F - age);
                field_17867 = baseSize * (1F + age * 3F);
                // Air grabs its own vapour: it hangs where it was shed instead of being blown away.
                field_3852 *= 0.9;
                field_3869 *= 0.9;
                field_3850 *= 0.9;
            }
            case MOTE -> {
                // Ramps in over the first sixth of the life and out over the last quarter.
                field_3841 = maxAlpha * Math.min(1F, age * 6F) * Math.min(1F, (1F - age) * 4F);
                // Slightly different rates on x and z make the sway a wandering loop rather than a
                // straight back-and-forth.
                field_3852 += class_3532.method_15374(field_3866 * 0.15F + phase) * 0.002;
                field_3850 += class_3532.method_15362(field_3866 * 0.13F + phase) * 0.002;
                // Copied before the increment, so the two values always differ by one tick's 0.03
                // step.
                field_3857 = field_3839;
                field_3839 += 0.03F;
            }
        }
    }

    /**
     * Points the quad along its actual on-screen velocity.
     *
     * <p>The particle's position now and one tick ahead are projected onto the
     * camera's left and up axes, and atan2 of the difference gives the roll.</p>
     */
    private void alignToScreenMotion() {
        class_310 mc = class_310.method_1551();
        class_4184 cam = mc.field_1773.method_19418();
        // The relative velocity below needs the camera's entity; without one the roll is left as
        // it was.
        if (cam.method_19331() == null) return;

        double rx = field_3874 - cam.method_19326().field_1352;
        double ry = field_3854 - cam.method_19326().field_1351;
        double rz = field_3871 - cam.method_19326().field_1350;
        // Velocity in metres/tick relative to the camera, from the per-tick motion
        // the particle will actually travel.
        double vx = field_3852 - (cam.method_19331().method_23317() - cam.method_19331().field_6014);
        double vy = field_3869 - (cam.method_19331().method_23318() - cam.method_19331().field_6036);
        double vz = field_3850 - (cam.method_19331().method_23321() - cam.method_19331().field_5969);

        Vector3fc look = cam.method_19335();
        Vector3fc up = cam.method_19336();
        Vector3fc left = cam.method_35689();

        double d0 = rx * look.x() + ry * look.y() + rz * look.z();
        double d1 = (rx + vx) * look.x() + (ry + vy) * look.y() + (rz + vz) * look.z();
        if (d0 < 0.1 || d1 < 0.1) return; // behind or on the camera plane

        // Divided by depth for perspective; the left axis is negated so screen x grows to the
        // right.
        double sx0 = -(rx * left.x() + ry * left.y() + rz * left.z()) / d0;
        double sy0 = (rx * up.x() + ry * up.y() + rz * up.z()) / d0;
        double sx1 = -((rx + vx) * left.x() + (ry + vy) * left.y() + (rz + vz) * left.z()) / d1;
        double sy1 = ((rx + vx) * up.x() + (ry + vy) * up.y() + (rz + vz) * up.z()) / d1;

        float angle = (float) Math.atan2(sy1 - sy0, sx1 - sx0);
        // On the first ticks both values take the new angle, so there is no spin-up from the
        // initial value.
        field_3857 = field_3866 <= 1 ? angle : field_3839;
        field_3839 = angle;
    }

    /** Factory creating particles of one {@link Kind}. */
    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;
        private final Kind kind;

        public Provider(class_4002 sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public class_703 method_3090(class_2400 options, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new FlightParticle(level, x, y, z, dx, dy, dz, sprites, kind);
        }
    }
}

/*
 * A mutable three-component double vector whose operations overwrite the receiver and return it,
 * so calls chain without creating new objects. Every mutator ends in set(x, y, z); dot, lengthSqr
 * and length only read the components.
 */
package com.yourname.updraft.physics;

/** A mutable 3-vector for allocation-free physics. */
public final class Vec3m {
    public double x, y, z;

    public Vec3m() {
    }

    public Vec3m set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /**
     * Copies v's components, so after the call this and v are independent; passing this itself
     * leaves it unchanged.
     */
    public Vec3m set(Vec3m v) {
        return set(v.x, v.y, v.z);
    }

    public Vec3m scale(double k) {
        return set(x * k, y * k, z * k);
    }

    public Vec3m add(double dx, double dy, double dz) {
        return set(x + dx, y + dy, z + dz);
    }

    public Vec3m addScaled(Vec3m v, double k) {
        return add(v.x * k, v.y * k, v.z * k);
    }

    public double dot(Vec3m v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSqr());
    }

    public boolean isFinite() {
        return MathUtil.isFinite(x) && MathUtil.isFinite(y) && MathUtil.isFinite(z);
    }

    /** Normalises in place unless the length is zero; returns the length before. */
    public double normalizeInPlace() {
        double len = length();
        // The guard keeps a zero vector at zero, where scaling by 1 / 0 would turn each component
        // into NaN.
        if (len > 0.0) scale(1.0 / len);
        return len;
    }
}

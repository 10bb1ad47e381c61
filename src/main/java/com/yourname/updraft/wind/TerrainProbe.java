package com.yourname.updraft.wind;

/**
 * What the wind model needs to know about the world.
 */
public interface TerrainProbe {
    /** Surface height at a column. */
    double surfaceY(int x, int z);

    /** Surface heating at a column. */
    double heating(int x, int z);

    /**
     * Volumetric heat sources whose plumes could reach into chunk
     * {@code (cx, cz)}: calls {@code visitor} per source with its world
     * position, strength, vertical reach above the source, and base radius.
     */
    void forEachHeatSource(int cx, int cz, HeatSourceVisitor visitor);

    /**
     * WindField uses this as the ground height when surfaceY is not finite, and as the reference
     * height for shear and veer.
     */
    int seaLevel();

    @FunctionalInterface
    interface HeatSourceVisitor {
        /**
         * WindField ignores a source when radius <= 0, or when the sample point is below the
         * source or more than 4 × reach above it.
         */
        void accept(double x, double y, double z, double power, double reach, double radius);
    }

    /** Flat terrain at sea level 63 with no heating and no heat sources. */
    TerrainProbe EMPTY = new TerrainProbe() {
        @Override
        public double surfaceY(int x, int z) {
            // Surface equals sea level, so height above ground and above sea are the same
            // everywhere.
            return 63;
        }

        @Override
        public double heating(int x, int z) {
            return 0;
        }

        @Override
        public void forEachHeatSource(int cx, int cz, HeatSourceVisitor visitor) {
        }

        @Override
        public int seaLevel() {
            return 63;
        }
    };
}

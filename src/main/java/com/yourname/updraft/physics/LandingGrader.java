/*
 * Turns touchdown sink and horizontal speed into a grade, damage and slowness. impactSpeed
 * combines the two speeds, and grade buckets the result against the Tuning thresholds. A PLF then
 * softens the outcome, and the damage multiplier scales the final damage.
 */
package com.yourname.updraft.physics;

public final class LandingGrader {
    private LandingGrader() {}

    public record Tuning(double perfectSpeed, double goodSpeed, double hardSpeed,
                         double absurdSpeed, double plfFactor, double damageMultiplier) {
        public static final Tuning DEFAULT = new Tuning(
                2.20, 4.20, 8.00, 14.00, 0.35, 1.0);

        public Tuning withDamageMultiplier(double multiplier) {
            return new Tuning(perfectSpeed, goodSpeed, hardSpeed, absurdSpeed, plfFactor, multiplier);
        }
    }

    public record Result(LandingGrade grade, double impactSpeed, float damage,
                         int slownessTicks, boolean absurd, boolean plfHelped) {
    }

    public static double impactSpeed(double sink, double horizontal, double forgiveness) {
        double s = Math.max(0.0, MathUtil.finiteOr(sink, 0.0));
        double u = Math.max(0.0, MathUtil.finiteOr(horizontal, 0.0));
        // Horizontal speed counts at half weight: sink 3, horizontal 8 and forgiveness 1 give
        // sqrt(9 + 16) = 5. Forgiveness below 0.25 is treated as 0.25.
        return Math.sqrt(s * s + 0.25 * u * u)
                / Math.max(0.25, forgiveness);
    }

    public static Result grade(double sink, double horizontal, double forgiveness,
                               boolean plf, Tuning tuning) {
        double impact = impactSpeed(sink, horizontal, forgiveness);
        LandingGrade grade;
        double damage;
        int slowness = 0;
        if (impact <= tuning.perfectSpeed()) {
            grade = LandingGrade.PERFECT;
            damage = 0.0;
        } else if (impact <= tuning.goodSpeed()) {
            grade = LandingGrade.GOOD;
            damage = 0.0;
        } else if (impact <= tuning.hardSpeed()) {
            grade = LandingGrade.HARD;
            // With default tuning, impact 5 is HARD with damage 1 + 0.8 = 1.8 and slowness 40; a
            // PLF turns that into GOOD with damage 1.8 × 0.35 = 0.63 and no slowness.
            damage = 1.0 + (impact - tuning.goodSpeed());
            slowness = 40;
        } else {
            grade = LandingGrade.CRASH;
            double over = impact - tuning.hardSpeed();
            // Crash damage starts one point above the hard damage at hardSpeed (5.8 against 4.8 by
            // default), then grows quadratically.
            damage = 2.0 + (tuning.hardSpeed() - tuning.goodSpeed())
                    + over * 2.5 + over * over * 0.25;
            slowness = 100;
        }

        boolean plfHelped = false;
        if (plf && grade != LandingGrade.PERFECT && grade != LandingGrade.GOOD) {
            plfHelped = true;
            // A PLF turns a hard landing into a good one with reduced damage;
            // a crash stays a crash, only its damage is reduced.
            if (grade == LandingGrade.HARD) {
                grade = LandingGrade.GOOD;
                damage *= tuning.plfFactor();
                slowness = 0;
            } else {
                // With default tuning, a crash PLF keeps 0.525 of the damage; the min keeps the
                // factor at most 1.
                damage *= Math.min(1.0, tuning.plfFactor() * 1.5);
                slowness = 60;
            }
        }
        // A negative multiplier acts as zero.
        damage *= Math.max(0.0, tuning.damageMultiplier());

        // absurd depends only on impact, not on grade or PLF.
        boolean absurd = impact >= tuning.absurdSpeed();
        return new Result(grade, impact, (float) damage, slowness, absurd, plfHelped);
    }

    public static float freefallImpactDamage(double impactSpeed, double damageMultiplier) {
        double v = Math.max(0.0, MathUtil.finiteOr(impactSpeed, 0.0));
        // No damage until v² / 40 exceeds 3.5, at about v = 11.8; v = 20 gives 10 − 3.5 = 6.5
        // before the multiplier.
        return (float) (Math.max(0.0, v * v / 40.0 - 3.5)
                * Math.max(0.0, damageMultiplier));
    }
}

package geo;

/**
 * Angle helper of the coordinate conversion in tmapdata.GeoPoint.
 */
public final class GeoMath {
    private GeoMath() {
    }

    /** Returns the angle in radians brought into [-pi, pi). */
    public static double normalize(double angle) {
        // For example, 3π/2 becomes -π/2, and π becomes -π, as the upper end is open.
        double turn = 2.0 * Math.PI;
        return angle - turn * Math.floor((angle + Math.PI) / turn);
    }
}

/*
 * Holds shared interpolator instances, created once in the static block, and small helpers for
 * linear interpolation and range mapping.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * <p>Collection of common interpolators.
 */
public abstract class InterpolatorUtils {
    public static final LinearInterpolator LINEAR;
    public static final CurveInterpolator LINEAR_OUT;
    public static final CurveInterpolator FAST_OUT;
    public static final CurveInterpolator SLOW_IN;
    public static final DecelerateInterpolator DECELERATE;

    public static float lerp(final float n, final float n2, final float n3) {
        // Forwards to ViewMediaUtils.lerp with the arguments reordered as (n2, n, n3, n).
        return ViewMediaUtils.lerp(n2, n, n3, n);
    }

    /**
     * Maps n5 from [n3, n4] onto [n, n2] with clamping: below n3 it gives n and above n4 it gives
     * n2. For example, n5 = 15 in [10, 20] gives fraction 0.5.
     */
    public static float mapRange(final float n, final float n2, final float n3, final float n4, final float n5) {
        if (n5 < n3) {
            return n;
        }
        if (n5 > n4) {
            return n2;
        }
        return lerp(n, n2, (n5 - n3) / (n4 - n3));
    }

    public static int lerpInt(final float n, final int n2, final int n3) {
        // Rounds the scaled difference before adding the start; fraction 0.5 from 10 to 15 gives
        // round(2.5) = 3, so the result is 13.
        return Math.round(n * (n3 - n2)) + n2;
    }

    static {
        LINEAR = new LinearInterpolator();
        LINEAR_OUT = new CurveInterpolator();
        FAST_OUT = new CurveInterpolator(CurveInterpolator.FAST_OUT_POINTS);
        SLOW_IN = new CurveInterpolator(CurveInterpolator.SLOW_IN_POINTS);
        DECELERATE = new DecelerateInterpolator();
    }
}

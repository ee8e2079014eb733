/*
 * Holds shared interpolator instances, which MotionSpec substitutes for platform interpolators,
 * together with small numeric interpolation helpers.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.d_2;

import app.anim.EasingInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final EasingInterpolator accelerateDecelerateInterpolator = new EasingInterpolator(1);
    public static final EasingInterpolator accelerateInterpolator = new EasingInterpolator(0);
    public static final EasingInterpolator decelerateInterpolator = new EasingInterpolator(EasingInterpolator.DECELERATE);

    static {
        new DecelerateInterpolator();
    }

    public static float lerp(float start, float stop, float amount) {
        return d_2.d(stop, start, amount, start);
    }

    /**
     * A value at or below startEdge pins to startValue, and one at or above endEdge pins to
     * endValue, so equal edges never reach the division. Between them the position is normalised:
     * edges 0 and 10 with value 5 pass amount 0.5 to lerp.
     */
    public static float clampedLerp(float startValue, float endValue, float startEdge, float endEdge, float value) {
        if (value <= startEdge) {
            return startValue;
        } else if (value >= endEdge) {
            return endValue;
        } else {
            float f = (value - startEdge) / (endEdge - startEdge);
            return lerp(startValue, endValue, f);
        }
    }
    /**
     * Scales the span by amount and rounds before adding start. For start 10, end 20 and amount
     * 0.25 this gives round(2.5) = 3, so the result is 13.
     */
    public static int lerpInt(int start, float amount, int end) {
        float f = end - start;
        return Math.round(f * amount) + start;
    }
}

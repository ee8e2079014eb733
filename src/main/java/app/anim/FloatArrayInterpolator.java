/*
 * Maps an animation fraction onto a table of evenly spaced samples. Inputs at or past either end
 * clamp to 0 and 1. Any input inside finds the segment between two neighbouring samples and its
 * weight within that segment, then hands both samples and the weight to d_2.d.
 */
package app.anim;

import android.view.animation.Interpolator;

import androidx.activity.result.d_2;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // Index of the segment between two samples that contains the input.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        // With 5 samples, step is 0.25. Input 0.6 gives position 2, quantized 0.5 and weight 0.4.
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;

        return d_2.d(values[position + 1], values[position], weight, values[position]);
    }
}

package w3;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Whole-text span of the rich post preview: draws the text in the default typeface, so the bold
 * runs set on top of it are the only styled parts. (Inferred from its one caller.)
 */
public final class CustomSpan extends MetricAffectingSpan {
    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTypeface(Typeface.DEFAULT);
    }
}

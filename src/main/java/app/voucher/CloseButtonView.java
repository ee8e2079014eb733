/*
 * Draws a close button as a translucent black disc with a white cross on top, scaled to the view's
 * current size on every draw. Setting it clickable lets it take taps even without a listener.
 */
package app.voucher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A round close button drawn as a white "×" on a translucent disc. */
public final class CloseButtonView extends View {
    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context) {
        super(context);
        setClickable(true);
        disc.setColor(Color.argb(90, 0, 0, 0));
        cross.setColor(Color.WHITE);
        // A 2 dp stroke with round caps gives the cross a constant thickness on any screen
        // density.
        cross.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        cross.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // For a 48×40 view, cx is 24 and cy is 20, so the radius is 13.2 and each cross arm
        // reaches 5.94 pixels from the centre.
        float radius = Math.min(cx, cy) * 0.66f;
        canvas.drawCircle(cx, cy, radius, disc);
        float arm = radius * 0.45f;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, cross);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, cross);
    }
}

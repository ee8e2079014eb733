package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * One wing beside the guest's swipe hint of a topic page: a soft chevron pointing away from the
 * hint text (the left wing points left, the right wing right, chosen by its place in the parent).
 */
public final class GuestSwipeHintWingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GuestSwipeHintWingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0x66999999);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        boolean pointsLeft = getParent() instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) getParent()).indexOfChild(this) == 0;
        float inset = paint.getStrokeWidth();
        path.reset();
        if (pointsLeft) {
            path.moveTo(w - inset, inset);
            path.lineTo(inset, h / 2f);
            path.lineTo(w - inset, h - inset);
        } else {
            path.moveTo(inset, inset);
            path.lineTo(w - inset, h / 2f);
            path.lineTo(inset, h - inset);
        }
        canvas.drawPath(path, paint);
    }
}

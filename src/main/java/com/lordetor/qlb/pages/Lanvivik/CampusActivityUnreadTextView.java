package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title of TopicTabBar that can carry a red dot at its top right, shown while the 校园 tab
 * has unseen campus activities.
 */
public final class CampusActivityUnreadTextView extends AppCompatTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean campusActivityUnread;

    public CampusActivityUnreadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFFF3B30);
    }

    /** The int is the defaults mask of the Kotlin constructor (attrs and style left out). */
    public CampusActivityUnreadTextView(Context context, AttributeSet attrs, int defaultsMask) {
        this(context, attrs);
    }

    public void setCampusActivityUnread(boolean unread) {
        if (campusActivityUnread != unread) {
            campusActivityUnread = unread;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!campusActivityUnread || getLayout() == null) {
            return;
        }
        // the dot sits just right of the title's last line, at its top
        float radius = getResources().getDisplayMetrics().density * 3.0f;
        float textRight = getLayout().getLineRight(0) + getTotalPaddingLeft();
        float x = Math.min(getWidth() - radius, textRight + radius * 1.5f);
        float y = getTotalPaddingTop() + radius;
        canvas.drawCircle(x, y, radius, dotPaint);
    }
}

/*
 * Frame layout that refuses touch events while it is gone, invisible or fully transparent; in
 * those states the events pass on to views below it, and otherwise it behaves as a normal
 * FrameLayout.
 */
package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class NonInterceptingFrameLayout extends FrameLayout {
    public NonInterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Visibility 8 is GONE and 4 is INVISIBLE; alpha 0 also counts as hidden.
        if (getVisibility() == 8 || getVisibility() == 4 || getAlpha() == 0.0f) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() == 8 || getVisibility() == 4 || getAlpha() == 0.0f) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}

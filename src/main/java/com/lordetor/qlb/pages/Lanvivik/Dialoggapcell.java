/*
 * Builds a transparent vertical cell with one centered grey 14sp label, which callers reach
 * through the public label field to set its text.
 */
package com.lordetor.qlb.pages.Lanvivik;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中显示一行灰色文字的间隔单元。
 */
public final class Dialoggapcell extends LinearLayout {
    /**
     * Created once in the constructor, so callers change its text but never replace the view.
     */
    public final TextView label;

    public Dialoggapcell(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);

        label = new TextView(ctx);
        label.setTextSize(14.0F);
        label.setTextColor(Color.parseColor("#B3B3B3"));
        // This centers text within the label, while the layout gravity centers the label itself.
        label.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        label.setLayoutParams(lp);
        addView(label);

        // Full parent width, height following the label.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

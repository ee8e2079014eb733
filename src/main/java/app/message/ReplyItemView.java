/*
 * Builds a list row entirely in code as a vertical white LinearLayout with three children: the
 * content text, one ellipsized meta line and an inset divider. The message and callbacks are only
 * stored by the setters. Click and long-click go through shared listener classes that are each
 * given this view.
 */
package app.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emoji.ActionClickListener;
import kotlin.jvm.functions.Function1;

/**
 * A row of the system message list: the text, the time below it and a divider. A tap or a long press
 * hands the bound SystemMessage (holder) to onTap or onLongPress.
 */
public final class ReplyItemView extends LinearLayout {
    public SystemMessage holder;
    public Function1 onTap;
    public Function1 onLongPress;
    public final TextView contentView;
    public final TextView metaView;
    public final View dividerView;

    public ReplyItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new LayoutParams(-1, -2));
        // 16dp in pixels, used for every inset in the row; for example, density 2.0 gives 32px.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        contentView = new TextView(context);
        contentView.setTextColor(Color.rgb(34, 34, 34));
        contentView.setTextSize(15f);
        // The bottom padding is 0, so the gap above the meta line comes only from metaView's top
        // padding of pad / 2.
        contentView.setPadding(pad, pad, pad, 0);
        metaView = new TextView(context);
        metaView.setTextColor(Color.GRAY);
        metaView.setTextSize(12f);
        metaView.setMaxLines(1);
        metaView.setEllipsize(TextUtils.TruncateAt.END);
        metaView.setPadding(pad, pad / 2, pad, pad);
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.rgb(238, 238, 238));
        // The divider is about 1dp tall but never below 1px; for example, density 0.75 gives pad
        // 12, and 12 / 16 = 0 is raised to 1.
        LayoutParams dividerParams = new LayoutParams(-1, Math.max(1, pad / 16));
        dividerParams.setMarginStart(pad);
        addView(contentView, new LayoutParams(-1, -2));
        addView(metaView, new LayoutParams(-1, -2));
        addView(dividerView, dividerParams);
        setOnClickListener(new ActionClickListener(22, this));
        setOnLongClickListener(new app.emoji.LongClickHandler(4, this));
    }

    public void setHolder(SystemMessage message) {
        this.holder = message;
    }

    public void setOnTap(Function1 onTap) {
        this.onTap = onTap;
    }

    public void setOnLongPress(Function1 onLongPress) {
        this.onLongPress = onLongPress;
    }

    /**
     * GONE also removes the divider's height from the layout, not just its drawing.
     */
    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}

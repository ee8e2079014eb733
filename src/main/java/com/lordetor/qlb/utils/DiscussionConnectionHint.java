/*
 * Banner text view that appears only after a connection has stayed down for a while; it says
 * reconnection is under way and offers a tap to retry. updateHint keeps the disconnect start in
 * disconnectTracker between calls and derives visibility and wording from the elapsed time, so the
 * display changes only when the caller calls it again. Taps go through ViewClickHandler, and
 * onRetry holds the retry callback.
 */
package com.lordetor.qlb.utils;

import kotlin.jvm.functions.Function0;
import app.ui3.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class DiscussionConnectionHint extends AppCompatTextView {
    private static final String DEFAULT_TEXT = "连接中断，正在重连\n更新可能延迟 · 点此重试";
    private static final String LONG_OUTAGE_TEXT = "暂时无法连接，仍在自动重连\n更新可能延迟 · 请检查网络或点此重试";

    public static final int $stable = 0;

    public Function0 onRetry;
    // Holds the elapsed-realtime moment at which the current disconnect started.
    public final Ref.ObjectRef disconnectTracker = new Ref.ObjectRef();
    // Holds the elapsed-realtime moment of the last retry tap.
    public final Ref.ObjectRef disconnectTimer = new Ref.ObjectRef();

    public DiscussionConnectionHint(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setText(DEFAULT_TEXT);
        setTextSize(13.0f);
        setGravity(17);
        setTextColor(Color.rgb(110, 59, 13));
        setBackgroundColor(Color.rgb(255, 240, 201));
        float f = getResources().getDisplayMetrics().density;
        int i2 = (int) (16 * f);
        int i3 = (int) (8 * f);
        setPadding(i2, i3, i2, i3);
        setMinHeight((int) (44 * f));
        // Starts hidden (GONE) until updateHint decides otherwise.
        setVisibility(8);
        setFocusable(true);
        // A polite live region, so accessibility services announce text changes.
        setAccessibilityLiveRegion(1);
        setOnClickListener(new ViewClickHandler(29, this));
    }

    // Shows the hint once a disconnect has lasted 3 s and switches text after 30 s.
    public final void updateHint(boolean disconnected, boolean exhausted) {
        long now = SystemClock.elapsedRealtime();
        Ref.ObjectRef tracker = this.disconnectTracker;
        boolean showBanner;
        // Being connected or having given up both reset the start, so the next disconnect is timed
        // from zero.
        if (disconnected && !exhausted) {
            // The start is recorded only on the first disconnected call, so later calls measure
            // from the same moment.
            if ((Long) tracker.element == null) {
                tracker.element = now;
            }
            Long startedAt = (Long) tracker.element;
            // For example, a start at 10,000 and now 12,500 gives 2,500, so the banner stays
            // hidden; at 13,000 it shows.
            showBanner = now - (startedAt != null ? startedAt.longValue() : now) >= 3000L;
        } else {
            tracker.element = null;
            showBanner = false;
        }
        Long startedAt = (Long) tracker.element;
        String newText;
        // From 30 s on, the longer-outage text is used; after a reset the tracker is null, so the
        // default text returns.
        if (startedAt != null && now - startedAt.longValue() >= 30000L) {
            newText = LONG_OUTAGE_TEXT;
        } else {
            newText = DEFAULT_TEXT;
        }
        // setText runs only when the wording actually changes.
        if (!Intrinsics.areEqual(getText().toString(), newText)) {
            setText(newText);
        }
        setVisibility(showBanner ? 0 : 8);
    }

    public final Function0 getOnRetry() {
        return this.onRetry;
    }

    public final void setOnRetry(Function0 callback) {
        this.onRetry = callback;
    }
}

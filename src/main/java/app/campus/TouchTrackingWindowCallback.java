/*
 * Wraps a window callback so that every key and touch event first stamps
 * DialogNoticeManager.lastShownAt with the current uptime and increments its skipCount before
 * being forwarded. Touches also keep isSuppressed true while a gesture is in progress, and when a
 * gesture ends a DispatchRunnable2 is posted on mainHandler 600 ms later.
 */
package app.campus;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import app.pages.DispatchRunnable2;
import app.state.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class TouchTrackingWindowCallback extends androidx.appcompat.view.WindowCallbackWrapper {

    public final Activity activity;

    public TouchTrackingWindowCallback(Activity activity, Window.Callback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AppState appState = DialogNoticeManager.noticeState;
        DialogNoticeManager.lastShownAt = SystemClock.uptimeMillis();
        DialogNoticeManager.skipCount++;
        return super.dispatchKeyEvent(event);
    }

    @Override // android.view.Window.Callback
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AppState appState = DialogNoticeManager.noticeState;
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL, so isSuppressed stays true while a finger
        // is down or moving and drops to false only when the gesture finishes.
        DialogNoticeManager.isSuppressed = (event.getActionMasked() == 1 || event.getActionMasked() == 3) ? false : true;
        DialogNoticeManager.lastShownAt = SystemClock.uptimeMillis();
        // The value is kept in a local so the delayed runnable receives this event's count even if
        // later events raise skipCount before it runs.
        int count = DialogNoticeManager.skipCount + 1;
        DialogNoticeManager.skipCount = count;
        boolean dispatched = super.dispatchTouchEvent(event);
        if (!DialogNoticeManager.isSuppressed) {
            DialogNoticeManager.mainHandler.postDelayed(new DispatchRunnable2(count, this, 9), 600L);
        }
        return dispatched;
    }
}

/*
 * Captures the arguments of one iOS-style toast so it can be posted to a handler and shown later;
 * run passes every field unchanged to AppUtils.showIosStyleToast, plus a trailing null.
 */
package app.campus;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRunnable implements Runnable {
    public final Activity activity;
    public final int gravity;
    public final long durationMs;
    public final String message;
    public final int yOffset;
    public final kotlin.jvm.functions.Function0 callback;

    public MessageRunnable(Activity activity, String message, long durationMs, int gravity, int yOffset, kotlin.jvm.functions.Function0 callback) {
        this.activity = activity;
        this.message = message;
        this.durationMs = durationMs;
        this.gravity = gravity;
        this.yOffset = yOffset;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message = this.message;
        // A null message throws here before any toast is built.
        Intrinsics.checkNotNullParameter(message, "$message");
        AppUtils.showIosStyleToast(this.activity, message, this.durationMs, this.gravity, this.yOffset, this.callback, null);
    }
}

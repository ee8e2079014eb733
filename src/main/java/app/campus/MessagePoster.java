/*
 * Shows a toast-style message for a set duration. It is run later, so it checks at run time
 * whether the host view is still attached.
 */
package app.campus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class MessagePoster implements Runnable {
    public final View hostView;
    public final Activity activity;
    public final String message;
    public final long durationMs;

    public MessagePoster(View view, Activity activity, String str, long j) {
        this.hostView = view;
        this.activity = activity;
        this.message = str;
        this.durationMs = j;
    }

    @Override
    public final void run() {
        View view = this.hostView;
        Intrinsics.checkNotNullParameter(view, "$hostView");
        String str = this.message;
        Intrinsics.checkNotNullParameter(str, "$message");
        // A detached host gives a null container; otherwise the root's content frame is passed
        // along.
        ViewGroup group = view.isAttachedToWindow() ? (ViewGroup) view.getRootView().findViewById(android.R.id.content) : null;
        AppUtils.showIosStyleToast(this.activity, str, this.durationMs, 17, 0, null, group);
    }
}

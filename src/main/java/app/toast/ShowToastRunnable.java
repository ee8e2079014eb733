package app.toast;

import android.app.Activity;

import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * Posted to the main thread when a request fails: kind 1 (the only one posted) tells the user the
 * network request did not go through.
 */
public final class ShowToastRunnable implements Runnable {
    private final Activity activity;
    private final int kind;

    public ShowToastRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finished activity gets no toast.
        if (!activity.isFinishing()) {
            AppUtils.showToast(activity, "网络错误，请重试", 700L, MessageType.INFO);
        }
    }
}

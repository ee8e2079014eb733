package campus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.campus.ActivityTracker;

/**
 * The socket's activity callbacks as the start registers them: kind 0 for the push banners
 * (ToastManager's top activity), kind 1 for AppWebSocket (presence and the talk-room callback).
 * Both are app.campus.ActivityTracker of the same mode.
 */
public final class WebSocketActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    private final ActivityTracker tracker;

    public WebSocketActivityCallbacks(int kind) {
        this.kind = kind;
        this.tracker = new ActivityTracker(kind);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onActivityResumed(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        tracker.onActivitySaveInstanceState(activity, outState);
    }
}

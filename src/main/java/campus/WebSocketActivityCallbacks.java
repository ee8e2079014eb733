package campus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.campus.AppWebSocket;

/**
 * Keeps the resumed activity for the socket: kind 0 for WebSocketPushRouter (in-app banners),
 * kind 1 for AppWebSocket. The reference is dropped when that activity is destroyed.
 */
public final class WebSocketActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int kind;

    public WebSocketActivityCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (kind == 0) {
            WebSocketPushRouter.currentActivity = new WeakReference<>(activity);
        } else {
            AppWebSocket.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (kind == 0) {
            if (WebSocketPushRouter.currentActivity.get() == activity) {
                WebSocketPushRouter.currentActivity = new WeakReference<>(null);
            }
        } else if (AppWebSocket.activityRef != null && AppWebSocket.activityRef.get() == activity) {
            AppWebSocket.activityRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

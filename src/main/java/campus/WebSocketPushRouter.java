package campus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** Main-thread handler and the resumed activity, for showing socket pushes as in-app banners. */
public final class WebSocketPushRouter {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private WebSocketPushRouter() {
    }
}

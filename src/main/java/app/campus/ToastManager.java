/*
 * Holds process-wide UI state for in-app notices as static fields. These cover a weak reference to
 * the current activity, toast and banner views with their scheduled hide or remove tasks, two
 * overlays, and a listener list. Hide and remove tasks are posted to one main-looper Handler.
 * Dismissing therefore cancels the scheduled callback, detaches the view from its parent and
 * clears the field. Message dispatch fans out to every registered listener.
 */
package app.campus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bcp.ActionClickListener2;
import app.analytics.AnalyticsRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class ToastManager {
    public static WeakReference activityRef;
    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch iterates without a
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean paused;
    public static long lastShownTime;
    public static boolean bannerShown;
    public static long bannerShownTime;
    public static AnalyticsRunnable pendingHide;
    public static Integer pendingId;
    public static AnalyticsRunnable pendingRemove;
    public static TextView bannerView;
    public static TextView toastView;
    public static String lastMessage = "";
    public static String lastBannerMessage = "";
    public static final LinkedHashSet shownKeys = new LinkedHashSet();

    /**
     * Falls back in order: AppWebSocket's context, then the top activity's application context,
     * then the activity itself. Returns null when none is available.
     */
    public static Context getAppContext() {
        Context context = AppWebSocket.appContext;
        if (context == null) {
            context = null;
        }
        if (context != null) {
            return context;
        }
        Activity topActivity = getTopActivity();
        Context applicationContext = topActivity != null ? topActivity.getApplicationContext() : null;
        return applicationContext == null ? getTopActivity() : applicationContext;
    }

    public static Activity getTopActivity() {
        WeakReference weakReference = activityRef;
        Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
        // A collected or finishing activity counts as absent, so callers get null rather than a
        // screen that is closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public static void notifyListeners(app.json.JsonObject jsonObject, String str) {
        Iterator it = listeners.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            kotlin.jvm.functions.Function2 listener = (kotlin.jvm.functions.Function2) it.next();
            // Each listener is called with the type first and the JSON second. An exception from
            // one listener is swallowed so the rest still run.
            try {
                listener.invoke(str, jsonObject);
            } catch (Exception unused) {
            }
        }
    }

    public static void dismissToast() {
        AnalyticsRunnable analyticsRunnable = pendingHide;
        // The scheduled hide is cancelled first so it does not run after the toast has already
        // been removed here.
        if (analyticsRunnable != null) {
            mainHandler.removeCallbacks(analyticsRunnable);
        }
        pendingHide = null;
        View view = toastView;
        if (view != null) {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            toastView = null;
        }
        // Also resets the last message; dismissBanner leaves lastBannerMessage as it is.
        lastMessage = "";
    }

    public static void dismissBanner() {
        AnalyticsRunnable analyticsRunnable = pendingRemove;
        if (analyticsRunnable != null) {
            mainHandler.removeCallbacks(analyticsRunnable);
        }
        pendingRemove = null;
        pendingId = null;
        View view = bannerView;
        if (view != null) {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            bannerView = null;
        }
    }

    public static TextView createBadgeView(Activity activity, String str, String str2, kotlin.jvm.functions.Function0 supplier) {
        // Sizes in design units: 24 horizontal and 32 vertical padding, 160 minimum height and 24
        // corner radius.
        int scaleWidth = (int) ShareUtils.designToPx(activity, 24.0f);
        int scaleWidth2 = (int) ShareUtils.designToPx(activity, 32.0f);
        int scaleWidth3 = (int) ShareUtils.designToPx(activity, 160.0f);
        float scaleWidth4 = ShareUtils.designToPx(activity, 24.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(scaleWidth4);
        gradientDrawable.setColor(Color.parseColor("#ECF9FF"));
        int scaleWidth5 = (int) ShareUtils.designToPx(activity, 1.0f);
        // The int cast truncates a converted width below 1 to 0, which would drop the border, so
        // it is clamped to one pixel.
        if (scaleWidth5 < 1) {
            scaleWidth5 = 1;
        }
        gradientDrawable.setStroke(scaleWidth5, Color.parseColor("#B8E6FF"));
        TextView textView = new TextView(activity);
        textView.setText(str);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(ShareUtils.designToSp(activity, 28.0f));
        textView.setMaxLines(2);
        textView.setGravity(17);
        textView.setPadding(scaleWidth, scaleWidth2, scaleWidth, scaleWidth2);
        textView.setBackground(gradientDrawable);
        // The second string is stored as the view's tag and is not displayed.
        textView.setTag(str2);
        textView.setOnClickListener(new ActionClickListener2(5, supplier));
        textView.setMinHeight(scaleWidth3);
        return textView;
    }

    /** The live-discussion overlays: the invitation and the pending quote, each with its hide task. */
    public static View inviteOverlay;
    public static Runnable inviteHideTask;
    public static String inviteSub;
    public static View quoteOverlay;
    public static Runnable quoteHideTask;
    public static Integer quoteTaskId;
    /** The user the started session ids belong to; the set is emptied on an account switch. */
    public static String seenUserId;
    public static final LinkedHashSet startedSessionIds = new LinkedHashSet();

    /**
     * The parameter order is the reverse of what listeners receive, which is (type, json).
     */
    public static void dispatchMessage(app.json.JsonObject json, String type) {
        notifyListeners(json, type);
    }

    public static TextView createOverlayLabel(Activity activity, String text, String tag, kotlin.jvm.functions.Function0 onClick) {
        return createBadgeView(activity, text, tag, onClick);
    }

    public static void dismissInviteOverlay() {
        if (inviteHideTask != null) {
            mainHandler.removeCallbacks(inviteHideTask);
        }
        inviteHideTask = null;
        // removeFromParent always returns null, so this one assignment detaches the view and
        // clears the field.
        inviteOverlay = removeFromParent(inviteOverlay);
    }

    public static void dismissPendingOverlay() {
        if (quoteHideTask != null) {
            mainHandler.removeCallbacks(quoteHideTask);
        }
        quoteHideTask = null;
        // Same steps as for the invite overlay, applied to the quote overlay and its task.
        quoteOverlay = removeFromParent(quoteOverlay);
    }

    private static View removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return null;
    }
}

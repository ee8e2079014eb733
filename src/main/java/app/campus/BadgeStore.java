/*
 * Keeps unread counts and badge numbers in the "AppPrefs" shared preferences and turns them into
 * one has-badge flag for the bottom navigation bar. The getters read ints with a default of 0. The
 * save methods clamp negative inputs to 0 and write with apply(). updateBadges saves new badge
 * values, hands an ActivityCallback to ActivityTracker2.forEachActivity, then calls
 * refreshBottomBar, which lets activity callbacks set the flag first and falls back to the stored
 * counts. The static block builds the single INSTANCE and an AtomicInteger starting at 0.
 */
package app.campus;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.school.CallbackHandler;
import app.settings.CallbackDispatcher;

import com.lordetor.qlb.utils.BottomNavBar;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeStore {
    public static final AtomicInteger unreadCount;
    public static final BadgeStore INSTANCE;

    /**
     * Reads through the application context with mode 0 (private); a key that was never written
     * gives 0, and the same holds for the three getters below.
     */
    public static int getSystemUnread(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("AppPrefs", 0).getInt("systemweidu", 0);
    }

    public static int getMessageUnread(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("AppPrefs", 0).getInt("messageweidu", 0);
    }

    public static int getNavigateBadge(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("AppPrefs", 0).getInt("navigatenew_badge", 0);
    }

    public static int getNewModelBadge(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("AppPrefs", 0).getInt("newmodel_badge", 0);
    }

    /**
     * Negative counts are stored as 0, so -2 is written as 0. A null chatUnread leaves the stored
     * "sixinweidu" value untouched.
     */
    public static void saveUnreadCounts(Context context, int systemUnread, int messageUnread, Integer chatUnread) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor prefsEditor = appContext.getSharedPreferences("AppPrefs", 0).edit();
        if (systemUnread < 0) {
            systemUnread = 0;
        }

        SharedPreferences.Editor editor = prefsEditor.putInt("systemweidu", systemUnread).putInt("messageweidu", messageUnread < 0 ? 0 : messageUnread);
        if (chatUnread != null) {
            int chat = chatUnread;
            editor.putInt("sixinweidu", chat >= 0 ? chat : 0);
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getters see the new values right away.
        editor.apply();
    }

    /**
     * Clamps each badge to at least 0 and writes both keys through one editor.
     */
    public static void saveBadges(Context context, int navigateBadge, int newModelBadge) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("AppPrefs", 0).edit();
        if (navigateBadge < 0) {
            navigateBadge = 0;
        }

        SharedPreferences.Editor navigateEditor = editor.putInt("navigatenew_badge", navigateBadge);
        if (newModelBadge < 0) {
            newModelBadge = 0;
        }

        navigateEditor.putInt("newmodel_badge", newModelBadge).apply();
    }

    /**
     * With force set, the new-model badge can only grow: the clamped value is compared with the
     * stored one and the larger is kept. Example: with 3 stored, newModelBadge 1 gives 3 with
     * force and 1 without; -4 gives 3 with force and 0 without. The final values go to saveBadges
     * and to the ActivityCallback, and then the bar is refreshed with searching enabled.
     */
    public final void updateBadges(int navigateBadge, int newModelBadge, Context context, View rootView, boolean force) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (navigateBadge < 0) {
            navigateBadge = 0;
        }

        if (force) {
            if (newModelBadge < 0) {
                newModelBadge = 0;
            }

            newModelBadge = Math.max(newModelBadge, getNewModelBadge(context));
        } else if (newModelBadge < 0) {
            newModelBadge = 0;
        }

        saveBadges(context, navigateBadge, newModelBadge);
        ActivityTracker2.forEachActivity(new ActivityCallback(navigateBadge, newModelBadge, 0));
        refreshBottomBar(context, rootView, true);
    }

    /**
     * The flag is held in a BooleanRef so the callbacks handed to ActivityTracker2 can share it.
     * When shouldSearch is false the flag starts false, and only the stored counts decide it.
     */
    public static void refreshBottomBar(Context context, View rootView, boolean shouldSearch) {
        Intrinsics.checkNotNullParameter(context, "context");
        final kotlin.jvm.internal.Ref.BooleanRef hasBadgeRef = new kotlin.jvm.internal.Ref.BooleanRef();
        if (shouldSearch) {
            ActivityTracker2.forEachActivity(new CallbackHandler(5, hasBadgeRef));
        }

        boolean hasBadge = hasBadgeRef.element;
        // Fallback: the first positive stored count, checked in the order system, message,
        // navigate, new-model, sets the flag; if all are zero or negative it stays false. Example:
        // system 0 and message 2 stop at message and set true. The "sixinweidu" value written by
        // saveUnreadCounts is not consulted here.
        if (!hasBadge) {
            int count = getSystemUnread(context);
            boolean anyBadge;
            if (count > 0) {
                anyBadge = true;
            } else {
                count = getMessageUnread(context);
                if (count > 0) {
                    anyBadge = true;
                } else {
                    count = getNavigateBadge(context);
                    if (count > 0) {
                        anyBadge = true;
                    } else {
                        count = getNewModelBadge(context);
                        if (count > 0) {
                            anyBadge = true;
                        } else {
                            anyBadge = false;
                        }
                    }
                }
            }

            hasBadgeRef.element = anyBadge;
        }

        final kotlin.jvm.internal.Ref.BooleanRef handledRef = new kotlin.jvm.internal.Ref.BooleanRef();
        // handledRef is read back after this dispatch. Only when it is still false and rootView is
        // non-null is the BottomNavBar found under rootView asked to schedule a tab update with
        // the flag.
        ActivityTracker2.forEachActivity(new CallbackDispatcher(hasBadgeRef, 19, handledRef));
        boolean handled = handledRef.element;
        if (!handled && rootView != null) {
            BottomNavBar bar = ActivityTracker2.findBottomNavBar(rootView);
            if (bar != null) {
                bar.scheduleTabUpdate(hasBadgeRef.element);
            }

        }
    }

    static {
        BadgeStore store = new BadgeStore();
        INSTANCE = store;
        unreadCount = new AtomicInteger(0);
    }
}

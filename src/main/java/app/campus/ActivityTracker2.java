/*
 * Keeps weak references to registered activities and searches their window view trees for a
 * BottomNavBar, alongside two clamped counters stored in the AppPrefs shared preferences. register
 * and unregister edit the shared trackedActivities list. refreshAll and forEachActivity first
 * prune it with the same DispatchLambda predicate, then visit each referenced activity that is
 * still alive and not finishing. Because the references are weak, a tracked activity can be
 * collected without unregister, so every pass must tolerate get() returning null. findBottomNavBar
 * is the depth-first search shared by the refresh methods.
 */
package app.campus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.collections.ListUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import app.lanvivik.DispatchLambda;
import app.school.CallbackHandler;

import com.lordetor.qlb.utils.BottomNavBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ActivityTracker2 {
    /**
     * Raw-typed, but register only ever adds WeakReference entries that wrap activities.
     */
    public static final ArrayList trackedActivities;

    static {
        ArrayList<WeakReference<Activity>> arrayList = new ArrayList<>();
        trackedActivities = arrayList;
    }

    /**
     * Prunes the list, reads the pending counts, then searches the decor view of each live,
     * non-finishing activity. The given view is searched only when no tracked window held a
     * BottomNavBar, for example when every tracked activity is finishing.
     */
    public static void refreshAll(Context context, View view) {
        ArrayList list = trackedActivities;
        CollectionsKt.removeAll(list, new DispatchLambda(23));
        readPendingCounts(context);
        Iterator<WeakReference> it = ((List<WeakReference>) ListUtils.toList(list)).iterator();
        boolean foundNavBar = false;
        while (it.hasNext()) {
            Object thing = it.next();
            Activity activity = (Activity) ((WeakReference) thing).get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    Window window = activity.getWindow();
                    // A window can be null before the activity is attached; findBottomNavBar then
                    // receives null and returns null.
                    BottomNavBar bar = findBottomNavBar(window != null ? window.getDecorView() : null);
                    if (bar != null) {
                        foundNavBar = true;
                    }
                }
            }
        }
        if (!foundNavBar && view != null) {
            findBottomNavBar(view);
        }
    }

    /**
     * Calls the callback once for each live, non-finishing tracked activity, in list order.
     * Pruning runs first, so removed entries are not visited.
     */
    public static void forEachActivity(Function1 callback) {
        ArrayList list = trackedActivities;
        CollectionsKt.removeAll(list, new DispatchLambda(23));
        Iterator<WeakReference> it = ((List<WeakReference>) ListUtils.toList(list)).iterator();
        while (it.hasNext()) {
            Object thing = it.next();
            Activity activity = (Activity) ((WeakReference) thing).get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    callback.invoke(activity);
                }
            }
        }
    }

    /**
     * Adds the activity at most once: an entry whose referent is the same instance (identity, not
     * equals) makes the call a no-op. On an empty list the duplicate scan is skipped and the
     * reference is added directly.
     */
    public static void register(AppCompatActivity activity) {
        ArrayList list = trackedActivities;
        CollectionsKt.removeAll(list, new DispatchLambda(23));
        if (list == null || !list.isEmpty()) {
            for (WeakReference weakReference : (ArrayList<WeakReference>) list) {
                if (weakReference.get() == activity) {
                    return;
                }
            }
            list.add(new WeakReference(activity));
        } else {
            list.add(new WeakReference(activity));
        }
    }

    /**
     * A null bar makes this a no-op.
     */
    public static void refreshPendingState(Context context, BottomNavBar bar) {
        if (bar != null) {
            readPendingCounts(context);
        }
    }

    /**
     * Reads the counts only when the view is, or contains, a BottomNavBar.
     */
    public static void refreshIfNavBar(Context context, View view) {
        if (findBottomNavBar(view) != null) {
            readPendingCounts(context);
        }
    }

    /**
     * Pre-order depth-first search: the view itself is tested first, then its children in index
     * order, and the first match wins. A null view, or a view that is neither a BottomNavBar nor a
     * ViewGroup, yields null.
     */
    public static BottomNavBar findBottomNavBar(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof BottomNavBar) {
            return (BottomNavBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                BottomNavBar found = findBottomNavBar(viewGroup.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Negative values are stored as 0, so -3 becomes 0 while 5 stays 5. Mode 0 is MODE_PRIVATE,
     * and apply() writes in the background.
     */
    public static void setBcpyzCount(Context context, int i) {
        int i2;
        if (i >= 0) {
            i2 = i;
        } else {
            i2 = 0;
        }
        context.getApplicationContext().getSharedPreferences("AppPrefs", 0).edit().putInt("bcpyz", i2).apply();
    }

    /**
     * Uses the same clamp and write path as setBcpyzCount, under the topic_pool_pending key.
     */
    public static void setTopicPoolPending(Context context, int i) {
        int i2;
        if (i >= 0) {
            i2 = i;
        } else {
            i2 = 0;
        }
        context.getApplicationContext().getSharedPreferences("AppPrefs", 0).edit().putInt("topic_pool_pending", i2).apply();
    }

    // Only reads the stored counts; the values are not used here.
    public static void readPendingCounts(Context context) {
        int count = context.getApplicationContext().getSharedPreferences("AppPrefs", 0).getInt("bcpyz", 0);
        // topic_pool_pending is read only when bcpyz is 0 or less; 0 is the default for a missing
        // key.
        if (count <= 0) {
            context.getApplicationContext().getSharedPreferences("AppPrefs", 0).getInt("topic_pool_pending", 0);
        }
    }

    /**
     * Removes every entry matched by a CallbackHandler built from the given activity.
     */
    public static void unregister(AppCompatActivity activity) {
        CollectionsKt.removeAll(trackedActivities, new CallbackHandler(2, activity));
    }
}

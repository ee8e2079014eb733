/*
 * Keeps a short, per-task history of content pages by watching activity lifecycle events. When a
 * page of one of the watched types is created, it gets an id: the one restored from its saved
 * state, or a new random UUID. That id and the page's task are matched against the shared static
 * list. The page then either reattaches to its entry or is appended as a new one, and each task
 * keeps at most three entries. The id is written into the saved state so a recreated page finds
 * its old entry. Entries leave the list when their page is destroyed, except during a
 * configuration change, or when they are pushed out by the cap.
 */
package app.campus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import app.school.CallbackHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContentHistoryTracker implements Application.ActivityLifecycleCallbacks {
    public static final ContentHistoryTracker instance = new ContentHistoryTracker();
    /**
     * Shared by every callback. Within a task, list order is age: the first matching entry is the
     * oldest. Entries hold pages only weakly, so a page in the list can still be garbage
     * collected.
     */
    public static final ArrayList trackedEntries = new ArrayList();

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Profile pages are checked before being tracked. The five listed page types are always
        // tracked. Any other activity returns at once and leaves the list untouched.
        if (activity instanceof ProfileViewController) {
            Activity profilePage = (ProfileViewController) activity;
            // A profile opened from content is tracked whatever its uid is. Only profiles opened
            // some other way must pass the uid checks below.
            if (!profilePage.getIntent().getBooleanExtra("pushed_from_content", false)) {
                String uid = profilePage.getIntent().getStringExtra("uid");
                // The signed-in user's own profile is not tracked
                if (uid == null || uid.equals(AppUtils.getUserId(activity))) {
                    return;
                }
                // The uid must parse as a positive int. For example "abc" gives null and "0" gives
                // 0, so both are skipped without an entry.
                Number number = StringsKt.toIntOrNull(uid);
                if (number == null || number.intValue() <= 0) {
                    return;
                }
            }
        } else if (!(activity instanceof MessageReplyPeekViewController) && !(activity instanceof CollectedTopicsViewController) && !(activity instanceof LikesReceivedViewController) && !(activity instanceof LikesReceivedDetailViewController) && !(activity instanceof FollowersViewController)) {
            return;
        }
        // A recreated page finds its id in savedInstanceState, where onActivitySaveInstanceState
        // put it. That lets it reclaim its entry instead of adding a duplicate.
        String entryId = savedInstanceState != null ? savedInstanceState.getString("content_history_id") : null;
        if (entryId == null) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            entryId = uuid;
        }
        ArrayList arrayList = trackedEntries;
        Iterator it = arrayList.iterator();
        Object found;
        // Linear search for the first entry with this id in this task. An entry with the same id
        // in a different task is passed over, so it is never shared across tasks.
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            HistoryEntry candidate = (HistoryEntry) found;
            if (!candidate.entryId.equals(entryId)) {
                continue;
            }
            if (candidate.taskId == activity.getTaskId()) {
                break;
            }
        }
        HistoryEntry existing = (HistoryEntry) found;
        if (existing != null) {
            // Reattaches the existing entry to the new activity instance. The entry keeps its
            // place, and therefore its age, in the list.
            existing.page = new WeakReference(activity);
        } else {
            arrayList.add(new HistoryEntry(entryId, activity.getTaskId(), new WeakReference(activity)));
        }
        // Keep at most 3 tracked pages per task; finish the oldest ones beyond that
        ArrayList sameTask = new ArrayList();
        for (Object entry : arrayList) {
            if (((HistoryEntry) entry).taskId == activity.getTaskId()) {
                sameTask.add(entry);
            }
        }
        // Repeats until the task has three or fewer entries. With A, B, C in a task and D just
        // added, A is removed and its page finished, leaving B, C, D.
        while (sameTask.size() > 3) {
            HistoryEntry entry = (HistoryEntry) CollectionsKt.first(sameTask);
            // The entry must leave the shared list before the list is rebuilt below. Otherwise the
            // count would never drop and the loop would never end.
            arrayList.remove(entry);
            Activity activity2 = (Activity) entry.page.get();
            // The weak reference may already be cleared. In that case there is no page to finish
            // and only the entry is dropped.
            if (activity2 != null) {
                activity2.finish();
            }
            sameTask = new ArrayList();
            for (Object other : arrayList) {
                if (((HistoryEntry) other).taskId == activity.getTaskId()) {
                    sameTask.add(other);
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // During a configuration change the entry stays in the list. The recreated page reattaches
        // to it through the id kept in its saved state.
        if (activity.isChangingConfigurations()) {
            return;
        }
        CollectionsKt.removeAll(trackedEntries, new CallbackHandler(3, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(final Activity activity, Bundle state) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(state, "state");
        Iterator it = trackedEntries.iterator();
        Object found;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // Matches by instance identity. Only the page currently attached to an entry gets
                // its id saved.
                if (((HistoryEntry) next).page.get() == activity) {
                    found = next;
                    break;
                }
            } else {
                found = null;
                break;
            }
        }
        HistoryEntry entry = (HistoryEntry) found;
        if (entry != null) {
            // This key is the one onActivityCreated reads back when the page is recreated.
            state.putString("content_history_id", entry.entryId);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}

/*
 * Keeps its own count of started activities and marks a background transition only when the count
 * reaches zero outside a configuration change. The next start from zero with that mark set clears
 * the shared notice set and refresh callbacks in CampusActivityStore. If the cached user key still
 * matches the current user and the backup activity set is not empty, it also notifies callbacks,
 * resets the visit flag and schedules the delayed dialog show.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.DialogNoticeManager;

import app.state.AppState;

import java.util.Objects;

/** 追踪全局前后台变化：
 *  - 记录 [startedCount]，配置变更导致的停止不算进入后台；
 *  - 从后台回到前台时：清空缓存集合；若用户未变且有活动数据，则重新通知并重新检测。 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount = 0;
    public boolean wentBackground = false;

    @Override public final void onActivityStarted(Activity activity) {
        startedCount++;
        // Returns for every start except the first, and for a first start with no prior background
        // such as initial launch.
        if (startedCount != 1 || !this.wentBackground) return;
        this.wentBackground = false;

        // 完全前台恢复（非配置变更）
        boolean loadedFromSp = false;
        String cachedKey = CampusActivityStore.cachedUserKey;
        String currentUserId = AppUtils.getUserId(activity);
        // Objects.equals treats two nulls as equal, so a null cached key matches a missing user
        // id.
        if (Objects.equals(CampusActivityStore.cachedUserKey, currentUserId) && !CampusActivityStore.activitySetBackup.isEmpty()) {
            loadedFromSp = true;
        }
        // Each clear holds that collection's own monitor.
        synchronized (CampusActivityStore.noticeSet) {
            CampusActivityStore.noticeSet.clear();
        }
        synchronized (CampusActivityStore.refreshCallbacks) {
            CampusActivityStore.refreshCallbacks.clear();
        }
        if (loadedFromSp) {
            CampusActivityStore.notifyCallbacks();
        }
        if (loadedFromSp) {
            AppState appState = DialogNoticeManager.state;
            // The visit ends here, so the next ready call opens a fresh visit id.
            appState.visitCounted = false;
            DialogNoticeManager.scheduleDelayedShow(activity);
        }
    }

    @Override public final void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        // A stop caused by rotation or another configuration change leaves wentBackground unset,
        // since the activity is recreated at once.
        if (this.startedCount == 0 && !activity.isChangingConfigurations()) {
            this.wentBackground = true;
        }
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public final void onActivityResumed(Activity activity) {}
    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public final void onActivityDestroyed(Activity activity) {}
}

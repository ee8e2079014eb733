package core

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.campus.ActivityTracker2
import java.lang.ref.WeakReference

/** Keeps the tab screens in ActivityTracker2's list, which refreshes their badges. */
object ActivityTracker {
    @JvmStatic
    fun add(activity: AppCompatActivity) {
        ActivityTracker2.register(activity)
    }

    @JvmStatic
    fun remove(activity: Activity) {
        @Suppress("UNCHECKED_CAST")
        (ActivityTracker2.trackedActivities as ArrayList<WeakReference<Activity>>).removeAll { it.get() == null || it.get() === activity }
    }

    /** Refreshes the pending counts shown on the bottom bar inside view. */
    @JvmStatic
    fun attachInsets(activity: Activity, view: View) {
        ActivityTracker2.refreshAll(activity, view)
    }
}

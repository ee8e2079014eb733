/*
 * Runnable with two variants picked by which constructor built it: kind 0 carries an
 * ActivityTracker and Activity, and kind 1 carries a VoteCommentAction and a String. owner and arg
 * are stored as Object and cast back in run according to kind.
 */
package app.lifecycle;

import android.app.Activity;

import app.bcp.VoteCommentAction;

import app.campus.DialogNoticeManager;

import app.state.AppState;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final Object owner;
    public final Object arg;

    public DelayedTask(long timestamp, ActivityTracker owner, Activity arg) {
        this.kind = 0;
        this.timestamp = timestamp;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                long j6 = this.timestamp;
                ActivityTracker activityTracker = (ActivityTracker) this.owner;
                Activity activity = (Activity) this.arg;
                // Skipped if a newer tick was already handled or the activity was paused, finished
                // or destroyed during the delay.
                if (j6 > activityTracker.lastHandledTicks && activityTracker.resumedActivity == activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Recorded before scheduling, so other pending tasks with the same tick fail
                    // the check above.
                    activityTracker.lastHandledTicks = j6;
                    AppState appState = DialogNoticeManager.state;
                    DialogNoticeManager.scheduleDelayedShow(activity);
                    return;
                }
                return;
            }
            default: {
                long j10 = this.timestamp;
                VoteCommentAction voteCommentAction = (VoteCommentAction) this.owner;
                String str = (String) this.arg;
                // Passes the stored timestamp and string through unchanged.
                voteCommentAction.invoke(j10, str);
                return;
            }
        }
    }

    public DelayedTask(VoteCommentAction owner, long timestamp, String arg) {
        this.kind = 1;
        this.owner = owner;
        this.timestamp = timestamp;
        this.arg = arg;
    }
}

/*
 * Runs one of two jobs on a BcptalkController, chosen by which constructor built it. Mode 0 is a
 * self-rescheduling one-second tick. It refreshes state, updates the connection hint from the
 * socket state, may finish or report a quiet discussion, refreshes the timer views and reposts
 * itself on the controller's handler. Mode 1 smooth-scrolls the message list to its last item when
 * the user is already near the bottom and the session is still open. The view given to the second
 * constructor is not stored.
 */
package app.bcp;

import androidx.lifecycle.Lifecycle;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.AppWebSocket;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.utils.DiscussionConnectionHint;

public final class TalkTickRunnable implements Runnable
{
    public final int mode;
    public final BcptalkController controller;

    public TalkTickRunnable(BcptalkController controller)
    {
        this.mode = 0;
        this.controller = controller;
    }

    public TalkTickRunnable(View view, BcptalkController controller)
    {
        this.mode = 1;
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0:
                BcptalkController c = this.controller;
                int i = BcptalkController.DEFAULT_VALUE;
                c.refreshState();
                BcptalkController c2 = this.controller;
                DiscussionConnectionHint discussionConnectionHint = c2.connectionHint;
                if (discussionConnectionHint != null) {
                    // The hint counts as active only while the session is open, the screen is not
                    // exiting and the lifecycle is at least RESUMED; the second argument is true
                    // only for a live, authenticated socket session.
                    boolean active = !c2.sessionEnded && !c2.exiting && c2.getLifecycle().getCurrentState().compareTo(
                            Lifecycle.State.RESUMED) >= 0;
                    AppWebSocket socket = AppWebSocket.instance;


                    discussionConnectionHint.updateHint(active, AppWebSocket.isSessionAlive()
                                                        && AppWebSocket.authenticated);
                    BcptalkController c3 = this.controller;
                    // Only the host (hostUserId equal to the current user id) of a live, resumed,
                    // unfinished and not yet quiet-handled discussion acts on silence. Idle time
                    // is measured from lastActivityAt, or with no messages yet from the later of
                    // joinedAt and lastActivityAt; for example joinedAt 100000 and lastActivityAt
                    // 90000 with no messages give a base of 100000, so the check passes once
                    // elapsedRealtime reaches 130000.
                    active = c3.isLive && !c3.exiting && !c3.sessionEnded && !c3.isFinishing() &&
                                   !c3.isDestroyed() && c3.getLifecycle().getCurrentState().compareTo(
                            Lifecycle.State.RESUMED) >= 0 && Intrinsics.areEqual(c3.hostUserId,
                            AppUtils.getUserId(c3)) && !c3.quietHandled &&
                                   SystemClock.elapsedRealtime() - (c3.messages.isEmpty()
                                           ? Math.max(c3.joinedAt, c3.lastActivityAt) : c3.lastActivityAt) >= 30000L;
                    if (active) {
                        // shouldFinish chooses between finishing the discussion outright and only
                        // reporting a quiet room.
                        if (c3.shouldFinish()) {
                            c3.finishDiscussion((String)null);
                        } else {
                            c3.reportQuiet("quiet_room");
                        }
                    }

                    this.controller.updateTimerViews();
                    // runs again every second
                    this.controller.handler.postDelayed((Runnable)this, 1000L);
                    return;
                }

                // Reached only when connectionHint was never set; the throw comes before the
                // repost, so the tick stops for good.
                Intrinsics.throwUninitializedPropertyAccessException("connectionHint");
                throw null;
            case 1:
                BcptalkController c4 = this.controller;
                // If any guard fails, or the layout manager is not a LinearLayoutManager, nothing
                // scrolls.
                if (!c4.exiting && !c4.sessionEnded && c4.isNearBottom()) {
                    RecyclerView recyclerView = c4.recyclerView;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                                                   ? (LinearLayoutManager)layoutManager : null;
                        if (linearLayoutManager != null) {
                            TalkMessageAdapter adapter = c4.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }

                            int size = adapter.a();
                            // The target is the last index, size - 1 (11 for 12 items); an empty
                            // adapter is skipped because -1 is no valid target.
                            if (size > 0) {
                                RecyclerView.SmoothScroller scroller = new SnapScroller(c4, 0);
                                scroller.setTargetPosition(size - 1);
                                linearLayoutManager.startSmoothScroll(scroller);
                            }
                        }
                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
        }
    }
}

/*
 * Runnable posted against the guest share screen's TopicShareGuestViewController; each run
 * performs the single step selected by kind. Steps chain by posting further instances, so the
 * step-3 instance queued on pagerView runs only after the step-2 run has returned. State passes
 * between steps only through the controller's fields: guestDialog, pendingCallback, contentHost
 * and pagerView. The two views must be initialised before step 2 runs.
 */
package app.lanvivik;

import android.view.View;

import app.campus.AppUtils;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * Posted step for the guest share screen. kind 0 asks for the privacy consent, then checks the
 * session. 1 offers the login sheet. 2 requests layout and then queues step 3. 3 shows the interest
 * preview. Any other value replays the pending callback and offers the login sheet.
 */
public final class TopicShareGuestTask implements Runnable {
    public final int kind;
    public final TopicShareGuestViewController controller;

    public TopicShareGuestTask(TopicShareGuestViewController topicShareGuestViewController, int i) {
        this.kind = i;
        this.controller = topicShareGuestViewController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TopicShareGuestViewController topicShareGuestViewController = this.controller;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
                // Both branches require the screen to be neither finishing nor destroyed. The
                // dialog is shown when d_2.B returns false, and the session check runs only when
                // it returns true.
                if (!topicShareGuestViewController.isFinishing() && !topicShareGuestViewController.isDestroyed() && !com.bumptech.glide.d_2.B(topicShareGuestViewController)) {
                    // The guest's privacy consent: agreeing records the version (ActionTask 6), declining leaves.
                    topicShareGuestViewController.guestDialog = com.bumptech.glide.c_2.O(topicShareGuestViewController,
                            new app.bcp.ActionTask(topicShareGuestViewController, "", new TopicShareGuestAction(topicShareGuestViewController, 8), 6),
                            new TopicShareGuestAction(topicShareGuestViewController, 6), new TopicShareGuestAction(topicShareGuestViewController, 8));
                    return;
                }
                if (!topicShareGuestViewController.isFinishing() && !topicShareGuestViewController.isDestroyed() && com.bumptech.glide.d_2.B(topicShareGuestViewController)) {
                    String userId = AppUtils.getUserId(topicShareGuestViewController);
                    // A null or blank user id, and likewise a missing token, each start
                    // fetchPhoneAuthConfig with DispatchLambda(7) and end the step.
                    if (userId == null || StringUtils.isBlank(userId)) {
                        BottomSheetUtils.fetchPhoneAuthConfig(new DispatchLambda(7));
                        return;
                    }
                    String token = AppUtils.getToken(topicShareGuestViewController);
                    if (token == null || StringUtils.isBlank(token)) {
                        BottomSheetUtils.fetchPhoneAuthConfig(new DispatchLambda(7));
                        return;
                    }
                    // With both values present, this step does nothing further.
                    return;
                }
                return;
            case 1:
                TopicShareGuestViewController topicShareGuestViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController2, "this$0");
                // This step adds no checks of its own; maybeShowLoginSheet decides whether the
                // sheet appears.
                topicShareGuestViewController2.maybeShowLoginSheet();
                return;
            case 2:
                TopicShareGuestViewController topicShareGuestViewController3 = this.controller;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController3, "this$0");
                View contentHost = topicShareGuestViewController3.contentHost;
                if (contentHost != null) {
                    // Layout is requested first and the follow-up is posted on pagerView, so step
                    // 3 runs on a later message-loop turn after this one returns.
                    contentHost.requestLayout();
                    View pagerView = topicShareGuestViewController3.pagerView;
                    if (pagerView != null) {
                        pagerView.post(new TopicShareGuestTask(topicShareGuestViewController3, 3));
                        return;
                    } else {
                        // These are lateinit-style fields, so running step 2 before either view is
                        // assigned throws.
                        Intrinsics.throwUninitializedPropertyAccessException("pagerView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("contentHost");
                    throw null;
                }
            case 3:
                TopicShareGuestViewController topicShareGuestViewController4 = this.controller;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController4, "this$0");
                topicShareGuestViewController4.showInterestPreviewThen(new TopicShareGuestAction(topicShareGuestViewController4, 8));
                return;
            default:
                TopicShareGuestViewController topicShareGuestViewController5 = this.controller;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController5, "this$0");
                TopicShareGuestAction pendingCallback = topicShareGuestViewController5.pendingCallback;
                if (pendingCallback != null) {
                    // Clearing the field before showing means a second run of this step cannot
                    // replay the same callback.
                    topicShareGuestViewController5.pendingCallback = null;
                    topicShareGuestViewController5.showInterestPreviewThen(pendingCallback);
                }
                // The login sheet is offered whether or not a callback was pending.
                topicShareGuestViewController5.maybeShowLoginSheet();
                return;
        }
    }
}

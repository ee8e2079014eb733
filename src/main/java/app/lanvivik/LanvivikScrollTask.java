/*
 * Runs one deferred step on a LanvivikViewController, chosen by the action code given at
 * construction. Code 0 shows a like notice and refreshes badges, 1 requests the recommendation
 * grid, 2 to 5 retry scrolling to a cuid, and 6 and above retry revealing it. The index field is
 * used as the cuid, and page is a number that the retry actions pass on incremented. All state
 * read or changed lives on the controller.
 */
package app.lanvivik;

import androidx.lifecycle.Lifecycle;
import android.os.Handler;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.BadgeStore;
import app.collections.MapUtils;
import kotlin.Pair;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;

public final class LanvivikScrollTask implements Runnable {
    public final int action;
    public final LanvivikViewController controller;
    public final int index;
    public final int page;

    public LanvivikScrollTask(LanvivikViewController controller, int index, int page, int action) {
        this.action = action;
        this.controller = controller;
        this.index = index;
        this.page = page;
    }

    @Override
    public final void run() {
        final LanvivikViewController controller = this.controller;
        int cuid = this.index;
        int messageId = this.page;
        switch (this.action) {
            case 0:
                int i = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // RESUMED is the highest lifecycle state, so this holds only while the controller
                // is resumed; otherwise the task does nothing.
                if (controller.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    if (cuid > 0) {
                        // Raising the count to at least 1 keeps any larger existing count, while a
                        // count of 0 becomes 1 before the badges are redrawn.
                        controller.discussionCount = Math.max(controller.discussionCount, 1);
                        BadgeStore.INSTANCE.updateBadges(controller.discussionCount, controller.bottomInset, controller, controller.getWindow().getDecorView(), false);
                    }
                    controller.showLikeNotice(messageId, cuid, true);
                    if (controller.isReplyToMeMode()) {
                        // Removing the pending refresh before posting it again debounces it:
                        // several runs within 400 ms leave a single refresh, 400 ms after the last
                        // run.
                        Handler handler = controller.mainHandler;
                        Runnable runnable = controller.delayedRefreshTask;
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 400L);
                    }
                    break;
                }
                break;
            case 1:
                int i2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The request is sent only if the controller still shows this cuid and page equals
                // the current recommend generation, so a task queued before either changed is
                // dropped.
                if (controller.canLoadRecommendMore() && controller.currentCuid == cuid && messageId == controller.recommendGeneration) {
                    // The LinkedHashMap keeps page_size ahead of pin_cuid, and the push-token
                    // parameters are added to the same map.
                    LinkedHashMap params = MapUtils.linkedMapOf(new Pair[]{new Pair("page_size", 20), new Pair("pin_cuid", Integer.valueOf(cuid))});
                    AppUtils.addPushTokenParams(controller, params);
                    // The callback captures recommendRequestId and the user id at send time,
                    // together with a Ticket built from the user id and the grid generation's
                    // timestamp.
                    ApiClient.request("https://backend.example/lanvivik/androidrecommendgrid", params, null, controller, null, new RecommendGridCallback(false, controller.recommendRequestId, controller, AppUtils.getUserId(controller), false, new Ticket(AppUtils.getUserId(controller), CommentListUtils.GRID_GENERATION.timestamp)), 20);
                }
                break;
            case 2:
                int i4 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Passes page plus one, so a task built with page 2 calls
                // scrollToCuidWithRetry(cuid, 3).
                controller.scrollToCuidWithRetry(cuid, messageId + 1);
                break;
            case 3:
                int i5 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Codes 3, 4 and 5 all make this same call.
                controller.retryScrollToCuid(cuid, messageId + 1);
                break;
            case 4:
                int i6 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryScrollToCuid(cuid, messageId + 1);
                break;
            case 5:
                int i7 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryScrollToCuid(cuid, messageId + 1);
                break;
            case 6:
                int i8 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Codes 6 to 9 and every unlisted code, negative ones included, end in this call
                // with page incremented.
                controller.retryRevealCuid(cuid, messageId + 1);
                break;
            case 7:
                int i9 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryRevealCuid(cuid, messageId + 1);
                break;
            case 8:
                int i10 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryRevealCuid(cuid, messageId + 1);
                break;
            case 9:
                int i11 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryRevealCuid(cuid, messageId + 1);
                break;
            default:
                int i12 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.retryRevealCuid(cuid, messageId + 1);
                break;
        }
    }
}

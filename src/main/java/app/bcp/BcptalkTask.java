/*
 * Holds ten small main-thread jobs for the talk-room controller, selected by caseIndex. They cover
 * loading older history after a scroll, relayout and list adjustment. A bounded retry of the
 * background request, an error toast, and closing the screen are also covered. The background
 * retry shares bgRetryCount with its scheduler: one case spends an attempt and sends the request,
 * another only re-posts controller.bgRetryRunnable after two seconds while attempts remain. The
 * default case focuses the comment input.
 */
package app.bcp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import okhttp3.OkHttpClient;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import kotlin.jvm.internal.Intrinsics;

public final class BcptalkTask implements Runnable {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ BcptalkController controller;

    public /* synthetic */ BcptalkTask(BcptalkController bcptalkController, int caseVal) {
        this.caseIndex = caseVal;
        this.controller = bcptalkController;
    }

    @Override
    public final void run() {
        BcptalkController controller = this.controller;
        switch (this.caseIndex) {
            case 0:
                int i2 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Cleared first so a later scroll can schedule again, even when no load follows.
                controller.scrollScheduled = false;
                // Loads only when a load is pending, none is running and more history exists;
                // clearing the pending flag first makes it fire once.
                if (controller.loadMorePending && !controller.isLoading && controller.canLoadMore()) {
                    controller.loadMorePending = false;
                    controller.loadHistory(null);
                    break;
                }
                break;
            case 1:
                int i3 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.updateLayout();
                break;
            case 2:
                int i4 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int i5 = controller.bgRetryCount;
                // The counter caps requests: starting from 3, three runs send a request and later
                // runs do nothing.
                if (i5 > 0) {
                    controller.bgRetryCount = i5 - 1;
                    OkHttpClient httpClient = ApiClient.client;
                    String url = "https://campus.example/bcp/getallbcpbg";
                    // The request result goes to BcpTalkCallback with case 2.
                    ApiClient.requestDefaults(url, kotlin.collections.MapsKt.emptyMap(), null, controller, null, new BcpTalkCallback(controller, 2), 20);
                    break;
                }
                break;
            case 3:
                int i6 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                AppUtils.showToast(controller, "获取背景状态失败", 2000L, MessageType.ERROR);
                break;
            case 4:
                int i7 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.adjustList();
                break;
            case 5:
                int i8 = BcptalkController.defaultMode;
                Activity this$0 = controller;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Finishes without checking isFinishing, unlike cases 7 and 8.
                this$0.finish();
                break;
            case 6:
                int i9 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (controller.bgRetryCount > 0) {
                    // Only schedules the runnable; bgRetryCount is not changed here.
                    new Handler(Looper.getMainLooper()).postDelayed(controller.bgRetryRunnable, 2000L);
                    break;
                }
                break;
            case 7:
                int i10 = BcptalkController.defaultMode;
                Activity this$02 = controller;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The isFinishing guard keeps finish from being called again on a screen already
                // closing.
                if (!this$02.isFinishing()) {
                    this$02.finish();
                    break;
                }
                break;
            case 8:
                int i11 = BcptalkController.defaultMode;
                Activity this$03 = controller;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                if (!this$03.isFinishing()) {
                    this$03.finish();
                    break;
                }
                break;
            default:
                int i12 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Reached by caseIndex 9 and any other unlisted value; throws if the input view is
                // not yet set.
                CommentInputView inputView = controller.commentInputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                inputView.requestInputFocus();
                break;
        }
    }
}

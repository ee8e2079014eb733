package app.bcp;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.text.DataSourceHelper;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;


/**
 * Handles the enter request result. The sequence is the request generation it was issued under,
 * used to drop stale replies.
 */
public final class EnterBcpCallback implements Function1 {
    public final Bcp0Controller controller;
    public final SharedPreferences prefs;
    public final long pendingId;
    public final String prefKey;
    public final int sequence;
    public final boolean checkEmpty;
    public final boolean flag;
    public final app.json.JsonObject fallback;
    public final WaitingDiscussionStart extra;

    public EnterBcpCallback(Bcp0Controller controller, SharedPreferences prefs, long pendingId, String prefKey, int sequence, boolean checkEmpty, boolean flag, app.json.JsonObject fallback, WaitingDiscussionStart extra) {
        this.controller = controller;
        this.prefs = prefs;
        this.pendingId = pendingId;
        this.prefKey = prefKey;
        this.sequence = sequence;
        this.checkEmpty = checkEmpty;
        this.flag = flag;
        this.fallback = fallback;
        this.extra = extra;
    }

    /**
     * The full list reply. The stored departure is cleared first; the rest runs on the UI thread:
     * a reply of the current generation is applied and its cards rebuilt (checkEmpty holds whether
     * an actionable card was shown when the request left, flag a forced rebuild, fallback the
     * pending invite and extra the pending talk candidate), a failure shows the load error.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        Bcp0Controller controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        final Object value = d4.ResultShim.unbox(result);
        if (!(value instanceof kotlin.Result.Failure)) {
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences != null) {
                long j = pendingId;
                if (j > 0) {
                    String str = this.prefKey;
                    // Removes the stored departure only if it still equals this request's. A newer
                    // one saved in the meantime survives. Missing prefs or a value of 0 or less
                    // skip this.
                    if (sharedPreferences.getLong(str, 0L) == j) {
                        sharedPreferences.edit().remove(str).apply();
                    }
                }
            }
        }
        controller.runOnUiThread(() -> {
            if (!(value instanceof kotlin.Result.Failure)) {
                // Replies from an older generation leave the screen untouched.
                if (controller.getRequestGeneration() == sequence) {
                    controller.applyListResponse((app.json.JsonObject) value);
                    controller.rebuildCards();
                    controller.updateCreationHeader();
                    controller.updateVerifyCard();
                    controller.confirmInvite(fallback, null);
                    controller.autoEnterIfReady(extra);
                    // The list is both the data and, with its cards built, the layout the first
                    // content waits for; a pending retry is left to the retry.
                    LoadStateView loadStateView = controller.initialContent;
                    if (!loadStateView.retryPending) {
                        loadStateView.hasData = true;
                        loadStateView.hasLayout = true;
                        loadStateView.attachPreDrawListener();
                    }
                }
            } else {
                controller.initialContent.showError();
                DataSourceHelper.log("[fetchEnterBcp] \u8bf7\u6c42\u5931\u8d25: ",
                        d4.ResultShim.exceptionOrNull(value).getMessage(), "bcp0");
            }
            // Runs for success, failure and stale replies alike.
            controller.onRefreshFinished();
        });
        return Unit.INSTANCE;
    }
}

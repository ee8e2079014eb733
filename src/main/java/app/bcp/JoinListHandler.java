/*
 * Handles the result of a join-list request for a Bcp0Controller. On success it applies the
 * response only if the controller is not finishing and its request generation still equals the id
 * captured for this request. It then posts a CommentPanel with the join list, the earlier
 * response, the callback and a first-load-empty flag. On failure it posts a count update, logs,
 * shows the error state and, for a current request, may set a fixed status text and rebuild the
 * cards. Every path ends with onRefreshFinished.
 */
package app.bcp;

import app.collections.ListUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.text.DataSourceHelper;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.ArrayList;
import java.util.Collection;

public final class JoinListHandler implements Function1 {
    public final WaitingDiscussionStart callback;
    public final Bcp0Controller controller;
    public final boolean firstLoad;
    public final ArrayList joinList;
    public final boolean keepOpen;
    /**
     * A JsonObject supplied by the caller, passed on to CommentPanel or BcpCountUpdate. It is not
     * the result being handled.
     */
    public final JsonObject response;
    /**
     * Compared with the controller's current generation. Once a newer request changes that
     * generation, this result is treated as stale.
     */
    public final int requestId;

    public JoinListHandler(Bcp0Controller bcp0Controller, int requestId, boolean firstLoad, boolean keepOpen, ArrayList joinList, JsonObject response, WaitingDiscussionStart waitingDiscussionStart) {
        this.controller = bcp0Controller;
        this.requestId = requestId;
        this.firstLoad = firstLoad;
        this.keepOpen = keepOpen;
        this.joinList = joinList;
        this.response = response;
        this.callback = waitingDiscussionStart;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        int i = Bcp0Controller.defaultMode;
        Bcp0Controller bcp0Controller = this.controller;
        Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
        ArrayList arrayList = this.joinList;
        Object value = d4.ResultShim.unbox(result);
        int i2 = this.requestId;
        JsonObject jsonObject2 = this.response;
        if (!(value instanceof Failure)) {
            JsonObject jsonObject3 = (JsonObject) value;
            // Ignore responses that belong to an older request
            if (!bcp0Controller.isFinishing() && bcp0Controller.getRequestGeneration() == i2) {
                Object objN = jsonObject3.opt("joinlist");
                if (objN != null) {
                    objN.toString();
                }
                bcp0Controller.applyListResponse(jsonObject3);
                // Empty means that after applying the response there are no joined members and no
                // observer members together.
                boolean zIsEmpty = ((Collection) ListUtils.plus(bcp0Controller.joinedMembers(), bcp0Controller.observerMembers())).isEmpty();
                // Example: a first load with 0 joined and 0 observers gives true. Any later load,
                // or one with members, gives false.
                boolean z6 = this.firstLoad && zIsEmpty;
                if (zIsEmpty) {
                    boolean z7 = this.keepOpen;
                }
                bcp0Controller.runOnUiThread(new CommentPanel(bcp0Controller, arrayList, jsonObject2, this.callback, z6));
            }
        }
        // exceptionOrNull gives null for a success, so successful results take the else branch
        // below.
        Throwable thA = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
        if (thA != null) {
            bcp0Controller.runOnUiThread(new BcpCountUpdate(bcp0Controller, jsonObject2, 0));
            DataSourceHelper.logError("[partialUpdate] enterbcp \u5931\u8d25: ", thA.getMessage(), "bcp0");
            // initialContent must be set or this throws. showError runs before the staleness
            // check, so it applies to stale failures too.
            LoadStateView scrollListener = bcp0Controller.initialContent;
            if (scrollListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("initialContent");
                throw null;
            }
            scrollListener.showError();
            if (!bcp0Controller.isFinishing() && bcp0Controller.getRequestGeneration() == i2) {
                String str = bcp0Controller.getJoiningStatusText();
                // If the status text is null or already the fixed text, the refresh just finishes.
                // Otherwise the text is set and the cards are rebuilt first, so repeated failures
                // rebuild only once.
                if (str == null || Intrinsics.areEqual(str, "\u6682\u65f6\u65e0\u6cd5\u786e\u8ba4\u52a0\u5165\u72b6\u6001\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u521b\u4f5c\u9875")) {
                    bcp0Controller.onRefreshFinished();
                } else {
                    bcp0Controller.setJoiningStatusText("\u6682\u65f6\u65e0\u6cd5\u786e\u8ba4\u52a0\u5165\u72b6\u6001\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u521b\u4f5c\u9875");
                    bcp0Controller.rebuildCards();
                    bcp0Controller.onRefreshFinished();
                }
            } else {
                bcp0Controller.onRefreshFinished();
            }
        } else {
            // onRefreshFinished runs on every path, whether the result succeeded, failed or was stale.
            bcp0Controller.onRefreshFinished();
        }
        return Unit.INSTANCE;
    }
}

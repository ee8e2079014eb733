package app.bcp;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.text.DataSourceHelper;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.Collection;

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

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        int i = Bcp0Controller.initMarker;
        Bcp0Controller controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Object obj2 = d4.ResultShim.unbox(result);
        int i2 = this.sequence;
        app.json.JsonObject jsonObject = this.fallback;
        if (!(obj2 instanceof kotlin.Result.Failure)) {
            app.json.JsonObject jsonObject2 = (app.json.JsonObject) obj2;
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences != null) {
                long j = pendingId;
                if (j > 0) {
                    String str = this.prefKey;
                    // Removes the stored pending id only if it still equals this request's id. A
                    // newer id saved in the meantime survives. Missing prefs or an id of 0 or less
                    // skip this.
                    if (sharedPreferences.getLong(str, 0L) == j) {
                        sharedPreferences.edit().remove(str).apply();
                    }
                }
            }
            // Replies from an older generation, or arriving while updates are blocked, leave the
            // screen untouched. The pending id is still cleared above.
            if (!controller.updatesBlocked && controller.requestGeneration == i2) {
                Object joinList = jsonObject2.opt("joinlist");
                if (joinList != null) {
                    joinList.toString();
                }
                controller.applyEnterData(jsonObject2);
                // Emptiness counts main and extra cards together, after the enter data is applied.
                boolean isEmpty = ((Collection) CollectionsKt.plus(controller.collectCards(), controller.collectExtraCards())).isEmpty();
                boolean z = this.checkEmpty;
                boolean z2 = z && isEmpty;
                if (isEmpty) {
                    boolean z3 = this.flag;
                }
                controller.runOnUiThread(new BcpInitTask(controller, z2, jsonObject2, jsonObject, extra));
            }
        }
        Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
        // The failure path always shows the error view and logs. The status text is replaced only
        // for the current generation, and only when one exists and differs.
        if (error != null) {
            LoadStateView loadStateView = controller.initialContent;
            if (loadStateView == null) {
                // initialContent must be set before a failure arrives, otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("initialContent");
                throw null;
            }
            loadStateView.showError();
            controller.runOnUiThread(new ControllerRunnable(controller, jsonObject, 3));
            DataSourceHelper.log("[fetchEnterBcp] 请求失败: ", error.getMessage(), "bcp0");
            if (!controller.updatesBlocked && controller.requestGeneration == i2) {
                String str2 = controller.statusMessage;
                if (str2 != null && !Intrinsics.areEqual(str2, "暂时无法确认加入状态，请重新进入创作页")) {
                    controller.statusMessage = "暂时无法确认加入状态，请重新进入创作页";
                    controller.renderStatusMessage();
                }
            }
        }
        // Runs for success, failure and stale replies alike.
        controller.updateLoadingState();
        return Unit.INSTANCE;
    }
}

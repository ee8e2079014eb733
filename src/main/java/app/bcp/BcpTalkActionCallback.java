/*
 * Runs one of ten handlers, picked by kind, when a result or value arrives later. Most handlers
 * cast the stored target to a screen controller, then either post follow-up work to the UI thread
 * or update that controller's state directly. The int each handler needs travels in value. The
 * argument type invoke expects depends on kind, so an instance built with one kind and called with
 * another kind's argument fails with a ClassCastException. The two constructors store the same
 * three fields and differ only in argument order and target type.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.ActionRunnable;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ToastManager;
import app.pages.DispatchRunnable2;
import app.text.DataSourceHelper;
import app.message.ReplyMessage;
import app.voucher.VoucherState;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the branch, and kinds above 8 build start extras for the lanvivik tab. value means
 * something different per kind: a topic id, a generation, a load sequence or an index.
 */
public final class BcpTalkActionCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final int value;
    /**
     * The runtime type must match kind: a String anchor for the default branch, a Context for 8,
     * an ArrayList of callbacks for 7, and the matching controller for every other kind.
     */
    public final Object target;

    /**
     * Argument n becomes value and n2 becomes kind, so a call reads as (target, value, kind).
     */
    public BcpTalkActionCallback(AppCompatActivity appCompatActivity, int n, int n2) {
        this.kind = n2;
        this.target = appCompatActivity;
        this.value = n;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.value;
        Object object2 = this.target;
        switch (this.kind) {
            // The check names show this branch is the builder lambda for startLanvivikTab. It
            // fills the Intent with tab_root false, value as topic_id and the target string as
            // initialAnchorId.
            default: {
                Intent intent = (Intent)object;
                String anchor = (String)object2;
                Intrinsics.checkNotNullParameter(anchor, "$anchor");
                Intrinsics.checkNotNullParameter(intent, "$this$startLanvivikTab");
                intent.putExtra("tab_root", false);
                intent.putExtra("topic_id", n);
                intent.putExtra("initialAnchorId", anchor);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                kotlin.Result result = (kotlin.Result)object;
                Context context = (Context)object2;
                // The result is not read here. It is wrapped with value and the context in a
                // CallbackTask and posted to ToastManager.mainHandler.
                ToastManager.mainHandler.post(new CallbackTask(result, n, context));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                kotlin.Result result = (kotlin.Result)object;
                Iterable iterable = (ArrayList)object2;
                // The shared pending list is cleared only while this callback's generation still
                // equals VoucherState.generation, so a list started by a newer request survives.
                // Every callback in the captured list still receives the result, even when the
                // generation is stale.
                if (n == VoucherState.generation) {
                    VoucherState.pendingCallbacks = null;
                }
                for (kotlin.jvm.functions.Function1 callback : (Iterable<kotlin.jvm.functions.Function1>)iterable) {
                    callback.invoke(result);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                kotlin.Result result = (kotlin.Result)object;
                Activity activity = (MessageSettingsViewController)object2;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The result is ignored here. Only value reaches DispatchRunnable2, with mode 6.
                activity.runOnUiThread(new DispatchRunnable2(activity, n, 6));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result)object;
                FollowersViewController controller = (FollowersViewController)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Success and failure are checked independently on the unboxed value. Success
                // removes position n from the shown tab's list, and failure shows a fixed 700 ms
                // toast.
                Object resultValue = d4.ResultShim.unbox(result);
                if (!(resultValue instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject)resultValue;
                    // The position is one of the shown tab's list (关注 = items, 关注者 = entries).
                    controller.runOnUiThread(() -> {
                        (controller.selectedSegment == 0 ? controller.items : controller.entries).remove(n);
                        // This runs synchronously inside the UI lambda, so the row is already gone
                        // from the list when the dispatch with index n happens.
                        new DispatchRunnable2(controller, n, 4).run();
                    });
                }
                if (d4.ResultShim.exceptionOrNull(resultValue) != null) {
                    AppUtils.showToast(controller, "\u53d6\u5173\u5931\u8d25", 700L, MessageType.INFO);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                kotlin.Result result = (kotlin.Result)object;
                LanvivikHuatiViewController controller = (LanvivikHuatiViewController)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new CallbackTask(result, controller, n));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                kotlin.Result result = (kotlin.Result)object;
                Activity activity = (MessageReplyPeekViewController)object2;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runOnUiThread(new CallbackTask(activity, result, n, 4));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result result = (kotlin.Result)object;
                MessageController controller = (MessageController)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // A stale-response guard. If value is 3 but another load has moved loadSequence to
                // 4, the whole result is dropped, errors included, and the loading flags are left
                // untouched.
                if (n != controller.loadSequence) return kotlin.Unit.INSTANCE;
                Object resultValue = d4.ResultShim.unbox(result);
                if (!(resultValue instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject)resultValue;
                    controller.applyResponse(response);
                    List replies = MessageController.parseReplies(response.r("msg"));
                    Iterable current = (Iterable)controller.replyMessages;
                    // The ids of replies already shown go into a set so each incoming reply is
                    // checked against it in one lookup. With loaded ids {10, 11} and a response
                    // holding 11 and 12, newReplies ends up as [12].
                    ArrayList knownIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(current, 10));
                    for (ReplyMessage message : (Iterable<ReplyMessage>)current) {
                        knownIds.add(message.messageId);
                    }
                    Set set = CollectionsKt.toSet(knownIds);
                    // Keep only replies that are not already loaded
                    ArrayList newReplies = new ArrayList<>();
                    for (Object item : (Iterable)replies) {
                        if (set.contains(((ReplyMessage)item).messageId)) continue;
                        newReplies.add(item);
                    }
                    // The work is posted even when newReplies is empty, so the UI-side mode 5
                    // handler still runs after every successful page.
                    controller.runOnUiThread(new ActionRunnable(controller, 5, newReplies));
                }
                Throwable throwable = d4.ResultShim.exceptionOrNull(resultValue);
                if (throwable == null) return kotlin.Unit.INSTANCE;
                // Both load flags are reset on failure so a later scroll can request more again.
                // Success leaves them for the UI-side handler.
                controller.loadingMore = false;
                controller.loadMorePending = false;
                DataSourceHelper.log("Error loading more replies: ", throwable.getMessage(), "MessageController");
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                TopicSelectionInfo selection = (TopicSelectionInfo)object;
                YzbcptopicController controller = (YzbcptopicController)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(selection, "sel");
                // The selection is saved for the page at index n, and it is kept in answers only
                // when an option id is known for that index.
                controller.saveAnswer(n, selection);
                Number number = controller.getOptionId(n);
                if (number != null) {
                    Integer key = number.intValue();
                    controller.getAnswers().put(key, selection);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                kotlin.Result result = (kotlin.Result)object;
                BcptalkController controller = (BcptalkController)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The raw result and value are handed unchanged to BcptalkRoomRunnable on the UI
                // thread.
                controller.runOnUiThread(new BcptalkRoomRunnable(controller, result, n));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor takes value, then target, then kind, and accepts any target type.
     */
    public BcpTalkActionCallback(int n, Object object, int n2) {
        this.kind = n2;
        this.value = n;
        this.target = object;
    }
}

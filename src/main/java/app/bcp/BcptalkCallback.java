/*
 * Holds fourteen small callbacks for the talk-room controller, selected by caseIndex. Some read
 * launch extras (observer flag, session and account ids, task id). Others act on the message
 * currently selected in the action menu: save its images, copy its text, revoke it, reply to it or
 * report it. The rest reconnect and refresh the room when resumed, post a list adjustment, reset
 * auto-scroll, or collapse panels. The message cases read controller.selectedMessage, so it must
 * be set before they are invoked, and most of them close the action menu themselves.
 */
package app.bcp;

import androidx.lifecycle.Lifecycle;
import android.content.ClipData;
import android.content.ClipboardManager;

import kotlin.jvm.functions.Function0;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import app.campus.SaveBatchJob;
import app.collections.MapUtils;
import app.comment.ui.ShapePath;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.shape.AppHolder;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function0 whose behaviour is chosen by caseIndex; every case reads from or acts on the same
 * controller, and cases with no value to give return kotlin.Unit.INSTANCE.
 */
public final class BcptalkCallback implements Function0 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ BcptalkController controller;

    public /* synthetic */ BcptalkCallback(BcptalkController bcptalkController, int caseVal) {
        this.caseIndex = caseVal;
        this.controller = bcptalkController;
    }

    @Override
    public final Object invoke() {
        ClipboardManager clipboard;
        BcpTalkMessage message;
        BcptalkController controller = this.controller;
        Object result = null;
        // Each case index is a separate callback bound to the same controller.
        switch (this.caseIndex) {
            case 0:
                int i2 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Defaults to false when the extra is absent.
                return controller.getIntent().getBooleanExtra("observer_mode", false);
            case 1:
                int i3 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Null when the extra is absent.
                return controller.getIntent().getStringExtra("observer_session_id");
            case 2:
                int i4 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                return controller.getIntent().getStringExtra("observer_account_id");
            case 3:
                int i5 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Comparing with RESUMED, the highest lifecycle state, passes only while the
                // controller is resumed, and only when it is neither exiting nor paused.
                if (!controller.isExiting && !controller.isPaused && controller.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    AppWebSocket instance = AppWebSocket.instance;
                    AppWebSocket.maybeConnect();
                    BcptalkController.refreshRoom(controller);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                int i6 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                return controller.loadContent();
            case 5:
                int i7 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                BottomLanvivikActionView bottomActionView = controller.bottomActionView;
                // Lateinit-style field: throws if the view has not been set yet.
                if (bottomActionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                int currentNum = bottomActionView.getCurrentNum();
                MessageType messageType = MessageType.INFO;
                // These three values of getCurrentNum select image saving; any other value copies
                // the selected text.
                if (currentNum == 41 || currentNum == 42 || currentNum == 53) {
                    BcpTalkMessage imageMessage = controller.selectedMessage;
                    // With no selected message, the menu is only closed.
                    if (imageMessage == null) {
                        controller.dismissActionMenu();
                    } else {
                        ArrayList imageUrls = AppUtils.extractImageUrls(imageMessage);
                        controller.dismissActionMenu();
                        // No image URLs: a short toast instead of a save job.
                        if (imageUrls.isEmpty()) {
                            AppUtils.showToast(controller, "暂无可保存的图片", 700L, messageType);
                        } else if (!imageUrls.isEmpty()) {
                            kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            // The save job runs in a scope on the main dispatcher and receives the
                            // URL list and the controller.
                            new SaveBatchJob(imageUrls, controller, null).launchIn(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
                        }
                    }
                } else {
                    BcpTalkMessage copyMessage = controller.selectedMessage;
                    if (copyMessage != null) {
                        Object systemService = controller.getSystemService("clipboard");
                        // The instanceof test also turns a null service into a null clipboard, so
                        // copying is skipped rather than failing.
                        if (systemService instanceof ClipboardManager) {
                            clipboard = (ClipboardManager) systemService;
                        } else {
                            clipboard = null;
                        }
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("text", copyMessage.text));
                        }
                        // Copy tracking is sent only when a task id exists; the toast below is
                        // shown either way.
                        Number copyTaskId = controller.getBcpTaskId();
                        if (copyTaskId != null) {
                            int taskIdValue = copyTaskId.intValue();
                            String sender = copyMessage.fakeid;
                            // Sender falls back from fakeid to name, then to "", so tracking never
                            // gets a null sender.
                            if (sender == null) {
                                String fallbackName = copyMessage.name;
                                if (fallbackName == null) {
                                    fallbackName = "";
                                }
                                sender = fallbackName;
                            }
                            // A message with a ref id is tracked as "child", any other as "main".
                            String level = copyMessage.hasRefId() ? "child" : "main";
                            String messageId = copyMessage.messageId;
                            app.data.AppUtils.trackMessageCopy(taskIdValue, messageId, sender, level, "bcp_talk_room");
                        }
                        AppUtils.showToast(controller, "已复制", 700L, messageType);
                    }
                    // Closes the menu whether or not a message was selected.
                    controller.dismissActionMenu();
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                int i8 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                BcpTalkMessage revokeMessage = controller.selectedMessage;
                // No selection: returns without closing the menu.
                if (revokeMessage == null) {
                    return kotlin.Unit.INSTANCE;
                }
                // Someone else's message: the menu closes and nothing is sent.
                if (!revokeMessage.isSenderOf(controller.myUserId, controller.getMyAccountId())) {
                    controller.dismissActionMenu();
                    return kotlin.Unit.INSTANCE;
                }
                controller.dismissActionMenu();
                // An observer gets the menu closed but sends no revoke request.
                if (controller.isObserver()) {
                    return kotlin.Unit.INSTANCE;
                }
                String revokeId = revokeMessage.messageId;
                // The request always carries the message id; task_id is added only when the
                // controller has one.
                Map params = MapUtils.mutableMapOf(new Pair("id", revokeId));
                Number revokeTaskId = controller.getBcpTaskId();
                if (revokeTaskId != null) {
                    params.put("task_id", Integer.valueOf(revokeTaskId.intValue()));
                }
                // The answer is handled by ReportUploadErrorCoroutine, which is given the revoked
                // id.
                ApiClient.requestDefaults("https://campus.example/bcp/revokemsgbcp", params, null, controller, null, new ReportUploadErrorCoroutine(controller, 4, revokeId), 20);
                return kotlin.Unit.INSTANCE;
            case 7:
                int i9 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (!controller.isObserver()) {
                    CommentInputView inputView = controller.commentInputView;
                    if (inputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // Reply needs a non-observer, an unlocked input and a selection; replyTarget
                    // is set before showReplyInput so the input can read it.
                    if (!inputView.isLocked && (message = controller.selectedMessage) != null) {
                        controller.dismissActionMenu();
                        controller.replyTarget = message;
                        controller.showReplyInput();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                int i10 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                BcpTalkMessage reportMessage = controller.selectedMessage;
                if (reportMessage == null) {
                    controller.dismissActionMenu();
                } else {
                    // Without a task id, the menu closes and no report dialog opens.
                    Number reportTaskId = controller.getBcpTaskId();
                    if (reportTaskId != null) {
                        int reportTaskIdValue = reportTaskId.intValue();
                        controller.dismissActionMenu();
                        int shapeMode = ShapePath.defaultMode;
                        AppHolder.showDialog(controller, 0, 0, true, true, new ReportOrMessageHandler(reportMessage.messageId, reportTaskIdValue, controller));
                    } else {
                        controller.dismissActionMenu();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 9:
                int i11 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Posting defers adjustList until the content view's queue runs, instead of
                // running it inside this callback.
                controller.contentView.post(new BcptalkTask(controller, 4));
                return kotlin.Unit.INSTANCE;
            case 10:
                int i12 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // skipNextReset spares autoScroll for one call only: when it is true, autoScroll
                // is kept and the flag is cleared, so the next call turns autoScroll off.
                if (!controller.skipNextReset) {
                    controller.autoScroll = false;
                }
                controller.skipNextReset = false;
                return kotlin.Unit.INSTANCE;
            case 11:
                int i13 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.collapsePanels(false);
                return kotlin.Unit.INSTANCE;
            case 12:
                int i14 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.collapsePanels(false);
                return kotlin.Unit.INSTANCE;
            case 13:
                int i15 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.collapsePanels(false);
                return kotlin.Unit.INSTANCE;
            default:
                int i16 = BcptalkController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Reached by caseIndex 14 and any value not listed above; a task_id of 0 or an
                // absent extra both give null.
                int intExtra = controller.getIntent().getIntExtra("task_id", 0);
                Integer boxedTaskId = Integer.valueOf(intExtra);
                if (intExtra != 0) {
                    result = boxedTaskId;
                }
                return result;
        }
    }
}

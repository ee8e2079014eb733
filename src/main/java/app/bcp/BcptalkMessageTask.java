/*
 * Runnable posted by the talk screen to change room state. Kind 0 deletes one message by id and
 * refreshes the list. Kind 1 and every other kind start leaving the room, showing a toast and then
 * posting a delayed exit task. The code reads and writes the controller's shared fields: the
 * message list, the leaving flag, the leave reason and the session flags. For the leave kinds,
 * msgId holds the toast text, and once isLeaving is set, later leave tasks return at once.
 */
package app.bcp;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Posted tasks for the BcptalkController. The {@code kind} picks the work:
 * <ul>
 *   <li>{@code 0}: removes the message with the given id from the message list.</li>
 *   <li>{@code 1}: shows the kick-out message and leaves the room after 1.5s.</li>
 *   <li>any other kind: the room is unavailable; disables input and leaves the room.</li>
 * </ul>
 */
public final class BcptalkMessageTask implements Runnable {

    @SuppressWarnings("ClassCanBeRecord")
    public final BcptalkController controller;
    public final String msgId;
    public final int kind;

    public BcptalkMessageTask(BcptalkController controller, int kind, String msgId) {
        this.controller = controller;
        this.kind = kind;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // These bookkeeping steps run even when the id is not in the list: the id is
                // cleared from pending, recorded as removed and untracked.
                controller.clearPendingMessage(msgId);
                controller.removedMessageIds.add(msgId);
                controller.messageTracker.untrack(msgId);
                ArrayList list = controller.messages;
                // Linear search for the first message with this id. A result of -1 means it is
                // absent, and then neither the list nor the adapter changes.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (Intrinsics.areEqual(((BcpTalkMessage) list.get(i)).messageId, msgId)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    // Both the bottom state and the visible position are read before removal,
                    // because each depends on the list as it was.
                    boolean wasLiveBottom = controller.isScrolledToBottom();
                    Integer visibleIndex = null;
                    if (((BcpTalkMessage) list.get(index)).isVisibleTo(controller.currentUserId, controller.currentRole())) {
                        visibleIndex = controller.visiblePositionOf(index);
                    }
                    list.remove(index);
                    java.util.ArrayList visibleItems = BcptalkController.visibleMessages(list);
                    if (visibleIndex != null && visibleItems.isEmpty()) {
                        // the removed message was visible and no visible messages are left
                        controller.adapter.markDirty();
                        controller.adapter.h(visibleIndex);
                    } else {
                        controller.adapter.markDirty();
                        controller.adapter.d();
                    }
                    // Scrolls back to the newest message only if the view was already at the
                    // bottom before the removal.
                    if (wasLiveBottom) {
                        controller.scrollToBottom();
                    }
                }
                return;
            }
            case 1: {
                // Kicked out: show the message, then leave the room.
                if (controller.isLeaving) return;
                if (controller.isFinishing()) return;
                // Set before the delayed task is posted, so a second kick that arrives during the
                // 1.5 s wait returns early.
                controller.isLeaving = true;
                controller.leaveReason = "room_leave_kicked";
                AppUtils.showToast(controller, msgId, 1500L, MessageType.INFO);
                // The 1500 ms delay equals the toast duration, so task 8 runs after the message
                // has been shown.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new BcptalkTask(controller, 8),
                        1500L);
                return;
            }
            default: {
                if (controller.isLeaving || controller.isFinishing() || controller.isDestroyed()) {
                    return;
                }
                controller.isLeaving = true;
                controller.sessionActive = false;
                controller.connectionActive = false;
                controller.leaveReason = "room_leave_unavailable";
                controller.releaseSession();
                Handler h = controller.handler;
                // Clears every pending callback and message on the controller's handler, then
                // posts the exit task on that same handler. Work queued earlier therefore cannot
                // run after this point.
                h.removeCallbacksAndMessages(null);

                controller.setInputActive(false);
                controller.inputContainer.setVisibility(View.GONE);
                controller.virtualInputField.setEnabled(false);

                AppWebSocket.clearBcpState();

                // Leave at once when there is no message to show.
                long delay = StringsKt.isBlank(msgId) ? 0L : 1500L;
                if (delay > 0L) {
                    AppUtils.showToast(controller, msgId, delay, MessageType.INFO);
                }
                h.postDelayed(new BcptalkTask(controller, 7), delay);
                return;
            }
        }
    }
}

/*
 * Runnable on a MessageController with three behaviours chosen by mode: 0 shows the reply list, 1
 * refreshes system messages, and any other value shows a fixed info toast.
 */
package app.message;

import android.view.View;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.tabbar.ScrollToSelectedRunnable;
import com.lordetor.qlb.pages.Message.MessageController;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRunnable implements Runnable {
    public final int mode;
    public final MessageController controller;

    public MessageRunnable(MessageController messageController, int mode) {
        this.mode = mode;
        this.controller = messageController;
    }

    @Override
    public final void run() {
        MessageController messageController = this.controller;
        switch (this.mode) {
            case 0: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                View view = messageController.messageTopTabBar;
                if (view == null) {
                    // An unset tab bar throws UninitializedPropertyAccessException naming the
                    // property, before anything else happens.
                    Intrinsics.throwUninitializedPropertyAccessException("messageTopTabBar");
                    throw null;
                }
                // The system tab's dot follows the stored unread system count at this moment.
                boolean hasUnread = app.campus.BadgeStore.getSystemUnread(messageController) > 0;
                // The unread flag is computed now and handed to the posted runnable, so a count
                // change before that runnable executes is not seen.
                view.post(new ScrollToSelectedRunnable(view, 3, hasUnread));
                // An uninitialized adapter throws only after the tab-bar update above has already
                // been posted.
                ContentAdapter contentAdapter = messageController.replyAdapter;
                if (contentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("replyAdapter");
                    throw null;
                }
                List list = messageController.replyMessages;
                Intrinsics.checkNotNullParameter(list, "newMessages");
                // The adapter takes a reference to the controller's own list, not a copy.
                contentAdapter.items = list;
                contentAdapter.d();
                // Set only after the adapter holds the new items, so a throw above leaves
                // repliesShown unchanged.
                messageController.repliesShown = true;
                System.currentTimeMillis();
                return;
            }
            case 1: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                messageController.refreshSystemMessages();
                return;
            }
            default: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                AppUtils.showToast(messageController, "举报成功", 700L, MessageType.INFO);
                return;
            }
        }
    }
}

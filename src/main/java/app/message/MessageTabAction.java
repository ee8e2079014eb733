/*
 * Zero-argument action bound to a MessageController, with mode choosing one of ten branches. The
 * branches switch the message pager's page, build the reply-list page adapter or an empty-state
 * text view, or open another tab with the source label "message". Modes 3 to 5 return the object
 * they build. Every other mode performs its effect and returns Unit, so a value is only available
 * from those three.
 */
package app.message;

import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.Navigator;
import app.comment.actions.ListPageAdapter;
import app.lanvivik.DispatchLambda;
import com.lordetor.qlb.pages.Message.MessageController;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTabAction implements kotlin.jvm.functions.Function0 {
    public final MessageController controller;
    public final int mode;

    public MessageTabAction(MessageController messageController, int mode) {
        this.mode = mode;
        this.controller = messageController;
    }

    @Override
    public final Object invoke() {
        MessageController messageController = this.controller;
        switch (this.mode) {
            case 0: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // The pager must already be set; otherwise this throws
                // UninitializedPropertyAccessException before any page changes.
                ViewPager2 viewPager2 = messageController.messagePager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messagePager");
                    throw null;
                }
                // Page indices 0, 1 and 2 are fixed by modes 0, 1 and 2.
                viewPager2.setCurrentItem(0);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // Mode 1 acts as a refresh when the current kind is SYSTEM, and moves the pager to
                // page 1 only otherwise.
                if (messageController.currentKind == MessageKind.SYSTEM) {
                    messageController.refreshSystemMessages();
                } else {
                    ViewPager2 viewPager22 = messageController.messagePager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messagePager");
                        throw null;
                    }
                    viewPager22.setCurrentItem(1);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                ViewPager2 viewPager23 = messageController.messagePager;
                if (viewPager23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messagePager");
                    throw null;
                }
                viewPager23.setCurrentItem(2);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // Each call builds a new ListPageAdapter with 2 as its first argument; nothing
                // here keeps it.
                return new ListPageAdapter(2, messageController);
            }
            case 4: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // Modes 4 and 5 build the same placeholder and differ only in its text. It starts
                // GONE (8) and centered (Gravity 17 is CENTER), so nothing shows until its
                // visibility is changed.
                TextView emptyView = new TextView(messageController);
                emptyView.setText("暂时没有回复");
                // The float size is read in scaled pixels, the TextView default unit.
                emptyView.setTextSize(15.0f);
                emptyView.setTextColor(Color.rgb(106, 110, 117));
                emptyView.setGravity(17);
                emptyView.setVisibility(8);
                return emptyView;
            }
            case 5: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                TextView emptyView = new TextView(messageController);
                emptyView.setText("暂时没有消息");
                emptyView.setTextSize(15.0f);
                emptyView.setTextColor(Color.rgb(106, 110, 117));
                emptyView.setGravity(17);
                emptyView.setVisibility(8);
                return emptyView;
            }
            case 6: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // Only the lanvivik tab gets an extra argument, a DispatchLambda built with 25.
                // The bcp and profile tabs take just the source label.
                Navigator.openLanvivikTab(messageController, "message", new DispatchLambda(25));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                Navigator.openBcpTab(messageController, "message");
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                messageController.onMessageTabReselected();
                return kotlin.Unit.INSTANCE;
            }
            // Any mode outside 0 to 8, including negative ones, opens the profile tab.
            default: {
                int defaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                Navigator.openProfileTab(messageController, "message");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

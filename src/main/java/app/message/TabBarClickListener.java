/*
 * Click listener bound to one tab of a MessageTopTabBar. tabIndex 0 runs onReplyTapped, 1 runs
 * onSystemTapped, and any other index runs onFeedbackTapped.
 */
package app.message;

import android.view.View;

import com.lordetor.qlb.pages.Message.MessageTopTabBar;
import kotlin.jvm.internal.Intrinsics;

public final class TabBarClickListener implements View.OnClickListener {
    public final MessageTopTabBar tabBar;
    public final int tabIndex;

    /**
     * Holds the bar rather than a callback, so later changes to the bar's callbacks are picked up.
     */
    public TabBarClickListener(MessageTopTabBar messageTopTabBar, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabBar = messageTopTabBar;
    }

    @Override
    public final void onClick(View view) {
        MessageTopTabBar messageTopTabBar = this.tabBar;
        switch (this.tabIndex) {
            case 0: {
                int defaultFlag = MessageTopTabBar.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(messageTopTabBar, "this$0");
                // The callback is read at click time, so one assigned after this listener was
                // attached still runs. A null callback makes the click do nothing.
                kotlin.jvm.functions.Function0 action = messageTopTabBar.onReplyTapped;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            }
            case 1: {
                int defaultFlag = MessageTopTabBar.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(messageTopTabBar, "this$0");
                kotlin.jvm.functions.Function0 action = messageTopTabBar.onSystemTapped;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            }
            // Indices outside 0 and 1, such as 2 or -1, all go to the feedback callback.
            default: {
                int defaultFlag = MessageTopTabBar.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(messageTopTabBar, "this$0");
                kotlin.jvm.functions.Function0 action = messageTopTabBar.onFeedbackTapped;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Runnable that runs a deferred load on the collected-items controller: type 0 calls
 * loadPendingMessages and any other type loadPendingTopics.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import kotlin.jvm.internal.Intrinsics;

public final class MoreClickListener implements Runnable {

    public final int type;

    public final CollectedTopicsViewController controller;

    public MoreClickListener(CollectedTopicsViewController collectedTopicsViewController, int type) {
        this.type = type;
        this.controller = collectedTopicsViewController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // ViewControllerCallback posts this type after setting lastMessageVersion and
                // pendingMessagesLoad from a CollectionChange.
                this.controller.loadPendingMessages();
                return;
            default:
                int defaultInt2 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.loadPendingTopics();
                return;
        }
    }
}

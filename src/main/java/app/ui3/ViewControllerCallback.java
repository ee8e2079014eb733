package app.ui3;

import android.view.KeyEvent;

import com.lordetor.qlb.pages.User.CollectedTopicsViewController;

import app.campus.CollectionChange;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes a CollectionChange by type: 0 goes to a CollectedTopicsViewController, any other type to
 * the profile's LanviVikTabView. The target must match the type or the cast throws.
 */
public final class ViewControllerCallback {

    public final int type;

    public final KeyEvent.Callback target;

    public ViewControllerCallback(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    public final void handleResult(CollectionChange it) {
        switch (this.type) {
            case 0:
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                CollectedTopicsViewController this$0 = (CollectedTopicsViewController) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The revision and pending flag are set before posting, so loadMessagesIfPending
                // on the UI thread sees both.
                this$0.lastMessageVersion = it.revision;
                this$0.pendingMessagesLoad = true;
                this$0.runOnUiThread(new MoreClickListener(this$0, 0));
                break;
            default:
                LanviVikTabView this$02 = (LanviVikTabView) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The replies list reloads when the shared replies version has moved.
                this$02.post(this$02::refreshIfStale);
                break;
        }
    }
}

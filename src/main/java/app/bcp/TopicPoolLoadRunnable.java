/*
 * Applies the outcome of an asynchronous load to a TopicPoolVoteController, showing a dialog or
 * updating views, so it has to run on the UI thread. The result is unwrapped through
 * d4.ResultShim.unbox. Mode 0 scans the sessions for the first one whose userStatus is "invited"
 * and asks for confirmation with two VoteClickListener buttons. Mode 1 hands a batch to the
 * adapter and sets the hint, empty-state label, submit button and list visibility from whether the
 * batch is empty. On failure mode 1 switches to a retry state instead. While the controller is
 * alive it ends by hiding the loading indicator.
 */
package app.bcp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.MessageType;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * mode 0 offers the first invited session for confirmation; mode 1 shows a loaded batch of topics;
 * in both a kotlin.Result.Failure value in result.a skips the success path
 */
public final class TopicPoolLoadRunnable implements Runnable {
    public final int mode;
    /**
     * Kept as the raw kotlin.Result; unbox yields either the value or a kotlin.Result.Failure,
     * which each mode checks before casting.
     */
    public final kotlin.Result result;
    public final TopicPoolVoteController controller;

    /**
     * Argument order selects the mode: result first gives mode 0, controller first gives mode 1.
     */
    public TopicPoolLoadRunnable(kotlin.Result raw, TopicPoolVoteController controller) {
        this.mode = 0;
        this.result = raw;
        this.controller = controller;
    }

    public TopicPoolLoadRunnable(TopicPoolVoteController c, kotlin.Result raw) {
        this.mode = 1;
        this.controller = c;
        this.result = raw;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                int defaultValue = TopicPoolVoteController.DEFAULT_LIMIT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object value = d4.ResultShim.unbox(result);
                // A failed load yields null here, so mode 0 does nothing on failure and shows no
                // error.
                List sessions = (List)(value instanceof kotlin.Result.Failure ? null : value);
                if (sessions != null) {
                    ProductionSession session = null;
                    for (Object candidate : sessions) {
                        // Each scanned session needs a non-null userStatus, since equals is called
                        // on it; only the first match in list order is used.
                        if (((ProductionSession)candidate).userStatus.equals("invited")) {
                            session = (ProductionSession)candidate;
                            break;
                        }
                    }

                    // No invited session, or a finishing or destroyed controller, ends the run
                    // before sessionsLoaded is set, so the flag is set only when the dialog is
                    // about to be shown.
                    if (session == null || controller.isFinishing() || controller.isDestroyed()) {
                        return;
                    }

                    controller.sessionsLoaded = true;
                    // scheduledStartAt is multiplied by 1000 to give the milliseconds Date
                    // expects, so it holds seconds since the epoch; for example 60 becomes 60000
                    // ms.
                    String startText = new SimpleDateFormat("M\u6708d\u65e5 HH:mm", Locale.CHINA)
                            .format(new Date(session.scheduledStartAt * 1000));
                    // Both buttons carry the same session; the negative one gets VoteClickListener
                    // kind 1 and the positive one kind 0.
                    new AlertDialog.Builder(controller).setTitle("\u786e\u8ba4\u53c2\u52a0\u5b9e\u65f6\u8ba8\u8bba")
                            .setMessage(session.title + "\n\n\u9884\u8ba1 " + startText
                                    + " \u5f00\u59cb\u3002\u4f60\u8fd9\u6b21\u80fd\u53c2\u52a0\u5417\uff1f")
                            .setNegativeButton("\u8fd9\u6b21\u4e0d\u53c2\u52a0", new VoteClickListener(controller, session, 1))
                            .setPositiveButton("\u786e\u8ba4\u53c2\u52a0", new VoteClickListener(controller, session, 0)).show();
                }

                return;
            }
            case 1: {
                int defaultValue = TopicPoolVoteController.DEFAULT_LIMIT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Once the controller is finishing or destroyed nothing is touched, not even
                // loading or the loading indicator.
                if (!controller.isFinishing() && !controller.isDestroyed()) {
                    // Cleared before the outcome is checked, so loading is reset on success and on
                    // failure alike.
                    controller.loading = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        Batch batch = (Batch)value;
                        // The batch is kept in pendingRequest and the controller's own items are
                        // cleared, while the adapter takes the batch's item list itself, the same
                        // list object and not a copy.
                        controller.pendingRequest = batch;
                        controller.items.clear();
                        boolean empty = ((Collection)batch.items).isEmpty();
                        boolean hasItems = !empty;
                        MultiTypeAdapter adapter = controller.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }

                        // The adapter's state set is emptied along with the new items, so nothing
                        // from the previous batch stays in it.
                        adapter.items = batch.items;
                        ((LinkedHashSet)adapter.state).clear();
                        adapter.d();
                        RecyclerView recyclerView = controller.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }

                        // A new batch is always shown from its first item.
                        recyclerView.scrollToPosition(0);
                        TextView hintLabel = controller.hintLabel;
                        if (hintLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hintLabel");
                            throw null;
                        }

                        hintLabel.setText("\u9009\u51fa\u4f60\u611f\u5174\u8da3\u7684\u8bdd\u9898\u63d0\u4ea4\u3002");
                        View hintView = controller.hintLabel;
                        if (hintView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hintLabel");
                            throw null;
                        }

                        // Visibility follows emptiness: with items the hint, submit button and
                        // list are shown (0) and the empty-state label is gone (8); with none the
                        // list turns invisible (4) and keeps its space, while the hint and submit
                        // button are gone.
                        hintView.setVisibility(!empty ? 0 : 8);
                        View emptyStateLabel = controller.emptyStateLabel;
                        if (emptyStateLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyStateLabel");
                            throw null;
                        }

                        emptyStateLabel.setVisibility(!empty ? 8 : 0);
                        TextView submitButton = controller.submitButton;
                        if (submitButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        submitButton.setText("\u63d0\u4ea4");
                        View submitView = controller.submitButton;
                        if (submitView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        submitView.setVisibility(!empty ? 0 : 8);
                        submitButton = controller.submitButton;
                        if (submitButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        // hasItems is just !empty, so submit is enabled exactly when it is shown.
                        submitButton.setEnabled(hasItems);
                        View listView = controller.recyclerView;
                        if (listView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }

                        listView.setVisibility(!empty ? 0 : 4);
                    }

                    // when d4.ResultShim.exceptionOrNull(value) is non-null the screen switches to its retry state: the
                    // hint shows an error text, submit is relabelled, shown and enabled, and an
                    // error toast shows for 1500 ms
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        // A Failure skipped the success block, so this starts from whatever the
                        // previous batch left on screen and overrides only the hint and submit
                        // button.
                        TextView label = controller.hintLabel;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hintLabel");
                            throw null;
                        }

                        label.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        label = controller.hintLabel;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hintLabel");
                            throw null;
                        }

                        label.setVisibility(View.VISIBLE);
                        label = controller.submitButton;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        label.setText("\u91cd\u8bd5");
                        label = controller.submitButton;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        // Shown and enabled even when a previous empty batch had hidden and
                        // disabled it.
                        label.setVisibility(View.VISIBLE);
                        label = controller.submitButton;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("submitButton");
                            throw null;
                        }

                        label.setEnabled(true);
                        AppUtils.showToast(controller, "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 1500L, MessageType.ERROR);
                    }

                    // Hidden on both outcomes, as the last step while the controller is alive.
                    View loadingIndicator = controller.loadingIndicator;
                    if (loadingIndicator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingIndicator");
                        throw null;
                    }

                    loadingIndicator.setVisibility(8);
                }

                return;
            }
        }

    }
}

/*
 * Bundles several unrelated deferred UI steps into one Runnable, and the kind field set by each
 * constructor picks which step run performs; ImageLoadListener, for example, builds one and hands
 * it to View.post. The first three constructors fix the kind: 4 for a feed-holder retry, 0 for a
 * header cover ratio and 1 for centring a list item. The last constructor takes its kind from the
 * caller. run reads the shared fields target, argument, first and second, then casts them to the
 * types its branch expects, so pairing a kind with the wrong field types throws
 * ClassCastException.
 */
package app.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bcp.CompletionCallback;
import app.lanvivik.AnchorScroller;
import app.lanvivik.GuestFeedController;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyViewHolder2;
import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.jvm.functions.Function0;
import androidx.recyclerview.widget.RecyclerView;
public final class DeferredAction2 implements Runnable {
    /**
     * Selects the branch in run: 0, 1, 2 and 3 have their own cases, and any other value,
     * including the 4 set by the first constructor, falls to the default retry branch.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on the kind; for kind 0 they are the image's
     * intrinsic height and width.
     */
    public final int first;
    public final int second;
    public final Object target;
    public final Object argument;

    /**
     * Builds a kind-4 action. When it runs, scheduleHolderRetry receives i2 unchanged and i
     * reduced by one, so i = 3 arrives as 2.
     */
    public DeferredAction2(int i, int i2, GuestFeedController controller, String messageId) {
        this.kind = 4;
        this.first = i;
        this.target = controller;
        this.second = i2;
        this.argument = messageId;
    }

    /**
     * Builds a kind-0 action. ImageLoadListener passes the intrinsic height as i and the width as
     * i2, so run divides height by width.
     */
    public DeferredAction2(RecyclerView.ViewHolder itemViewHolder, Object obj, int i, int i2) {
        this.kind = 0;
        this.target = itemViewHolder;
        this.argument = obj;
        this.first = i;
        this.second = i2;
    }

    /**
     * Builds a kind-1 action. i is compared with the overlay's requestId, and i2 is the adapter
     * position to centre.
     */
    public DeferredAction2(int i, LanvivikLatestTopicsOverlayView lanvivikLatestTopicsOverlayView, LinearLayoutManager linearLayoutManager, int i2) {
        this.kind = 1;
        this.first = i;
        this.target = lanvivikLatestTopicsOverlayView;
        this.argument = linearLayoutManager;
        this.second = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch reads these locals with its own meaning. In kind 1, for instance,
        // adapterPosition holds the request id and requestId holds the item position.
        Object marker = this.argument;
        int requestId = this.second;
        int adapterPosition = this.first;
        Object onTopicTap = this.target;
        switch (this.kind) {
            case 0:
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) onTopicTap;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(marker, "$request");
                // Only apply the ratio if the holder still shows the same load request
                if (((CoverViewHolder) holder).tag == marker) {
                    // The cast makes this float division, so 600 / 800 gives 0.75 instead of
                    // integer 0; applyImageRatio then clamps the result into 0.4..1.3333334.
                    MessageListAdapter.applyImageRatio(holder, (float) adapterPosition / requestId);
                    return;
                }
                return;
            case 1:
                LanvivikLatestTopicsOverlayView overlayView = (LanvivikLatestTopicsOverlayView) onTopicTap;
                int overlayInitialValue = LanvivikLatestTopicsOverlayView.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                LinearLayoutManager lm = (LinearLayoutManager) marker;
                Intrinsics.checkNotNullParameter(lm, "$lm");
                // Acts only while first still equals the overlay's requestId, so an action queued
                // for an earlier request does nothing.
                if (adapterPosition == overlayView.requestId) {
                    View view = lm.findViewByPosition(requestId);
                    // findViewByPosition returns null when that position is not laid out, and in
                    // that case no scroll happens.
                    if (view != null) {
                        // Center the item vertically in the list
                        int offset = (overlayView.recyclerView.getHeight() - view.getHeight()) / 2;
                        // For a 1000px list and a 300px item the offset is 350. A 1200px item
                        // gives -100, which is clamped to 0 so the item's top aligns with the
                        // list's top.
                        if (offset < 0) {
                            offset = 0;
                        }
                        lm.scrollToPositionWithOffset(requestId, offset);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int controllerInitialValue = LanvivikViewController.INITIAL_VALUE;
                LanvivikViewController controller = (LanvivikViewController) onTopicTap;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Function0 supplier = (Function0) marker;
                Intrinsics.checkNotNullParameter(supplier, "$ready");
                // Passes second increased by one, so a stored 4 arrives as 5.
                controller.applyReadySupplier(adapterPosition, requestId + 1, supplier);
                return;
            case 3:
                GuestFeedController feedController = (GuestFeedController) onTopicTap;
                Intrinsics.checkNotNullParameter(feedController, "this$0");
                CompletionCallback action = (CompletionCallback) marker;
                // holderAt may return null. The cover request below is issued whether or not a
                // holder is found or matches.
                ReplyViewHolder2 holder2 = feedController.holderAt(adapterPosition);
                if (holder2 != null) {
                    AnchorScroller adapter = feedController.getTopicAdapter();
                    Integer num = holder2.count;
                    // Rebinds only when the holder's count equals second; a null count never
                    // matches.
                    if (num != null && num.intValue() == requestId) {
                        LanvivikMessageAdapter listener = holder2.adapter;
                        if (listener != null) {
                            listener.topicId = requestId;
                        }
                        adapter.bindCoverAdapter(requestId, holder2);
                    }
                }
                // Always runs at the end of this branch, even when no holder was rebound.
                feedController.requestCover(requestId, action);
                return;
            default:
                GuestFeedController retryController = (GuestFeedController) onTopicTap;
                Intrinsics.checkNotNullParameter(retryController, "this$0");
                String messageId = (String) marker;
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                // Passes first reduced by one, matching the example given at the first
                // constructor.
                GuestFeedController.scheduleHolderRetry(requestId, adapterPosition - 1, retryController, messageId);
                return;
        }
    }

    /**
     * The kind comes from i3. Branch 2 of run expects this controller as target and the Function0
     * as argument.
     */
    public DeferredAction2(LanvivikViewController feedController, int i, int i2, Function0 supplier, int i3) {
        this.kind = i3;
        this.target = feedController;
        this.first = i;
        this.second = i2;
        this.argument = supplier;
    }
}

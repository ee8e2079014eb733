/*
 * Toggles the like on one message in a comment list when its like button is tapped. After a login
 * check, and an interaction check when the context is a LanvivikViewController, it reads the
 * current like mark and count from the shared likeresult and adapter maps. It then flips the mark,
 * moves the count by one, and updates the button, the count text and the optional listener before
 * asking the adapter to send the like or unlike. Liking a message that carries a hate mark clears
 * that mark first, both locally and through the adapter. The maps are passed in, so anything else
 * holding them sees these writes.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;

import app.bcp.CompletionCallback;
import app.ui.dispatch.DispatchRunnable;

public final class LikeClickListener implements View.OnClickListener {
    public final Context context;
    public final CompletionCallback loginGuard;
    public final LinkedHashMap likeresult;
    public final LanvivikItem message;
    public final LanvivikMessageAdapter adapter;
    public final ImageButton likeButton;
    public final TextView likeCountView;
    public final boolean styleFlag;
    public final View countContainer;
    public final MessageLikeListener likeListener;
    public final int cuid;
    public final LinkedHashMap msghateresult;
    public final ImageButton hateButton;
    public final MessageHateListener hateListener;
    public final int hateCuid;

    /**
     * Captures the views, shared result maps and listeners for one bound message; hateCuid is kept
     * separate from cuid and is the value used for the hate request.
     */
    public LikeClickListener(Context context, CompletionCallback loginGuard, LinkedHashMap likeresult, LanvivikItem message,
            LanvivikMessageAdapter adapter, ImageButton likeButton, TextView likeCountView, boolean styleFlag,
            View countContainer, MessageLikeListener likeListener, int cuid, LinkedHashMap msghateresult,
            ImageButton hateButton, MessageHateListener hateListener, int hateCuid) {
        this.context = context;
        this.loginGuard = loginGuard;
        this.likeresult = likeresult;
        this.message = message;
        this.adapter = adapter;
        this.likeButton = likeButton;
        this.likeCountView = likeCountView;
        this.styleFlag = styleFlag;
        this.countContainer = countContainer;
        this.likeListener = likeListener;
        this.cuid = cuid;
        this.msghateresult = msghateresult;
        this.hateButton = hateButton;
        this.hateListener = hateListener;
        this.hateCuid = hateCuid;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LinkedHashMap likeresult = this.likeresult;
        LanvivikItem message = this.message;
        LanvivikMessageAdapter adapter = this.adapter;
        View countContainer = this.countContainer;
        LinkedHashMap msghateresult = this.msghateresult;
        Context context = this.context;
        // A true result from promptLoginIfNeeded ends the click with no change.
        if (!CommentListUtils.promptLoginIfNeeded(context, loginGuard)) {
            LanvivikViewController controller;
            if (context instanceof LanvivikViewController) {
                controller = (LanvivikViewController) context;
            } else {
                controller = null;
            }
            // Contexts other than a LanvivikViewController skip the canInteract check.
            if (controller == null || controller.canInteract()) {
                String id = message.id;
                Integer liked = (Integer) likeresult.get(id);
                // Only the value 1 counts as liked; a missing entry or any other value is treated
                // as not liked.
                int likeState = liked != null ? liked.intValue() : 0;
                LinkedHashMap likeCounts = adapter.likeCountResults;
                Integer cachedCount = (Integer) likeCounts.get(id);
                int previousCount;
                // The count comes from the adapter's likeCountResults first, then message.likes,
                // then 0; for example, no cached entry and likes 7 gives 7.
                if (cachedCount == null && (cachedCount = message.likes) == null) {
                    previousCount = 0;
                } else {
                    previousCount = cachedCount;
                }
                ImageButton likeButton = this.likeButton;
                // The button scales to 1.2 times over 100 ms, and DispatchRunnable mode 23 runs
                // when that animation ends.
                likeButton.animate().scaleX(1.2F).scaleY(1.2F).setDuration(100L)
                        .withEndAction(new DispatchRunnable(23, likeButton)).start();
                TextView likeCountView = this.likeCountView;
                boolean styleFlag = this.styleFlag;
                MessageLikeListener likeListener = this.likeListener;
                int cuid = this.cuid;
                if (likeState == 1) {
                    likeButton.setSelected(false);
                    likeresult.put(id, 0);
                    int count;
                    // Unliking never goes below zero: 1 becomes 0, and 0 stays 0.
                    if (previousCount > 0) {
                        count = previousCount - 1;
                    } else {
                        count = 0;
                    }
                    // Both message.likes and likeCountResults are set, so later reads from either
                    // source agree.
                    message.likes = count;
                    likeCounts.put(id, count);
                    CommentListUtils.updateCountText(likeCountView, count, styleFlag, countContainer, true);
                    if (likeListener != null) {
                        likeListener.onLikeChanged(0, count, id);
                    }
                    // The server call comes after the local state and listener are updated, so the
                    // screen shows the change before any reply arrives.
                    LanvivikMessageAdapter.dislikeContent(adapter, id, context, cuid, likeButton);
                } else {
                    Integer hated = (Integer) msghateresult.get(id);
                    // Only a hate mark of exactly 1 is cleared, and the hate request is sent with
                    // false and hateCuid.
                    if (hated != null && hated.intValue() == 1) {
                        // Liking clears an active hate mark
                        msghateresult.put(id, 0);
                        ImageButton hateButton = this.hateButton;
                        CommentListUtils.updateHateButton(hateButton, false, styleFlag);
                        MessageHateListener hateListener = this.hateListener;
                        if (hateListener != null) {
                            hateListener.onHateChanged(0, id);
                        }
                        int hateCuid = this.hateCuid;
                        LanvivikMessageAdapter.hateMessage(adapter, message.id, hateCuid, false, context, hateButton);
                    }
                    likeButton.setSelected(true);
                    likeresult.put(id, 1);
                    // Liking adds one to the resolved count, so 7 becomes 8.
                    int count = previousCount + 1;
                    message.likes = count;
                    likeCounts.put(id, count);
                    CommentListUtils.updateCountText(likeCountView, count, styleFlag, countContainer, true);
                    if (likeListener != null) {
                        likeListener.onLikeChanged(1, count, id);
                    }
                    LanvivikMessageAdapter.likeContent(adapter, id, context, cuid, likeButton);
                }
            }
        }
    }
}

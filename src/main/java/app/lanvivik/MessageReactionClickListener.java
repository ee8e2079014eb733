/*
 * Handles a click on a message's hate button, toggling the hate state for one item and keeping
 * like and collect consistent with it. All state lives in three maps keyed by the item id, where 1
 * means set. Each change is mirrored on the buttons and count text, reported to the optional
 * listeners, and then passed to the adapter. Removing a hate touches only the hate map and button.
 * Adding one first withdraws any like, then any collect, and only then sets hate, so afterwards
 * neither like nor collect is 1 for that item.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.bcp.CompletionCallback;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;

public final class MessageReactionClickListener implements View.OnClickListener {
    public final Context $context;
    public final CompletionCallback $msgDataSource;
    public final int $position;
    /**
     * The three maps are changed in place, so every other holder of the same map objects sees the
     * new states.
     */
    public final LinkedHashMap<String, Integer> $msghateresult;
    public final LanvivikItem $navigator;
    public final ImageButton $lanviVikImageNomarl;
    public final boolean $userRole;
    public final MessageActionListener $msgListener;
    public final LanvivikMessageAdapter $adapter;
    public final LinkedHashMap<String, Integer> $likeresult;
    public final ImageButton $lanviVikImageSelected;
    public final TextView $countText;
    public final View $divider;
    public final MessageSpanListener $listener;
    public final int $state;
    public final LinkedHashMap<String, Integer> $msgcollectresult;
    public final ImageButton $collectView;
    public final TextView $supportNumText;
    public final boolean $showCollect;
    public final CollectResultListener $collectListener;

    public MessageReactionClickListener(Context context, CompletionCallback msgDataSource, int position, LinkedHashMap<String, Integer> msghateresult, LanvivikItem navigator, ImageButton lanviVikImageNomarl, boolean userRole, MessageActionListener msgListener, LanvivikMessageAdapter adapter, LinkedHashMap<String, Integer> likeresult, ImageButton lanviVikImageSelected, TextView countText, View divider, MessageSpanListener listener, int state, LinkedHashMap<String, Integer> msgcollectresult, ImageButton collectView, TextView supportNumText, boolean showCollect, CollectResultListener collectListener) {
        this.$context = context;
        this.$msgDataSource = msgDataSource;
        this.$position = position;
        this.$msghateresult = msghateresult;
        this.$navigator = navigator;
        this.$lanviVikImageNomarl = lanviVikImageNomarl;
        this.$userRole = userRole;
        this.$msgListener = msgListener;
        this.$adapter = adapter;
        this.$likeresult = likeresult;
        this.$lanviVikImageSelected = lanviVikImageSelected;
        this.$countText = countText;
        this.$divider = divider;
        this.$listener = listener;
        this.$state = state;
        this.$msgcollectresult = msgcollectresult;
        this.$collectView = collectView;
        this.$supportNumText = supportNumText;
        this.$showCollect = showCollect;
        this.$collectListener = collectListener;
    }

    @Override
    public final void onClick(View view) {
        CommentListUtils commentListUtils = CommentListUtils.INSTANCE;
        Context context = this.$context;
        Intrinsics.checkNotNull(context);
        // When promptLoginIfNeeded returns true, the click ends here with no state change.
        if (CommentListUtils.promptLoginIfNeeded(context, this.$msgDataSource)) {
            return;
        }
        // A context that is not a LanvivikViewController skips the canInteract check.
        LanvivikViewController lanvivikViewController = context instanceof LanvivikViewController ? (LanvivikViewController) context : null;
        if (lanvivikViewController != null && !lanvivikViewController.canInteract()) {
            return;
        }
        // Position 0 and negative positions never react to this click.
        if (this.$position <= 0) {
            return;
        }
        String str = this.$navigator.itemId;
        Integer hateState = this.$msghateresult.get(str);
        // Already hated: store 0, clear the button, report action 0 and ask the adapter to remove
        // the hate, leaving likes and collects untouched.
        if (hateState != null && hateState.intValue() == 1) {
            this.$msghateresult.put(str, 0);
            CommentListUtils.updateHateButton(this.$lanviVikImageNomarl, false, this.$userRole);
            MessageActionListener messageActionListener = this.$msgListener;
            if (messageActionListener != null) {
                messageActionListener.onMessageAction(0, str);
            }
            LanvivikMessageAdapter.hateMessage(this.$adapter, str, this.$position, false, context, this.$lanviVikImageNomarl);
            return;
        }
        // hating a message withdraws an existing like and collect first
        Integer likeState = this.$likeresult.get(str);
        if (likeState != null && likeState.intValue() == 1) {
            this.$lanviVikImageSelected.setSelected(false);
            this.$likeresult.put(str, 0);
            Integer likes = this.$navigator.likes;
            // Example: likes 5 becomes 4, while a null or 0 count becomes -1 and is clamped to 0.
            // The result goes to both the item and the adapter's likeCountResults so the two
            // agree.
            int likeCount = (likes != null ? likes.intValue() : 0) - 1;
            if (likeCount < 0) {
                likeCount = 0;
            }
            LanvivikItem lanvivikItem = this.$navigator;
            lanvivikItem.likes = Integer.valueOf(likeCount);
            this.$adapter.likeCountResults.put(str, Integer.valueOf(likeCount));
            CommentListUtils.updateCountText(this.$countText, Integer.valueOf(likeCount), this.$userRole, this.$divider, true);
            MessageSpanListener messageSpanListener = this.$listener;
            if (messageSpanListener != null) {
                messageSpanListener.onMessageSpan(0, likeCount, str);
            }
            // dislikeContent receives the like button in its newly deselected state, together with
            // $state.
            LanvivikMessageAdapter.dislikeContent(this.$adapter, str, context, this.$state, this.$lanviVikImageSelected);
        }
        Integer collectState = this.$msgcollectresult.get(str);
        if (collectState != null && collectState.intValue() == 1) {
            this.$msgcollectresult.put(str, 0);
            Integer collects = this.$navigator.collects;
            // Same clamp as for likes: a null count yields 0 rather than -1.
            int collectCount = (collects != null ? collects.intValue() : 0) - 1;
            if (collectCount < 0) {
                collectCount = 0;
            }
            LanvivikItem lanvivikItem = this.$navigator;
            lanvivikItem.collects = Integer.valueOf(collectCount);
            this.$adapter.collectCountResults.put(str, Integer.valueOf(collectCount));
            this.$adapter.forwardCollectChange(collectCount, str);
            // The collect button is switched off with the new count before the listener hears
            // result 0 and the adapter is told.
            commentListUtils.setCollectButtonState(this.$collectView, this.$supportNumText, false, Integer.valueOf(collectCount), this.$showCollect, this.$divider);
            CollectResultListener collectResultListener = this.$collectListener;
            if (collectResultListener != null) {
                collectResultListener.onResult(0, str);
            }
            Intrinsics.checkNotNull(this.$collectView);
            this.$adapter.collectMessage(str, this.$position, false, context, this.$collectView, null);
        }
        // Hate is set last, after any like or collect has been withdrawn, and is reported as
        // action 1.
        this.$msghateresult.put(str, 1);
        CommentListUtils.updateHateButton(this.$lanviVikImageNomarl, true, this.$userRole);
        MessageActionListener messageActionListener = this.$msgListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageAction(1, str);
        }
        LanvivikMessageAdapter.hateMessage(this.$adapter, str, this.$position, true, context, this.$lanviVikImageNomarl);
    }
}

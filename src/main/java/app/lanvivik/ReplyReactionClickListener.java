/*
 * Turns a preview reply's like or collect on or off in the adapter's result maps. It steps a
 * counter shared by reference, updates the button and count text, notifies listeners and sends the
 * request last. When turning either one on, a set hate mark is cleared before anything else.
 */
package app.lanvivik;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.lordetor.qlb.R;
import kotlin.jvm.internal.Ref;

/**
 * The like (first constructor) and collect (second constructor) buttons of a reply shown in a
 * message's preview. Setting either clears the reply's hate mark first. The state and count are
 * stored and shown, the adapter's listeners are told, then the request is sent.
 */
public final class ReplyReactionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor, and it alone picks the collect or like branch in onClick.
     */
    public final boolean collect;
    public final LanvivikMessageAdapter adapter;
    public final ReplyPreview reply;
    public final Ref.ObjectRef hateButtonRef;
    public final ImageButton button;
    /**
     * The IntRef is supplied by the caller, so the count carries over between clicks. The
     * adapter's maps are written from it, not read back.
     */
    public final Ref.IntRef countRef;
    public final TextView likeCountView;
    /**
     * Its element is read at click time and may be null, in which case no collect count text is
     * set.
     */
    public final Ref.ObjectRef collectCountViewRef;

    public ReplyReactionClickListener(LanvivikMessageAdapter adapter, ReplyPreview reply, Ref.ObjectRef hateButtonRef,
            ImageButton likeButton, Ref.IntRef likeCount, TextView likeCountView) {
        this.collect = false;
        this.adapter = adapter;
        this.reply = reply;
        this.hateButtonRef = hateButtonRef;
        this.button = likeButton;
        this.countRef = likeCount;
        this.likeCountView = likeCountView;
        this.collectCountViewRef = null;
    }

    public ReplyReactionClickListener(LanvivikMessageAdapter adapter, ReplyPreview reply, Ref.ObjectRef hateButtonRef,
            Ref.IntRef collectCount, ImageButton collectButton, Ref.ObjectRef collectCountViewRef) {
        this.collect = true;
        this.adapter = adapter;
        this.reply = reply;
        this.hateButtonRef = hateButtonRef;
        this.button = collectButton;
        this.countRef = collectCount;
        this.likeCountView = null;
        this.collectCountViewRef = collectCountViewRef;
    }

    @Override
    public void onClick(View view) {
        LanvivikMessageAdapter adapter = this.adapter;
        String id = reply.id;
        // The new state is the opposite of what the adapter reports for this reply now.
        boolean set = collect ? !LanvivikMessageAdapter.isMsgCollected(adapter, reply)
                : !LanvivikMessageAdapter.isMsgLiked(adapter, reply);
        Integer hated = (Integer) adapter.msgHateResults.get(id);
        ImageButton hateButton = (ImageButton) hateButtonRef.element;
        // This runs only when turning on and the stored hate result is exactly 1. Turning off
        // leaves the hate mark alone.
        if (set && hated != null && hated.intValue() == 1) {
            adapter.msgHateResults.put(id, 0);
            if (hateButton != null) {
                hateButton.setSelected(false);
                hateButton.setImageResource(R.drawable.ntt_hate_normal);
            }
            MessageActionListener actionListener = adapter.actionListener;
            if (actionListener != null) {
                actionListener.onMessageAction(0, id);
            }
            LanvivikMessageAdapter.hateMessage(adapter, id, adapter.topicId, false, adapter.context, hateButton);
        }
        // For example, 3 becomes 4 when set. When unset, 0 stays 0 instead of going to -1, and a
        // count of 0 shows as empty text.
        int count = set ? countRef.element + 1 : Math.max(countRef.element - 1, 0);
        countRef.element = count;
        String countText = count > 0 ? String.valueOf(count) : "";
        button.setSelected(set);
        if (collect) {
            adapter.msgCollectResults.put(id, set ? 1 : 0);
            adapter.setCollectCount(count, id);
            button.setImageResource(set ? 2131165458 : 2131165459);
            button.setColorFilter(set ? Color.parseColor("#FF9500") : -7829368);
            TextView countView = (TextView) collectCountViewRef.element;
            if (countView != null) {
                countView.setText(countText);
            }
            ResultCallback resultCallback = adapter.resultCallback;
            if (resultCallback != null) {
                resultCallback.onResult(set ? 1 : 0, id);
            }
            adapter.forwardCollectChange(count, id);
            // The request is sent after all local state and listeners are updated, so the button
            // shows the new state before any answer arrives.
            adapter.collectMessage(id, adapter.topicId, set, adapter.context, button, null);
        } else {
            adapter.likeResults.put(id, set ? 1 : 0);
            adapter.likeCountResults.put(id, count);
            // Only the like constructor sets likeCountView, and this branch runs only for that
            // constructor.
            likeCountView.setText(countText);
            MessageSpanListener spanListener = adapter.spanListener;
            if (spanListener != null) {
                spanListener.onMessageSpan(set ? 1 : 0, count, id);
            }
            // The new state picks the call: likeContent when turning on, dislikeContent when
            // turning off.
            if (set) {
                LanvivikMessageAdapter.likeContent(adapter, id, adapter.context, adapter.topicId, button);
            } else {
                LanvivikMessageAdapter.dislikeContent(adapter, id, adapter.context, adapter.topicId, button);
            }
        }
    }
}

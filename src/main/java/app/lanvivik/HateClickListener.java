package app.lanvivik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.push.DispatchHolder;
import com.lordetor.qlb.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Toggles the hate mark on a reply. Setting it first removes an existing like and collect, each
 * with its own count update and request. The new hate state is then stored, shown and sent.
 */
public final class HateClickListener implements View.OnClickListener {
    public final LanvivikMessageAdapter adapter;
    public final ReplyPreview item;
    public final s4.q_2 hateButtonRef;
    public final ImageButton likeButton;
    public final s4.o_2 likeCountRef;
    public final TextView likeCountView;
    public final s4.o_2 collectCountRef;
    public final ImageButton collectButton;
    public final s4.q_2 collectCountViewRef;

    public HateClickListener(LanvivikMessageAdapter adapter, ReplyPreview replyItem, s4.q_2 hateButtonRef, ImageButton likeButton, s4.o_2 likeCountRef, TextView likeCountView, s4.o_2 collectCountRef, ImageButton collectButton, s4.q_2 collectCountViewRef) {
        this.adapter = adapter;
        this.item = replyItem;
        this.hateButtonRef = hateButtonRef;
        this.likeButton = likeButton;
        this.likeCountRef = likeCountRef;
        this.likeCountView = likeCountView;
        this.collectCountRef = collectCountRef;
        this.collectButton = collectButton;
        this.collectCountViewRef = collectCountViewRef;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        LanvivikMessageAdapter lanvivikMessageAdapter = this.adapter;
        s4.j_2.e(lanvivikMessageAdapter, "this$0");
        ReplyPreview replyPreview = this.item;
        s4.q_2 hateButtonRef = this.hateButtonRef;
        ImageButton likeButton = this.likeButton;
        s4.o_2 likeCountRef = this.likeCountRef;
        TextView likeCountView = this.likeCountView;
        s4.o_2 collectCountRef = this.collectCountRef;
        ImageButton collectButton = this.collectButton;
        s4.q_2 collectCountViewRef = this.collectCountViewRef;
        LinkedHashMap map = lanvivikMessageAdapter.msgHateResults;
        String str = replyPreview.id;
        Integer num = (Integer) map.get(str);
        // z is the new state. It is true only when the stored result is not 1 and the button is
        // not selected, so a stored 1 turns hate off even if the button looks unselected.
        if (num == null || num.intValue() != 1) {
            if (!((ImageButton) hateButtonRef.a).isSelected()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z && LanvivikMessageAdapter.isMsgLiked(lanvivikMessageAdapter, replyPreview)) {
            String id = replyPreview.id;
            lanvivikMessageAdapter.likeResults.put(id, 0);
            likeButton.setSelected(false);
            // The count stops at 0 even if the stored count was already 0.
            likeCountRef.a = Math.max(likeCountRef.a - 1, 0);
            lanvivikMessageAdapter.likeCountResults.put(id, Integer.valueOf(likeCountRef.a));
            // A count of 0 shows an empty label rather than "0".
            Integer postValue = likeCountRef.a > 0 ? Integer.valueOf(likeCountRef.a) : null;
            String countText;
            if (postValue != null) {
                int count = Math.max(postValue.intValue(), 0);
                if (count < 10000) {
                    countText = String.valueOf(count);
                } else {
                    // Counts from ten thousand on are shown in units of ten thousand
                    countText = A4.k.w0(String.format(Locale.US, "%.1f",
                            Arrays.copyOf(new Object[]{Double.valueOf(count / 10000.0)}, 1)), ".0").concat("\u4e07");
                }
            } else {
                countText = null;
            }
            likeCountView.setText(countText == null ? "" : countText);
            MessageSpanListener messageSpanListener = lanvivikMessageAdapter.spanListener;
            if (messageSpanListener != null) {
                messageSpanListener.onMessageSpan(0, likeCountRef.a, id);
            }
            LanvivikMessageAdapter.dislikeContent(lanvivikMessageAdapter, id, lanvivikMessageAdapter.context, lanvivikMessageAdapter.mode, likeButton);
        }
        if (z && LanvivikMessageAdapter.isMsgCollected(lanvivikMessageAdapter, replyPreview)) {
            String replyId = replyPreview.id;
            lanvivikMessageAdapter.msgCollectResults.put(replyId, 0);
            // Like the like count, the collect count never drops below 0, and 0 shows as an empty
            // label.
            collectCountRef.a = Math.max(collectCountRef.a - 1, 0);
            lanvivikMessageAdapter.collectCountResults.put(replyId, Integer.valueOf(collectCountRef.a));
            collectButton.setSelected(false);
            collectButton.setImageResource(R.drawable.ntt_collect);
            collectButton.setColorFilter(-7829368);
            TextView textView3 = (TextView) collectCountViewRef.a;
            Integer valueOf = Integer.valueOf(collectCountRef.a);
            if (valueOf.intValue() <= 0) {
                valueOf = null;
            }
            textView3.setText(valueOf == null ? "" : valueOf.toString());
            ResultCallback resultCallback = lanvivikMessageAdapter.resultCallback;
            if (resultCallback != null) {
                resultCallback.onResult(0, replyId);
            }
            DispatchHolder dispatchHolder = lanvivikMessageAdapter.listener;
            if (dispatchHolder != null) {
                dispatchHolder.reportMessageCount(collectCountRef.a, replyId);
            }
            lanvivikMessageAdapter.collectMessage(replyPreview.id, lanvivikMessageAdapter.mode, false, lanvivikMessageAdapter.context, collectButton, null);
        }
        // The map holds the new state before hateMessage runs, and the button is updated to match
        // it.
        map.put(str, Integer.valueOf(z ? 1 : 0));
        ((ImageButton) hateButtonRef.a).setSelected(z);
        ((ImageButton) hateButtonRef.a).setImageResource(z ? R.drawable.ntt_hate : R.drawable.ntt_hate_normal);
        ((ImageButton) hateButtonRef.a).clearColorFilter();
        MessageActionListener messageActionListener = lanvivikMessageAdapter.actionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageAction(z ? 1 : 0, str);
        }
        LanvivikMessageAdapter.hateMessage(lanvivikMessageAdapter, replyPreview.id, lanvivikMessageAdapter.mode, z, lanvivikMessageAdapter.context, (ImageButton) hateButtonRef.a);
    }
}

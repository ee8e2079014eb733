/*
 * Toggles the dislike state of one reply when its button is tapped. It updates the adapter's state
 * maps, the row's views and the listeners before sending the request. The new state is the
 * opposite of what msgHateResults or the button's selected flag shows. Turning dislike on also
 * removes an existing like and an existing collect on the same reply, lowering each count and
 * calling the adapter's request method for each. Counts and the hate button sit in Ref holders and
 * are changed in place, so later reads of the same holder see the new values.
 */
package app.lanvivik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.push.DispatchHolder;
import com.lordetor.qlb.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HateClickListener implements View.OnClickListener {
    public final LanvivikMessageAdapter adapter;
    public final ReplyPreview item;
    /**
     * Holds the hate button. Each click reads it through element instead of keeping its own copy.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef hateButtonRef;
    public final ImageButton likeButton;
    /**
     * Like count in a mutable Ref. It is lowered here in place and never goes below 0.
     */
    public final kotlin.jvm.internal.Ref.IntRef likeCountRef;
    public final TextView likeCountView;
    public final kotlin.jvm.internal.Ref.IntRef collectCountRef;
    public final ImageButton collectButton;
    public final kotlin.jvm.internal.Ref.ObjectRef collectCountViewRef;

    public HateClickListener(LanvivikMessageAdapter adapter, ReplyPreview replyItem, kotlin.jvm.internal.Ref.ObjectRef hateButtonRef, ImageButton likeButton, kotlin.jvm.internal.Ref.IntRef likeCountRef, TextView likeCountView, kotlin.jvm.internal.Ref.IntRef collectCountRef, ImageButton collectButton, kotlin.jvm.internal.Ref.ObjectRef collectCountViewRef) {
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
        Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$0");
        ReplyPreview replyPreview = this.item;
        kotlin.jvm.internal.Ref.ObjectRef hateButtonRef = this.hateButtonRef;
        ImageButton likeButton = this.likeButton;
        kotlin.jvm.internal.Ref.IntRef likeCountRef = this.likeCountRef;
        TextView likeCountView = this.likeCountView;
        kotlin.jvm.internal.Ref.IntRef collectCountRef = this.collectCountRef;
        ImageButton collectButton = this.collectButton;
        kotlin.jvm.internal.Ref.ObjectRef collectCountViewRef = this.collectCountViewRef;
        LinkedHashMap map = lanvivikMessageAdapter.msgHateResults;
        String str = replyPreview.id;
        Integer num = (Integer) map.get(str);
        // z is the new dislike state. It is false when the map already records 1; otherwise it is
        // true only if the button is not selected. So either a stored 1 or a selected button makes
        // this tap turn dislike off.
        if (num == null || num.intValue() != 1) {
            if (!((ImageButton) hateButtonRef.element).isSelected()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // Disliking a liked reply removes the like first: the like state goes to 0 and the count
        // drops by one (1 becomes 0, 0 stays 0). The span listener gets the new count, and
        // dislikeContent is then called with the like button.
        if (z && LanvivikMessageAdapter.isMsgLiked(lanvivikMessageAdapter, replyPreview)) {
            String id = replyPreview.id;
            lanvivikMessageAdapter.likeResults.put(id, 0);
            likeButton.setSelected(false);
            likeCountRef.element = Math.max(likeCountRef.element - 1, 0);
            lanvivikMessageAdapter.likeCountResults.put(id, Integer.valueOf(likeCountRef.element));
            // A count of 0 shows an empty label instead of "0".
            Integer postValue = likeCountRef.element > 0 ? Integer.valueOf(likeCountRef.element) : null;
            String countText;
            if (postValue != null) {
                int count = Math.max(postValue.intValue(), 0);
                // Example: 9999 is shown as is. 12345 becomes "1.2", and 20000 becomes "2.0",
                // which loses its ".0" to give "2"; each is then followed by the suffix character.
                if (count < 10000) {
                    countText = String.valueOf(count);
                } else {
                    // Counts from ten thousand on are shown in units of ten thousand
                    countText = StringsKt.removeSuffix(String.format(Locale.US, "%.1f",
                            Arrays.copyOf(new Object[]{Double.valueOf(count / 10000.0)}, 1)), ".0").concat("\u4e07");
                }
            } else {
                countText = null;
            }
            likeCountView.setText(countText == null ? "" : countText);
            MessageSpanListener messageSpanListener = lanvivikMessageAdapter.spanListener;
            if (messageSpanListener != null) {
                messageSpanListener.onMessageSpan(0, likeCountRef.element, id);
            }
            LanvivikMessageAdapter.dislikeContent(lanvivikMessageAdapter, id, lanvivikMessageAdapter.context, lanvivikMessageAdapter.topicId, likeButton);
        }
        // Disliking a collected reply removes the collect in the same way. The map entry becomes 0
        // and the count is lowered but kept at 0 or above. The button goes back to the plain
        // collect icon with a fixed color filter. The result and dispatch listeners get the new
        // count before collectMessage is called with false.
        if (z && LanvivikMessageAdapter.isMsgCollected(lanvivikMessageAdapter, replyPreview)) {
            String replyId = replyPreview.id;
            lanvivikMessageAdapter.msgCollectResults.put(replyId, 0);
            collectCountRef.element = Math.max(collectCountRef.element - 1, 0);
            lanvivikMessageAdapter.collectCountResults.put(replyId, Integer.valueOf(collectCountRef.element));
            collectButton.setSelected(false);
            collectButton.setImageResource(R.drawable.ntt_collect);
            collectButton.setColorFilter(-7829368);
            TextView textView3 = (TextView) collectCountViewRef.element;
            Integer valueOf = Integer.valueOf(collectCountRef.element);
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
                dispatchHolder.reportMessageCount(collectCountRef.element, replyId);
            }
            lanvivikMessageAdapter.collectMessage(replyPreview.id, lanvivikMessageAdapter.topicId, false, lanvivikMessageAdapter.context, collectButton, null);
        }
        // The new state is written to the map, the button and the listener before hateMessage is
        // called. That request is sent last, after any like or collect requests above.
        map.put(str, Integer.valueOf(z ? 1 : 0));
        ((ImageButton) hateButtonRef.element).setSelected(z);
        ((ImageButton) hateButtonRef.element).setImageResource(z ? R.drawable.ntt_hate : R.drawable.ntt_hate_normal);
        ((ImageButton) hateButtonRef.element).clearColorFilter();
        MessageActionListener messageActionListener = lanvivikMessageAdapter.actionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageAction(z ? 1 : 0, str);
        }
        LanvivikMessageAdapter.hateMessage(lanvivikMessageAdapter, replyPreview.id, lanvivikMessageAdapter.topicId, z, lanvivikMessageAdapter.context, (ImageButton) hateButtonRef.element);
    }
}

/*
 * Applies a callback result, made of a count and a success flag, to one feed item and its
 * on-screen button. invoke picks the count to keep and writes it into item.collects. It also
 * stores the count in adapter.collectCountResults under item.itemId and passes it on through
 * adapter.forwardCollectChange. Finally it redraws the button and count text with
 * CommentListUtils.setCollectButtonState. Whether the button shows as collected comes from
 * msgCollectResult, not from the count. Both values of kind run the same steps.
 */
package app.lanvivik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class FeedItemUpdater implements kotlin.jvm.functions.Function2 {
    public FeedItemUpdater(LanvivikItem item, int fallbackCount, LanvivikMessageAdapter adapter, LinkedHashMap msgCollectResult, ImageButton button, TextView countView, boolean clickable, View rootView, int kind) {
        this.kind = kind;
        this.item = item;
        this.fallbackCount = fallbackCount;
        this.adapter = adapter;
        this.msgCollectResult = msgCollectResult;
        this.button = button;
        this.countView = countView;
        this.clickable = clickable;
        this.rootView = rootView;
    }

    @Override
    public final Object invoke(Object value, Object obj) {
        int kind = this.kind;
        // value must be an Integer or null, and obj must be a non-null Boolean. Other types throw
        // ClassCastException, and a null obj throws when it is unboxed.
        Integer count = (Integer) value;
        boolean succeeded = (Boolean) obj;
        switch (kind) {
            case 0: {
                LanvivikItem item = this.item;
                LanvivikMessageAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                LinkedHashMap msgCollectResult = this.msgCollectResult;
                Intrinsics.checkNotNullParameter(msgCollectResult, "$msgcollectresult");
                View rootView = this.rootView;
                // Example: success with count 5 keeps 5. Success with a null count keeps the
                // item's current collects, say 7. Failure ignores count and uses fallbackCount,
                // say 3.
                if (succeeded) {
                    if (count == null) {
                        count = item.collects;
                    }
                } else {
                    count = fallbackCount;
                }

                item.collects = count;
                Map countResults = adapter.collectCountResults;
                // A null count is stored in the map as 0, while item.collects itself stays null.
                // This only happens on success when both count and item.collects are null.
                Integer countValue = count != null ? count.intValue() : 0;
                String key = item.itemId;
                countResults.put(key, countValue);
                Integer collects = item.collects;
                // forwardCollectChange also gets 0 in place of a null count.
                adapter.forwardCollectChange(collects != null ? collects.intValue() : 0, key);
                Integer collectState = (Integer) msgCollectResult.get(key);
                // Only a stored state of exactly 1 counts as collected. A missing key or any other
                // number draws the uncollected state.
                boolean isCollected = collectState != null && collectState.intValue() == 1;
                CommentListUtils utils = CommentListUtils.INSTANCE;
                Integer currentCollects = item.collects;
                // Unlike the two calls above, which substitute 0, setCollectButtonState receives
                // item.collects as is, and it may be null.
                utils.setCollectButtonState(button, countView, isCollected, currentCollects, clickable, rootView);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                LanvivikItem item = this.item;
                LanvivikMessageAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                LinkedHashMap msgCollectResult = this.msgCollectResult;
                Intrinsics.checkNotNullParameter(msgCollectResult, "$msgcollectresult");
                View rootView = this.rootView;
                if (succeeded) {
                    if (count == null) {
                        count = item.collects;
                    }
                } else {
                    count = fallbackCount;
                }

                item.collects = count;
                Map countResults = adapter.collectCountResults;
                // This branch matches kind 0 step for step: null becomes 0 in the map and in
                // forwardCollectChange.
                Integer countValue = count != null ? count.intValue() : 0;
                String key = item.itemId;
                countResults.put(key, countValue);
                Integer collects = item.collects;
                adapter.forwardCollectChange(collects != null ? collects.intValue() : 0, key);
                Integer collectState = (Integer) msgCollectResult.get(key);
                boolean isCollected;
                if (collectState != null && collectState.intValue() == 1) {
                    isCollected = true;
                } else {
                    isCollected = false;
                }

                CommentListUtils utils = CommentListUtils.INSTANCE;
                Integer currentCollects = item.collects;
                utils.setCollectButtonState(button, countView, isCollected, currentCollects, clickable, rootView);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public final int kind;
    public final LanvivikMessageAdapter adapter;
    /**
     * The map is only read here, keyed by item.itemId, to decide the collected look of the button.
     */
    public final LinkedHashMap msgCollectResult;
    public final ImageButton button;
    public final TextView countView;
    public final boolean clickable;
    public final View rootView;
    public final LanvivikItem item;
    /**
     * This is the count applied when the callback reports failure, whatever count it carries.
     */
    public final int fallbackCount;
}

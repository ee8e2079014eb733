/*
 * Receives the (count, success) pair reported after a collect toggle and brings the adapter's
 * caches and the row's views in line with it. On success it adopts the server count when one is
 * given; on failure it resets the collect state, count and button look. Either way it then records
 * the count in collectCountResults, reports it through the adapter's listener, and writes it to
 * the count TextView held in countViewRef.
 */
package app.lanvivik;

import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.TextView;

import app.push.DispatchHolder;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class CollectCountUpdater implements kotlin.jvm.functions.Function2 {
    /**
     * A mutable holder, so the value written here is visible to any other code holding the same
     * IntRef.
     */
    public final kotlin.jvm.internal.Ref.IntRef countRef;
    public final LanvivikMessageAdapter adapter;
    public final ReplyPreview preview;
    public final boolean collected;
    public final int baseCount;
    public final ImageButton collectButton;
    /**
     * Read at call time; it must hold the count TextView by then, or invoke throws
     * UninitializedPropertyAccessException.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef countViewRef;

    public CollectCountUpdater(kotlin.jvm.internal.Ref.IntRef intRef, LanvivikMessageAdapter lanvivikMessageAdapter, ReplyPreview replyPreview, boolean z, int i, ImageButton imageButton, kotlin.jvm.internal.Ref.ObjectRef countViewRef) {
        this.countRef = intRef;
        this.adapter = lanvivikMessageAdapter;
        this.preview = replyPreview;
        this.collected = z;
        this.baseCount = i;
        this.collectButton = imageButton;
        this.countViewRef = countViewRef;
    }

    @Override
    public final Object invoke(Object newCount, Object success) {
        Integer num = (Integer) newCount;
        boolean succeeded = ((Boolean) success).booleanValue();
        kotlin.jvm.internal.Ref.IntRef countRef = this.countRef;
        LanvivikMessageAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ReplyPreview replyPreview = this.preview;
        ImageButton imageButton = this.collectButton;
        kotlin.jvm.internal.Ref.ObjectRef countViewRef = this.countViewRef;
        String id = replyPreview.id;
        if (succeeded) {
            // A null count leaves countRef unchanged, keeping whatever value it already holds.
            if (num != null) {
                countRef.element = num.intValue();
            }
        } else {
            Map map = adapter.msgCollectResults;
            boolean z = this.collected;
            // collected true stores 0 and false stores 1.
            map.put(id, Integer.valueOf(z ? 0 : 1));
            // Moves baseCount by one, down when collected and up otherwise, clamped at zero:
            // collected with baseCount 0 gives -1, stored as 0; not collected with baseCount 4
            // gives 5.
            int i = z ? -1 : 1;
            int i2 = this.baseCount + i;
            countRef.element = i2 >= 0 ? i2 : 0;
            // Selection follows !collected, while the icon resource and tint are each picked
            // between two fixed values by collected.
            imageButton.setSelected(!z);
            imageButton.setImageResource(z ? 2131165459 : 2131165458);
            imageButton.setColorFilter(z ? -7829368 : Color.parseColor("#FF9500"));
        }
        adapter.collectCountResults.put(id, Integer.valueOf(countRef.element));
        DispatchHolder listener = adapter.listener;
        if (listener != null) {
            listener.reportMessageCount(countRef.element, id);
        }
        Object obj = countViewRef.element;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collectCount");
            throw null;
        }
        TextView textView = (TextView) obj;
        int count = countRef.element;
        Integer countOrNull = Integer.valueOf(count);
        // Zero or negative counts show as empty text rather than "0".
        if (count <= 0) {
            countOrNull = null;
        }
        textView.setText(countOrNull != null ? countOrNull.toString() : "");
        return kotlin.Unit.INSTANCE;
    }
}

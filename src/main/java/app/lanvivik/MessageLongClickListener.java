/*
 * Reports a long-pressed message item to the adapter's key listener, tagged "text" in mode 0 and
 * "image" in every other mode.
 */
package app.lanvivik;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final int mode;

    public final LanvivikMessageAdapter adapter;

    public final LanvivikItem item;

    public MessageLongClickListener(LanvivikMessageAdapter lanvivikMessageAdapter, LanvivikItem lanvivikMessageItem, int mode) {
        this.mode = mode;
        this.adapter = lanvivikMessageAdapter;
        this.item = lanvivikMessageItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                LanvivikMessageAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                LanvivikItem item = this.item;
                // keyListener is read at each press rather than captured, so a listener set after
                // this object was built is still used.
                MessageKeyListener onMessageKeyClickListener = adapter.keyListener;
                if (onMessageKeyClickListener != null) {
                    onMessageKeyClickListener.onMessage(item, "text");
                }
                // Returning true consumes the long press even when no key listener is set, so the
                // view does not also treat it as a normal click.
                return true;
            default:
                LanvivikMessageAdapter adapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                LanvivikItem item2 = this.item;
                MessageKeyListener onMessageKeyClickListener2 = adapter2.keyListener;
                if (onMessageKeyClickListener2 != null) {
                    onMessageKeyClickListener2.onMessage(item2, "image");
                }
                return true;
        }
    }
}

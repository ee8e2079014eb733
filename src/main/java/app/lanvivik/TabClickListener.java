/*
 * Click listener that passes its position to a callback on AnchorScroller. Mode 0 calls
 * coverPredicate, and every other mode, including 1 to 3 and the default, calls anchorResolver2 in
 * exactly the same way.
 */
package app.lanvivik;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final AnchorScroller owner;
    public final int position;

    /**
     * Parameter order is owner, position, mode, and the fields are assigned in a different order.
     */
    public TabClickListener(AnchorScroller anchorScroller, int i, int i2) {
        this.mode = i2;
        this.owner = anchorScroller;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AnchorScroller anchorScroller = this.owner;
                int i = this.position;
                // The callback is read at click time, so replacing it on the AnchorScroller
                // affects listeners already attached. A null callback makes the click do nothing.
                kotlin.jvm.functions.Function1 resultCallback = anchorScroller.coverPredicate;
                if (resultCallback != null) {
                    resultCallback.invoke(Integer.valueOf(i));
                    return;
                }
                return;
            // Cases 1, 2 and 3 behave the same as the default branch.
            case 1:
                AnchorScroller anchorScroller2 = this.owner;
                int i4 = this.position;
                kotlin.jvm.functions.Function1 anchorResolver2 = anchorScroller2.anchorResolver2;
                if (anchorResolver2 != null) {
                    anchorResolver2.invoke(Integer.valueOf(i4));
                    return;
                }
                return;
            case 2:
                AnchorScroller anchorScroller3 = this.owner;
                int i8 = this.position;
                kotlin.jvm.functions.Function1 anchorResolver22 = anchorScroller3.anchorResolver2;
                if (anchorResolver22 != null) {
                    anchorResolver22.invoke(Integer.valueOf(i8));
                    return;
                }
                return;
            case 3:
                AnchorScroller anchorScroller4 = this.owner;
                int i12 = this.position;
                kotlin.jvm.functions.Function1 anchorResolver23 = anchorScroller4.anchorResolver2;
                if (anchorResolver23 != null) {
                    anchorResolver23.invoke(Integer.valueOf(i12));
                    return;
                }
                return;
            default:
                AnchorScroller anchorScroller5 = this.owner;
                int i14 = this.position;
                kotlin.jvm.functions.Function1 anchorResolver24 = anchorScroller5.anchorResolver2;
                if (anchorResolver24 != null) {
                    anchorResolver24.invoke(Integer.valueOf(i14));
                    return;
                }
                return;
        }
    }
}

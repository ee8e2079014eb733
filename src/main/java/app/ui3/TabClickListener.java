/*
 * Click listener that selects its captured tab on the owning LanviVikTabView.
 */
package app.ui3;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final LanviVikTabView owner;
    public final ListTab tab;

    public TabClickListener(final LanviVikTabView owner, final ListTab tab, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.tab = tab;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(final View view) {
        // Both branches do the same thing, so mode does not change the outcome; each rejects a
        // null owner or tab before calling selectTab.
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.tab, "$tab");
                this.owner.selectTab(this.tab);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.tab, "$tab");
                this.owner.selectTab(this.tab);
            }
        }
    }
}

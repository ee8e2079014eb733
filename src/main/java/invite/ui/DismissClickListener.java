/*
 * Sends a tap to the controller's refreshContent(true), whatever mode the listener was built with.
 */
package invite.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final CampusInviteController this$0;

    /**
     * Accepts any int; values other than 0 and 1 land in the default branch.
     */
    public DismissClickListener(CampusInviteController fragment, int mode) {
        this.mode = mode;
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        // every variant refreshes the content
        switch (this.mode) {
            case 0: {
                this.this$0.refreshContent(true);
                return;
            }
            case 1: {
                this.this$0.refreshContent(true);
                return;
            }
            default: {
                this.this$0.refreshContent(true);
                return;
            }
        }
    }
}

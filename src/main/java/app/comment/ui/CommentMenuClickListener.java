/*
 * Forwards a tap on a CommentActionsMenu button to the menu's delete, edit or report callback,
 * picked by the code given at construction: 0 delete, 1 edit, any other code report.
 */
package app.comment.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CommentMenuClickListener implements android.view.View.OnClickListener {
    /**
     * CommentActionsMenu.showMenu uses 0, 1 and 2; since the default branch is report, an unknown
     * code reports rather than failing.
     */
    public final int action;
    public final CommentActionsMenu owner;

    public CommentMenuClickListener(CommentActionsMenu menu, int action) {
        this.action = action;
        this.owner = menu;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CommentActionsMenu menu = this.owner;
        switch (action) {
            case 0:
                // Read at tap time, so a callback set after the menu was shown is still used; null
                // means the tap does nothing.
                Function0 deleteCallback = menu.onDeleteTapped;
                if (deleteCallback != null) {
                    deleteCallback.invoke();
                    return;
                }
                return;
            case 1:
                Function0 editCallback = menu.onEditTapped;
                if (editCallback != null) {
                    editCallback.invoke();
                    return;
                }
                return;
            default:
                Function0 reportCallback = menu.onReportTapped;
                if (reportCallback != null) {
                    reportCallback.invoke();
                    return;
                }
                return;
        }
    }
}

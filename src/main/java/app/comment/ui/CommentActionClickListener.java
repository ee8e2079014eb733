/*
 * Dispatches a tap on a CommentReplyMenu button to one of the menu's Function0 callbacks, chosen
 * by a code fixed at construction: 0 reply, 1 edit, 2 delete, 3 report, and anything else cancel.
 */
package app.comment.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * CommentReplyMenu.showMenu hands out codes 0 to 4, with 4 reaching the default cancel branch.
     */
    public final int type;
    public final CommentReplyMenu owner;

    public CommentActionClickListener(CommentReplyMenu menu, int type) {
        this.type = type;
        this.owner = menu;
    }

    @Override
    public final void onClick(View view) {
        // The callback field is read on each tap, so a setter called after showMenu still takes
        // effect; a null callback makes the tap do nothing.
        int type = this.type;
        CommentReplyMenu menu = this.owner;
        switch (type) {
            case 0:
                Function0 replyCallback = menu.onReplyTapped;
                if (replyCallback != null) {
                    replyCallback.invoke();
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
            case 2:
                Function0 deleteCallback = menu.onDeleteTapped;
                if (deleteCallback != null) {
                    deleteCallback.invoke();
                    return;
                }
                return;
            case 3:
                Function0 reportCallback = menu.onReportTapped;
                if (reportCallback != null) {
                    reportCallback.invoke();
                    return;
                }
                return;
            default:
                Function0 cancelCallback = menu.onCancelTapped;
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                    return;
                }
                return;
        }
    }
}

/*
 * Click handler whose action picks the effect: 0 dismisses the ImageViewerDialog held as a
 * ContentAdapter's listener, 1 dismisses an ImagePreviewDialog passed in directly, and any other
 * value calls invoke on the ViewActionRunner held as a ContentAdapter's listener.
 */
package app.campus;

import android.app.Dialog;
import android.view.View;

import app.interest.ViewActionRunner;
import app.message.ContentAdapter;
import app.util.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The target must have the type this action expects; a mismatched pair fails with
                // ClassCastException on click.
                ContentAdapter owner = (ContentAdapter) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ((ImageViewerDialog) owner.listener).dismiss();
                break;
            case 1:
                Dialog dialog = (ImagePreviewDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            default:
                ContentAdapter runnerOwner = (ContentAdapter) this.target;
                Intrinsics.checkNotNullParameter(runnerOwner, "this$0");
                ((ViewActionRunner) runnerOwner.listener).invoke();
                break;
        }
    }
}

/*
 * Click listener that runs the completion callback of the given cover cell; mode 0 and every other
 * mode take the same path, and a click does nothing when the cell has no callback.
 */
package app.settings;

import android.view.View;

import app.bcp.CompletionCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final CoverImageView cell;

    public DismissClickListener(CoverImageView cell, int mode) {
        this.mode = mode;
        this.cell = cell;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CoverImageView coverImageView = this.cell;
                Intrinsics.checkNotNullParameter(coverImageView, "this$0");
                // The callback is read at click time, so one assigned after the listener was
                // attached is still used.
                CompletionCallback controllerAction2 = coverImageView.callback;
                if (controllerAction2 != null) {
                    controllerAction2.invoke();
                    return;
                }
                return;
            default:
                CoverImageView otherCell = this.cell;
                Intrinsics.checkNotNullParameter(otherCell, "this$0");
                CompletionCallback otherCallback = otherCell.callback;
                if (otherCallback != null) {
                    otherCallback.invoke();
                    return;
                }
                return;
        }
    }
}

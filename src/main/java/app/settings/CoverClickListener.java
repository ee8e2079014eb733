/*
 * Routes clicks on the custom cover tile to the owner's callbacks by an index given at
 * construction: 0 and 1 both run the pick callback, and any other index runs the delete callback.
 */
package app.settings;

import android.view.View;

public final class CoverClickListener implements View.OnClickListener {
    public final int index;
    public final CustomCoverView owner;

    public CoverClickListener(CustomCoverView customCoverView, int i) {
        this.index = i;
        this.owner = customCoverView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // The callback is read from the owner at click time, so it may be set after this
                // listener is built; a null callback makes the click do nothing.
                EditNtCoverBgCallback pickListener = owner.pickListener;
                if (pickListener != null) {
                    pickListener.invoke();
                }
                return;
            }
            case 1: {
                EditNtCoverBgCallback pickListener = owner.pickListener;
                if (pickListener != null) {
                    pickListener.invoke();
                }
                return;
            }
            default: {
                EditNtCoverBgCallback deleteListener = owner.deleteListener;
                if (deleteListener != null) {
                    deleteListener.invoke();
                }
                return;
            }
        }
    }
}

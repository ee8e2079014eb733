/*
 * Performs a small view operation picked by action. Action 0 detaches the view from its parent,
 * actions 1 and 2 request a new dispatch of window insets, and action 3 clears the left and right
 * padding while keeping top and bottom. Any other action re-enables the view.
 */
package app.bcp;

import androidx.core.view.ViewCompat;
import android.view.View;

import androidx.core.view.ViewCompat;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

import java.util.WeakHashMap;

public final class ViewRunnable implements Runnable
{
    public final int action;
    public final View view;

    public ViewRunnable(int action, View view)
    {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run()
    {
        View overlay = this.view;
        switch (this.action) {
            case 0: {
                int i = BcpeditController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(overlay, "$overlay");
                try {
                    // A view with no parent, or whose parent is not a ViewGroup, is left in place,
                    // and an exception from removeView is swallowed, so running this on an already
                    // detached view does nothing.
                    if (overlay.getParent() != null) {
                        ViewParent parent = overlay.getParent();
                        ViewGroup parentView = parent instanceof ViewGroup
                            ? (ViewGroup) parent : null;
                        if (parentView != null) {
                            parentView.removeView(overlay);
                        }
                    }
                } catch (Exception e) {
                    // removing the overlay is best effort
                }

                return;
            }

            case 1: {
                int i = BcpeditController.DEFAULT_INDEX;
                // Actions 1 and 2 do the same thing: ask the framework to dispatch window insets
                // to this view again.
                ViewCompat.requestApplyInsets(overlay);
                return;
            }

            case 2: {
                int i = BcpeditController.DEFAULT_INDEX;
                ViewCompat.requestApplyInsets(overlay);
                return;
            }

            case 3: {
                int i = YzbcptopicController.PREFS_MODE;
                Intrinsics.checkNotNullParameter(overlay, "$content");
                // Left and right padding become 0 while top and bottom keep their values, for
                // example (16, 24, 16, 8) becomes (0, 24, 0, 8).
                overlay.setPadding(0,
                                   overlay.getPaddingTop(),
                                   0,
                                   overlay.getPaddingBottom()
                );
                return;
            }
        }

        // Reached only for an action other than 0 to 3, since each of those cases returns first.
        overlay.setEnabled(true);
    }
}

/*
 * Cleans up the controller when one of its bottom sheet dialogs closes. With kind 0 it acts only
 * if the closed dialog is still the controller's commentLoader: it clears commentLoader,
 * channelKey and replyTarget, then reloads campus entries from campusEntryOffset while the
 * activity is alive. With any other kind it takes bottomLanvivikActionView out of the ViewGroup
 * holding it, puts it back into rootLayout with savedLayoutParams, resets it, and clears
 * actionDialog if that is the closed dialog.
 */
package app.lanvivik;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dismiss listener for LanvivikViewController dialogs. kind 0 handles the comment loader; any
 * other kind handles the action dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The constructor does no checks, so a null controller or dialog only fails later, at the
     * checkNotNullParameter calls in onDismiss.
     */
    public DialogDismissListener(LanvivikViewController controller, BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
            BottomSheetDialog dialog = this.dialog;
            LanvivikViewController controller = this.controller;

            switch (kind) {
                case 0: {
                    int iconTintColor = LanvivikViewController.iconTintColor;
                    // These checks throw if a null controller or dialog was passed in, before any
                    // controller state is touched.
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    // This is a reference comparison. If commentLoader already points to another
                    // dialog, that dialog's channelKey and replyTarget stay intact and no refresh
                    // happens.
                    if (controller.commentLoader == dialog) {
                        controller.commentLoader = null;
                        controller.channelKey = null;
                        controller.replyTarget = null;
                        // The three fields are cleared either way; only the refresh is skipped
                        // while the activity is finishing or destroyed.
                        if (!controller.isFinishing() && !controller.isDestroyed()) {
                            controller.refreshCampusEntries(controller.campusEntryOffset);
                        }
                    }
                    return;
                }
                default: {
                    int iconTintColor = LanvivikViewController.iconTintColor;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    View actionView = controller.bottomLanvivikActionView;
                    if (actionView == null) {
                        // An unset bottomLanvivikActionView never gets past this point. The same
                        // guard repeats before each later read of the field.
                        Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                        throw null;
                    }

                    // Only a ViewGroup parent can have the view removed. Any other ViewParent
                    // leaves parent null, so the view stays where it is. The re-add below is then
                    // skipped because getParent() is still non-null.
                    ViewParent parentView = actionView.getParent();
                    ViewGroup parent;
                    if (parentView instanceof ViewGroup) {
                        parent = (ViewGroup) parentView;
                    } else {
                        parent = null;
                    }

                    if (parent != null) {
                        BottomLanvivikActionView attachedView = controller.bottomLanvivikActionView;
                        if (attachedView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                            throw null;
                        }
                        // Detaching must come first, because ViewGroup.addView throws
                        // IllegalStateException for a child that already has a parent.
                        parent.removeView(attachedView);
                    }

                    View detachedView = controller.bottomLanvivikActionView;
                    if (detachedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                        throw null;
                    }

                    // Put the action bar back into the root layout once the dialog is gone
                    if (detachedView.getParent() == null) {
                        ViewGroup rootLayout = controller.rootLayout;
                        if (rootLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                            throw null;
                        }

                        BottomLanvivikActionView restoredView = controller.bottomLanvivikActionView;
                        if (restoredView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                            throw null;
                        }

                        // addView with layout params and no index appends the view as the last
                        // child of rootLayout, using the params the controller saved.
                        rootLayout.addView(restoredView, controller.savedLayoutParams);
                    }

                    BottomLanvivikActionView resetView = controller.bottomLanvivikActionView;
                    if (resetView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                        throw null;
                    }

                    // reset() runs whether or not the view was moved, after any re-attachment.
                    resetView.reset();
                    // As in the loader branch, actionDialog is cleared only while it still refers
                    // to the dialog that was dismissed.
                    if (controller.actionDialog == dialog) {
                        controller.actionDialog = null;
                    }

                    return;
                }
            }
    }

    public final LanvivikViewController controller;
    /**
     * The dialog is compared by reference against commentLoader or actionDialog to decide whether
     * those fields get cleared.
     */
    public final BottomSheetDialog dialog;
    public final int kind;
}

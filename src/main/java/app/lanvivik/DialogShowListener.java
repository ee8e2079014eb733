/*
 * Finishes setting up a dialog once it is shown, with kind choosing the dialog type and the role
 * of context. Kind 0 expands a bottom sheet and attaches inset, layout and pre-draw listeners to
 * it. Kinds 1 and 2 take over an AlertDialog's neutral button, and kind 3 colours its positive and
 * negative buttons. Every other kind sizes a FullscreenDialog window. The work happens in onShow
 * because AlertDialog buttons and the dialog's content views are only available once the dialog is
 * shown.
 */
package app.lanvivik;

import androidx.core.view.ViewCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import app.emoji.BackgroundTask;
import app.message.TopicShareInsetsListener;
import app.ui3.ClickListener;
import app.ui3.FullscreenDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.WeakHashMap;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final Context context;

    public DialogShowListener(Dialog dialog, Context context, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Lower bound for the computed window width in the default case.
        int fixedWidth = 1;
        Context it = this.context;
        Object shownDialog = this.dialog;
        switch (this.kind) {
            case 0: {
                // Kind 0: context is the TopicShareGuestViewController, and if the sheet view is
                // not found nothing is set up.
                AppCompatDialog dialog = (BottomSheetDialog) shownDialog;
                TopicShareGuestViewController this$0 = (TopicShareGuestViewController) it;
                View bottomSheet = dialog.findViewById(2131296521);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(Color.WHITE);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    Intrinsics.checkNotNullExpressionValue(behavior, "from(...)");
                    // With collapsed skipped and fit-to-contents on, STATE_EXPANDED shows the
                    // whole sheet at once, and hiding it skips the collapsed stop.
                    behavior.setSkipCollapsed(true);
                    behavior.setFitToContents(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    TopicShareInsetsListener topicShareInsetsListener = new TopicShareInsetsListener(this$0, bottomSheet, behavior, 2);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, topicShareInsetsListener);
                    ViewParent parent = bottomSheet.getParent();
                    View view = parent instanceof View ? (View) parent : null;
                    if (view != null) {
                        // Layout listeners go on both the parent and the sheet, so a bounds change
                        // in either reaches the controller with the same sheet and behavior.
                        view.addOnLayoutChangeListener(new SheetLayoutListener(this$0, bottomSheet, behavior, 0));
                    }
                    bottomSheet.addOnLayoutChangeListener(new SheetLayoutListener(this$0, bottomSheet, behavior, 1));
                    View view2 = bottomSheet;
                    BottomSheetPreDrawListener preDrawListener = new BottomSheetPreDrawListener(behavior, view2);
                    view2.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    view2.addOnAttachStateChangeListener(new PreDrawListenerDetacher(view2, preDrawListener));
                    // Posted to the sheet's queue, so it runs after onShow returns rather than
                    // during it.
                    bottomSheet.post(new BackgroundTask(behavior, this$0, bottomSheet, 27));
                    return;
                }
                return;
            }
            default: {
                Dialog dialog2 = (FullscreenDialog) shownDialog;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                Intrinsics.checkNotNullParameter(it, "$context");
                Window window = dialog2.getWindow();
                if (window != null) {
                    // Gravity 17 centres the window. Width is the smaller of c_2.g's value for 340
                    // and the screen width minus its value for 48, floored at 1, and height -2
                    // wraps content. For example, 900 against 1000 gives 900, and a remainder of 0
                    // or less gives 1.
                    window.setGravity(17);
                    int maxWidth = com.bumptech.glide.c_2.g(it, 340);
                    int screenWidth = it.getResources().getDisplayMetrics().widthPixels - com.bumptech.glide.c_2.g(it, 48);
                    window.setLayout(Math.min(maxWidth, screenWidth >= 1 ? screenWidth : fixedWidth), -2);
                    return;
                }
                return;
            }
            case 1: {
                // Kinds 1 and 2: setting a listener on the neutral button after show replaces
                // AlertDialog's own handler, so pressing it no longer dismisses the dialog by
                // itself; the dialog is passed to ClickListener instead.
                DeleteAccountViewController this$02 = (DeleteAccountViewController) it;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                AlertDialog dialog3 = (AlertDialog) shownDialog;
                Button button = dialog3.getButton(-3);
                if (button != null) {
                    button.setOnClickListener(new ClickListener(this$02, 3, dialog3));
                    return;
                }
                return;
            }
            case 3: {
                VoucherActivity this$03 = (VoucherActivity) it;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                AlertDialog dialog4 = (AlertDialog) shownDialog;
                // Kind 3: positive (-1) and negative (-2) button text take the activity's stored
                // colours.
                dialog4.getButton(-1).setTextColor(this$03.positiveButtonColor);
                dialog4.getButton(-2).setTextColor(this$03.negativeButtonColor);
                return;
            }
            case 2: {
                WeChatRewardBindViewController this$04 = (WeChatRewardBindViewController) it;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                AlertDialog dialog5 = (AlertDialog) shownDialog;
                Button button2 = dialog5.getButton(-3);
                if (button2 != null) {
                    button2.setOnClickListener(new ClickListener(this$04, 6, dialog5));
                    return;
                }
                return;
            }
        }
    }
}

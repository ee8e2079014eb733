/*
 * Runnable that the talk page controller posts with a position and a kind; run reads and writes
 * the controller's keyboardPending and pickerOpen flags. It also uses commentInputView and
 * bcpBgImagePicker, which must already be assigned, or an uninitialized-property exception is
 * thrown. For kind 0 the stored position is compared to currentPosition, so a task posted for a
 * page the user has left does nothing. For other kinds a position of 1 shows a toast in place of
 * opening the picker.
 */
package app.bcp;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import app.campus.AppUtils;
import app.campus.HintController;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.emoji.EmojiPanelLayout;
import kotlin.jvm.internal.Intrinsics;

/*
 * Delayed work for the talk page: kind 0 re-shows the comment keyboard when it is still
 * pending, any other kind opens the background image picker.
 */
public final class BcptalkDelayedTask implements Runnable {
    public final int kind;
    public final BcptalkController controller;
    public final int position;

    public BcptalkDelayedTask(BcptalkController controller, int position, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void run() {
        int position2 = this.position;
        BcptalkController controller2 = this.controller;
        switch (kind) {
            case 0: {
                int retryLimit = BcptalkController.RETRY_LIMIT;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                // Stale check: if the current page differs from the one this task was posted for,
                // nothing happens.
                if (position2 == controller2.currentPosition) {
                    View view = controller2.commentInputView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // Acts only while the comment input is on screen; a hidden input leaves
                    // keyboardPending untouched.
                    if (view.isShown()) {
                        View panel = controller2.commentInputView;
                        if (panel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                        // While the emoji panel is shown (a composer with one), a pending keyboard
                        // request is dropped instead of shown again.
                        if (panel instanceof EmojiPanelLayout && ((EmojiPanelLayout) panel).isPanelShown()) {
                            controller2.keyboardPending = false;
                        } else {
                            CommentInputView inputView = controller2.commentInputView;
                            if (inputView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }

                            // Root insets are null when the view is not attached to a window; that
                            // case is handled the same as a hidden keyboard.
                            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(inputView);

                            if (insets == null || !insets.isVisible(WindowInsetsCompat.Type.ime())) {
                                // Keyboard hidden: reopen it only when a request is still pending
                                // and the input is not locked; this branch itself never clears
                                // keyboardPending, so a blocked attempt leaves the request for a
                                // later run.
                                if (controller2.keyboardPending) {
                                    CommentInputView inputView2 = controller2.commentInputView;
                                    if (inputView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    if (!inputView2.isLocked) {
                                        // RESUMED is the last Lifecycle.State constant, so
                                        // compareTo >= 0 holds only when the state is exactly
                                        // RESUMED; paused, finishing, destroyed or unfocused
                                        // activities are skipped too.
                                        if (!controller2.isPaused && !controller2.isFinishing() && !controller2.isDestroyed() && controller2.hasWindowFocus() && ((LifecycleRegistry) controller2.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                                            controller2.showCommentInput(true);
                                        }
                                    }
                                }
                            } else {
                                // The keyboard is visible
                                controller2.keyboardPending = true;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                int retryLimit = BcptalkController.RETRY_LIMIT;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                // While reviewing or paused the request is dropped silently and pickerOpen is left
                // as it was.
                if (controller2.isReviewing || controller2.isPaused) return;
                if (position2 == 1) {
                    // Shows "under review, please try again later" for 2000 ms as an info message.
                    AppUtils.showToast(controller2, "审核中，请稍后再试", 2000L, MessageType.INFO);
                    return;
                }
                controller2.pickerOpen = true;
                HintController picker = controller2.bcpBgImagePicker;
                if (picker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bcpBgImagePicker");
                    throw null;
                }
                picker.launchPhotoPicker();
                return;
            }
        }
    }
}

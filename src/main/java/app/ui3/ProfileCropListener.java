/*
 * Receives image-crop results for the profile screen and keeps the root layout clear of the top
 * system inset. Kind 0 launches an ItemHandler coroutine that uploads with the current user id.
 * Every other kind closes the header's fullscreen dialog and launches UploadPortraitBlock on the
 * main dispatcher. Both branches read the image from the cropped_bitmap_uri extra and act only on
 * RESULT_OK. Inset handling does not depend on the kind.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.util.Intrinsics;

/* Handles the cropped background/avatar results and the top inset of the root layout. */
public final class ProfileCropListener implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int kind;
    public final ProfileViewController controller;

    public ProfileCropListener(ProfileViewController controller, int kind) { this.kind = kind; this.controller = controller; }

    @Override
    public void onActivityResult(Object result) {
        Uri finalCroppedUri;
        switch (this.kind) {
            case 0: {
            ActivityResult result2 = (ActivityResult) result;
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // -1 is RESULT_OK; in this branch, cancellation and all other codes end silently,
            // unlike the other branch.
            if (result2.getResultCode() == -1) {
                Intent intent = result2.getData();
                Uri croppedUri = intent != null ? (Uri) intent.getParcelableExtra("cropped_bitmap_uri") : null;
                if (croppedUri != null) {
                    AppUtils.showToast(controller, "正在上传背景…", 1500L, MessageType.INFO);
                    // hasPendingScroll guards against a second upload: it is set before the
                    // launch, so a result that arrives while it is true shows the toast but starts
                    // nothing. A null user id launches nothing and leaves the flag false.
                    if (!controller.hasPendingScroll) {
                        String sender_id = AppUtils.getUserId(controller);
                        if (sender_id != null) {
                            controller.hasPendingScroll = true;
                            // Launched in the lifecycle scope, so the coroutine is cancelled when
                            // the activity's lifecycle is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemHandler(controller, sender_id, croppedUri, null));
                        }
                    }
                }
            }
            return;
        }
        default: {
        ActivityResult result3 = (ActivityResult) result;
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        int resultCode = result3.getResultCode();
        // An OK result without a uri does nothing; code 0, a cancellation, shows an info toast;
        // any other code is ignored.
        if (resultCode == -1) {
            Intent data = result3.getData();
            if (data != null) {
                finalCroppedUri = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
            } else {
                finalCroppedUri = null;
            }
            if (finalCroppedUri != null) {
                FollowerAdapter profileAdapterHolder = controller.profileAdapter;
                if (profileAdapterHolder != null) {
                    ProfileHeaderView fragment = profileAdapterHolder.headerView;
                    if (fragment != null) {
                        // The header's fullscreen dialog is dismissed and its reference cleared
                        // before the upload, so the header does not keep a dismissed dialog.
                        Dialog dialog = fragment.fullscreenDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        fragment.fullscreenDialog = null;
                    }
                    AppUtils.showToast(controller, "头像将在审核通过后替换", 1500L, MessageType.INFO);
                    // The toast appears first; the upload block then runs on the main dispatcher
                    // inside the lifecycle scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UploadPortraitBlock(controller, finalCroppedUri, null));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    throw null;
                }
            }
        } else if (resultCode == 0) {
            AppUtils.showToast(controller, "图片裁剪已取消", 700L, MessageType.INFO);
        }
        return;
    }
    }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View unusedView, WindowInsetsCompat windowInsets) {
        ProfileViewController controller = this.controller;
        int initial = ProfileViewController.initialValue;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(unusedView, "<unused var>");
        // Uses only the top value of inset type 1; the left, right and bottom padding of the root
        // layout are set to 0.
        int top = windowInsets.getInsets(1).top;
        View view = controller.rootLayout;
        if (view != null) {
            // setPadding is skipped when the top padding already matches. The insets are returned
            // unconsumed, so child views still receive them.
            if (view.getPaddingTop() != top) {
                View view2 = controller.rootLayout;
                if (view2 != null) {
                    view2.setPadding(0, top, 0, 0);
                    return windowInsets;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                throw null;
            }
            return windowInsets;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
        throw null;
    }
}

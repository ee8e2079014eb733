/*
 * Routes many unrelated Android and Kotlin callbacks through one class. An int kind chosen at
 * construction picks the branch, and an Object target supplies the screen or view that branch acts
 * on. The creator registers the instance as whichever callback interface it needs, and each method
 * casts target to the type its branch expects, so a wrong kind and target pairing fails with a
 * ClassCastException only when the callback fires. Most activity-result branches share one path:
 * check for RESULT_OK, read the cropped_bitmap_uri extra, load a Bitmap, update the controller's
 * fields and views, then start an upload or a refresh. Scan results, Boolean results, follow and
 * bind callbacks, IME content commits and window insets each take their own short path, and
 * checked exceptions in onActivityResult are rethrown unchecked.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import app.text.match.StringUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.bcp.LambdaDispatcher;

import app.comment.actions.ThumbnailPreviewCoroutine;


import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputContentInfo;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LifecycleOwnerKt;


import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Onboarding.InterestSelectionActivity;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;


import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import app.ui3.ProfileHeaderView;
import app.ui3.FollowerHeaderHolder;

import app.settings.BindResultRunnable;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import androidx.activity.result.ActivityResultCallback;
import com.bumptech.glide.load.model.Headers;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import android.widget.ImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import com.bumptech.glide.load.model.GlideUrl;

import app.emoji.EmojiPanelLayout;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.PendingItem;
import app.campus.PostApi;

import com.journeyapps.barcodescanner.ScanIntentResult;

import app.dongtai.detail.ThumbnailPreviewAction;

import app.collections.MapUtils;

import androidx.core.graphics.Insets;



/**
 * Shared callback object; {@code kind} selects which captured target and behaviour is used.
 */
public final class ResultDispatcher implements OnApplyWindowInsetsListener, ActivityResultCallback, Function4, Headers, OnOutsidePhotoTapListener, InputConnectionCompat.OnCommitContentListener {
    /**
     * Picks the branch in onActivityResult, confirm and onApplyWindowInsets; getHeaders,
     * onOutsidePhotoTap, onCreate and onCommitContent never read it. It is final, so an instance
     * keeps one behaviour for its whole life.
     */
    public final int kind;
    /**
     * The object every branch acts on. It is cast at call time to the type the chosen kind or
     * method expects, so it must match kind when the instance is built.
     */
    public final Object target;

    /**
     * Stores both values without any check; a mismatch between kind and target only surfaces
     * later, as a failed cast inside the callback.
     */
    public ResultDispatcher(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    /** Kind 21: the rewritten URL keeps the headers of the source URL. */
    @Override
    public Map<String, String> getHeaders() {
        // This method ignores kind, so any instance used as Headers must carry a GlideUrl as its
        // target.
        GlideUrl source = (GlideUrl) this.target;
        Intrinsics.checkNotNullParameter(source, "$model");
        return source.getHeaders();
    }

    /** Kind 22: a tap outside the photo closes the preview through the supplier. */
    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        ((Function0) this.target).invoke();
    }

    /**
     * Receives launcher results. Depending on kind, obj is an ActivityResult, a ScanIntentResult
     * or a Boolean. Kinds 3 to 11, 14, 15, 16 and 18 have their own branches, and any other kind
     * reaches default, which casts obj to Boolean and target to AppPhotoPickerActivity.
     */
    @Override
    public void onActivityResult(Object obj) {
        // The whole switch sits in one try so that checked exceptions from openInputStream and
        // getBitmap can leave this callback, which declares none, through sneakyThrow.
        try {
            // Empty-string fallback for scan contents, used only by kind 10.
            String str = "";
            // Stays null unless kind 6 or 7 reads the extra into it; kind 16 relies on it still
            // being null as the fallback when the result carries no data.
            Uri uri = null;
            Object target = this.target;
            switch (this.kind) {
                case 3: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = BcptalkController.STABILITY;
                    BcptalkController controller = (BcptalkController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // Cleared before the result code is checked, so a cancelled or failed crop
                    // also ends the picking state.
                    controller.isPickingImage = false;
                    // -1 is Activity.RESULT_OK. Any other code, a missing data intent or a missing
                    // extra falls through to the return with nothing else changed.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                // This branch decodes the stream itself instead of using
                                // MediaStore; a null stream from the resolver skips the rest of
                                // the branch.
                                InputStream stream = controller.getContentResolver()
                                        .openInputStream(parcelableExtra);
                                if (stream != null) {
                                    Bitmap bitmap;
                                    try {
                                        bitmap = BitmapFactory.decodeStream(stream);
                                    } catch (Throwable e) {
                                        // On a decode failure, the stream and the thrown error are
                                        // handed to the same helper used on success before the
                                        // error propagates to the outer catch.
                                        try {
                                            throw e;
                                        } finally {
                                            com.bumptech.glide.b_2.h(stream, e);
                                        }
                                    }
                                    // Reached only after a successful decode, with null in place
                                    // of an error.
                                    com.bumptech.glide.b_2.h(stream, null);
                                    // decodeStream returns null for data it cannot decode, and
                                    // then no flag, toast or upload happens.
                                    if (bitmap != null) {
                                        // Set before the upload is launched, so the flag is
                                        // already true when the background job starts.
                                        controller.uploadPending = true;
                                        AppUtils.showToast(controller,
                                                "\u4e0a\u4f20\u4e2d\uff0c\u5ba1\u6838\u5b8c\u81ea\u52a8\u66ff\u6362",
                                                1500L, MessageType.INFO);
                                        // The upload block runs on Dispatchers.IO inside the
                                        // controller's lifecycle scope, so it is cancelled when
                                        // that lifecycle is destroyed.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), Dispatchers.getIO(), CoroutineStart.DEFAULT, CoroutineBlocks.bcpBackgroundUpload(bitmap, controller));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                case 4: {
                    // Kinds 4, 5, 8, 9 and 11 follow the same steps for a comment image and differ
                    // only in controller type and in the job that finally receives the bitmap.
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = CourseDetailPViewController.STABILITY;
                    CourseDetailPViewController controller = (CourseDetailPViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                // getBitmap reads and decodes the image synchronously on the
                                // calling thread; an unreadable URI throws and leaves through
                                // sneakyThrow.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(),
                                        parcelableExtra);
                                // Each of the four reads goes back to the field and throws
                                // UninitializedPropertyAccessException if commentInputView was
                                // never set, so the input view must exist before a crop result
                                // arrives.
                                CommentInputView inputView = controller.commentInputView;
                                if (inputView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView.getThumbnailImageView().setImageBitmap(bitmap);
                                CommentInputView inputView2 = controller.commentInputView;
                                if (inputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                // 0 is View.VISIBLE and 8 is View.GONE. The thumbnail and its
                                // remove button become visible and the image button is hidden.
                                inputView2.getThumbnailImageView().setVisibility(0);
                                CommentInputView inputView3 = controller.commentInputView;
                                if (inputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView3.getRemoveThumbnailButton().setVisibility(0);
                                CommentInputView inputView4 = controller.commentInputView;
                                if (inputView4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView4.getImageButton().setVisibility(8);
                                // Called only after all four view updates, with the same bitmap
                                // that the thumbnail now shows.
                                app.comment.actions.SetThumbnailCoroutineKt.setThumbnailCoroutine(bitmap, controller);
                            }
                        }
                    }
                    return;
                }
                case 5: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = CourseDetailTViewController.STABILITY;
                    CourseDetailTViewController controller = (CourseDetailTViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(),
                                        parcelableExtra);
                                CommentInputView inputView = controller.commentInputView;
                                if (inputView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView.getThumbnailImageView().setImageBitmap(bitmap);
                                CommentInputView inputView2 = controller.commentInputView;
                                if (inputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView2.getThumbnailImageView().setVisibility(0);
                                CommentInputView inputView3 = controller.commentInputView;
                                if (inputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView3.getRemoveThumbnailButton().setVisibility(0);
                                CommentInputView inputView4 = controller.commentInputView;
                                if (inputView4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView4.getImageButton().setVisibility(8);
                                // The preview class shows the thumbnail again and starts the upload in the controller's scope.
                                new ThumbnailPreviewCoroutine(bitmap, controller).run();
                            }
                        }
                    }
                    return;
                }
                case 6: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = CysaLorPEditViewController.STABILITY;
                    CysaLorPEditViewController controller = (CysaLorPEditViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            // With no data intent, uri stays null and the branch ends without
                            // touching the image list.
                            uri = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                        }
                        if (uri != null) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(), uri);
                            // The index must lie between 0 and size minus 1. For example, index 2
                            // with three images updates the third entry, while -1, or 3 with three
                            // images, leaves the list unchanged and the bitmap unused.
                            int index = controller.selectedImageIndex;
                            if (index >= 0) {
                                ArrayList images = controller.imageList;
                                if (index < images.size()) {
                                    // The map returned by toMutableMap receives the bitmap under
                                    // url, a cropped flag, the bitmap's pixel width and height and
                                    // an empty addr. It is then written back at the same index
                                    // with images.set.
                                    Map map = MapUtils.toMutableMap((Map) images.get(controller.selectedImageIndex));
                                    Intrinsics.checkNotNull(bitmap);
                                    map.put("url", bitmap);
                                    map.put("cropped", Boolean.TRUE);
                                    map.put("width", bitmap.getWidth());
                                    map.put("height", bitmap.getHeight());
                                    map.put("addr", "");
                                    images.set(controller.selectedImageIndex, map);
                                    // The three calls run only after images.set, so each of them
                                    // reads the updated entry.
                                    controller.refreshThumbnails();
                                    controller.populateThumbnailStrip();
                                    controller.showPreview();
                                }
                            }
                        }
                    }
                    return;
                }
                case 7: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = DongtaiPEditViewController.STABILITY;
                    DongtaiPEditViewController controller = (DongtaiPEditViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            uri = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                        }
                        if (uri != null) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(), uri);
                            // Same update as kind 6, keyed by previewIndex into selectedImages,
                            // with the same range check from 0 to size minus 1.
                            int index = controller.previewIndex;
                            if (index >= 0) {
                                ArrayList images = controller.selectedImages;
                                if (index < images.size()) {
                                    Map map = MapUtils.toMutableMap((Map) images.get(controller.previewIndex));
                                    Intrinsics.checkNotNull(bitmap);
                                    map.put("url", bitmap);
                                    map.put("cropped", Boolean.TRUE);
                                    map.put("width", bitmap.getWidth());
                                    map.put("height", bitmap.getHeight());
                                    map.put("addr", "");
                                    images.set(controller.previewIndex, map);
                                    // As in kind 6, the refresh and preview calls follow the
                                    // write-back so they see the cropped bitmap.
                                    controller.refreshThumbnails();
                                    controller.rebuildPreviewThumbnails();
                                    controller.showPreviewImage();
                                }
                            }
                        }
                    }
                    return;
                }
                case 8: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = DongtaiDetailPViewController.STABILITY;
                    DongtaiDetailPViewController controller = (DongtaiDetailPViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(),
                                        parcelableExtra);
                                CommentInputView inputView = controller.commentInputView;
                                if (inputView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView.getThumbnailImageView().setImageBitmap(bitmap);
                                CommentInputView inputView2 = controller.commentInputView;
                                if (inputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView2.getThumbnailImageView().setVisibility(0);
                                CommentInputView inputView3 = controller.commentInputView;
                                if (inputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView3.getRemoveThumbnailButton().setVisibility(0);
                                CommentInputView inputView4 = controller.commentInputView;
                                if (inputView4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView4.getImageButton().setVisibility(8);
                                // The preview action shows the thumbnail again and starts the upload in the controller's scope.
                                new ThumbnailPreviewAction(bitmap, controller).invoke();
                            }
                        }
                    }
                    return;
                }
                case 9: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = DongtaiDetailTViewController.STABILITY;
                    DongtaiDetailTViewController controller = (DongtaiDetailTViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(),
                                        parcelableExtra);
                                CommentInputView inputView = controller.commentInputView;
                                if (inputView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView.getThumbnailImageView().setImageBitmap(bitmap);
                                CommentInputView inputView2 = controller.commentInputView;
                                if (inputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView2.getThumbnailImageView().setVisibility(0);
                                CommentInputView inputView3 = controller.commentInputView;
                                if (inputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView3.getRemoveThumbnailButton().setVisibility(0);
                                CommentInputView inputView4 = controller.commentInputView;
                                if (inputView4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView4.getImageButton().setVisibility(8);
                                // Runs after the input view shows the thumbnail; the bitmap goes
                                // to the attach job together with the controller.
                                app.comments.AttachThumbnailJobKt.attachThumbnail(bitmap, controller);
                            }
                        }
                    }
                    return;
                }
                case 10: {
                    ScanIntentResult scanResultEvent = (ScanIntentResult) obj;
                    int i11 = CampusOnsiteActivity.defaultCode;
                    CampusOnsiteActivity campusOnsiteActivity = (CampusOnsiteActivity) target;
                    Intrinsics.checkNotNullParameter(campusOnsiteActivity, "this$0");
                    // The scan result is discarded unless the session is still valid; nothing is
                    // reported in that case.
                    if (campusOnsiteActivity.isSessionValid()) {
                        // web must have been initialised before a scan completes, otherwise this
                        // throws.
                        WebView webView = campusOnsiteActivity.web;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("web");
                            throw null;
                        }
                        String str2 = scanResultEvent.getContents();
                        // Null contents become the empty string, and the value goes through
                        // JsonObject.quote before it is placed in the script.
                        webView.evaluateJavascript("window.campusOnsiteScanResult(" + app.json.JsonObject.quote(str2 != null ? str2 : str) + ")",
                                null);
                    }
                    return;
                }
                case 11: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = HuatiDetailTViewController.STABILITY;
                    HuatiDetailTViewController controller = (HuatiDetailTViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(controller.getContentResolver(),
                                        parcelableExtra);
                                CommentInputView inputView = controller.commentInputView;
                                if (inputView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView.getThumbnailImageView().setImageBitmap(bitmap);
                                CommentInputView inputView2 = controller.commentInputView;
                                if (inputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView2.getThumbnailImageView().setVisibility(0);
                                CommentInputView inputView3 = controller.commentInputView;
                                if (inputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView3.getRemoveThumbnailButton().setVisibility(0);
                                CommentInputView inputView4 = controller.commentInputView;
                                if (inputView4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                inputView4.getImageButton().setVisibility(8);
                                // Shows the thumbnail again and starts the comment image upload in the controller's scope.
                                app.callbacks2.SetThumbnailCoroutineKt.setThumbnailCoroutine(controller, bitmap);
                            }
                        }
                    }
                    return;
                }
                case 14: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = EditNtCoverBgViewController.DEFAULT_CODE;
                    EditNtCoverBgViewController controller = (EditNtCoverBgViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            if (parcelableExtra != null) {
                                InputStream stream = controller.getContentResolver()
                                        .openInputStream(parcelableExtra);
                                // bitmap stays null when the resolver returns no stream, and the
                                // null check below then skips every update.
                                Bitmap bitmap;
                                if (stream != null) {
                                    try {
                                        bitmap = BitmapFactory.decodeStream(stream);
                                    } catch (Throwable e) {
                                        try {
                                            throw e;
                                        } finally {
                                            com.bumptech.glide.b_2.h(stream, e);
                                        }
                                    }
                                    com.bumptech.glide.b_2.h(stream, null);
                                } else {
                                    bitmap = null;
                                }
                                if (bitmap != null) {
                                    // All selection fields are set before the first refresh. "-1"
                                    // as the picked id goes together with the custom-cover lock
                                    // for a picked bitmap.
                                    controller.pendingSave = true;
                                    controller.coverBitmap = bitmap;
                                    controller.hasChanged = true;
                                    controller.nickName = "-1";
                                    controller.refreshAdapter();
                                    // A second refresh follows so the upload state is shown on
                                    // top of the new selection before the background upload
                                    // starts.
                                    controller.uploading = true;
                                    controller.refreshAdapter();
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), Dispatchers.getIO(), CoroutineStart.DEFAULT, CoroutineBlocks.ntCoverBgUpload(bitmap, controller));
                                }
                            }
                        }
                    }
                    return;
                }
                case 15: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = ProfileCoverEditor.STABILITY;
                    ProfileCoverEditor editor = (ProfileCoverEditor) target;
                    Intrinsics.checkNotNullParameter(editor, "this$0");
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri parcelableExtra = (Uri) data.getParcelableExtra("cropped_bitmap_uri");
                            // finishing makes this branch act at most once: a second result, after
                            // finish has been requested, is ignored.
                            if (parcelableExtra != null && !editor.finishing) {
                                editor.finishing = true;
                                // Incremented once for each accepted result, alongside setting
                                // finishing.
                                editor.refreshCount++;
                                // Only the cropped URI is passed back to this editor's caller,
                                // under the same extra key, with RESULT_OK.
                                editor.setResult(-1, new Intent().putExtra("cropped_bitmap_uri", parcelableExtra));
                                editor.finish();
                            }
                        }
                    }
                    return;
                }
                case 16: {
                    ActivityResult result = (ActivityResult) obj;
                    int i10 = SettingsViewController.NO_FLAG;
                    Activity activity = (SettingsViewController) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intent data = result.getData();
                    // When data is null the fallback is uri, still null here, so the condition
                    // fails. Otherwise the extra must be present, and the whole received intent,
                    // not a new one, becomes this activity's result.
                    if (result.getResultCode() == -1 && (data != null ? (Uri) data.getParcelableExtra("cropped_bitmap_uri") : uri) != null) {
                        activity.setResult(-1, data);
                        activity.finish();
                    }
                    return;
                }
                case 18: {
                    ScanIntentResult scanResultEvent2 = (ScanIntentResult) obj;
                    int i12 = VoucherActivity.STABILITY;
                    VoucherActivity voucherActivity = (VoucherActivity) target;
                    Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                    String str3 = scanResultEvent2.getContents();
                    // Cleared before the access check, so scanning resets even when access is
                    // denied.
                    voucherActivity.scanning = false;
                    if (voucherActivity.checkAccess()) {
                        // Null or blank contents take the else branch. Anything else is trimmed
                        // and stored in pendingScan before any handling.
                        if (str3 != null && !StringUtils.isBlank(str3)) {
                            String obj3 = StringUtils.trim(str3).toString();
                            voucherActivity.pendingScan = obj3;
                            boolean resumed = voucherActivity.resumed;
                            // The code is handled at once only when the activity is resumed and
                            // not busy; pendingScan is cleared first so the same code is not also
                            // left queued. Otherwise the trimmed code stays in pendingScan.
                            if (resumed && !voucherActivity.busy && resumed && obj3 != null) {
                                voucherActivity.pendingScan = null;
                                voucherActivity.handleScanCode(obj3);
                            }
                        } else {
                            // The status message is stored even while the activity is paused, but
                            // the prompt is shown only when it is resumed.
                            voucherActivity.statusMessage = "\u672a\u53d6\u5f97\u626b\u7801\u7ed3\u679c\uff0c\u8bf7\u91cd\u65b0\u626b\u7801\u6216\u624b\u52a8\u8f93\u5165\u5151\u6362\u7801\u3002";
                            if (voucherActivity.resumed) {
                                voucherActivity.showScanPrompt();
                            }
                        }
                    }
                    return;
                }
                default: {
                    // Unboxing throws NullPointerException if obj is null.
                    Boolean bool = (Boolean) obj;
                    AppPhotoPickerActivity activity = (AppPhotoPickerActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // true launches the album load in the activity's lifecycle scope with no extra
                    // context, so it runs on that scope's main-thread dispatcher. false sets
                    // result 0 (RESULT_CANCELED) and finishes.
                    if (bool) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, CoroutineBlocks.albumLoad(activity));
                    } else {
                        activity.setResult(0);
                        activity.finish();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only ends the path for the compiler.
            // Unchecked exceptions pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores both kind and the Bundle; the target must be an InterestSelectionActivity.
     */
    public void onCreate(Bundle bundle) {
        int i10 = InterestSelectionActivity.DEFAULT_INT;
        InterestSelectionActivity interestSelectionActivity = (InterestSelectionActivity) this.target;
        Intrinsics.checkNotNullParameter(interestSelectionActivity, "this$0");
        interestSelectionActivity.checkAndRedirect();
    }

    /**
     * Entry point for Kotlin's Function4. It delegates to confirm and returns Unit, since a Kotlin
     * caller expects a value back.
     */
    @Override
    public Object invoke(Object first, Object second, Object third, Object fourth) {
        confirm(first, second, third, fourth);
        return Unit.INSTANCE;
    }

    /**
     * kind 13 handles a follow action from a follower header, and every other kind treats the four
     * arguments as a bind result. Arguments are cast by position, so the caller's order must
     * match.
     */
    public void confirm(Object first, Object second, Object third, Object fourth) {
        Object target = this.target;
        switch (kind) {
            case 13: {
                int intValue = (Integer) first;
                ((Integer) second).getClass();
                String message2 = (String) third;
                ((Integer) fourth).getClass();
                FollowerHeaderHolder holder = (FollowerHeaderHolder) target;
                Intrinsics.checkNotNullParameter(message2, "<unused var>");
                ProfileViewController controller = holder.controller;
                // The flag is set and the follow button is disabled before the request is sent, so
                // a second call while it is set does nothing. Nothing in this method clears either
                // of them.
                if (!controller.hasPendingLoad) {
                    controller.hasPendingLoad = true;
                    ProfileHeaderView profileHeaderView = holder.adapter.headerView;
                    // Without a header view, the button update is skipped but the request is still
                    // sent.
                    if (profileHeaderView != null) {
                        profileHeaderView.setGuanzhuButtonEnabled(false);
                    }
                    // The first argument is passed on as the int parameter of the follow request,
                    // together with the controller's targetUid.
                    PostApi.followUser(controller, controller.targetUid, intValue, new LambdaDispatcher(23, holder));
                }
                return;
            }
            default: {
                // Unboxing fails with NullPointerException if the first or fourth argument is
                // null.
                boolean booleanValue = (Boolean) first;
                String message = (String) second;
                PendingItem pendingItem = (PendingItem) third;
                boolean booleanValue2 = (Boolean) fourth;
                int i10 = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController controller = (WeChatRewardBindViewController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(message, "message");
                // runOnUiThread runs the runnable immediately when already on the UI thread and
                // posts it otherwise, so this result may be delivered from any thread.
                controller.runOnUiThread(new BindResultRunnable(booleanValue, controller, message, booleanValue2, pendingItem));
                return;
            }
        }
    }

    /**
     * Converts an IME content commit into a ContentInfoCompat and offers it to the target
     * AppCompatEditText. It returns true only when everything is consumed and ignores kind.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i10, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // Flag 1 asks for read permission on the content URI before it is passed on
        if (sdkInt >= 25 && (i10 & 1) != 0) {
            try {
                // If the permission request throws, the commit is rejected with false and nothing
                // is offered to the view.
                inputContentInfoCompat.requestPermission();
            } catch (Exception e10) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e10);
                return handled;
            }
            InputContentInfo info = (InputContentInfo) inputContentInfoCompat.unwrap();
            // The caller's Bundle is copied rather than changed, and a null one is replaced by a
            // new empty Bundle.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            // The platform InputContentInfo is stored in the extras under the androidx key before
            // the payload is built.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        InputContentInfoCompat contentInfoImpl = inputContentInfoCompat;
        // A single ClipData item holding the content URI, labelled with the content's description.
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(contentInfoImpl.getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD; the builder picks the platform class on
        // API 31 and above.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        // The link URI is copied as given and may be null.
        builder.setLinkUri(contentInfoImpl.getLinkUri());
        builder.setExtras(bundle);
        ContentInfoCompat payload = builder.build();
        // performReceiveContent returns the part that was not consumed. null means everything was
        // taken, and any remainder leaves handled false.
        if (ViewCompat.performReceiveContent((AppCompatEditText) this.target, payload) == null) {
            handled = true;
        }
        return handled;
    }

    /**
     * kind 1 tracks IME visibility for the emoji panel. Any other kind sizes a BcpeditController
     * top bar view for the system bars.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat x) {
        Object target = this.target;
        switch (kind) {
            case 1: {
                EmojiPanelLayout panel = (EmojiPanelLayout) target;
                Intrinsics.checkNotNullParameter(v, "<unused var>");
                // Type mask 8 is WindowInsetsCompat.Type.ime(). The flag is stored before
                // syncPanelWithIme, so the sync reads the new state.
                panel.imeVisible = x.isVisible(8);
                panel.syncPanelWithIme();
                // Insets are returned unconsumed, so child views still receive them.
                return x;
            }
            default: {
                int i10 = BcpeditController.DEFAULT_INDEX;
                AppCompatActivity bcpeditController = (BcpeditController) target;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                Intrinsics.checkNotNullParameter(v, "v");
                // Mask 7 combines status bars, navigation bars and the caption bar; only the top
                // value is used.
                Insets insets = x.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                int top = insets.top;
                // Only the top padding changes; left, right and bottom keep their current values.
                v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // Height is 44 dp converted to pixels and truncated, plus the top inset. With
                // density 2.625 and a 63 px inset, 44 × 2.625 = 115.5 becomes 115, so the height
                // is 178 px.
                layoutParams.height = (int)(44 * bcpeditController.getResources().getDisplayMetrics().density) + top;
                // Setting the params again is what applies the new height to the view.
                v.setLayoutParams(layoutParams);
                return x;
            }
        }
    }

    // Rethrows checked exceptions without declaring them on the callback method
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        // Callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}

/*
 * Handles taps on the comment composer's controls and acts on the owning CommentInputView's shared
 * state. The kind passed at construction picks what a tap does. Kinds 0 and 1 dismiss the
 * image-pick listener if one is set, kind 2 validates and sends the draft, and any other kind
 * clears the selected image. Sending reads the pending images, the thumbnail and the input field.
 * It then either submits the text directly or hands an ActionTask to an upload coroutine tied to
 * the activity's lifecycle.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import app.bcp.ActionTask;
import app.campus.AppUtils;
import app.campus.BlankTextUtil;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind is fixed per instance and picks the branch in onClick, so one class serves several
 * controls.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final CommentInputView owner;

    public ActionClickListener(int i, CommentInputView commentInputView) {
        this.kind = i;
        this.owner = commentInputView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                Dismissible dismissible = inputView.imagePickListener;
                if (dismissible != null) {
                    dismissible.dismiss();
                }
                break;
            }
            case 1: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                Dismissible dismissible = inputView.imagePickListener;
                if (dismissible != null) {
                    dismissible.dismiss();
                }
                break;
            }
            case 2: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                // Both flags block a send. isSending is raised below before an image upload
                // starts, so repeated taps during an upload are ignored.
                if (!inputView.isSending && !inputView.isLocked) {
                    // Nothing is sent while a pending image is still uploading.
                    Iterator it = inputView.pendingImages.iterator();
                    // Returns silently on the first item whose uploadInfo is null. An empty list
                    // passes, so text-only sends continue.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (((PendingImageItem) it.next()).uploadInfo == null) {
                            return;
                        }
                    }
                    String trim = StringsKt.trim(inputView.inputField.getText().toString()).toString();
                    ImageView imageView = inputView.thumbnailView;
                    boolean multiImage = inputView.maxImages > 1;
                    ArrayList<PendingImageItem> arrayList = inputView.pendingImages;
                    boolean restoreVisibility = false;
                    // Multi-image mode (maxImages above 1) counts any pending item. Single-image
                    // mode needs the thumbnail visible (0) and holding a BitmapDrawable with a
                    // bitmap, so a hidden thumbnail counts as no image.
                    boolean hasImage = multiImage ? !arrayList.isEmpty() : imageView.getVisibility() == 0 && (imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null) != null;
                    // Only single-image mode passes a bitmap on. In multi-image mode it stays null
                    // and the images come from pendingImages.
                    Bitmap bitmap = (!hasImage || multiImage) ? null : imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
                    // A draft is rejected only when the trimmed text is invisible-only and there
                    // is no image; the toast wording depends on showImageOption.
                    if (BlankTextUtil.isInvisibleOnly(trim) && !hasImage) {
                        Context context = inputView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        AppUtils.showToast(context, inputView.showImageOption ? "请输入文字或选择图片" : "请输入内容", 700L, MessageType.INFO);
                    } else {
                        kotlin.jvm.functions.Function0 supplier = inputView.shouldBeginSend;
                        // A set shouldBeginSend can veto the send by returning false, and it only
                        // sees drafts that passed validation.
                        if (supplier != null && !((Boolean) supplier.invoke()).booleanValue()) {
                            return;
                        }
                        if (hasImage) {
                            ActionTask helloConstructor = new ActionTask(inputView, trim, bitmap, 10);
                            Context context2 = inputView.getContext();
                            AppCompatActivity activity = context2 instanceof AppCompatActivity ? (AppCompatActivity) context2 : null;
                            // Without an AppCompatActivity there is no lifecycle scope, so the
                            // task runs at once with no overlay, no isSending flag and no hiding.
                            if (activity == null) {
                                helloConstructor.invoke();
                            } else {
                                HttpUploadCallback showLoadingOverlay = AppUtils.showLoadingOverlay(activity, "上传");
                                inputView.isSending = true;
                                inputView.updateSendEnabled();
                                if (!inputView.isEditingComment) {
                                    restoreVisibility = true;
                                }
                                // Read before the view is hidden, so the coroutine gets the
                                // original visibility to restore rather than 4.
                                int visibility = inputView.getVisibility();
                                // When an existing comment is being edited, the view and keyboard
                                // stay up and restoreVisibility stays false.
                                if (!inputView.isEditingComment) {
                                    inputView.hideKeyboard();
                                    inputView.setVisibility(4);
                                }
                                // Only one draftHandler job is kept; the previous one is cancelled
                                // before it is replaced.
                                kotlinx.coroutines.Job completableJob = inputView.draftHandler;
                                if (completableJob != null) {
                                    completableJob.cancel(null);
                                }
                                inputView.draftHandler = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, UploadTimeoutCoroutineKt.uploadTimeout(inputView, activity, showLoadingOverlay, restoreVisibility, visibility, helloConstructor));
                            }
                        } else {
                            // Text-only drafts skip the overlay and the coroutine; bitmap is null
                            // here.
                            inputView.submit(trim, bitmap);
                        }
                    }
                }
                break;
            }
            default: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                // Any kind other than 0, 1 or 2 clears the selected image.
                inputView.setSelectedImage(null);
                break;
            }
        }
    }
}

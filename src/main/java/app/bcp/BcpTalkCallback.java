/*
 * Holds one BcptalkController and runs one of seven handlers picked by kind. The handlers resolve
 * display text, turn async results into UI-thread tasks, launch a background crop, queue picked
 * images for upload, read changealert from responses and show a reference-text overlay. They read
 * and write the controller's fields directly, including the crop and picker flags and the comment
 * input view, so those fields must be initialised before the matching kind is invoked. An
 * uninitialised launcher or input view throws.
 */
package app.bcp;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.campus.AppUtils;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.PendingImageItem;
import app.pages.DispatchRunnable;
import app.lanvivik.ReferenceTextOverlay;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.utils.ImageCrop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BcpTalkCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final BcptalkController controller;

    public BcpTalkCallback(BcptalkController controller, int n) {
        this.kind = n;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object object) {
        BcptalkController bcptalkController = this.controller;
        switch (this.kind) {
            default: {
                String string = (String)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                Intrinsics.checkNotNullParameter(string, "raw");
                // When resolveDisplayText yields null, the raw text is returned unchanged, so this
                // branch never returns null.
                String resolved = BcptalkController.resolveDisplayText(string);
                return resolved != null ? resolved : string;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                // The result is passed through untouched, with mode 6, to a DispatchRunnable on
                // the UI thread.
                bcptalkController.runOnUiThread(new DispatchRunnable(result, 6, bcptalkController));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Uri uri = (Uri)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                // Both flags are set before the launcher is checked, so they stay true even when
                // the launcher is uninitialised and this branch throws.
                bcptalkController.bgCropPending = true;
                bcptalkController.openedExternalPage = true;
                DisplayMetrics displayMetrics = bcptalkController.getResources().getDisplayMetrics();
                float f = displayMetrics.widthPixels;
                // The status-bar height comes from the system dimen. When the identifier is not
                // found (0), it counts as 0 pixels.
                int n4 = bcptalkController.getResources().getIdentifier("status_bar_height", "dimen", "android");
                float f2 = n4 > 0 ? (float)bcptalkController.getResources().getDimensionPixelSize(n4) : 0.0f;
                // The crop ratio is the screen width over the usable height, passed through
                // M4.d_2.v with 1.0f. For a 1080×2400 screen with a 96-pixel status bar, the
                // usable height is 2304.
                float f3 = f / M4.d_2.v((float)displayMetrics.heightPixels - f2, 1.0f);
                ActivityResultLauncher c2 = bcptalkController.bcpBgCropLauncher;
                if (c2 == null) {
                    // bcpBgCropLauncher must be registered before any URI reaches this branch.
                    // Otherwise an UninitializedPropertyAccessException is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("bcpBgCropLauncher");
                    throw null;
                }
                uri.toString();
                Intent intent = new Intent(bcptalkController, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", f3);
                intent.putExtra("crop_min_frame_size", 0.75f);
                c2.launch(intent);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                List list = (List)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                Intrinsics.checkNotNullParameter(list, "uris");
                // An empty pick returns before the pending flag is touched, so a cancelled picker
                // leaves imagePickerPending as it was.
                if (list.isEmpty()) return kotlin.Unit.INSTANCE;
                // The pending flag is read and cleared in one step, so onImagePickerReturned runs
                // only for the first non-empty return after a request.
                boolean bl = bcptalkController.imagePickerPending;
                bcptalkController.imagePickerPending = false;
                if (bl) {
                    bcptalkController.imagePickerReturned = true;
                    bcptalkController.onImagePickerReturned();
                }
                bl = bcptalkController.isBusy();
                if (bl) return kotlin.Unit.INSTANCE;
                if (bcptalkController.closing) return kotlin.Unit.INSTANCE;
                if (bcptalkController.isFinishing()) return kotlin.Unit.INSTANCE;
                if (bcptalkController.isDestroyed()) return kotlin.Unit.INSTANCE;
                if (list.isEmpty()) return kotlin.Unit.INSTANCE;
                // Images are attached only when ownerUserId equals the current user id. Otherwise
                // the selection is dropped without any message.
                if (!Intrinsics.areEqual(bcptalkController.ownerUserId, AppUtils.getUserId(bcptalkController))) return kotlin.Unit.INSTANCE;
                CommentInputView commentInputView = bcptalkController.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                List list2;
                int n6 = list.size();
                // A locked input, or one allowing a single image, yields an empty id list, so no
                // placeholders are added and no upload coroutine starts.
                if (!commentInputView.isLocked && commentInputView.maxImages > 1) {
                    // One placeholder per picked image, limited to the free slots
                    kotlin.ranges.IntProgression intRange = M4.d_2.l0(0, M4.d_2.y(n6, 0, commentInputView.getRemainingSlots()));
                    ArrayList<PendingImageItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(intRange, 10));
                    Iterator iterator = intRange.iterator();
                    while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                        ((kotlin.collections.IntIterator) iterator).nextInt();
                        String obj = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
                        arrayList.add(new PendingImageItem(obj, null));
                    }
                    // Placeholders are added and the upload info and thumbnails refreshed before
                    // any upload, so empty slots appear at once.
                    commentInputView.pendingImages.addAll(arrayList);
                    commentInputView.syncImageUploadInfo();
                    commentInputView.refreshThumbnails();
                    // The ids keep the placeholder order, which is how the coroutine can match
                    // each upload to its slot.
                    ArrayList<String> itemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    for (PendingImageItem item : arrayList) {
                        itemIds.add(item.itemId);
                    }
                    list2 = itemIds;
                } else {
                    list2 = kotlin.collections.EmptyList.INSTANCE;
                }
                if (!list2.isEmpty()) {
                    // The full URI list goes to the coroutine even when fewer slots were free.
                    // With 5 URIs and 3 free slots it gets 5 URIs and 3 ids. lifecycleScope
                    // cancels the job when the controller's lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(bcptalkController), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriBatchCoroutine(bcptalkController, null, list, list2));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result result = (kotlin.Result)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                Object object2 = d4.ResultShim.unbox(result);
                // The two checks below are independent. changealert becomes an int: a number is
                // truncated, a string goes through StringsKt.toIntOrNull with null giving 0, a boolean gives 1
                // or 0, and a missing or other value gives 0.
                if (!(object2 instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject)object2;
                    int n10 = 0;
                    Object changeAlert = response.n("changealert");
                    if (changeAlert != null) {
                        if (changeAlert instanceof Number) {
                            n10 = ((Number)changeAlert).intValue();
                        } else if (changeAlert instanceof String) {
                            Integer parsed = StringsKt.toIntOrNull((String)changeAlert);
                            n10 = parsed != null ? parsed : 0;
                        } else if (changeAlert instanceof Boolean) {
                            n10 = (Boolean)changeAlert ? 1 : 0;
                        }
                    }
                    // The converted changealert value and the whole response go to a CallbackTask
                    // with mode 1.
                    bcptalkController.runOnUiThread(new CallbackTask(n10, response, bcptalkController, 1));
                }
                if (d4.ResultShim.exceptionOrNull(object2) != null) {
                    // On failure only BcptalkTask mode 6 runs, without any response data.
                    bcptalkController.runOnUiThread(new BcptalkTask(bcptalkController, 6));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.Result result = (kotlin.Result)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                // The changealert conversion matches kind 2: an unparsable string stays 0. The two
                // kinds differ only in the tasks they post.
                Object object2 = d4.ResultShim.unbox(result);
                if (!(object2 instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject)object2;
                    Object object3 = jsonObject.n("changealert");
                    int n11 = 0;
                    if (object3 != null) {
                        if (object3 instanceof Number) {
                            n11 = ((Number)object3).intValue();
                        } else if (object3 instanceof String) {
                            Integer parsed = StringsKt.toIntOrNull((String)object3);
                            if (parsed != null) {
                                n11 = parsed;
                            }
                        } else if (object3 instanceof Boolean) {
                            n11 = (Boolean)object3 ? 1 : 0;
                        }
                    }
                    // Unlike kind 2, only the changealert int reaches the UI task, through
                    // BcptalkDelayedTask mode 1. The rest of the response is not used.
                    bcptalkController.runOnUiThread(new BcptalkDelayedTask(bcptalkController, n11, 1));
                }
                if (d4.ResultShim.exceptionOrNull(object2) != null) {
                    // Failure posts BcptalkTask mode 3 rather than kind 2's mode 6.
                    bcptalkController.runOnUiThread(new BcptalkTask(bcptalkController, 3));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                String string = (String)object;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                Intrinsics.checkNotNullParameter(string, "text");
                // The overlay is attached to the window's decor view. When that view is not a
                // ViewGroup, the overlay is built but never shown.
                ReferenceTextOverlay overlay = new ReferenceTextOverlay(bcptalkController);
                overlay.setReferenceText(string);
                View decorView = bcptalkController.getWindow().getDecorView();
                ViewGroup group = decorView instanceof ViewGroup ? (ViewGroup)decorView : null;
                if (group != null) {
                    overlay.show(group);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

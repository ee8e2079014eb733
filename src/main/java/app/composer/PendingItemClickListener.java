/*
 * Handles taps on one pending image in the composer: kind 0 opens a viewer and any other kind
 * removes the image. Viewing first finds the item's position in the owner's pendingImages. If
 * every image has an uploaded URL, it opens a gallery of them all. Otherwise it opens a single
 * preview from this item's URL or, failing that, from its local bitmap. Removing drops every item
 * with the same itemId, then re-syncs upload info and redraws the thumbnails.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import app.bcp.NavigationLambda;
import app.campus.ImagePreviewDialog;
import app.campus.ImageViewerDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PendingItemClickListener implements View.OnClickListener {

    public final int kind;
    public final CommentInputView owner;
    /**
     * Matched against the owner's list by itemId, not by reference.
     */
    public final PendingImageItem item;

    public PendingItemClickListener(CommentInputView commentInputView, PendingImageItem pendingImageItem, int i) {
        this.kind = i;
        this.owner = commentInputView;
        this.item = pendingImageItem;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                PendingImageItem item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                ArrayList<PendingImageItem> arrayList = inputView.pendingImages;
                Iterator<PendingImageItem> iterator = arrayList.iterator();
                // Index of the first item whose itemId matches. It is -1 when none does and is
                // then set to 0, so the viewer starts at the first image.
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (iterator.next().itemId.equals(item.itemId)) {
                        break;
                    }
                    i++;
                }
                if (i < 0) {
                    i = 0;
                }
                ArrayList<String> arrayList2 = new ArrayList<>();
                Iterator<PendingImageItem> it = arrayList.iterator();
                while (true) {
                    // Items with no URL, or whose URL normalizes to null, are skipped, so the URL
                    // list can be shorter than the item list.
                    String str = null;
                    if (!it.hasNext()) {
                        break;
                    }
                    ImageUploadInfo imageUploadInfo = it.next().uploadInfo;
                    if (imageUploadInfo != null) {
                        str = imageUploadInfo.url;
                    }
                    String normalizeImageUrl = CommentInputView.normalizeImageUrl(str);
                    if (normalizeImageUrl != null) {
                        arrayList2.add(normalizeImageUrl);
                    }
                }
                // Open the gallery only when every image has an uploaded URL.
                if (arrayList2.size() == arrayList.size() && (!arrayList2.isEmpty())) {
                    Context context = inputView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    new ImageViewerDialog(context, arrayList2, M4.d_2.y(i, 0, CollectionsKt.getLastIndex(arrayList2))).show();
                } else {
                    // Fallback when some image lacks a URL, for example 3 items with only 2
                    // uploaded. This item's normalized URL is used, and an empty one counts as
                    // missing.
                    ImageUploadInfo imageUploadInfo2 = item.uploadInfo;
                    String normalizeImageUrl2 = CommentInputView.normalizeImageUrl(imageUploadInfo2 != null ? imageUploadInfo2.url : null);
                    boolean hasUrl = true;
                    if (normalizeImageUrl2 == null || normalizeImageUrl2.length() == 0) {
                        hasUrl = false;
                    }
                    if (hasUrl) {
                        Context context2 = inputView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        new ImagePreviewDialog(context2, normalizeImageUrl2, true, 12).show();
                    } else {
                        // With neither a URL nor a bitmap, nothing opens.
                        Bitmap bitmap = item.bitmap;
                        if (bitmap != null) {
                            Context context3 = inputView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                            new ImagePreviewDialog(context3, new BitmapDrawable(inputView.getResources(), bitmap), false, 28).show();
                        }
                    }
                }
                break;
            }
            default: {
                CommentInputView inputView = this.owner;
                Intrinsics.checkNotNullParameter(inputView, "this$0");
                // Every entry sharing this itemId is removed; syncImageUploadInfo and then
                // refreshThumbnails run on the changed list.
                CollectionsKt.removeAll(inputView.pendingImages, (Function1) new NavigationLambda(this.item.itemId, 5));
                inputView.syncImageUploadInfo();
                inputView.refreshThumbnails();
                break;
            }
        }
    }
}

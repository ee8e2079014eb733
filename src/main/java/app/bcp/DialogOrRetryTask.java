/*
 * Deferred actions around image viewing and retries, chosen by the constructor used. The
 * constructor decides what the shared position, owner, url and context fields mean. The image
 * branch shows a single preview or a pager, depending on how many URLs there are. The retry branch
 * schedules a MainThreadTask on the shared main handler. The photo-tap branch hands the tap to the
 * adapter when it can and otherwise previews the full image.
 */
package app.bcp;

import android.content.Context;
import android.view.View;

import app.data.AppUtils;
import kotlin.Unit;
import app.collections.ListUtils;
import app.message.ContentAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.campus.ImagePreviewDialog;
import app.campus.ImageViewerDialog;
import app.campus.PhotoPageHolder;
import app.campus.RedPacketDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Function0 whose behaviour depends on the constructor used: 0 opens an image preview or viewer, 1
 * posts a delayed retry, 2 handles a photo tap.
 */
public final class DialogOrRetryTask implements Function0 {
    public final int kind;
    /**
     * Holds the start index for kind 0, the attempt number for kind 1 and the tapped position for
     * kind 2.
     */
    public final int position;
    /**
     * Holds the URL list for kind 0, a WeakReference for kind 1 and the ContentAdapter for kind 2.
     */
    public final Object owner;
    public final String url;
    /**
     * Holds a Context for kind 0, the message string for kind 1 and the PhotoPageHolder for kind
     * 2.
     */
    public final Object context;

    /**
     * Kind-1 constructor. The reference is held weakly, and all four values are passed on
     * unchanged to the scheduled MainThreadTask.
     */
    public DialogOrRetryTask(int attempt, WeakReference activityRef, String url, String message) {
        this.kind = 1;
        this.position = attempt;
        this.owner = activityRef;
        this.url = url;
        this.context = message;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    List imageUrls = (ArrayList) this.owner;
                    String url = this.url;
                    Context context = (Context) this.context;
                    // An empty list falls back to a one-item list holding the given url.
                    if (imageUrls.isEmpty()) {
                        imageUrls = CollectionsKt.listOf(url);
                    }
                    // The index is clamped into the list's range. For example, with 3 URLs the
                    // last index is 2, so position 5 becomes 2 and position -1 becomes 0.
                    int lastIndex = CollectionsKt.getLastIndex(imageUrls);
                    int maxIndex = lastIndex < 0 ? 0 : lastIndex;
                    int safeIndex = AppUtils.coerceInt(this.position, 0, maxIndex);
                    // One URL opens the preview dialog with the first URL; two or more open the
                    // viewer at the clamped index.
                    if (imageUrls.size() <= 1) {
                        String singleUrl = (String) ListUtils.firstOrNull(imageUrls);
                        String previewUrl = singleUrl != null ? singleUrl : url;
                        new ImagePreviewDialog(context, previewUrl, true, 12).show();
                    } else {
                        new ImageViewerDialog(context, imageUrls, safeIndex).show();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    WeakReference activityRef = (WeakReference) this.owner;
                    String url = this.url;
                    String message = (String) this.context;
                    int attempt = this.position;
                    // Retries a limited number of times on the main thread
                    if (attempt < 7) {
                        RedPacketDialogs.mainHandler.postDelayed(new MainThreadTask(activityRef, url, attempt, message, 6), 650L);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ContentAdapter adapter = (ContentAdapter) this.owner;
                    PhotoPageHolder holder = (PhotoPageHolder) this.context;
                    String fullImageUrl = this.url;
                    kotlin.jvm.functions.Function1 handler = adapter.callback;
                    // A registered adapter callback receives the tapped position, and no dialog
                    // opens. Only without a callback is the full image previewed, using the photo
                    // view's context.
                    if (handler != null) {
                        handler.invoke(this.position);
                    } else {
                        View photoView = holder.photoView;
                        Context context = photoView.getContext();
                        new ImagePreviewDialog(context, fullImageUrl, true, 12).show();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public DialogOrRetryTask(ContentAdapter adapter, int position, PhotoPageHolder holder, String fullImageUrl) {
        this.kind = 2;
        this.owner = adapter;
        this.position = position;
        this.context = holder;
        this.url = fullImageUrl;
    }

    /**
     * Kind-0 constructor. The list may be empty, in which case invoke falls back to the single
     * url.
     */
    public DialogOrRetryTask(ArrayList list, String url, int position, Context context) {
        this.kind = 0;
        this.owner = list;
        this.url = url;
        this.position = position;
        this.context = context;
    }
}

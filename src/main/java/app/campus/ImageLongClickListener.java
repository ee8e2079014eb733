/*
 * Handles a long press on a photo page. When the adapter's callback is set, it is invoked with the
 * page position. Otherwise the full-size image at fullImageUrl is saved through AppUtils, using
 * the page's PhotoView and its context.
 */
package app.campus;

import android.content.Context;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import app.bcp.VideoDiskCache;
import app.message.ContentAdapter;
import kotlin.jvm.internal.Intrinsics;

// 长按图片：有回调时交给回调，否则保存图片
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final ContentAdapter viewer;

    public final int position;

    public final PhotoPageHolder holder;

    public final String fullImageUrl;

    public ImageLongClickListener(ContentAdapter viewer, int position, PhotoPageHolder holder, String fullImageUrl) {
        this.viewer = viewer;
        this.position = position;
        this.holder = holder;
        this.fullImageUrl = fullImageUrl;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContentAdapter viewer = this.viewer;
        PhotoPageHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(viewer, "this$0");
        // Throws if the adapter or the URL is null, even on the callback path, which never uses
        // the URL.
        Intrinsics.checkNotNullParameter(fullImageUrl, "$fullImageUrl");
        VideoDiskCache callback = (VideoDiskCache)viewer.callback;
        if (callback != null) {
            callback.invoke(position);
        } else {
            PhotoView photoView = holder.photoView;
            Context context = photoView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            AppUtils.saveImageFromUrl(context, fullImageUrl, photoView);
        }
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }
}

/*
 * Holds one image page: the given layout becomes the item view, and its image view is found by a
 * fixed resource id.
 */
package app.post.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import app.campus.LivePhotoPlayer;
import app.campus.TouchReleaseLayout;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public LivePhotoPlayer item;
    public final ImageView imageView;

    public ImageViewHolder(TouchReleaseLayout layout) {
        super(layout);
        View view = layout.findViewById(2131296641);
        // Construction fails at once if the layout has no child with that id.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.imageView = (ImageView) view;
    }
}

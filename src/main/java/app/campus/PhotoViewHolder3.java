package app.campus;

import app.list.ItemViewHolder;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * List item holder whose entire item view is the PhotoView.
 */
public final class PhotoViewHolder3 extends ItemViewHolder {
    public final PhotoView photoView;

    public PhotoViewHolder3(PhotoView photoView) {
        super(photoView);
        this.photoView = photoView;
    }
}

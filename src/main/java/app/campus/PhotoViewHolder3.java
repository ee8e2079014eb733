/*
 * Holds a PhotoView that is itself the whole item view of a row.
 */
package app.campus;

import androidx.recyclerview.widget.RecyclerView;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewHolder3 extends RecyclerView.ViewHolder {
    public final PhotoView photoView;

    public PhotoViewHolder3(PhotoView photoView) {
        super(photoView);
        this.photoView = photoView;
    }
}

/*
 * RecyclerView holder whose item view is the TouchReleaseLayout owner. It keeps that layout's
 * PhotoView and a mutable pendingLoad slot for a LivePhotoPlayer.
 */
package app.campus;

import androidx.recyclerview.widget.RecyclerView;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPageHolder extends RecyclerView.ViewHolder {
    public final PhotoView photoView;

    public LivePhotoPlayer pendingLoad;

    public final TouchReleaseLayout owner;

    public PhotoPageHolder(PhotoView photoView, TouchReleaseLayout owner) {
        super(owner);
        this.photoView = photoView;
        this.owner = owner;
    }
}

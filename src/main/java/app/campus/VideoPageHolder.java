package app.campus;

import com.github.chrisbanes.photoview.PhotoView;

public final class VideoPageHolder extends c0.i0 {
    public final PhotoView photoView;

    public final TouchReleaseLayout owner;

    public LivePhotoPlayer pendingLoad;

    public VideoPageHolder(PhotoView photoView, TouchReleaseLayout owner) {
        // The owner is also the view handed to the superclass. pendingLoad can be reassigned.
        super(owner);
        this.photoView = photoView;
        this.owner = owner;
    }
}

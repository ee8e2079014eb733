/*
 * Wakes the live-photo renderer whenever the surface texture has a new frame, by calling release
 * on the renderer's frameSignal. Whatever waits on that signal can then go on to handle the frame,
 * one release per callback.
 */
package app.campus;

import android.graphics.SurfaceTexture;

public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final LivePhotoFrameRenderer renderer;

    public SurfaceFrameListener(LivePhotoFrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        LivePhotoFrameRenderer renderer = this.renderer;
        renderer.frameSignal.release();
    }
}

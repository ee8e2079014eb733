package app.campus;

import java.util.concurrent.Semaphore;

/**
 * The decoder output surface of the live-photo transcoder: SurfaceFrameListener releases
 * frameSignal for each decoded frame, and the render loop waits on it before drawing. The
 * transcoder that uses it is not in this build (see VideoTranscoder.transcode).
 */
public final class LivePhotoFrameRenderer {
    public final Semaphore frameSignal = new Semaphore(0);
}

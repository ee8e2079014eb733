/*
 * Ties a LivePhotoPlayer to its container's window attachment. Attaching registers the pre-draw
 * listener and schedules delayed playback. Detaching stops playback, unregisters the listener and
 * cancels the pending delay job.
 */
package app.campus;

import android.view.View;
import android.view.ViewTreeObserver;
import kotlin.jvm.internal.Intrinsics;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final LivePhotoPlayer owner;

    public ViewAttachListener(LivePhotoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        LivePhotoPlayer livePhotoPlayer = this.owner;
        // A released player is never restarted by a reattach.
        if (livePhotoPlayer.released) {
            return;
        }
        // Registers again only when there is no observer or the stored one is dead, so repeated
        // attaches do not add the listener twice to a live observer.
        if (livePhotoPlayer.observer == null || !livePhotoPlayer.observer.isAlive()) {
            ViewTreeObserver viewTreeObserver = livePhotoPlayer.container.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(livePhotoPlayer.preDrawListener);
            livePhotoPlayer.observer = viewTreeObserver;
        }
        livePhotoPlayer.scheduleDelayedPlay();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        LivePhotoPlayer livePhotoPlayer = this.owner;
        livePhotoPlayer.playbackState.a(false);
        livePhotoPlayer.stopPlayback();
        ViewTreeObserver viewTreeObserver = livePhotoPlayer.observer;
        if (viewTreeObserver != null) {
            // ViewTreeObserver methods throw on a dead observer, so removal is attempted only on a
            // live one.
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = null;
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnPreDrawListener(livePhotoPlayer.preDrawListener);
            }
        }
        // Cleared even when removal was skipped, so the next attach registers afresh.
        livePhotoPlayer.observer = null;
        kotlinx.coroutines.Job delayJob = livePhotoPlayer.delayJob;
        if (delayJob != null) {
            delayJob.cancel((java.util.concurrent.CancellationException) null);
        }
    }
}

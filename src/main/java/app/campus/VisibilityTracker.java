/*
 * Watches a view through attach and pre-draw callbacks and launches one coroutine check once the
 * view first appears on screen. The pre-draw listener is added on attach and removed on detach.
 * Detach also cancels a running check and clears reported, so a reattached view can be checked
 * again. The view is held through a WeakReference, so the tracker does not keep it alive.
 */
package app.campus;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class VisibilityTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public final WeakReference viewRef;
    public final String trackingId;
    public boolean reported;
    public ViewTreeObserver observer;
    public kotlinx.coroutines.Job pendingJob;

    public VisibilityTracker(View view, String id) {
        this.trackingId = id;
        viewRef = new WeakReference(view);
    }

    public static boolean isViewVisible(View view) {
        // All four must hold: attached, shown with visible ancestors, its window focused, and some
        // part of it inside the visible screen area.
        return view.isAttachedToWindow() && view.isShown() && view.hasWindowFocus() && view.getGlobalVisibleRect(new Rect());
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Registers only when there is no live observer, so repeated attach events do not add the
        // listener twice.
        if (observer == null || !observer.isAlive()) {
            ViewTreeObserver treeObserver = view.getViewTreeObserver();
            treeObserver.addOnPreDrawListener(this);
            observer = treeObserver;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (pendingJob != null) {
            ((kotlinx.coroutines.Job) pendingJob).cancel((java.util.concurrent.CancellationException) null);
        }
        pendingJob = null;
        reported = false;
        removeObserver();
    }

    @Override
    public final boolean onPreDraw() {
        // Returning true always lets drawing proceed; once the view has been collected, the check
        // is simply skipped.
        View view = (View) viewRef.get();
        if (view == null) {
            return true;
        }
        // Start a single visibility check once the view is actually on screen.
        if (!reported && pendingJob == null && isViewVisible(view)) {
            pendingJob = BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ViewVisibilityCheckTaskKt.checkViewVisibilityBlock(this));
        }
        return true;
    }

    public final void removeObserver() {
        if (observer != null) {
            // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so a
            // dead observer is dropped without calling it.
            if (!observer.isAlive()) {
                observer = null;
            }
            if (observer != null) {
                observer.removeOnPreDrawListener(this);
            }
        }
        observer = null;
    }
}

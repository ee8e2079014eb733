/*
 * Keeps at most one VisibilityTracker per view, tied to a live id taken from the view's text or
 * given directly. bindTag always unbinds first, then registers the tracker for attach-state
 * changes and, when the view is already attached, for pre-draw callbacks; unbind cancels the
 * tracker's pending job and detaches it again. The map has weak keys, so an otherwise unreachable
 * view loses its entry, and the shared scope is built from a supervisor job and the immediate main
 * dispatcher.
 */
package app.campus;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class ViewAttachHelper
{
    public static final kotlinx.coroutines.CoroutineScope scope;
    public static final WeakHashMap<View, VisibilityTracker> attachedListeners;

    static
    {
        kotlinx.coroutines.CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(M4.l_2.Q(supervisorJob, Dispatchers.getMain().getImmediate()));
        attachedListeners = new WeakHashMap<>();
    }

    public static void bindText(View view, String text)
    {
        // bindTag treats a null id as no binding, so text without a live id only clears any
        // earlier tracker.
        ViewAttachHelper.bindTag(view, LivePhotoManager.extractLiveId(text));
    }

    public static void bindTag(View view, String liveId)
    {
        // Unbinding first means a reused view drops its old tracker and pending job before the new
        // one is attached.
        unbind(view);
        if (liveId == null)
        {
            return;
        }
        VisibilityTracker tracker = new VisibilityTracker(view, liveId);
        attachedListeners.put(view, tracker);
        View trackedView = (View) tracker.viewRef.get();
        if (trackedView != null)
        {
            trackedView.addOnAttachStateChangeListener(tracker);
            if (trackedView.isAttachedToWindow())
            {
                // Register for pre-draw only when no live observer is held yet
                ViewTreeObserver observer = tracker.observer;
                if (observer == null || !observer.isAlive())
                {
                    ViewTreeObserver viewTreeObserver = trackedView.getViewTreeObserver();
                    viewTreeObserver.addOnPreDrawListener(tracker);
                    // The observer is stored so removeObserver can later unregister from the same
                    // ViewTreeObserver.
                    tracker.observer = viewTreeObserver;
                }
            }
        }
    }

    public static void unbind(View view)
    {
        VisibilityTracker tracker = attachedListeners.remove(view);
        if (tracker != null)
        {
            kotlinx.coroutines.Job job = tracker.pendingJob;
            if (job != null)
            {
                // Cancelling with a null cause gives the job the default cancellation exception.
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            tracker.pendingJob = null;
            tracker.removeObserver();
            View attachedView = (View) tracker.viewRef.get();
            if (attachedView != null)
            {
                // Removing the listener stops the dropped tracker from receiving further attach
                // and detach callbacks.
                attachedView.removeOnAttachStateChangeListener(tracker);
            }
        }
    }
}

/*
 * Removes a BottomSheetPreDrawListener from a view's ViewTreeObserver once the view leaves the
 * window, then unregisters itself so the cleanup runs once.
 */
package app.lanvivik;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListenerDetacher implements View.OnAttachStateChangeListener {
    public final View view;
    public final BottomSheetPreDrawListener listener;

    public PreDrawListenerDetacher(View view, BottomSheetPreDrawListener preDrawListener) {
        this.view = view;
        this.listener = preDrawListener;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        View currentView = this.view;
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive, so
        // removal is skipped in that case.
        if (currentView.getViewTreeObserver().isAlive()) {
            currentView.getViewTreeObserver().removeOnPreDrawListener(this.listener);
        }
        // Unregisters after the first detach, so a later attach and detach does not repeat the
        // removal.
        currentView.removeOnAttachStateChangeListener(this);
    }
}

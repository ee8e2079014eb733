/*
 * Registers a window-focus listener on the view's tree observer while the view is attached, and
 * removes it on detach. The observer in use is kept in the shared Ref, so detach reaches the same
 * instance that received the listener. Attaching also asks the controller for an update through
 * postUpdate.
 */
package invite.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Ref;
public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final Ref.ObjectRef $observerRef;
    public final CampusInviteController this$0;
    public final WindowFocusListener $windowFocusListener;

    public WindowAttachListener(Ref.ObjectRef function1Ref, CampusInviteController fragment, WindowFocusListener windowFocusListener) {
        this.$observerRef = function1Ref;
        this.this$0 = fragment;
        this.$windowFocusListener = windowFocusListener;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnWindowFocusChangeListener(this.$windowFocusListener);
        // Stored so detach unregisters from the same observer the listener was added to.
        this.$observerRef.element = observer;
        this.this$0.postUpdate();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Ref.ObjectRef function1Ref = this.$observerRef;
        ViewTreeObserver viewTreeObserver = (ViewTreeObserver) function1Ref.element;
        if (viewTreeObserver != null) {
            ViewTreeObserver observer = viewTreeObserver;
            // The negated XOR reduces to isAlive(); a dead observer throws on removal, so only a
            // live one is touched.
            if (!(observer.isAlive() ^ true)) {
                viewTreeObserver = observer;
            } else {
                viewTreeObserver = null;
            }
            if (viewTreeObserver != null) {
                ViewTreeObserver observer2 = viewTreeObserver;
                observer2.removeOnWindowFocusChangeListener(this.$windowFocusListener);
            }
        }
        // Cleared in every case, so a dead observer is not held and the next attach starts fresh.
        function1Ref.element = null;
    }
}

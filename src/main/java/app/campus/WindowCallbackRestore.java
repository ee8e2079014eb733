/*
 * Undo action for a window whose callback was swapped for an OutsideTouchCallback and whose
 * container's descendant focusability may have been changed. Invoking it puts the original
 * callback back, restores the saved focusability when the conditions hold, and returns Unit.
 */
package app.campus;

import android.view.ViewGroup;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WindowCallbackRestore implements Function0 {
    public final OutsideTouchCallback callback;
    /**
     * The focusability value to write back; null means focusability is left alone.
     */
    public final Integer focusability;
    public final ViewGroup group;
    public final Window.Callback originalCallback;
    public final Window window;

    public WindowCallbackRestore(Window window, OutsideTouchCallback outsideTouchCallback, Window.Callback callback, ViewGroup viewGroup, Integer focusability) {
        this.window = window;
        this.callback = outsideTouchCallback;
        this.originalCallback = callback;
        this.group = viewGroup;
        this.focusability = focusability;
    }

    @Override
    public final Object invoke() {
        Window window = this.window;
        OutsideTouchCallback outsideTouchCallback = this.callback;
        Window.Callback callback = this.originalCallback;
        ViewGroup viewGroup = this.group;
        Integer focusability = this.focusability;
        // A null captured window, wrapper or original callback throws here, before any state
        // changes.
        Intrinsics.checkNotNullParameter(window, "$window");
        Intrinsics.checkNotNullParameter(outsideTouchCallback, "$callback");
        Intrinsics.checkNotNullParameter(callback, "$original");
        // Restores the original only while the wrapper is still installed, so a callback set by
        // other code afterwards is not overwritten.
        if (window.getCallback() == outsideTouchCallback) {
            window.setCallback(callback);
        }
        // 131072 is FOCUS_BEFORE_DESCENDANTS; the saved value is written back only while the group
        // still holds that value.
        if (viewGroup != null && viewGroup.getDescendantFocusability() == 131072 && focusability != null) {
            viewGroup.setDescendantFocusability(focusability.intValue());
        }
        return Unit.INSTANCE;
    }
}

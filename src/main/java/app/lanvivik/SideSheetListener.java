/*
 * Serves either as an accessibility command that moves a SideSheetBehavior to a fixed state, or as
 * an insets listener that pads a LinearLayout evenly; target must match the use. As a command it
 * rejects the transient states, then sets the state now, or posts it when the attached sheet
 * view's parent has a layout pending.
 */
package app.lanvivik;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.pages.DispatchRunnable2;
import kotlin.jvm.internal.Intrinsics;

/**
 * value is a sheet state in perform (the side sheet's accessibility action for that state) and a
 * padding in pixels in onApplyWindowInsets; target is cast to match.
 */
public final class SideSheetListener implements OnApplyWindowInsetsListener, AccessibilityViewCommand {
    public final Object target;
    public final int value;

    public SideSheetListener(int value, Object target) {
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        sideSheetBehavior.getClass();
        int state = this.value;
        // Values 1 and 2 are refused with an IllegalArgumentException naming DRAGGING or SETTLING;
        // any other value continues.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(androidx.activity.result.d_2.p(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        // The action is set on the sheet view itself, so view is the behaviour's sheet view.
        Reference reference = new WeakReference<>(view);
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.setState(state);
            return true;
        }
        View sheetView = (View) reference.get();
        DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(sideSheetBehavior, state, 7);
        ViewParent parent = sheetView.getParent();
        // Defer until the pending layout pass has run
        if (parent != null && parent.isLayoutRequested()) {
            if (ViewCompat.isAttachedToWindow(sheetView)) {
                sheetView.post(dispatchRunnable2);
                return true;
            }
        }
        // Runs synchronously when there is no parent, no pending layout, or the view is not
        // attached; every path that does not throw returns true.
        dispatchRunnable2.run();
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        LinearLayout linearLayout = (LinearLayout) this.target;
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        // Type 2 is navigationBars and 8 is ime in WindowInsetsCompat.Type. While the keyboard has
        // a bottom inset, the navigation-bar padding is dropped. For example, value 16 with a 48
        // px nav bar gives bottom padding 64 without the keyboard and 16 with it.
        int bottomInset = windowInsets.getInsets(2).bottom;
        int imeBottom = windowInsets.getInsets(8).bottom;
        if (imeBottom > 0) {
            bottomInset = 0;
        }
        int padding = this.value;
        linearLayout.setPadding(padding, padding, padding, padding + bottomInset);
        return windowInsets;
    }
}

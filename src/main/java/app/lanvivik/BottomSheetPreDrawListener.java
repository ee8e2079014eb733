/*
 * Before each draw of the view tree it is registered on, passes the stored behavior and sheet view
 * to BottomSheetUtils.clearTranslationWhenExpanded.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BottomSheetBehavior behavior;
    public final View bottomSheet;

    public BottomSheetPreDrawListener(BottomSheetBehavior behavior, View view) {
        this.behavior = behavior;
        this.bottomSheet = view;
    }

    /**
     * Returning true lets the pending draw go ahead after the translation check. Returning false
     * would cancel this frame.
     */
    @Override
    public final boolean onPreDraw() {
        BottomSheetBehavior behavior = this.behavior;
        Intrinsics.checkNotNullParameter(behavior, "$behavior");
        View bottomSheet = this.bottomSheet;
        Intrinsics.checkNotNullParameter(bottomSheet, "$bottomSheet");
        BottomSheetUtils.clearTranslationWhenExpanded(behavior, bottomSheet);
        return true;
    }
}

package app.lanvivik;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Material library internals that the optimiser had merged into DispatchRunnable (modes 6, 8 and
 * 9): the side sheet's state-settling tracker and the exposed-dropdown end-icon delegate. The
 * library's own classes do this work, so this copy is kept out of the build; it compiles only
 * against the library's obfuscated internals (Y0, Q, s1).
 */
final class DispatchRunnableInternals {
    private final Object target;

    DispatchRunnableInternals(Object target) {
        this.target = target;
    }

    private final void run6() {
        Y0.f_2 tracker = (Y0.f_2) this.target;
        tracker.c = false;
        SideSheetBehavior behavior = (SideSheetBehavior) tracker.e;
        Q.e dragHelper = behavior.i;
        if (dragHelper != null && dragHelper.f()) {
            tracker.a(tracker.b);
        } else if (behavior.h == 2) {
            behavior.r(tracker.b);
        }
    }

    private final void run8() {
        ((s1.c_2) this.target).t(true);
    }

    private final void run9() {
        s1.h_2 delegate = (s1.h_2) this.target;
        boolean popupShowing = delegate.h.isPopupShowing();
        delegate.t(popupShowing);
        // m keeps the popup state passed to t for later comparison.
        delegate.m = popupShowing;
    }
}

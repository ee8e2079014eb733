/*
 * Runs one of several actions on a Bcp0Controller, chosen by the mode given at construction. Mode
 * 0 is a timer tick: while the page is active, it moves readState forward to the latest deadline
 * that has already passed, then refreshes the list, the creation header and the counts. The other
 * modes rebuild cards, refresh the list, clear actionInProgress, or, for modes 3 and 4, post a
 * follow-up runner on rootLayout that clears that flag later.
 */
package app.bcp;

import android.view.View;

import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

public final class Bcp0Runner implements Runnable {
    public final Bcp0Controller controller;
    /**
     * Chooses the branch in run. Values above 10 or below 0 take the default branch.
     */
    public final int mode;

    public Bcp0Runner(Bcp0Controller controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Bcp0Controller bcp0Controller = this.controller;
        switch (i) {
            case 0:
                int i2 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                // When the page is inactive, the tick does nothing, not even a refresh.
                if (bcp0Controller.getPageActive()) {
                    Double dL = bcp0Controller.nextTimerDeadline();
                    // Converts milliseconds to fractional seconds, for example 12345 ms becomes
                    // 12.345. The deadline is compared in the same unit.
                    double jCurrentTimeMillis = System.currentTimeMillis() / 1000.0d;
                    ValueHolder valueHolder = bcp0Controller.readState;
                    valueHolder.getClass();
                    // Keep the newest timestamp that is not in the future
                    if (dL != null && dL.doubleValue() <= jCurrentTimeMillis && dL.doubleValue() > valueHolder.value) {
                        // Example: value 10.0, now 20.5. A deadline of 15.0 sets value to 15.0. A
                        // deadline of 25.0 (in the future) or 8.0 (older) leaves value at 10.0.
                        valueHolder.value = dL.doubleValue();
                    }
                    // These refreshes run on every active tick, whether or not readState changed.
                    bcp0Controller.refreshList(false, false);
                    bcp0Controller.updateCreationHeader();
                    bcp0Controller.refreshCounts(false);
                    break;
                }
                break;
            case 1:
                int i3 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.rebuildCards();
                break;
            case 2:
                int i4 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.refreshList(false, false);
                break;
            case 3:
                int i5 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                View view = bcp0Controller.rootLayout;
                // rootLayout must be set before this mode runs. Otherwise an
                // uninitialized-property exception is thrown and no release is scheduled.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                // Modes 3 and 4 release the lock 1.5 s later by posting mode 8 or 6, which only
                // clear actionInProgress.
                view.postDelayed(new Bcp0Runner(bcp0Controller, 8), 1500L);
                break;
            case 4:
                int i6 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                View view2 = bcp0Controller.rootLayout;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                    throw null;
                }
                view2.postDelayed(new Bcp0Runner(bcp0Controller, 6), 1500L);
                break;
            case 5:
                int i7 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                // Modes 5, 6, 8 and the default all do nothing but clear actionInProgress.
                bcp0Controller.setActionInProgress(false);
                break;
            case 6:
                int i8 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.setActionInProgress(false);
                break;
            case 7:
                int i9 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.refreshList(false, false);
                break;
            case 8:
                int i10 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.setActionInProgress(false);
                break;
            case 9:
                int i11 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                // This is the only mode that passes true as the first refreshList argument.
                bcp0Controller.refreshList(true, false);
                break;
            case 10:
                int i12 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.refreshList(false, false);
                break;
            // The default branch covers any unlisted mode and only clears actionInProgress.
            default:
                int i13 = Bcp0Controller.defaultMode;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                bcp0Controller.setActionInProgress(false);
                break;
        }
    }
}

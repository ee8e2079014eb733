/*
 * Runs a deferred action on a ReferenceTextOverlay through the overlay's static helpers: kind 0
 * resets its scroll, and every other kind reapplies its text layout.
 */
package app.lanvivik;

public final class GestureCallbackRunnable implements Runnable {
    public final int kind;
    public final ReferenceTextOverlay owner;

    public GestureCallbackRunnable(ReferenceTextOverlay referenceTextOverlay, int i) {
        this.kind = i;
        this.owner = referenceTextOverlay;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReferenceTextOverlay.resetScroll(this.owner);
                return;
            default:
                ReferenceTextOverlay.applyTextLayout(this.owner);
                return;
        }
    }
}

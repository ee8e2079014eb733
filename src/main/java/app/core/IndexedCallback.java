package app.core;

import app.campus.GrowthManager;

/** Small background tasks picked by id; 19 drops the growth state after a failed refresh. */
public final class IndexedCallback implements kotlin.jvm.functions.Function0 {
    private final int id;

    public IndexedCallback(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        if (id == 19) {
            GrowthManager.lastState = null;
            GrowthManager.lastStateSignature = "";
            GrowthManager.pendingActions.clear();
        }
        return kotlin.Unit.INSTANCE;
    }
}

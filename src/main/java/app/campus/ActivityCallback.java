/*
 * Wraps an Activity call as a Kotlin Function1. If the Activity implements ScrollCallback, kind 0
 * sends arg1 and arg2 to onScroll and any other kind sends them to onSelect. Other activities are
 * ignored.
 */
package app.campus;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public final int arg1;

    public final int arg2;

    /**
     * kind is the last constructor argument, after arg1 and arg2.
     */
    public ActivityCallback(int arg1, int arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object result) {
        int arg2 = this.arg2;
        int arg1 = this.arg1;
        Activity it = (Activity) result;
        ScrollCallback cb;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(it, "act");
                if (it instanceof ScrollCallback) cb = (ScrollCallback) it;
                else cb = null;
                if (cb != null) cb.onScroll(arg1, arg2);
                break;
            default:
                Intrinsics.checkNotNullParameter(it, "act");
                if (it instanceof ScrollCallback) cb = (ScrollCallback) it;
                else cb = null;
                if (cb != null) cb.onSelect(arg1, arg2);
                break;
        }
        // Returns Unit whether or not a callback ran.
        return kotlin.Unit.INSTANCE;
    }
}

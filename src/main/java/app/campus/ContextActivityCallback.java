/*
 * Kotlin Function1 that, for an Activity implementing ScrollCallback, first calls onSelect with
 * kind and arg1. It then calls onScroll with arg2 and the value BadgeStore.getNewModelBadge
 * returns for the stored context. Other activities are ignored.
 */
package app.campus;

import android.app.Activity;
import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ContextActivityCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public final int arg1;

    public final int arg2;

    public final Context context;

    /**
     * kind does not choose a branch here; it is passed as the first argument of onSelect.
     */
    public ContextActivityCallback(int kind, int arg1, int arg2, Context context) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.context = context;
    }

    @Override
    public final Object invoke(Object result) {
        Activity it = (Activity) result;
        Context context = this.context;
        int arg2 = this.arg2;
        Intrinsics.checkNotNullParameter(it, "act");
        ScrollCallback cbAct = null;
        if (it instanceof ScrollCallback) {
            cbAct = (ScrollCallback) it;
        }
        if (cbAct != null) {
            cbAct.onSelect(kind, arg1);
        }
        if (it instanceof ScrollCallback) {
            cbAct = (ScrollCallback) it;
        }
        if (cbAct != null) {
            // The badge is read each time the callback runs, not when it is built.
            int d = BadgeStore.INSTANCE.getNewModelBadge(context);
            cbAct.onScroll(arg2, d);
        }
        return kotlin.Unit.INSTANCE;
    }
}

package actions;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;

/** Kind 11: the alert's main button; marks the alert handled, closes it and runs the action. */
public final class ActivityAction implements View.OnClickListener {
    public final Ref.BooleanRef handled;
    public final Dialog dialog;
    public final kotlin.jvm.functions.Function0 action;
    public final int kind;

    public ActivityAction(Ref.BooleanRef handled, Dialog dialog, kotlin.jvm.functions.Function0 action, int kind) {
        this.handled = handled;
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        handled.element = true;
        dialog.dismiss();
        action.invoke();
    }
}

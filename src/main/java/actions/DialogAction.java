package actions;

import android.app.Dialog;

/** Kind 4: closes the dialog (the poster preview's close action). */
public final class DialogAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Dialog dialog;

    public DialogAction(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}

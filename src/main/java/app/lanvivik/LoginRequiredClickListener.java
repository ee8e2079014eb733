/*
 * Gates a click on a LanvivikItem behind AppUtils.checkGuestPassing. When the check returns false,
 * the callback receives the item. Otherwise the optional action runs, or AppUtils.requestLogin is
 * called on the context if there is no action. Both kind branches execute the same steps.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;

import app.bcp.CompletionCallback;
import app.campus.AppUtils;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class LoginRequiredClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final CompletionCallback action;
    public final Function1 callback;
    public final LanvivikItem item;

    /**
     * action may be null and is checked at click time; callback is invoked without a null check.
     */
    public LoginRequiredClickListener(Context context, CompletionCallback controllerAction2, Function1 resultCallback, LanvivikItem lanvivikItem, int i) {
        this.kind = i;
        this.context = context;
        this.action = controllerAction2;
        this.callback = resultCallback;
        this.item = lanvivikItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LanvivikItem lanvivikItem = this.item;
                Context context = this.context;
                // A null context fails here before the guest check runs.
                Intrinsics.checkNotNull(context);
                if (!AppUtils.checkGuestPassing(context)) {
                    this.callback.invoke(lanvivikItem);
                    return;
                } else if (this.action != null) {
                    this.action.invoke();
                    return;
                } else {
                    AppUtils.requestLogin(context);
                    return;
                }
            default:
                LanvivikItem lanvivikItem2 = this.item;
                Context context2 = this.context;
                Intrinsics.checkNotNull(context2);
                if (!AppUtils.checkGuestPassing(context2)) {
                    this.callback.invoke(lanvivikItem2);
                    return;
                } else if (this.action != null) {
                    this.action.invoke();
                    return;
                } else {
                    AppUtils.requestLogin(context2);
                    return;
                }
        }
    }
}

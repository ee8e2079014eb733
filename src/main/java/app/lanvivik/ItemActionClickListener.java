package app.lanvivik;

import android.content.Context;
import android.view.View;
import app.bcp.CompletionCallback;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.functions.Function1;

/**
 * The reply (kind 0) and comment (kind 1) buttons of a message's action bar: a guest is asked to
 * log in first; otherwise the action gets the message.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final Context context;
    public final CompletionCallback loginGuard;
    public final Function1 action;
    public final LanvivikItem message;
    public final int kind;

    public ItemActionClickListener(Context context, CompletionCallback loginGuard, Function1 action,
            LanvivikItem message, int kind) {
        this.context = context;
        this.loginGuard = loginGuard;
        this.action = action;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (CommentListUtils.promptLoginIfNeeded(context, loginGuard)) {
            return;
        }
        if (context instanceof LanvivikViewController && !((LanvivikViewController) context).canInteract()) {
            return;
        }
        if (action != null) {
            action.invoke(message);
        }
    }
}

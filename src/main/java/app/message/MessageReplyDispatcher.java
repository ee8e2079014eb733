package app.message;

import app.lanvivik.LanvivikItem;
import app.lanvivik.ResultCallback3;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/**
 * kind picks the target's type: 0 needs a reply peek controller and 1 a possibly null callback.
 * Any other value needs a lanvivik controller, and a mismatch fails the cast.
 */
public final class MessageReplyDispatcher implements ResultCallback3 {
    public final int kind;
    public final Object target;

    public MessageReplyDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void deliver(LanvivikItem item) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                ((MessageReplyPeekViewController) obj).openUserProfile(item);
                return;
            case 1:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) obj;
                // With no callback the item is dropped.
                if (callback != null) {
                    callback.invoke(item);
                    return;
                }
                return;
            default:
                ((LanvivikViewController) obj).openUserProfile(item);
                return;
        }
    }
}

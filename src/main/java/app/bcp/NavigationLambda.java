/*
 * A Function1 whose work depends on kind and the target string captured at construction. Kinds 0
 * to 5 return a Boolean that tells whether the argument's id equals target: a BcpTalkMessage's
 * messageId for 0 to 2, a LanvivikItem's id for 3 and 4, a PendingImageItem's itemId for 5. Any
 * other kind fills a given Intent with extras and returns Unit.
 */
package app.bcp;

import android.content.Intent;

import app.composer.PendingImageItem;
import app.lanvivik.LanvivikItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Id matchers for talk messages and items, and the extras for opening the night talk tab; chosen by kind. */
public final class NavigationLambda implements Function1<Object, Object> {
    /**
     * Any value other than 0 to 5 takes the Intent branch.
     */
    public final int kind;
    public final String target;

    public NavigationLambda(String target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object p0) {
        String target = this.target;
        // The cast of p0 must match the kind, or invoke throws ClassCastException.
        switch (this.kind) {
            case 0: {
                BcpTalkMessage message = (BcpTalkMessage) p0;
                // Intrinsics.areEqual compares with equals but accepts null, so a null messageId
                // matches only a null target.
                return Intrinsics.areEqual(message.messageId, target);
            }
            case 1: {
                BcpTalkMessage message = (BcpTalkMessage) p0;
                return Intrinsics.areEqual(message.messageId, target);
            }
            case 2: {
                BcpTalkMessage message = (BcpTalkMessage) p0;
                return Intrinsics.areEqual(message.messageId, target);
            }
            case 3: {
                LanvivikItem item = (LanvivikItem) p0;
                return Intrinsics.areEqual(item.id, target);
            }
            case 4: {
                LanvivikItem item = (LanvivikItem) p0;
                return Intrinsics.areEqual(item.id, target);
            }
            case 5: {
                PendingImageItem item = (PendingImageItem) p0;
                return Intrinsics.areEqual(item.itemId, target);
            }
            default: {
                Intent intent = (Intent) p0;
                intent.putExtra("tab_root", false);
                // An empty anchor id is not passed on.
                if (target.length() <= 0) {
                    target = null;
                }
                // For target "" the extra is left out, so the Intent carries just tab_root and
                // topic_id.
                if (target != null) {
                    intent.putExtra("initialAnchorId", target);
                }
                intent.putExtra("topic_id", 2);
                return Unit.INSTANCE;
            }
        }
    }
}

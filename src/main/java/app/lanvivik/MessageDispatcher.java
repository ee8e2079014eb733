/*
 * Routes callbacks from a reply item to the AnchorScroller's optional function fields. Each of the
 * four callbacks first checks coverMode: if it is set, it runs the fallback and stops. Otherwise
 * it reads the holder's count and, when present, passes it first to the matching function:
 * countLabel, bindHandler, listener or countTotal. Nothing happens if count or the function is
 * null. MessageActionListener and MessageSpanListener forward dislike and like changes by default,
 * so those changes arrive here as onMessageAction and onMessageSpan.
 */
package app.lanvivik;

import app.bcp.CompletionCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDispatcher implements MessageActionListener, EventHandler, MessageSpanListener, ResultCallback {

    public final AnchorScroller controller;
    public final CompletionCallback fallback;
    public final ReplyViewHolder2 holder;

    public MessageDispatcher(AnchorScroller controller, CompletionCallback fallback, ReplyViewHolder2 holder) {
        this.controller = controller;
        this.fallback = fallback;
        this.holder = holder;
    }

    @Override
    public void onResult(int index, String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        AnchorScroller c = this.controller;
        if (c.coverMode) {
            this.fallback.invoke();
            return;
        }
        // count is read when the event arrives, not when the dispatcher was built, so a rebound
        // holder reports its current value.
        Integer count = this.holder.count;
        if (count != null) {
            Function3 l = c.countLabel;
            if (l != null) {
                l.invoke(count, messageId, index);
            }
        }
    }

    @Override
    public void onMessageSpan(int offset, int length, String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        AnchorScroller c = this.controller;
        if (c.coverMode) {
            this.fallback.invoke();
            return;
        }
        Integer count = this.holder.count;
        if (count != null) {
            Function4 h = c.bindHandler;
            if (h != null) {
                h.invoke(count, messageId, offset, length);
            }
        }
    }

    @Override
    public void handle(LanvivikItem message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AnchorScroller c = this.controller;
        if (c.coverMode) {
            this.fallback.invoke();
            return;
        }
        Number count = this.holder.count;
        if (count != null) {
            // listener gets the count as an unboxed int, while the other three callbacks pass the
            // Integer object.
            int cuid = count.intValue();
            Function2 l = c.listener;
            if (l != null) {
                l.invoke(cuid, message);
            }
        }
    }

    @Override
    public void onMessageAction(int slot, String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        AnchorScroller c = this.controller;
        if (c.coverMode) {
            this.fallback.invoke();
            return;
        }
        Integer count = this.holder.count;
        if (count != null) {
            Function3 l = c.countTotal;
            if (l != null) {
                // slot goes last, after count and messageId.
                l.invoke(count, messageId, slot);
            }
        }
    }
}

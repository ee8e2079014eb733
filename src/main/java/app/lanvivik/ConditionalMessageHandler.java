/*
 * Delivers a message for an AnchorScroller: in cover mode it runs the fallback and drops the
 * message; otherwise it forwards the message to the owner's bindCallback, or drops it when that
 * callback is null.
 */
package app.lanvivik;

import app.bcp.CompletionCallback;
import kotlin.jvm.functions.Function1;

public final class ConditionalMessageHandler implements ResultCallback3 {
    public final AnchorScroller owner;
    public final CompletionCallback fallback;

    public ConditionalMessageHandler(AnchorScroller owner, CompletionCallback fallback) {
        this.owner = owner;
        this.fallback = fallback;
    }

    @Override
    public final void deliver(LanvivikItem message) {
        // Cover mode is read from the owner on each delivery, not captured once, so a mode change
        // takes effect for the next message.
        if (this.owner.coverMode) {
            this.fallback.invoke();
            return;
        }
        Function1 forwarder = this.owner.bindCallback;
        if (forwarder != null) {
            forwarder.invoke(message);
        }
    }
}

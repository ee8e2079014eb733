package app.lanvivik;

import app.bcp.ControllerAction2;
import kotlin.jvm.functions.Function1;

public final class ConditionalMessageHandler implements ResultCallback3 {
    public final AnchorScroller owner;
    public final ControllerAction2 fallback;

    public ConditionalMessageHandler(AnchorScroller owner, ControllerAction2 fallback) {
        this.owner = owner;
        this.fallback = fallback;
    }

    @Override
    public final void deliver(LanvivikItem message) {
        // In cover mode the message is dropped and the fallback runs. Otherwise it is forwarded
        // only when a bind callback is set.
        if (this.owner.coverMode) {
            this.fallback.execute();
            return;
        }
        Function1 forwarder = this.owner.bindCallback;
        if (forwarder != null) {
            forwarder.invoke(message);
        }
    }
}

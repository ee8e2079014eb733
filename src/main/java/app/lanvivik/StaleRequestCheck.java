/*
 * Delayed check that calls check with false only while its request is still current.
 * controller.dismissCounts must map the cuid to this requestId, and the controller's channel must
 * be the same TopicTab2 instance as when the check was created. Both mode branches run the same
 * test.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StaleRequestCheck implements Runnable {
    public final int mode;
    public final LanvivikViewController controller;
    public final int cuid;
    public final TopicTab2 channel;
    public final Function1 check;
    public final long requestId;

    public StaleRequestCheck(LanvivikViewController controller, int cuid, long requestId, TopicTab2 channel, Function1 check, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.cuid = cuid;
        this.requestId = requestId;
        this.channel = channel;
        this.check = check;
    }

    @Override
    public final void run() {
        int i = LanvivikViewController.launchSource;
        int cuid = this.cuid;
        long requestId = this.requestId;
        Function1 check = this.check;
        TopicTab2 requestChannel = this.channel;
        LanvivikViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(requestChannel, "$requestChannel");
                // A missing entry or a different stored id means the request is no longer current,
                // and check is not called at all.
                Long l = (Long) controller.dismissCounts.get(cuid);
                // The channel is compared by reference, so an equal but distinct TopicTab2 counts
                // as a change.
                if (l != null && l.longValue() == requestId && controller.channel == requestChannel) {
                    check.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(requestChannel, "$requestChannel");
                Long l2 = (Long) controller.dismissCounts.get(cuid);
                if (l2 != null && l2.longValue() == requestId && controller.channel == requestChannel) {
                    check.invoke(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}

package app.guest;

import app.lanvivik.GuestFeedController;
import kotlin.jvm.functions.Function0;

/**
 * Posted by the guest screen after a tapped cover moved the pager to its cached topic (kind 3, the
 * only kind called): the cached page opens at the pager's position, then the tap's completion
 * runs.
 */
public final class GuestPageTask implements Runnable {
    public final GuestFeedController controller;
    public final int position;
    public final int cuid;
    public final Function0 done;
    public final int kind;

    public GuestPageTask(GuestFeedController controller, int position, int cuid, Function0 done, int kind) {
        this.controller = controller;
        this.position = position;
        this.cuid = cuid;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public void run() {
        // openCover itself does nothing once the pager shows another topic.
        if (controller.pagerView.getCurrentItem() == position) {
            controller.openCover(cuid);
        }
        done.invoke();
    }
}

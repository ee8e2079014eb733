/*
 * Runs a deferred page load only while the controller is on its first page or in the SEARCH
 * channel, and only while its currentCuid and lastLoadedAt still equal the values captured at
 * construction. It then calls loadPage for that cuid with a SkeletonHideTask carrying the same
 * values.
 */
package app.lanvivik;

import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class ScrollToAnchorTask implements Runnable {
    public ScrollToAnchorTask(View view, LanvivikViewController controller, int cuid, long loadedAt) {
        this.controller = controller;
        this.cuid = cuid;
        this.loadedAt = loadedAt;
    }

    @Override
    public final void run() {
        LanvivikViewController controller = this.controller;
        if (controller.isFirstPage || controller.channel == TopicTab2.SEARCH) {
            int currentCuid = controller.currentCuid;
            int cuid = this.cuid;
            // Only load if the request still matches the current page state
            if (currentCuid == cuid) {
                long lastLoadedAt = controller.lastLoadedAt;
                long loadedAt = this.loadedAt;
                // A later load changes lastLoadedAt, and that turns this task into a no-op.
                if (lastLoadedAt == loadedAt) {
                    controller.loadPage(cuid, 0, new SkeletonHideTask(cuid, loadedAt, controller));
                }
            }
        }

    }


    public final LanvivikViewController controller;
    public final int cuid;
    public final long loadedAt;
}

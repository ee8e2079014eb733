/*
 * Deferred check that returns true only when the values captured at construction match current
 * state. That state is the controller's page key, DialogNoticeManager's notice type and skip
 * count, and the controller's own show checks.
 */
package app.campus;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

public final class LanvivikLoadCheck implements kotlin.jvm.functions.Function0 {
    public final LanvivikViewController controller;
    public final String key;
    public final int type;
    public final int page;

    public LanvivikLoadCheck(LanvivikViewController controller, String key, int type, int page) {
        this.controller = controller;
        this.key = key;
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        // The && chain short-circuits, so canShowRecommendGrid and canShowNoticeNow (with false)
        // run only after the key, type and page all match.
        return Boolean.valueOf(Intrinsics.areEqual(AppUtils.pageKey(this.controller), this.key) && DialogNoticeManager.noticeState.type == this.type && DialogNoticeManager.skipCount == this.page && this.controller.canShowRecommendGrid() && DialogNoticeManager.canShowNoticeNow(this.controller, false));
    }
}

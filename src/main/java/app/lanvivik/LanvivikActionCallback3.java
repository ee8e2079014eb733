package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.DialogNoticeManager;

/**
 * The end of one step of the notice chain (LanvivikActionTask), told whether that step showed
 * something. A shown dialog ends the visit's flow; otherwise the chain goes on: kind 2 (after the
 * voucher check) runs the red packet / payout step, kind 3 (after the payout check) the preview
 * notice step, and kind 4 (after the registration check) ends the flow.
 */
public final class LanvivikActionCallback3 implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LanvivikViewController controller;
    public final int visitId;
    public final String campusId;

    public LanvivikActionCallback3(LanvivikViewController controller, int visitId, String campusId, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.visitId = visitId;
        this.campusId = campusId;
    }

    public LanvivikActionCallback3(int visitId, LanvivikViewController controller, String campusId, int kind) {
        this(controller, visitId, campusId, kind);
    }

    /** The step's result under its shrunk name. */
    public final void c(Object shown) {
        invoke(shown);
    }

    @Override
    public final Object invoke(Object shown) {
        if (Boolean.TRUE.equals(shown) || kind == 4 || !DialogNoticeManager.isNoticeStillValid(visitId, controller, campusId)) {
            DialogNoticeManager.finishNoticeFlow(visitId, controller);
        } else if (kind == 2) {
            DialogNoticeManager.mainHandler.post(new LanvivikActionTask(campusId, controller, visitId));
        } else {
            DialogNoticeManager.mainHandler.post(new LanvivikActionTask(controller, campusId, visitId));
        }
        return kotlin.Unit.INSTANCE;
    }
}

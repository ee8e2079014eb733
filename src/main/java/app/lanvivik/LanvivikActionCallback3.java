package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.DialogNoticeManager;

/**
 * One step of the launch notice chain, told whether that step showed something. It is the same
 * callback as LanvivikCheckTask (same constructors, same step numbers), which the chain also passes
 * where this type is expected: kind 2 refreshes the campus activity data, 3 runs the reward-claim
 * check, 4 the popup check, 1 the notification prompt, the others the registration check.
 */
public class LanvivikActionCallback3 implements kotlin.jvm.functions.Function1 {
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
    public Object invoke(Object shown) {
        return new LanvivikCheckTask(controller, visitId, campusId, kind).invoke(shown);
    }
}

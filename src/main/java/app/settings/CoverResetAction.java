/*
 * Resets the cover-background controller to its default state on invoke by setting status 1,
 * clearing the bitmap and pending save, setting both selection ids to "-1" and then redrawing the
 * adapter.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

public final class CoverResetAction implements kotlin.jvm.functions.Function0 {
    public final EditNtCoverBgViewController controller;

    public CoverResetAction(EditNtCoverBgViewController editNtCoverBgViewController) {
        this.controller = editNtCoverBgViewController;
    }

    @Override
    public final Object invoke() {
        EditNtCoverBgViewController editNtCoverBgViewController = this.controller;
        editNtCoverBgViewController.coverStatus = 1;
        editNtCoverBgViewController.coverBitmap = null;
        editNtCoverBgViewController.pendingSave = false;
        // Because both fields hold "-1", a later tap whose id is "-1" is ignored by
        // CoverCallback's equality check.
        editNtCoverBgViewController.clubName = "-1";
        editNtCoverBgViewController.nickName = "-1";
        // The refresh comes last so the adapter reads fields that have already been reset.
        editNtCoverBgViewController.refreshAdapter();
        return kotlin.Unit.INSTANCE;
    }
}

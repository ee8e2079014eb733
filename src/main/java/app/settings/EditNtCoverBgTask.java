/*
 * Wraps one of two UI updates for the cover-background screen in a Runnable, picked by the type
 * given at construction: type 0 shows a 2000 ms error toast saying the cover background could not
 * be loaded, and every other type refreshes the controller's adapter.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.util.Intrinsics;

public final class EditNtCoverBgTask implements Runnable {
    public final int type;
    public final EditNtCoverBgViewController controller;

    public EditNtCoverBgTask(EditNtCoverBgViewController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void run() {
        EditNtCoverBgViewController controller = this.controller;
        // Any type other than 0 takes the refresh branch, so the value only has to tell the
        // failure case apart from the others.
        switch (type) {
            case 0: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                AppUtils.showToast(controller, "获取封面背景失败", 2000, MessageType.ERROR);
                return;
            }
            default: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.refreshAdapter();
                return;
            }
        }
    }
}

/*
 * Wraps one deferred action on a LanvivikViewController for a given cuid as a Kotlin no-argument
 * function, and mode picks the action when it is invoked. Modes 0 and 1 open the topic without its
 * cover. Mode 2 hides the recommend skeleton and drops the cuid from dismissedCuids. Modes 3 and 4
 * clear the cuid's state. Any other mode finishes the notice flow through DialogNoticeManager.
 * Every branch returns Unit.INSTANCE.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.DialogNoticeManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
public final class LanvivikActionCallable implements Function0 {
    public final int mode;
    public final int cuid;
    public final LanvivikViewController home;

    /**
     * Fixes mode at 5, which falls to the default branch, so an action built this way always
     * finishes the notice flow.
     */
    public LanvivikActionCallable(int cuid, LanvivikViewController home) {
        mode = 5;
        this.cuid = cuid;
        this.home = home;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int cuid = this.cuid;
        LanvivikViewController home = this.home;
        switch (mode) {
            case 0:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    home.openTopicWithoutCover(cuid);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    home.openTopicWithoutCover(cuid);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    home.hideRecommendSkeleton(cuid, true);
                    // The skeleton is hidden first, passing true, and only then is the boxed cuid
                    // value removed from dismissedCuids.
                    home.dismissedCuids.remove(Integer.valueOf(cuid));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    home.clearCuidState(cuid);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int marker = LanvivikViewController.iconTintColor;
                    home.clearCuidState(cuid);
                    return Unit.INSTANCE;
                }
            default:
                DialogNoticeManager.finishNoticeFlow(cuid, home);
                return Unit.INSTANCE;
        }
    }

    /**
     * Full constructor: a mode from 0 to 4 selects a branch in invoke, and any other value reaches
     * the notice-flow default.
     */
    public LanvivikActionCallable(LanvivikViewController home, int cuid, int mode) {
        this.mode = mode;
        this.home = home;
        this.cuid = cuid;
    }
}

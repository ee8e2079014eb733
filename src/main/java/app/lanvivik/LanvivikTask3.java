/*
 * Runs one deferred call on a LanvivikViewController, chosen by kind. Kinds 0 and 1 both call
 * removeMessageEverywhere with a null first argument and the stored argument. Any other kind calls
 * dismissSplash with the argument and false.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class LanvivikTask3 implements Runnable {

    public final int kind;
    public final LanvivikViewController controller;
    public final String argument;

    /**
     * kind, controller and argument are fixed at construction, so posting the same instance again
     * repeats exactly the same call.
     */
    public LanvivikTask3(LanvivikViewController controller, String argument, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.argument = argument;
    }

    @Override
    public final void run() {
        String argument = this.argument;
        LanvivikViewController controller = this.controller;
        switch (kind) {
            case 0:
                int pageSize = LanvivikViewController.PAGE_SIZE;
                controller.removeMessageEverywhere(null, argument);
                return;
            case 1:
                int pageSize1 = LanvivikViewController.PAGE_SIZE;
                controller.removeMessageEverywhere(null, argument);
                return;
            default:
                int pageSize2 = LanvivikViewController.PAGE_SIZE;
                controller.dismissSplash(argument, false);
                return;
        }
    }
}

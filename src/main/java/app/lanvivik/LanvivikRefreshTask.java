/*
 * Bridges a java.util.TimerTask to the UI thread of a LanvivikViewController. The run posts a
 * LanvivikTask to runOnUiThread, chosen by the type fixed at construction, and does no work
 * itself.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.TimerTask;

/**
 * Timer callbacks run off the main thread, so each type only hands a LanvivikTask to
 * runOnUiThread. Types 0, 1 and 2 map to 9, 10 and 11; any other value maps to 12.
 */
public final class LanvivikRefreshTask extends TimerTask {
    /**
     * Unknown values never fail; they fall into the default branch.
     */
    public final int type;
    public final LanvivikViewController activity;

    public LanvivikRefreshTask(int i, LanvivikViewController lanvivikViewController) {
        this.type = i;
        this.activity = lanvivikViewController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                LanvivikViewController lanvivikViewController = this.activity;
                // A new LanvivikTask is made on each run, so repeated timer runs share no task
                // object.
                lanvivikViewController.runOnUiThread(new LanvivikTask(9, lanvivikViewController));
                return;
            }
            case 1: {
                LanvivikViewController lanvivikViewController2 = this.activity;
                lanvivikViewController2.runOnUiThread(new LanvivikTask(10, lanvivikViewController2));
                return;
            }
            case 2: {
                LanvivikViewController lanvivikViewController3 = this.activity;
                lanvivikViewController3.runOnUiThread(new LanvivikTask(11, lanvivikViewController3));
                return;
            }
            default: {
                LanvivikViewController lanvivikViewController4 = this.activity;
                lanvivikViewController4.runOnUiThread(new LanvivikTask(12, lanvivikViewController4));
                return;
            }
        }
    }
}

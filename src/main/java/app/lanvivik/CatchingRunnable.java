package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/** A failed send is reported: handled as ErrorToastTask of the same mode (0 multi-image). */
public final class CatchingRunnable implements Runnable {
    public final ErrorToastTask task;

    public CatchingRunnable(LanvivikViewController controller, Throwable error, int mode) {
        this.task = new ErrorToastTask(controller, error, mode);
    }

    @Override
    public void run() {
        task.run();
    }
}

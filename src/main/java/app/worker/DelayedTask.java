package app.worker;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context context;

    public DelayedTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // At most one worker thread, which ends as soon as it is idle, so kind 1 (the
                // baseline profile write) runs off the caller's thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new DelayedTask(this.context, 1));
                return;
            case 1:
                androidx.profileinstaller.ProfileInstaller.writeProfile(this.context);
                return;
            case 2:
                AppUtils.showToast(this.context, "保存失败", 700L, MessageType.ERROR);
                return;
            // Kinds 2 and above all show the same "保存失败" error toast for 700 ms.
            default:
                AppUtils.showToast(this.context, "保存失败", 700L, MessageType.ERROR);
                return;
        }
    }
}

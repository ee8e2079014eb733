/*
 * Reacts when a peer's binder dies: it logs the remote client's chid, then posts a follow-up task
 * at once on the local client's service. For one chid on one host package, it also posts a second
 * task a minute later.
 */
package app.push;

import android.os.IBinder;
import android.os.Messenger;

import app.logging.Logger2;

public final class BinderDeathWatcher implements IBinder.DeathRecipient {
    public final LoadCommentsCoroutine localClient;
    public final Messenger messenger;
    public final LoadCommentsCoroutine remoteClient;

    public BinderDeathWatcher(LoadCommentsCoroutine LoadCommentsCoroutine, LoadCommentsCoroutine LoadCommentsCoroutine2, Messenger messenger) {
        this.localClient = LoadCommentsCoroutine;
        this.remoteClient = LoadCommentsCoroutine2;
        this.messenger = messenger;
    }

    @Override
    public final void binderDied() {
        Logger2.log(0, "peer died, chid = " + this.remoteClient.chid);
        LoadCommentsCoroutine LoadCommentsCoroutine = this.localClient;
        LoadCommentsCoroutine.service.runDelayed(new CampusVerificationRepository(this, 0), 0L);
        String str = this.remoteClient.chid;
        // The constant is compared first, so a null chid just gives false and never throws.
        if ("9".equals(str) && "com.xiaomi.xmsf".equals(LoadCommentsCoroutine.service.getPackageName())) {
            // Variant 1 of the task, delayed 60000 ms, which is one minute.
            LoadCommentsCoroutine.service.runDelayed(new CampusVerificationRepository(this, 1), 60000L);
        }
    }
}

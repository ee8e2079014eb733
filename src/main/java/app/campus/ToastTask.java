/*
 * Runs one of two main-thread jobs chosen by kind: kind 0 shows text as a 700 ms toast, ERROR when
 * flag is set and INFO otherwise; any other kind recomputes VersionChecker's update flags for the
 * signed-in user and publishes the result.
 */
package app.campus;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ToastTask implements Runnable {
    public final int kind;
    public final boolean flag;
    public final String text;
    public final Context context;

    public ToastTask(Context context, String text, boolean flag, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppUtils.showToast(this.context, this.text, 700L, this.flag ? MessageType.ERROR : MessageType.INFO);
                return;
            default:
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                String currentUserId = AppUtils.getUserId(context);
                // VersionChecker.channel holds the last seen user id; when the user changes all
                // three flags reset, so a previous user's state does not carry over.
                if (!Intrinsics.areEqual(VersionChecker.channel, currentUserId)) {
                    VersionChecker.channel = currentUserId;
                    VersionChecker.channelMatched = false;
                    VersionChecker.forceUpdateShown = false;
                    VersionChecker.dialogShowing = false;
                }
                // flag sets dialogShowing only when text equals the current user id, for example
                // text "u1" while u1 is signed in.
                if (currentUserId != null && currentUserId.equals(this.text)) {
                    VersionChecker.dialogShowing = this.flag;
                }
                String str = CampusActivityStore.cachedUserKey;
                boolean active = false;
                // The published value is true only with a verified store, a non-null user id and
                // at least one of the three flags set.
                if (CampusActivityStore.isVerified() && currentUserId != null) {
                    if (VersionChecker.channelMatched || VersionChecker.forceUpdateShown || VersionChecker.dialogShowing) {
                        active = true;
                    }
                }
                VersionChecker.statusLiveData.setValue(Boolean.valueOf(active));
                return;
        }
    }
}

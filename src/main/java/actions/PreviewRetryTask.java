package actions;

import android.app.Activity;

import app.campus.AppUtils;
import app.campus.RedPacketDialogs;

import java.lang.ref.WeakReference;

/**
 * Runs when a red-packet style preview is dismissed: the next preview of the walk-through (even
 * ids unopened, odd ids claimed, ids 0 to 7) follows for the same user and revision while the
 * activity is still there.
 */
public final class PreviewRetryTask implements kotlin.jvm.functions.Function0 {
    public final int previewId;
    public final WeakReference activityRef;
    public final String userId;
    public final String revision;

    public PreviewRetryTask(int previewId, WeakReference activityRef, String userId, String revision) {
        this.previewId = previewId;
        this.activityRef = activityRef;
        this.userId = userId;
        this.revision = revision;
    }

    @Override
    public Object invoke() {
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && this.previewId + 1 < 8
                && this.userId.equals(AppUtils.getUserId(activity))) {
            RedPacketDialogs.INSTANCE.showPreviewPacket(activity, this.previewId + 1, this.revision);
        }
        return kotlin.Unit.INSTANCE;
    }
}

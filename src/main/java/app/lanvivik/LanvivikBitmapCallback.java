/*
 * Turns a rendered Bitmap into a share action: it copies the TopicShareContent currently held in
 * the shared Ref with the new image, then asks the LanvivikViewController to show the share dialog
 * for the chosen ShareTarget2.
 */
package app.lanvivik;

import android.graphics.Bitmap;

import app.campus.ShareTarget2;
import app.campus.TopicShareContent;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class LanvivikBitmapCallback implements Function1 {

    public final int mode;
    public final LanvivikViewController controller;
    public final ShareTarget2 channel;
    /**
     * The holder is read when invoke runs, not when the callback is built, so content placed in it
     * afterwards is the content that gets shared.
     */
    public final Ref.ObjectRef holder;

    public LanvivikBitmapCallback(LanvivikViewController controller, ShareTarget2 channel, Ref.ObjectRef holder, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.channel = channel;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object f) {
        Ref.ObjectRef holder = this.holder;
        ShareTarget2 channel = this.channel;
        LanvivikViewController controller = this.controller;
        int mode = this.mode;
        // The argument must be a Bitmap or null, or the cast throws ClassCastException.
        Bitmap image = (Bitmap) f;
        switch (mode) {
            case 0:
                controller.showShareDialog(channel, TopicShareContent.copyWith((TopicShareContent) holder.element, null, image, 0, 383));
                return Unit.INSTANCE;
            default:
                controller.showShareDialog(channel, TopicShareContent.copyWith((TopicShareContent) holder.element, null, image, 0, 383));
                return Unit.INSTANCE;
        }
    }

}

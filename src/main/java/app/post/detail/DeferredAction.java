/*
 * Runs one of two deferred UI actions chosen by kind, first casting target to the type that branch
 * expects. Kind 0 reads the holder's item view size and gives its image view the largest size that
 * fits inside it with the flags' height-to-width ratio, centered. Any other kind sends a broadcast
 * carrying both flags to the settings controller's own package and then closes the controller. If
 * that fails, it shows an error dialog and leaves the controller open.
 */
package app.post.detail;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.bcp.DialogClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController;

import kotlin.jvm.internal.Intrinsics;

// Kind 0 fits a holder's image into its item view; any other kind broadcasts updated comment settings.
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int messageFlag;
    public final int anonymousFlag;

    public DeferredAction(Object target, int messageFlag, int anonymousFlag, int kind) {
        this.kind = kind;
        this.target = target;
        this.messageFlag = messageFlag;
        this.anonymousFlag = anonymousFlag;
    }

    @Override
    public final void run() {
        Object target = this.target;
        int anonymousFlag = this.anonymousFlag;
        int messageFlag = this.messageFlag;
        switch (this.kind) {
            case 0:
                {
                    ImageViewHolder holder = (ImageViewHolder) target;
                    Intrinsics.checkNotNullParameter(holder, "$holder");
                    View itemView = holder.itemView;
                    int width = itemView.getWidth();
                    int height = itemView.getHeight();
                    // The cast applies before the division, so this is float division giving the
                    // image's height-to-width ratio, which is then compared with the view's own
                    // ratio.
                    float scale = (float) messageFlag / anonymousFlag;
                    float viewHeight = height;
                    float viewWidth = width;
                    float aspect = viewHeight / viewWidth;
                    // Example: an item view of 1000x500 has aspect 0.5, and flags 600/400 give
                    // scale 1.5, so height stays 500 and width becomes 500/1.5 = 333. Flags
                    // 200/400 give scale 0.5, which is not greater, so width stays 1000 and height
                    // becomes 1000*0.5 = 500.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width = scale > aspect ? (int) (viewHeight / scale) : width, !(scale > aspect) ? (int) (viewWidth * scale) : height);
                    // Pinning all four sides to the parent (id 0) centers the sized image in the
                    // item view.
                    params.topToTop = 0;
                    params.bottomToBottom = 0;
                    params.startToStart = 0;
                    params.endToEnd = 0;
                    holder.imageView.setLayoutParams(params);
                    return;
                }
            default:
                {
                    int defaultIndex = CommentSettingsViewController.defaultIndex;
                    CommentSettingsViewController controller = (CommentSettingsViewController) target;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    try {
                        Intent intent = new Intent("UserInfoUpdatedNotification");
                        intent.putExtra("liuyan", messageFlag);
                        intent.putExtra("anonymity", anonymousFlag);
                        // setPackage limits delivery to receivers in the controller's own package.
                        intent.setPackage(controller.getPackageName());
                        controller.sendBroadcast(intent);
                        // finish runs only after the broadcast is sent; if either call throws, the
                        // screen stays open and the dialog below reports the error.
                        controller.finish();
                    } catch (Exception e) {
                        String localizedMessage = e.getLocalizedMessage();
                        // Falls back to a fixed text when the exception has no localized message.
                        String message = localizedMessage == null ? "\u672a\u77e5\u9519\u8bef" : localizedMessage;
                        new AlertDialog.Builder(controller)
                                .setTitle("\u4fee\u6539\u5931\u8d25")
                                .setMessage(message)
                                .setPositiveButton("\u786e\u5b9a", new DialogClickListener(4))
                                .show();
                    }
                    return;
                }
        }
    }
}

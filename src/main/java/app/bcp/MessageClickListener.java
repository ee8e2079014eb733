/*
 * Click handler for one message in MixedListAdapter, where the branch number chosen at
 * construction decides the action. Branch 0 opens an image preview of the message's url, made
 * absolute first. Every other branch passes the message's refText to the adapter's callback. Each
 * path returns quietly when its input is missing: no usable url, no refText, or no callback.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.YanzhengMessage;
import android.content.Context;
import android.view.View;

import app.lanvivik.TextResultListener;
import app.campus.ImagePreviewDialog;
import app.util.Intrinsics;

public final class MessageClickListener implements View.OnClickListener {
    public final int branch;
    public final YanzhengMessage message;
    public final MixedListAdapter host;

    /**
     * The message and the adapter are captured for the lifetime of the listener, so a click always
     * acts on the message it was built for, even if the row is later rebound.
     */
    public MessageClickListener(YanzhengMessage yanzhengMessage, MixedListAdapter dialogHost, int i) {
        this.branch = i;
        this.message = yanzhengMessage;
        this.host = dialogHost;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                YanzhengMessage yanzhengMessage = this.message;
                MixedListAdapter dialogHost = this.host;
                Intrinsics.checkNotNullParameter(dialogHost, "this$0");
                // The stored url goes through ContentParser.toAbsoluteUrl first; a null result
                // leaves the click with no effect.
                String absoluteUrl = ContentParser.toAbsoluteUrl(yanzhengMessage.url);
                if (absoluteUrl != null) {
                    // The adapter's owner is cast to Context, so an owner that is not a Context
                    // throws here.
                    Context context = (Context) dialogHost.getOwner();
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The dialog receives the absolute url together with fixed arguments true and
                    // 12, and is shown at once.
                    ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(context, absoluteUrl, true, 12);
                    imagePreviewDialog.show();
                    return;
                }
                return;
            case 1:
                YanzhengMessage yanzhengMessage2 = this.message;
                Intrinsics.checkNotNullParameter(yanzhengMessage2, "$message");
                MixedListAdapter dialogHost2 = this.host;
                Intrinsics.checkNotNullParameter(dialogHost2, "this$0");
                // A null refText ends the click without touching the callback.
                String str = yanzhengMessage2.refText;
                if (str != null) {
                    // The callback is cast to TextResultListener, so it must implement that
                    // interface; when no callback is set the text is dropped.
                    TextResultListener textResultListener = (TextResultListener) dialogHost2.getCallback();
                    if (textResultListener != null) {
                        textResultListener.onResult(str);
                        return;
                    }
                    return;
                }
                return;
            // Any branch other than 0 or 1 lands here and behaves exactly like branch 1.
            default:
                YanzhengMessage yanzhengMessage3 = this.message;
                Intrinsics.checkNotNullParameter(yanzhengMessage3, "$message");
                MixedListAdapter dialogHost3 = this.host;
                Intrinsics.checkNotNullParameter(dialogHost3, "this$0");
                String str2 = yanzhengMessage3.refText;
                if (str2 != null) {
                    TextResultListener textResultListener2 = (TextResultListener) dialogHost3.getCallback();
                    if (textResultListener2 != null) {
                        textResultListener2.onResult(str2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

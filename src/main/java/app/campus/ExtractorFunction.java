/*
 * Maps one input to a string, chosen by mode: mode 0 returns a StackTraceElement's method name,
 * and any other mode returns a ReplyToMeFeedItem's anchorId.
 */
package app.campus;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.lanvivik.ReplyToMeFeedItem;

public final class ExtractorFunction implements kotlin.jvm.functions.Function1 {
    public final int mode;

    public ExtractorFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        // The input must match the mode's type, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0: {
                String methodName = ((StackTraceElement) obj).getMethodName();
                return methodName;
            }
            default: {
                ReplyToMeFeedItem replyToMeFeedItem = (ReplyToMeFeedItem) obj;
                int iconTintColor = LanvivikViewController.iconTintColor;
                return replyToMeFeedItem.anchorId;
            }
        }
    }
}

/*
 * Rewrites the vertical constraints of the composer's send button and emoji scroll strip in a
 * ConstraintSet, for either emoji mode or text mode. It is called as a two-argument function with
 * the set and a context. It first clears the send button's top and bottom links so neither layout
 * leaves stale links behind. It then connects the views with margins scaled to screen width.
 */
package app.composer;

import androidx.constraintlayout.widget.ConstraintSet;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiLayoutConstraints implements kotlin.jvm.functions.Function2 {
    /**
     * Set at construction; selects which layout invoke applies.
     */
    public final boolean emojiMode;
    public final CommentInputView owner;
    public final HorizontalScrollView scrollView;

    public EmojiLayoutConstraints(CommentInputView commentInputView, boolean emojiMode, HorizontalScrollView horizontalScrollView) {
        this.owner = commentInputView;
        this.emojiMode = emojiMode;
        this.scrollView = horizontalScrollView;
    }

    // Sides: 3 = top, 4 = bottom.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConstraintSet applyConstraints = (ConstraintSet) obj;
        Context context = (Context) obj2;
        CommentInputView inputView = this.owner;
        Intrinsics.checkNotNullParameter(inputView, "this$0");
        View scroll = this.scrollView;
        Intrinsics.checkNotNullParameter(scroll, "$scroll");
        Intrinsics.checkNotNullParameter(applyConstraints, "$this$applyConstraints");
        Intrinsics.checkNotNullParameter(context, "it");
        View sendButton = inputView.sendButton;
        applyConstraints.clear(sendButton.getId(), 3);
        applyConstraints.clear(sendButton.getId(), 4);
        // In emoji mode the strip sits above the emoji content bottom, and the send button is
        // centred on the strip by tying its top and bottom to the strip's.
        if (emojiMode) {
            int id2 = scroll.getId();
            int emojiContentBottomId = inputView.getEmojiContentBottomId();
            Context context1 = inputView.getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
            // The margin scales with screen width as 20*widthPixels/750, truncated; a 1080 px wide
            // screen gives (int)28.8 = 28 px.
            applyConstraints.connect(id2, 4, emojiContentBottomId, 3,
                    (int) (20.0f * context1.getResources().getDisplayMetrics().widthPixels / 750.0f));
            applyConstraints.connect(sendButton.getId(), 3, scroll.getId(), 3);
            applyConstraints.connect(sendButton.getId(), 4, scroll.getId(), 4);
        } else {
            // Text mode detaches the strip's bottom and places the send button 12 units below the
            // input field and 20 units above the emoji content bottom.
            applyConstraints.clear(scroll.getId(), 4);
            int id5 = sendButton.getId();
            int inputId = inputView.inputField.getId();
            Context context2 = inputView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            applyConstraints.connect(id5, 3, inputId, 4,
                    (int) (12.0f * context2.getResources().getDisplayMetrics().widthPixels / 750.0f));
            int id6 = sendButton.getId();
            int emojiContentBottomId2 = inputView.getEmojiContentBottomId();
            Context context3 = inputView.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            applyConstraints.connect(id6, 4, emojiContentBottomId2, 3,
                    (int) (20.0f * context3.getResources().getDisplayMetrics().widthPixels / 750.0f));
        }
        return kotlin.Unit.INSTANCE;
    }

}

/*
 * Builds a full-width placeholder whose height scales with screen width and holds one centred,
 * clickable prompt text. Clicks on the text go to an emoji-package ActionClickListener created
 * with kind 10 and this view. onTapLabel is a no-argument callback exposed through its getter and
 * setter.
 */
package app.comment;

import app.emoji.ActionClickListener;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class CommentPromptView extends FrameLayout {
    public kotlin.jvm.functions.Function0 onTapLabel;

    public CommentPromptView(final Context context) {
        super(context, null, 0);
        final TextView text = new TextView(context);
        text.setId(generateViewId());
        text.setText("\u5feb\u6765\u53d1\u5e03\u7b2c\u4e00\u4e2a\u8bc4\u8bba\u5427\uff5e");
        text.setTextColor(-3355444);
        // 4 is TEXT_ALIGNMENT_CENTER and gravity 17 below is Gravity.CENTER, so the text is
        // centred both ways.
        text.setTextAlignment(4);
        text.setClickable(true);
        text.setFocusable(true);
        final Context context2 = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Height is 600/750 of the screen width in pixels, truncated to int; a 1080 px wide screen
        // gives 864 px. Width -1 is MATCH_PARENT.
        this.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(context2.getResources().getDisplayMetrics().widthPixels * 600.0f / 750.0f)));
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.addView(text, layoutParams);
        text.setOnClickListener(new ActionClickListener(10, this));
    }

    public final kotlin.jvm.functions.Function0 getOnTapLabel() {
        return onTapLabel;
    }

    public final void setOnTapLabel(kotlin.jvm.functions.Function0 onTapLabel) {
        this.onTapLabel = onTapLabel;
    }
}

/*
 * Full-screen explanation overlay: a half-opaque black backdrop with a centered white card that
 * holds a title, a close button and a scrolling text label. The constructor only builds the view
 * tree. The static bindContent fills the label from a JSON string and then attaches the overlay on
 * top of the host Activity's content view. The text comes from the joined "text" blocks of the
 * JSON; if that is empty it falls back to AppUtils.parseRichText on the raw string, and then to a
 * fixed placeholder. Tapping the backdrop or the close button removes the overlay through
 * DismissClickListener.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.util.HashUtils;
import app.json.JsonArray;
import app.json.JsonObject;

public final class ExplainDialogView extends FrameLayout {
    public final CardView containerView;
    public final FrameLayout contentContainerView;
    public final TextView contentLabel;
    public final ScrollView scrollView;

    public ExplainDialogView(Context context) {
        super(context, null, 0);
        // dimmed backdrop, tapping it closes the dialog
        View backdrop = new View(this.getContext());
        // Alpha 128 of 255 gives about half-opaque black. The backdrop fills the whole overlay, so
        // taps outside the card reach its listener.
        backdrop.setBackgroundColor(Color.argb(128, 0, 0, 0));
        backdrop.setOnClickListener(new DismissClickListener(this, 0));
        this.addView(backdrop, new ViewGroup.LayoutParams(-1, -1));
        CardView cardView = new CardView(this.getContext(), null);
        cardView.setCardBackgroundColor(-1);
        cardView.setRadius(ShareUtils.designToPx(cardView.getContext(), 16.0f));
        cardView.setCardElevation(ShareUtils.designToPx(cardView.getContext(), 8.0f));
        this.containerView = cardView;
        // The card size follows the screen, not the content: 80% of the width by 70% of the
        // height. For example, a 1080 x 2340 display gives 864 x 1638 px, and the cast drops any
        // fraction.
        int width = (int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        int height = (int)(this.getContext().getResources().getDisplayMetrics().heightPixels * 0.7);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Gravity 17 is CENTER, which puts the card in the middle of the overlay.
        layoutParams.gravity = 17;
        this.addView(this.containerView, layoutParams);
        TextView titleView = new TextView(this.getContext());
        titleView.setText("\u8bf4\u660e");
        titleView.setTextSize(ShareUtils.designToSp(titleView.getContext(), 36.0f));
        titleView.setTypeface(null, 1);
        titleView.setGravity(17);
        titleView.setTextColor(-16777216);
        layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 1 centers horizontally only, so the bold title sits 20 design units below the
        // card's top edge.
        layoutParams.gravity = 1;
        layoutParams.topMargin = (int)ShareUtils.designToPx(this.getContext(), 20.0f);
        this.containerView.addView(titleView, layoutParams);
        ImageButton closeButton = new ImageButton(this.getContext());
        closeButton.setImageResource(2131165421);
        closeButton.setColorFilter(-12303292);
        closeButton.setBackgroundColor(0);
        closeButton.setOnClickListener(new DismissClickListener(this, 1));
        int buttonWidth = (int)ShareUtils.designToPx(this.getContext(), 44.0f);
        int buttonHeight = (int)ShareUtils.designToPx(this.getContext(), 44.0f);
        layoutParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        // 8388661 is TOP | END, which pins the 44 x 44 close button to the top-right corner in
        // left-to-right layouts, inset 20 units on both sides.
        layoutParams.gravity = 8388661;
        layoutParams.topMargin = (int)ShareUtils.designToPx(this.getContext(), 20.0f);
        layoutParams.rightMargin = (int)ShareUtils.designToPx(this.getContext(), 20.0f);
        this.containerView.addView(closeButton, layoutParams);
        ScrollView scrollView = new ScrollView(this.getContext());
        scrollView.setVerticalScrollBarEnabled(true);
        // fillViewport stretches the content to the viewport height when the text is shorter than
        // the scroll area.
        scrollView.setFillViewport(true);
        this.scrollView = scrollView;
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // The 80-unit top margin keeps the scroll area below the title and the close button, which
        // reaches down to 20 + 44 = 64 units.
        layoutParams.topMargin = (int)ShareUtils.designToPx(this.getContext(), 80.0f);
        layoutParams.leftMargin = (int)ShareUtils.designToPx(this.getContext(), 40.0f);
        layoutParams.rightMargin = (int)ShareUtils.designToPx(this.getContext(), 40.0f);
        layoutParams.bottomMargin = (int)ShareUtils.designToPx(this.getContext(), 20.0f);
        this.containerView.addView(this.scrollView, layoutParams);
        FrameLayout frameLayout = new FrameLayout(this.getContext());
        frameLayout.setBackgroundColor(0);
        this.contentContainerView = frameLayout;
        // Wrap-content height lets the content grow past the viewport, which is what makes the
        // ScrollView scroll.
        this.scrollView.addView(this.contentContainerView, new ViewGroup.LayoutParams(-1, -2));
        TextView textView = new TextView(this.getContext());
        textView.setTextColor(-16777216);
        textView.setPadding((int)ShareUtils.designToPx(textView.getContext(), 20.0f), (int)HashUtils.scaleWidthFor(textView, "getContext(...)", 20.0f),
                (int)HashUtils.scaleWidthFor(textView, "getContext(...)", 20.0f), (int)HashUtils.scaleWidthFor(textView, "getContext(...)", 20.0f));
        this.contentLabel = textView;
        this.contentContainerView.addView(this.contentLabel, new FrameLayout.LayoutParams(-1, -2));
    }

    /**
     * The dialog must not already have a parent, because addView at the end throws
     * IllegalStateException for an attached child; each bind needs a detached instance.
     */
    public static final void bindContent(ExplainDialogView dialog, String string) {
        Context context = dialog.getContext();
        // joins the content of all "text" blocks of the JSON document
        JsonArray blocks = new JsonObject(string).optJsonArray("blocks");
        SpannableString spannableString;
        // A null from optJsonArray leaves the text empty, and that sends control to the rich-text
        // fallback below.
        if (blocks == null) {
            spannableString = new SpannableString("");
        } else {
            StringBuilder builder = new StringBuilder();
            int size = blocks.items.size();
            for (int i = 0; i < size; i++) {
                JsonObject block = blocks.getJsonObject(i);
                // Non-text blocks are skipped and text contents are joined with no separator. For
                // example, text "A", then an image, then text "B" gives "AB". A missing type or
                // content counts as empty.
                if ("text".equals(block.optString("type", ""))) {
                    builder.append(block.optString("content", ""));
                }
            }
            spannableString = new SpannableString(builder.toString());
            // AbsoluteSizeSpan takes pixels, so the sp value from designToSp is multiplied by
            // scaledDensity to convert it.
            int textSize = (int)(ShareUtils.designToSp(context, 30.0f) * context.getResources().getDisplayMetrics().scaledDensity);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the whole string, so its size
            // takes precedence over the label's own text size.
            spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, spannableString.length(), 33);
            int indent = (int)ShareUtils.designToPx(context, 4.0f);
            ShareUtils.designToPx(context, 8.0f);
            // A leading margin of 0 on the first line and 4 design units on the rest indents only
            // the wrapped lines of each paragraph.
            spannableString.setSpan(new LeadingMarginSpan.Standard(0, indent), 0, spannableString.length(), 33);
        }
        // This branch also runs when blocks exist but none of them yields text; parseRichText then
        // works on the raw string that was passed in.
        if (spannableString.length() == 0) {
            Context richTextContext = dialog.getContext();
            spannableString = AppUtils.parseRichText(richTextContext, string);
        }
        // A result that is still empty shows a fixed placeholder instead of a blank card.
        dialog.contentLabel.setText(spannableString.length() <= 0 ? new SpannableString("\u65e0\u5185\u5bb9") : spannableString);
        Context dialogContext = dialog.getContext();
        DisplayMetrics displayMetrics = dialogContext.getResources().getDisplayMetrics();
        // size relative to a 750px wide layout, independent of font scale and density
        dialog.contentLabel.setTextSize(32.0f * (displayMetrics.widthPixels / 750.0f) / (dialogContext.getResources().getConfiguration().fontScale
                * (dialogContext.getResources().getDisplayMetrics().densityDpi / 160.0f)));
        Context hostContext = dialog.getContext();
        // Only an Activity context has a content view to attach to. With any other context the
        // label is filled but the overlay is never shown.
        Activity activity = hostContext instanceof Activity ? (Activity)hostContext : null;
        ViewGroup contentView = null;
        if (activity != null) {
            contentView = (ViewGroup)activity.findViewById(android.R.id.content);
        }
        if (contentView != null) {
            // Match-parent params make the overlay, and so its backdrop, cover the whole content
            // area. bringChildToFront then keeps it above views that were added earlier.
            dialog.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            contentView.addView(dialog);
            contentView.bringChildToFront(dialog);
        }
    }
}

/*
 * Builds, entirely in code, the row view used for reply messages: a vertical LinearLayout with a
 * horizontal content row and a thin divider below it. The row holds a square image frame with a
 * count badge in its bottom-end corner, a weighted column with the content and subtitle, and a
 * time label at the end. Sizes are converted from design units through ShareUtils, and the child
 * views are public fields so the adapter can fill and show or hide them directly. The image frame,
 * badge and subtitle start hidden until bound.
 */
package app.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.campus.ShareUtils;

import com.lordetor.qlb.emoji.QingEmojiTextView;

import app.util.Intrinsics;

public final class MessageItemView extends LinearLayout {

    public final FrameLayout imageLayout;
    public final View dividerView;
    public final TextView subtitleLabel;
    public final ImageView imageView;
    public final TextView badgeLabel;
    public final TextView timeLabel;
    public final QingEmojiTextView contentLabel;
    /**
     * Side length of the square image frame in pixels, converted from 96 design units; the adapter
     * also passes it to Glide as the override size.
     */
    public final int imageSize;

    public MessageItemView(Context context) {
        super(context);
        this.imageSize = (int) ShareUtils.designToPx(context, 96.0f);
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        layoutParams.setMarginEnd((int) ShareUtils.designToPx(context, 20.0f));
        frameLayout.setLayoutParams(layoutParams);
        // Removed from the layout until a row has a preview image.
        frameLayout.setVisibility(8);
        this.imageLayout = frameLayout;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(ShareUtils.designToSp(context, 24.0f));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setVisibility(8);
        this.subtitleLabel = textView;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Light grey fill that shows wherever no image is drawn.
        imageView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.imageView = imageView;
        TextView textView2 = new TextView(context);
        textView2.setTextColor(-1);
        textView2.setTextSize(ShareUtils.designToSp(context, 20.0f));
        // Semi-transparent black backing keeps the white count readable over any image.
        textView2.setBackgroundColor(Color.parseColor("#8C000000"));
        int len = (int) ShareUtils.designToPx(context, 8.0f);
        textView2.setPadding(len, 0, len, 0);
        // -2 is WRAP_CONTENT, and gravity 8388693 is BOTTOM|END, which pins the badge to the
        // bottom-end corner of the image.
        textView2.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 8388693));
        textView2.setVisibility(8);
        this.badgeLabel = textView2;
        QingEmojiTextView emojiTextView = new QingEmojiTextView(context, null, 6);
        emojiTextView.setTextColor(-16777216);
        // Content is capped at two lines with a trailing ellipsis and fills the column width.
        emojiTextView.setMaxLines(2);
        emojiTextView.setEllipsize(TextUtils.TruncateAt.END);
        emojiTextView.setTextSize(ShareUtils.designToSp(context, 32.0f));
        emojiTextView.setId(View.generateViewId());
        emojiTextView.setPadding(0, 0, (int) ShareUtils.designToPx(context, 0.0f), 0);
        emojiTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.contentLabel = emojiTextView;
        TextView textView3 = new TextView(context);
        textView3.setTextColor(Color.GRAY);
        textView3.setTextSize(ShareUtils.designToSp(context, 24.0f));
        textView3.setId(View.generateViewId());
        // End gravity plus extra end padding keep the time flush right and vertically centred in
        // the row.
        textView3.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textView3.setPadding((int) ShareUtils.designToPx(context, 10.0f), 0, (int) ShareUtils.designToPx(context, 30.0f), 0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        textView3.setLayoutParams(layoutParams2);
        this.timeLabel = textView3;
        View view = new View(context);
        // The divider is 1 design unit high and inset 20 design units on each side.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(context, 1.0f));
        layoutParams3.leftMargin = (int) ShareUtils.designToPx(context, 20.0f);
        layoutParams3.rightMargin = (int) ShareUtils.designToPx(context, 20.0f);
        view.setLayoutParams(layoutParams3);
        view.setBackgroundColor(Color.parseColor("#D0D0D0"));
        this.dividerView = view;
        // 1 is VERTICAL, so the content row stacks above the divider.
        setOrientation(1);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout = new LinearLayout(getContext());
        // 0 is HORIZONTAL, and gravity 16 is CENTER_VERTICAL, so children of different heights
        // line up on their centres.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Paddings scale with the screen width against a 750-unit design width
        Context context2 = linearLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int paddingStart = (int) (context2.getResources().getDisplayMetrics().widthPixels * 30.0f / 750.0f);
        Context context3 = linearLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int paddingTop = (int) (context3.getResources().getDisplayMetrics().widthPixels * 20.0f / 750.0f);
        Context context4 = linearLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        linearLayout.setPadding(paddingStart, paddingTop, 0, (int) (20.0f * context4.getResources().getDisplayMetrics().widthPixels / 750.0f));

        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(1);
        // Width 0 with weight 1 gives the text column all the space left between the image frame
        // and the time label.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout2.addView(this.contentLabel);
        linearLayout2.addView(this.subtitleLabel);
        this.imageLayout.addView(this.imageView);
        this.imageLayout.addView(this.badgeLabel);
        // The order of addView sets the order on screen: image frame, then text column, then time
        // label.
        linearLayout.addView(this.imageLayout);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(this.timeLabel);
        addView(linearLayout);
        addView(this.dividerView);
    }

    public final TextView getContentLabel() {
        return this.contentLabel;
    }

    public final TextView getTimeLabel() {
        return this.timeLabel;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes up no height.
     */
    public final void setDividerVisible(boolean visible) {
        this.dividerView.setVisibility(visible ? 0 : 8);
    }
}

/*
 * Builds a square picture tile in code: a rounded, clickable frame holding an image, a "+" label
 * and a round delete badge in the top end corner. Taps on the frame and on the badge go through
 * ImageTileClickListener. That listener calls onTapImage or onTapCapture depending on hasImage, or
 * onDelete for the badge. The constructor sets no image, does not set hasImage, and leaves the
 * image, label and badge all visible, so any switch between an empty and a filled tile goes
 * through the public fields and views.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.campus.ShareUtils;

public final class ImageTileView extends LinearLayout {
    public final TextView deleteButton;
    public boolean hasImage;
    public final ImageView imageView;
    public kotlin.jvm.functions.Function0 onDelete;
    public kotlin.jvm.functions.Function0 onTapCapture;
    public kotlin.jvm.functions.Function0 onTapImage;
    public final TextView plusLabel;

    public ImageTileView(Context context) {
        super(context, null, 0);
        // Side length is a third of the screen width after subtracting 80 and 24 design units. For
        // example, if those come to 120 px and 36 px on a 1080 px screen, side = (1080 - 120 - 36)
        // / 3 = 308 px.
        int scaleWidth = (int) ShareUtils.designToPx(context, 80.0f);
        int scaleWidth2 = (int) ShareUtils.designToPx(context, 24.0f);
        int i2 = (context.getResources().getDisplayMetrics().widthPixels - scaleWidth) - scaleWidth2;
        int i3 = i2 / 3;
        // Clamped to at least 1 px, so a narrow screen never yields a zero or negative size.
        int i4 = i3 < 1 ? 1 : i3;
        setLayoutParams(new LinearLayout.LayoutParams(i4, i4));
        final FrameLayout frameLayout = new FrameLayout(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ShareUtils.designToPx(context, 8.0f));
        gradientDrawable.setColor(Color.parseColor("#F5F5F5"));
        frameLayout.setBackground(gradientDrawable);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);
        // Clipping to the outline keeps the image inside the rounded corners of the background.
        frameLayout.setClipToOutline(true);
        frameLayout.setOnClickListener(new ImageTileClickListener(this, 0));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // The image and label are not clickable, so taps on them reach the frame's listener. Only
        // the badge, which has its own listener, is excluded.
        imageView.setClickable(false);
        this.imageView = imageView;
        TextView textView = new TextView(context);
        textView.setText("+");
        textView.setTextSize(28.0f);
        textView.setTextColor(Color.parseColor("#007AFF"));
        textView.setGravity(17);
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setClickable(false);
        this.plusLabel = textView;
        final TextView textView2 = new TextView(context);
        textView2.setText("×");
        textView2.setTextColor(-1);
        textView2.setTextSize(14.0f);
        textView2.setGravity(17);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        // Shape 1 makes the badge background an oval, which is a circle at the badge's square
        // 40-unit size.
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(Color.parseColor("#E5484D"));
        textView2.setBackground(gradientDrawable2);
        textView2.setContentDescription("删除图片");
        int scaleWidth3 = (int) ShareUtils.designToPx(context, 40.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaleWidth3, scaleWidth3, 8388661);
        layoutParams.topMargin = (int) ShareUtils.designToPx(context, 4.0f);
        layoutParams.setMarginEnd((int) ShareUtils.designToPx(context, 4.0f));
        textView2.setLayoutParams(layoutParams);
        textView2.setOnClickListener(new ImageTileClickListener(this, 1));
        this.deleteButton = textView2;
        // Children are added in this order, so the badge draws above the label and the label draws
        // above the image.
        frameLayout.addView(imageView);
        frameLayout.addView(textView);
        frameLayout.addView(textView2);
        addView(frameLayout);
    }

    public final kotlin.jvm.functions.Function0 getOnDelete() {
        return this.onDelete;
    }

    public final kotlin.jvm.functions.Function0 getOnTapCapture() {
        return this.onTapCapture;
    }

    public final kotlin.jvm.functions.Function0 getOnTapImage() {
        return this.onTapImage;
    }

    public final void setOnDelete(kotlin.jvm.functions.Function0 callback) {
        this.onDelete = callback;
    }

    public final void setOnTapCapture(kotlin.jvm.functions.Function0 callback) {
        this.onTapCapture = callback;
    }

    public final void setOnTapImage(kotlin.jvm.functions.Function0 callback) {
        this.onTapImage = callback;
    }
}

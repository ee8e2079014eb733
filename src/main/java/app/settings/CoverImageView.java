/*
 * Builds a framed image tile in code. A full-size image with a light grey background and rounded
 * corners sits under a square badge text pinned to the bottom-end corner. Both children send
 * clicks to DismissClickListener, the image with mode 0 and the badge with mode 1.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.bcp.CompletionCallback;
import app.campus.ShareUtils;

public final class CoverImageView extends FrameLayout {
    public final ImageView imageView;
    public final TextView badgeView;
    /**
     * Public and never assigned here, so it stays null until it is set from outside.
     */
    public CompletionCallback callback;

    public CoverImageView(Context context) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // A corner radius of 12 design units converted to pixels. It is passed to an outline
        // listener registered for layout passes of the image.
        float cornerRadius = ShareUtils.designToPx(context, 12f);
        icon.setClipToOutline(true);
        icon.getViewTreeObserver().addOnGlobalLayoutListener(new OutlineLayoutListener(icon, cornerRadius, 0));

        icon.setOnClickListener(new DismissClickListener(this, 0));
        this.imageView = icon;

        TextView badge = new TextView(context);

        int badgeSize = (int) ShareUtils.designToPx(context, 40f);
        int badgeBottomRight = (int) ShareUtils.designToPx(context, 8f);
        // 8388693 is Gravity.BOTTOM | Gravity.END. The 8-unit right and bottom margins keep the
        // 40-unit badge off the corner.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSize, badgeSize, 8388693);
        badgeParams.setMargins(0, 0, badgeBottomRight, badgeBottomRight);
        badge.setLayoutParams(badgeParams);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(ShareUtils.designToSp(context, 26f));
        badge.setOnClickListener(new DismissClickListener(this, 1));
        this.badgeView = badge;

        addView(imageView);
        addView(badgeView);
        imageView.setVisibility(VISIBLE);
    }
}

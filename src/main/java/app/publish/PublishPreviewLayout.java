/*
 * Builds the image-review screen entirely in code, from top to bottom: a large preview, a
 * horizontally scrolling row for thumbnails, a flexible gap, a row of three equal buttons, and a
 * hidden full-size panel. The constructor creates every child and keeps each in a final field. The
 * getters expose them so the controller can fill the thumbnail row, set the preview bitmap and
 * attach click handlers. The layout holds no image data or listeners itself.
 */
package app.publish;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.campus.ShareUtils;

import app.util.HashUtils;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

public final class PublishPreviewLayout
extends LinearLayout {
    /**
     * Its bitmap is replaced from outside, for example by the crop result handler through
     * getPreviewImageView.
     */
    public final ImageView previewImage;
    public final HorizontalScrollView thumbnailScroll;
    public final LinearLayout thumbnailContainer;
    public final Button firstImageButton;
    public final Button cropButton;
    public final Button confirmButton;
    public final LinearLayout containerPanel;

    public PublishPreviewLayout(DongtaippublishViewController dongtaippublishViewController) {
        super(dongtaippublishViewController);
        // 1 is LinearLayout.VERTICAL, so children stack in the order they are added below.
        this.setOrientation(1);
        this.setBackgroundColor(ContextCompat.getColor(dongtaippublishViewController, android.R.color.black));
        // The preview takes 60% of the screen height in pixels, truncated to int. On a 2400 px
        // tall screen that is 1440 px.
        int n = (int)(dongtaippublishViewController.getResources().getDisplayMetrics().heightPixels * 0.6);
        ImageView imageView = new ImageView(dongtaippublishViewController);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, n);
        imageParams.topMargin = (int)ShareUtils.designToPx(dongtaippublishViewController, 100.0f);
        imageView.setLayoutParams(imageParams);
        // FIT_CENTER shows the whole image scaled to fit, leaving black bands when its aspect
        // ratio differs from the view's.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(ContextCompat.getColor(dongtaippublishViewController, android.R.color.black));
        this.previewImage = imageView;
        this.addView(this.previewImage);
        HorizontalScrollView scrollView = new HorizontalScrollView(dongtaippublishViewController);
        // The strip height is a raw 250 pixels, not converted through designToPx like the margins
        // and padding around it.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, 250);
        scrollParams.topMargin = (int)ShareUtils.designToPx(dongtaippublishViewController, 50.0f);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setBackgroundColor(ContextCompat.getColor(dongtaippublishViewController, 2131034876));
        this.thumbnailScroll = scrollView;
        LinearLayout thumbnailLayout = new LinearLayout(dongtaippublishViewController);
        // Width -2 (WRAP_CONTENT) lets the row grow past the screen so the HorizontalScrollView
        // has something to scroll. Height -1 fills the strip.
        thumbnailLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        thumbnailLayout.setOrientation(0);
        // 16 is Gravity.CENTER_VERTICAL, which centres the thumbnails within the strip's height.
        thumbnailLayout.setGravity(16);
        int n3 = (int)ShareUtils.designToPx(dongtaippublishViewController, 16.0f);
        int n4 = (int)ShareUtils.designToPx(dongtaippublishViewController, 16.0f);
        int n5 = (int)ShareUtils.designToPx(dongtaippublishViewController, 16.0f);
        int n6 = (int)ShareUtils.designToPx(dongtaippublishViewController, 16.0f);
        thumbnailLayout.setPadding(n3, n4, n5, n6);
        this.thumbnailContainer = thumbnailLayout;
        this.thumbnailScroll.addView(this.thumbnailContainer);
        this.addView(this.thumbnailScroll);
        View spacer = new View(dongtaippublishViewController);
        // Width -1, height 0 and weight 1.0 match the usual pattern for a view that absorbs
        // leftover vertical space, which pushes the button row to the bottom.
        HashUtils.applyLayoutParams(-1, 0, 1.0f, spacer);
        this.addView(spacer);
        LinearLayout buttonRow = new LinearLayout(dongtaippublishViewController);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        buttonRow.setOrientation(0);
        // With a weight sum of 3 and each button at width 0 and weight 1, the three buttons split
        // the row width equally.
        buttonRow.setWeightSum(3.0f);
        buttonRow.setBackgroundColor(0);
        Button button = new Button(dongtaippublishViewController);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        buttonParams.gravity = 17;
        button.setLayoutParams(buttonParams);
        button.setText("\u8bbe\u4e3a\u9996\u56fe");
        // -1 is opaque white. The background is black at alpha 100 out of 255, a translucent dark
        // strip over the black screen.
        button.setTextColor(-1);
        button.setBackgroundColor(Color.argb(100, 0, 0, 0));
        button.setTextSize(ShareUtils.designToSp(dongtaippublishViewController, 28.0f));
        this.firstImageButton = button;
        buttonRow.addView(this.firstImageButton);
        button = new Button(dongtaippublishViewController);
        buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        buttonParams.gravity = 17;
        button.setLayoutParams(buttonParams);
        button.setText("\u88c1\u526a");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.argb(100, 0, 0, 0));
        button.setTextSize(ShareUtils.designToSp(dongtaippublishViewController, 28.0f));
        this.cropButton = button;
        buttonRow.addView(this.cropButton);
        button = new Button(dongtaippublishViewController);
        buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        buttonParams.gravity = 17;
        button.setLayoutParams(buttonParams);
        // The three labels read, in order: set as first image, crop, and next step.
        button.setText("\u4e0b\u4e00\u6b65");
        button.setTextColor(-1);
        button.setBackgroundColor(Color.argb(100, 0, 0, 0));
        button.setTextSize(ShareUtils.designToSp(dongtaippublishViewController, 28.0f));
        this.confirmButton = button;
        buttonRow.addView(this.confirmButton);
        this.addView(buttonRow);
        LinearLayout panel = new LinearLayout(dongtaippublishViewController);
        panel.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        panel.setOrientation(1);
        // 8 is View.GONE, so the panel takes no space until shown even though it is MATCH_PARENT
        // both ways. It is added last, so when made visible it comes after the button row.
        panel.setVisibility(8);
        panel.setBackgroundColor(ContextCompat.getColor(dongtaippublishViewController, android.R.color.white));
        this.containerPanel = panel;
        this.addView(this.containerPanel);
    }

    public final Button getConfirmButton() {
        return this.confirmButton;
    }

    /**
     * Returns containerPanel. The getter's name differs from the field's.
     */
    public final LinearLayout getContainer1() {
        return this.containerPanel;
    }

    public final Button getCropButton() {
        return this.cropButton;
    }

    public final Button getFirstImageButton() {
        return this.firstImageButton;
    }

    public final ImageView getPreviewImageView() {
        return this.previewImage;
    }

    public final LinearLayout getThumbnailContainer() {
        return this.thumbnailContainer;
    }

    public final HorizontalScrollView getThumbnailScrollView() {
        return this.thumbnailScroll;
    }
}

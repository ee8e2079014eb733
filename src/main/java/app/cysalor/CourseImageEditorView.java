/*
 * Builds the course image editor screen in code as a vertical stack on black. From top to bottom
 * it holds a large preview image, a horizontally scrolling thumbnail row, a spacer view, a row of
 * three buttons and a hidden white panel. Sizes come from ShareUtils design units. The fields keep
 * the views that a controller fills in and wires up, and the getters only return them.
 */
package app.cysalor;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import app.campus.ShareUtils;
import app.util.HashUtils;

public final class CourseImageEditorView extends LinearLayout {
    public final Button confirmButton;
    public final LinearLayout container1;
    public final Button cropButton;
    public final Button firstImageButton;
    public final ImageView previewImageView;
    public final LinearLayout thumbnailContainer;
    public final HorizontalScrollView thumbnailScrollView;

    public CourseImageEditorView(CourseppublishViewController controller) {
        super(controller);
        // Orientation 1 is VERTICAL, so children stack top to bottom in the order they are added
        // below.
        setOrientation(1);
        setBackgroundColor(ContextCompat.getColor(controller, android.R.color.black));
        int displayHeight = controller.getResources().getDisplayMetrics().heightPixels;
        // The preview takes 60 percent of the display height in pixels, truncated; a 2000 px tall
        // display gives a 1200 px preview. It runs full width because -1 is MATCH_PARENT.
        int previewHeight = (int) (displayHeight * 0.6d);
        ImageView preview = new ImageView(controller);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(-1, previewHeight);
        previewParams.topMargin = (int) ShareUtils.designToPx(controller, 100.0f);
        preview.setLayoutParams(previewParams);
        // FIT_CENTER scales the whole bitmap to fit inside the box with its aspect ratio kept, and
        // the black background fills the leftover margins.
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setBackgroundColor(ContextCompat.getColor(controller, android.R.color.black));
        this.previewImageView = preview;
        addView(preview);

        HorizontalScrollView scroll = new HorizontalScrollView(controller);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(controller, 150.0f));
        scrollParams.topMargin = (int) ShareUtils.designToPx(controller, 50.0f);
        scroll.setLayoutParams(scrollParams);
        scroll.setBackgroundColor(ContextCompat.getColor(controller, 2131034876));
        this.thumbnailScrollView = scroll;

        LinearLayout thumbnail = new LinearLayout(controller);
        // -2 is WRAP_CONTENT, so the row grows with its thumbnails and the surrounding
        // HorizontalScrollView scrolls once the row is wider than the view. Orientation 0 lays
        // thumbnails side by side, and gravity 16 centres them vertically.
        thumbnail.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        thumbnail.setOrientation(0);
        thumbnail.setGravity(16);
        thumbnail.setPadding((int) ShareUtils.designToPx(controller, 16.0f), (int) ShareUtils.designToPx(controller, 16.0f), (int) ShareUtils.designToPx(controller, 16.0f), (int) ShareUtils.designToPx(controller, 16.0f));
        this.thumbnailContainer = thumbnail;
        scroll.addView(thumbnail);
        addView(scroll);

        View spacing = new View(controller);
        HashUtils.applyWeightedLayout(-1, 0, 1.0f, spacing);
        addView(spacing);

        LinearLayout buttonRow = new LinearLayout(controller);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        buttonRow.setOrientation(0);
        // A weight sum of 3, with zero width and weight 1 on each button, splits the row width
        // into three equal parts. Gravity 17 centres each button.
        buttonRow.setWeightSum(3.0f);
        buttonRow.setBackgroundColor(0);

        Button firstButton = new Button(controller);
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        firstLp.gravity = 17;
        firstButton.setLayoutParams(firstLp);
        // The labels read set as first image, crop and next step. Text colour -1 is opaque white,
        // shown over black at alpha 100 out of 255.
        firstButton.setText("设为首图");
        firstButton.setTextColor(-1);
        firstButton.setBackgroundColor(Color.argb(100, 0, 0, 0));
        firstButton.setTextSize(ShareUtils.designToSp(controller, 28.0f));
        this.firstImageButton = firstButton;
        buttonRow.addView(firstButton);

        Button cropButtonView = new Button(controller);
        LinearLayout.LayoutParams cropLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        cropLp.gravity = 17;
        cropButtonView.setLayoutParams(cropLp);
        cropButtonView.setText("裁剪");
        cropButtonView.setTextColor(-1);
        cropButtonView.setBackgroundColor(Color.argb(100, 0, 0, 0));
        cropButtonView.setTextSize(ShareUtils.designToSp(controller, 28.0f));
        this.cropButton = cropButtonView;
        buttonRow.addView(cropButtonView);

        Button confirm = new Button(controller);
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
        confirmLp.gravity = 17;
        confirm.setLayoutParams(confirmLp);
        confirm.setText("下一步");
        confirm.setTextColor(-1);
        confirm.setBackgroundColor(Color.argb(100, 0, 0, 0));
        confirm.setTextSize(ShareUtils.designToSp(controller, 28.0f));
        this.confirmButton = confirm;
        buttonRow.addView(confirm);
        addView(buttonRow);

        LinearLayout container = new LinearLayout(controller);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        container.setOrientation(1);
        // Visibility 8 is GONE, so the panel takes no space until it is made visible. Its size is
        // MATCH_PARENT in both directions.
        container.setVisibility(8);
        container.setBackgroundColor(ContextCompat.getColor(controller, android.R.color.white));
        this.container1 = container;
        addView(container);
    }

    public final Button getConfirmButton() {
        return this.confirmButton;
    }

    public final LinearLayout getContainer1() {
        return this.container1;
    }

    public final Button getCropButton() {
        return this.cropButton;
    }

    public final Button getFirstImageButton() {
        return this.firstImageButton;
    }

    public final ImageView getPreviewImageView() {
        return this.previewImageView;
    }

    public final LinearLayout getThumbnailContainer() {
        return this.thumbnailContainer;
    }

    public final HorizontalScrollView getThumbnailScrollView() {
        return this.thumbnailScrollView;
    }
}

/*
 * Full-screen image preview: a zoomable PhotoView on a black background with a white button bar
 * anchored to the bottom. The supplier given to the constructor is wired to both the photo's click
 * and its outside-photo tap. addButton appends rows to the bar, and the save row is created
 * hidden. showPlaceholder fills the photo with a gradient drawable.
 */
package app.campus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import app.bcp.ActionClickListener2;
import app.callbacks.ResultDispatcher;
import app.emoji.LongClickHandler;
import kotlin.jvm.functions.Function0;
public final class PosterPreviewView extends FrameLayout {
    public final PhotoView photo;
    public final LinearLayout buttonBar;
    public final TextView saveButton;

    public PosterPreviewView(Context context, Function0 supplier) {
        super(context);
        this.photo = new PhotoView(context, null);
        this.buttonBar = new LinearLayout(context);
        // -16777216 is opaque black, 0xFF000000.
        setBackgroundColor(-16777216);

        this.photo.setContentDescription("图片预览，可双指缩放");
        this.photo.setOnOutsidePhotoTapListener(new ResultDispatcher(22, supplier));
        this.photo.setOnClickListener(new ActionClickListener2(7, supplier));

        FrameLayout.LayoutParams photoLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(this.photo, photoLayoutParams);

        this.buttonBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = this.buttonBar;
        // Padding is 8 dp on top and 24 dp at the bottom, scaled by display density; at density 3
        // that is 24 px and 72 px, truncated by the int cast.
        linearLayout.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, (int) (24 * getResources().getDisplayMetrics().density));

        GradientDrawable buttonBarDrawable = new GradientDrawable();
        buttonBarDrawable.setColor(-1);
        float density = 12 * getResources().getDisplayMetrics().density;
        // The first four radii are the top-left and top-right corners, so only the top of the bar
        // is rounded, 12 dp each.
        buttonBarDrawable.setCornerRadii(new float[]{density, density, density, density, 0.0F, 0.0F, 0.0F, 0.0F});
        this.buttonBar.setBackground(buttonBarDrawable);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM, so the
        // bar spans the full width at the bottom.
        FrameLayout.LayoutParams buttonBarLayoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
        addView(this.buttonBar, buttonBarLayoutParams);

        this.saveButton = addButton("保存到本地", new ActionTask(this, 1, context));
        // GONE means the save row takes no space in the bar until it is made visible.
        this.saveButton.setVisibility(View.GONE);

        this.photo.setOnLongClickListener(new LongClickHandler(9, this));
    }

    public final TextView addButton(String title, Function0 supplier) {
        TextView appCompatButton = new TextView(getContext());
        appCompatButton.setText(title);
        appCompatButton.setTextColor(Color.rgb(0, 122, 255));
        appCompatButton.setTextSize(17.0F);
        appCompatButton.setGravity(Gravity.CENTER);

        appCompatButton.setOnClickListener(new ActionClickListener2(6, supplier));

        // Each row is full width and 56 dp high, e.g. 154 px at density 2.75, and rows stack in
        // the order they are added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, (int) (56 * appCompatButton.getResources().getDisplayMetrics().density));
        this.buttonBar.addView(appCompatButton, layoutParams);
        return appCompatButton;
    }

    public final void showPlaceholder() {
        GradientDrawable placeholderDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.rgb(82, 121, 143), Color.rgb(36, 68, 92)});
        // The intrinsic size of 1080 x 540 gives the placeholder a 2:1 shape for the PhotoView to
        // lay out.
        placeholderDrawable.setSize(1080, 540);
        this.photo.setImageDrawable(placeholderDrawable);
    }

    public final PhotoView getPhoto() {
        return this.photo;
    }
}

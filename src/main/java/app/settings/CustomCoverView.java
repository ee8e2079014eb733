/*
 * Builds the custom cover tile in code as four stacked layers: an add button with a plus sign and
 * a label, a preview image, a remove button and a progress spinner. Only the add button starts
 * visible; the other three start GONE, and nothing in this class shows them. Clicks on the add
 * button and on the preview both reach pickListener, and the remove button reaches deleteListener,
 * through CoverClickListener. setRemoteImagePath turns a full or relative image path into a URL on
 * the fixed image host and loads it into the preview with Glide.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.campus.ShareUtils;
import app.text.match.StringUtils;
import kotlin.text.StringsKt;

public final class CustomCoverView extends FrameLayout {
    public final FrameLayout addButton;
    public final ImageView previewImage;
    public final TextView removeButton;
    public final TextView plusText;
    public final TextView labelText;
    public final ProgressBar loadingBar;
    /**
     * Both callbacks start null and are set from outside; CoverClickListener reads them at click
     * time.
     */
    public EditNtCoverBgCallback pickListener;
    public EditNtCoverBgCallback deleteListener;

    public CustomCoverView(Context context) {
        super(context);

        float cornerRadius = ShareUtils.designToPx(context, 12f);

        FrameLayout addContainer = new FrameLayout(context);
        addContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        GradientDrawable addBg = new GradientDrawable();
        addBg.setShape(GradientDrawable.RECTANGLE);
        addBg.setColor(Color.parseColor("#EBEBF0"));
        addBg.setCornerRadius(cornerRadius);
        // Two units of a 750-wide design scaled to the screen width, then truncated. A 1080-px
        // screen gives 2*1080/750 = 2.88, so the stroke is 2 px.
        int strokeWidth = (int) (2f * getContext().getResources().getDisplayMetrics().widthPixels / 750f);
        addBg.setStroke(strokeWidth, Color.parseColor("#8E8E93"));
        addContainer.setBackground(addBg);
        addContainer.setClipToOutline(true);
        // Registered for layout passes with the same radius as the background drawable; the mode
        // passed differs per view, 2 here and 1 for the preview.
        addContainer.getViewTreeObserver().addOnGlobalLayoutListener(new OutlineLayoutListener(addContainer, cornerRadius, 2));
        addContainer.setOnClickListener(new CoverClickListener(this, 0));
        this.addButton = addContainer;

        TextView plus = new TextView(context);
        plus.setText("+");
        plus.setTextColor(Color.parseColor("#48484A"));
        plus.setTextSize(ShareUtils.designToSp(context, 56f));
        plus.setGravity(Gravity.CENTER);
        this.plusText = plus;

        TextView label = new TextView(context);
        label.setText("自定义");
        label.setTextColor(Color.parseColor("#48484A"));
        label.setTextSize(ShareUtils.designToSp(context, 28f));
        label.setGravity(Gravity.CENTER);
        this.labelText = label;

        // The plus sign sits above the label, and the two are centred as one block inside the add
        // button.
        LinearLayout innerRow = new LinearLayout(context);
        innerRow.setOrientation(LinearLayout.VERTICAL);
        innerRow.setGravity(Gravity.CENTER);
        innerRow.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        innerRow.addView(plusText);
        innerRow.addView(labelText);
        addButton.addView(innerRow);

        ImageView preview = new ImageView(context);
        preview.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setClipToOutline(true);
        preview.getViewTreeObserver().addOnGlobalLayoutListener(new OutlineLayoutListener(preview, cornerRadius, 1));
        // Starts hidden, so the add button underneath is what shows first.
        preview.setVisibility(GONE);
        preview.setOnClickListener(new CoverClickListener(this, 1));
        this.previewImage = preview;

        TextView remove = new TextView(context);
        int removeSize = (int) ShareUtils.designToPx(context, 40f);
        int removeMargin = (int) ShareUtils.designToPx(context, 8f);
        // A square of 40 units at the bottom-end corner, 8 units from both edges, drawn over the
        // preview.
        FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(removeSize, removeSize, Gravity.BOTTOM | Gravity.END);
        removeParams.setMargins(0, 0, removeMargin, removeMargin);
        remove.setLayoutParams(removeParams);
        remove.setGravity(Gravity.CENTER);
        remove.setVisibility(GONE);
        remove.setOnClickListener(new CoverClickListener(this, 2));
        this.removeButton = remove;

        ProgressBar progress = new ProgressBar(context);
        progress.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        progress.setVisibility(GONE);
        this.loadingBar = progress;

        // Add order sets draw order: each later child is drawn over the earlier ones, so the
        // spinner ends up on top.
        addView(addButton);
        addView(previewImage);
        addView(removeButton);
        addView(loadingBar);
    }

    /**
     * Only one leading slash is removed before the host is put back. For example, a padded path
     * made of the http host and /img/a.jpg is trimmed, loses the host to become /img/a.jpg, then
     * loses the slash and loads as the https host plus img/a.jpg. A path starting with two slashes
     * keeps one of them. The preview gets a grey placeholder and centre crop, and its visibility
     * is not changed.
     */
    public final void setRemoteImagePath(String path) {
        RequestManager requestManager = Glide.with(getContext());
        // Host stripping is case-sensitive and matches only the exact http or https host prefix;
        // any other absolute URL is treated as a relative path.
        String relativePath = StringUtils.trim(path).toString();
        // Strip the image host so that only the relative path remains
        if (StringsKt.startsWith(relativePath, "https://cdn.service.example/", false)) {
            relativePath = StringUtils.removePrefix(relativePath, "https://cdn.service.example/");
        } else if (StringsKt.startsWith(relativePath, "http://cdn.service.example/", false)) {
            relativePath = StringUtils.removePrefix(relativePath, "http://cdn.service.example/");
        }
        ((RequestBuilder) ((RequestBuilder) requestManager.load("https://cdn.service.example/"
                .concat(StringsKt.startsWith(relativePath, "/", false)
                        ? StringUtils.removePrefix(relativePath, "/") : relativePath))
                .placeholder(new ColorDrawable(Color.parseColor("#F5F5F5")))).centerCrop()).into(previewImage);
    }
}

/*
 * Wraps a LanvivikMessageAdapter and inserts one topic card, view type 1100, before its rows,
 * shifting every other position down by one. The card binds the title, shows or hides the title's
 * parent from showLabel, and loads the cover with Glide. The cover's height comes from an aspect
 * ratio taken from the shown drawable, the placeholder or the configured value. The URL last
 * requested is remembered in the holder's text field, so rebinding the same URL with an image
 * present skips a reload, and recycling forgets it. Rows from the wrapped adapter are bound by it,
 * then given a white background, their own vertical padding, text styles and a 40 dp square image.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.WeakHashMap;

import app.campus.ViewAttachHelper;
import app.message.ImageLoadListener;
import app.message.TopicClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ItemInsertAdapter extends RecyclerView.Adapter {
    public final LanvivikMessageAdapter messageAdapter;
    /**
     * The card's fields are public and mutable but are read only at bind time. A change shows only
     * after the card is rebound.
     */
    public int cardPosition;
    public String title;
    public String coverUrl;
    /**
     * Fallback height-to-width ratio. It is used only when it is finite and above 0 and no
     * drawable yields a ratio.
     */
    public float aspectRatio;
    public boolean showLabel;
    public Drawable placeholder;
    /**
     * Width is the item's measured width, or the screen width before measurement, at least 1.
     * Height is width × ratio, at least 1. Example: 1080 px and 0.75 give an 810 px cover.
     */
    public static final void applyCoverHeight(TopicCardViewHolder topicCardViewHolder, float aspectRatio) {
        Integer num = topicCardViewHolder.itemView.getWidth();
        if (num <= 0) {
            num = null;
        }
        View coverView = topicCardViewHolder.cover;
        int n = num != null ? num : coverView.getResources().getDisplayMetrics().widthPixels;
        if (n < 1) {
            n = 1;
        }
        int n2 = (int)((float)n * aspectRatio);
        if (n2 < 1) {
            n2 = 1;
        }
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = n2;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams)layoutParams;
            // Drops any ConstraintLayout dimension ratio so the explicit height is what sizes the
            // cover.
            constraintLayoutParams.dimensionRatio = null;
        }
        coverView.setLayoutParams(layoutParams);
    }

    /**
     * Ratio is height ÷ width, passed with the bounds 0.4 and 1.3333334 to M4.d_2.x. It is null
     * for a null drawable or a non-positive intrinsic size; drawables with no intrinsic size
     * report -1.
     */
    public static final Float computeAspectRatio(Drawable drawable) {
        int width;
        int height;
        Float ratio = null;
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                ratio = M4.d_2.x((float)height / (float)width, 0.4f, 1.3333334f);
            }
        }
        return ratio;
    }

    // position 0 holds the topic card, the wrapped adapter's items follow
    @Override
    public final int getItemCount() {
        return this.messageAdapter.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // 1100 is reserved for the card. If the wrapped adapter also used 1100, its rows would be
        // inflated as topic cards.
        if (position == 0) {
            return 1100;
        }
        return this.messageAdapter.getItemViewType(position - 1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        float topPadding = 0.0f;
        if (itemViewHolder instanceof TopicCardViewHolder) {
            SystemClock.elapsedRealtime();
            System.identityHashCode(itemViewHolder);
            TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder)itemViewHolder;
            ImageView cover = topicCardViewHolder.cover;
            System.identityHashCode(cover);
            cover.getWidth();
            cover.getHeight();
            TextView titleView = topicCardViewHolder.title;
            titleView.setText(this.title);
            ViewParent parent = titleView.getParent();
            // The title's parent serves as the label container and is hidden when showLabel is
            // false.
            View labelContainer = parent instanceof View ? (View)parent : null;
            if (labelContainer != null) {
                labelContainer.setVisibility(this.showLabel ? 0 : 8);
            }
            // prefer the ratio of the drawable already shown for this cover
            Drawable drawable = cover.getDrawable();
            Float ratio;
            if (drawable != null) {
                // The shown drawable counts only if this holder last requested the current
                // coverUrl. An image left over from another URL would give the wrong ratio.
                if (!Intrinsics.areEqual(topicCardViewHolder.text, this.coverUrl)) {
                    drawable = null;
                }
                ratio = drawable != null ? computeAspectRatio(drawable) : null;
            } else {
                ratio = null;
            }
            float coverRatio;
            // Order of preference: shown drawable, then placeholder, then aspectRatio, then 1.0.
            // Example: no usable drawable, no placeholder and NaN aspectRatio give 1.0, a square
            // cover.
            if (ratio == null && (ratio = computeAspectRatio(this.placeholder)) == null) {
                float configuredRatio = this.aspectRatio;
                Float validRatio = configuredRatio;
                if (Float.isInfinite(configuredRatio) || Float.isNaN(configuredRatio) || !(configuredRatio > 0.0f)) {
                    validRatio = null;
                }
                Float clampedRatio = validRatio != null ? M4.d_2.x(validRatio, 0.4f, 1.3333334f) : null;
                coverRatio = clampedRatio != null ? clampedRatio.floatValue() : 1.0f;
            } else {
                coverRatio = ratio;
            }
            applyCoverHeight(topicCardViewHolder, coverRatio);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setOnClickListener(this.showLabel ? new TopicClickListener(itemViewHolder, 1) : null);
            // The cover stays gone only when it is still for the same URL, activated and already
            // gone, as after the blank-URL branch below. Otherwise it is made visible.
            cover.setVisibility(Intrinsics.areEqual(topicCardViewHolder.text, this.coverUrl) && cover.isActivated() && cover.getVisibility() == 8 ? 8 : 0);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setContentDescription("\u67E5\u770B\u8BDD\u9898\u5C01\u9762\u5927\u56FE");
            WeakHashMap weakHashMap = ViewAttachHelper.attachedListeners;
            ViewAttachHelper.bindText(cover, this.coverUrl);
            cover.setOnClickListener(new TopicClickListener(itemViewHolder, 2));
            // Blank URL: cancel any Glide request, drop the image, hide the cover and record "" as
            // the URL. The load branch below is then skipped.
            if (StringsKt.isBlank(this.coverUrl)) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(cover);
                requestManager.getClass();
                requestManager.clear(cover);
                cover.setImageDrawable(null);
                cover.setVisibility(8);
                cover.setActivated(true);
                topicCardViewHolder.updateTopMargin();
                topicCardViewHolder.text = "";
            }
            // Loads when the URL changed or no image is present, so rebinding the same URL with an
            // image in place does not restart Glide.
            if (!StringsKt.isBlank(this.coverUrl) && (!Intrinsics.areEqual(topicCardViewHolder.text, this.coverUrl) || cover.getDrawable() == null)) {
                String url = this.coverUrl;
                int cardPosition = this.cardPosition;
                // Activated records whether a caller-supplied placeholder is in use.
                cover.setActivated(this.placeholder != null);
                com.bumptech.glide.request.BaseRequestOptions request = (com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(cover).load(url).dontTransform()).dontAnimate();
                // A missing placeholder is replaced by a fixed drawable resource for the request.
                Drawable placeholderDrawable = this.placeholder;
                ((com.bumptech.glide.RequestBuilder)request.placeholder(placeholderDrawable == null
                        ? cover.getResources().getDrawable(2131165564, cover.getContext().getTheme()) : placeholderDrawable))
                        .listener(new ImageLoadListener(cardPosition, itemViewHolder, url, this)).into(cover);
                // Records the requested URL. The checks above compare against it on the next bind,
                // and onViewRecycled clears it.
                topicCardViewHolder.text = this.coverUrl;
            } else if (!StringsKt.isBlank(this.coverUrl)) {
                SystemClock.elapsedRealtime();
                System.identityHashCode(cover);
            }
            // Cancels any running animation and resets alpha and scale, so a reused holder never
            // shows a half-animated cover.
            cover.animate().cancel();
            cover.setAlpha(1.0f);
            cover.setScaleX(1.0f);
            cover.setScaleY(1.0f);
            topicCardViewHolder.updateTopMargin();
            return;
        }
        // Positions are shifted by one because position 0 is the card.
        this.messageAdapter.onBindViewHolder(itemViewHolder, position - 1);
        View itemView = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        boolean firstItem = position == 1;
        float density = itemView.getResources().getDisplayMetrics().density;
        // Top padding: 7 dp for rows after the first, 12 dp for the first row when the label is
        // hidden, and 0 when it shows. Bottom padding is always 7 dp. Example: density 3 gives 21
        // px or 36 px.
        if (!firstItem) {
            topPadding = 7.0f;
        } else if (!this.showLabel) {
            topPadding = 12.0f;
        }
        itemView.setBackgroundColor(-1);
        itemView.setPadding(itemView.getPaddingLeft(), (int)(topPadding * density), itemView.getPaddingRight(), (int)(7.0f * density));
        // findViewById returns null when a row layout lacks the view, and each style is then
        // skipped.
        TextView textView = (TextView)itemView.findViewById(2131296712);
        if (textView != null) {
            TextStyles.applyLineSpacedStyle(textView, TextStyles.defaultTextColor);
        }
        TextView secondaryTextView = (TextView)itemView.findViewById(2131297118);
        if (secondaryTextView != null) {
            TextStyles.applyMediumGrayStyle(secondaryTextView);
        }
        View imageView = (ImageView)itemView.findViewById(2131296374);
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Forces a 40 dp square. Example: density 2.75 gives (int) 110.0 = 110 px on each
            // side.
            layoutParams.height = layoutParams.width = (int)(density * 40.0f);
            imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        if (n == 1100) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492999, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return new TopicCardViewHolder(view);
        }
        return this.messageAdapter.onCreateViewHolder(viewGroup, n);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder itemViewHolder) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        if (itemViewHolder instanceof TopicCardViewHolder) {
            TopicCardViewHolder topicCardViewHolder = (TopicCardViewHolder)itemViewHolder;
            ImageView cover = topicCardViewHolder.cover;
            cover.animate().cancel();
            com.bumptech.glide.Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
            cover.setActivated(false);
            // Nulling the recorded URL makes it differ from any coverUrl, so the next bind
            // reloads.
            topicCardViewHolder.text = null;
        } else {
            this.messageAdapter.getClass();
        }
    }

    /**
     * Only messageAdapter is checked for null. The card fields are stored as given and read when
     * the card binds.
     */
    public ItemInsertAdapter(LanvivikMessageAdapter lanvivikMessageAdapter, int cardPosition, String title, String coverUrl, float aspectRatio, boolean showLabel, Drawable placeholder) {
        super();
        Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "messageAdapter");
        this.messageAdapter = lanvivikMessageAdapter;
        this.cardPosition = cardPosition;
        this.title = title;
        this.coverUrl = coverUrl;
        this.aspectRatio = aspectRatio;
        this.showLabel = showLabel;
        this.placeholder = placeholder;
    }
}

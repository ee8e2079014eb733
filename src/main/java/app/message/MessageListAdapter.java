/*
 * Wraps the message adapter and puts one header row in front of it. Position 0 is a header with
 * text and a cover image, and every other position goes to the wrapped adapter with its index
 * lowered by one. headerText, imageRatio and rawImageUrl are public and read at bind time. Binding
 * the header stamps a fresh tag, sizes the cover, and starts a Glide load whose callbacks compare
 * that tag. onViewRecycled clears the tag and the load, so late results for an old bind are
 * dropped.
 */
package app.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import app.campus.ShareUtils;
import app.campus.ViewAttachHelper;
import app.data.RangeUtils;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikMessageAdapter;
import kotlin.text.Regex;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lordetor.qlb.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.WeakHashMap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
public final class MessageListAdapter extends RecyclerView.Adapter {
    public final LanvivikMessageAdapter messages;
    /**
     * An empty value hides the label's parent row, and an empty URL hides the cover without
     * loading anything.
     */
    public String headerText = "";
    /**
     * Its default 0 counts as invalid, so binding falls back to a square cover and lets the loaded
     * image decide the shape.
     */
    public float imageRatio;
    public String rawImageUrl = "";

    public MessageListAdapter(LanvivikMessageAdapter messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.messages = messages;
    }

    /**
     * Sets height 0 and a ConstraintLayout ratio of "H,1:r", so the height is derived from the
     * width times r, with r clamped to 0.4..1.3333334. A ratio of 0.75 on a 400px-wide cover gives
     * 300px. Other layout param types only get height 0.
     */
    public static final void applyImageRatio(RecyclerView.ViewHolder itemViewHolder, float ratio) {
        CoverViewHolder coverViewHolder2 = (CoverViewHolder) itemViewHolder;
        View view = coverViewHolder2.coverView;
        ViewGroup.LayoutParams oldLp = view.getLayoutParams();
        oldLp.height = 0;
        if (oldLp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) oldLp;
            constraintLayoutParams.dimensionRatio = "H,1:" + RangeUtils.coerceFloat(ratio, 0.4f, 1.3333334f);
        }
        view.setLayoutParams(oldLp);
    }

    // Position 0 is the header item; the wrapped adapter's items follow it
    @Override // RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Position 3 therefore asks the wrapped adapter for its item 2.
        return i == 0 ? -2147483601 : this.messages.getItemViewType(i - 1);
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        // The header is always counted, so an empty message list still yields 1.
        return this.messages.getItemCount() + 1;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof CoverViewHolder) {
            View hv = holder.itemView;
            hv.setBackgroundColor(-1);
            CoverViewHolder coverHolder = (CoverViewHolder) holder;
            coverHolder.label.setText(this.headerText);
            TextView textView = coverHolder.label;
            ViewParent parent = textView.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            if (parentView != null) {
                parentView.setVisibility(!StringUtils.isEmpty(this.headerText) ? 0 : 8);
            }
            coverHolder.label.setMaxLines(2);
            coverHolder.label.setEllipsize(TextUtils.TruncateAt.END);
            // Tapping the label toggles between two ellipsized lines and unlimited lines.
            coverHolder.label.setOnClickListener(new TopicClickListener(holder, 0));
            // A fresh tag identifies this bind so stale image callbacks can be ignored
            Object tag = coverHolder.tag = new Object();
            Float aspectRatio = Float.valueOf(this.imageRatio);
            // NaN, infinite, zero and negative ratios are all discarded; for example -1 or 0
            // becomes null here.
            if (Float.isInfinite(aspectRatio.floatValue()) || Float.isNaN(aspectRatio.floatValue()) || aspectRatio.floatValue() <= 0.0f) {
                aspectRatio = null;
            }
            // With no valid ratio the cover starts square, and the null is passed to the listener
            // so it derives the ratio from the image.
            float ratio = aspectRatio != null ? aspectRatio.floatValue() : 1.0f;
            applyImageRatio(holder, ratio);
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            coverHolder.coverView.setScaleType(scaleType);
            coverHolder.coverView.setVisibility(0);
            coverHolder.updateCoverOffset();
            String url = MessageHelpersKt.sanitizeCoverUrl(this.rawImageUrl);
            ImageView coverView = coverHolder.coverView;
            ViewAttachHelper.bindText(coverView, url);
            RequestManager lVar = Glide.with(coverView);
            lVar.getClass();
            // Clears any earlier request and drawable before a new load, so the previous image
            // never shows under the new bind.
            lVar.clear(coverView);
            coverView.setImageDrawable(null);
            // An empty sanitized URL hides the cover and starts no load.
            if (url.length() == 0) {
                coverView.setVisibility(8);
                coverHolder.updateCoverOffset();
                return;
            }
            Regex defaultAvatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            // The URL goes through both normalizers before loading.
            String normalizedUrl = ShareUtils.normalizeUrl(ImageUrlUtils.normalizeUrl(url));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(coverView)
                    .load(normalizedUrl).dontTransform()).dontAnimate()).placeholder(2131165564)).error(2131165564)).listener(new ImageLoadListener(holder, tag, aspectRatio, 0)).into(coverView);
            return;
        }
        LanvivikMessageAdapter lanvivikMessageAdapter = this.messages;
        int i2 = i - 1;
        lanvivikMessageAdapter.onBindViewHolder(holder, i2);
        // When a header text is shown, the first message row loses its top padding.
        if (i == 1 && !StringUtils.isEmpty(this.headerText)) {
            View hv2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(hv2, "itemView");
            hv2.setPadding(hv2.getPaddingLeft(), 0, hv2.getPaddingRight(), hv2.getPaddingBottom());
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Matches the header value returned by getItemViewType for position 0.
        if (viewType == -2147483601) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return new CoverViewHolder(view);
        }
        return (RecyclerView.ViewHolder) this.messages.onCreateViewHolder(parent, viewType);
    }

    @Override // RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof CoverViewHolder) {
            CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
            // A null tag makes any pending callback for this holder fail its tag comparison.
            coverViewHolder.tag = null;
            WeakHashMap bindings = ViewAttachHelper.attachedListeners;
            View imageView = coverViewHolder.coverView;
            ViewAttachHelper.unbind(imageView);
            // Clears through the application-context request manager and unbinds the view's
            // attached listener first.
            RequestManager ld = Glide.with(imageView.getContext().getApplicationContext());
            ld.getClass();
            ld.clear(imageView);
            return;
        }
        this.messages.getClass();
    }
}

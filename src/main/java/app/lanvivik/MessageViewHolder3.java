/*
 * Holds the views of one message card in a RecyclerView list and adjusts the card's layout.
 * setExpandFraction switches the card between an avatar block sized by an aspect ratio and a short
 * bar. bindActions connects long-press and touch handling through a PressGestureHandler, keyed by
 * a tag. layoutThumbs shows as many of the three thumbnails as fit beside the message text, and
 * sizes the strip to match.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import app.bcp.ActionTask;
import app.emoji.LongClickHandler;
import com.lordetor.qlb.R;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageViewHolder3 extends RecyclerView.ViewHolder {
    public static final int INITIAL_STATE = 0;

    public final TextView authorView;

    public final ImageView avatar;

    public final ImageView badgeView;
    /**
     * Keeps the pending tag, the tap callback and the press handling that bindActions updates.
     */
    public final PressGestureHandler actionsHelper;

    public final View container;

    public final TextView contentView;

    public final TextView countView;
    public boolean expanded;
    /**
     * Number of images for the message. layoutThumbs passes it, together with 0 and the thumbnail
     * count, to M4.d_2.y to get the number to try.
     */
    public int imageCount;

    public final View rootView;

    public final TextView statusView;

    /**
     * The three thumbnail slots in strip order. layoutThumbs shows the first n of them and hides
     * the rest.
     */
    public final List<ImageView> thumbViews;

    public final TextView timeView;

    public MessageViewHolder3(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.message_card);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = findViewById;
        View findViewById2 = view.findViewById(R.id.avatar_container);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.avatar = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.message_author);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.authorView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.message_time);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.timeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.message_status);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.statusView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.message_text);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.contentView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.message_images);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.badgeView = (ImageView) findViewById7;
        View findViewById8 = view.findViewById(R.id.message_count);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.countView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.thumb_strip);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.rootView = findViewById9;
        this.thumbViews = CollectionsKt.listOf(new ImageView[]{(ImageView) view.findViewById(R.id.thumb_img_1), (ImageView) view.findViewById(R.id.thumb_img_2), (ImageView) view.findViewById(R.id.thumb_img_3)});
        this.actionsHelper = new PressGestureHandler(view);
        // the thumbnails are fitted again after every layout of the card
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> layoutThumbs());
    }

    /**
     * If f > 0, shows the avatar and sizes the card from a ratio string built from f. Otherwise it
     * hides the avatar and keeps a fixed 30dp bar only while the time or status is visible. Does
     * nothing if the card's layout params are not ConstraintLayout.LayoutParams.
     */
    public final void setExpandFraction(float f) {
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        ConstraintLayout.LayoutParams params = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (params == null) {
            return;
        }
        this.avatar.setVisibility(f > 0.0f ? 0 : 8);
        if (f > 0.0f) {
            this.container.setVisibility(0);
            // The ratio string has the form "H,1:<value>", where the value comes from M4.d_2.x
            // given f and the bounds 0.4 and 1.3333334.
            String str = "H,1:" + M4.d_2.x(f, 0.4F, 1.3333334F);
            // Returning when the params already match avoids setLayoutParams, which requests a new
            // layout pass.
            if (params.height == 0 && Intrinsics.areEqual(params.dimensionRatio, str)) {
                return;
            }
            params.height = 0;
            params.dimensionRatio = str;
            this.container.setLayoutParams(params);
            return;
        }
        // With f at 0 or below, the bar is kept only while the time or status text is visible. Its
        // height is then 30dp in pixels (90 at density 3), and the ratio is cleared so the fixed
        // height applies.
        boolean z = this.timeView.getVisibility() == 0 || this.statusView.getVisibility() == 0;
        this.container.setVisibility(z ? 0 : 8);
        params.height = z ? (int) (30 * this.itemView.getResources().getDisplayMetrics().density) : 0;
        params.dimensionRatio = null;
        this.container.setLayoutParams(params);
    }

    /**
     * Attaches actionTask to the card under tag str. A null actionTask removes the long-click and
     * touch handling.
     */
    public final void bindActions(ActionTask actionTask, String str) {
        boolean longClickable;
        PressGestureHandler pressGestureHandler = this.actionsHelper;
        // A pending press is cancelled when str is null, when str differs from the stored tag, or
        // when a callback is being added or removed. Rebinding the same tag while a callback was
        // and still is given keeps a press in progress.
        if (str == null || !Intrinsics.areEqual(pressGestureHandler.pendingTag, str) || (!(pressGestureHandler.tapCallback != null) != (actionTask == null))) {
            pressGestureHandler.cancelPress();
        }
        pressGestureHandler.pendingTag = str;
        pressGestureHandler.tapCallback = actionTask;
        View view = pressGestureHandler.view;
        // The long-click listener, the long-clickable flag and the touch listener all follow the
        // same null check on actionTask, so within this method they always agree.
        view.setOnLongClickListener(actionTask == null ? null : new LongClickHandler(7, pressGestureHandler));
        if (actionTask != null) {
            longClickable = true;
        } else {
            longClickable = false;
        }
        view.setLongClickable(longClickable);
        view.setOnTouchListener(actionTask != null ? pressGestureHandler.tapRunnable : null);
    }

    /**
     * Needs a parent View with a positive width. Otherwise it returns without changing anything.
     */
    public final void layoutThumbs() {
        View view = this.rootView;
        ViewParent parent = view.getParent();
        View parentView = null;
        if (parent instanceof View) {
            parentView = (View) parent;
        }
        if (parentView == null) {
            return;
        }
        if (parentView.getWidth() > 0) {
            float density = this.itemView.getResources().getDisplayMetrics().density;
            TextView textView = this.contentView;
            float measureText = textView.getPaint().measureText(textView.getText().toString());
            TextView textView2 = this.countView;
            float countWidth = 0.0f;
            if (textView2.getVisibility() == 0) {
                countWidth = textView2.getPaint().measureText(textView2.getText().toString()) + (density * 17);
            }
            // Room for the strip is the parent width minus 19dp, minus the message text width,
            // minus the count text width plus 17dp when the count is visible. Example at density
            // 2: a 400px parent, 200px of text and a hidden count leave 162px.
            float width = ((parentView.getWidth() - (19 * density)) - measureText) - countWidth;
            // n thumbnails need ((n - 1) * 13 + 18)dp. At density 2 with 162px, three need 88px
            // and all stay. With 50px, three need 88px and two need 62px, so only one (36px) is
            // shown.
            int visibleCount = M4.d_2.y(this.imageCount, 0, this.thumbViews.size());
            // Drop thumbnails until the strip fits into the remaining width
            while (visibleCount > 0 && ((((visibleCount - 1) * 13) + 18) * density) > width) {
                visibleCount--;
            }

            int index = 0;
            for (Object obj : this.thumbViews) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ((ImageView) obj).setVisibility(index < visibleCount ? 0 : 8);
                index = next;
            }
            // Width is 0 when no thumbnail is shown; otherwise it uses the same formula as the fit
            // loop.
            int stripWidth = visibleCount;
            if (stripWidth > 0) {
                stripWidth = (int) (((((stripWidth - 1) * 13) + 18) * density) + 0);
            }
            // Params are set only when the width changes. Each setLayoutParams leads to another
            // layout, which would run this method again through the layout-change listener.
            if (view.getLayoutParams().width != stripWidth) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = stripWidth;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}

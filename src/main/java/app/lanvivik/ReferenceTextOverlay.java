/*
 * Full-screen black overlay that shows a reference text in large white type. It can be dismissed
 * by gesture. The constructor builds a ScrollView that wraps an emoji-capable text view, padded to
 * clear the status and navigation bars. `setReferenceText` sets the text and posts a follow-up
 * step. `applyTextLayout` measures the text against the overlay's size. Text that fits is centered
 * in a frame as tall as the overlay, and taller text is placed at the top and scrolls. `show`
 * attaches the overlay to a parent and fades it in. `dismiss` fades it out and detaches it.
 */
package app.lanvivik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.campus.ShareUtils;
import kotlin.jvm.functions.Function0;
import app.gesture.GestureListener;
import app.bcp.ModeTouchListener;
import app.util.Intrinsics;
import com.lordetor.qlb.emoji.QingEmojiTextView;

public final class ReferenceTextOverlay extends ConstraintLayout {
    /**
     * Receives every touch that reaches the overlay itself, through `onTouchEvent`.
     */
    public final GestureDetector gestureDetector;
    /**
     * May be null. In that case `dismiss` only removes the view.
     */
    public Function0 dismissListener;
    public final QingEmojiTextView contentTextView;
    public final ScrollView scrollView;

    /**
     * Background -16777216 is opaque black. The view is made clickable and focusable so touches
     * don't fall through to the screen beneath.
     */
    public ReferenceTextOverlay(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        GestureListener gestureCallback = new GestureListener(4, this);
        gestureDetector = new GestureDetector(context, gestureCallback);
        setBackgroundColor(-16777216);
        setClickable(true);
        setFocusable(true);
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        // Design units are converted to pixels by ShareUtils. The 40-unit value becomes the left
        // padding and part of the right padding.
        int offset = (int) ShareUtils.designToPx(ctx, 40.0f);
        Context verticalOffsetContext = getContext();
        Intrinsics.checkNotNullExpressionValue(verticalOffsetContext, "getContext(...)");
        int scrollPadding = (int) ShareUtils.designToPx(verticalOffsetContext, 80.0f);
        int dim = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the system status bar height when that resource exists. Otherwise it assumes 50/750
        // of the screen width, which is 72px on a 1080px screen. The top padding adds the 80-unit
        // margin to this.
        int extraSpace = dim > 0 ? getResources().getDimensionPixelSize(dim) : (int) ((getContext().getResources().getDisplayMetrics().widthPixels * 50.0f) / 750.0f);
        int layoutPadding = extraSpace + scrollPadding;
        int bottomInset = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The bottom padding is built the same way from the navigation bar height. Its fallback is
        // 40/750 of the width, which is 57px at 1080px.
        int visibleHeightDelta = bottomInset > 0 ? getResources().getDimensionPixelSize(bottomInset) : (int) ((getContext().getResources().getDisplayMetrics().widthPixels * 40.0f) / 750.0f);
        int netHeightOffset = visibleHeightDelta + scrollPadding;
        Context paddingContext = getContext();
        Intrinsics.checkNotNullExpressionValue(paddingContext, "getContext(...)");
        int heightPadding = (int) ShareUtils.designToPx(paddingContext, 36.0f);
        Context scrollContext = getContext();
        ScrollView localScrollView = new ScrollView(scrollContext);
        localScrollView.setVerticalScrollBarEnabled(true);
        localScrollView.setHorizontalScrollBarEnabled(false);
        localScrollView.setScrollbarFadingEnabled(false);
        localScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        localScrollView.setBackgroundColor(0);
        localScrollView.setFillViewport(true);
        localScrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // A custom scrollbar thumb and track need API 29. Older devices keep the default
        // scrollbar.
        if (Build.VERSION.SDK_INT >= 29) {
            Context thumbContext = localScrollView.getContext();
            Intrinsics.checkNotNullExpressionValue(thumbContext, "getContext(...)");
            int widthVal = (int) ShareUtils.designToPx(thumbContext, 8.0f);
            // The thumb is never narrower than 6px, even on low-density screens where 8 design
            // units round to less.
            int thumbWidth = widthVal < 6 ? 6 : widthVal;
            GradientDrawable thumb = new GradientDrawable();
            thumb.setShape(GradientDrawable.RECTANGLE);
            thumb.setColor(Color.argb(200, 255, 255, 255));
            // Half the width as the corner radius gives the thumb fully rounded ends.
            thumb.setCornerRadius(thumbWidth / 2.0f);
            Context thumbSizeContext = localScrollView.getContext();
            Intrinsics.checkNotNullExpressionValue(thumbSizeContext, "getContext(...)");
            thumb.setSize(thumbWidth, (int) ShareUtils.designToPx(thumbSizeContext, 80.0f));
            localScrollView.setVerticalScrollbarThumbDrawable(thumb);
            localScrollView.setVerticalScrollbarTrackDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        localScrollView.setOnTouchListener(new ModeTouchListener(11, this));
        this.scrollView = localScrollView;
        Context textContext = getContext();
        Intrinsics.checkNotNullExpressionValue(textContext, "getContext(...)");
        QingEmojiTextView textView = new QingEmojiTextView(textContext, null, 6);
        Context textSizeContext = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(textSizeContext, "getContext(...)");
        textView.setTextSize(ShareUtils.designToSp(textSizeContext, 52.0f));
        textView.setTextColor(-1);
        // Gravity 17 is CENTER. `applyTextLayout` replaces it once the text has been measured.
        textView.setGravity(17);
        // The right padding is 36 units wider than the left, matching the extra 36 units that
        // `applyTextLayout` subtracts from the text width.
        textView.setPadding(offset, layoutPadding, offset + heightPadding, netHeightOffset);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setSingleLine(false);
        textView.setClickable(false);
        this.contentTextView = textView;
        ScrollView localScroll = this.scrollView;
        if (localScroll != null) {
            // The text fills the scroll view's width and wraps its own height, so long text makes
            // the scroll view scroll.
            localScroll.addView(this.contentTextView, new FrameLayout.LayoutParams(-1, -2));
            ScrollView localScrollView2 = this.scrollView;
            if (localScrollView2 != null) {
                addView(localScrollView2, new ConstraintLayout.LayoutParams(-1, -1));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
    }

    // Centers short text vertically; lets long text scroll from the top.
    public static void applyTextLayout(ReferenceTextOverlay overlay) {
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        if (width > 0 && height > 0) {
            int sideInset = (int) ((40.0f * overlay.getContext().getResources().getDisplayMetrics().widthPixels) / 750.0f);
            int maxWidth = width - sideInset * 2 - (int) ((36.0f * overlay.getContext().getResources().getDisplayMetrics().widthPixels) / 750.0f);
            // The width is clamped to at least 1 so the measure spec never gets zero or a negative
            // size on a very narrow overlay.
            if (maxWidth < 1) {
                maxWidth = 1;
            }
            QingEmojiTextView textView = overlay.contentTextView;
            textView.setMaxWidth(maxWidth);
            textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float desiredWidth = Layout.getDesiredWidth(textView.getText(), textView.getPaint());
            // Text whose single-line width fits gets CENTER (17). Wrapping text gets START |
            // CENTER_VERTICAL (8388627), so its lines align left.
            textView.setGravity(desiredWidth <= maxWidth ? 17 : 8388627);
            // Compares the wrapped text's measured height with the overlay height. This decides
            // between the scrolling layout and the centered one.
            boolean overflows = textView.getMeasuredHeight() > height;
            ScrollView scroll = overlay.scrollView;
            scroll.removeAllViews();
            // A view can have only one parent, and adding it again while it is still attached
            // throws. So it is detached from any wrapper frame left by an earlier call.
            if (textView.getParent() instanceof ViewGroup) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            if (overflows) {
                scroll.setFillViewport(false);
                scroll.setVerticalScrollBarEnabled(true);
                scroll.setScrollbarFadingEnabled(false);
                textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                scroll.addView(textView);
                // The follow-up step is posted so it runs after the scroll view has laid out its
                // new content.
                scroll.post(new GestureCallbackRunnable(overlay, 0));
            } else {
                scroll.setFillViewport(true);
                scroll.setVerticalScrollBarEnabled(false);
                FrameLayout container = new FrameLayout(overlay.getContext());
                // The wrapper is exactly as tall as the overlay. That gives the text's
                // CENTER_VERTICAL (16) gravity room to center short text on screen.
                container.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                params.gravity = 16;
                container.addView(textView, params);
                scroll.addView(container);
            }
        }
    }

    /**
     * `scrollTo` does nothing when the position doesn't change. Moving to 1 first makes the move
     * back to 0 a real scroll, even when the view was already at the top.
     */
    public static void resetScroll(ReferenceTextOverlay overlay) {
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        overlay.scrollView.scrollTo(0, 1);
        overlay.scrollView.scrollTo(0, 0);
    }

    public final void setReferenceText(String text) {
        QingEmojiTextView localTextView = this.contentTextView;
        if (localTextView != null) {
            // Null text is shown as an empty string. The posted step runs after the text change
            // has been laid out.
            localTextView.setText(text != null ? text : "");
            post(new GestureCallbackRunnable(this, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        throw null;
    }

    public final void setOnDismissListener(Function0 listener) {
        this.dismissListener = listener;
    }

    /** A tap on the overlay: it fades out, leaves its parent, then the dismiss listener runs. */
    public final void dismiss() {
        // Disabling the view at once keeps it inert while the 200ms fade runs.
        setEnabled(false);
        animate().alpha(0.0f).setDuration(200L).withEndAction(() -> {
            // The parent is read when the fade ends. It may already be null if the view was
            // removed meanwhile, and then the removal is skipped but the listener still runs.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            Function0 listener = dismissListener;
            if (listener != null) {
                listener.invoke();
            }
        }).start();
    }

    /**
     * When the context is an Activity, the overlay goes on the window's decor view so it covers
     * the whole window, system bar areas included. Otherwise it is added to `parentView`.
     */
    public final void show(ViewGroup parentView) {
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        ViewGroup.LayoutParams formatParams = new ViewGroup.LayoutParams(-1, -1);
        Context firstContext = getContext();
        Activity targetActivity = firstContext instanceof Activity ? (Activity) firstContext : null;
        Window firstWindow = targetActivity != null ? targetActivity.getWindow() : null;
        View decorView = firstWindow != null ? firstWindow.getDecorView() : null;
        ViewGroup localTarget = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (localTarget != null) parentView = localTarget;

        parentView.addView(this, formatParams);
        bringToFront();
        parentView.requestLayout();
        // The large elevation keeps it drawn above sibling views that have their own elevation.
        setElevation(10000.0f);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(300L);
        // `setFillAfter` keeps the view at full alpha once the 300ms fade-in ends.
        fadeIn.setFillAfter(true);
        startAnimation(fadeIn);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}

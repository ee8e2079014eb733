/*
 * Extends SwipeRefreshLayout so that a header view set through setRefreshHeader sits above the
 * refresh target found on inflate, with the spinner starting below the header. updateHeaderOffset
 * derives headerOffset from the header's height when no other child is visible, and
 * applyHeaderOffset turns it into translations. dispatchDraw runs both before each draw, and the
 * touch and nested-scroll hooks run them around the library's handling. drawChild clips every
 * child except the target to the area below headerOffset. A touch that starts over the header is
 * left to the children and blocks nested scrolling, and detaching or hiding the view resets both
 * translations.
 */
package com.lordetor.qlb.pages.Lanvivik;

import M4.d_2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordetor.qlb.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.Iterator;

import kotlin.collections.IntIterator;

import kotlin.ranges.IntProgressionIterator;

public final class TopicSwipeRefreshLayout extends SwipeRefreshLayout {
    public final boolean clipChildrenDefault;
    public final int endOffset;
    /**
     * Pixels reserved at the top for the header; 0 means no shift and restores normal clipping.
     */
    public int headerOffset;
    public View refreshHeader;
    public final int startOffset;
    public View targetView;
    public boolean targetClipChildren = true;
    /**
     * Set on ACTION_DOWN and kept for the rest of the gesture; while it is true the layout neither
     * intercepts nor starts nested scrolls.
     */
    public boolean touchInHeader;

    public TopicSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Snapshots taken before any shift, so updateHeaderOffset always adds headerOffset to the
        // unshifted base and repeated updates never accumulate.
        this.clipChildrenDefault = getClipChildren();
        this.startOffset = getProgressViewStartOffset();
        this.endOffset = getProgressViewEndOffset();
    }

    // Pushes the target view below the visible children and moves the header back up by the same amount.
    public final void applyHeaderOffset() {
        // Clipping is turned off on this layout and on the target while shifted, so translated
        // children can draw past their bounds. At 0 the values captured at construction and
        // inflate come back.
        setClipChildren(this.headerOffset > 0 ? false : this.clipChildrenDefault);
        View view = this.targetView;
        if (view != null) {
            ViewGroup viewGroup = null;
            if (view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            }
            if (viewGroup != null) {
                viewGroup.setClipChildren(this.headerOffset > 0 ? false : this.targetClipChildren);
            }
            float offset = 0.0f;
            int index = 0;
            // Takes the largest value over visible non-target children, built from each child's
            // scaleY and how far its translated bottom reaches beyond headerOffset. With no such
            // child it stays 0 and the target's translation returns to 0.
            for (int childCount = getChildCount(); index < childCount; index++) {
                View childAt = getChildAt(index);
                if (childAt != view && childAt.getVisibility() == 0) {
                    offset = Math.max(offset, M4.d_2.x(childAt.getScaleY(), 0.0f, 1.0f) * M4.d_2.v((childAt.getTranslationY() + childAt.getBottom()) - ((float) this.headerOffset), 0.0f));
                }
            }
            // Sets the translation only when it changes, since dispatchDraw calls this method on
            // every frame.
            if (view.getTranslationY() != offset) {
                view.setTranslationY(offset);
            }
            View view2 = this.refreshHeader;
            if (view2 != null) {
                view2.setTranslationY(-offset);
            }
        }
    }

    // Shifts the refresh spinner's start and end offsets by the visible header's height.
    public final void updateHeaderOffset() {
        // Skips the recalculation while the spinner is refreshing.
        if (isRefreshing()) {
            return;
        }
        // Stops at the first visible child that is not the target. If one exists, headerOffset and
        // the spinner offsets are left as they are.
        Iterator it = M4.d_2.l0(0, getChildCount()).iterator();
        View childAt = null;
        while (true) {
            if (!((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                break;
            }
            View childAt2 = getChildAt(((IntIterator) it).nextInt());
            if (childAt2 != this.targetView && childAt2.getVisibility() == 0) {
                childAt = childAt2;
                break;
            }
        }
        if (childAt == null) {
            int newOffset = 0;
            View view = this.refreshHeader;
            if (view != null) {
                // A header that is not shown, or no header at all, gives an offset of 0.
                View view2 = view.isShown() ? view : null;
                if (view2 != null) {
                    int height = view2.getHeight();
                    View view3 = this.targetView;
                    newOffset = height + (view3 != null ? view3.getPaddingTop() : 0);
                }
            }
            // The early return keeps the spinner offsets from being reset on every draw when
            // nothing changed.
            if (newOffset == this.headerOffset) {
                return;
            }
            this.headerOffset = newOffset;
            // Example: a header 120 px tall and a target top padding of 16 give headerOffset 136;
            // with base offsets 0 and 64, the spinner offsets become 136 and 200.
            int start = newOffset + this.startOffset;
            int end = newOffset + this.endOffset;
            setProgressViewOffset(false, start, end);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Offsets are refreshed before drawing so the frame uses the current header height and
        // child positions.
        updateHeaderOffset();
        applyHeaderOffset();
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Saving and restoring around the call limits the clip to this one child.
        int iSave = canvas.save();
        if (child != this.targetView && this.headerOffset > 0) {
            // Example: with headerOffset 136, non-target children draw only from y 136 down, so
            // nothing of theirs paints in the top 136 px.
            canvas.clipRect(0, this.headerOffset, getWidth(), getHeight());
        }
        boolean zDrawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(iSave);
        return zDrawChild;
    }

    public final View getRefreshHeader() {
        return this.refreshHeader;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears the gesture flag and translations so a reattached layout starts unshifted until
        // the next draw.
        this.touchInHeader = false;
        View view = this.targetView;
        if (view != null) {
            view.setTranslationY(0.0f);
        }
        View view2 = this.refreshHeader;
        if (view2 != null) {
            view2.setTranslationY(0.0f);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Finds the target by id among the descendants and saves its own clipChildren setting so
        // applyHeaderOffset can restore it. The setting defaults to true when the target is
        // missing or is not a ViewGroup.
        View viewFindViewById = findViewById(R.id.refreshTarget);
        this.targetView = viewFindViewById;
        ViewGroup viewGroup = null;
        if (viewFindViewById instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewFindViewById;
        }
        this.targetClipChildren = viewGroup != null ? viewGroup.getClipChildren() : true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        View view;
        // Action 0 is ACTION_DOWN, so the header decision is made once per gesture.
        if (event.getActionMasked() == 0) {
            updateHeaderOffset();
            view = this.refreshHeader;
            if (view == null || !view.isShown()) {
                view = null;
            }
            boolean z2 = false;
            if (view != null) {
                int[] iArr = new int[2];
                int[] iArr2 = new int[2];
                view.getLocationInWindow(iArr);
                getLocationInWindow(iArr2);
                float y2 = event.getY();
                // Both positions are in window coordinates, so the difference is the header's top
                // relative to this layout, matching event.getY(). Any touch above the header's
                // bottom counts; for example, a header top of 100 and a height of 120 mark every y
                // below 220.
                int headerTop = iArr[1] - iArr2[1];
                float height = view.getHeight();
                z2 = true;
                if (y2 >= headerTop + height) {
                    z2 = false;
                }
            }
            this.touchInHeader = z2;
        }
        // Returning false without calling super leaves the gesture to the children.
        if (this.touchInHeader) {
            return false;
        }
        boolean zOnInterceptTouchEvent = super.onInterceptTouchEvent(event);
        // Translations are reapplied after each intercepted event, not only at draw time.
        applyHeaderOffset();
        return zOnInterceptTouchEvent;
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Type 0 is ViewCompat.TYPE_TOUCH; non-touch nested pre-scrolls are ignored and consume
        // nothing.
        if (type == 0) {
            onNestedPreScroll(target, dx, dy, consumed);
        }
        if (type == 0) {
            applyHeaderOffset();
        }
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        updateHeaderOffset();
        // The library's nested scroll: parents consume first, and what is left pulls the spinner
        // down while the target is at its top.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (type == 0) {
            applyHeaderOffset();
        }
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Refuses nested scrolling for gestures that began over the header and for any non-touch
        // type; otherwise it defers to the three-argument library check.
        return !this.touchInHeader && (type == 0 ? onStartNestedScroll(child, target, axes) : false);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than 0 (VISIBLE) resets the gesture flag and both translations, as on
        // detach.
        if (visibility != 0) {
            this.touchInHeader = false;
            View view = this.targetView;
            if (view != null) {
                view.setTranslationY(0.0f);
            }
            View view2 = this.refreshHeader;
            if (view2 != null) {
                view2.setTranslationY(0.0f);
            }
        }
    }

    /**
     * Only stores the view. Nothing here triggers a redraw, so headerOffset picks up the new
     * header on the next draw or ACTION_DOWN.
     */
    public final void setRefreshHeader(View view) {
        this.refreshHeader = view;
    }
}

/*
 * Draws a reply-count header above adapter position 1 of a RecyclerView. getItemOffsets opens a
 * gap of $topOffset pixels above that item. onDraw fills the top of the gap with a divider band
 * and writes the count below it. All sizes and paints are fixed at construction from the
 * activity's display metrics. replyCount is the only mutable state and changes through
 * setReplyCount, which also asks the RecyclerView to recompute decoration insets.
 */
package app.lanvivik;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Intrinsics;

public final class ReplyItemDecoration extends RecyclerView.ItemDecoration {
    public final int $topOffset;
    public final float dividerHeight;
    public final Paint dividerPaint;
    public final float leftMargin;
    public final Paint textPaint;
    public final float textOffset;
    public int replyCount;

    public ReplyItemDecoration(AppCompatActivity appCompatActivity, int i) {
        super();
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        // On a 1080-pixel-wide screen the gap is (int) (88 × 1080 / 750) = 126 px, leftMargin is
        // 23.04 px and textOffset is 43.2 px.
        this.$topOffset = (int) (88.0f * appCompatActivity.getResources().getDisplayMetrics().widthPixels / 750.0f);
        this.leftMargin = 16.0f * appCompatActivity.getResources().getDisplayMetrics().widthPixels / 750.0f;
        this.textOffset = 30.0f * appCompatActivity.getResources().getDisplayMetrics().widthPixels / 750.0f;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the band is 10sp and the text 15sp, and both
        // follow the user's font scale.
        this.dividerHeight = TypedValue.applyDimension(2, 10.0f, appCompatActivity.getResources().getDisplayMetrics());
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#F1F2F4"));
        this.dividerPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#333333"));
        paint2.setTextSize(TypedValue.applyDimension(2, 15.0f, appCompatActivity.getResources().getDisplayMetrics()));
        this.textPaint = paint2;
        this.replyCount = i;
    }

    // Leaves room above the item at position 1 for the reply count header.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (recyclerView.getChildAdapterPosition(view) == 1) {
            rect.top = this.$topOffset;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // This is null when position 1 is not laid out, for example when it is scrolled off
        // screen, and then nothing is drawn.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                float top = ((float) view.getTop()) - ((float) this.$topOffset);
                canvas.drawRect(0.0f, top, (float) recyclerView.getWidth(), top + this.dividerHeight, this.dividerPaint);
                // fontMetrics.top is negative, so subtracting it moves the baseline down until the
                // tallest glyphs start at f, which is textOffset below the top of the gap.
                float f = top + this.textOffset;
                Paint paint = this.textPaint;
                canvas.drawText(this.replyCount + "\u56de\u590d ", this.leftMargin, f - paint.getFontMetrics().top, paint);
            }
        }
    }

    public final void setReplyCount(RecyclerView recyclerView, int i) {
        // An unchanged count returns early, so no relayout is requested.
        if (i != this.replyCount) {
            this.replyCount = i;
            if (recyclerView.getItemDecorationCount() != 0) {
                // Throws while the RecyclerView is in layout or scroll; otherwise marks the insets
                // dirty so getItemOffsets runs again on the next layout.
                recyclerView.invalidateItemDecorations();
            }
        }
    }
}

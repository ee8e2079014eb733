package app.ui3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WrapHeightRecyclerView extends RecyclerView {
    // Unless the height is exact, measure with an unbounded AT_MOST height so all items are laid out
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, so a fixed height is measured unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 536870911 is the largest size that fits in the spec's size bits, and Integer.MIN_VALUE
        // is AT_MOST, so the height is effectively unbounded.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }

    public WrapHeightRecyclerView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

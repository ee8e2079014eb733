/*
 * Moves a view's content clear of the top system bars: each insets pass adds the top system-bar
 * inset to the base height in layoutTop, when that is not negative, and to the base top padding in
 * layoutLeft, then returns the insets unchanged.
 */
package app.behavior;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    public int layoutLeft;
    public int layoutTop;
    public final View view;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int topInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        View target = this.view;
        int layoutTop = this.layoutTop;
        // Example: layoutTop 56 with a 24 px inset sets the height to 80.
        if (layoutTop >= 0) {
            target.getLayoutParams().height = layoutTop + topInset;
            target.setLayoutParams(target.getLayoutParams());
        }
        target.setPadding(target.getPaddingLeft(), this.layoutLeft + topInset, target.getPaddingRight(), target.getPaddingBottom());
        return windowInsets;
    }

    public BottomInsetsListener(View view) {
        this.view = view;
    }

    public BottomInsetsListener(View view, int layoutTop, int layoutLeft) {
        this.layoutTop = layoutTop;
        this.view = view;
        this.layoutLeft = layoutLeft;
    }
}

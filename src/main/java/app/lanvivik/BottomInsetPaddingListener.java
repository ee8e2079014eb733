/*
 * Applies bottom window insets to a view: the inset bottom becomes the view's bottom padding, and
 * the view's height becomes the fixed extraHeight plus that inset, e.g. 56 + 48 = 104.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomInsetPaddingListener implements OnApplyWindowInsetsListener {
    public final int extraHeight;


    public BottomInsetPaddingListener(int extraHeight) {
        this.extraHeight = extraHeight;
    }


    // 底部留出导航栏高度，并把视图高度设为额外高度加导航栏高度。
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(2).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = this.extraHeight + bottom;
        // Layout params are set again only when the height actually changes, which avoids
        // requesting a new layout on every insets pass; the insets are returned as received, so
        // they are not consumed.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        return insets;

    }
}

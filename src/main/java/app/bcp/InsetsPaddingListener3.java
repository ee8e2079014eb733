/*
 * Window-insets listener for a FrameLayout that lifts the container by however far the bottom of
 * inset type 8 exceeds that of type 7, then applies a fixed bottom padding. Both kinds run the
 * same steps, and the insets are returned unconsumed so they keep propagating.
 */
package app.bcp;

import android.view.View;
import android.widget.FrameLayout;

import app.util.Intrinsics;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class InsetsPaddingListener3 implements OnApplyWindowInsetsListener {
    public final int kind;

    public final FrameLayout container;
    public final int bottomPadding;

    public InsetsPaddingListener3(FrameLayout frameLayout, int bottomPadding, int kind) {
        this.kind = kind;
        this.container = frameLayout;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        View includeView2 = this.container;
        int i = this.bottomPadding;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                WindowInsetsCompat insetsImpl = windowInsets;
                // Move the view up by how far inset type 8 exceeds inset type 7 at the bottom.
                includeView2.setTranslationY(-Math.max(0, insetsImpl.getInsets(8).bottom - insetsImpl.getInsets(7).bottom));
                // Padding is set to the fixed value, not added, so repeated inset passes never
                // stack it.
                includeView2.setPadding(0, 0, 0, i);
                return windowInsets;
            default:
                int marker = LanvivikViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                WindowInsetsCompat insetsImpl2 = windowInsets;
                // Worked case: type 8 bottom 900 and type 7 bottom 120 give translationY -780,
                // while type 8 bottom 0 clamps to 0, so the container is never pushed down.
                includeView2.setTranslationY(-Math.max(0, insetsImpl2.getInsets(8).bottom - insetsImpl2.getInsets(7).bottom));
                includeView2.setPadding(0, 0, 0, i);
                return windowInsets;
        }
    }
}

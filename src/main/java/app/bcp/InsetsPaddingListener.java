/*
 * Window-insets listener that moves the container upward rather than padding it. Both kinds do the
 * same work and return the insets unchanged, so other views still receive them.
 */
package app.bcp;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final FrameLayout container;

    public InsetsPaddingListener(FrameLayout container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View target = this.container;
        // Lifts the container by the part of the keyboard inset that exceeds the system bars.
        switch (this.kind) {
            case 0:
                {
                    int defaultIndex = BcpeditController.DEFAULT_INDEX;
                    Intrinsics.checkParameterNotNull(v, "<unused var>");
                    WindowInsetsCompat bars = insets;
                    // 8 is the IME type and 7 the system bars. Example: a keyboard bottom of 900
                    // with a 48 navigation bar gives translationY -852; with the keyboard hidden,
                    // 0 - 48 is clamped to 0.
                    target.setTranslationY(-(float) Math.max(0, bars.getInsets(8).bottom - bars.getInsets(7).bottom));
                    return insets;
                }
            default:
                {
                    int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                    Intrinsics.checkParameterNotNull(v, "<unused var>");
                    WindowInsetsCompat bars = insets;
                    target.setTranslationY(-(float) Math.max(0, bars.getInsets(8).bottom - bars.getInsets(7).bottom));
                    return insets;
                }
        }
    }
}

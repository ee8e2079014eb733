/*
 * Window-insets listener that copies the top and bottom of the insets for mask 7 into a view's
 * padding, keeping its current left and right padding, unless skipPadding is set. The insets are
 * returned unconsumed.
 */
package app.bcp;

import androidx.core.graphics.Insets;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.util.Intrinsics;

public final class InsetsPaddingListener2 implements OnApplyWindowInsetsListener {
    public final boolean skipPadding;

    public InsetsPaddingListener2(boolean skipPadding) {
        this.skipPadding = skipPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Insets snapshot = insets.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(snapshot, "getInsets(...)");
        if (!skipPadding) {
            int paddingLeft = v.getPaddingLeft();
            int paddingRight = v.getPaddingRight();
            // Top and bottom padding are replaced rather than added to, so repeated inset passes
            // do not stack padding.
            v.setPadding(paddingLeft, snapshot.top, paddingRight, snapshot.bottom);
        }
        return insets;
    }
}

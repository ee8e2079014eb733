/*
 * Layout change listener chosen by kind. The default kind scrolls a TextView fully into view the
 * first time its layout changes.
 */
package app.layout;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.util.Intrinsics;

public final class LayoutChangeHandler implements android.view.View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(android.view.View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                ((BottomAppBar.Behavior) target).getClass();
                throw null;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                // Removing the listener first makes it one-shot, so later layout passes do not
                // scroll again. A rectangle covering the whole TextView in its own coordinates is
                // then requested on screen, and true asks for an immediate jump without animation.
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) target;
                int width = textView.getWidth();
                int height = textView.getHeight();
                textView.requestRectangleOnScreen(new Rect(0, 0, width, height), true);
                break;
        }
    }
}

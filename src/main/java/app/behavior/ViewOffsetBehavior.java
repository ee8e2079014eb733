/*
 * Lays a CoordinatorLayout child out as usual through layoutChild, then records its resulting top
 * and left in a BottomInsetsListener kept as offsetHelper and offsets the child back to those
 * stored positions.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {
    /**
     * Created lazily on the first layout pass and reused after that; only its view and position
     * fields are used here.
     */
    public BottomInsetsListener offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        layoutChild(coordinatorLayout, view, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new BottomInsetsListener(view);
        }
        BottomInsetsListener helper = this.offsetHelper;
        View helperView = helper.view;
        helper.layoutTop = helperView.getTop();
        helper.layoutLeft = helperView.getLeft();
        BottomInsetsListener current = this.offsetHelper;
        View target = current.view;
        // The top and left were recorded just above, so both offsets come out as zero.
        target.offsetTopAndBottom(0 - (target.getTop() - current.layoutTop));
        current.view.offsetLeftAndRight(0 - (current.view.getLeft() - current.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.onLayoutChild(view, layoutDirection);
    }
}

/*
 * Click listener that hides views: every mode sets the first view to GONE and, when it is present,
 * the second one too.
 */
package app.campus;

import android.view.View;

public final class VisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final View firstView;
    public final View secondView;

    public VisibilityClickListener(View view, View view2, int i2) {
        this.mode = i2;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void onClick(View view) {
        // The three branches are identical, so the mode value does not change the result.
        switch (this.mode) {
            case 0:
                // firstView must be non-null; only secondView is checked.
                this.firstView.setVisibility(8);
                View view2 = this.secondView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                break;
            case 1:
                this.firstView.setVisibility(8);
                View view3 = this.secondView;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                break;
            default:
                this.firstView.setVisibility(8);
                View view4 = this.secondView;
                if (view4 != null) {
                    view4.setVisibility(8);
                }
                break;
        }
    }
}

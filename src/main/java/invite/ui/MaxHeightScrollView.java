/*
 * Caps the scroll view's height at 65% of the screen height, or at the parent's offered size when
 * that is smaller.
 */
package invite.ui;

import android.content.Context;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int saveCount, int count) {
        // Example: a 2000 px tall display gives a cap of 1300; a parent limit of 1000 lowers it to
        // 1000, while 1500 leaves it at 1300.
        int capsHeight = (int) (((float) getResources().getDisplayMetrics().heightPixels) * 0.65f);
        // Mode 0 is UNSPECIFIED, whose size carries no limit, so only the screen cap applies.
        if (MeasureSpec.getMode(count) != 0) {
            int height = MeasureSpec.getSize(count);
            if (height <= capsHeight) {
                capsHeight = height;
            }
        }
        // Integer.MIN_VALUE is the AT_MOST mode, so content shorter than the cap still wraps to
        // its own height.
        super.onMeasure(saveCount, MeasureSpec.makeMeasureSpec(capsHeight, Integer.MIN_VALUE));
    }
}

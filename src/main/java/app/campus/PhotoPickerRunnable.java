/*
 * Runs one of three delayed fast-scroll UI steps for the photo picker, chosen by mode: 0 hides the
 * fast-scroll control, 1 hides the date bubble, and any other value repositions the thumb and the
 * bubble. Both hiding steps are skipped while the user is dragging or the list is still
 * fast-scrolling, so a late post cannot hide a control in use.
 */
package app.campus;

import android.view.View;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;

public final class PhotoPickerRunnable implements Runnable {
    public final int mode;
    public final AppPhotoPickerActivity activity;

    public PhotoPickerRunnable(AppPhotoPickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppPhotoPickerActivity activity = this.activity;
        switch (mode) {
            case 0: {
                if (!activity.getFastScrollDragging() && !activity.getFastScrolling()) {
                    activity.setFastScrollVisible(false, false, false, true);
                }
                break;
            }
            case 1: {
                if (!activity.getFastScrollDragging() && !activity.getFastScrolling()) {
                    View bubble = activity.fastScrollDateBubble;
                    // 8 is View.GONE, so the bubble also stops taking layout space.
                    bubble.setVisibility(8);
                }
                break;
            }
            default: {
                activity.updateThumbPosition();
                activity.updateDateBubblePosition();
                break;
            }
        }
    }
}

/*
 * Touch listener that hides the bio editor's keyboard when a press starts; both modes behave the
 * same.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.EditBioViewController;

public final class EditBioTouchListener implements View.OnTouchListener {
    public final int mode;
    public final EditBioViewController controller;

    public EditBioTouchListener(EditBioViewController editBioViewController, int i) {
        this.mode = i;
        this.controller = editBioViewController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        EditBioViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                // Only ACTION_DOWN is consumed. Returning true means the view's own touch handling
                // does not see that event, while moves, ups and other actions return false and
                // pass on.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.hideKeyboard();
                    handled = true;
                }
                return handled;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.hideKeyboard();
                    handled = true;
                }
                return handled;
        }
    }
}

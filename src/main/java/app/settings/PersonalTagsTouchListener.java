/*
 * Touch listener that hides the tag editor's keyboard when a press begins on whatever view it is
 * attached to. Both index values behave alike: a down event calls the controller's hideKeyboard
 * and is reported as consumed, while every other action returns false so the view's own handling
 * goes on.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController;

public final class PersonalTagsTouchListener implements View.OnTouchListener {
    public final AddPersonalTagsViewController controller;
    public final int index;

    public PersonalTagsTouchListener(AddPersonalTagsViewController addPersonalTagsViewController, int i) {
        this.index = i;
        this.controller = addPersonalTagsViewController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        AddPersonalTagsViewController addPersonalTagsViewController = this.controller;
        switch (this.index) {
            case 0:
                int i = AddPersonalTagsViewController.NO_FLAG;
                // Action 0 is MotionEvent.ACTION_DOWN, so the keyboard is hidden once per gesture
                // rather than on each move or up event.
                if (motionEvent.getAction() == 0) {
                    addPersonalTagsViewController.hideKeyboard();
                    handled = true;
                }
                return handled;
            default:
                int i2 = AddPersonalTagsViewController.NO_FLAG;
                if (motionEvent.getAction() == 0) {
                    addPersonalTagsViewController.hideKeyboard();
                    handled = true;
                }
                return handled;
        }
    }
}

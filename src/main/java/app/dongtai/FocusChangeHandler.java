/*
 * Hides the soft keyboard when a watched field loses focus. The kind value is stored, but both
 * branches do the same thing, so it does not change behaviour. Gaining focus does nothing.
 */
package app.dongtai;

import android.view.View;

import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;

import app.util.Intrinsics;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final DongtaiPEditViewController controller;
    public FocusChangeHandler(DongtaiPEditViewController dongtaiPEditViewController, int i) {
        this.kind = i;
        this.controller = dongtaiPEditViewController;
    }
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        DongtaiPEditViewController dongtaiPEditViewController = this.controller;
        switch (i) {
            case 0:
                int i2 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                // z is false when the view loses focus, and only that transition hides the
                // keyboard.
                if (!z) {
                    dongtaiPEditViewController.hideKeyboard();
                    return;
                }
                return;
            default:
                int i3 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                if (!z) {
                    dongtaiPEditViewController.hideKeyboard();
                    return;
                }
                return;
        }
    }
}

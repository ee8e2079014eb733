/*
 * Wraps a window's callback to detect taps outside a target view and to hide the soft keyboard
 * when a touch lands away from text fields. Only dispatchTouchEvent adds behaviour; every other
 * callback is forwarded unchanged. Each ACTION_DOWN picks the target, decides whether the gesture
 * is an outside tap, records its start point and handles the keyboard. Later events of an outside
 * gesture are consumed and checked against touchSlop, and a gesture that ends with ACTION_UP
 * within the slop runs onOutsideTap. pendingOutsideTap, movedBeyondSlop, startX and startY carry
 * this state between the events of one gesture.
 */
package app.campus;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

public final class OutsideTouchCallback implements Window.Callback {
    /**
     * originalCallback and delegate hold the same callback; touch events go to originalCallback
     * and all other callbacks to delegate.
     */
    public final Window.Callback originalCallback;
    public final Function0 targetViewSupplier;
    public final View anchorView;
    public final Window window;
    /**
     * Distance in pixels a finger may move from the down point, on either axis, and still count as
     * a tap.
     */
    public final int touchSlop;
    public final Function0 onOutsideTap;
    public final Window.Callback delegate;

    /**
     * True from an ACTION_DOWN outside the target until that gesture's ACTION_UP or ACTION_CANCEL;
     * while it is true every event is consumed.
     */
    public boolean pendingOutsideTap;
    public boolean movedBeyondSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, the reference point for the slop check.
     */
    public float startX;
    public float startY;

    public OutsideTouchCallback(Window.Callback callback, Function0 supplier, View view, Window window, int i, Function0 supplier2) {
        this.originalCallback = callback;
        this.targetViewSupplier = supplier;
        this.anchorView = view;
        this.window = window;
        this.touchSlop = i;
        this.onOutsideTap = supplier2;
        this.delegate = callback;
    }

    /**
     * This and the other plain callbacks pass the call to delegate unchanged.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // The down-event state is set before the consume check below, so the ACTION_DOWN of an
        // outside gesture is itself consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect targetVisibleRect = new Rect();
            Function0 supplier = this.targetViewSupplier;
            View targetView = null;
            // The target is the supplier's view when it yields one, else anchorView, else the
            // window's decor view, so some view is always chosen.
            if (supplier == null || (targetView = (View) supplier.invoke()) == null) {
                if (this.anchorView != null) {
                    targetView = this.anchorView;
                } else {
                    targetView = this.window.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(targetView, "getDecorView(...)");
                }
            }

            // If the target's visible rectangle cannot be obtained the gesture is not treated as
            // outside and passes through; raw coordinates are truncated to int for the contains
            // test.
            this.pendingOutsideTap = AppUtils.getGlobalVisibleRectOnScreen(targetView, targetVisibleRect)
                    && !targetVisibleRect.contains((int) event.getRawX(), (int) event.getRawY());
            this.movedBeyondSlop = false;
            this.startX = event.getRawX();
            this.startY = event.getRawY();

            // Keyboard handling runs on every ACTION_DOWN, whether or not the touch is outside the
            // target.
            View currentFocus = this.window.getCurrentFocus();
            EditText currentEditText = null;
            if (currentFocus instanceof EditText) {
                currentEditText = (EditText) currentFocus;
            }

            EditText focusedEditText = currentEditText;
            if (focusedEditText != null) {
                Rect currentEditTextVisibleRect = new Rect();
                AppUtils.getGlobalVisibleRectOnScreen(focusedEditText, currentEditTextVisibleRect);
                // A touch inside the focused field keeps the keyboard; outside it, the keyboard is
                // hidden and focus moves to the decor view unless AppUtils.isTouchInsideEditText
                // reports the point as inside under the decor view.
                if (!currentEditTextVisibleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    View decorView = this.window.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    boolean touchIsInsideField = AppUtils.isTouchInsideEditText(decorView, (int) event.getRawX(), (int) event.getRawY());

                    if (!touchIsInsideField) {
                        AppUtils.hideKeyboard(focusedEditText);
                        this.window.getDecorView().requestFocus();
                    }
                }
            } else {
                // With no focused EditText, the keyboard is hidden from the decor view unless
                // AppUtils.isTouchInsideEditText reports the point as inside.
                View decorView = this.window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                if (!AppUtils.isTouchInsideEditText(decorView, (int) event.getRawX(), (int) event.getRawY())) {
                    View decorView2 = this.window.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView2, "getDecorView(...)");
                    AppUtils.hideKeyboard(decorView2);
                }
            }
        }

        // A gesture that started outside the target view is consumed here and never reaches the window.
        if (this.pendingOutsideTap) {
            // Slop uses strict greater-than on each axis: with touchSlop 8 and a down at (100,
            // 200), a move to (108, 200) is still a tap but (100, 209) is not. Once set,
            // movedBeyondSlop stays true until the next ACTION_DOWN, even if the finger returns.
            if (Math.abs(event.getRawX() - this.startX) > this.touchSlop
                    || Math.abs(event.getRawY() - this.startY) > this.touchSlop) {
                this.movedBeyondSlop = true;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                this.pendingOutsideTap = false;
                // onOutsideTap runs only on ACTION_UP; a cancelled gesture ends without calling
                // it.
                if (!this.movedBeyondSlop && this.onOutsideTap != null) {
                    this.onOutsideTap.invoke();
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                this.pendingOutsideTap = false;
            }

            return true;
        }

        // Touches that are not part of an outside gesture reach the wrapped callback unchanged.
        return this.originalCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        // The panel methods reject a null menu or menu item before forwarding, and the name in the
        // error is the parameter position, p1 or p2.
        Intrinsics.checkNotNullParameter(menu, "p1");
        return this.delegate.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        return this.delegate.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "p1");
        return this.delegate.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "p1");
        return this.delegate.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "p1");
        this.delegate.onPanelClosed(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "p2");
        return this.delegate.onPreparePanel(i, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        this.delegate.onWindowFocusChanged(z);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.delegate.onWindowStartingActionMode(callback, i);
    }
}

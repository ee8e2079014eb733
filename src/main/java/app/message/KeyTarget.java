/*
 * Pairs a key code with the KeyEvent.Callback that should receive it; both are fixed at
 * construction.
 */
package app.message;

import android.view.KeyEvent;

public final class KeyTarget {
    public final int keyCode;
    public final KeyEvent.Callback callback;

    public KeyTarget(KeyEvent.Callback callback, int keyCode) {
        this.keyCode = keyCode;
        this.callback = callback;
    }
}

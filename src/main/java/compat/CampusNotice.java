/*
 * A static wrapper that passes a view and its insets listener unchanged to ViewCompat.
 */
package compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Window-insets helper (ViewCompat.setOnApplyWindowInsetsListener under another name). */
public final class CampusNotice {
    /**
     * The private constructor keeps it from being instantiated.
     */
    private CampusNotice() {
    }

    public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

/*
 * Dialog whose focus handling depends on the constructor used. The themed constructor sets mode 0,
 * which re-applies AppUtils.configureTransparentWindow every time the window gains focus. The
 * context-only constructor sets mode 1 and keeps the default handling.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.campus.AppUtils;

public final class FullscreenDialog extends Dialog {
    public final int mode;

    public FullscreenDialog(final Context context) {
        super(context);
        this.mode = 1;
    }

    public FullscreenDialog(final Context context, final int themeResId) {
        super(context, themeResId);
        this.mode = 0;
    }

    @Override  // android.app.Dialog
    public void onWindowFocusChanged(final boolean hasFocus) {
        switch(this.mode) {
            case 0: {
                super.onWindowFocusChanged(hasFocus);
                if(hasFocus) {
                    Window window = this.getWindow();
                    // getWindow may return null, in which case nothing is configured.
                    if(window != null) {
                        AppUtils.configureTransparentWindow(window);
                    }
                }

                return;
            }
            default: {
                super.onWindowFocusChanged(hasFocus);
                return;
            }
        }
    }
}

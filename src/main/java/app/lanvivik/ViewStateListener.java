package app.lanvivik;

import android.view.View;

/**
 * b sets the view's background; d changes nothing.
 */
public final class ViewStateListener implements c0.U_2 {

    @Override
    public final void b(View view) {
        s4.j_2.e(view, "view");
        view.setBackgroundColor(-1);
    }

    @Override
    public final void d(View view) {
        s4.j_2.e(view, "view");
    }
}

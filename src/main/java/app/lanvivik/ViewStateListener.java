package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * An attached row gets a white background; a detached one is left as it is.
 */
public final class ViewStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setBackgroundColor(-1);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}

package c0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.OnChildAttachStateChangeListener under the optimiser's names: b = attached,
 * d = detached.
 */
public interface U_2 extends RecyclerView.OnChildAttachStateChangeListener {
    void b(View view);

    void d(View view);

    @Override
    default void onChildViewAttachedToWindow(View view) {
        b(view);
    }

    @Override
    default void onChildViewDetachedFromWindow(View view) {
        d(view);
    }
}

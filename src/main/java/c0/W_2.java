package c0;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.OnItemTouchListener under the optimiser's names: a = onInterceptTouchEvent,
 * c = onTouchEvent, e = onRequestDisallowInterceptTouchEvent.
 */
public interface W_2 extends RecyclerView.OnItemTouchListener {
    boolean a(RecyclerView recyclerView, MotionEvent event);

    default void c(RecyclerView recyclerView, MotionEvent event) {
    }

    default void e(boolean disallowIntercept) {
    }

    @Override
    default boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return a(recyclerView, event);
    }

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        c(recyclerView, event);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        e(disallowIntercept);
    }
}

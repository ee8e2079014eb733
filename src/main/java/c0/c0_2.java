package c0;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.SimpleOnItemTouchListener under the optimiser's name: subclasses override a
 * (onInterceptTouchEvent), and c and e where they need them.
 */
public abstract class c0_2 implements W_2 {
    @Override
    public boolean a(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }
}

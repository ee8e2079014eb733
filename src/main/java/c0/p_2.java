package c0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll bar state of a list with fast-scroll bars (the fields MultiScrollListener kind 2 keeps
 * up to date): s the list, r/q its height and width, a the minimum size for a bar, t/u whether
 * the vertical/horizontal bar is needed, l/k the vertical thumb centre and height, o/n the
 * horizontal thumb centre and width, v the state (0 hidden, 1 visible, 2 dragging).
 */
public class p_2 {
    public final RecyclerView s;
    public int r;
    public int q;
    public int a;
    public boolean t;
    public boolean u;
    public int l;
    public int k;
    public int o;
    public int n;
    public int v;

    public p_2(RecyclerView recyclerView, int minimumRange) {
        this.s = recyclerView;
        this.a = minimumRange;
    }

    /** Sets the state and redraws the list. */
    public void l(int state) {
        this.v = state;
        this.s.invalidate();
    }
}

package app.lanvivik;

import android.view.View;

import java.util.Comparator;

/** Comparator whose ordering is picked by {@code kind}. */
public final class ValueComparator implements Comparator {
    public final int kind;

    public ValueComparator(int i) {
        this.kind = i;
    }

    /**
     * Casts without checking, so elements of another type throw ClassCastException. Kind 3 and
     * every kind other than 0 to 2 order LanvivikItem by time the same way.
     */
    @Override
    public final int compare(Object t, Object t2) {
        switch (this.kind) {
            case 0:
                return com.bumptech.glide.b_2.i(((Candidate) t).top, ((Candidate) t2).top);
            case 1:
                return com.bumptech.glide.b_2.i(((LanvivikImageItem) t).rank, ((LanvivikImageItem) t2).rank);
            case 2:
                // Higher Z first.
                return com.bumptech.glide.b_2.i(((View) t2).getZ(), ((View) t).getZ());
            case 3:
                return com.bumptech.glide.b_2.i(((LanvivikItem) t).time, ((LanvivikItem) t2).time);
            default:
                return com.bumptech.glide.b_2.i(((LanvivikItem) t).time, ((LanvivikItem) t2).time);
        }
    }
}

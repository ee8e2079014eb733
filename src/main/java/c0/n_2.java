package c0;

import androidx.recyclerview.widget.DiffUtil;

/**
 * DiffUtil.Callback under the optimiser's names: a = areContentsTheSame, b = areItemsTheSame,
 * g = getChangePayload, h = getNewListSize, i = getOldListSize.
 */
public abstract class n_2 extends DiffUtil.Callback {
    public abstract boolean a(int oldPosition, int newPosition);

    public abstract boolean b(int oldPosition, int newPosition);

    public Object g() {
        return null;
    }

    public abstract int h();

    public abstract int i();

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return a(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return b(oldItemPosition, newItemPosition);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return g();
    }

    @Override
    public int getNewListSize() {
        return h();
    }

    @Override
    public int getOldListSize() {
        return i();
    }
}

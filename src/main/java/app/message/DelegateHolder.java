package app.message;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one reply row (ContentAdapter mode 0); delegate is the row view. */
public final class DelegateHolder extends RecyclerView.ViewHolder {
    public final MessageItemView delegate;

    public DelegateHolder(MessageItemView delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    public final int position() {
        return getBindingAdapterPosition();
    }
}

package app.comment.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
/**
 * Passes the row view to RecyclerView.ViewHolder unchanged and adds no state.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {
    public PostViewHolder(View view) {
        super(view);
    }
}

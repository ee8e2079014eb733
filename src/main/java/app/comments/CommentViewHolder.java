package app.comments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
/**
 * Adds no state or behaviour to RecyclerView.ViewHolder. It only gives comment rows their own holder type.
 */
public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public CommentViewHolder(View view) {
        super(view);
    }
}

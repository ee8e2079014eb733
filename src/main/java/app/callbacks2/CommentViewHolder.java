/*
 * Wraps a given item view as a RecyclerView.ViewHolder with no extra state.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}

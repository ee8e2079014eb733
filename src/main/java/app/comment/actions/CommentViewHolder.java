/*
 * RecyclerView view holder that only wraps the given item view, adding no fields or behavior.
 */
package app.comment.actions;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public CommentViewHolder(View view) {
        super(view);
    }
}

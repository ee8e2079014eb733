/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HuatiListViewHolder extends RecyclerView.ViewHolder {
    public HuatiListViewHolder(View view) {
        super(view);
    }
}

/*
 * Bare RecyclerView holder that wraps the given item view and adds no state.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class GrowthHeaderHolder extends RecyclerView.ViewHolder {
    public GrowthHeaderHolder(View view) {
        super(view);
    }
}

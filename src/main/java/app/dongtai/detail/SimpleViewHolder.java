package app.dongtai.detail;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/** View holder with no state of its own. */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
  /**
   * Wraps a row view without adding fields or behaviour.
   */
  public SimpleViewHolder(View view) {
    super(view);
  }
}

package app.dongtai.detail;

import android.view.View;

/** View holder with no state of its own. */
public final class SimpleViewHolder extends c0.i0 {
  /**
   * Wraps a row view without adding fields or behaviour.
   */
  public SimpleViewHolder(View view) {
    super(view);
  }
}

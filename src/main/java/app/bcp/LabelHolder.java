package app.bcp;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Keeps a direct reference to the label inside itemView for binding.
 */
public final class LabelHolder extends c0.i0 {
   public final TextView label;

   public LabelHolder(FrameLayout itemView, TextView label) {
      super(itemView);
      this.label = label;
   }
}

/*
 * Pairs a RecyclerView FrameLayout item view with a label TextView passed in separately, so
 * binding code can set the label without looking it up.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class LabelHolder extends RecyclerView.ViewHolder {
   public final TextView label;

   public LabelHolder(FrameLayout itemView, TextView label) {
      super(itemView);
      this.label = label;
   }
}

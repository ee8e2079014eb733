/*
 * Holds the title, subtitle and icon views of one settings row in a RecyclerView, with the row's
 * click handler and bound SettingItem; the whole row layout becomes clickable when the holder is
 * built.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui3.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableItemHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final SettingsClickHandler onItemClick;
   public final TextView subtitle;
   public final TextView title;
   /**
    * Not set by the constructor, so it stays null until assigned.
    */
   public SettingItem item;

   public ClickableItemHolder(LinearLayout layout, TextView title, TextView subtitle, ImageView icon, SettingsClickHandler onItemClick) {
      super(layout);
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
      this.title = title;
      this.subtitle = subtitle;
      this.icon = icon;
      this.onItemClick = onItemClick;
      layout.setOnClickListener(new ViewClickHandler(14, this));
   }
}

/*
 * RecyclerView holder for one cell of the photo picker grid. It looks up the thumbnail, an
 * overlay, a caption and a check marker once at construction, so binding code can reuse them. It
 * also keeps the owning picker activity so that cell code can reach it.
 */
package app.campus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
public final class PhotoViewHolder2 extends RecyclerView.ViewHolder {
   public final AppPhotoPickerActivity activity;
   public final ImageView thumbnail;
   public final View overlayView;
   public final TextView captionText;
   public final View checkView;

   public PhotoViewHolder2(AppPhotoPickerActivity activity, View view) {
      super(view);
      this.activity = activity;
      // Each lookup is checked non-null right away. A cell layout missing any of these four views
      // fails when the holder is created, not later during binding.
      View found = view.findViewById(2131297066);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.thumbnail = (ImageView)found;
      found = view.findViewById(2131296430);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.overlayView = found;
      found = view.findViewById(2131296431);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.captionText = (TextView)found;
      found = view.findViewById(2131296959);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.checkView = found;
   }
}

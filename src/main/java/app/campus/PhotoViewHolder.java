/*
 * Holds one row's views for the photo picker list. It finds a thumbnail image and two text views
 * once, when the holder is created, so binding can reuse them.
 */
package app.campus;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final AppPhotoPickerActivity activity;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView subtitleView;

    public PhotoViewHolder(AppPhotoPickerActivity appPhotoPickerActivity, View view) {
        super(view);
        this.activity = appPhotoPickerActivity;
        // The layout must contain all three ids. A missing view makes the null check throw, and a
        // view of the wrong type makes the cast throw.
        View findViewById = view.findViewById(2131296330);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.thumbnailView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296334);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131296329);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitleView = (TextView) findViewById3;
    }
}

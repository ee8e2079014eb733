/*
 * Span lookup for the photo picker grid that reads the activity's current rows on every call, so
 * it follows changes to that list; a position with no row gets a span of 1.
 */
package app.campus;

import app.collections.ListUtils;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import java.util.List;

public final class PhotoPickerAdapter extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final AppPhotoPickerActivity activity;

    public PhotoPickerAdapter(AppPhotoPickerActivity activity) {
        this.activity = activity;
    }

    // Group headers take a span of 4, photos a span of 1.
    @Override
    public final int getSpanSize(int position) {
        if (ListUtils.getOrNull(position, (List) this.activity.getRows()) instanceof ui.DateHeaderRow) {
            return 4;
        }
        return 1;
    }
}

/*
 * Click handler for a photo in the picker activity, with two behaviours chosen by kind. Kind 0
 * opens the full-screen preview at the clicked photo. It finds the photo's index in the activity's
 * photo list, shows the preview container, refreshes its adapter, jumps the pager there, and
 * refreshes the check mark and done buttons. Any other kind passes the photo to the activity's own
 * click handling.
 */
package app.campus;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoItemClickListener implements View.OnClickListener {

    public final int kind;
    public final PhotoItem item;
    public final AppPhotoPickerActivity activity;

    public PhotoItemClickListener(AppPhotoPickerActivity appPhotoPickerActivity, PhotoItem photoItem, int kind) {
        this.kind = kind;
        this.activity = appPhotoPickerActivity;
        this.item = photoItem;
    }

    @Override
    public final void onClick(View v) {
        AppPhotoPickerActivity appPhotoPickerActivity = this.activity;
        PhotoItem photoItem = this.item;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(appPhotoPickerActivity, "this$0");
                // Open the preview pager at the clicked photo's position
                Iterator it = appPhotoPickerActivity.photos.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (((PhotoItem) it.next()).photoId == photoItem.photoId) {
                        break;
                    }
                    i++;
                }
                // A photo no longer in the list does nothing, so the pager never gets a bad index.
                if (i >= 0) {
                    appPhotoPickerActivity.previewPosition = i;
                    View previewContainer = appPhotoPickerActivity.previewContainer;
                    if (previewContainer == null) {
                        // The activity's late-initialized views must be set up before any click.
                        // If one is not, this throws instead of continuing with a null view.
                        Intrinsics.throwUninitializedPropertyAccessException("previewContainer");
                        throw null;
                    }
                    previewContainer.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter previewAdapter = appPhotoPickerActivity.previewAdapter;
                    if (previewAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previewAdapter");
                        throw null;
                    }
                    // The adapter is refreshed before the jump, so the pager has current items
                    // when setCurrentItem is called.
                    previewAdapter.notifyDataSetChanged();
                    ViewPager2 previewPager = appPhotoPickerActivity.previewPager;
                    if (previewPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previewPager");
                        throw null;
                    }
                    // False jumps straight to the page without a smooth-scroll animation.
                    previewPager.setCurrentItem(i, false);
                    appPhotoPickerActivity.updatePreviewCheck();
                    // The preview done button appears only when more than one photo may be picked.
                    // With a limit of 1 it stays as it was.
                    if (appPhotoPickerActivity.selectionLimit > 1) {
                        View previewDoneButton = appPhotoPickerActivity.previewDoneButton;
                        if (previewDoneButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("previewDoneButton");
                            throw null;
                        }
                        previewDoneButton.setVisibility(View.VISIBLE);
                        appPhotoPickerActivity.updateDoneButtons();
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(appPhotoPickerActivity, "this$0");
                int defaultFlag = AppPhotoPickerActivity.DEFAULT_FLAG;
                appPhotoPickerActivity.handlePhotoClick(photoItem);
                return;
            }
        }
    }
}

/*
 * Reacts to a dialog choice in the photo picker activity: action 0 starts album loading and any
 * other action cancels the picker. Loading needs read access to images, so it first checks the
 * permission that fits the running API level and, when that is not granted, asks for it through
 * the activity's launcher instead of loading.
 */
package app.campus;

import androidx.lifecycle.LifecycleOwnerKt;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.lordetor.qlb.utils.AppPhotoPickerActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AppPhotoPickerActivity activity;

    public PhotoPickerDialogListener(AppPhotoPickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppPhotoPickerActivity activity = this.activity;
        switch (action) {
            case 0: {
                String permission;
                // From API 33 image reads use the per-media READ_MEDIA_IMAGES permission rather
                // than the broad storage one.
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                }
                // 0 is PERMISSION_GRANTED; the loading coroutine runs in the activity's lifecycle
                // scope, so it is cancelled when the activity is destroyed.
                if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, AlbumLoader2Kt.loadAlbumsBlock(activity));
                } else {
                    activity.getPickerLauncher().launch(permission);
                }
                break;
            }
            default: {
                // Result code 0 is RESULT_CANCELED.
                activity.setResult(0);
                activity.finish();
                break;
            }
        }
    }
}

/*
 * Starts the in-app photo picker through a supplied activity-result launcher, telling it how many
 * photos may be chosen.
 */
package app.campus;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.data.AppUtils;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;

public final class PhotoPickerLauncher {
    public final AppCompatActivity activity;
    public final ActivityResultLauncher<Intent> launcher;
    public final kotlin.jvm.functions.Function1 callback;
    public int selectionLimit;

    public PhotoPickerLauncher(AppCompatActivity activity, ActivityResultLauncher<Intent> launcher, kotlin.jvm.functions.Function1 callback) {
        this.activity = activity;
        this.launcher = launcher;
        this.callback = callback;
        // Limit 9 holds until pickPhotos stores a new one.
        this.selectionLimit = 9;
    }

    public final void pickPhotos(int maxCount) {
        // The requested count goes through AppUtils.coerceInt with bounds 1 and 9 and is stored;
        // the stored value passes through the same bounds again when it becomes the
        // selection_limit extra.
        this.selectionLimit = AppUtils.coerceInt(maxCount, 1, 9);
        int mode = AppPhotoPickerActivity.SELECTION_MODE_MULTIPLE;
        AppCompatActivity activity = this.activity;
        Intent intent = new Intent(activity, (Class<?>) AppPhotoPickerActivity.class);
        intent.putExtra("selection_limit", AppUtils.coerceInt(this.selectionLimit, 1, 9));
        this.launcher.launch(intent);
    }
}

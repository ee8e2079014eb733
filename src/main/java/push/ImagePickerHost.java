package push;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import com.lordetor.qlb.pages.User.CampusIdentity.PickResultCallback;

import picker.UriCallback;

/**
 * Takes a photo with the camera (asking for the permission first) or picks one from the gallery,
 * and hands the image, or null, to the callback. Must be made before the activity is started.
 */
public final class ImagePickerHost {
    public final AppCompatActivity activity;
    public final Object callback;
    public Object pendingUri;
    private final ActivityResultLauncher<Uri> captureLauncher;
    private final ActivityResultLauncher<String> permissionLauncher;
    private final ActivityResultLauncher<String> galleryLauncher;

    public ImagePickerHost(AppCompatActivity activity, UriCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.captureLauncher = activity.registerForActivityResult(new ActivityResultContracts.TakePicture(), new PickResultCallback(this, 0));
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PickResultCallback(this, 1));
        this.galleryLauncher = activity.registerForActivityResult(new ActivityResultContracts.GetContent(), callback::onResult);
    }

    /** Takes a photo, asking for the camera permission first when it is not granted. */
    public void capture() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    public void startCapture() {
        File dir = new File(activity.getCacheDir(), "campus_photos");
        dir.mkdirs();
        File file = new File(dir, "campus_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        pendingUri = uri;
        captureLauncher.launch(uri);
    }

    public void pickFromGallery() {
        galleryLauncher.launch("image/*");
    }
}

package picker;

import android.net.Uri;

/** Receives the picked or captured image, or null when nothing was taken. */
public interface UriCallback {
    void onResult(Uri uri);
}

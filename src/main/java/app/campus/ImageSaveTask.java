/*
 * Saves a remote image to the device gallery and reports the outcome. The (String, Context)
 * constructor makes the downloading task, kind 0; the (Context, String) constructor makes the
 * reporting task, kind 1, which the downloader posts to the main looper with the saved image URI.
 * Failures before the gallery insert post a DelayedTask instead.
 */
package app.campus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.worker.DelayedTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveTask implements Runnable {
    public final int kind;
    public final String text;
    public final Context context;

    public ImageSaveTask(Context context, String text) {
        this.kind = 1;
        this.context = context;
        this.text = text;
    }

    public ImageSaveTask(String text, Context context) {
        this.kind = 0;
        this.text = text;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 opens a network connection, so it must run off the main thread, where
                // Android rejects network access.
                String fullUrl = this.text;
                Intrinsics.checkNotNullParameter(fullUrl, "$fullUrl");
                Context galleryContext = this.context;
                try {
                    URL url = new URL(fullUrl);
                    URLConnection connection = url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Intrinsics.checkNotNullExpressionValue(input, "getInputStream(...)");
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        // Closing in finally releases the stream even when decoding throws.
                        input.close();
                    }
                    if (bitmap != null) {
                        // The title is ImageViewer_ plus the current millis; insertImage returns
                        // the new item's URI string, or null when the insert fails.
                        String imageUrl = MediaStore.Images.Media.insertImage(galleryContext.getContentResolver(), bitmap, "ImageViewer_" + System.currentTimeMillis(), "");
                        new Handler(Looper.getMainLooper()).post(new ImageSaveTask(galleryContext, imageUrl));
                    } else {
                        // A null bitmap means the bytes did not decode and gets DelayedTask code
                        // 2; any thrown exception gets code 3.
                        new Handler(Looper.getMainLooper()).post(new DelayedTask(galleryContext, 2));
                    }
                    return;
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new DelayedTask(galleryContext, 3));
                    return;
                }
            default:
                Context context = this.context;
                String str = this.text;
                // A non-null URI shows the success text as INFO, a null one the failure text as
                // ERROR, each for 700 ms.
                AppUtils.showToast(context, str != null ? "图片已保存到相册" : "保存失败", 700L, str != null ? MessageType.INFO : MessageType.ERROR);
                return;
        }
    }
}

/*
 * Saves the image at a URL to the device gallery and returns, as a Boolean, whether it worked. It
 * first loads the bitmap through Glide and waits for it. Only if that throws does it open the URL
 * converted by UrlUtils.toBackend and decode the stream. Either path counts as success when
 * MediaStore returns a non-empty location string.
 */
package app.campus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String url;

    public ImageSaveCoroutine(Context context, kotlin.coroutines.Continuation continuation, String str) {
        super(2, continuation);
        this.context = context;
        this.url = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Returns a new instance tied to the given continuation, carrying the same context and
        // URL.
        return new ImageSaveCoroutine(this.context, continuation, this.url);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Builds an instance for this continuation and runs its body at once with Unit.
        return ((ImageSaveCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        Context context = this.context;
        String str = this.url;
        boolean z = false;
        try {
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context.getApplicationContext()).asBitmap().load(str);
            com.bumptech.glide.request.FutureTarget futureTarget = requestBuilder.submit();
            try {
                // get() blocks until Glide finishes, so this body has to run off the main thread.
                Bitmap bitmap = (Bitmap) futureTarget.get();
                String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "QLB_" + System.currentTimeMillis(), "");
                // If Glide loads the bitmap but the insert returns null or empty, the result is
                // false and the fallback is skipped, because the fallback runs only on an
                // exception.
                z = true ^ (insertImage == null || insertImage.length() == 0);
            } finally {
                // Clearing in finally releases the Glide request whether or not the insert
                // succeeded.
                com.bumptech.glide.Glide.with(context.getApplicationContext()).clear(futureTarget);
            }
        } catch (Exception unused) {
            // Fall back to downloading the image directly
            try {
                URL url = new URL(UrlUtils.toBackend(str));
                URLConnection openConnection = url.openConnection();
                openConnection.setDoInput(true);
                openConnection.connect();
                try (InputStream inputStream = openConnection.getInputStream()) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    // A stream that fails to decode leaves the result false; any exception in the
                    // fallback also ends in false.
                    if (decodeStream != null) {
                        String insertImage2 = MediaStore.Images.Media.insertImage(context.getContentResolver(), decodeStream, "QLB_" + System.currentTimeMillis(), "");
                        z = true ^ (insertImage2 == null || insertImage2.length() == 0);
                    }
                }
            } catch (Exception unused2) {
            }
        }
        return Boolean.valueOf(z);
    }
}

/*
 * Runs HTTP uploads on OkHttp. A lazily created singleton holds an OkHttpClient with 30-second
 * timeouts, and uploads are delegated to PayloadUploaderKt.uploadPayloads with this object passed
 * as the uploader. The same class also acts as an okhttp3.Callback that turns responses into
 * actions posted to the main thread. The single owner field means different things depending on
 * the constructor: an OkHttpClient for the no-arg form, a Kotlin Function1 for the callback role,
 * and a FrameLayout for removeFromParent.
 */
package app.campus;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.lanvivik.CompletionNotifier;
import app.settings.ResultDispatcher;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HttpUploadCallback implements okhttp3.Callback {
    public final Object owner;
    public static final Navigator shared;
    public static volatile HttpUploadCallback instance;

    /** The shared uploader, made on first use. */
    public static HttpUploadCallback getInstance() {
        // instance is volatile and re-read inside the lock, so two threads racing on first use
        // still end up with a single uploader.
        HttpUploadCallback result = instance;
        if (result == null) {
            synchronized (HttpUploadCallback.class) {
                result = instance;
                if (result == null) {
                    result = new HttpUploadCallback();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * The casts of owner elsewhere are unchecked, so an owner that does not match the role being
     * used throws ClassCastException at the point of use.
     */
    public HttpUploadCallback(Object owner) {
        super();
        this.owner = owner;
    }

    public static Object uploadFiles(HttpUploadCallback uploader, List files, UploadSignature signature, String folder, kotlin.coroutines.Continuation continuation) {
        // folder is passed before signature here, and compression is always off on this path,
        // unlike uploadList.
        return PayloadUploaderKt.uploadPayloads(files, folder, signature, uploader, false, continuation);
    }

    /** uploadFiles on this uploader; Kotlin callers call it as a suspend function. */
    public Object uploadFiles(List files, UploadSignature signature, String folder, kotlin.coroutines.Continuation<? super List<String>> continuation) {
        return uploadFiles(this, files, signature, folder, continuation);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        final boolean successful = response.isSuccessful();
        final kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.owner;
        // Results are posted to the main looper so the callback can touch UI. A failed status
        // carries the body text, read here off the main thread.
        if (!successful) {
            // When the failed response has no body, null is dispatched in place of the text.
            final ResultDispatcher dispatcher = new ResultDispatcher(callback, 20, response.body() != null ? response.body().string() : null);
            new Handler(Looper.getMainLooper()).post(dispatcher);
            return;
        }
        // Success path: a non-empty body is parsed as JSON and dispatched; a parse failure posts
        // the exception instead, and a null or empty body posts a plain completion notice.
        okhttp3.ResponseBody body = response.body();
        String text = null;
        if (body != null) {
            text = body.string();
        }
        if (text != null && text.length() != 0) {
            try {
                final app.json.JsonObject jsonObject = new app.json.JsonObject(text);
                new Handler(Looper.getMainLooper()).post(new ResultDispatcher(callback, 21, jsonObject));
            } catch (Exception ex) {
                new Handler(Looper.getMainLooper()).post(new ParseErrorNotifier(callback, ex, 2));
            }
            return;
        }

        new Handler(Looper.getMainLooper()).post(new CompletionNotifier(callback, 8));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        // A transport failure, where no response arrived, also reaches the callback on the main
        // thread, together with its IOException.
        final NetworkErrorNotifier notifier = new NetworkErrorNotifier((kotlin.jvm.functions.Function1) this.owner, e, 1);
        new Handler(Looper.getMainLooper()).post(notifier);
    }

    /**
     * Builds a key of the form yyyy/MM/dd/<random UUID>.<extension>, using the device clock and
     * default locale. Example: extension "png" gives three date folders, then a 36-character UUID
     * and ".png".
     */
    public static final String buildObjectKey(HttpUploadCallback uploader, String extension) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String datePath = formatter.format(new Date());
        String fileName = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(fileName, "toString(...)");
        return datePath + "/" + fileName + "." + extension;
    }

    /**
     * Detaches the overlay held in owner from its parent; it does nothing when there is no parent
     * or the parent is not a ViewGroup.
     */
    public void removeFromParent() {
        FrameLayout overlay = (FrameLayout) this.owner;
        ViewParent container = overlay.getParent();
        ViewGroup group = container instanceof ViewGroup ? (ViewGroup) container : null;
        if (group != null) {
            group.removeView((View) overlay);
        }

    }

    /**
     * Each byte array becomes a JPEG payload with MIME type image/jpeg. The list capacity is the
     * input size, or 10 when the iterable is not a collection, and the compress flag is passed on
     * unchanged.
     */
    public Object uploadList(List bytesList, UploadSignature signature, String folder, boolean compress, kotlin.coroutines.Continuation continuation) {
        Iterable iterable = (Iterable) bytesList;
        ArrayList payloads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (byte[] data : (Iterable<byte[]>) iterable) {
            payloads.add(new UploadPayload(data, "jpeg", "image/jpeg", null));
        }
        return PayloadUploaderKt.uploadPayloads(payloads, folder, signature, this, compress, continuation);
    }

    /**
     * Builds the client that getInstance hands out, with connect, write and read timeouts of 30
     * seconds each.
     */
    public HttpUploadCallback() {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        this.owner = builder.build();
    }

    static {
        Navigator navigator = new Navigator();
        shared = navigator;
    }
}

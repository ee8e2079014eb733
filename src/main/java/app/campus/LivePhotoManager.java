/*
 * Shared state and entry points for live photos, all held in static fields created once in the
 * class initializer. A pattern of 32 lowercase hex characters validates live ids. A base OkHttp
 * client serves status requests, and a derived client with longer timeouts feeds the lazily built
 * disk cache used by loadPreview. startFetch launches background work on a scope built from a
 * SupervisorJob and the IO dispatcher, guarded by an AtomicBoolean so no fetch starts while the
 * flag is set.
 */
package app.campus;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class LivePhotoManager {
    public static final LivePhotoManager INSTANCE;
    public static final okhttp3.OkHttpClient cacheHttpClient;
    public static final kotlin.text.Regex LIVE_ID_PATTERN;
    public static final okhttp3.OkHttpClient httpClient;
    public static final LiveImageCache requestQueue;
    public static final kotlinx.coroutines.CoroutineScope coroutineScope;
    public static final AtomicBoolean inProgress;
    public static volatile VideoFileCache previewCache;

    static {
        LivePhotoManager livePhotoManager = new LivePhotoManager();
        INSTANCE = livePhotoManager;
        LIVE_ID_PATTERN = new kotlin.text.Regex("[a-f0-9]{32}");
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        builder.readTimeout(15L, unit);
        httpClient = builder.build();
        requestQueue = new LiveImageCache(new ResolveStatusJob(null));
        coroutineScope = CoroutineScopeKt.CoroutineScope(M4.l_2.Q(SupervisorKt.SupervisorJob(null), Dispatchers.getIO()));
        inProgress = new AtomicBoolean(false);
        // Derived client with longer timeouts for video downloads.
        okhttp3.OkHttpClient.Builder cacheBuilder = httpClient.newBuilder();
        cacheBuilder.readTimeout(30L, unit);
        cacheBuilder.callTimeout(45L, unit);
        // The derived client keeps the 5-second connect timeout through newBuilder and does not
        // follow redirects, so a redirect response is returned instead of being followed.
        cacheBuilder.followRedirects(false);
        cacheBuilder.followSslRedirects(false);
        cacheHttpClient = cacheBuilder.build();
    }

    public final Object loadPreview(Context context, String videoUrl, String cacheKey, boolean smallLimit, kotlin.coroutines.Continuation continuation) {
        // Double-checked locking on the volatile field: the unlocked read is the fast path, and
        // the locked re-read stops two threads from both building a cache.
        VideoFileCache videoDiskCache = previewCache;
        if (videoDiskCache == null) {
            synchronized (this) {
                videoDiskCache = previewCache;
                if (videoDiskCache == null) {
                    videoDiskCache = new VideoFileCache(new File(context.getApplicationContext().getCacheDir(), "live-photo-preview"), cacheHttpClient);
                    previewCache = videoDiskCache;
                }
            }
        }
        // Byte cap for the fetch: with smallLimit it is 3145728, which is 3 × 1024 × 1024 (3 MiB);
        // otherwise it is 10485760, which is 10 MiB.
        long maxBytes = smallLimit ? 3145728L : 10485760L;
        return VideoCacheFetchJobKt.fetchVideoOnIo(new VideoCacheFetchJob(videoUrl, cacheKey, videoDiskCache, maxBytes), continuation);
    }

    public static boolean startFetch(Context context, String id) {
        // Returns false without launching when the flag is already true. Passing the application
        // context keeps the job from holding an Activity.
        if (!inProgress.compareAndSet(false, true)) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoUrlFetcher(applicationContext, id).asBlock());
        return true;
    }

    public static String extractLiveId(String text) {
        String liveId = null;
        if (text != null) {
            // Takes everything after the first "#qlb-live=". With no marker, the empty default
            // fails the pattern, and any trailing text after the 32 hex characters also fails, so
            // both cases give null.
            String candidate = StringsKt.substringAfter(text, "#qlb-live=", "");
            if (LIVE_ID_PATTERN.matches(candidate)) {
                liveId = candidate;
            }
        }
        return liveId;
    }
}

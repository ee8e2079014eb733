/*
 * Keeps downloaded videos as files in cacheDir under limits of 10485760 bytes (10 × 1024 × 1024)
 * per file and 33554432 bytes (32 × 1024 × 1024) in total, plus a one-day age limit. download
 * turns an OkHttp call into a suspending step, and trimCache deletes matching files that exceed
 * the total or the age. The instance also holds two mutexes, an in-flight map and a semaphore with
 * two permits.
 */
package app.campus;

import app.collections.ListUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.support.CommonUtils;
import kotlin.text.Regex;
import app.util.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class VideoFileCache {
    public final File cacheDir;
    public final OkHttpClient client;
    public final long maxFileBytes;
    public final long maxCacheBytes;
    public final Function0<Long> clock;
    public final kotlinx.coroutines.sync.Mutex cacheMutex;
    public final LinkedHashMap inFlight;
    public final kotlinx.coroutines.sync.Mutex mapMutex;
    public final kotlinx.coroutines.sync.Semaphore downloadPermits;
    public final Regex cacheFileRegex;

    public VideoFileCache(File file, OkHttpClient client) {
        Function0 supplier = CurrentTimeMillisRef.instance;
        Intrinsics.checkNotNullParameter(client, "client");
        this.cacheDir = file;
        this.client = client;
        this.maxFileBytes = 10485760L;
        this.maxCacheBytes = 33554432L;
        // trimCache subtracts file lastModified values from this clock, so it must return epoch
        // milliseconds.
        this.clock = supplier;
        this.cacheMutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        this.inFlight = new LinkedHashMap<>();
        this.mapMutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        // Two permits, none of them taken at the start.
        this.downloadPermits = kotlinx.coroutines.sync.SemaphoreKt.Semaphore(2, 0);
        // Cached files are named by a SHA-256 hex digest.
        this.cacheFileRegex = new Regex("[a-f0-9]{64}\\.mp4");
    }

    public static final Object download(VideoFileCache videoFileCache, String url, File file, long sizeLimit,
            Continuation continuation) {
        // The coroutine is suspended on this handle until the VideoDownloadCallback resumes it
        // with the outcome for file and sizeLimit.
        kotlinx.coroutines.CancellableContinuationImpl handle = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        handle.initCancellability();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        OkHttpClient client = videoFileCache.client;
        okhttp3.Call call = client.newCall(request);
        // Registers PosterResultMapper with the call, to run if the waiting coroutine is
        // cancelled.
        handle.invokeOnCancellation(new PosterResultMapper(1, call));
        call.enqueue(new VideoDownloadCallback(file, handle, sizeLimit));
        Object result = handle.getResult();
        // COROUTINE_SUSPENDED is returned as is, so the caller suspends; any other result means
        // the callback has already finished and Unit is returned.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    // Deletes cached videos, except the given one, while the cache is too large or once they are older than a day.
    public static final void trimCache(VideoFileCache videoFileCache, File file) {
        // listFiles returns null if the directory is missing or unreadable, and then nothing is
        // deleted.
        File[] files = videoFileCache.cacheDir.listFiles();
        if (files != null) {
            ArrayList arrayList = new ArrayList<>();
            for (File candidate : files) {
                if (candidate.isFile()) {
                    String name = candidate.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // Only names matching cacheFileRegex are counted or deleted; other files in
                    // the directory are ignored.
                    if (videoFileCache.cacheFileRegex.matches(name)) {
                        arrayList.add(candidate);
                    }
                }
            }
            long totalBytes = 0L;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                totalBytes += ((File) it.next()).length();
            }
            Iterator it2 = ListUtils.sortedWith(arrayList, new SortComparator(1)).iterator();
            while (it2.hasNext()) {
                File cached = (File) it2.next();
                // The kept file still counts toward the total. Example: a 40 MiB total over the 32
                // MiB limit deletes an 8 MiB file, reaching 32 MiB, which is not over the limit,
                // so later files go only if older than 86400000 ms, that is 24 hours.
                if (!Intrinsics.areEqual(cached, file) && (totalBytes > videoFileCache.maxCacheBytes
                        || ((Number) videoFileCache.clock.invoke()).longValue() - cached.lastModified() > 86400000L)) {
                    long length = cached.length();
                    // A failed delete leaves the total unchanged, so later files may still be
                    // removed.
                    if (cached.delete()) {
                        totalBytes -= length;
                    }
                }
            }
        }
    }
}

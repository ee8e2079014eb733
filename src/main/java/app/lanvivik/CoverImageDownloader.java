/*
 * Downloads a cover image from a URL into the controller's cache directory as a Kotlin suspend
 * lambda whose invoke runs the whole body straight through without suspending. The cache file name
 * comes from the URL's hashCode. An existing file that passes the controller's image check ends
 * the call early, and one that fails the check is deleted and fetched again. The response body is
 * streamed into a ".part" file, which becomes the cache file only if it also passes the image
 * check, so a kept cover file is always a validated one. Network and file IO run on the calling
 * thread, and any exception ends the work quietly with Unit.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.coroutine.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlinx.coroutines.CoroutineScope;
import app.campus.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class CoverImageDownloader extends SuspendLambda {
    public final LanvivikViewController controller;
    public final String url;

    public CoverImageDownloader(LanvivikViewController controller, String url, Continuation continuation) {
        super(continuation);
        this.controller = controller;
        this.url = url;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each coroutine start needs its own instance bound to the new continuation; the
        // controller and URL are carried over unchanged.
        return new CoverImageDownloader(this.controller, this.url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Builds a fresh instance and runs its body directly; invokeSuspend never returns a
        // suspension marker, so the result is always Unit.
        CoverImageDownloader downloader = (CoverImageDownloader) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        downloader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url = this.url;
        LanvivikViewController controller = this.controller;
        Unit unit = Unit.INSTANCE;
        com.bumptech.glide.c_2.Q(obj);
        try {
            File dir = new File(controller.getCacheDir(), "cover_images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Two URLs with equal hashCode share one file, and a negative hash keeps its sign in
            // the name; for example "a" hashes to 97, giving "cover_97.jpg".
            String fileName = "cover_" + url.hashCode() + ".jpg";
            File coverFile = new File(dir, fileName);
            // A valid cached copy makes the download unnecessary.
            if (coverFile.exists() && LanvivikViewController.isValidImageFile(controller, coverFile)) {
                return unit;
            }
            if (coverFile.exists()) {
                coverFile.delete();
            }
            // Download into a temporary file first and only keep it if it is a valid image
            File partFile = new File(dir, fileName + ".part");
            String normalizedUrl = UrlUtils.normalizeUrl(url);
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(normalizedUrl);
            Request request = requestBuilder.build();
            // execute() blocks until the response arrives, so the caller decides which thread
            // waits here.
            Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.source().inputStream();
                        try {
                            FileOutputStream outputStream = new FileOutputStream(partFile);
                            try {
                                // Copies in 8 KB chunks until read returns -1 at the end of the
                                // stream.
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                            } catch (Throwable th) {
                                com.bumptech.glide.b_2.h(outputStream, th);
                                throw th;
                            }
                            com.bumptech.glide.b_2.h(outputStream, null);
                        } catch (Throwable th) {
                            com.bumptech.glide.b_2.h(inputStream, th);
                            throw th;
                        }
                        com.bumptech.glide.b_2.h(inputStream, null);
                    }
                    // Validation runs on the finished .part file, so a truncated or non-image body
                    // never replaces the cover file.
                    if (LanvivikViewController.isValidImageFile(controller, partFile)) {
                        partFile.renameTo(coverFile);
                        // renameTo can fail without throwing, for example across file systems;
                        // copying with overwrite enabled is the fallback, and the part file is
                        // removed afterwards.
                        if (!coverFile.exists()) {
                            kotlin.io.FilesKt.copyTo(partFile, coverFile, true, 8192);
                            partFile.delete();
                        }
                    } else {
                        partFile.delete();
                    }
                }
            } catch (Throwable th) {
                com.bumptech.glide.b_2.h(response, th);
                throw th;
            }
            com.bumptech.glide.b_2.h(response, null);
        } catch (Exception unused) {
        }
        return unit;
    }
}

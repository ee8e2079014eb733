/*
 * Builds a motion photo from a JSON source: downloads the image named by its poster field and the
 * video named by video_url, checks and converts them, embeds the video into the image with
 * MotionPhotoWriter and inserts the result through MediaSaver. Both downloads use the shared
 * MediaSaver.httpClient and run synchronously inside invokeSuspend, which never suspends. The
 * poster is fully processed before the video is requested, so a bad poster fails without any video
 * download. Checked exceptions raised by the work leave through rethrowUnchecked unchanged.
 */
package app.campus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import app.json.JsonObject;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.nio.charset.StandardCharsets;
import app.text.match.StringUtils;
import app.util.Intrinsics;

public final class MediaCoverLoader extends SuspendLambda {
    public final JsonObject source;

    public final Context context;

    public MediaCoverLoader(JsonObject source, Context context, Continuation completion) {
        super(completion);
        this.source = source;
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new MediaCoverLoader(this.source, this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh loader with the given completion and runs it at once; it returns
        // Unit on success, and any failure propagates as an exception.
        MediaCoverLoader loader = (MediaCoverLoader) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object symptom) {
        try {
            com.bumptech.glide.c_2.Q(symptom);

            Set<String> trustedDomains = UrlUtils.allowedHosts;
            String poster = this.source.getString("poster");
            // Only the part before the first '#' is kept before normalizing, e.g. a value of
            // a.png#x requests a.png.
            String posterUrl = UrlUtils.normalizeUrl(StringUtils.substringBefore(poster, '#'));
            OkHttpClient client = MediaSaver.httpClient;

            Request.Builder imageRequestBuilder = new Request.Builder();
            imageRequestBuilder.url(posterUrl);
            Request imageRequest = imageRequestBuilder.build();

            okhttp3.Call imageCall = client.newCall(imageRequest);
            Response imageResponse = imageCall.execute();

            byte[] imageBytes;
            try {
                ResponseBody body = imageResponse.body();
                // A null body and a failed status are both rejected before any bytes are read.
                if (body == null) {
                    throw new IOException("Missing poster body");
                }
                if (!imageResponse.isSuccessful()) {
                    throw new IOException("Poster download failed");
                }

                InputStream imageStream = body.source().inputStream();
                try {
                    // The limit passed for the poster is 20971520 bytes (20 MiB), together with
                    // the declared content length.
                    imageBytes = AppUtils.readLimitedBytes(imageStream, body.contentLength(), 20971520, "实况封面");
                } catch (Throwable t) {
                    com.bumptech.glide.b_2.h(imageStream, t);
                    throw t;
                }
                com.bumptech.glide.b_2.h(imageStream, null);
            } catch (Throwable t) {
                com.bumptech.glide.b_2.h(imageResponse, t);
                throw t;
            }
            com.bumptech.glide.b_2.h(imageResponse, null);

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds only the size and MIME type are decoded, so this check
            // allocates no pixel memory.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, bounds);

            // A failed bounds decode leaves width or height at -1, so bytes that are not a
            // decodable image are rejected here before any full decode.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("实况封面下载失败");
            }

            // Non-JPEG covers are re-encoded as JPEG.
            if (!Intrinsics.areEqual(bounds.outMimeType, "image/jpeg")) {
                // Multiplying as long avoids int overflow, since 50000 x 50000 is 2,500,000,000,
                // above Integer.MAX_VALUE. The limit is 40,000,000 pixels: 8000 x 6000
                // (48,000,000) is rejected and 4000 x 3000 (12,000,000) passes.
                long pixels = bounds.outWidth * (long) bounds.outHeight;
                if (pixels > 40000000L) {
                    throw new IOException("实况封面尺寸过大");
                }

                // JPEG covers skip this whole branch and keep the downloaded bytes unchanged; a
                // null outMimeType also lands here.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (bitmap == null) {
                    throw new IOException("实况封面下载失败");
                }

                try {
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    try {
                        // Quality 100 is used, and a false return from compress becomes an
                        // IOException instead of leaving imageBytes in the original format.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream)) {
                            throw new IOException("实况封面转换失败");
                        }
                        imageBytes = jpegStream.toByteArray();
                    } catch (Throwable t) {
                        com.bumptech.glide.b_2.h(jpegStream, t);
                        throw t;
                    }
                    com.bumptech.glide.b_2.h(jpegStream, null);
                } finally {
                    // The bitmap is recycled in finally whether or not encoding succeeded; only
                    // the encoded bytes are used afterwards.
                    bitmap.recycle();
                }
            }

            // video_url is normalized without dropping a '#' part, unlike the poster.
            String videoUrlStr = UrlUtils.normalizeUrl(this.source.getString("video_url"));

            Request.Builder videoRequestBuilder = new Request.Builder();
            videoRequestBuilder.url(videoUrlStr);
            Request videoRequest = videoRequestBuilder.build();

            okhttp3.Call videoCall = client.newCall(videoRequest);
            Response videoResponse = videoCall.execute();
            Context ctx = this.context;

            try {
                ResponseBody vidBody = videoResponse.body();
                if (vidBody == null) {
                    throw new IOException("Missing video body");
                }
                if (!videoResponse.isSuccessful()) {
                    throw new IOException("Download failed");
                }

                InputStream videoStream = vidBody.source().inputStream();
                byte[] videoBytes;
                try {
                    // The video limit is 10485760 bytes (10 MiB), half the poster's.
                    videoBytes = AppUtils.readLimitedBytes(videoStream, vidBody.contentLength(), 10485760, "实况视频");
                    // An MP4 file carries the "ftyp" box type at offset 4.
                    if (videoBytes.length < 16 || !new String(videoBytes, 4, 4, StandardCharsets.UTF_8).equals("ftyp")) {
                        throw new IOException("实况视频下载失败");
                    }
                } catch (Throwable t) {
                    com.bumptech.glide.b_2.h(videoStream, t);
                    throw t;
                }
                com.bumptech.glide.b_2.h(videoStream, null);

                Context appCtx = ctx.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
                // embedVideo receives the JPEG cover, re-encoded or as downloaded, and the checked
                // video bytes, and its output is what insertImage stores through the application
                // context.
                byte[] motionData = MotionPhotoWriter.embedVideo(imageBytes, videoBytes);
                MediaSaver.insertImage(appCtx, motionData);
            } catch (Throwable t) {
                com.bumptech.glide.b_2.h(videoResponse, t);
                throw t;
            }
            com.bumptech.glide.b_2.h(videoResponse, null);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // The original throwable is thrown unchanged, checked or not; the RuntimeException
            // return type only lets this line read as a throw.
            throw rethrowUnchecked(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

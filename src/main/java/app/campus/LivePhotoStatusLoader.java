/*
 * Coroutine body that fetches the status of one live photo and returns its "data" JSON object. The
 * id is checked against LivePhotoManager's pattern, appended to the status URL, and requested with
 * a blocking execute on the shared base client, so it belongs on a background dispatcher. A
 * non-success response, a missing data object, or a data "id" that does not equal the requested id
 * ends in IOException.
 */
package app.campus;

import java.io.IOException;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LivePhotoStatusLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String liveId;

    public LivePhotoStatusLoader(String liveId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.liveId = liveId;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LivePhotoStatusLoader(liveId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((LivePhotoStatusLoader) create(scope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            com.bumptech.glide.c_2.Q(obj);
            kotlin.text.Regex pattern = LivePhotoManager.LIVE_ID_PATTERN;
            String liveId = this.liveId;
            // Only an id of 32 hex characters reaches the URL, so nothing else can be concatenated
            // into the query.
            if (!pattern.matches(liveId)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Set allowedHosts = UrlUtils.allowedHosts;
            String validateUrl = UrlUtils.validateUrl("https://campus.example/livephoto/status?id=".concat(liveId));
            okhttp3.OkHttpClient client = LivePhotoManager.httpClient;
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(validateUrl);
            okhttp3.Request request = requestBuilder.build();
            okhttp3.Response response = client.newCall(request).execute();
            app.json.JsonObject data;
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("实况暂不可用");
                }
                okhttp3.ResponseBody body = response.body();
                // An absent body is treated as "{}", which has no data object and so fails the
                // next check.
                data = new app.json.JsonObject(body != null ? body.string() : "{}").s("data");
                if (data == null) {
                    throw new IOException("实况暂不可用");
                }
                if (!Intrinsics.areEqual(data.w("id", ""), liveId)) {
                    throw new IOException("实况照片不匹配");
                }
            } catch (Throwable th) {
                // Close the response, keeping the original failure.
                com.bumptech.glide.b_2.h(response, th);
                throw th;
            }
            com.bumptech.glide.b_2.h(response, null);
            return data;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
}

/*
 * A function object whose kind picks its job: kind 0 resumes a suspended coroutine with the poster
 * string taken from a request Result, and any other kind cancels the OkHttp call held in target.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class PosterResultMapper implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public PosterResultMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                Object value = d4.ResultShim.unbox(result);
                kotlinx.coroutines.CancellableContinuationImpl continuation = (kotlinx.coroutines.CancellableContinuationImpl) this.target;
                // Only an active continuation is resumed, so a result that arrives after
                // cancellation or after an earlier resume is dropped.
                if (continuation.isActive()) {
                    if (!(value instanceof kotlin.Result.Failure)) {
                        try {
                            app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                            app.json.JsonObject data = jsonObject.s("data");
                            String poster = data != null ? data.w("poster", "") : null;
                            // A non-zero alert check, a data status of "failed", or a poster for
                            // which LivePhotoManager.extractLiveId returns null turns the reply
                            // into an IOException carrying the server's msg or a fallback text.
                            if (jsonObject.q(68, "alert") != 0 || Intrinsics.areEqual(data != null ? data.w("status", "") : null, "failed") || LivePhotoManager.extractLiveId(poster) == null) {
                                throw new java.io.IOException(jsonObject.w("msg", "实况照片审核暂不可用，请稍后重试"));
                            }
                            Intrinsics.checkNotNull(poster);
                            value = poster;
                        } catch (Throwable th) {
                            // Errors thrown above, including that IOException, are caught so they
                            // do not escape invoke; the value built from them is what resumes the
                            // coroutine.
                            value = com.bumptech.glide.c_2.n(th);
                        }
                    }
                    continuation.resumeWith(value);
                }
                return kotlin.Unit.INSTANCE;
            default:
                ((okhttp3.Call) this.target).cancel();
                return kotlin.Unit.INSTANCE;
        }
    }
}

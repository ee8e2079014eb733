/*
 * Static helpers that send social actions (follow, like, favorite, complaint, fetch, reply,
 * comment, edit) as parameter maps to ApiClient.requestDefaults. Each wraps the caller's callback
 * in an ApiResultAdapter tagged by its own integer. Paths are either fixed or appended by the
 * caller to a shared base address. The static submitting flag blocks complaints while it is set.
 * postOnMainThread and requestUploadSignature instead post a SessionTask to the main looper, so
 * their answer comes later.
 */
package app.campus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bcp.ApiResultAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PostApi {
    /**
     * Set by submitComplaint before it sends; while it is true, every later complaint fails at
     * once.
     */
    public static boolean submitting;

    static {
        // Builds the JSON library's default setup; the result is not kept.
        new com.google.gson.Gson();
    }

    public static void followUser(Context context, int userId, int state, kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        ApiClient.requestDefaults("https://campus.example/app1/guanzhu", MapsKt.mapOf(new kotlin.Pair("guanzhu_uid", userId), new kotlin.Pair("state", state)), null, context, null, new ApiResultAdapter(callback, 3), 20);
    }

    public static void likePost(Context context, String path, String postId, kotlin.jvm.functions.Function1 callback, boolean cancel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postId, "postId");
        // state is dz for a like and qx when cancel is true; the caller picks the endpoint through
        // path.
        ApiClient.requestDefaults("https://campus.example/app1/".concat(path), MapsKt.mapOf(new kotlin.Pair("like_id", postId), new kotlin.Pair("state", !cancel ? "dz" : "qx")), null, context, null, new ApiResultAdapter(callback, 6), 20);
    }

    public static void favoritePost(Context context, String path, String postId, kotlin.jvm.functions.Function1 callback, boolean cancel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postId, "postId");
        // Same shape as likePost but with sc_did and sc, so an unfavorite and an unlike both send
        // qx, to different paths.
        ApiClient.requestDefaults("https://campus.example/app1/".concat(path), MapsKt.mapOf(new kotlin.Pair("sc_did", postId), new kotlin.Pair("state", !cancel ? "sc" : "qx")), null, context, null, new ApiResultAdapter(callback, 4), 20);
    }

    public static void submitComplaint(Context context, String jubaoid, int complainType, int topicType, String complainContent, final kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(jubaoid, "jubaoid");
        // While a complaint is marked in progress, no request is made: an exception and the
        // callback go to HashUtils.v and the method returns.
        if (submitting) {
            app.util.HashUtils.v(com.bumptech.glide.c_2.n(new Exception("正在提交中")), callback);
            return;
        }
        // Set before the request is built, so a second call that arrives before this one finishes
        // is already rejected.
        submitting = true;
        // The map from MapsKt.linkedMapOf must accept put, because the optional content is added after it is
        // built.
        Map map = MapsKt.linkedMapOf(new kotlin.Pair("id", jubaoid), new kotlin.Pair("complain_type", complainType), new kotlin.Pair("complain_topic_type", topicType));
        // Null or empty content leaves complain_content out of the map instead of sending an empty
        // value.
        if (complainContent != null && complainContent.length() != 0) {
            map.put("complain_content", complainContent);
        }
        ApiClient.requestDefaults("https://campus.example/app1/complainajax", map, null, context, null, new ApiResultAdapter(callback, 9), 20);
    }

    public static void fetchById(Context context, String path, String id, final kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(id, "id");
        // Sends id under the key id through HashUtils.s; the endpoint comes from path.
        ApiClient.requestDefaults("https://campus.example/app1/".concat(path), app.util.HashUtils.s("id", id), null, context, null, new ApiResultAdapter(callback, 7), 20);
    }

    public static void sendReply(Context context, int postId, String content, int mid, int pid, int atId, String image, int width, int height, kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(content, "content");
        // Unlike sendPostComment, the path is fixed and no hide value is sent.
        ApiClient.requestDefaults("https://campus.example/app1/".concat("dcommentajax"), MapsKt.mapOf(new kotlin.Pair("post_id", postId), new kotlin.Pair("content", content), new kotlin.Pair("mid", mid), new kotlin.Pair("pid", pid), new kotlin.Pair("at_id", atId), new kotlin.Pair("image", image), new kotlin.Pair("width", width), new kotlin.Pair("height", height)), null, context, null, new ApiResultAdapter(callback, 8), 20);
    }

    public static void sendPostComment(Context context, String path, int postId, String content, int hide, int mid, int pid, int atId, String image, int width, int height, kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(content, "content");
        // Same fields as sendReply plus hide, with the endpoint chosen by path and a different
        // adapter tag.
        ApiClient.requestDefaults("https://campus.example/app1/".concat(path), MapsKt.mapOf(new kotlin.Pair("post_id", postId), new kotlin.Pair("content", content), new kotlin.Pair("mid", mid), new kotlin.Pair("pid", pid), new kotlin.Pair("at_id", atId), new kotlin.Pair("image", image), new kotlin.Pair("width", width), new kotlin.Pair("height", height), new kotlin.Pair("hide", hide)), null, context, null, new ApiResultAdapter(callback, 5), 20);
    }

    public static void editPost(Context context, String path, String id, String content, String video, int width, int height, kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(content, "content");
        // The video argument is sent under the image key, together with its width and height.
        ApiClient.requestDefaults("https://campus.example/app1/".concat(path), MapsKt.mapOf(new kotlin.Pair("id", id), new kotlin.Pair("content", content), new kotlin.Pair("image", video), new kotlin.Pair("width", width), new kotlin.Pair("height", height)), null, context, null, new ApiResultAdapter(callback, 10), 20);
    }

    public static void postOnMainThread(Context context, kotlin.jvm.functions.Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A new Handler on the main looper queues the SessionTask, so it runs only after this
        // method returns, even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(new SessionTask(context, callback));
    }

    /**
     * The upload session for Kotlin callers: callback gets the signature, or null and the error.
     * Like postOnMainThread, it answers later on the main looper.
     */
    public static void requestUploadSignature(Context context, final kotlin.jvm.functions.Function2<? super UploadSignature, ? super Throwable, kotlin.Unit> callback) {
        postOnMainThread(context, result -> {
            // The result is unboxed first; a null from exceptionOrNull marks success, and only
            // then is the value cast to UploadSignature.
            Object value = d4.ResultShim.unbox(result);
            Throwable error = d4.ResultShim.exceptionOrNull(value);
            callback.invoke(error == null ? (UploadSignature) value : null, error);
            return kotlin.Unit.INSTANCE;
        });
    }
}

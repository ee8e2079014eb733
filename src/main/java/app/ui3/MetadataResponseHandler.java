/*
 * Callback for the cover-metadata request of one uid, holding the generation, start time, activity
 * and cover holder captured when the request began. A success result is acted on only while the
 * activity is alive and the owner still shows that uid with the same request counter. It then
 * clears coverRequested and either loads a cover image or marks images ready. A failure result
 * clears coverRequested and marks images ready under the uid and generation test alone, without
 * checking the activity.
 */
package app.ui3;

import android.app.Activity;
import android.os.SystemClock;

import app.task.ImageCache;
import kotlin.jvm.internal.Intrinsics;

/** Handles the cover metadata response for a profile header. */
public final class MetadataResponseHandler implements kotlin.jvm.functions.Function1 {
    public final String uid;
    public final long startedAt;
    public final Activity activity;
    public final int generation;
    public final ProfileHeaderView owner;
    public final KeyValueHolder cover;

    public MetadataResponseHandler(final String uid, final long startedAt, final Activity activity, final int generation, final ProfileHeaderView owner, final KeyValueHolder cover) {
        this.uid = uid;
        this.startedAt = startedAt;
        this.activity = activity;
        this.generation = generation;
        this.owner = owner;
        this.cover = cover;
    }

    @Override
    public final Object invoke(final Object input) {
        final kotlin.Result result = (kotlin.Result) input;
        final String uid = this.uid;
        Intrinsics.checkNotNullParameter(uid, "$uid");
        final Activity activity = this.activity;
        final ProfileHeaderView owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Elapsed is elapsedRealtime minus startedAt, so startedAt must also come from
        // SystemClock.elapsedRealtime; ok is true when result.a is not a kotlin.Result.Failure.
        Intrinsics.checkNotNullParameter("uid=" + uid + " asset=cover phase=metadata-response elapsed=" + (SystemClock.elapsedRealtime() - startedAt) + "ms ok=" + !(d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure), "message");
        final Object value = d4.ResultShim.unbox(result);
        final int generation = this.generation;
        if(!(value instanceof kotlin.Result.Failure)) {
            final app.json.JsonObject json = (app.json.JsonObject) value;
            // Ignore responses for a request that is no longer current.
            if(!activity.isFinishing() && !activity.isDestroyed() && generation == owner.requestCounter && Intrinsics.areEqual(owner.currentUid, uid)) {
                owner.coverRequested = false;
                ImageCache cache = SharedConstants.instance;
                // If the shared cache no longer holds this cover for the uid, the cached entry is
                // loaded instead of the response; nothing happens when the cache has no entry at
                // all.
                if(!cache.isCurrent(uid, cover)) {
                    KeyValueHolder cached = cache.get(uid);
                    if(cached != null) {
                        owner.loadCoverImage(uid, cached, generation);
                    }
                }
                else if(json.q(1, "alert") == 0) {
                    String url = json.w("url", "");
                    Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
                    owner.loadCoverImage(uid, cache.put(uid, url, null), generation);
                }
                else {
                    owner.setImagesReady(true);
                }
            }
        }

        // Runs for failure results only, since a success carries no exception; a generation or uid
        // mismatch leaves coverRequested unchanged.
        if(d4.ResultShim.exceptionOrNull(value) != null && generation == owner.requestCounter && Intrinsics.areEqual(owner.currentUid, uid)) {
            owner.coverRequested = false;
            owner.setImagesReady(true);
        }

        return kotlin.Unit.INSTANCE;
    }
}

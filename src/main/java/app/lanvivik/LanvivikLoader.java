/*
 * Handles the result of a list load for a LanvivikViewController, in one of two ways fixed by the
 * constructor used. Mode 0 drops results from superseded loads and validates and parses the rest.
 * It passes the parsed messages to a two-argument callback, falling back to current or empty lists
 * on failure. Mode 1 treats requestId as a start time, measures how long the load took, and posts
 * a CommentResultTask to the UI thread.
 */
package app.lanvivik;

import android.os.SystemClock;

import app.bcp.CompletionCallback;
import app.comment.actions.CommentResultTask;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two result handlers behind one entry point; mode selects the handler. Mode 0 must be built with
 * an kotlin.jvm.functions.Function2 callback and mode 1 with a CompletionCallback, because each handler casts callback to
 * its own type.
 */
public final class LanvivikLoader implements kotlin.jvm.functions.Function1 {

    public final int mode;

    /**
     * requestId must still equal the controller's lastLoadTime2 when the result arrives, or the
     * result is ignored.
     */
    public LanvivikLoader(long requestId, LanvivikViewController controller, kotlin.jvm.functions.Function2 callback, boolean loadMore) {
        this.mode = 0;
        this.requestId = requestId;
        this.controller = controller;
        this.callback = callback;
        this.loadMore = loadMore;
    }

    /**
     * Here requestId must be an elapsedRealtime reading taken at load start for the elapsed time
     * below to be meaningful.
     */
    public LanvivikLoader(long requestId, LanvivikViewController controller, boolean loadMore, CompletionCallback callback) {
        this.mode = 1;
        this.requestId = requestId;
        this.controller = controller;
        this.loadMore = loadMore;
        this.callback = callback;
    }

    private final Object onResult0(Object result) {
        final kotlin.Result loadResult = (kotlin.Result) result;
        int pageSize = LanvivikViewController.PAGE_SIZE;
        final LanvivikViewController lanvivikViewController = this.controller;
        Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
        final kotlin.jvm.functions.Function2 onLoaded = (kotlin.jvm.functions.Function2) this.callback;
        // A mismatch means a newer load has started, so this result is dropped and the callback is
        // not invoked.
        if (this.requestId == lanvivikViewController.lastLoadTime2) {
            lanvivikViewController.canLoadMore2 = false;
            Object value = d4.ResultShim.unbox(loadResult);
            if (!(value instanceof kotlin.Result.Failure)) {
                try {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    // The payload passes only when q(1, "code") returns 1 and q(0, "alert")
                    // returns 0. Otherwise msg, or the built-in fallback text, becomes an
                    // exception message, and the catch replaces the value so parsing is skipped.
                    if (jsonObject.q(1, "code") != 1 || jsonObject.q(0, "alert") != 0) {
                        String msg = jsonObject.w("msg", "加载失败，请稍后重试");
                        Intrinsics.checkNotNullExpressionValue(msg, "optString(...)");
                        throw new IllegalStateException(msg.toString());
                    }
                    value = jsonObject;
                } catch (Throwable throwable) {
                    value = com.bumptech.glide.c_2.n(throwable);
                }
            }
            if (!(value instanceof kotlin.Result.Failure)) {
                app.json.JsonObject jsonObject2 = (app.json.JsonObject) value;
                lanvivikViewController.parseHasMore(jsonObject2);
                List listParseTopicMessages = LanvivikViewController.parseTopicMessages(jsonObject2);
                // The callback gets the parsed list first and its distinctByCuid version second.
                onLoaded.invoke(listParseTopicMessages, LanvivikViewController.distinctByCuid(listParseTopicMessages));
            }
            if (d4.ResultShim.exceptionOrNull(value) != null) {
                List emptyList = kotlin.collections.EmptyList.INSTANCE;
                // On failure a load-more keeps what is shown by passing copies of pendingMessages
                // and displayList; a fresh load gets two empty lists.
                onLoaded.invoke(this.loadMore ? CollectionsKt.toList(lanvivikViewController.pendingMessages) : emptyList, this.loadMore ? CollectionsKt.toList(lanvivikViewController.displayList) : emptyList);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    private final Object onResult1(Object result) {
        final kotlin.Result loadResult = (kotlin.Result) result;
        int pageSize = LanvivikViewController.PAGE_SIZE;
        final LanvivikViewController lanvivikViewController = this.controller;
        Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
        final CompletionCallback controllerAction2 = (CompletionCallback) this.callback;
        final boolean loadMore = this.loadMore;
        final long startTime = this.requestId;
        // Example: a start of 10000 and a clock reading of 10350 give an elapsed time of 350 ms.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // A finishing or destroyed page drops the result, so controllerAction2 never runs.
        if (!lanvivikViewController.isFinishing() && !lanvivikViewController.isDestroyed()) {
            lanvivikViewController.runOnUiThread(new CommentResultTask(lanvivikViewController, loadResult, elapsed, loadMore, controllerAction2));
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return onResult0(obj);
            default:
                return onResult1(obj);
        }
    }

    public final LanvivikViewController controller;
    public final Object callback;
    public final boolean loadMore;
    public final long requestId;
}

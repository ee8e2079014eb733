/*
 * Receives the result of a post like request (kind 0) or collect request (any other kind). On
 * failure it logs the error under the DongtaiDetail tag and posts a CollectLikeUpdater to the UI
 * thread with the same two IntRef holders, so the page's flag and count are rolled back. A
 * successful result causes no visible change.
 */
package app.comment.actions;

import kotlin.Result;
import android.util.Log;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;

import java.util.Objects;

public final class VoteResultCallback implements Function1 {

    /**
     * Chooses the request type: 0 is like and every other value is collect. This is the reverse of
     * CollectLikeUpdater's numbering.
     */
    public final int kind;

    public final CourseDetailTViewController controller;

    /**
     * Passed on as the updater's state holder: its element decides whether the restored flag is 1
     * or 0.
     */
    public final Ref.IntRef before;

    /**
     * Passed on as the updater's previous holder, the count from which the restored count is
     * computed.
     */
    public final Ref.IntRef after;

    public VoteResultCallback(CourseDetailTViewController courseDetailTViewController, Ref.IntRef before, Ref.IntRef after, int kind) {
        this.kind = kind;
        this.controller = courseDetailTViewController;
        this.before = before;
        this.after = after;
    }

    @Override
    public final Object invoke(Object obj) {
        Ref.IntRef after = this.after;
        Ref.IntRef before = this.before;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        int kind = this.kind;
        Result result = (Result) obj;
        switch (kind) {
            case 0: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    Objects.toString((JsonObject) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // Rollback happens only when the result holds an exception; a success leaves the
                // page as it is.
                if (error != null) {
                    Log.e("DongtaiDetail", "点赞失败: " + error);
                    // Kind 0 here maps to updater kind 1, its like branch, which rewrites is_liked
                    // and likes.
                    courseDetailTViewController.runOnUiThread(new CollectLikeUpdater(courseDetailTViewController, before, after, 1));
                }
                return Unit.INSTANCE;
            }
            default: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    Objects.toString((JsonObject) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DongtaiDetail", "收藏失败: " + error);
                    // Every non-zero kind maps to updater kind 0, its collect branch, which
                    // rewrites is_collected and sc.
                    courseDetailTViewController.runOnUiThread(new CollectLikeUpdater(courseDetailTViewController, before, after, 0));
                }
                return Unit.INSTANCE;
            }
        }
    }
}

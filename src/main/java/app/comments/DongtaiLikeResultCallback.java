/*
 * Receives the kotlin.Result of a like request (action 0) or a collect request (any other action).
 * On failure it logs the error under the "DongtaiDetail" tag. It then posts a
 * DongtaiCountUpdateRunnable with the matching action and the same two Ref holders to the UI
 * thread, where the post's flag and counter are rewritten. A successful result has no visible
 * effect.
 */
package app.comments;

import android.util.Log;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.Objects;

public final class DongtaiLikeResultCallback implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final DongtaiDetailTViewController controller;
    /**
     * Passed on as the same Ref objects, so the runnable reads whatever element values they hold
     * when it runs.
     */
    public final kotlin.jvm.internal.Ref.IntRef newState;
    public final kotlin.jvm.internal.Ref.IntRef oldState;

    public DongtaiLikeResultCallback(DongtaiDetailTViewController dongtaiDetailTViewController, kotlin.jvm.internal.Ref.IntRef oldState, kotlin.jvm.internal.Ref.IntRef newState, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Ref.IntRef newState = this.newState;
        kotlin.jvm.internal.Ref.IntRef oldState = this.oldState;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        int action = this.action;
        kotlin.Result result = (kotlin.Result) obj;
        switch (action) {
            case 0: {
                Object value = d4.ResultShim.unbox(result);
                // A success value must be a JsonObject, or this cast throws ClassCastException.
                if (!(value instanceof kotlin.Result.Failure)) {
                    Objects.toString((app.json.JsonObject) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DongtaiDetail", "点赞失败: " + error);
                    // Action 0 here maps to the like branch of DongtaiCountUpdateRunnable; posted
                    // because it updates views.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiCountUpdateRunnable(dongtaiDetailTViewController, oldState, newState, 0));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    Objects.toString((app.json.JsonObject) value);
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DongtaiDetail", "收藏失败: " + error);
                    // Action 1 selects the collect branch of DongtaiCountUpdateRunnable.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiCountUpdateRunnable(dongtaiDetailTViewController, oldState, newState, 1));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

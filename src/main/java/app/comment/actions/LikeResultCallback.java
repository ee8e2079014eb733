/*
 * Handles the reply to a like or favorite request on the course post detail screen. On success the
 * reply is only turned into text. On failure the error is logged and a CourseStateUpdate is posted
 * to the UI thread with the two shared state holders.
 */
package app.comment.actions;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.util.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Objects;

public final class LikeResultCallback implements Function1 {
    /**
     * 0 handles a like reply, and any other value a favorite reply.
     */
    public final int kind;
    public final CourseDetailPViewController controller; // 捕获了整个 Activity
    /**
     * likedState and favState are IntRef holders shared with the caller. CourseStateUpdate
     * receives the same holders, so it reads whatever values are in them when it runs.
     */
    public final Ref.IntRef likedState;
    public final Ref.IntRef favState;


    public LikeResultCallback(CourseDetailPViewController controller, Ref.IntRef likedState, Ref.IntRef favState, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.likedState = likedState;
        this.favState = favState;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        switch (kind) {
            case 0 -> {
                CourseDetailPViewController courseDetailPViewController = this.controller;
                int i = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Object obj2 = d4.ResultShim.unbox(result);
                // On success the reply is only turned into text; no state changes.
                if (!(obj2 instanceof Failure)) {
                    Objects.toString((JsonObject) obj2);
                }
                Throwable a2 = d4.ResultShim.exceptionOrNull(obj2);
                Unit unit = Unit.INSTANCE;
                if (a2 != null) {
                    Log.e("DongtaiDetail", "点赞失败: ".concat(a2.toString()));
                    // A like failure posts CourseStateUpdate code 1 on the UI thread.
                    courseDetailPViewController.runOnUiThread(new CourseStateUpdate(courseDetailPViewController, likedState, favState, 1));
                }
                return unit;
            }
            default -> {
                CourseDetailPViewController courseDetailPViewController2 = this.controller;
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController2, "this$0");
                Object obj3 = d4.ResultShim.unbox(result);
                if (!(obj3 instanceof Failure)) {
                    Objects.toString((JsonObject) obj3);
                }
                Throwable a3 = d4.ResultShim.exceptionOrNull(obj3);
                Unit unit2 = Unit.INSTANCE;
                if (a3 != null) {
                    Log.e("DongtaiDetail", "收藏失败: ".concat(a3.toString()));
                    // A favorite failure posts CourseStateUpdate code 0 instead.
                    courseDetailPViewController2.runOnUiThread(new CourseStateUpdate(courseDetailPViewController2, likedState, favState, 0));
                }
                return unit2;
            }
        }
    }
}

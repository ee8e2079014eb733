/*
 * Handles the reply to a follow or unfollow request on the course post detail screen. On success
 * it does nothing further, so the flags already shown remain. On failure it logs the error and
 * writes the saved gzInfo and gzInfo1 values back into the controller's detailData. It then posts
 * a CourseDetailAction to the UI thread.
 */
package app.comment.actions;

import android.util.Log;

import app.collections.MapUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Map;

public final class FollowResultCallback2 implements Function1 {
    /**
     * 0 handles a follow reply and any other value an unfollow reply. The two differ only in the
     * log text and the CourseDetailAction code.
     */
    public final int kind;
    public final CourseDetailPViewController controller; // 捕获了整个 Activity
    /**
     * gzInfo and gzInfo1 are the values written back to "gzinfo" and "gzinfo1" when the request
     * fails.
     */
    public final int gzInfo;
    public final int gzInfo1;

    public FollowResultCallback2(CourseDetailPViewController controller, int gzInfo, int gzInfo1, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.gzInfo = gzInfo;
        this.gzInfo1 = gzInfo1;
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
                // A successful reply is only cast to JsonObject; nothing else happens on success.
                if (!(obj2 instanceof Failure)) {
                    JsonObject jSONObject = (JsonObject) obj2;
                }
                // exceptionOrNull gives the failure's cause, or null on success.
                Throwable a2 = d4.ResultShim.exceptionOrNull(obj2);
                if (a2 != null) {
                    Log.e("FollowAction", "关注操作失败", a2);
                    // The restored map is assigned to detailData before the UI action is posted,
                    // so code 2 sees the restored values.
                    Map a02 = MapUtils.toMutableMap((Map) courseDetailPViewController.detailData);
                    a02.put("gzinfo", Integer.valueOf(gzInfo));
                    a02.put("gzinfo1", Integer.valueOf(gzInfo1));
                    courseDetailPViewController.detailData = a02; // 恢复原状态
                    // Follow failures use CourseDetailAction code 2.
                    courseDetailPViewController.runOnUiThread(new CourseDetailAction(courseDetailPViewController, 2));
                }
                return Unit.INSTANCE;
            }
            default -> {
                CourseDetailPViewController courseDetailPViewController2 = this.controller;
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController2, "this$0");
                Object obj3 = d4.ResultShim.unbox(result);
                // Same flow as the follow branch, with the unfollow log text.
                if (!(obj3 instanceof Failure)) {
                    JsonObject jSONObject2 = (JsonObject) obj3;
                }
                Throwable a3 = d4.ResultShim.exceptionOrNull(obj3);
                if (a3 != null) {
                    Log.e("FollowAction", "取关操作失败", a3);
                    // Restored in the same order as above so that code 5 reads the old values.
                    Map a03 = MapUtils.toMutableMap((Map) courseDetailPViewController2.detailData);
                    a03.put("gzinfo", Integer.valueOf(gzInfo));
                    a03.put("gzinfo1", Integer.valueOf(gzInfo1));
                    courseDetailPViewController2.detailData = a03; // 恢复原状态
                    // Unfollow failures use CourseDetailAction code 5.
                    courseDetailPViewController2.runOnUiThread(new CourseDetailAction(courseDetailPViewController2, 5));
                }
                return Unit.INSTANCE;
            }
        }
    }
}

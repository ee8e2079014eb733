/*
 * Result callback for follow and unfollow requests; CourseDetailClickListener hands it to
 * PostApi.followUser as a Function1. It unwraps the result through d4.ResultShim. If a throwable
 * comes out, it logs it, writes the follow state captured at construction back into postData, and
 * asks the UI thread to refresh through CourseDetailTask. On success the values the caller already
 * set stay in place.
 */
package app.comment.actions;

import android.util.Log;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import java.util.Map;

import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.collections.MapUtils;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;

public final class FollowResultCallback implements Function1 {
    public final int action;
    public final CourseDetailTViewController controller;
    /**
     * followInfo and followInfo1 are the gzinfo and gzinfo1 values from before the early update,
     * and they are used only for rollback.
     */
    public final int followInfo;
    public final int followInfo1;

    public FollowResultCallback(CourseDetailTViewController controller, int followInfo, int followInfo1, int action) {
        this.action = action;
        this.controller = controller;
        this.followInfo = followInfo;
        this.followInfo1 = followInfo1;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        CourseDetailTViewController controller2 = this.controller;
        int i2 = this.followInfo;
        int i3 = this.followInfo1;
        switch (i) {
            // Code 0 is the follow path; its log text says the follow action failed. For example,
            // a follow from (0,1) that fails puts gzinfo back to 0 and gzinfo1 back to 1.
            case 0:
                int i4 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                Object obj2 = d4.ResultShim.unbox(obj);
                if (!(obj2 instanceof Failure)) {
                    JsonObject jsonObject = (JsonObject) obj2;
                }
                Throwable a = d4.ResultShim.exceptionOrNull(obj2);
                if (a != null) {
                    Log.e("FollowAction", "关注操作失败", a);
                    Map linkedHashMap = MapUtils.copyToLinkedHashMap((Map) controller2.postData);
                    linkedHashMap.put("gzinfo", Integer.valueOf(i2));
                    linkedHashMap.put("gzinfo1", Integer.valueOf(i3));
                    controller2.postData = linkedHashMap;
                    // postData is replaced on the calling thread. The refresh goes through
                    // runOnUiThread, which runs it at once when already on the UI thread and posts
                    // it otherwise.
                    controller2.runOnUiThread(new CourseDetailTask(controller2, 1));
                }
                return Unit.INSTANCE;
            // Unfollow path for any other code. It performs the same rollback, with its own log
            // text and CourseDetailTask code 7.
            default:
                int i5 = CourseDetailTViewController.x;
                Intrinsics.e(controller2, "this$0");
                Object obj3 = d4.ResultShim.unbox(obj);
                if (!(obj3 instanceof Failure)) {
                    JsonObject jsonObject2 = (JsonObject) obj3;
                }
                Throwable a2 = d4.ResultShim.exceptionOrNull(obj3);
                if (a2 != null) {
                    Log.e("FollowAction", "取关操作失败", a2);
                    Map linkedHashMap2 = MapUtils.copyToLinkedHashMap((Map) controller2.postData);
                    linkedHashMap2.put("gzinfo", Integer.valueOf(i2));
                    linkedHashMap2.put("gzinfo1", Integer.valueOf(i3));
                    controller2.postData = linkedHashMap2;
                    controller2.runOnUiThread(new CourseDetailTask(controller2, 7));
                }
                return Unit.INSTANCE;
        }
    }
}

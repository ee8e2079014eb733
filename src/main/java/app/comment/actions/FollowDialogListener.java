/*
 * Confirms a follow action from a dialog. It first updates the follow flags shown on the detail
 * screen, then sends the request. Kind 0 works on a CourseDetailPViewController and its
 * detailData; any other kind works on a CourseDetailTViewController and its postData. Both
 * branches write new "gzinfo" and "gzinfo1" values, refresh the follow view and call
 * PostApi.followUser. The result callback gets userId and state so it can write them back if the
 * request fails.
 */
package app.comment.actions;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.PostApi;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import kotlin.Pair;
import app.collections.MapUtils;
import app.util.Intrinsics;

import java.util.Map;

public final class FollowDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * state and userId are the values written back to "gzinfo1" and "gzinfo" if the request fails.
     */
    public final int state;
    public final int userId;
    public final AppCompatActivity activity; // 捕获整个 Activity
    /**
     * Passed to PostApi.followUser as its first id.
     */
    public final int courseId;

    public FollowDialogListener(int state, int userId, AppCompatActivity activity, int courseId, int kind) {
        this.kind = kind;
        this.state = state;
        this.userId = userId;
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Integer bool;
        int i2 = this.courseId;
        int i3 = this.state;
        int i4 = this.userId;
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.kind) {
            // The activity must be a CourseDetailPViewController here, or the cast throws
            // ClassCastException.
            case 0:
                int i5 = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController = (CourseDetailPViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Pair pair = new Pair(Integer.valueOf(i4), Integer.valueOf(i3));
                Integer valueOf = Integer.valueOf(0);
                Integer valueOf2 = Integer.valueOf(1);
                Integer gzInfo1;
                // gzinfo1 becomes 0 only when (userId, state) is (1, 1); otherwise it keeps state.
                // So (1, 0) gives 0 and (0, 1) gives 1.
                if (!pair.equals(new Pair(valueOf2, valueOf)) && pair.equals(new Pair(valueOf2, valueOf2))) {
                    gzInfo1 = valueOf;
                } else {
                    gzInfo1 = Integer.valueOf(i3);
                }
                // The edited map is assigned back to detailData; gzinfo is always set to 0.
                Map a02 = MapUtils.toMutableMap((Map) courseDetailPViewController.detailData);
                a02.put("gzinfo", valueOf);
                a02.put("gzinfo1", gzInfo1);
                courseDetailPViewController.detailData = a02;
                // The view is refreshed before the request is sent, so the new state shows at
                // once; only the callback's failure path puts the old values back.
                courseDetailPViewController.bindFollowState();
                boolean debug = PostApi.submitting;
                // Callback kind 1 selects FollowResultCallback2's default branch, which writes
                // (userId, state) back on failure.
                PostApi.followUser(courseDetailPViewController, i2, i4, new FollowResultCallback2(courseDetailPViewController, i4, i3, 1));
                return;
            default:
                // Same rule as the first branch, applied to a CourseDetailTViewController and its
                // postData.
                int i6 = CourseDetailTViewController.zero;
                CourseDetailTViewController courseDetailTViewController = (CourseDetailTViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Pair pair2 = new Pair(Integer.valueOf(i4), Integer.valueOf(i3));
                Integer valueOf3 = Integer.valueOf(0);
                Integer valueOf4 = Integer.valueOf(1);
                if (!pair2.equals(new Pair(valueOf4, valueOf3)) && pair2.equals(new Pair(valueOf4, valueOf4))) {
                    bool = valueOf3;
                } else {
                    bool = Integer.valueOf(i3);
                }
                Map a03 = MapUtils.toMutableMap((Map) courseDetailTViewController.postData);
                a03.put("gzinfo", valueOf3);
                a03.put("gzinfo1", bool);
                courseDetailTViewController.postData = a03;
                courseDetailTViewController.updateFollowState();
                boolean debug2 = PostApi.submitting;
                PostApi.followUser(courseDetailTViewController, i2, i4, new FollowResultCallback(courseDetailTViewController, i4, i3, 1));
                return;
        }
    }
}

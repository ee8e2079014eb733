package app.bcp;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.campus.ClaimStatus;
import app.campus.InviteActivityInfo;
import app.campus.PopupData;
import app.campus.RedPacketDialogs;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;

/**
 * The UI-thread step of a VideoDiskCache result; kind picks the body (its own numbering, not
 * VideoDiskCache's caseIndex). Arguments are passed in the order each call site uses.
 */
public final class ItemInsertAdapter implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    private final int kind;

    public ItemInsertAdapter(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    /** The invite-activity alert step: (activity to show or null, activity, user key, callback). */
    public ItemInsertAdapter(Object a, Object b, Object c, Object d) {
        this(a, b, c, d, 16);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // No caller creates the VideoDiskCache kind that posts this step.
                return;
            case 1: case 2: case 3: case 4: case 5: {
                // An edited comment (c, the local copy) against the original (d): on success the
                // original takes the new image fields, the copy takes its place and the list redraws.
                Activity activity = (Activity) b;
                boolean failed = d4.ResultShim.unbox(a) instanceof kotlin.Result.Failure;
                if (failed) {
                    Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Comment updated = (Comment) c;
                Comment original = (Comment) d;
                original.image = updated.image;
                original.imageWidth = updated.imageWidth;
                original.imageHeight = updated.imageHeight;
                // The list shows the updated copy (its text is new) in the original's place.
                java.util.List items = kind == 1 ? ((CourseDetailPViewController) activity).items
                        : kind == 2 ? ((CourseDetailTViewController) activity).items
                        : kind == 3 ? ((DongtaiDetailPViewController) activity).items
                        : kind == 4 ? ((DongtaiDetailTViewController) activity).items
                        : ((HuatiDetailTViewController) activity).items;
                if (items.indexOf(original) >= 0) {
                    items.set(items.indexOf(original), updated);
                }
                RecyclerView list = kind == 1 ? ((CourseDetailPViewController) activity).getCommentList()
                        : kind == 2 ? ((CourseDetailTViewController) activity).getRecyclerView()
                        : kind == 3 ? ((DongtaiDetailPViewController) activity).getCommentList()
                        : kind == 4 ? ((DongtaiDetailTViewController) activity).getCommentList()
                        : ((HuatiDetailTViewController) activity).recyclerView;
                if (list != null && list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7:
                // The list request failed: the caller's callback learns it did not load.
                ((kotlin.jvm.functions.Function1) d).invoke(Boolean.FALSE);
                return;
            case 8: {
                Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(a));
                if (error != null) {
                    Toast.makeText((Activity) b, "发送失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 13: {
                // (full year, short year, result, controller)
                SelectGradeViewController controller = (SelectGradeViewController) d;
                if (d4.ResultShim.unbox(c) instanceof kotlin.Result.Failure) {
                    Toast.makeText(controller, "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                controller.currentGrade = (String) a;
                Toast.makeText(controller, "修改成功", Toast.LENGTH_SHORT).show();
                controller.finish();
                return;
            }
            case 15: {
                // (activity, callback, user id, popup): ActionTask2 kind 15 shows the campaign popup,
                // acknowledges it on confirm and tells the callback whether it showed.
                new ActionTask2(a, b, c, d, 15).run();
                return;
            }
            case 16: {
                InviteActivityInfo info = (InviteActivityInfo) a;
                Activity activity = (Activity) b;
                String userKey = (String) c;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) d;
                if (info == null || activity.isFinishing() || activity.isDestroyed()) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
                String key = RedPacketDialogs.alertKey(info, userKey);
                RedPacketDialogs.shownKeys.add(key);
                activity.getSharedPreferences("campus_invite_activity_alerts", 0).edit().putBoolean(key, true).apply();
                new AlertDialog.Builder(activity).setTitle(info.title).setMessage(info.description)
                        .setPositiveButton("确认", null).show();
                callback.invoke(Boolean.TRUE);
                return;
            }
            default: {
                // 17: (user key, activity, claim status, callback): ActionTask2's reward-claim alert
                // (through the notice gate, with claim and "later" buttons).
                new ActionTask2(a, b, c, d, 17).run();
            }
        }
    }
}

/*
 * Turns a finished background call into UI work on one of six screens, acting as the Kotlin
 * one-argument callback that receives a kotlin.Result. The kind chosen at construction decides
 * which screen class the stored activity is cast to and which screen code the posted
 * CommentResultTask gets. Every branch checks the activity, then queues a CommentResultTask on
 * that activity's UI thread with the result, the flag and the payload.
 */
package app.comment.actions;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Models.Comment;
import app.settings.PlatformItem;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUiAction implements kotlin.jvm.functions.Function1 {
    /**
     * Cases 0 to 4 come from the Comment constructor; the PlatformItem constructor fixes 5, which
     * reaches the default branch.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final boolean flag;
    /**
     * Holds a Comment or a PlatformItem depending on the constructor, and invoke casts it back to
     * that type.
     */
    public final Object payload;

    /**
     * The kind must be 0 to 4 and match the activity's class. Any other value reaches the default
     * branch, whose cast to ThirdPartyPlatformViewController throws for these screens.
     */
    public ActivityUiAction(int i, AppCompatActivity appCompatActivity, Comment comment, boolean z) {
        this.kind = i;
        this.activity = appCompatActivity;
        this.flag = z;
        this.payload = comment;
    }

    /**
     * No kind is passed here; 5 sends invoke to the default branch, which expects this screen and
     * a PlatformItem payload.
     */
    public ActivityUiAction(ThirdPartyPlatformViewController thirdPartyPlatformViewController, PlatformItem platformItem, boolean z) {
        this.kind = 5;
        this.activity = thirdPartyPlatformViewController;
        this.payload = platformItem;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.payload;
        AppCompatActivity appCompatActivity = this.activity;
        // Hands the result over to the UI thread of the owning screen
        switch (i) {
            case 0:
                // The callback argument must be a kotlin.Result; anything else throws
                // ClassCastException before any UI work is queued.
                kotlin.Result result = (kotlin.Result) obj;
                int i2 = CourseDetailPViewController.zero;
                // The cast fails if the activity is not a CourseDetailPViewController, and the
                // null check throws if it is null. Both happen before the task is posted.
                Intrinsics.checkNotNullParameter((CourseDetailPViewController) appCompatActivity, "this$0");
                // The trailing 0 is the screen code CommentResultTask receives; cases 1 to 4 pass
                // their own kind in the same position.
                appCompatActivity.runOnUiThread(new CommentResultTask(result, this.flag, appCompatActivity, (Comment) obj2, 0));
                // Every branch returns kotlin.Unit.INSTANCE whatever the result held.
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.Result result2 = (kotlin.Result) obj;
                int i3 = CourseDetailTViewController.zero;
                Intrinsics.checkNotNullParameter((CourseDetailTViewController) appCompatActivity, "this$0");
                appCompatActivity.runOnUiThread(new CommentResultTask(result2, this.flag, appCompatActivity, (Comment) obj2, 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.Result result3 = (kotlin.Result) obj;
                int i4 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter((DongtaiDetailPViewController) appCompatActivity, "this$0");
                appCompatActivity.runOnUiThread(new CommentResultTask(result3, this.flag, appCompatActivity, (Comment) obj2, 2));
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.Result result4 = (kotlin.Result) obj;
                int i5 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter((DongtaiDetailTViewController) appCompatActivity, "this$0");
                appCompatActivity.runOnUiThread(new CommentResultTask(result4, this.flag, appCompatActivity, (Comment) obj2, 3));
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.Result result5 = (kotlin.Result) obj;
                int i6 = HuatiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter((HuatiDetailTViewController) appCompatActivity, "this$0");
                appCompatActivity.runOnUiThread(new CommentResultTask(result5, this.flag, appCompatActivity, (Comment) obj2, 4));
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result6 = (kotlin.Result) obj;
                int i7 = ThirdPartyPlatformViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((ThirdPartyPlatformViewController) appCompatActivity, "this$0");
                // This uses a different CommentResultTask constructor, with the PlatformItem
                // before the flag and screen code 7 rather than the kind value 5.
                appCompatActivity.runOnUiThread(new CommentResultTask(result6, (PlatformItem) obj2, this.flag, appCompatActivity, 7));
                return kotlin.Unit.INSTANCE;
        }
    }
}

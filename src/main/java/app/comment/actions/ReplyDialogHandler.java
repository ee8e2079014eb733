/*
 * Holds several two-argument callbacks, selected by kind, each set by one of three constructors.
 * Kinds 0 to 3 handle a report dialog on a detail screen. They need extra text for report type 4,
 * and otherwise send a complaint through PostApi and close the dialog. Kind 4 posts a DispatchTask
 * for the topic share screen to the UI thread, carrying the platform spec and JSON reply it
 * receives. Kind 5 lays out the input view's horizontal scroll strip in a ConstraintSet between
 * the emoji button, the send or anonymous control and the text field.
 */
package app.comment.actions;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import app.campus.EventLogger;
import app.campus.MessageType;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import androidx.constraintlayout.widget.ConstraintSet;
import kotlin.Unit;
import app.dongtai.detail.DongtaiDetailEventHandler;
import app.comments.DongtaiDetailHandler;
import app.json.JsonObject;
import kotlin.jvm.functions.Function2;
import app.message.DispatchTask;
import app.lanvivik.FeedPlatformSpec;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class ReplyDialogHandler implements Function2 {
    /**
     * 0 to 3 come from the dialog constructor's last argument, 4 from the EventLogger constructor
     * and 5 from the scroll-view constructor.
     */
    public final int kind;
    /**
     * Owner of the callback: the activity for kinds 0 to 3, the EventLogger for kind 4, and the
     * scroll view for kind 5.
     */
    public final Object target;
    public final KeyEvent.Callback host;
    /**
     * Id of the reported item for kinds 0 to 3, the value passed to DispatchTask for kind 4, and
     * the strip height for kind 5.
     */
    public final int value;

    public ReplyDialogHandler(HorizontalScrollView horizontalScrollView, CommentInputView commentInputView, int i) {
        this.kind = 5;
        this.target = horizontalScrollView;
        this.host = commentInputView;
        this.value = i;
    }

    /**
     * The second argument becomes value (the reported id) and the last becomes kind.
     */
    public ReplyDialogHandler(AppCompatActivity appCompatActivity, int i, Dialog dialog, int i2) {
        this.kind = i2;
        this.target = appCompatActivity;
        this.value = i;
        this.host = dialog;
    }

    /**
     * The long argument is not stored.
     */
    public ReplyDialogHandler(EventLogger eventLogger, long j, TopicShareGuestViewController topicShareGuestViewController, int i) {
        this.kind = 4;
        this.target = eventLogger;
        this.host = topicShareGuestViewController;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int reportType = (Integer) obj;
                String str = (String) obj2;
                int i = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController = (CourseDetailPViewController) this.target;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Dialog dialog = (Dialog) this.host;
                // Report type 4 needs non-empty supplementary text; null or "" shows a toast and
                // leaves the dialog open so the user can type.
                if (reportType == 4 && (str == null || str.length() == 0)) {
                    AppUtils.showToast(courseDetailPViewController, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    boolean submitting = PostApi.submitting;
                    // The id is sent as text together with a fixed code; the course screens pass
                    // 12 and the dongtai screens pass 10.
                    PostApi.submitComplaint(courseDetailPViewController, String.valueOf(this.value), reportType, 12, str, new CourseDetailActionHandler(courseDetailPViewController, 3));
                    // The dialog closes once the request is sent, not when its reply arrives.
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            case 1:
                int reportType2 = (Integer) obj;
                String str2 = (String) obj2;
                int i2 = CourseDetailTViewController.zero;
                CourseDetailTViewController courseDetailTViewController = (CourseDetailTViewController) this.target;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Dialog dialog2 = (Dialog) this.host;
                if (reportType2 == 4 && (str2 == null || str2.length() == 0)) {
                    AppUtils.showToast(courseDetailTViewController, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    boolean submitting2 = PostApi.submitting;
                    PostApi.submitComplaint(courseDetailTViewController, String.valueOf(this.value), reportType2, 12, str2, new CourseDetailEventHandler(courseDetailTViewController, 3));
                    dialog2.dismiss();
                }
                return Unit.INSTANCE;
            case 2:
                int reportType3 = (Integer) obj;
                String str3 = (String) obj2;
                int i3 = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController dongtaiDetailPViewController = (DongtaiDetailPViewController) this.target;
                Intrinsics.checkNotNullParameter(dongtaiDetailPViewController, "this$0");
                Dialog dialog3 = (Dialog) this.host;
                if (reportType3 == 4 && (str3 == null || str3.length() == 0)) {
                    AppUtils.showToast(dongtaiDetailPViewController, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    boolean submitting3 = PostApi.submitting;
                    // Same check and flow as the course cases, with code 10 and a dongtai reply
                    // handler.
                    PostApi.submitComplaint(dongtaiDetailPViewController, String.valueOf(this.value), reportType3, 10, str3, new DongtaiDetailEventHandler(dongtaiDetailPViewController, 4));
                    dialog3.dismiss();
                }
                return Unit.INSTANCE;
            case 3:
                int reportType4 = (Integer) obj;
                String str4 = (String) obj2;
                int i4 = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController dongtaiDetailTViewController = (DongtaiDetailTViewController) this.target;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Dialog dialog4 = (Dialog) this.host;
                if (reportType4 == 4 && (str4 == null || str4.length() == 0)) {
                    AppUtils.showToast(dongtaiDetailTViewController, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    boolean submitting4 = PostApi.submitting;
                    PostApi.submitComplaint(dongtaiDetailTViewController, String.valueOf(this.value), reportType4, 10, str4, new DongtaiDetailHandler(dongtaiDetailTViewController, 4));
                    dialog4.dismiss();
                }
                return Unit.INSTANCE;
            case 4:
                FeedPlatformSpec feedPlatformSpec = (FeedPlatformSpec) obj;
                JsonObject jsonObject = (JsonObject) obj2;
                int i5 = TopicShareGuestViewController.NONE;
                EventLogger eventLogger = (EventLogger) this.target;
                TopicShareGuestViewController topicShareGuestViewController = (TopicShareGuestViewController) this.host;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
                SystemClock.elapsedRealtime();
                // The work is posted to the UI thread because this callback may run off it.
                topicShareGuestViewController.runOnUiThread(new DispatchTask(feedPlatformSpec, eventLogger, this.value, jsonObject, topicShareGuestViewController));
                return Unit.INSTANCE;
            default:
                ConstraintSet constraintRules = (ConstraintSet) obj;
                Context context = (Context) obj2;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.target;
                Intrinsics.checkNotNullParameter(horizontalScrollView, "$scroll");
                CommentInputView commentInputView = (CommentInputView) this.host;
                Intrinsics.checkNotNullParameter(commentInputView, "this$0");
                Intrinsics.checkNotNullParameter(constraintRules, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                // ConstraintSet side constants 1 and 2 are LEFT and RIGHT, so the strip's left
                // edge follows the emoji button's right edge with an 8-unit scaled margin.
                constraintRules.connect(horizontalScrollView.getId(), 1, commentInputView.getEmojiButtonId(), 2, commentInputView.scaledSize(8));
                // The right edge attaches to the anonymous label when that option is shown,
                // otherwise to the send button, so the strip fills whatever space is left.
                constraintRules.connect(horizontalScrollView.getId(), 2, (commentInputView.showAnonymousOption ? commentInputView.anonymousLabel : commentInputView.sendButton).getId(), 1, commentInputView.scaledSize(8));
                // For a 1080 px wide screen, the top margin set below works out to 16*1080/750 =
                // 23.04, truncated to 23 px.
                int id3 = horizontalScrollView.getId();
                int id4 = commentInputView.inputField.getId();
                Context context3 = commentInputView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // Top margin scaled from a 750px wide design to the screen width
                constraintRules.connect(id3, 3, id4, 4, (int) (16.0f * context3.getResources().getDisplayMetrics().widthPixels / 750.0f));
                // A width of 0 means match constraints, so the width comes from the left and right
                // connections above.
                constraintRules.constrainWidth(horizontalScrollView.getId(), 0);
                // The height is fixed from the value given to the constructor.
                constraintRules.constrainHeight(horizontalScrollView.getId(), this.value);
                return Unit.INSTANCE;
        }
    }
}

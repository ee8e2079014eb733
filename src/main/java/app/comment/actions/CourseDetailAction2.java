/*
 * Handles the outcome of three requests for the course post detail screen once they finish, with
 * kind choosing the handler: 0 for a sent comment, 1 for a deleted post, and any other value for a
 * loaded course list. Each branch unwraps the stored kotlin.Result through d4.ResultShim, then
 * acts on the controller, which also supplies shared state. That state is the comment input view,
 * the post action menu and the detailData map, and the first two must already be set or run
 * throws. Failures become toasts, while success shows a toast, opens the post list, or opens the
 * post editor.
 */
package app.comment.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.comment.ui.CommentActionsMenu;
import app.json.JsonArray;
import app.json.JsonObject;
import app.text.DataSourceHelper;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CourseDetailAction2 implements Runnable {
    public final int kind;
    public final kotlin.Result result;
    public final CourseDetailPViewController controller;

    public CourseDetailAction2(kotlin.Result result, CourseDetailPViewController courseDetailPViewController, int i) {
        this.kind = i;
        this.result = result;
        this.controller = courseDetailPViewController;
    }

    @Override
    public final void run() {
        String string;
        String str = "";
        // The same INFO type is used for both error toasts, the deletion one and the course list
        // one.
        MessageType messageType = MessageType.INFO;
        // A null here means no text has been picked yet, so case 0 falls back to the fixed failure
        // text.
        String str2 = null;
        int i = this.kind;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        kotlin.Result result = this.result;
        switch (i) {
            case 0:
                // Comment send result: unlock the input and report success or the server message
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Object obj = d4.ResultShim.unbox(result);
                // A kotlin.Result.Failure in result.a counts as no response, so only a real JsonObject reaches
                // the checks below.
                if (obj instanceof kotlin.Result.Failure) {
                    obj = null;
                }
                JsonObject jsonObject2 = (JsonObject) obj;
                // Success depends only on a "reply" object in the response. For example,
                // {"msg":"too fast"} gives z = false and the toast shows "too fast".
                boolean z = (jsonObject2 != null ? jsonObject2.getObject("reply") : null) != null;
                CommentInputView commentInputView = courseDetailPViewController.commentInputView;
                // commentInputView is a lateinit property; reading it before it is set throws
                // UninitializedPropertyAccessException and no toast appears.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The input view gets the same success flag before the toast is shown, on both
                // success and failure.
                commentInputView.unlock(z);
                if (z) {
                    str2 = "评论成功";
                } else {
                    Object obj2 = d4.ResultShim.unbox(result);
                    JsonObject jsonObject3 = (JsonObject) (obj2 instanceof kotlin.Result.Failure ? null : obj2);
                    // The "" default means a missing msg field yields a blank string, which the
                    // isBlank check below turns into the fixed failure text.
                    if (jsonObject3 != null && (string = jsonObject3.getString("msg", str)) != null) {
                        // If StringsKt.isBlank returns true for the server msg, that text is dropped and the
                        // fixed failure text below is used.
                        if (!StringsKt.isBlank(string)) {
                            str2 = string;
                        }
                    }
                    if (str2 == null) {
                        str2 = "评论发送失败，请重试";
                    }
                }
                // A duration argument of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(courseDetailPViewController, str2, 0).show();
                return;
            case 1:
                // Post deletion result: go back to the post list or report the error
                int i3 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Object obj3 = d4.ResultShim.unbox(result);
                Throwable th = d4.ResultShim.exceptionOrNull(obj3);
                // A null throwable from kotlin.Result.a is taken as success. The response body is not
                // inspected.
                if (th == null) {
                    JsonObject jsonObject4 = (JsonObject) obj3;
                    Intent intent = new Intent(courseDetailPViewController, CysaLorListViewController.class);
                    intent.setFlags(268468224);
                    courseDetailPViewController.startActivity(intent);
                    return;
                }
                // The toast text is the fixed prefix joined with the exception message through
                // DataSourceHelper.concatMessage, shown with a fixed 700L and the INFO type.
                AppUtils.showToast(courseDetailPViewController, DataSourceHelper.concatMessage("删除失败：", th.getMessage()), 700L, messageType);
                return;
            default:
                // Course list loaded: open the post editor with the current post data
                Object obj4 = d4.ResultShim.unbox(result);
                Throwable th2 = d4.ResultShim.exceptionOrNull(obj4);
                if (th2 == null) {
                    // If the response has no "list" array, this branch does nothing at all: no
                    // editor, no toast.
                    JsonArray array = ((JsonObject) obj4).getArray("list");
                    if (array != null) {
                        kotlin.ranges.IntProgression exclusiveRange = M4.d_2.l0(0, array.values.size());
                        // The list capacity comes from the progression's size when it is known,
                        // otherwise 10.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(exclusiveRange, 10));
                        Iterator it = exclusiveRange.iterator();
                        // Each index turns one course object into a map. For example,
                        // {"course_id":12,"name":"Math"} becomes {id="12", name="Math"}, and the
                        // id is kept as a string.
                        while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                            JsonObject jsonObject5 = array.getObject(((kotlin.collections.IntIterator) it).nextInt());
                            String valueOf = String.valueOf(jsonObject5.optInt(0, "course_id"));
                            arrayList.add(MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("id", valueOf), new kotlin.Pair("name", jsonObject5.getString("name", ""))}));
                        }
                        arrayList.toString();
                        System.out.getClass();
                        // The editor data is copied from detailData with fallbacks: a missing
                        // title, oldcontent or coursename becomes "", a missing oldhide, id or
                        // courseid becomes 0, and missing photos become an empty list.
                        Object title = ((Map) courseDetailPViewController.detailData).get("title");
                        kotlin.Pair pair = new kotlin.Pair("title", title == null ? "" : title);
                        Object oldContent = ((Map) courseDetailPViewController.detailData).get("oldcontent");
                        kotlin.Pair pair2 = new kotlin.Pair("oldcontent", oldContent == null ? "" : oldContent);
                        Object oldHide = ((Map) courseDetailPViewController.detailData).get("oldhide");
                        kotlin.Pair pair3 = new kotlin.Pair("oldhide", oldHide == null ? Integer.valueOf(0) : oldHide);
                        Object postId = ((Map) courseDetailPViewController.detailData).get("id");
                        // The detail map's "id" key is handed on under the name "postId".
                        kotlin.Pair pair4 = new kotlin.Pair("postId", postId == null ? Integer.valueOf(0) : postId);
                        Object photos = ((Map) courseDetailPViewController.detailData).get("photos");
                        kotlin.Pair pair5 = new kotlin.Pair("photos", photos == null ? kotlin.collections.EmptyList.INSTANCE : photos);
                        kotlin.Pair pair6 = new kotlin.Pair("mycourses", arrayList);
                        Object courseName = ((Map) courseDetailPViewController.detailData).get("coursename");
                        kotlin.Pair pair7 = new kotlin.Pair("coursename", courseName != null ? courseName : str);
                        Object courseId = ((Map) courseDetailPViewController.detailData).get("courseid");
                        kotlin.Pair pair8 = new kotlin.Pair("courseid", courseId == null ? Integer.valueOf(0) : courseId);
                        // The map keeps insertion order here. The editor gets a plain HashMap copy
                        // under "editData", though, so it cannot count on that order.
                        LinkedHashMap linkedMap = MapsKt.linkedMapOf(new kotlin.Pair[]{pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8});
                        linkedMap.toString();
                        Intent intent2 = new Intent(courseDetailPViewController, CysaLorPEditViewController.class);
                        intent2.putExtra("editData", new HashMap(linkedMap));
                        courseDetailPViewController.startActivity(intent2);
                        // The action menu must already be set, or this throws after the editor has
                        // started.
                        CommentActionsMenu commentActionsMenu = courseDetailPViewController.bottomPostActionView;
                        if (commentActionsMenu == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                            throw null;
                        }
                        commentActionsMenu.hide();
                        View findViewById = courseDetailPViewController.findViewById(R.id.drawerView);
                        // If the layout has no drawerView, this step is skipped. A visibility of 8
                        // is View.GONE.
                        if (findViewById != null) {
                            findViewById.setVisibility(8);
                        }
                    }
                } else {
                    AppUtils.showToast(courseDetailPViewController, DataSourceHelper.concatMessage("获取课程列表失败：", th2.getMessage()), 700L, messageType);
                }
                return;
        }
    }
}

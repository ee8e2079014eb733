/*
 * Kind 0 decides whether the send succeeded from a reply entry, unlocks the input view with that
 * outcome and chooses between a success text, the server's msg and a default failure text. Kind 1
 * reopens the list page on success. The last branch turns the returned course list into id/name
 * maps and copies the post's fields from postData into an editData map for the edit page. Every
 * branch reads the unboxed result; branches 1 and default split on whether it carries an
 * exception.
 */
package app.comment.actions;

import kotlin.collections.IntIterator;
import kotlin.Result;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.comment.ui.CommentActionsMenu;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import kotlin.Result.Failure;
import kotlin.Pair;
import app.json.JsonArray;
import app.json.JsonObject;
import app.text.DataSourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one of three follow-ups to a request from the course detail page, chosen by kind: 0 handles
 * a comment-send result, 1 a post deletion, and any other value opens the edit page with the
 * user's course list. d4.ResultShim.unbox(result) holds either a Failure or the response JSON.
 */
public final class CourseDetailRunnable implements Runnable {

    public final int kind;

    public final Result result;

    public final CourseDetailTViewController controller;

    public CourseDetailRunnable(Result result, CourseDetailTViewController courseDetailTViewController, int kind) {
        this.kind = kind;
        this.result = result;
        this.controller = courseDetailTViewController;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        String message = "评论发送失败，请重试";
        String empty = "";
        CourseDetailTViewController courseDetailTViewController = this.controller;
        Result result = this.result;
        switch (this.kind) {
            case 0: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Object replyValue = d4.ResultShim.unbox(result);
                if (replyValue instanceof Failure) {
                    replyValue = null;
                }
                JsonObject replyJson = (JsonObject) replyValue;
                boolean replied;
                // replied is true only when the JSON has a reply entry. A failed result, a null
                // JSON or a missing entry all count as not sent.
                if ((replyJson != null ? replyJson.get("reply") : null) != null) {
                    replied = true;
                } else {
                    replied = false;
                }
                CommentInputView commentInputView = courseDetailTViewController.commentInputView;
                if (commentInputView != null) {
                    // The input view is told whether the send succeeded before the toast is
                    // chosen.
                    commentInputView.unlock(replied);
                    if (replied) {
                        message = "评论成功";
                    } else {
                        Object msgValue = d4.ResultShim.unbox(result);
                        if (msgValue instanceof Failure) {
                            msgValue = null;
                        }
                        JsonObject msgJson = (JsonObject) msgValue;
                        String serverMessage;
                        if (msgJson != null && (serverMessage = msgJson.getString("msg", empty)) != null) {
                            // The XOR with true negates isBlank, so a blank or whitespace-only msg
                            // falls back to the default failure text. Example: msg of two spaces
                            // shows the default; msg "x" shows "x".
                            String text = StringUtils.isBlank(serverMessage) ^ true ? serverMessage : null;
                            if (text == null) {
                                text = message;
                            }
                            message = text;
                        }
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(courseDetailTViewController, message, 0).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            }
            case 1: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error == null) {
                    JsonObject json = (JsonObject) value;
                    Intent intent = new Intent(courseDetailTViewController, (Class<?>) CysaLorListViewController.class);
                    intent.setFlags(268468224);
                    courseDetailTViewController.startActivity(intent);
                    return;
                }
                // The failure toast joins a fixed prefix with the exception's message through
                // concatMessage.
                AppUtils.showToast(courseDetailTViewController, DataSourceHelper.concatMessage("删除失败：", error.getMessage()), 700L, messageType);
                return;
            }
            default: {
                Object value = d4.ResultShim.unbox(result);
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error == null) {
                    JsonObject json = (JsonObject) value;
                    // With no list array in the response, the branch returns without opening the
                    // edit page, hiding the menu or showing a toast.
                    JsonArray courses = json.getArray("list");
                    if (courses != null) {
                        // Indices run from 0 up to size-1, so an empty array gives an empty course
                        // list. The size argument below only sets the list's initial capacity.
                        IntRange range = RangesKt.until(0, courses.items.size());
                        ArrayList courseList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator it = range.iterator();
                        while (it.hasNext()) {
                            JsonObject course = courses.getObject(((IntIterator) it).nextInt());
                            // Each course becomes an id/name map. The id is stored as a String
                            // whatever its JSON type, and a missing name becomes an empty string.
                            courseList.add(MapUtils.mapOf(new Pair[]{new Pair("id", String.valueOf(course.getOrDefault(0, "course_id"))), new Pair("name", course.getString("name", empty))}));
                        }
                        courseList.toString();
                        System.out.getClass();
                        // Missing postData entries fall back to empty strings for text fields and
                        // to 0 for oldhide, postId and courseid.
                        Object title = ((Map) courseDetailTViewController.postData).get("title");
                        Pair titlePair = new Pair("title", title != null ? title : empty);
                        Object oldContent = ((Map) courseDetailTViewController.postData).get("oldcontent");
                        Pair oldContentPair = new Pair("oldcontent", oldContent != null ? oldContent : empty);
                        Object oldHide = ((Map) courseDetailTViewController.postData).get("oldhide");
                        Pair oldHidePair = new Pair("oldhide", oldHide != null ? oldHide : 0);
                        Object postId = ((Map) courseDetailTViewController.postData).get("id");
                        // The post's id entry is passed to the edit page under the key postId.
                        Pair postIdPair = new Pair("postId", postId != null ? postId : 0);
                        Pair coursesPair = new Pair("mycourses", courseList);
                        Object courseName = ((Map) courseDetailTViewController.postData).get("coursename");
                        Pair courseNamePair = new Pair("coursename", courseName != null ? courseName : empty);
                        Object courseId = ((Map) courseDetailTViewController.postData).get("courseid");
                        // Example: postData {id: 12, title: "T"} gives title "T", oldcontent "",
                        // oldhide 0, postId 12, the course list, coursename "" and courseid 0, in
                        // that insertion order.
                        LinkedHashMap editData = MapUtils.linkedMapOf(titlePair, oldContentPair, oldHidePair, postIdPair, coursesPair, courseNamePair, new Pair("courseid", courseId != null ? courseId : 0));
                        editData.toString();
                        Intent intent = new Intent(courseDetailTViewController, (Class<?>) CysaLorTEditViewController.class);
                        // The edit page receives this data as a HashMap under the key editData.
                        intent.putExtra("editData", new HashMap(editData));
                        courseDetailTViewController.startActivity(intent);
                        // The menu and mask are dismissed only after the edit page is started. An
                        // unassigned menu field throws before the mask is touched.
                        CommentActionsMenu commentActionsMenu = courseDetailTViewController.bottomPostActionView;
                        if (commentActionsMenu == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                            throw null;
                        }
                        commentActionsMenu.hide();
                        View mask = courseDetailTViewController.findViewById(R.id.v_mask);
                        if (mask != null) {
                            // 8 is View.GONE.
                            mask.setVisibility(8);
                        }
                        return;
                    }
                    return;
                }
                // A failed course-list request only shows a toast; the edit page is not opened.
                AppUtils.showToast(courseDetailTViewController, DataSourceHelper.concatMessage("获取课程列表失败：", error.getMessage()), 700L, messageType);
                return;
            }
        }
    }
}

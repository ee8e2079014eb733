/*
 * Dispatches many unrelated callbacks through one Function1 implementation. The constructor fixes
 * a case number, a receiver and an argument, and invoke switches on that number to cast both
 * values and handle the incoming object. Many cases only forward a kotlin.Result, with their bound
 * values, to the receiver Activity's UI thread inside a runnable. The reply cases turn a posted
 * reply into a Comment and queue it for display. The detail loaders clear the controller's items
 * list, refill it from list1 and its sub arrays, store a summary map on the controller and report
 * TRUE or FALSE to a handler. Other cases open image viewers, send a request built from a string,
 * store a listener, or save interest choices to SharedPreferences.
 */
package app.bcp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsRunnable;
import app.callbacks2.ActionRunnable;
import app.callbacks2.DetailCallbacks;
import app.callbacks2.HuatiItem;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ImageViewerDialog;
import app.campus.UploadSignature;
import app.comment.actions.CourseDetailAction2;
import app.comment.actions.CourseDetailActionHandler;
import app.comment.actions.CourseDetailRunnable;
import app.comments.DongtaiDetailHandler;
import app.comments.DongtaiResultRunnable;
import app.dongtai.detail.DongtaiDetailEventHandler;
import app.dongtai.detail.ReplyResultTask;
import app.emoji.BackgroundTask;
import app.interest.InterestCatalogException;
import app.interest.InterestSelectionFragment;
import app.message.MessageActionHandler;
import app.message.PeekReplyAction;
import app.message.ReplyMessage;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.pages.DispatchRunnable;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Each instance is tied to a single branch of invoke by caseIndex, and the two Object fields are
 * cast to whatever types that branch needs. A receiver or argument of the wrong type is not
 * rejected here; it throws ClassCastException at the cast inside invoke when the callback fires.
 */
public final class ReportUploadErrorCoroutine implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the switch branch. Values 0 through 28 have their own cases, and every other value,
     * negative ones included, falls through to the default branch, which handles the interest
     * selection fragment.
     */
    public final int caseIndex;
    /**
     * Usually the screen, holder or adapter that the result is applied to. In the detail loaders
     * (cases 10, 12, 18, 20 and 21) it is the Boolean handler instead, and the controller is the
     * argument. In cases 14, 24 and 26 it holds an ObjectRef cell, an id string and a View.
     */
    public final Object receiver;
    /**
     * Second bound value, whose type depends on the case: an image list, a Context, the submitted
     * reply text, a ProgressDialog, a controller, or the Dialog that the default branch compares
     * against by identity.
     */
    public final Object argument;

    /**
     * The parameter order differs from the field order: receiver first, then the case number, then
     * the argument. Nothing is checked here, so a mismatched pairing only shows up when invoke
     * runs.
     */
    public ReportUploadErrorCoroutine(Object receiver, int caseIndex, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * obj is an Integer in cases 0, 1, 7, 26 and 27, a String in case 24, an kotlin.jvm.functions.Function1 in case 25 and
     * a kotlin.Result in every other case. Integers are unboxed, so a null obj throws
     * NullPointerException there. Every branch returns kotlin.Unit.INSTANCE except case 26, which returns its
     * computed value.
     */
    @Override
    public final Object invoke(Object obj) {
        // emptyValue and nullValue are the else-values of the image and pid ternaries in cases 9,
        // 11 and 17.
        String emptyValue = "";
        String nullValue = null;
        // Local copies of the bound fields serve the inline cases. The private helper methods read
        // this.receiver and this.argument directly instead.
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Every branch casts obj before it has any side effect, so a value of the wrong kind fails
        // with ClassCastException and nothing changes on screen.
        switch (this.caseIndex) {
            case 0: {
                int intValue = (Integer) obj;
                TopicOptionsViewHolder topicOptionsViewHolder = (TopicOptionsViewHolder) receiver;
                List list = (List) argument;
                // The viewer's Context comes from the holder's itemView, so the dialog is tied to
                // the view's own context.
                Context context = topicOptionsViewHolder.itemView.getContext();
                // The start index is the result of y applied to intValue, 0 and the list's last
                // index. For an empty list, getLastIndex gives -1. This case has no emptiness
                // guard, whereas case 1 checks list2 before opening the viewer.
                int position = M4.d_2.y(intValue, 0, CollectionsKt.getLastIndex(list));
                new ImageViewerDialog(context, list, position).show();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int intValue = (Integer) obj;
                ProfileAdapterHolder profileAdapterHolder = (ProfileAdapterHolder) receiver;
                ArrayList photos = profileAdapterHolder.getPhotos();
                // photos is an ArrayList, which is a Collection, so collectionSizeOrDefault
                // returns its size and the default of 10 never applies. items is sized for one URL
                // per photo.
                int capacity = CollectionsKt.collectionSizeOrDefault(photos, 10);
                ArrayList items = new ArrayList<>(capacity);
                // list2 starts as the very same list as items and is replaced only when items
                // turns out empty after the loop.
                List list2 = items;
                for (ProfileAdapterHolder.Photo cardHolder : (ArrayList<ProfileAdapterHolder.Photo>) photos) {
                    // The check is case-sensitive because ignoreCase is false. "img/a.jpg" gains
                    // the static host prefix with a slash. A value beginning "https" passes
                    // through unchanged because it starts with "http". A value beginning "HTTP"
                    // would still be prefixed.
                    boolean startsWithHttp = StringsKt.startsWith(cardHolder.url, "http", false);
                    String url = cardHolder.url;
                    if (!startsWithHttp) {
                        url = "https://static.campus.example/" + url;
                    }
                    items.add(url);
                }
                // The emptiness test runs after the loop, so the single imageUrl fallback is used
                // only when getPhotos yields no entries at all.
                boolean empty = items.isEmpty();
                kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                if (empty) {
                    // Fall back to the single image when there are no photos
                    String imageUrl = profileAdapterHolder.imageUrl;
                    // The fallback applies the same prefix rule to imageUrl. A null imageUrl
                    // leaves list2 as the empty kotlin.collections.EmptyList.INSTANCE.
                    list2 = imageUrl != null
                            ? M4.l_2.K(!StringsKt.startsWith(imageUrl, "http", false)
                                    ? "https://static.campus.example/".concat(imageUrl) : imageUrl)
                            : emptyList;
                }
                // This guard keeps the viewer from opening with nothing to show. It also means the
                // last index handed to y is at least 0 in this case.
                if (!list2.isEmpty()) {
                    // Here the Context comes from the bound argument, not from the holder's
                    // itemView as in case 0.
                    Context context = (Context) argument;
                    int position = M4.d_2.y(intValue, 0, CollectionsKt.getLastIndex(list2));
                    new ImageViewerDialog(context, list2, position).show();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result result = (kotlin.Result) obj;
                // The result is not inspected here. It travels with the ItemSequenceCallback into
                // a DispatchRunnable run through runOnUiThread, so all UI work happens on the main
                // thread whichever thread calls invoke. runOnUiThread runs the task at once when
                // already on that thread and posts it otherwise.
                Activity detailRef = (BcpeditController) receiver;
                ItemSequenceCallback itemRef = (ItemSequenceCallback) argument;
                detailRef.runOnUiThread(new DispatchRunnable(result, 4, itemRef));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity bptController = (BcptalkController) receiver;
                // The Function0 is handed to BackgroundTask together with the controller and the
                // result; the trailing 4 goes along as it is.
                kotlin.jvm.functions.Function0 item = (kotlin.jvm.functions.Function0) argument;
                bptController.runOnUiThread(new BackgroundTask(bptController, result, item, 4));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                kotlin.Result result = (kotlin.Result) obj;
                BcptalkController bptController2 = (BcptalkController) receiver;
                // The bound message id goes with the result into a BackgroundTask built with the
                // constructor form that takes no trailing int.
                String messageId = (String) argument;
                bptController2.runOnUiThread(new BackgroundTask(result, bptController2, messageId));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity bptController3 = (BcptalkController) receiver;
                // Forwards the result plus the Function1 callback. This constructor form takes the
                // controller first, then the callback, then the result.
                kotlin.jvm.functions.Function1 itemRef = (kotlin.jvm.functions.Function1) argument;
                bptController3.runOnUiThread(new BackgroundTask(bptController3, itemRef, result, 5));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity bptController4 = (BcptalkController) receiver;
                // The LinkedHashMap bound at construction reaches the UI thread together with the
                // result inside the runnable.
                LinkedHashMap map = (LinkedHashMap) argument;
                bptController4.runOnUiThread(new BackgroundTask(result, bptController4, map, 9));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                int intValue = (Integer) obj;
                // Works like case 0, except that the Context comes from the adapter's getOwner().
                // An owner that is not a Context throws ClassCastException here, after the
                // position has already been computed.
                MixedListAdapter mixedListAdapterRef = (MixedListAdapter) receiver;
                List list5 = (List) argument;
                int position = M4.d_2.y(intValue, 0, CollectionsKt.getLastIndex(list5));
                Context context5 = (Context) mixedListAdapterRef.getOwner();
                new ImageViewerDialog(context5, list5, position).show();
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                kotlin.Result res2 = (kotlin.Result) obj;
                YzbcptopicController controller = (YzbcptopicController) receiver;
                ArrayList arrayList = (ArrayList) argument;
                // Forwards the result with the bound ArrayList to the YzbcptopicController's UI
                // thread.
                controller.runOnUiThread(new BackgroundTask(controller, res2, arrayList));
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                kotlin.Result courseDetail = (kotlin.Result) obj;
                CourseDetailPViewController controller = (CourseDetailPViewController) receiver;
                String text = (String) argument;
                // The whole result is queued before any parsing. Its runnable therefore runs ahead
                // of the Comment dispatch and the analytics posts queued below, and runOnUiThread
                // keeps that order whether it posts or runs at once.
                controller.runOnUiThread(new CourseDetailAction2(courseDetail, controller, 0));
                Object subObject = d4.ResultShim.unbox(courseDetail);
                // The success and failure checks are two separate ifs, not if/else. After the
                // success branch, kotlin.Result.a is run on the same value.
                if (!(subObject instanceof kotlin.Result.Failure)) {
                    // A success value is cast to JsonObject before its reply object is read. A
                    // success of any other type throws ClassCastException, and nothing in this
                    // case catches it.
                    app.json.JsonObject replyPair = ((app.json.JsonObject) subObject).s("reply");
                    if (replyPair != null) {
                        String id = replyPair.w("id", "0");
                        // Here the submitted text, rather than an empty string as in the list
                        // loaders, is the second argument for content.
                        String content = replyPair.w("content", text);
                        String time = replyPair.w("time1", "");
                        String userId = replyPair.w("user_id", "0");
                        String name = replyPair.w("user_name", "\u7528\u6237");
                        Integer token = com.bumptech.glide.c_2.T(replyPair);
                        // No slash is inserted between the host and the avatar value, unlike the
                        // image path below, which is joined with a slash.
                        String avatar = "https://static.campus.example" + replyPair.w("avatar", "");
                        String school = replyPair.w("school", "");
                        User user = new User(userId, name, avatar, school, token);
                        int hide = replyPair.q(0, "hide");
                        String atId = replyPair.w("at_id", "0");
                        // pid is nullValue when q(0, "pid") yields 0, and otherwise the string
                        // read for the same key. Sub comments in the list loaders skip this check.
                        String pid = replyPair.q(0, "pid") != 0 ? replyPair.w("pid", "0") : nullValue;
                        String image = replyPair.w("image", "");
                        // imageUrl stays empty when image is empty. Otherwise the image key is
                        // read a second time and appended after the host and a slash.
                        String imageUrl = image.length() != 0
                                ? "https://static.campus.example/" + replyPair.w("image", "") : emptyValue;
                        int width = replyPair.q(0, "width");
                        int height = replyPair.q(0, "height");
                        // A fresh reply starts with 0 in both the likes and dzinfo slots, while
                        // hide, width and height come from the response.
                        Comment comment = new Comment(id, content, time, user, 0, 0, hide, atId, pid, imageUrl,
                                Integer.valueOf(width), Integer.valueOf(height));
                        // The Comment dispatch and the success analytics event are two separate
                        // posts, queued in this order after the first runnable.
                        controller.runOnUiThread(new DispatchRunnable(controller, 12, comment));
                        controller.runOnUiThread(new AnalyticsRunnable(1));
                    } else {
                        // A success without a reply object is only logged. No Comment and no
                        // analytics event are posted, although the first runnable was already
                        // queued.
                        Log.e("CommentSubmit", "\u65e0\u6cd5\u627e\u5230 reply \u6570\u636e");
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(subObject);
                // A non-null error is logged with its throwable under the CommentSubmit tag. It
                // then posts an analytics event that differs from the success one.
                if (error != null) {
                    Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25", error);
                    controller.runOnUiThread(new AnalyticsRunnable(2));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                kotlin.Result courseDetail2 = (kotlin.Result) obj;
                // Here the receiver is the handler and the argument the controller, the reverse of
                // case 9, where the controller is the receiver.
                CourseDetailActionHandler handler = (CourseDetailActionHandler) receiver;
                CourseDetailPViewController controller = (CourseDetailPViewController) argument;
                // Any exception inside, such as a ClassCastException from a non-JsonObject success
                // or a failure in a JSON read, ends in handler.invoke(FALSE).
                try {
                    Object value = d4.ResultShim.unbox(courseDetail2);
                    // A result that is a kotlin.Result.Failure is treated as null. That outcome reports FALSE
                    // before items is touched.
                    app.json.JsonObject detail = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    if (detail == null) {
                        handler.invoke(Boolean.FALSE);
                        return kotlin.Unit.INSTANCE;
                    }
                    // items is cleared before anything is parsed. If a load later fails, through a
                    // missing dongtai or param or an exception, items keeps the comments added so
                    // far while the handler receives FALSE.
                    ArrayList items = controller.items;
                    items.clear();
                    app.json.JsonArray list1 = detail.r("list1");
                    // A missing list1 leaves items empty but does not fail the load; only dongtai
                    // and param are required.
                    if (list1 != null) {
                        int size = list1.a.size();
                        // items is built flat: each top-level comment is followed at once by its
                        // sub comments. For a list1 of two entries, the first with three subs,
                        // items ends as c1, s1, s2, s3, c2, which is five Comments.
                        for (int i = 0; i < size; i++) {
                            app.json.JsonObject jsonObj = list1.i(i);
                            jsonObj.toString();
                            String id = jsonObj.w("id", "0");
                            String content = jsonObj.w("content", "");
                            String time = jsonObj.w("time1", "");
                            String userId = jsonObj.w("user_id", "0");
                            String userName = jsonObj.w("user_name", "\u7528\u6237");
                            Integer token = com.bumptech.glide.c_2.T(jsonObj);
                            String avatar = "https://static.campus.example" + jsonObj.w("avatar", "");
                            String school = jsonObj.w("school", "");
                            User user = new User(userId, userName, avatar, school, token);
                            int hide = jsonObj.q(0, "hide");
                            int likes = jsonObj.q(0, "likes");
                            int dzinfo = jsonObj.q(0, "dzinfo");
                            String atId = jsonObj.w("at_id", "0");
                            // A top-level pid becomes null when q(0, "pid") yields 0. Consumers of
                            // items can use that null to tell such entries apart from sub
                            // comments, whose pid is never null.
                            String pid = jsonObj.q(0, "pid") == 0 ? null : jsonObj.w("pid", "0");
                            String image = jsonObj.w("image", "");
                            String imageUrl = image.length() == 0 ? ""
                                    : "https://static.campus.example/" + jsonObj.w("image", "");
                            int width = jsonObj.q(0, "width");
                            int height = jsonObj.q(0, "height");
                            // Top-level comments take likes, dzinfo and hide from the entry, and
                            // width and height are boxed through Integer.valueOf.
                            items.add(new Comment(id, content, time, user, likes, dzinfo, hide, atId, pid, imageUrl,
                                    Integer.valueOf(width), Integer.valueOf(height)));
                            // 处理子评论
                            app.json.JsonArray subArray = jsonObj.r("sub");
                            if (subArray != null) {
                                int subSize = subArray.a.size();
                                for (int j = 0; j < subSize; j++) {
                                    app.json.JsonObject subJsonObj = subArray.i(j);
                                    subJsonObj.toString();
                                    String subId = subJsonObj.w("id", "0");
                                    String subContent = subJsonObj.w("content", "");
                                    String subTime = subJsonObj.w("time1", "");
                                    String subUserId = subJsonObj.w("user_id", "0");
                                    String subUserName = subJsonObj.w("user_name", "\u7528\u6237");
                                    Integer subUserToken = com.bumptech.glide.c_2.T(subJsonObj);
                                    String subAvatar = "https://static.campus.example" + subJsonObj.w("avatar", "");
                                    String subSchool = subJsonObj.w("school", "");
                                    User subUser = new User(subUserId, subUserName, subAvatar, subSchool, subUserToken);
                                    int subHide = subJsonObj.q(0, "hide");
                                    int subLikes = subJsonObj.q(0, "likes");
                                    int subDzInfo = subJsonObj.q(0, "dzinfo");
                                    String subAtId = subJsonObj.w("at_id", "0");
                                    // Unlike the parent's pid, subReplyTo is taken as the string
                                    // read for pid, with no zero check, so it is never null.
                                    String subReplyTo = subJsonObj.w("pid", "0");
                                    String subImage = subJsonObj.w("image", "");
                                    String subImageUrl = subImage.length() == 0 ? ""
                                            : "https://static.campus.example/" + subJsonObj.w("image", "");
                                    int subWidth = subJsonObj.q(0, "width");
                                    int subHeight = subJsonObj.q(0, "height");
                                    items.add(new Comment(subId, subContent, subTime, subUser, subLikes, subDzInfo,
                                            subHide, subAtId, subReplyTo, subImageUrl, Integer.valueOf(subWidth),
                                            Integer.valueOf(subHeight)));
                                }
                            }
                        }
                    }
                    app.json.JsonObject cdp3 = detail.s("dongtai");
                    app.json.JsonObject element2 = detail.s("param");
                    // Both dongtai and param must be present. If either is missing the handler
                    // gets FALSE, even though items has already been rebuilt.
                    if (cdp3 == null || element2 == null) {
                        handler.invoke(Boolean.FALSE);
                        return kotlin.Unit.INSTANCE;
                    }
                    cdp3.toString();
                    element2.toString();
                    app.json.JsonArray photoArray = cdp3.r("photo");
                    String photos;
                    // photos becomes the literal "[]" when there is no photo array or its toString
                    // is null, so the map always holds a String for photos.
                    if (photoArray == null || (photos = photoArray.toString()) == null) {
                        photos = "[]";
                    }
                    // userMap is stored nested under the "user" key. kotlin mapOf over pairs keeps
                    // insertion order.
                    Map userMap = MapsKt.mapOf(new kotlin.Pair[]{
                            new kotlin.Pair("id", cdp3.w("user_id", "0")),
                            new kotlin.Pair("name", cdp3.w("name", "")),
                            new kotlin.Pair("avatar", "https://static.campus.example" + cdp3.w("avatar", "")),
                            new kotlin.Pair("school", cdp3.w("school", ""))
                    });
                    String id = cdp3.w("id", "0");
                    String title = cdp3.w("title", "");
                    String oldContent = cdp3.w("content", "");
                    Integer oldHide = cdp3.q(0, "hide");
                    // content is the SpannableString that parseRichText builds, with the
                    // controller as its first argument, from the same content field that
                    // oldcontent keeps as a plain string.
                    SpannableString content = AppUtils.parseRichText(controller, cdp3.w("content", ""));
                    // The map replaces controller.detailData as a whole and holds eighteen keys.
                    // Some keys are renamed from the response: courseid from course_id, comments
                    // from replies, is_liked from ddzinfo and is_collected from scinfo. gzinfo and
                    // gzinfo1 come from param, and every other value comes from dongtai.
                    Objects.toString(controller.detailData = MapsKt.mapOf(new kotlin.Pair[]{
                            new kotlin.Pair("id", id),
                            new kotlin.Pair("title", title),
                            new kotlin.Pair("oldcontent", oldContent),
                            new kotlin.Pair("oldhide", oldHide),
                            new kotlin.Pair("content", content),
                            new kotlin.Pair("user", userMap),
                            new kotlin.Pair("hide", cdp3.q(0, "hide")),
                            new kotlin.Pair("courseid", cdp3.q(0, "course_id")),
                            new kotlin.Pair("coursename", cdp3.w("coursename", "")),
                            new kotlin.Pair("photos", photos),
                            new kotlin.Pair("time", cdp3.w("time", "")),
                            new kotlin.Pair("likes", cdp3.q(0, "likes")),
                            new kotlin.Pair("sc", cdp3.q(0, "sc")),
                            new kotlin.Pair("comments", cdp3.q(0, "replies")),
                            new kotlin.Pair("gzinfo", element2.q(0, "gzinfo")),
                            new kotlin.Pair("gzinfo1", element2.q(0, "gzinfo1")),
                            new kotlin.Pair("is_liked", cdp3.q(0, "ddzinfo")),
                            new kotlin.Pair("is_collected", cdp3.q(0, "scinfo"))
                    }));
                    // TRUE is sent only after detailData is assigned, so a handler that reads it
                    // on TRUE sees the new map.
                    handler.invoke(Boolean.TRUE);
                } catch (Exception e) {
                    // The caught exception is dropped without logging; the handler only learns
                    // that the load failed.
                    handler.invoke(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                kotlin.Result courseDetail = (kotlin.Result) obj;
                // Follows the same flow as case 9 for CourseDetailTViewController.
                // CourseDetailRunnable is queued first, and the dispatch and analytics runnables
                // carry their own numbers.
                CourseDetailTViewController controller = (CourseDetailTViewController) receiver;
                String text = (String) argument;
                controller.runOnUiThread(new CourseDetailRunnable(courseDetail, controller, 0));
                Object subObject = d4.ResultShim.unbox(courseDetail);
                if (!(subObject instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject replyPair = ((app.json.JsonObject) subObject).s("reply");
                    if (replyPair != null) {
                        String id = replyPair.w("id", "0");
                        // As in case 9, the submitted text is the second argument for content.
                        String content = replyPair.w("content", text);
                        String time = replyPair.w("time1", "");
                        String userId = replyPair.w("user_id", "0");
                        String name = replyPair.w("user_name", "\u7528\u6237");
                        Integer token = com.bumptech.glide.c_2.T(replyPair);
                        String avatar = "https://static.campus.example" + replyPair.w("avatar", "");
                        String school = replyPair.w("school", "");
                        User user = new User(userId, name, avatar, school, token);
                        int hide = replyPair.q(0, "hide");
                        String atId = replyPair.w("at_id", "0");
                        // Same zero check as case 9: pid is nullValue when q yields 0.
                        String pid = replyPair.q(0, "pid") != 0 ? replyPair.w("pid", "0") : nullValue;
                        String image = replyPair.w("image", "");
                        String imageUrl = image.length() != 0
                                ? "https://static.campus.example/" + replyPair.w("image", "") : emptyValue;
                        int width = replyPair.q(0, "width");
                        int height = replyPair.q(0, "height");
                        Comment comment = new Comment(id, content, time, user, 0, 0, hide, atId, pid, imageUrl,
                                Integer.valueOf(width), Integer.valueOf(height));
                        // The Comment goes out in a DispatchRunnable bound to this controller, and
                        // the success analytics post follows it.
                        controller.runOnUiThread(new DispatchRunnable(controller, 14, comment));
                        controller.runOnUiThread(new AnalyticsRunnable(3));
                    } else {
                        Log.e("CommentSubmit", "\u65e0\u6cd5\u627e\u5230 reply \u6570\u636e");
                    }
                }
                // The failure path mirrors case 9: the throwable is logged, then the failure
                // analytics runnable is posted.
                Throwable error = d4.ResultShim.exceptionOrNull(subObject);
                if (error != null) {
                    Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25", error);
                    controller.runOnUiThread(new AnalyticsRunnable(4));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 12:
                // Delegates to loadCourseDetailT, which rebuilds CourseDetailTViewController's
                // items and postData.
                return loadCourseDetailT(obj);
            case 13: {
                kotlin.Result result = (kotlin.Result) obj;
                // The ProgressDialog travels with the result and the activity into the runnable.
                // Whatever is done with the dialog happens there, on the UI thread, not in this
                // callback.
                ProgressDialog dialog = (ProgressDialog) argument;
                Activity activity = (CysaLorPEditViewController) receiver;
                activity.runOnUiThread(new BackgroundTask(dialog, result, activity, 12));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                kotlin.Result result = (kotlin.Result) obj;
                // ObjectRef is a shared mutable cell. On success its element is replaced by the
                // UploadSignature, and any code holding the same ref sees the new value. On
                // failure element keeps whatever it held before.
                kotlin.jvm.internal.Ref.ObjectRef signatureRef = (kotlin.jvm.internal.Ref.ObjectRef) receiver;
                Activity activity = (CourseppublishViewController) argument;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    // The cast throws ClassCastException if the success value is not an
                    // UploadSignature; nothing here catches it.
                    signatureRef.element = (UploadSignature) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // getMessage can be null, and string concatenation then appends the text null
                    // to the prefix.
                    Log.e("courseppublishviewController",
                            "\u83b7\u53d6\u7b7e\u540d\u5931\u8d25\uff1a" + error.getMessage());
                    // Only the failure path touches the UI; the success path just stores the
                    // signature.
                    activity.runOnUiThread(new DispatchRunnable(activity, 22, error));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                kotlin.Result result = (kotlin.Result) obj;
                ProgressDialog dialog = (ProgressDialog) argument;
                Activity activity = (CourseppublishViewController) receiver;
                // Same pattern as case 13, applied to CourseppublishViewController.
                activity.runOnUiThread(new BackgroundTask(dialog, result, activity, 14));
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                kotlin.Result result = (kotlin.Result) obj;
                ProgressDialog dialog = (ProgressDialog) argument;
                Activity activity = (DongtaiPEditViewController) receiver;
                // Same pattern again, applied to DongtaiPEditViewController.
                activity.runOnUiThread(new BackgroundTask(dialog, result, activity, 15));
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                kotlin.Result res = (kotlin.Result) obj;
                // Reply flow like case 9 for DongtaiDetailPViewController. ReplyResultTask is
                // queued first, and the new Comment gets a fixed hide of 0 instead of a value read
                // from the response.
                DongtaiDetailPViewController controller = (DongtaiDetailPViewController) receiver;
                String text = (String) argument;
                controller.runOnUiThread(new ReplyResultTask(res, controller, 0));
                Object value = d4.ResultShim.unbox(res);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObj = ((app.json.JsonObject) value).s("reply");
                    if (jsonObj != null) {
                        String id = jsonObj.w("id", "0");
                        // The submitted text is the second argument for content, as in the other
                        // reply cases.
                        String content = jsonObj.w("content", text);
                        String time = jsonObj.w("time1", "");
                        String userId = jsonObj.w("user_id", "0");
                        String userName = jsonObj.w("user_name", "\u7528\u6237");
                        Integer token = com.bumptech.glide.c_2.T(jsonObj);
                        String avatar = "https://static.campus.example" + jsonObj.w("avatar", "");
                        String school = jsonObj.w("school", "");
                        User user = new User(userId, userName, avatar, school, token);
                        String atId = jsonObj.w("at_id", "0");
                        String pid = jsonObj.q(0, "pid") != 0 ? jsonObj.w("pid", "0") : nullValue;
                        String image = jsonObj.w("image", "");
                        String imageUrl = image.length() != 0
                                ? "https://static.campus.example/" + jsonObj.w("image", "") : emptyValue;
                        // width and height are autoboxed directly to Integer here, where cases 9
                        // and 11 call Integer.valueOf; the Comment receives boxed values either
                        // way.
                        Integer width = jsonObj.q(0, "width");
                        Integer height = jsonObj.q(0, "height");
                        Comment comment = new Comment(id, content, time, user, 0, 0, 0, atId, pid, imageUrl, width,
                                height);
                        // The Comment dispatch is posted before the success analytics event, and
                        // both run after the ReplyResultTask queued above.
                        controller.runOnUiThread(new DispatchRunnable(controller, 28, comment));
                        controller.runOnUiThread(new AnalyticsRunnable(5));
                    } else {
                        Log.e("CommentSubmit", "\u65e0\u6cd5\u627e\u5230 reply \u6570\u636e");
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25", error);
                    controller.runOnUiThread(new AnalyticsRunnable(6));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 18:
                // The detail loaders for the two dongtai screens and the topic screen live in
                // helpers. Each helper receives the raw obj and does its own cast.
                return loadDongtaiDetailP(obj);
            case 19:
                return postReplyT(obj);
            case 20:
                return loadDongtaiDetailT(obj);
            case 21:
                return loadHuatiDetail(obj);
            case 22: {
                kotlin.Result result = (kotlin.Result) obj;
                // Only a failure has a visible effect: the message is logged under the DeleteReply
                // tag, and an ActionRunnable carrying the ReplyMessage runs on the UI thread.
                Activity activity = (MessageController) receiver;
                ReplyMessage reply = (ReplyMessage) argument;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // A null message appears as the text null after the log prefix.
                    Log.e("DeleteReply", "\u5220\u9664\u5931\u8d25: " + error.getMessage());
                    activity.runOnUiThread(new ActionRunnable(activity, 6, reply));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity activity = (MessageController) receiver;
                MessageActionHandler handler = (MessageActionHandler) argument;
                // Forwards the result with the MessageActionHandler to the MessageController's UI
                // thread.
                activity.runOnUiThread(new BackgroundTask(result, activity, handler, 19));
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                kotlin.Pair[] params = new kotlin.Pair[3];
                // Here obj is the report content string, receiver the item id and argument the
                // controller; the three pairs become the request parameters in this order.
                String reportContent = (String) obj;
                String id = (String) receiver;
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) argument;
                params[0] = new kotlin.Pair("id", id);
                params[1] = new kotlin.Pair("complain_content", reportContent);
                // topic_id is sent as the boxed Integer 19, not as a string.
                Integer topicId = 19;
                params[2] = new kotlin.Pair("topic_id", topicId);
                // The parameter map goes to requestDefaults together with the controller and a
                // PeekReplyAction bound to it. The nulls and the trailing 20 are passed as they
                // are, and the call's return value is not used.
                ApiClient.requestDefaults("https://campus.example/lanvivik/complainnighttalkajax", MapsKt.mapOf(params), null,
                        controller, null, new PeekReplyAction(controller, 5), 20);
                return kotlin.Unit.INSTANCE;
            }
            case 25:
                return bindAppendReply(obj);
            case 26:
                return locateItemView(obj);
            case 27:
                return scrollToPosition(obj);
            case 28:
                return showLanvivikHuati(obj);
            default: {
                // Any caseIndex outside 0 to 28 arrives here. receiver is treated as an
                // InterestSelectionFragment and argument as the Dialog it was shown with, compared
                // by reference.
                kotlin.Result result = (kotlin.Result) obj;
                InterestSelectionFragment interestSelectionFragment = (InterestSelectionFragment) receiver;
                // Ignore results that arrive after the dialog was replaced or closed
                if (interestSelectionFragment.isAdded() && interestSelectionFragment.getDialog() != null
                        && interestSelectionFragment.getDialog() == (Dialog) argument
                        && !interestSelectionFragment.finished) {
                    // saving is cleared only when the guard passes. A stale result leaves the flag
                    // untouched and skips updateViews as well.
                    interestSelectionFragment.saving = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        // The success value is cast to List; a non-List success throws
                        // ClassCastException, which is not caught here.
                        List list = (List) value;
                        // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory
                        // preferences at once and writes to disk in the background without
                        // reporting errors.
                        SharedPreferences.Editor edit = interestSelectionFragment.requireContext()
                                .getSharedPreferences("interest-preview", 0).edit();
                        String accountId = interestSelectionFragment.accountId;
                        // The key is the fixed prefix plus accountId, so each account keeps its
                        // own preview set, and String.concat throws NullPointerException if
                        // accountId is null. toSet drops duplicates, so a list [a, b, a] is stored
                        // as {a, b}.
                        edit.putStringSet("interest.selection.preview.v1.".concat(accountId),
                                CollectionsKt.toSet((Iterable) list)).apply();
                        // dismissPreview runs only on success, after the save has been queued.
                        interestSelectionFragment.dismissPreview();
                    }
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        TextView textView = interestSelectionFragment.statusLabel;
                        String message = error.getMessage();
                        // The label shows the exception message, or a fixed fallback string when
                        // the message is null.
                        textView.setText(message == null
                                ? "\u5174\u8da3\u6682\u672a\u4fdd\u5b58\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                                : message);
                        // A catalog failure also reloads the catalog and passes the same message,
                        // which may be null.
                        if (error instanceof InterestCatalogException) {
                            interestSelectionFragment.loadCatalog(error.getMessage());
                        }
                    }
                    // updateViews runs after both the success and the failure path, once saving
                    // has been reset, so the views reflect the cleared flag.
                    interestSelectionFragment.updateViews();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Rebuilds controller.items and postData from a detail response and reports the outcome to
     * handler. It reports FALSE for a kotlin.Result.Failure result, a missing dongtai or param, or any exception,
     * and TRUE only after postData is set.
     */
    private final Object loadCourseDetailT(Object obj) {
        kotlin.Result res2 = (kotlin.Result) obj;
        // Here the receiver is a plain Function1 that receives the Boolean outcome, and the
        // argument is the CourseDetailTViewController whose items and postData are replaced.
        kotlin.jvm.functions.Function1 handler = (kotlin.jvm.functions.Function1) this.receiver;
        CourseDetailTViewController controller = (CourseDetailTViewController) this.argument;
        try {
            Object obj2 = d4.ResultShim.unbox(res2);
            app.json.JsonObject json = (app.json.JsonObject) (obj2 instanceof kotlin.Result.Failure ? null : obj2);
            if (json == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            // Cleared before parsing, as in case 10, so a later FALSE can leave a partly rebuilt
            // list behind.
            ArrayList items = controller.items;
            items.clear();
            app.json.JsonArray list1 = json.r("list1");
            if (list1 != null) {
                int size = list1.a.size();
                for (int i = 0; i < size; i++) {
                    app.json.JsonObject jsonObj = list1.i(i);
                    String id = jsonObj.w("id", "0");
                    String content = jsonObj.w("content", "");
                    String time = jsonObj.w("time1", "");
                    String userId = jsonObj.w("user_id", "0");
                    String userName = jsonObj.w("user_name", "\u7528\u6237");
                    Integer token = com.bumptech.glide.c_2.T(jsonObj);
                    String url = "https://static.campus.example" + jsonObj.w("avatar", "");
                    String school = jsonObj.w("school", "");
                    User user = new User(userId, userName, url, school, token);
                    int hide = jsonObj.q(0, "hide");
                    int likes = jsonObj.q(0, "likes");
                    int dzinfo = jsonObj.q(0, "dzinfo");
                    String atId = jsonObj.w("at_id", "0");
                    // Top-level pid is null when q yields 0, while sub comments below keep pid as
                    // a string.
                    String pid = jsonObj.q(0, "pid") == 0 ? null : jsonObj.w("pid", "0");
                    String image = jsonObj.w("image", "");
                    String host = image.length() == 0 ? ""
                            : "https://static.campus.example/" + jsonObj.w("image", "");
                    int width = jsonObj.q(0, "width");
                    int height = jsonObj.q(0, "height");
                    items.add(new Comment(id, content, time, user, likes, dzinfo, hide, atId, pid, host,
                            Integer.valueOf(width), Integer.valueOf(height)));
                    // 处理子评论
                    app.json.JsonArray subArray = jsonObj.r("sub");
                    if (subArray != null) {
                        int subSize = subArray.a.size();
                        for (int j = 0; j < subSize; j++) {
                            app.json.JsonObject subJsonObj = subArray.i(j);
                            subJsonObj.toString();
                            String subId = subJsonObj.w("id", "0");
                            String subContent = subJsonObj.w("content", "");
                            String subTime = subJsonObj.w("time1", "");
                            String subUserId = subJsonObj.w("user_id", "0");
                            String subUserName = subJsonObj.w("user_name", "\u7528\u6237");
                            Integer subUserToken = com.bumptech.glide.c_2.T(subJsonObj);
                            String subAvatar = "https://static.campus.example" + subJsonObj.w("avatar", "");
                            String subSchool = subJsonObj.w("school", "");
                            User subUser = new User(subUserId, subUserName, subAvatar, subSchool, subUserToken);
                            int subHide = subJsonObj.q(0, "hide");
                            int subLikes = subJsonObj.q(0, "likes");
                            int subDzInfo = subJsonObj.q(0, "dzinfo");
                            String subAtId = subJsonObj.w("at_id", "0");
                            // Sub comments keep pid as the string read even when it is zero,
                            // unlike the parent's null.
                            String subReplyTo = subJsonObj.w("pid", "0");
                            String subImage = subJsonObj.w("image", "");
                            String subImageUrl = subImage.length() == 0 ? ""
                                    : "https://static.campus.example/" + subJsonObj.w("image", "");
                            int subWidth = subJsonObj.q(0, "width");
                            int subHeight = subJsonObj.q(0, "height");
                            items.add(new Comment(subId, subContent, subTime, subUser, subLikes, subDzInfo, subHide,
                                    subAtId, subReplyTo, subImageUrl, Integer.valueOf(subWidth),
                                    Integer.valueOf(subHeight)));
                        }
                    }
                }
            }
            // 处理动态详情数据
            app.json.JsonObject cdp3 = json.s("dongtai");
            app.json.JsonObject element2 = json.s("param");
            // The test is inverted compared with case 10: when both objects exist, the map is
            // built and TRUE returned inside the block, and falling out of the block reports
            // FALSE.
            if (cdp3 != null && element2 != null) {
                cdp3.toString();
                element2.toString();
                cdp3.w("contentwithtags", "");
                app.json.JsonArray tagsArray = cdp3.r("tags");
                if (tagsArray != null) {
                    tagsArray.toString();
                }
                app.json.JsonArray photoArray = cdp3.r("photo");
                if (photoArray != null) {
                    photoArray.toString();
                }
                Map userMap = MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("id", cdp3.w("user_id", "0")),
                        new kotlin.Pair("name", cdp3.w("name", "")),
                        new kotlin.Pair("avatar", "https://static.campus.example" + cdp3.w("avatar", "")),
                        new kotlin.Pair("school", cdp3.w("school", ""))
                });
                String id = cdp3.w("id", "0");
                String title = cdp3.w("title", "");
                String oldContent = cdp3.w("content", "");
                Integer oldHide = cdp3.q(0, "hide");
                SpannableString content = AppUtils.parseRichText(controller, cdp3.w("content", ""));
                // postData gets seventeen keys, the same as case 10's detailData without photos;
                // this map has no photos or tags entry.
                Objects.toString(controller.postData = MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("id", id),
                        new kotlin.Pair("title", title),
                        new kotlin.Pair("oldcontent", oldContent),
                        new kotlin.Pair("oldhide", oldHide),
                        new kotlin.Pair("content", content),
                        new kotlin.Pair("user", userMap),
                        new kotlin.Pair("hide", cdp3.q(0, "hide")),
                        new kotlin.Pair("courseid", cdp3.q(0, "course_id")),
                        new kotlin.Pair("coursename", cdp3.w("coursename", "")),
                        new kotlin.Pair("time", cdp3.w("time", "")),
                        new kotlin.Pair("likes", cdp3.q(0, "likes")),
                        new kotlin.Pair("sc", cdp3.q(0, "sc")),
                        new kotlin.Pair("comments", cdp3.q(0, "replies")),
                        new kotlin.Pair("gzinfo", element2.q(0, "gzinfo")),
                        new kotlin.Pair("gzinfo1", element2.q(0, "gzinfo1")),
                        new kotlin.Pair("is_liked", cdp3.q(0, "ddzinfo")),
                        new kotlin.Pair("is_collected", cdp3.q(0, "scinfo"))
                }));
                // Returning here keeps the FALSE below from following a TRUE.
                handler.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            // Reached only when dongtai or param is missing.
            handler.invoke(Boolean.FALSE);
        } catch (Exception e) {
            // Exceptions are dropped and reported as FALSE, as in case 10.
            handler.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Loads DongtaiDetailPViewController's detail. It rebuilds controller.items from list1 and the
     * sub entries, then writes a sixteen-key postData map and reports TRUE. A failure result, a
     * missing dongtai or param, or any exception reports FALSE instead.
     */
    private final Object loadDongtaiDetailP(Object obj) {
        kotlin.Result res2 = (kotlin.Result) obj;
        // The receiver is the DongtaiDetailEventHandler that gets the Boolean outcome. The
        // argument is the controller whose items and postData are replaced.
        DongtaiDetailEventHandler handler = (DongtaiDetailEventHandler) this.receiver;
        DongtaiDetailPViewController controller = (DongtaiDetailPViewController) this.argument;
        try {
            Object obj2 = d4.ResultShim.unbox(res2);
            app.json.JsonObject json = (app.json.JsonObject) (obj2 instanceof kotlin.Result.Failure ? null : obj2);
            if (json == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            ArrayList items = controller.items;
            // Cleared before parsing; a later FALSE leaves whatever comments were added so far.
            items.clear();
            app.json.JsonArray list1 = json.r("list1");
            if (list1 != null) {
                int size = list1.a.size();
                for (int i = 0; i < size; i++) {
                    app.json.JsonObject jsonObj = list1.i(i);
                    jsonObj.toString();
                    String id = jsonObj.w("id", "0");
                    String content = jsonObj.w("content", "");
                    String time = jsonObj.w("time1", "");
                    String userId = jsonObj.w("user_id", "0");
                    String userName = jsonObj.w("user_name", "\u7528\u6237");
                    Integer token = com.bumptech.glide.c_2.T(jsonObj);
                    String url = "https://static.campus.example" + jsonObj.w("avatar", "");
                    String school = jsonObj.w("school", "");
                    User user = new User(userId, userName, url, school, token);
                    int likes = jsonObj.q(0, "likes");
                    int dzinfo = jsonObj.q(0, "dzinfo");
                    String atId = jsonObj.w("at_id", "0");
                    // pid is null for a zero value on top-level entries only, as in the course
                    // loaders.
                    String pid = jsonObj.q(0, "pid") == 0 ? null : jsonObj.w("pid", "0");
                    String image = jsonObj.w("image", "");
                    String host = image.length() == 0 ? ""
                            : "https://static.campus.example/" + jsonObj.w("image", "");
                    // width and height stay boxed Integers and go straight into the Comment.
                    Integer width = jsonObj.q(0, "width");
                    Integer height = jsonObj.q(0, "height");
                    // The hide slot is fixed at 0 for top-level and sub comments alike, whereas
                    // the course loaders read hide from each entry.
                    items.add(new Comment(id, content, time, user, likes, dzinfo, 0, atId, pid, host, width, height));
                    app.json.JsonArray subArray = jsonObj.r("sub");
                    if (subArray != null) {
                        // 处理子评论
                        int subSize = subArray.a.size();
                        for (int j = 0; j < subSize; j++) {
                            app.json.JsonObject subJsonObj = subArray.i(j);
                            subJsonObj.toString();
                            String subId = subJsonObj.w("id", "0");
                            String subContent = subJsonObj.w("content", "");
                            String subTime = subJsonObj.w("time1", "");
                            String subUserId = subJsonObj.w("user_id", "0");
                            String subUserName = subJsonObj.w("user_name", "\u7528\u6237");
                            Integer subUserToken = com.bumptech.glide.c_2.T(subJsonObj);
                            String subAvatar = "https://static.campus.example" + subJsonObj.w("avatar", "");
                            String subSchool = subJsonObj.w("school", "");
                            User subUser = new User(subUserId, subUserName, subAvatar, subSchool, subUserToken);
                            int subLikes = subJsonObj.q(0, "likes");
                            int subDzInfo = subJsonObj.q(0, "dzinfo");
                            String subAtId = subJsonObj.w("at_id", "0");
                            // Sub comments keep pid as the string read, never null.
                            String subReplyTo = subJsonObj.w("pid", "0");
                            String subImage = subJsonObj.w("image", "");
                            String subImageUrl = subImage.length() == 0 ? ""
                                    : "https://static.campus.example/" + subJsonObj.w("image", "");
                            Integer subWidth = subJsonObj.q(0, "width");
                            Integer subHeight = subJsonObj.q(0, "height");
                            items.add(new Comment(subId, subContent, subTime, subUser, subLikes, subDzInfo, 0,
                                    subAtId, subReplyTo, subImageUrl, subWidth, subHeight));
                        }
                    }
                }
            }
            app.json.JsonObject cdp3 = json.s("dongtai");
            app.json.JsonObject element2 = json.s("param");
            // FALSE when either block is absent, after items has already been rebuilt.
            if (cdp3 == null || element2 == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            cdp3.toString();
            element2.toString();
            // oldtags holds the contentwithtags string, stored next to the tags array text.
            String oldTags = cdp3.w("contentwithtags", "");
            app.json.JsonArray jsonArray = cdp3.r("tags");
            // photos and tags both default to the literal "[]", so the map holds a String for each
            // even when the arrays are absent or their toString is null.
            String photos = "[]";
            String tags;
            if (jsonArray == null || (tags = jsonArray.toString()) == null) {
                tags = "[]";
            }
            app.json.JsonArray photoArray = cdp3.r("photo");
            if (photoArray != null) {
                String photoJson = photoArray.toString();
                if (photoJson != null) {
                    photos = photoJson;
                }
            }
            Map userMap = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", cdp3.w("user_id", "0")),
                    new kotlin.Pair("name", cdp3.w("name", "")),
                    new kotlin.Pair("avatar", "https://static.campus.example" + cdp3.w("avatar", "")),
                    new kotlin.Pair("school", cdp3.w("school", ""))
            });
            String id = cdp3.w("id", "0");
            String title = cdp3.w("title", "");
            String oldContent = cdp3.w("content", "");
            SpannableString content = AppUtils.parseRichText(controller, cdp3.w("content", ""));
            // Sixteen keys. Compared with the course maps, this one adds oldtags, tags and photos
            // and leaves out hide, oldhide, courseid and coursename.
            Objects.toString(controller.postData = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", id),
                    new kotlin.Pair("title", title),
                    new kotlin.Pair("oldcontent", oldContent),
                    new kotlin.Pair("oldtags", oldTags),
                    new kotlin.Pair("content", content),
                    new kotlin.Pair("user", userMap),
                    new kotlin.Pair("tags", tags),
                    new kotlin.Pair("photos", photos),
                    new kotlin.Pair("time", cdp3.w("time", "")),
                    new kotlin.Pair("likes", cdp3.q(0, "likes")),
                    new kotlin.Pair("sc", cdp3.q(0, "sc")),
                    new kotlin.Pair("comments", cdp3.q(0, "replies")),
                    new kotlin.Pair("gzinfo", element2.q(0, "gzinfo")),
                    new kotlin.Pair("gzinfo1", element2.q(0, "gzinfo1")),
                    new kotlin.Pair("is_liked", cdp3.q(0, "ddzinfo")),
                    new kotlin.Pair("is_collected", cdp3.q(0, "scinfo"))
            }));
            handler.invoke(Boolean.TRUE);
        } catch (Exception e) {
            handler.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Handles the result of posting a reply on DongtaiDetailTViewController. It queues
     * DongtaiResultRunnable with the whole result first. For a success with a reply object, it
     * then builds a Comment and posts it along with a success analytics event. A failure is logged
     * with its throwable and posts the failure event.
     */
    private final Object postReplyT(Object obj) {
        kotlin.Result res = (kotlin.Result) obj;
        DongtaiDetailTViewController controller = (DongtaiDetailTViewController) this.receiver;
        String text = (String) this.argument;
        controller.runOnUiThread(new DongtaiResultRunnable(res, controller, 0));
        Object value = d4.ResultShim.unbox(res);
        if (!(value instanceof kotlin.Result.Failure)) {
            app.json.JsonObject jsonObj = ((app.json.JsonObject) value).s("reply");
            if (jsonObj != null) {
                String id = jsonObj.w("id", "0");
                // The submitted text, held as argument, is the second argument for content.
                String content = jsonObj.w("content", text);
                String time = jsonObj.w("time1", "");
                String userId = jsonObj.w("user_id", "0");
                String userName = jsonObj.w("user_name", "\u7528\u6237");
                Integer userTokenInfo = com.bumptech.glide.c_2.T(jsonObj);
                String url = "https://static.campus.example" + jsonObj.w("avatar", "");
                String school = jsonObj.w("school", "");
                User user2 = new User(userId, userName, url, school, userTokenInfo);
                String replyTo = jsonObj.w("at_id", "0");
                // pid becomes null when q(0, "pid") yields 0, matching the other reply cases.
                String pid = jsonObj.q(0, "pid") == 0 ? null : jsonObj.w("pid", "0");
                String replyImageAddr = jsonObj.w("image", "");
                String imgRef = replyImageAddr.length() == 0 ? ""
                        : "https://static.campus.example/" + jsonObj.w("image", "");
                Integer width = jsonObj.q(0, "width");
                Integer height = jsonObj.q(0, "height");
                // The new reply starts with 0 likes, 0 dzinfo and 0 hide. replyTo carries the
                // at_id value, and pid may be null.
                Comment reply2 = new Comment(id, content, time, user2, 0, 0, 0, replyTo, pid, imgRef, width, height);
                controller.runOnUiThread(new DispatchRunnable(controller, 29, reply2));
                controller.runOnUiThread(new AnalyticsRunnable(7));
            } else {
                // A success without a reply object is only logged; no Comment or analytics event
                // is posted.
                Log.e("CommentSubmit", "\u65e0\u6cd5\u627e\u5230 reply \u6570\u636e");
            }
        }
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error != null) {
            Log.e("CommentSubmit", "\u8bc4\u8bba\u53d1\u9001\u5931\u8d25", error);
            controller.runOnUiThread(new AnalyticsRunnable(8));
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Parses the same way as loadDongtaiDetailP for DongtaiDetailTViewController and reports
     * through a DongtaiDetailHandler. items and postData are replaced on the controller held as
     * argument.
     */
    private final Object loadDongtaiDetailT(Object obj) {
        kotlin.Result res9 = (kotlin.Result) obj;
        DongtaiDetailHandler handler = (DongtaiDetailHandler) this.receiver;
        DongtaiDetailTViewController controller = (DongtaiDetailTViewController) this.argument;
        try {
            Object obj2 = d4.ResultShim.unbox(res9);
            app.json.JsonObject jsonObj = (app.json.JsonObject) (obj2 instanceof kotlin.Result.Failure ? null : obj2);
            if (jsonObj == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            ArrayList items = controller.items;
            // Cleared before parsing, so a failure later in this method leaves a partly filled
            // list.
            items.clear();
            // 解析评论列表
            app.json.JsonArray list1 = jsonObj.r("list1");
            if (list1 != null) {
                int size = list1.a.size();
                for (int i = 0; i < size; i++) {
                    app.json.JsonObject jsonObj2 = list1.i(i);
                    jsonObj2.toString();
                    String id = jsonObj2.w("id", "0");
                    String content = jsonObj2.w("content", "");
                    String time1 = jsonObj2.w("time1", "");
                    String userId = jsonObj2.w("user_id", "0");
                    String userName = jsonObj2.w("user_name", "\u7528\u6237");
                    Integer userTokenInfo = com.bumptech.glide.c_2.T(jsonObj2);
                    String avatar = "https://static.campus.example" + jsonObj2.w("avatar", "");
                    String school = jsonObj2.w("school", "");
                    User user2 = new User(userId, userName, avatar, school, userTokenInfo);
                    int likes = jsonObj2.q(0, "likes");
                    int dzinfo = jsonObj2.q(0, "dzinfo");
                    String atId = jsonObj2.w("at_id", "0");
                    // 回复的评论id
                    String pid = jsonObj2.q(0, "pid") == 0 ? null : jsonObj2.w("pid", "0");
                    String image = jsonObj2.w("image", "");
                    String imgRef = image.length() == 0 ? ""
                            : "https://static.campus.example/" + jsonObj2.w("image", "");
                    Integer width = jsonObj2.q(0, "width");
                    Integer height = jsonObj2.q(0, "height");
                    items.add(new Comment(id, content, time1, user2, likes, dzinfo, 0, atId, pid, imgRef, width,
                            height));
                    app.json.JsonArray subArray = jsonObj2.r("sub");
                    if (subArray != null) {
                        int subSize = subArray.a.size();
                        for (int j = 0; j < subSize; j++) {
                            app.json.JsonObject subJsonObj = subArray.i(j);
                            subJsonObj.toString();
                            String subId = subJsonObj.w("id", "0");
                            String subContent = subJsonObj.w("content", "");
                            String subTime = subJsonObj.w("time1", "");
                            String subUserId = subJsonObj.w("user_id", "0");
                            String subUserName = subJsonObj.w("user_name", "\u7528\u6237");
                            Integer subUserToken = com.bumptech.glide.c_2.T(subJsonObj);
                            String subAvatar = "https://static.campus.example" + subJsonObj.w("avatar", "");
                            String subSchool = subJsonObj.w("school", "");
                            User subUser = new User(subUserId, subUserName, subAvatar, subSchool, subUserToken);
                            int subLikes = subJsonObj.q(0, "likes");
                            int subDzInfo = subJsonObj.q(0, "dzinfo");
                            String subAtId = subJsonObj.w("at_id", "0");
                            // Sub comments take pid as the string read, never null, unlike the
                            // parent's zero check.
                            String subReplyTo = subJsonObj.w("pid", "0");
                            String subImage = subJsonObj.w("image", "");
                            String subImageUrl = subImage.length() == 0 ? ""
                                    : "https://static.campus.example/" + subJsonObj.w("image", "");
                            Integer subWidth = subJsonObj.q(0, "width");
                            Integer subHeight = subJsonObj.q(0, "height");
                            items.add(new Comment(subId, subContent, subTime, subUser, subLikes, subDzInfo, 0,
                                    subAtId, subReplyTo, subImageUrl, subWidth, subHeight));
                        }
                    }
                }
            }
            // 解析动态数据
            app.json.JsonObject cdp3 = jsonObj.s("dongtai");
            app.json.JsonObject element2 = jsonObj.s("param");
            // FALSE when either block is absent, leaving the rebuilt items in place.
            if (cdp3 == null || element2 == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            cdp3.toString();
            element2.toString();
            String oldTags = cdp3.w("contentwithtags", "");
            app.json.JsonArray jsonArray = cdp3.r("tags");
            // 无数据情况下默认的json字符串
            String photos = "[]";
            String tags;
            if (jsonArray == null || (tags = jsonArray.toString()) == null) {
                tags = "[]";
            }
            app.json.JsonArray photoArray = cdp3.r("photo");
            if (photoArray != null) {
                String photoJson = photoArray.toString();
                if (photoJson != null) {
                    photos = photoJson;
                }
            }
            // 解析用户数据
            Map userMap = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", cdp3.w("user_id", "0")),
                    new kotlin.Pair("name", cdp3.w("name", "")),
                    new kotlin.Pair("avatar", "https://static.campus.example" + cdp3.w("avatar", "")),
                    new kotlin.Pair("school", cdp3.w("school", ""))
            });
            String id = cdp3.w("id", "0");
            String title = cdp3.w("title", "");
            String oldContent = cdp3.w("content", "");
            SpannableString content = AppUtils.parseRichText(controller, cdp3.w("content", ""));
            // The keys and their sources match the sixteen-key map of loadDongtaiDetailP.
            Objects.toString(controller.postData = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", id),
                    new kotlin.Pair("title", title),
                    new kotlin.Pair("oldcontent", oldContent),
                    new kotlin.Pair("oldtags", oldTags),
                    new kotlin.Pair("content", content),
                    new kotlin.Pair("user", userMap),
                    new kotlin.Pair("tags", tags),
                    new kotlin.Pair("photos", photos),
                    // 动态发布时间
                    new kotlin.Pair("time", cdp3.w("time", "")),
                    // 动态点赞数
                    new kotlin.Pair("likes", cdp3.q(0, "likes")),
                    // 动态收藏数
                    new kotlin.Pair("sc", cdp3.q(0, "sc")),
                    // 动态评论数
                    new kotlin.Pair("comments", cdp3.q(0, "replies")),
                    new kotlin.Pair("gzinfo", element2.q(0, "gzinfo")),
                    new kotlin.Pair("gzinfo1", element2.q(0, "gzinfo1")),
                    // 是否点赞
                    new kotlin.Pair("is_liked", cdp3.q(0, "ddzinfo")),
                    // 是否收藏
                    new kotlin.Pair("is_collected", cdp3.q(0, "scinfo"))
            }));
            handler.invoke(Boolean.TRUE);
        } catch (Exception e) {
            // Exceptions are dropped and reported as FALSE.
            handler.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Loads HuatiDetailTViewController's detail. Comments are parsed as in the course loaders,
     * with hide read from each entry. postData becomes a nine-key map without photos, likes, sc,
     * gzinfo, gzinfo1, is_liked or is_collected.
     */
    private final Object loadHuatiDetail(Object obj) {
        kotlin.Result item = (kotlin.Result) obj;
        // The receiver is the DetailCallbacks handler for the Boolean outcome, and the argument is
        // the controller.
        DetailCallbacks handler = (DetailCallbacks) this.receiver;
        HuatiDetailTViewController controller = (HuatiDetailTViewController) this.argument;
        try {
            Object obj2Nature = d4.ResultShim.unbox(item);
            app.json.JsonObject json = (app.json.JsonObject) (obj2Nature instanceof kotlin.Result.Failure ? null : obj2Nature);
            if (json == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            ArrayList items = controller.items;
            // Cleared before parsing, like the other loaders.
            items.clear();
            // 解析评论列表
            app.json.JsonArray list1 = json.r("list1");
            if (list1 != null) {
                int size = list1.a.size();
                for (int i = 0; i < size; i++) {
                    app.json.JsonObject jsonObj = list1.i(i);
                    jsonObj.toString();
                    String id = jsonObj.w("id", "0");
                    String content = jsonObj.w("content", "");
                    String time = jsonObj.w("time1", "");
                    String userId = jsonObj.w("user_id", "0");
                    String userName = jsonObj.w("user_name", "\u7528\u6237");
                    Integer num = com.bumptech.glide.c_2.T(jsonObj);
                    String avatar = "https://static.campus.example" + jsonObj.w("avatar", "");
                    String school = jsonObj.w("school", "");
                    User user = new User(userId, userName, avatar, school, num);
                    // hide is read from each entry here, unlike the dongtai loaders, which fix it
                    // at 0.
                    int hide = jsonObj.q(0, "hide");
                    int likes = jsonObj.q(0, "likes");
                    int dzinfo = jsonObj.q(0, "dzinfo");
                    String atId = jsonObj.w("at_id", "0");
                    // Only top-level entries turn a zero pid into null.
                    String pid = jsonObj.q(0, "pid") == 0 ? null : jsonObj.w("pid", "0");
                    String image = jsonObj.w("image", "");
                    String imageUrl = image.length() == 0 ? ""
                            : "https://static.campus.example/" + jsonObj.w("image", "");
                    int width = jsonObj.q(0, "width");
                    int height = jsonObj.q(0, "height");
                    items.add(new Comment(id, content, time, user, likes, dzinfo, hide, atId, pid, imageUrl,
                            Integer.valueOf(width), Integer.valueOf(height)));
                    app.json.JsonArray jsonArray = jsonObj.r("sub");
                    if (jsonArray != null) {
                        int subSize = jsonArray.a.size();
                        for (int j = 0; j < subSize; j++) {
                            app.json.JsonObject subJsonObj = jsonArray.i(j);
                            subJsonObj.toString();
                            String subId = subJsonObj.w("id", "0");
                            String subContent = subJsonObj.w("content", "");
                            String subTime = subJsonObj.w("time1", "");
                            String subUserId = subJsonObj.w("user_id", "0");
                            String subUserName = subJsonObj.w("user_name", "\u7528\u6237");
                            Integer subUserToken = com.bumptech.glide.c_2.T(subJsonObj);
                            String subAvatar = "https://static.campus.example" + subJsonObj.w("avatar", "");
                            String subSchool = subJsonObj.w("school", "");
                            User subUser = new User(subUserId, subUserName, subAvatar, subSchool, subUserToken);
                            int subHide = subJsonObj.q(0, "hide");
                            int subLikes = subJsonObj.q(0, "likes");
                            int subDzInfo = subJsonObj.q(0, "dzinfo");
                            String subAtId = subJsonObj.w("at_id", "0");
                            // Sub comments keep pid as a string, never null.
                            String subReplyTo = subJsonObj.w("pid", "0");
                            String subImage = subJsonObj.w("image", "");
                            String subImageUrl = subImage.length() == 0 ? ""
                                    : "https://static.campus.example/" + subJsonObj.w("image", "");
                            int subWidth = subJsonObj.q(0, "width");
                            int subHeight = subJsonObj.q(0, "height");
                            items.add(new Comment(subId, subContent, subTime, subUser, subLikes, subDzInfo, subHide,
                                    subAtId, subReplyTo, subImageUrl, Integer.valueOf(subWidth),
                                    Integer.valueOf(subHeight)));
                        }
                    }
                }
            }
            // 解析动态数据
            app.json.JsonObject dongtai = json.s("dongtai");
            app.json.JsonObject param = json.s("param");
            // param must be present even though none of its fields go into postData here; without
            // it the load reports FALSE.
            if (dongtai == null || param == null) {
                handler.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            dongtai.toString();
            param.toString();
            String oldTags = dongtai.w("contentwithtags", "");
            app.json.JsonArray jsonArray1 = dongtai.r("tags");
            String tags;
            // tags falls back to the literal "[]" when the array is missing or its toString is
            // null.
            if (jsonArray1 == null || (tags = jsonArray1.toString()) == null) {
                tags = "[]";
            }
            // 解析用户数据
            Map userMap = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", dongtai.w("user_id", "0")),
                    new kotlin.Pair("name", dongtai.w("name", "")),
                    new kotlin.Pair("avatar", "https://static.campus.example" + dongtai.w("avatar", "")),
                    new kotlin.Pair("school", dongtai.w("school", ""))
            });
            String id = dongtai.w("id", "0");
            String title = dongtai.w("title", "");
            String oldContent = dongtai.w("content", "");
            SpannableString content = AppUtils.parseRichText(controller, dongtai.w("content", ""));
            String time = dongtai.w("time", "");
            // comments is read from the replies key before the map is built, like time.
            Integer comments = dongtai.q(0, "replies");
            // postData gets nine keys: id, title, oldcontent, oldtags, content, user, tags, time
            // and comments.
            Objects.toString(controller.postData = MapsKt.mapOf(new kotlin.Pair[]{
                    new kotlin.Pair("id", id),
                    new kotlin.Pair("title", title),
                    new kotlin.Pair("oldcontent", oldContent),
                    new kotlin.Pair("oldtags", oldTags),
                    new kotlin.Pair("content", content),
                    new kotlin.Pair("user", userMap),
                    new kotlin.Pair("tags", tags),
                    new kotlin.Pair("time", time),
                    new kotlin.Pair("comments", comments)
            }));
            handler.invoke(Boolean.TRUE);
        } catch (Exception temp) {
            // Exceptions are dropped and reported as FALSE.
            handler.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Stores the Function1 passed as obj as the controller's messageChangeListener and the bound
     * argument as its replyTarget; each call overwrites both fields. If the argument is not a
     * LanvivikItem, the second assignment throws ClassCastException after the listener has already
     * been set.
     */
    private final Object bindAppendReply(Object obj) {
        kotlin.jvm.functions.Function1 appendReply = (kotlin.jvm.functions.Function1) obj;
        MessageReplyPeekViewController mrpvc = (MessageReplyPeekViewController) this.receiver;
        Object replyTarget = this.argument;
        mrpvc.messageChangeListener = appendReply;
        mrpvc.replyTarget = (LanvivikItem) replyTarget;
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Looks up the descendant whose id is obj inside the receiver view. It hands that view, with
     * the bound Rect, to visibleIntersection and passes the result straight back to the caller of
     * invoke.
     */
    private final Object locateItemView(Object obj) {
        int element = (Integer) obj;
        View locationView = (View) this.receiver;
        Rect recyclerRect = (Rect) this.argument;
        // findViewById returns null when no descendant has that id, and the null is passed on as
        // it is.
        return LanvivikMessageAdapter.visibleIntersection(locationView.findViewById(element), recyclerRect);
    }

    /**
     * obj is the image index within the LanvivikItem passed as argument, and the adapter opens
     * the viewer at that index.
     */
    private final Object scrollToPosition(Object obj) {
        int position = (Integer) obj;
        LanvivikMessageAdapter adapter = (LanvivikMessageAdapter) this.receiver;
        // openImageViewer is called in its static form with the adapter as the first argument,
        // followed by the bound LanvivikItem and the index.
        LanvivikMessageAdapter.openImageViewer(adapter, (LanvivikItem) this.argument, position);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Forwards the result with the bound HuatiItem to the LanvivikHuatiViewController's UI thread
     * inside a BackgroundTask. The result is not inspected here.
     */
    private final Object showLanvivikHuati(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        Activity nightVC = (LanvivikHuatiViewController) this.receiver;
        HuatiItem huatiItemRef = (HuatiItem) this.argument;
        nightVC.runOnUiThread(new BackgroundTask(result, nightVC, huatiItemRef, 22));
        return kotlin.Unit.INSTANCE;
    }
}

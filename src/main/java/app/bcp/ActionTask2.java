/*
 * Runnable that runs one of eighteen UI callbacks, picked by an integer kind: cases 0 to 16 and a
 * default for any other value. Four untyped slots (target, extra, payload, extra2) hold the
 * inputs, and each branch casts them to the types it needs, so the constructor and argument order
 * used must match the kind. Cases 1 to 5 merge an edited comment back into a detail screen's list.
 * Other branches handle image covers, message and report results, campus read markers, grade
 * broadcasts and session checks. The last three gate popups on activity state and user id, then
 * pass a Boolean to a callback.
 */
package app.bcp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;

import app.campus.AppUtils;
import app.campus.CampusActivityCard;
import app.campus.CampusActivityStore;
import app.campus.ClaimItem;
import app.campus.ClaimStatus;
import app.campus.DialogDismissListener2;
import app.campus.DialogNoticeManager;
import app.campus.InviteActivityInfo;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.PopupData;
import app.campus.RedPacketDialogs;
import app.campus.RewardBindClickListener;
import app.campus.TimingTrace;
import app.campus.HttpUploadCallback;
import com.lordetor.qlb.pages.Models.Comment;
import app.comment.actions.DongtaiCommentAdapter;
import app.comment.actions.DongtaiTCommentAdapter;
import app.comment.ui.ReportView;
import app.comments.CommentAdapter;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.dongtai.detail.CommentListAdapter;
import app.json.JsonObject;
import app.lanvivik.TopicCardViewHolder;
import app.lanvivik.LanvivikActionCallback2;
import app.lanvivik.LanvivikActionCallback3;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ItemInsertAdapter;
import kotlin.Result.Failure;
import kotlin.Result;
import app.session.LoginState;
import app.state.AppState;
import app.util.HashUtils;
import app.voucher.VoucherRequests;
import invite.ui.CampusInviteController;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Runnable that performs one of several UI callbacks, selected by {@link #kind}.
 */
public final class ActionTask2 implements Runnable {
    /**
     * Branch selector read once in run(); values 0 to 16 have their own case and every other
     * value, including negatives, falls to the reward-claim alert in the default branch.
     */
    public final int kind;
    /**
     * Third argument of the general constructor; depending on kind it is read as a boxed result, a
     * Throwable, a ReportView, a card collection, a Result, a Function1, a user id or a
     * ClaimStatus.
     */
    public final Object payload;
    /**
     * First argument of every constructor; usually the controller or activity the branch acts on,
     * but a String owner or user id in case 12 and the default branch, a JsonObject in case 10 and
     * a LoginState in case 14.
     */
    public final Object target;
    /**
     * Second argument; holds the edited Comment in cases 1 to 5, the requested URL in case 6, and
     * the Activity or Context in several of the later branches.
     */
    public final Object extra;
    /**
     * Fourth argument; holds the pre-edit Comment in cases 1 to 5 and the callback in several
     * later branches, and it may be null where the branch checks for that, as with the view hidden
     * in cases 10 and 11.
     */
    public final Object extra2;

    /**
     * The slots are filled in the order target, extra, payload, extra2, which is not the order of
     * the fields, so the third argument always lands in payload.
     */
    public ActionTask2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
        this.payload = obj3;
        this.extra2 = obj4;
    }

    /**
     * Typed variant of the general constructor: the Result goes to payload and the activity to
     * target, with the two loose objects in extra and extra2.
     */
    public ActionTask2(Result result, AppCompatActivity appCompatActivity, Object obj, Object obj2, int i) {
        this.kind = i;
        this.payload = result;
        this.target = appCompatActivity;
        this.extra = obj;
        this.extra2 = obj2;
    }

    @Override
    public final void run() {
        // Each case reads only the slots it needs and returns straight away, so no two branches
        // ever run for one task.
        switch (this.kind) {
            case 0: {
                int defaultFlag = BcptalkController.DEFAULT_FLAG;
                HttpUploadCallback webSocketClient = (HttpUploadCallback) this.target;
                BcptalkController bcptalkController = (BcptalkController) this.extra;
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.extra2;
                // The upload callback is detached from its parent first; then the unboxed payload
                // and the map from extra2 are handed to the controller's handleResult.
                webSocketClient.removeFromParent();
                bcptalkController.handleResult(d4.ResultShim.unbox(this.payload), linkedHashMap);
                return;
            }
            case 1: {
                int zero = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController = (CourseDetailPViewController) this.target;
                Comment comment = (Comment) this.extra;
                Comment original = (Comment) this.extra2;
                // The payload is unboxed and then tested for a Failure instance; only a
                // non-failure value goes into the list update below.
                Object value = d4.ResultShim.unbox(this.payload);
                boolean failed = value instanceof Failure;
                MessageType info = MessageType.INFO;
                if (!failed) {
                    // The successful value must be a JSON object; the string itself is not used.
                    Objects.toString((JsonObject) value);
                    List comments = courseDetailPViewController.comments;
                    int index = 0;
                    Iterator iterator = comments.iterator();
                    // Linear search for the first comment whose id equals the pre-edit comment's
                    // id; Objects.equals lets two null ids match. For example, with ids [5, 7] and
                    // an original id of 7 the loop stops with index 1, and with no match index
                    // becomes -1.
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects.equals(((Comment) iterator.next()).id, original.id)) {
                            break;
                        }
                        index++;
                    }
                    // When no comment matches, nothing is replaced, the input view stays open and
                    // no success toast appears.
                    if (index != -1) {
                        // set keeps the comment at its position in the list, so the edited comment
                        // replaces the old object without reordering anything.
                        comments.set(index, comment);
                        RecyclerView recyclerView = courseDetailPViewController.commentList;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The list is pushed back with the detail data only when the adapter is a
                        // DongtaiCommentAdapter; with any other adapter the backing list changes
                        // but setData is not called.
                        DongtaiCommentAdapter dongtaiCommentAdapter = adapter instanceof DongtaiCommentAdapter ? (DongtaiCommentAdapter) adapter : null;
                        if (dongtaiCommentAdapter != null) {
                            dongtaiCommentAdapter.setData((Map) courseDetailPViewController.detailData, comments);
                        }
                        // The input box is reset before it is hidden, so reopening it does not
                        // show the text that was just submitted.
                        courseDetailPViewController.commentInputView.reset();
                        courseDetailPViewController.commentInputView.hide();
                        AppUtils.showToast(courseDetailPViewController, "修改成功", 700L, info);
                    }
                }
                // This check runs after the success block on every path; when exceptionOrNull
                // yields a throwable, it is logged under the EditComment tag and its message is
                // added to the failure toast.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditComment", "Error: " + error.getMessage(), error);
                    AppUtils.showToast(courseDetailPViewController, "修改失败：" + error.getMessage(), 700L, info);
                }
                return;
            }
            case 2: {
                // Same edit-merge flow as case 1, but on the items list of
                // CourseDetailTViewController, refreshed through DongtaiTCommentAdapter.setData
                // with the post data.
                int zero = CourseDetailTViewController.zero;
                CourseDetailTViewController courseDetailTViewController = (CourseDetailTViewController) this.target;
                Comment comment = (Comment) this.extra;
                Comment original = (Comment) this.extra2;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean failed = value instanceof Failure;
                MessageType info = MessageType.INFO;
                if (!failed) {
                    // The successful value must be a JSON object; the string itself is not used.
                    Objects.toString((JsonObject) value);
                    ArrayList items = courseDetailTViewController.items;
                    int index = 0;
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        // Matching is by the id of the comment as it was before the edit, because
                        // the edited comment in extra may carry changed fields.
                        if (Objects.equals(((Comment) iterator.next()).id, original.id)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        items.set(index, comment);
                        RecyclerView recyclerView = courseDetailTViewController.recyclerView;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        DongtaiTCommentAdapter dongtaiTCommentAdapter = adapter instanceof DongtaiTCommentAdapter ? (DongtaiTCommentAdapter) adapter : null;
                        if (dongtaiTCommentAdapter != null) {
                            // The post data map and the mutated list go to the adapter together;
                            // the list is skipped when the adapter is of another type.
                            dongtaiTCommentAdapter.setData((Map) courseDetailTViewController.postData, items);
                        }
                        courseDetailTViewController.commentInputView.reset();
                        courseDetailTViewController.commentInputView.hide();
                        AppUtils.showToast(courseDetailTViewController, "修改成功", 700L, info);
                    }
                }
                // Failures are reported only through exceptionOrNull, with the same log tag and
                // toast text as the other edit cases.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditComment", "Error: " + error.getMessage(), error);
                    AppUtils.showToast(courseDetailTViewController, "修改失败：" + error.getMessage(), 700L, info);
                }
                return;
            }
            case 3: {
                // Same edit-merge flow on DongtaiDetailPViewController, except that the adapter is
                // a CommentListAdapter refreshed through updateData.
                int noFlag = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController dongtaiDetailPViewController = (DongtaiDetailPViewController) this.target;
                Comment comment = (Comment) this.extra;
                Comment original = (Comment) this.extra2;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean failed = value instanceof Failure;
                MessageType info = MessageType.INFO;
                if (!failed) {
                    // The successful value must be a JSON object; the string itself is not used.
                    Objects.toString((JsonObject) value);
                    ArrayList items = dongtaiDetailPViewController.items;
                    int index = 0;
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects.equals(((Comment) iterator.next()).id, original.id)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        items.set(index, comment);
                        RecyclerView recyclerView = dongtaiDetailPViewController.commentList;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // Only a CommentListAdapter receives the updated list; the Dongtai P
                        // screen uses updateData rather than setData.
                        CommentListAdapter commentListAdapter = adapter instanceof CommentListAdapter ? (CommentListAdapter) adapter : null;
                        if (commentListAdapter != null) {
                            commentListAdapter.updateData((Map) dongtaiDetailPViewController.postData, items);
                        }
                        dongtaiDetailPViewController.commentInputView.reset();
                        dongtaiDetailPViewController.commentInputView.hide();
                        AppUtils.showToast(dongtaiDetailPViewController, "修改成功", 700L, info);
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditComment", "Error: " + error.getMessage(), error);
                    AppUtils.showToast(dongtaiDetailPViewController, "修改失败：" + error.getMessage(), 700L, info);
                }
                return;
            }
            case 4: {
                // Same edit-merge flow on DongtaiDetailTViewController, with the list refreshed
                // through CommentAdapter.updateData.
                int noFlag = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController dongtaiDetailTViewController = (DongtaiDetailTViewController) this.target;
                Comment comment = (Comment) this.extra;
                Comment original = (Comment) this.extra2;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean failed = value instanceof Failure;
                MessageType info = MessageType.INFO;
                if (!failed) {
                    // The successful value must be a JSON object; the string itself is not used.
                    Objects.toString((JsonObject) value);
                    ArrayList items = dongtaiDetailTViewController.items;
                    int index = 0;
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects.equals(((Comment) iterator.next()).id, original.id)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        items.set(index, comment);
                        RecyclerView recyclerView = dongtaiDetailTViewController.commentList;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The adapter check uses the app.comments CommentAdapter imported at the
                        // top, which differs from the adapter class of the same simple name used
                        // in case 5.
                        CommentAdapter commentAdapter = adapter instanceof CommentAdapter ? (CommentAdapter) adapter : null;
                        if (commentAdapter != null) {
                            commentAdapter.updateData((Map) dongtaiDetailTViewController.postData, items);
                        }
                        dongtaiDetailTViewController.commentInputView.reset();
                        dongtaiDetailTViewController.commentInputView.hide();
                        AppUtils.showToast(dongtaiDetailTViewController, "修改成功", 700L, info);
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditComment", "Error: " + error.getMessage(), error);
                    AppUtils.showToast(dongtaiDetailTViewController, "修改失败：" + error.getMessage(), 700L, info);
                }
                return;
            }
            case 5: {
                // Same edit-merge flow on HuatiDetailTViewController; its adapter type is written
                // out in full because another CommentAdapter is already imported.
                int noFlag = HuatiDetailTViewController.NO_FLAG;
                HuatiDetailTViewController huatiDetailTViewController = (HuatiDetailTViewController) this.target;
                Comment comment = (Comment) this.extra;
                Comment original = (Comment) this.extra2;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean failed = value instanceof Failure;
                MessageType info = MessageType.INFO;
                if (!failed) {
                    // The successful value must be a JSON object; the string itself is not used.
                    Objects.toString((JsonObject) value);
                    ArrayList items = huatiDetailTViewController.items;
                    int index = 0;
                    Iterator iterator = items.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Objects.equals(((Comment) iterator.next()).id, original.id)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        items.set(index, comment);
                        RecyclerView recyclerView = huatiDetailTViewController.recyclerView;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // The fully qualified app.callbacks2.CommentAdapter avoids the clash with
                        // the imported app.comments.CommentAdapter.
                        app.callbacks2.CommentAdapter huatiCommentAdapter = adapter instanceof app.callbacks2.CommentAdapter ? (app.callbacks2.CommentAdapter) adapter : null;
                        if (huatiCommentAdapter != null) {
                            huatiCommentAdapter.setData((Map) huatiDetailTViewController.postData, items);
                        }
                        huatiDetailTViewController.commentInputView.reset();
                        huatiDetailTViewController.commentInputView.hide();
                        AppUtils.showToast(huatiDetailTViewController, "修改成功", 700L, info);
                    }
                }
                // As in the other edit cases, a throwable from exceptionOrNull is logged and shown
                // as a failure toast.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("EditComment", "Error: " + error.getMessage(), error);
                    AppUtils.showToast(huatiDetailTViewController, "修改失败：" + error.getMessage(), 700L, info);
                }
                return;
            }
            case 6: {
                // Image-loaded callback: extra holds the URL that was requested and extra2 holds
                // the loaded Drawable.
                RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) this.target;
                String requestedUrl = (String) this.extra;
                TopicCardViewHolder coverViewHolder = (TopicCardViewHolder) itemViewHolder;
                // Only apply the image if the holder still shows the requested URL.
                if (Objects.equals(coverViewHolder.text, requestedUrl)) {
                    // The aspect ratio comes from the drawable; when computeAspectRatio returns
                    // null, the cover height is left unchanged but the cover is still shown.
                    Number number = ItemInsertAdapter.computeAspectRatio((Drawable) this.extra2);
                    if (number != null) {
                        ItemInsertAdapter.applyCoverHeight(coverViewHolder, number.floatValue());
                    }
                    ImageView imageView = coverViewHolder.cover;
                    // 0 is View.VISIBLE; the cover is made visible and activated before the top
                    // margin is recomputed, so the margin reflects the shown cover.
                    imageView.setVisibility(0);
                    imageView.setActivated(true);
                    coverViewHolder.updateTopMargin();
                }
                return;
            }
            case 7: {
                // Network-failure path of a message load on the Lanvivik screen: target is the
                // controller, extra a timing trace, payload the Throwable and extra2 the
                // completion callback.
                int iconTintColor = LanvivikViewController.iconTintColor;
                LanvivikViewController controller = (LanvivikViewController) this.target;
                TimingTrace parseTrace = (TimingTrace) this.extra;
                Throwable error = (Throwable) this.payload;
                Function1 callback = (Function1) this.extra2;
                // forceRefresh is set before anything else, so it is set even if a later step
                // throws.
                controller.forceRefresh = true;
                // The trace entry embeds the error message; for example a message of "timeout"
                // records "netError=timeout", and a null message records "netError=null".
                parseTrace.mark("netError=" + error.getMessage());
                AppUtils.showToast(controller, "获取消息失败, 请检查网络", 700L, MessageType.INFO);
                // The completion callback always receives false on this path, after the toast.
                callback.invoke(Boolean.FALSE);
                return;
            }
            case 8: {
                int iconTintColor = LanvivikViewController.iconTintColor;
                LanvivikViewController controller = (LanvivikViewController) this.target;
                String targetId = (String) this.extra;
                // Result of an action on a message: a non-failure JSON value with alert above zero
                // shows the server's msg (or the fallback) and leaves the list untouched.
                Object value = d4.ResultShim.unbox(this.payload);
                if (!(value instanceof Failure)) {
                    JsonObject jsonObject = (JsonObject) value;
                    // alert is read with optInt, so a missing or non-numeric field ends up on the
                    // removal path unless optInt yields a positive value.
                    if (jsonObject.optInt(0, "alert") > 0) {
                        String message = jsonObject.optString("msg", "操作失败");
                        AppUtils.showToast(controller, message, 700L, MessageType.INFO);
                    } else {
                        // On success the feed source is told the target id first, then the item in
                        // extra2 is removed everywhere and currentMessage is cleared; a null
                        // feedSource only skips the notification.
                        Function1 feedSource = controller.feedSource;
                        if (feedSource != null) {
                            feedSource.invoke(targetId);
                        }
                        controller.removeMessageEverywhere((LanvivikItem) this.extra2, targetId);
                        controller.currentMessage = null;
                    }
                }
                // A failure shows a generic error toast with MessageType.ERROR, unlike the INFO
                // toasts used elsewhere.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    AppUtils.showToast(controller, "操作失败", 700L, MessageType.ERROR);
                }
                return;
            }
            case 9: {
                ((LanvivikViewController) this.target).forceRefresh = true;
                // For example, an exception message of "bad json" produces the trace label
                // "parseError=bad json".
                String label = "parseError=" + ((Exception) this.payload).getMessage();
                ((TimingTrace) this.extra).mark(label);
                Boolean handled = Boolean.FALSE;
                ((Function1) this.extra2).invoke(handled);
                return;
            }
            case 10: {
                // Report-success path: target is the response JSON, extra the profile controller,
                // payload the ReportView and extra2 an optional view to hide.
                int initialValue = ProfileViewController.initialValue;
                JsonObject response = (JsonObject) this.target;
                ProfileViewController profileViewController = (ProfileViewController) this.extra;
                ReportView reportView = (ReportView) this.payload;
                Object msg = response.get("msg");
                // Only a String msg is shown; a missing or non-string value falls back to the
                // default success text.
                String message = msg instanceof String ? (String) msg : null;
                AppUtils.showToast(profileViewController, message == null ? "举报成功" : message, 700L, MessageType.INFO);
                ViewGroup viewGroup = profileViewController.rootLayout;
                // The report overlay is removed from the root layout whatever the msg value; 8
                // below is View.GONE, and a null extra2 skips the hiding.
                viewGroup.removeView(reportView);
                View view = (View) this.extra2;
                if (view != null) {
                    view.setVisibility(8);
                }
                return;
            }
            case 11: {
                // Report-failure path; it mirrors case 10 but takes the Throwable from extra and
                // puts its message in the toast.
                int initialValue = ProfileViewController.initialValue;
                ProfileViewController profileViewController = (ProfileViewController) this.target;
                Throwable error = (Throwable) this.extra;
                ReportView reportView = (ReportView) this.payload;
                AppUtils.showToast(profileViewController, "举报失败：" + error.getMessage(), 700L, MessageType.INFO);
                ViewGroup viewGroup = profileViewController.rootLayout;
                // The overlay is removed and the extra view hidden on failure as well, so the
                // report UI closes either way.
                viewGroup.removeView(reportView);
                View view = (View) this.extra2;
                if (view != null) {
                    view.setVisibility(8);
                }
                return;
            }
            case 12: {
                // Marks campus activity cards as read for owner, the user id captured when the
                // task was made; payload is an Iterable of CampusActivityCard and extra2 an
                // optional focused key.
                String owner = (String) this.target;
                CampusInviteController campusInviteController = (CampusInviteController) this.extra;
                Object cards = this.payload;
                String focusedKey = (String) this.extra2;
                // Nothing is written unless owner still equals both the controller's session key
                // and the signed-in user id, so a result for an earlier account is discarded.
                if (owner.equals(campusInviteController.sessionKey) && owner.equals(AppUtils.getUserId(campusInviteController.activity))) {
                    View contentScroll = campusInviteController.contentScroll;
                    if (contentScroll.isShown()) {
                        View focusedScroll = campusInviteController.contentScroll;
                        // The scroll view must be shown and have window focus and the activity
                        // must be at least RESUMED, so cards are only marked read while the screen
                        // is actually in front of the user.
                        if (focusedScroll.hasWindowFocus() && campusInviteController.activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                            String cachedUserKey = CampusActivityStore.cachedUserKey;
                            Context context = campusInviteController.activity;
                            // A second check requires the store's cached user key to equal owner
                            // too, keeping preferences and pending keys for a single user.
                            if (owner.equals(AppUtils.getUserId(context)) && Objects.equals(CampusActivityStore.cachedUserKey, owner)) {
                                // Mode 0 is Context.MODE_PRIVATE; the editor is opened once and
                                // all keys are applied in one batch.
                                SharedPreferences.Editor editor = context.getSharedPreferences("campus_activity_read", 0).edit();
                                Iterable iterable = (Iterable) cards;
                                ArrayList readKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                for (CampusActivityCard campusActivityCard : (Iterable<CampusActivityCard>) iterable) {
                                    readKeys.add(campusActivityCard.readKey);
                                }
                                // Blank read keys are dropped and the set removes duplicates, so
                                // each key is handled once.
                                ArrayList nonBlankKeys = new ArrayList<>();
                                for (Object readKey : readKeys) {
                                    if (!StringsKt.isBlank((String) readKey)) {
                                        nonBlankKeys.add(readKey);
                                    }
                                }
                                Set set = CollectionsKt.toMutableSet(nonBlankKeys);
                                // The focused key is added only when it is in activitySetBackup,
                                // so it always goes to the pending set below and never to
                                // preferences.
                                if (focusedKey != null && CampusActivityStore.activitySetBackup.contains(focusedKey)) {
                                    set.add(focusedKey);
                                }
                                // Worked example: for owner "u1", keys "a", " ", "a", "b" and
                                // backup containing "b", the set is {a, b}; "u1_a" is stored as
                                // true and "u1|b" is added to the pending keys.
                                for (String key : (Set<String>) set) {
                                    if (CampusActivityStore.activitySetBackup.contains(key)) {
                                        Set pendingKeys = CampusActivityStore.refreshCallbacks;
                                        // The pending-key set is shared static state, so additions
                                        // lock on the set itself.
                                        synchronized (pendingKeys) {
                                            pendingKeys.add(owner + '|' + key);
                                        }
                                    } else {
                                        editor.putBoolean(owner + '_' + key, true);
                                    }
                                }
                                // apply() writes the preferences asynchronously; the store's
                                // callbacks are then notified whether or not anything was written.
                                editor.apply();
                                CampusActivityStore.notifyCallbacks();
                            }
                        }
                    }
                }
                return;
            }
            case 13: {
                // Grade-change completion: target is the full grade string, extra the short grade
                // and extra2 the controller that gets finished.
                Result result = (Result) this.payload;
                int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
                String selectedGrade = (String) this.target;
                String shortGrade = (String) this.extra;
                SelectGradeViewController controller = (SelectGradeViewController) this.extra2;
                try {
                    // The broadcast carries the short grade as user_grade, the full one as
                    // tempYear and showyear=true.
                    Intent intent = new Intent("UserInfoUpdatedNotification");
                    intent.putExtra("user_grade", shortGrade);
                    intent.putExtra("showyear", true);
                    intent.putExtra("tempYear", selectedGrade);
                    // setPackage limits delivery to receivers in the app's own package.
                    intent.setPackage(controller.getPackageName());
                    // Remains of a debug print of the result; nothing is written.
                    System.out.getClass();
                    Objects.toString(result);
                    // The broadcast is sent before finish(), so receivers hear of the update even
                    // though this screen closes.
                    controller.sendBroadcast(intent);
                    controller.finish();
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    String message = localizedMessage == null ? "未知错误" : localizedMessage;
                    new AlertDialog.Builder(controller).setTitle("修改失败").setMessage(message).setPositiveButton("确定", new DismissDialogListener(9)).show();
                }
                return;
            }
            case 14: {
                // Checks that the login session has not changed since the request started; payload
                // is the result callback, extra the context and extra2 the value to deliver.
                Function1 callback = (Function1) this.payload;
                Handler handler = VoucherRequests.mainHandler;
                Context context = (Context) this.extra;
                // A null context throws here, before the session is compared or the callback is
                // called.
                Objects.requireNonNull(context);
                LoginState currentSession = VoucherRequests.currentSession(context);
                // If the captured LoginState does not match the current session, the callback gets
                // a failure built from an IOException, passed through HashUtils.reportError,
                // instead of the value.
                if (!((LoginState) this.target).matches(currentSession)) {
                    HashUtils.reportError(ResultKt.createFailure(new IOException("登录状态已改变，请重新进入")), callback);
                } else {
                    // On a matching session the raw value in extra2 is boxed and passed to the
                    // callback.
                    callback.invoke(d4.ResultShim.box(this.extra2));
                }
                return;
            }
            case 15: {
                // Shows a campaign popup: target is the activity, extra the Boolean callback,
                // payload the user id and extra2 the PopupData.
                Activity activity = (Activity) this.target;
                LanvivikActionCallback3 callback = (LanvivikActionCallback3) this.extra;
                String userId = (String) this.payload;
                PopupData popupData = (PopupData) this.extra2;
                // A finishing or destroyed activity reports false straight away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Without window focus the callback gets true and nothing is shown; a changed
                    // user id gets false.
                    if (!activity.hasWindowFocus()) {
                        callback.invoke(Boolean.TRUE);
                    } else if (!Objects.equals(userId, AppUtils.getUserId(activity))) {
                        callback.invoke(Boolean.FALSE);
                    } else {
                        // Reports true when a popup is already on screen.
                        boolean shown = true;
                        Navigator navigator = Navigator.INSTANCE;
                        // The labelled block lets a dialog that is already showing skip straight
                        // to the callback with shown still true.
                        present:
                        {
                            // pendingDialog is static state shared through Navigator, so it is
                            // read and written only while holding the Navigator instance lock.
                            synchronized (navigator) {
                                Dialog pendingDialog = Navigator.pendingDialog;
                                if (pendingDialog != null && pendingDialog.isShowing()) {
                                    break present;
                                }
                            }
                            AppState noticeState = DialogNoticeManager.noticeState;
                            // tryShowNotice gates the popup; when it returns false the callback
                            // gets false and no dialog is built.
                            if (DialogNoticeManager.tryShowNotice(activity)) {
                                try {
                                    // The dialog cannot be cancelled by back or by touching
                                    // outside, so it closes only through its confirm button.
                                    AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(popupData.title).setMessage(popupData.body).setCancelable(false).setPositiveButton(popupData.confirmLabel, new ActionClickListener(activity, 9, popupData)).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setOnDismissListener(new DismissHandler(4, dialog));
                                    // The dialog is recorded as pending before it is shown, so any
                                    // check made while it is showing sees it.
                                    synchronized (navigator) {
                                        Navigator.pendingDialog = dialog;
                                    }
                                    shown = DialogNoticeManager.showDialogSafely(dialog, activity);
                                } catch (Exception e) {
                                    synchronized (navigator) {
                                        Navigator.pendingDialog = null;
                                    }
                                    Log.e("AppPopupAlertManager", "Unable to present campaign=" + popupData.campaignId, e);
                                    shown = false;
                                }
                            } else {
                                shown = false;
                            }
                        }
                        // The Boolean is autoboxed; it is true when a dialog was already showing
                        // or showDialogSafely reported success.
                        callback.invoke(shown);
                    }
                } else {
                    callback.invoke(Boolean.FALSE);
                }
                return;
            }
            case 16: {
                InviteActivityInfo inviteActivityInfo = (InviteActivityInfo) this.target;
                Activity activity = (Activity) this.extra;
                String userId = (String) this.payload;
                LanvivikActionCallback2 lanvivikActionCallback2 = (LanvivikActionCallback2) this.extra2;
                // The invite reward dialog needs non-null invite info, a live activity and an
                // unchanged user id; any failed check falls through to the false callback at the
                // end.
                if (inviteActivityInfo != null && !activity.isFinishing() && !activity.isDestroyed() && userId.equals(AppUtils.getUserId(activity))) {
                    Dialog activeDialog = RedPacketDialogs.activeDialog;
                    // A reward dialog that is still showing blocks a second one, and that case
                    // also ends in false.
                    if (activeDialog == null || !activeDialog.isShowing()) {
                        AppState noticeState = DialogNoticeManager.noticeState;
                        if (!DialogNoticeManager.tryShowNotice(activity)) {
                            lanvivikActionCallback2.invoke(Boolean.FALSE);
                            return;
                        }
                        RedPacketDialogs redPacketDialogs = RedPacketDialogs.INSTANCE;
                        String cachedUserKey = CampusActivityStore.cachedUserKey;
                        // The dialog is built with the invite info and a localized button label
                        // from the campus store; the other options are left null or false.
                        Dialog rewardDialog = RedPacketDialogs.buildPacketDialog(activity, inviteActivityInfo, false, null, CampusActivityStore.getText("reward.packet.button.invite", MapsKt.emptyMap()), null, null, null, null, null);
                        rewardDialog.setOnDismissListener(new DialogDismissListener2(rewardDialog, 0));
                        // The dialog is stored as the active one before showing, so the check
                        // above sees it on the next run.
                        RedPacketDialogs.activeDialog = rewardDialog;
                        DialogNoticeManager.showDialogSafely(rewardDialog, activity);
                        // The shown key is recorded in memory and saved to the
                        // campus_invite_activity_alerts preferences only when the dialog actually
                        // reports showing.
                        if (rewardDialog.isShowing()) {
                            RedPacketDialogs.shownKeys.add(RedPacketDialogs.alertShownKey(inviteActivityInfo, userId));
                            activity.getSharedPreferences("campus_invite_activity_alerts", 0).edit().putBoolean(RedPacketDialogs.alertShownKey(inviteActivityInfo, userId), true).apply();
                        }
                        Window window = rewardDialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            // The width is the smaller of 86% of the screen width and 380dp; for
                            // example, on a 1080px screen at density 3 that is min(928, 1140) =
                            // 928px, and -2 is WRAP_CONTENT for the height.
                            int screenWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86f);
                            int width = (int) (380 * activity.getResources().getDisplayMetrics().density);
                            if (screenWidth <= width) {
                                width = screenWidth;
                            }
                            window.setLayout(width, -2);
                            window.setDimAmount(0.42f);
                        }
                        // True is reported once the dialog is built and shown, whether or not
                        // isShowing returned true above.
                        lanvivikActionCallback2.invoke(Boolean.TRUE);
                        return;
                    }
                }
                lanvivikActionCallback2.invoke(Boolean.FALSE);
                return;
            }
            default: {
                String userId = (String) this.target;
                Activity activity = (Activity) this.extra;
                ClaimStatus claimStatus = (ClaimStatus) this.payload;
                LanvivikActionCallback3 lanvivikActionCallback3 = (LanvivikActionCallback3) this.extra2;
                // The share-in-progress flag is cleared before any check, so it is reset even when
                // no alert is shown.
                AppUtils.shareInProgress = false;
                // The alert needs the same user, a live activity and a status that asks for an
                // alert, has claimable rewards and lists at least one item; only the first item is
                // used.
                if (Objects.equals(userId, AppUtils.getUserId(activity)) && !activity.isFinishing() && !activity.isDestroyed() && claimStatus != null && claimStatus.showAlert && claimStatus.hasClaimable && !claimStatus.items.isEmpty()) {
                    ClaimItem claimItem = (ClaimItem) claimStatus.items.get(0);
                    int statementId = claimItem.statementId;
                    int claimDeadlineAt = claimItem.claimDeadlineAt;
                    // For example, user "u1" with statement 42 and deadline 900 gives the key
                    // "reward_claim_alert_dismissed_u1_42_900", so a new statement or deadline
                    // shows the alert again.
                    StringBuilder sb = new StringBuilder("reward_claim_alert_dismissed_");
                    sb.append(userId);
                    sb.append("_");
                    sb.append(statementId);
                    sb.append("_");
                    sb.append(claimDeadlineAt);
                    String dismissedKey = sb.toString();
                    // If this key has already been stored as true, the alert is skipped and false
                    // is reported.
                    if (activity.getSharedPreferences("reward_claim_alert", 0).getBoolean(dismissedKey, false)) {
                        lanvivikActionCallback3.invoke(Boolean.FALSE);
                    } else {
                        boolean shown = false;
                        AppState noticeState = DialogNoticeManager.noticeState;
                        if (DialogNoticeManager.tryShowNotice(activity)) {
                            String title = claimStatus.alertTitle;
                            // Each blank text falls back: the title to a default, the body to the
                            // item's amount text, and the claim label to the item's label and then
                            // to a default.
                            if (StringsKt.isBlank(title)) {
                                title = "你有现金奖励可领取";
                            }
                            String body = claimStatus.alertBody;
                            if (StringsKt.isBlank(body)) {
                                body = claimItem.amountDisplayText;
                            }
                            String claimLabel = claimStatus.claimActionLabel;
                            if (StringsKt.isBlank(claimLabel)) {
                                claimLabel = claimItem.claimActionLabel;
                                if (StringsKt.isBlank(claimLabel)) {
                                    claimLabel = "立即领取";
                                }
                            }
                            String laterLabel = claimStatus.laterActionLabel;
                            String laterText = StringsKt.isBlank(laterLabel) ? "稍后" : laterLabel;
                            // The claim button gets the status, activity and item, and the later
                            // button gets the dismissed key.
                            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(body).setCancelable(false).setPositiveButton(claimLabel, new RewardBindClickListener(claimStatus, activity, claimItem)).setNegativeButton(laterText, new ActionClickListener(activity, 10, dismissedKey)).create();
                            Objects.requireNonNull(dialog);
                            shown = DialogNoticeManager.showDialogSafely(dialog, activity);
                        }
                        // The callback gets false when tryShowNotice refuses, or otherwise what
                        // showDialogSafely returned.
                        lanvivikActionCallback3.invoke(shown);
                    }
                } else {
                    lanvivikActionCallback3.invoke(Boolean.FALSE);
                }
                return;
            }
        }
    }

    /**
     * Dedicated constructor for the invite reward dialog; it fixes kind to 16 and puts each
     * argument in the slot that case 16 casts it from.
     */
    public ActionTask2(InviteActivityInfo inviteActivityInfo, Activity activity, String userId, LanvivikActionCallback2 lanvivikActionCallback2) {
        this.kind = 16;
        this.target = inviteActivityInfo;
        this.extra = activity;
        this.payload = userId;
        this.extra2 = lanvivikActionCallback2;
    }
}

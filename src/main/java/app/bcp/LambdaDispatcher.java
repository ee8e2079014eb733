/*
 * Implements one Function1 that serves as many different callbacks. Each instance carries an
 * integer kind and an owner object, and invoke switches on kind, casting both its argument and the
 * owner to the types that branch expects. Most branches receive a kotlin.Result holding a
 * JsonObject from a request. They turn its fields into maps, models or toasts, update paging and
 * loading flags on the owning screen, and post UI refreshes through runOnUiThread. The remaining
 * branches are predicates, click handlers or forwarders that start activities or pass values on to
 * another callback. Kinds 23 and 26 to 28 are handled by private helper methods.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.VelocityTracker;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsRunnable;
import app.callbacks2.ActionRunnable;
import app.callbacks2.HuatiListRefresher;
import app.callbacks2.HuatiListViewHolder;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.comment.actions.ActionFunction;
import app.comment.actions.CysaLorListRefresher;
import app.course.MyCourseErrorRunnable;
import app.util.HashUtils;
import app.index.view.IndexViewRunnable;
import app.json.JsonArray;
import app.json.JsonObject;
import app.message.FeedItem;
import app.message.FeedbackView;
import app.message.SystemMessage;
import app.lanvivik.FeedType;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.TopicItem;
import app.settings.ResultDispatcher;
import app.text.DataSourceHelper;
import app.ui3.FollowerAdapter;
import app.ui3.FollowerHeaderHolder;
import app.ui3.ProfileMenuAction;
import app.ui3.ReceivedLikeGroup;
import app.ui3.TopicInfo;

import com.lordetor.qlb.pages.Bcp.BcpMessage;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController;
import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiListViewController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Message.OpsChatController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationConfig;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationOption;
import com.lordetor.qlb.pages.User.CampusIdentity.ConfigStatusHandler;
import com.lordetor.qlb.pages.User.LikesReceivedDetailViewController;
import com.lordetor.qlb.pages.User.LikesReceivedViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;
import com.lordetor.qlb.pages.index.IndexViewController;
import com.lordetor.qlb.pages.reg.AddCollegeViewController;
import com.lordetor.qlb.utils.BottomNavBar;
import com.lordetor.qlb.utils.ImageCrop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Construction never checks that kind and owner belong together. A mismatched pair only fails with
 * ClassCastException when invoke runs and the branch casts the owner.
 */
public final class LambdaDispatcher implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and every other value,
     * including negative ones, falls through to the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on, usually the screen, adapter or holder that created the
     * callback. Each branch casts it to its own expected type, and kind 18 keeps the caller's
     * Function2 here.
     */
    public final Object owner;

    /**
     * Stores both values as given. The pairing is only checked by the casts inside invoke.
     */
    public LambdaDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 23 handles the response to a follow-related request made from a profile header. The
     * owner is a FollowerHeaderHolder, and its controller receives every follow-up call. A
     * successful JsonObject is reduced to an optional alert number, which picks one of three
     * outcomes. An error posts DispatchRunnable kind 4 to the UI thread instead.
     */
    private final Object handleAlertResult(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        FollowerHeaderHolder holder = (FollowerHeaderHolder) this.owner;
        // The Result is unwrapped into either a payload or a failure marker. failed guards the
        // cast, so the payload is only treated as a JsonObject on success.
        Object value = d4.ResultShim.unbox(result);
        boolean failed = value instanceof kotlin.Result.Failure;
        ProfileViewController profileViewController = holder.controller;
        if (!failed) {
            JsonObject data = (JsonObject) value;
            profileViewController.getClass();
            Integer alert;
            // alert stays null when the key is absent or holds JSON null. That case differs from a
            // value that is present but unparseable, which becomes 0.
            if (data.map.containsKey("alert") && !data.isNull("alert")) {
                Object rawAlert = data.opt("alert");
                int alertValue = 0;
                // Coercion rules: a Number is truncated with intValue, a String is parsed and
                // falls back to 0 when it is not an integer, true counts as 1, and false or any
                // other type stays 0. For example, "2" gives 2, "yes" gives 0 and 3.7 gives 3.
                if (rawAlert != null) {
                    if (rawAlert instanceof Number) {
                        alertValue = ((Number) rawAlert).intValue();
                    } else if (rawAlert instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) rawAlert);
                        if (parsed != null) {
                            alertValue = parsed;
                        }
                    } else if (rawAlert instanceof Boolean && (Boolean) rawAlert) {
                        alertValue = 1;
                    }
                }
                alert = alertValue;
            } else {
                alert = null;
            }
            // No alert resets the follow button. An alert of 0 calls requestAboutTa with a
            // ProfileMenuAction of kind 1. A positive alert shows the server msg for 1000 ms, or
            // the fallback text when msg is empty, and then calls requestAboutTa with kind 2. A
            // negative alert matches none of the branches, so nothing happens.
            if (alert == null) {
                FollowerHeaderHolder.resetFollowButton(holder);
            } else if (alert.intValue() == 0) {
                ProfileViewController.requestAboutTa(profileViewController, new ProfileMenuAction(holder, 1));
            } else if (alert.intValue() > 0) {
                String msg = data.optString("msg", "");
                AppUtils.showToast(profileViewController, msg.length() == 0 ? "操作未成功" : msg, 1000L, MessageType.INFO);
                ProfileViewController.requestAboutTa(profileViewController, new ProfileMenuAction(holder, 2));
            }
        }
        // Checked apart from the success branch so that a failed result still produces UI
        // feedback. That feedback goes through the controller's runOnUiThread.
        if (d4.ResultShim.exceptionOrNull(value) != null) {
            profileViewController.runOnUiThread(new app.lanvivik.DispatchRunnable(4, holder));
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Kind 26 receives the image Uri picked for the profile cover and starts the ImageCrop
     * activity on it. The extras request a 2.0 aspect ratio and a minimum frame size of 0.75.
     * Launching through the editor's resultLauncher hands the crop outcome to whatever result
     * callback that launcher was registered with.
     */
    private final Object launchImageCrop(Object obj) {
        Uri uri = (Uri) obj;
        ProfileCoverEditor editor = (ProfileCoverEditor) this.owner;
        // Both checks throw NullPointerException on null, so a null Uri stops here before any
        // Intent is built.
        Intrinsics.checkNotNullParameter(editor, "this$0");
        Intrinsics.checkNotNullParameter(uri, "uri");
        uri.toString();
        Intent intent = new Intent(editor, ImageCrop.class);
        intent.putExtra("source_uri", uri);
        intent.putExtra("crop_aspect_ratio", 2.0f);
        intent.putExtra("crop_min_frame_size", 0.75f);
        editor.resultLauncher.launch(intent);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Kind 27 applies the course response for MyCourseViewController. On success it may flag the
     * bottom navigation bar for an update, then posts a CommentSubmitListener of kind 14 to the UI
     * thread with the course count and the raw allcourses string. On failure it logs the error and
     * posts MyCourseErrorRunnable instead.
     */
    private final Object onCourseLoaded(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        MyCourseViewController controller = (MyCourseViewController) this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Object value = d4.ResultShim.unbox(result);
        boolean failed = value instanceof kotlin.Result.Failure;
        if (!failed) {
            JsonObject response = (JsonObject) value;
            // A null JsonObject inside a successful result is ignored: nothing is updated and no
            // runnable is posted.
            if (response != null) {
                JsonObject param = response.optObject("param");
                // The unread count under param.messageweidu counts as 0 when param is missing, so
                // only a positive count schedules the tab update.
                if ((param != null ? param.optInt(0, "messageweidu") : 0) > 0) {
                    BottomNavBar bottomNavBar = controller.bottomNavBar;
                    // bottomNavBar is a late-initialised field. Reaching this point before it is
                    // set throws UninitializedPropertyAccessException rather than skipping the
                    // badge update.
                    if (bottomNavBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar.scheduleTabUpdate(true);
                }
                // Missing fields fall back to 0 courses and an empty course string before they are
                // handed to the UI runnable.
                int courseNum = response.optInt(0, "coursenum");
                String allCourses = response.optString("allcourses", "");
                controller.runOnUiThread(new CommentSubmitListener(courseNum, controller, allCourses, 14));
            }
        } else {
            // The exception is attached to the log entry, and MyCourseErrorRunnable kind 1 is
            // posted to the UI thread. The bottom bar is not touched on this path.
            Log.e("MyCourseViewController", "加载课程失败", d4.ResultShim.exceptionOrNull(value));
            controller.runOnUiThread(new MyCourseErrorRunnable(controller, 1));
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Kind 28 appends the next page of users to IndexViewController. Each user's avatar is
     * normalised, then the user is converted to a map without null values and appended to
     * controller.items. page, hasMore and the bottom bar badge are then updated, and
     * IndexViewRunnable kind 2 refreshes the screen on the UI thread.
     */
    private final Object onUserListLoaded(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        IndexViewController controller = (IndexViewController) this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Object value = d4.ResultShim.unbox(result);
        boolean failed = value instanceof kotlin.Result.Failure;
        if (!failed) {
            JsonObject response = (JsonObject) value;
            if (response != null) {
                int noUnread = 0;
                // Only a code-1 response that carries a ulist array is applied; anything else
                // only clears loading.
                if (response.optInt(0, "code") == 1) {
                    JsonArray users = response.optArray("ulist");
                    if (users != null) {
                        int total = response.optInt(0, "total");
                        ArrayList userList = users.list;
                        int size = userList.size();
                        // Relative avatar paths are turned into absolute URLs
                        for (int i = 0; i < size; i++) {
                            JsonObject user = users.getObject(i);
                            String avatar = user.optString("avatar", "");
                            Intrinsics.checkNotNull(avatar);
                            // An avatar is prefixed only when it is non-empty and does not already
                            // start with the base address, so a second pass over the same objects
                            // does not double the prefix. The user JsonObject is changed in place,
                            // before it is copied into a map below.
                            if (avatar.length() > 0 && !StringsKt.startsWith(avatar, "https://app.example", false)) {
                                user.put("avatar", "https://app.example".concat(avatar));
                            }
                        }
                        // items is the controller's list. Here it is only read for its current
                        // count. It is appended to only after all new maps are built, so an
                        // exception while converting a user leaves it unchanged.
                        ArrayList items = controller.items;
                        int loadedCount = items.size();
                        // hasMore is computed before the append. With 20 items loaded, 10 new
                        // users and total 35, 10 + 20 = 30 < 35 gives true; with total 30 it gives
                        // false. A missing total reads as 0, which makes hasMore false.
                        boolean hasMore = userList.size() + loadedCount < total;
                        kotlin.ranges.IntProgression range = M4.d_2.l0(0, userList.size());
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator iterator = range.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                            // Each user becomes a LinkedHashMap through jsonObjectToMap, which
                            // keeps key order. Entries with a null value are dropped, and the
                            // second pass copies the remaining entries into a map sized with
                            // mapCapacity for that count.
                            LinkedHashMap map = AppUtils.jsonObjectToMap(users.getObject(((kotlin.collections.IntIterator) iterator).nextInt()));
                            LinkedHashMap nonNullMap = new LinkedHashMap<>();
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                if (entry.getValue() != null) {
                                    nonNullMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                            Map userMap = new LinkedHashMap<>(MapsKt.mapCapacity(nonNullMap.size()));
                            for (Map.Entry entry : (Set<Map.Entry>) nonNullMap.entrySet()) {
                                Object key = entry.getKey();
                                Object entryValue = entry.getValue();
                                Intrinsics.checkNotNull(entryValue);
                                userMap.put(key, entryValue);
                            }
                            list.add(userMap);
                        }
                        items.addAll(list);
                        // page advances once per applied response, whatever the number of users,
                        // including an empty ulist.
                        controller.page++;
                        // loading is also cleared after a failed call, a code other than 1, or a
                        // missing ulist.
                        controller.loading = false;
                        controller.hasMore = hasMore;
                        JsonObject param = response.optObject("param");
                        if (param != null) {
                            param.optString("messageweidu", "");
                        }
                        JsonObject param2 = response.optObject("param");
                        // Only a positive integer messageweidu reaches the bottom bar. An absent
                        // param counts as noUnread, which is 0.
                        if ((param2 != null ? param2.optInt(0, "messageweidu") : noUnread) > 0) {
                            BottomNavBar bottomNavBar = controller.bottomNavBar;
                            if (bottomNavBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                                throw null;
                            }
                            bottomNavBar.scheduleTabUpdate(true);
                        }
                        // Posted after items, page and hasMore have changed, so the refresh runs
                        // against the new state.
                        controller.runOnUiThread(new IndexViewRunnable(controller, 2));
                    }
                }
            }
        } else {
            Log.e("IndexViewController", "加载用户列表失败", d4.ResultShim.exceptionOrNull(value));
        }
        controller.loading = false;
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The entry point for every kind. It casts obj and owner to the types the selected case needs
     * and returns kotlin.Unit, except kinds 2 and 16, which return a Boolean for use as
     * predicates. The three locals declared first start as null. config is assigned only in kind
     * 10, so kinds 18 and 19 read it as null.
     */
    @Override
    public final Object invoke(Object obj) {
        CampusVerificationOption firstOption = null;
        String originalImageUrl = null;
        Object config = null;
        Object owner = this.owner;
        switch (this.kind) {
            // Kind 0 is a drag-start callback for a list row. The owner ItemTouchHelper receives
            // the holder to drag.
            case 0:
                {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) obj;
                    androidx.recyclerview.widget.ItemTouchHelper touchHelper = (androidx.recyclerview.widget.ItemTouchHelper) owner;
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    // ItemTouchHelper.startDrag checks that dragging is enabled and that the holder
                    // belongs to its RecyclerView, then starts the drag with a fresh velocity
                    // tracker.
                    touchHelper.startDrag(holder);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 1 copies image fields from an edit draft onto a BcpMessage. Nothing is copied
            // when the draft has no type, no image URL and no non-empty image list, so a text-only
            // draft leaves the target's image fields as they were.
            case 1:
                {
                    BcpMessage bcpMessage = (BcpMessage) obj;
                    BcpEditDraftImageFields draftFields = (BcpEditDraftImageFields) owner;
                    Intrinsics.checkNotNullParameter(bcpMessage, "target");
                    ArrayList images = draftFields.images;
                    String type = draftFields.type;
                    String imageUrl = draftFields.imageUrl;
                    if (type != null || imageUrl != null || images != null && !images.isEmpty()) {
                        bcpMessage.setType1(type);
                        bcpMessage.setImageURL(imageUrl);
                        bcpMessage.setImageWidth(draftFields.imageWidth);
                        bcpMessage.setImageHeight(draftFields.imageHeight);
                        bcpMessage.setImages(images);
                        bcpMessage.setImageCount(draftFields.imageCount);
                        // originalImageUrl starts as null. The target's original URL is re-read
                        // and written back only when an image URL exists and no new upload
                        // happened; in every other copied case it is set to null. For example,
                        // imageUrl set with hasNewUpload false keeps the old original, while
                        // hasNewUpload true clears it.
                        if (imageUrl != null && !draftFields.hasNewUpload) {
                            originalImageUrl = bcpMessage.getOriginalImageURL();
                        }
                        bcpMessage.setOriginalImageURL(originalImageUrl);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 2 is a predicate that is true only when the value is strictly greater than the
            // holder's value, so 5.0 against 5.0 gives false. Unboxing the Double throws on a null
            // argument.
            case 2:
                {
                    double doubleValue = (Double) obj;
                    ValueHolder valueHolder = (ValueHolder) owner;
                    Intrinsics.checkNotNullParameter(valueHolder, "this$0");
                    return doubleValue > valueHolder.value;
                }
            // Kind 3 turns a sessions response into a list of ProductionSession and reports it to
            // the owner callback wrapped as a Result. A code other than 1 becomes a failure, so
            // the owner receives server refusals and request errors in the same form.
            case 3:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    TopicPoolVoteLambda topicPoolVoteLambda = (TopicPoolVoteLambda) owner;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        if (response.optInt(0, "code") != 1) {
                            String msg = response.optString("msg", "加载场次失败");
                            // A refusal becomes a failure built from an Exception whose message is
                            // msg. A response with code 0 and no msg reports the built-in default
                            // text.
                            kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(new Exception(msg));
                            topicPoolVoteLambda.invoke(d4.ResultShim.box(failure));
                        } else {
                            JsonArray sessions = response.optArray("list");
                            // A missing list counts as empty, so code 1 without a list still
                            // reports success with no sessions.
                            if (sessions == null) {
                                sessions = new JsonArray();
                            }
                            ArrayList list = new ArrayList<>();
                            int size = sessions.list.size();
                            for (int i = 0; i < size; i++) {
                                // getObjectOrNull lets non-object entries be skipped instead of
                                // stopping the whole list. The id and start time default to 0, and
                                // the text fields default to empty.
                                JsonObject session = sessions.getObjectOrNull(i);
                                if (session != null) {
                                    int sessionId = session.optInt(0, "session_id");
                                    String title = session.optString("title", "");
                                    Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                                    long scheduledStartAt = session.optLong(0L, "scheduled_start_at");
                                    String userStatus = session.optString("user_status", "");
                                    Intrinsics.checkNotNullExpressionValue(userStatus, "optString(...)");
                                    list.add(new ProductionSession(sessionId, title, scheduledStartAt, userStatus));
                                }
                            }
                            topicPoolVoteLambda.invoke(d4.ResultShim.box(list));
                        }
                    }
                    // The error from the incoming result is rewrapped as a failure and passed on.
                    // This is separate from the success block above, which only handles server
                    // codes.
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(error);
                        topicPoolVoteLambda.invoke(d4.ResultShim.box(failure));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 4 interprets a submission response. Code 1 packs a SubmitResult for the owner
            // with the toast text (a default when missing), the recorded and skipped counts (0
            // when missing), the optional verify object and the whole response. Any other code
            // becomes a failure carrying msg or a default message.
            case 4:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    CallbackDispatcher callbackDispatcher = (CallbackDispatcher) owner;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        if (response.optInt(0, "code") == 1) {
                            String toast = response.optString("toast", "谢谢参与");
                            Intrinsics.checkNotNullExpressionValue(toast, "optString(...)");
                            int recorded = response.optInt(0, "recorded");
                            int skipped = response.optInt(0, "skipped");
                            JsonObject verify = response.optObject("verify");
                            // verify is kept as the raw JsonObject and may be null. The full
                            // response travels with it for callers that need other fields.
                            SubmitResult submitResult = new SubmitResult(toast, recorded, skipped, verify, response);
                            callbackDispatcher.invoke(d4.ResultShim.box(submitResult));
                        } else {
                            String msg = response.optString("msg", "提交失败");
                            kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(new Exception(msg));
                            callbackDispatcher.invoke(d4.ResultShim.box(failure));
                        }
                    }
                    // As in kind 3, an error from the request itself is forwarded as a failure.
                    // The server-code handling above only runs on success.
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(error);
                        callbackDispatcher.invoke(d4.ResultShim.box(failure));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 5 handles a confirmation response. Code 1 yields the server msg, or a default
            // acknowledgement text, as a success string. Any other code yields a failure carrying
            // msg. outcome is built first, so the success block makes a single owner call
            // whichever code arrived.
            case 5:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    ResponseCallback responseCallback = (ResponseCallback) owner;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        kotlin.Result outcome;
                        if (response.optInt(0, "code") == 1) {
                            String msg = response.optString("msg", "已记录");
                            outcome = d4.ResultShim.box(msg);
                        } else {
                            String msg = response.optString("msg", "确认失败");
                            kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(new Exception(msg));
                            outcome = d4.ResultShim.box(failure);
                        }
                        responseCallback.invoke(outcome);
                    }
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        kotlin.Result.Failure failure = com.bumptech.glide.c_2.n(error);
                        responseCallback.invoke(d4.ResultShim.box(failure));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 6 handles a click on a topic reference inside a pager page. The id string is
            // handed to the adapter's activity.
            case 6:
                {
                    String topicId = (String) obj;
                    TopicPagerAdapter topicPagerAdapter = (TopicPagerAdapter) owner;
                    Intrinsics.checkNotNullParameter(topicPagerAdapter, "this$0");
                    // The tapped reference text opens (or closes) the screen's tip popup.
                    topicPagerAdapter.activity.showTipPopup(topicId);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 7 applies a page of posts to CysaLorListViewController. Page 1 replaces the
            // existing items and later pages append. Each post becomes a read-only map with the
            // keys id, type, title, content, images, imageCount, user, likes and comments, the
            // same layout that kinds 12 and 13 build.
            case 7:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    CysaLorListViewController controller = (CysaLorListViewController) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        JsonArray posts = response.optArray("list");
                        // Without a list key, a successful response changes nothing here, not even
                        // the page number.
                        if (posts != null) {
                            ArrayList postList = posts.list;
                            postList.size();
                            int page = controller.page;
                            ArrayList items = controller.items;
                            // Clearing only when page is 1 lets a first-page reload replace old
                            // rows. The clear happens before the empty check below, so a first
                            // page with no posts leaves the list empty.
                            if (page == 1) {
                                items.clear();
                            }
                            kotlin.ranges.IntProgression range = M4.d_2.l0(0, postList.size());
                            int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            Iterator iterator = range.iterator();
                            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                                JsonObject post = posts.getObject(((kotlin.collections.IntIterator) iterator).nextInt());
                                String id = post.optString("id", "");
                                if (id == null) {
                                    id = "0";
                                }
                                kotlin.Pair idPair = new kotlin.Pair("id", id);
                                Integer type = post.optInt(2, "type");
                                kotlin.Pair typePair = new kotlin.Pair("type", type);
                                String title = post.optString("title", "");
                                if (title == null) {
                                    title = "";
                                }
                                kotlin.Pair titlePair = new kotlin.Pair("title", title);
                                String cleanContent = post.optString("clean_content", "");
                                String content = cleanContent == null ? "" : cleanContent;
                                kotlin.Pair contentPair = new kotlin.Pair("content", content);
                                // Type 2 posts get null for images. For other types, the image
                                // path is joined onto the base address that ends in a slash.
                                String image = post.optInt(2, "type") == 2 ? null
                                        : DataSourceHelper.concat("https://app.example/", post.optString("image", ""));
                                kotlin.Pair imagesPair = new kotlin.Pair("images", image);
                                Integer totalPics = post.optInt(0, "totalpics");
                                kotlin.Pair imageCountPair = new kotlin.Pair("imageCount", totalPics);
                                String userId = post.optString("user_id", "");
                                if (userId == null) {
                                    userId = "";
                                }
                                // The nested user map stores the author's user_id under the key
                                // id, separate from the post id at the top level. avatar is joined
                                // onto a base address without a trailing slash, unlike the post
                                // image.
                                kotlin.Pair userIdPair = new kotlin.Pair("id", userId);
                                String rawName = post.optString("name", "");
                                String name = rawName == null ? "" : rawName;
                                kotlin.Pair namePair = new kotlin.Pair("name", name);
                                String avatar = DataSourceHelper.concat("https://app.example", post.optString("avatar", ""));
                                kotlin.Pair avatarPair = new kotlin.Pair("avatar", avatar);
                                String school = post.optString("school", "");
                                if (school == null) {
                                    school = "";
                                }
                                Map user = MapsKt.mapOf(userIdPair, namePair, avatarPair, new kotlin.Pair("school", school));
                                kotlin.Pair userPair = new kotlin.Pair("user", user);
                                Integer likes = post.optInt(0, "likes");
                                kotlin.Pair likesPair = new kotlin.Pair("likes", likes);
                                Integer replies = post.optInt(0, "replies");
                                // The reply count is exposed under the key comments.
                                kotlin.Pair commentsPair = new kotlin.Pair("comments", replies);
                                list.add(MapsKt.mapOf(idPair, typePair, titlePair, contentPair, imagesPair, imageCountPair,
                                        userPair, likesPair, commentsPair));
                            }
                            // page advances only when posts were parsed. An empty page posts
                            // CysaLorListRefresher kind 1 and leaves page and hasMore unchanged.
                            // hasMore compares the total number of items held with the server
                            // total, so 40 items against a total of 45 gives true.
                            if (!list.isEmpty()) {
                                items.addAll(list);
                                controller.page++;
                                controller.hasMore = items.size() < response.optInt(0, "total");
                                items.size();
                                controller.runOnUiThread(new CysaLorListRefresher(controller, 0));
                            } else {
                                controller.runOnUiThread(new CysaLorListRefresher(controller, 1));
                            }
                            controller.loading = false;
                        }
                    }
                    // The error path logs the message, shows it in a 2000 ms error toast on the
                    // controller, and clears loading.
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        Log.e("CysaLorListViewController", "Error loading posts: " + error.getMessage());
                        AppUtils.showToast(controller, DataSourceHelper.concat("加载动态错误: ", error.getMessage()), 2000L,
                                MessageType.ERROR);
                        controller.loading = false;
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 8 passes the raw result, unparsed, to a DispatchRunnable of kind 26 on the edit
            // screen's UI thread. All handling of the result is left to that runnable.
            case 8:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    Activity activity = (DongtaiTEditViewController) owner;
                    activity.runOnUiThread(new app.pages.DispatchRunnable(result, 26, activity));
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 9 handles the result of a photo capture or pick on the campus identity screen.
            // A non-null Uri ends any pending refresh, picks the first configured option as the
            // step if none is chosen, stores the photo while below the maximum, and redraws. A
            // null Uri only has an effect when a refresh is pending; it then also leaves forced
            // capture mode before redrawing.
            case 9:
                {
                    Uri uri = (Uri) obj;
                    CampusIdentityController controller = (CampusIdentityController) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (uri != null) {
                        controller.pendingRefresh = false;
                        // If pageData is null or has no options, currentStep stays null, because
                        // firstOption was initialised to null.
                        if (controller.currentStep == null) {
                            CampusVerificationConfig pageData = controller.pageData;
                            if (pageData != null) {
                                firstOption = (CampusVerificationOption) CollectionsKt.firstOrNull(pageData.options);
                            }
                            controller.currentStep = firstOption;
                        }
                        ArrayList photoUris = controller.photoUris;
                        // A photo beyond getMaxPhotoCount is dropped, but the UI is still
                        // refreshed. With a limit of 3 and 3 stored photos, the new Uri is
                        // ignored.
                        if (photoUris.size() < controller.getMaxPhotoCount()) {
                            photoUris.add(uri);
                        }
                        controller.refreshUi();
                    } else if (controller.pendingRefresh) {
                        controller.pendingRefresh = false;
                        controller.forceCaptureMode = false;
                        controller.refreshUi();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 10 builds the campus verification configuration from the server and delivers it
            // to the handler, falling back to a built-in default. The labelled block parseConfig
            // lets any failed check jump straight to the fallback, because config is then left
            // null.
            case 10:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    ConfigStatusHandler handler = (ConfigStatusHandler) owner;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        JsonObject configData = response.optObject("config");
                        parseConfig: {
                            // Parsing needs code 1 and a config object, and then an options array.
                            // If any of these is missing, config stays null and the default is
                            // used.
                            if (response.optInt(0, "code") == 1 && configData != null) {
                                JsonArray optionsData = configData.optArray("options");
                                if (optionsData != null) {
                                    ArrayList options = new ArrayList<>();
                                    int size = optionsData.list.size();
                                    for (int i = 0; i < size; i++) {
                                        JsonObject item = optionsData.getObjectOrNull(i);
                                        if (item != null) {
                                            String id = item.optString("id", "");
                                            String title = item.optString("title", "");
                                            Intrinsics.checkNotNull(id);
                                            // Options without a non-empty id and title are
                                            // skipped. description defaults to empty, and action
                                            // defaults to take_photo.
                                            if (id.length() != 0) {
                                                Intrinsics.checkNotNull(title);
                                                if (title.length() != 0) {
                                                    String description = item.optString("description", "");
                                                    Intrinsics.checkNotNullExpressionValue(description, "optString(...)");
                                                    String action = item.optString("action", "take_photo");
                                                    Intrinsics.checkNotNullExpressionValue(action, "optString(...)");
                                                    Object rawMaxImages = item.opt("maxImages");
                                                    int maxImages;
                                                    // maxImages coercion: a Number is truncated, a
                                                    // String is parsed or becomes 1, false becomes 0,
                                                    // and any other type (including true) or a missing
                                                    // key becomes 1. The result is then raised to at
                                                    // least 1. So "4" gives 4, "many" gives 1, false
                                                    // gives 0 and then 1, and -2 gives 1.
                                                    if (rawMaxImages != null) {
                                                        if (rawMaxImages instanceof Number) {
                                                            maxImages = ((Number) rawMaxImages).intValue();
                                                        } else if (rawMaxImages instanceof String) {
                                                            Integer parsed = StringsKt.toIntOrNull((String) rawMaxImages);
                                                            if (parsed != null) {
                                                                maxImages = parsed;
                                                            } else {
                                                                maxImages = 1;
                                                            }
                                                        } else if (rawMaxImages instanceof Boolean && !(Boolean) rawMaxImages) {
                                                            maxImages = 0;
                                                        } else {
                                                            maxImages = 1;
                                                        }
                                                    } else {
                                                        maxImages = 1;
                                                    }
                                                    int clampedMaxImages = maxImages < 1 ? 1 : maxImages;
                                                    options.add(new CampusVerificationOption(clampedMaxImages, id, title,
                                                            description, action));
                                                }
                                            }
                                        }
                                    }
                                    // Only these five texts are mandatory. description,
                                    // captureHint and selectedPrefix may be empty.
                                    List requiredKeys = CollectionsKt.listOf(new String[]{"title", "submitText", "retakeText",
                                            "confirmPhotoText", "deletePhotoText"});
                                    // An options array whose entries were all skipped also counts
                                    // as invalid and leads to the default.
                                    if (!options.isEmpty()) {
                                        Iterable keys = (Iterable) requiredKeys;
                                        // The list built above has five elements, so this
                                        // condition holds and the loop over the keys runs.
                                        if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
                                            // Every required text must be present and non-blank
                                            for (String key : (Iterable<String>) keys) {
                                                Object rawText = configData.opt(key);
                                                String text;
                                                // A value that is not a String, such as a number,
                                                // counts as missing, and a blank string fails as
                                                // well. Either case leaves the parseConfig block
                                                // with config still null.
                                                if (rawText instanceof String) {
                                                    text = (String) rawText;
                                                } else {
                                                    text = null;
                                                }
                                                if (text != null && !StringsKt.isBlank(text)) {
                                                    continue;
                                                }
                                                break parseConfig;
                                            }
                                        }
                                        String title = configData.optString("title", "");
                                        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                                        String description = configData.optString("description", "");
                                        Intrinsics.checkNotNullExpressionValue(description, "optString(...)");
                                        String captureHint = HashUtils.optStringWithDefault(configData, "captureHint", "", "optString(...)");
                                        String submitText = configData.optString("submitText", "");
                                        Intrinsics.checkNotNullExpressionValue(submitText, "optString(...)");
                                        String selectedPrefix = configData.optString("selectedPrefix", "");
                                        Intrinsics.checkNotNullExpressionValue(selectedPrefix, "optString(...)");
                                        String retakeText = configData.optString("retakeText", "");
                                        Intrinsics.checkNotNullExpressionValue(retakeText, "optString(...)");
                                        String confirmPhotoText = configData.optString("confirmPhotoText", "");
                                        Intrinsics.checkNotNullExpressionValue(confirmPhotoText, "optString(...)");
                                        String deletePhotoText = configData.optString("deletePhotoText", "");
                                        Intrinsics.checkNotNullExpressionValue(deletePhotoText, "optString(...)");
                                        // daily_submit_limit defaults to 3 when it is absent,
                                        // unparseable or of another type. A Number is truncated, a
                                        // String is parsed, true gives 1 and false gives 0. Values
                                        // below 1 are then raised to 1. For example, "5" gives 5,
                                        // 0 gives 1 and "none" gives 3.
                                        Object rawLimit = configData.opt("daily_submit_limit");
                                        int limit = 3;
                                        if (rawLimit != null) {
                                            if (rawLimit instanceof Number) {
                                                limit = ((Number) rawLimit).intValue();
                                            } else if (rawLimit instanceof String) {
                                                Integer parsed = StringsKt.toIntOrNull((String) rawLimit);
                                                if (parsed != null) {
                                                    limit = parsed;
                                                } else {
                                                    limit = 3;
                                                }
                                            } else if (rawLimit instanceof Boolean) {
                                                limit = ((Boolean) rawLimit).booleanValue() ? 1 : 0;
                                            } else {
                                                limit = 3;
                                            }
                                        }
                                        int dailySubmitLimit = limit < 1 ? 1 : limit;
                                        config = new CampusVerificationConfig(title, description, captureHint, options,
                                                submitText, selectedPrefix, retakeText, confirmPhotoText, deletePhotoText,
                                                dailySubmitLimit);
                                    }
                                }
                            }
                        }
                        // The fallback configuration has a single take_photo option allowing 3
                        // images and a daily limit of 3. It is used whenever the server data
                        // failed any of the checks above.
                        if (config == null) {
                            List defaultOptions = M4.l_2.K(new CampusVerificationOption(3, "option_1",
                                    "校园卡或录取通知书", "", "take_photo"));
                            config = new CampusVerificationConfig("认证校园身份",
                                    "认证后可参与本校专属内容，材料仅用于审核且不会公开展示。",
                                    "请确保学校名称、学号清晰可见，建议上传校园卡或学生证（照片或人脸可遮挡）。",
                                    defaultOptions, "提交认证", "已选择", "重新拍摄", "确认使用", "删除", 3);
                        }
                        // The success path calls the handler once here, with either the parsed or
                        // the default configuration.
                        handler.invoke(config);
                    }
                    // A failed request gets the same built-in defaults, built again, so the
                    // handler also receives a configuration in that case.
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        List defaultOptions = M4.l_2.K(new CampusVerificationOption(3, "option_1",
                                "校园卡或录取通知书", "", "take_photo"));
                        handler.invoke(new CampusVerificationConfig("认证校园身份",
                                "认证后可参与本校专属内容，材料仅用于审核且不会公开展示。",
                                "请确保学校名称、学号清晰可见，建议上传校园卡或学生证（照片或人脸可遮挡）。",
                                defaultOptions, "提交认证", "已选择", "重新拍摄", "确认使用", "删除", 3));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 11 handles the result of publishing a post. Success opens the post list with
            // the given Intent flags and finishes the publish screen, which removes it from the
            // back stack. Failure keeps the screen open and shows the error message in a 700 ms
            // toast.
            case 11:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    DongtaiTPublishViewcontroller controller = (DongtaiTPublishViewcontroller) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Object value = d4.ResultShim.unbox(result);
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error == null) {
                        JsonObject response = (JsonObject) value;
                        Intent intent = new Intent(controller, DongtaiListViewController.class);
                        intent.setFlags(268468224);
                        controller.startActivity(intent);
                        controller.finish();
                    } else {
                        AppUtils.showToast(controller, DataSourceHelper.concat("发布失败：", error.getMessage()), 700L,
                                MessageType.INFO);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 12 applies a page of posts to DongtaiListViewController through its accessors.
            // Unlike kinds 7 and 13, it does not clear the list on the first page and does not
            // treat an empty page specially. Whatever was parsed is appended, the page advances
            // whenever a list key is present, and hasMore compares the new item count with total.
            case 12:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    DongtaiListViewController controller = (DongtaiListViewController) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Object value = d4.ResultShim.unbox(result);
                    boolean failed = value instanceof kotlin.Result.Failure;
                    if (!failed) {
                        JsonObject response = (JsonObject) value;
                        // A null response inside a successful result skips all parsing, but
                        // loading is still cleared below.
                        if (response != null) {
                            JsonObject param = response.optObject("param");
                            if ((param != null ? param.optInt(0, "messageweidu") : 0) > 0) {
                                BottomNavBar bottomNavBar = controller.bottomNavBar;
                                if (bottomNavBar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                                    throw null;
                                }
                                bottomNavBar.scheduleTabUpdate(true);
                            }
                            // Posts are converted with the same key layout as kind 7, including
                            // null images for type 2.
                            JsonArray posts = response.optArray("list");
                            if (posts != null) {
                                ArrayList postList = posts.list;
                                postList.size();
                                System.out.getClass();
                                kotlin.ranges.IntProgression range = M4.d_2.l0(0, postList.size());
                                int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                                ArrayList list = new ArrayList<>(capacity);
                                Iterator iterator = range.iterator();
                                while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                                    JsonObject post = posts.getObject(((kotlin.collections.IntIterator) iterator).nextInt());
                                    post.toString();
                                    System.out.getClass();
                                    String id = post.optString("id", "");
                                    if (id == null) {
                                        id = "0";
                                    }
                                    kotlin.Pair idPair = new kotlin.Pair("id", id);
                                    Integer type = post.optInt(2, "type");
                                    kotlin.Pair typePair = new kotlin.Pair("type", type);
                                    String title = post.optString("title", "");
                                    if (title == null) {
                                        title = "";
                                    }
                                    kotlin.Pair titlePair = new kotlin.Pair("title", title);
                                    String content = post.optString("clean_content", "");
                                    if (content == null) {
                                        content = "";
                                    }
                                    kotlin.Pair contentPair = new kotlin.Pair("content", content);
                                    String image = post.optInt(2, "type") == 2 ? null
                                            : DataSourceHelper.concat("https://app.example/", post.optString("image", ""));
                                    kotlin.Pair imagesPair = new kotlin.Pair("images", image);
                                    Integer totalPics = post.optInt(0, "totalpics");
                                    kotlin.Pair imageCountPair = new kotlin.Pair("imageCount", totalPics);
                                    String rawUserId = post.optString("user_id", "");
                                    String userId = rawUserId == null ? "" : rawUserId;
                                    kotlin.Pair userIdPair = new kotlin.Pair("id", userId);
                                    String rawName = post.optString("name", "");
                                    String name = rawName == null ? "" : rawName;
                                    kotlin.Pair namePair = new kotlin.Pair("name", name);
                                    String avatar = DataSourceHelper.concat("https://app.example", post.optString("avatar", ""));
                                    kotlin.Pair avatarPair = new kotlin.Pair("avatar", avatar);
                                    String school = post.optString("school", "");
                                    if (school == null) {
                                        school = "";
                                    }
                                    Map user = MapsKt.mapOf(userIdPair, namePair, avatarPair, new kotlin.Pair("school", school));
                                    kotlin.Pair userPair = new kotlin.Pair("user", user);
                                    Integer likes = post.optInt(0, "likes");
                                    kotlin.Pair likesPair = new kotlin.Pair("likes", likes);
                                    Integer replies = post.optInt(0, "replies");
                                    kotlin.Pair commentsPair = new kotlin.Pair("comments", replies);
                                    Map postMap = MapsKt.mapOf(idPair, typePair, titlePair, contentPair, imagesPair,
                                            imageCountPair, userPair, likesPair, commentsPair);
                                    postMap.toString();
                                    list.add(postMap);
                                }
                                java.util.List items = controller.getDongtaiList();
                                items.addAll(list);
                                items.size();
                                System.out.getClass();
                                Objects.toString(items);
                                // The page goes up by one for every list key present, even an
                                // empty list. hasMore becomes false once the held count reaches
                                // total; for example, 30 items against a total of 30 gives false.
                                controller.setPage(controller.getPage() + 1);
                                controller.setHasMore(items.size() < response.optInt(0, "total"));
                                // DispatchRunnable kind 22 is posted only after the append and the
                                // paging updates.
                                controller.runOnUiThread(new app.ui.dispatch.DispatchRunnable(22, controller));
                            }
                        }
                        // loading is cleared on every successful result, with or without a list,
                        // and again in the failure branch.
                        controller.setLoading(false);
                    } else {
                        Objects.toString(d4.ResultShim.exceptionOrNull(value));
                        System.out.getClass();
                        controller.setLoading(false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 13 applies a page of posts to HuatiListViewController. It follows kind 7's
            // rules for clearing on page 1, for empty pages and for hasMore. Each post map also
            // carries a fixed height.
            case 13:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    HuatiListViewController controller = (HuatiListViewController) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        JsonObject param = response.optObject("param");
                        int unreadCount;
                        if (param != null) {
                            unreadCount = param.optInt(0, "messageweidu");
                        } else {
                            unreadCount = 0;
                        }
                        if (unreadCount > 0) {
                            BottomNavBar bottomNavBar = controller.bottomNavBar;
                            if (bottomNavBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                                throw null;
                            }
                            bottomNavBar.scheduleTabUpdate(true);
                        }
                        JsonArray posts = response.optArray("list");
                        if (posts != null) {
                            response.toString();
                            ArrayList postList = posts.list;
                            postList.size();
                            int currentPage = controller.currentPage;
                            ArrayList items = controller.items;
                            if (currentPage == 1) {
                                items.clear();
                            }
                            kotlin.ranges.IntProgression range = M4.d_2.l0(0, postList.size());
                            int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            Iterator iterator = range.iterator();
                            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                                JsonObject post = posts.getObject(((kotlin.collections.IntIterator) iterator).nextInt());
                                post.toString();
                                String id = post.optString("id", "");
                                if (id == null) {
                                    id = "0";
                                }
                                kotlin.Pair idPair = new kotlin.Pair("id", id);
                                Integer type = post.optInt(2, "type");
                                kotlin.Pair typePair = new kotlin.Pair("type", type);
                                String title = post.optString("title", "");
                                if (title == null) {
                                    title = "";
                                }
                                kotlin.Pair titlePair = new kotlin.Pair("title", title);
                                String content = post.optString("clean_content", "");
                                if (content == null) {
                                    content = "";
                                }
                                kotlin.Pair contentPair = new kotlin.Pair("content", content);
                                String image = post.optInt(2, "type") == 2 ? null
                                        : DataSourceHelper.concat("https://app.example/", post.optString("image", ""));
                                kotlin.Pair imagesPair = new kotlin.Pair("images", image);
                                Integer totalPics = post.optInt(0, "totalpics");
                                kotlin.Pair imageCountPair = new kotlin.Pair("imageCount", totalPics);
                                String rawUserId = post.optString("user_id", "");
                                String userId = rawUserId == null ? "" : rawUserId;
                                kotlin.Pair userIdPair = new kotlin.Pair("id", userId);
                                String rawName = post.optString("name", "");
                                String name = rawName == null ? "" : rawName;
                                kotlin.Pair namePair = new kotlin.Pair("name", name);
                                String avatar = DataSourceHelper.concat("https://app.example", post.optString("avatar", ""));
                                kotlin.Pair avatarPair = new kotlin.Pair("avatar", avatar);
                                String school = post.optString("school", "");
                                if (school == null) {
                                    school = "";
                                }
                                Map user = MapsKt.mapOf(userIdPair, namePair, avatarPair, new kotlin.Pair("school", school));
                                kotlin.Pair userPair = new kotlin.Pair("user", user);
                                Integer likes = post.optInt(0, "likes");
                                kotlin.Pair likesPair = new kotlin.Pair("likes", likes);
                                Integer replies = post.optInt(0, "replies");
                                kotlin.Pair commentsPair = new kotlin.Pair("comments", replies);
                                // height is the constant 200 for every post, independent of the
                                // response.
                                Integer height = 200;
                                kotlin.Pair heightPair = new kotlin.Pair("height", height);
                                Map postMap = MapsKt.mapOf(idPair, typePair, titlePair, contentPair, imagesPair,
                                        imageCountPair, userPair, likesPair, commentsPair, heightPair);
                                postMap.toString();
                                list.add(postMap);
                            }
                            // An empty page posts HuatiListRefresher kind 1 and leaves currentPage
                            // and hasMore as they were. A non-empty page appends, advances
                            // currentPage and posts kind 0. With 10 items and a total of 10,
                            // hasMore becomes false.
                            if (!list.isEmpty()) {
                                items.addAll(list);
                                controller.currentPage++;
                                controller.hasMore = items.size() < response.optInt(0, "total");
                                items.size();
                                controller.runOnUiThread(new HuatiListRefresher(controller, 0));
                            } else {
                                controller.runOnUiThread(new HuatiListRefresher(controller, 1));
                            }
                            controller.isLoading = false;
                        }
                    }
                    // On error, the message is logged, AnalyticsRunnable kind 11 runs on the UI
                    // thread, and isLoading is cleared.
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        Log.e("HuatiListViewController", "Error loading posts: " + error.getMessage());
                        controller.runOnUiThread(new AnalyticsRunnable(11));
                        controller.isLoading = false;
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 14 handles a click on a post card and opens the detail screen for the post id.
            // The id must be a String in the map, so a missing or non-String id makes the click do
            // nothing. The holder's item view supplies the Context used to start the screen.
            case 14:
                {
                    Map post = (Map) obj;
                    RecyclerView.ViewHolder holder = (HuatiListViewHolder) owner;
                    Intrinsics.checkNotNullParameter(holder, "$holder");
                    Intrinsics.checkNotNullParameter(post, "post");
                    Object rawId = post.get("id");
                    String postId = null;
                    if (rawId instanceof String) {
                        postId = (String) rawId;
                    }
                    if (postId != null) {
                        Context context = holder.itemView.getContext();
                        Intent intent = new Intent(context, HuatiDetailTViewController.class);
                        intent.putExtra("postId", postId);
                        context.startActivity(intent);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 15 hands the raw result to ActionRunnable kind 3, run on the UI thread of the
            // feedback view's activity.
            case 15:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    FeedbackView feedbackView = (FeedbackView) owner;
                    Intrinsics.checkNotNullParameter(feedbackView, "this$0");
                    ActionRunnable runnable = new ActionRunnable(feedbackView, result, 3);
                    feedbackView.activity.runOnUiThread(runnable);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 16 is a predicate that matches messages whose messageId equals the owner
            // message's. areEqual compares with equals and treats two null ids as equal.
            case 16:
                {
                    SystemMessage message = (SystemMessage) obj;
                    SystemMessage systemMessage = (SystemMessage) owner;
                    Intrinsics.checkNotNullParameter(systemMessage, "$systemMessage");
                    Intrinsics.checkNotNullParameter(message, "it");
                    return Intrinsics.areEqual(message.messageId, systemMessage.messageId);
                }
            // Kind 17 is a back-press handler registered through addCallback. It ends the chat
            // screen directly without using the callback it receives.
            case 17:
                {
                    OnBackPressedCallback backCallback = (OnBackPressedCallback) obj;
                    Activity activity = (OpsChatController) owner;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(backCallback, "$this$addCallback");
                    activity.finish();
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 18 is created by the four-argument constructor with a Function2 as its owner.
            // data exists only for a successful response with code 1, and is then parsed with
            // parseFeedConfig; otherwise the first argument is null. The second argument is the
            // raw response, which is null only when the request failed.
            case 18:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    kotlin.jvm.functions.Function2 onResult = (kotlin.jvm.functions.Function2) owner;
                    Object value = d4.ResultShim.unbox(result);
                    JsonObject response = (JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    JsonObject data;
                    if (response == null || response.optInt(0, "code") != 1) {
                        data = null;
                    } else {
                        data = response.optObject("data");
                    }
                    Object parsed = data != null ? MessageHelpersKt.parseFeedConfig(data) : config;
                    onResult.invoke(parsed, response);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 19 does the same extraction as kind 18, but its owner is an ActionFunction that
            // receives the parsed feed config (or null) and the response.
            case 19:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    ActionFunction onSuccess = (ActionFunction) owner;
                    Object value = d4.ResultShim.unbox(result);
                    JsonObject response = (JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    JsonObject data;
                    if (response == null || response.optInt(0, "code") != 1) {
                        data = null;
                    } else {
                        data = response.optObject("data");
                    }
                    onSuccess.invoke(data != null ? MessageHelpersKt.parseFeedConfig(data) : config, response);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 20 forwards a visible row position to the overlay's optional onTopicRowVisible
            // listener. With no listener set, the call is dropped.
            case 20:
                {
                    Integer position = (Integer) obj;
                    position.intValue();
                    LanvivikLatestTopicsOverlayView view = (LanvivikLatestTopicsOverlayView) owner;
                    Intrinsics.checkNotNullParameter(view, "this$0");
                    kotlin.jvm.functions.Function1 onTopicRowVisible = view.onTopicRowVisible;
                    if (onTopicRowVisible != null) {
                        onTopicRowVisible.invoke(position);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 21 opens the detail screen for a received-likes group, passing the group object
            // itself as an Intent extra.
            case 21:
                {
                    ReceivedLikeGroup group = (ReceivedLikeGroup) obj;
                    Context context = (LikesReceivedViewController) owner;
                    Intrinsics.checkNotNullParameter(context, "this$0");
                    Intrinsics.checkNotNullParameter(group, "group");
                    Intent intent = new Intent(context, LikesReceivedDetailViewController.class);
                    intent.putExtra("group", group);
                    context.startActivity(intent);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 22 opens a profile topic in MessageReplyPeekViewController as a one-item
            // collected feed. The topic is looked up by cuid in the controller's fetched items. An
            // unknown cuid does nothing, and a topic without a first content id shows an 800 ms
            // toast instead.
            case 22:
                {
                    TopicItem item = (TopicItem) obj;
                    FollowerAdapter adapter = (FollowerAdapter) owner;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "item");
                    ProfileViewController profileViewController = adapter.controller;
                    ArrayList topics = profileViewController.fetchedItems;
                    Iterator iterator = topics.iterator();
                    int index = 0;
                    int cuid;
                    // A linear search for the first TopicInfo whose cuid equals item.cuid. index
                    // ends at that position, or at -1 when the loop runs out. For example, cuids
                    // [7, 9, 9] with item.cuid 9 give index 1.
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        cuid = item.cuid;
                        if (!hasNext) {
                            index = -1;
                            break;
                        }
                        if (((TopicInfo) iterator.next()).cuid == cuid) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        // isBlank also treats an id made only of whitespace as missing.
                        if (StringsKt.isBlank(((TopicInfo) topics.get(index)).firstContentId)) {
                            AppUtils.showToast(profileViewController, "暂无可查看的发言", 800L, MessageType.INFO);
                        } else {
                            profileViewController.returningFromBackground = true;
                            int capacity = CollectionsKt.collectionSizeOrDefault(topics, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            // The tapped topic takes the aspect ratio of the clicked item
                            for (TopicInfo topicInfo : (ArrayList<TopicInfo>) topics) {
                                int topicCuid = topicInfo.cuid;
                                if (topicCuid == cuid) {
                                    String title = topicInfo.title;
                                    Intrinsics.checkNotNullParameter(title, "title");
                                    String shortTitle = topicInfo.shortTitle;
                                    String coverUrl = topicInfo.coverUrl;
                                    List participantAvatars = topicInfo.participantAvatars;
                                    List participantUserIds = topicInfo.participantUserIds;
                                    String firstContentId = topicInfo.firstContentId;
                                    int participantCount = topicInfo.participantCount;
                                    int totalLikes = topicInfo.totalLikes;
                                    float coverAspectRatio = item.coverAspectRatio;
                                    // Only coverAspectRatio changes and every other field is
                                    // copied. fetchedItems itself is not modified, because the
                                    // replacement goes into the new list.
                                    topicInfo = new TopicInfo(topicCuid, title, shortTitle, coverUrl, coverAspectRatio,
                                            participantCount, participantAvatars, participantUserIds, totalLikes,
                                            firstContentId);
                                }
                                list.add(topicInfo);
                            }
                            int targetUid = profileViewController.targetUid;
                            if (!list.isEmpty()) {
                                // The new list has the same size and order as topics, so index
                                // still refers to the tapped topic there.
                                TopicInfo selected = (TopicInfo) list.get(M4.d_2.y(index, 0, list.size() - 1));
                                int selectedCuid = selected.cuid;
                                String coverUrl = selected.coverUrl;
                                String firstContentId = selected.firstContentId;
                                String shortTitle = selected.shortTitle;
                                String title = selected.title;
                                float coverAspectRatio = selected.coverAspectRatio;
                                // The feed holds only the selected topic, with its title passed in
                                // two positions, and is built before the Intent that carries it.
                                JsonArray feed = app.data.AppUtils2.buildCollectedFeedJson(M4.l_2.K(new FeedItem(selectedCuid, firstContentId, title, title,
                                        shortTitle, coverUrl, coverAspectRatio)), true);
                                // Alongside the serialized one-entry feed, the Intent carries mode
                                // PROFILE_SPEECH, the cuid, the anchor content id and the
                                // profile's target uid. The start index and next-topic offset are
                                // fixed at 0, and the has-more flag is false.
                                Intent intent = new Intent(profileViewController, MessageReplyPeekViewController.class);
                                intent.putExtra("mode", "PROFILE_SPEECH");
                                intent.putExtra("cuid", selectedCuid);
                                intent.putExtra("anchor_id", firstContentId);
                                intent.putExtra("collected_feed", feed.toString());
                                intent.putExtra("collected_start_index", 0);
                                intent.putExtra("profile_target_uid", targetUid);
                                intent.putExtra("profile_next_topic_offset", 0);
                                intent.putExtra("profile_has_more_topics", false);
                                profileViewController.startActivity(intent);
                                // Passing 0 for both animations shows the new screen without a
                                // transition.
                                profileViewController.overridePendingTransition(0, 0);
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kinds 23 and 26 to 28 are handled by the private helpers above.
            case 23:
                return handleAlertResult(obj);
            // Kind 24 receives a masked string and opens the account-deletion verification dialog
            // with it.
            case 24:
                {
                    String masked = (String) obj;
                    DeleteAccountViewController controller = (DeleteAccountViewController) owner;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(masked, "masked");
                    controller.showVerifyDialog(masked);
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 25: on success, the response goes to ResultDispatcher kind 2 on the UI thread;
            // on failure, DispatchRunnable kind 5 is posted instead. Both run through the privacy
            // settings activity.
            case 25:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    Activity activity = (PrivacySettingsViewController) owner;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        activity.runOnUiThread(new ResultDispatcher(response, 2, activity));
                    }
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        activity.runOnUiThread(new app.lanvivik.DispatchRunnable(5, activity));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 26:
                return launchImageCrop(obj);
            case 27:
                return onCourseLoaded(obj);
            case 28:
                return onUserListLoaded(obj);
            // Handles every kind not listed above and expects an AddCollegeViewController owner.
            // The raw result goes to ResultDispatcher kind 13 on that activity's UI thread. Any
            // other owner type fails here with ClassCastException.
            default:
                {
                    kotlin.Result result = (kotlin.Result) obj;
                    Activity activity = (AddCollegeViewController) owner;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.runOnUiThread(new ResultDispatcher(result, 13, activity));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * A constructor for feed-config requests. It always selects kind 18 and stores onResult as the
     * owner, so onResult later receives the parsed config and the response as described in that
     * branch.
     */
    public LambdaDispatcher(FeedType feedType, int position, LinkedHashMap params, kotlin.jvm.functions.Function2 onResult) {
        kind = 18;
        this.owner = onResult;
    }
}

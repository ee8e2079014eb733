/*
 * Runs one of many small UI callbacks chosen by kind, reading the two stored objects as the target
 * and the captured value of that callback. Most branches finish work started elsewhere. They turn
 * a network result into a toast or dialog, merge new comments, replies or feed items into a
 * controller's lists and adapters, hide overlays, or pass a tapped message to a listener. Others
 * broadcast an updated profile field and close the screen. The kind fixed at construction decides
 * which of primary and secondary is the controller, view or adapter, and a mismatched pairing
 * fails at a cast or null check in run. Shared state is changed in place, notably the peek cache
 * and request queue on LanvivikPeekManager and the lists held by the controllers.
 */
package app.callbacks2;

import app.analytics.SwitchFunction;
import app.bcp.DismissDialogListener;
import app.bcp.MixedListAdapter;
import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Models.Comment;
import app.message.ContentAdapter;
import app.message.ExpiryFilter;
import app.message.FeedbackView;
import app.message.FlightKey;
import app.message.LanvivikPeekManager;
import app.message.LanvivikRequest;
import app.message.ParsedTopic;
import app.message.ReplyMessage;
import app.message.ReplyPeekAction;
import app.lanvivik.AnchorScroller;
import app.lanvivik.CommentViewHolder;
import app.lanvivik.CoverViewHolder;
import app.lanvivik.TopicNavigationState;
import app.lanvivik.GuestCommentViewHolder;
import app.lanvivik.MessageKeyListener;
import app.lanvivik.LanvivikCommentViewHolder;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.LanvivikTopicListItem;
import app.lanvivik.ReplyViewHolder;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController;
import com.lordetor.qlb.pages.User.Setting.EditBioViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Holds a branch number and two captured objects; nothing is computed until run is called, so the
 * same instance can be handed to anything that accepts a Runnable.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run: 0 to 28 have their own cases, and every other value, negatives
     * included, takes the default nickname-error branch.
     */
    public final int kind;
    /**
     * For kinds 0 to 3, 10 to 13, 22 and 24 this is the object acted on (controller, view or
     * adapter); in most other kinds it is the captured value, such as a list, a reply, a Throwable
     * or a URL. Its type is checked only by the cast in run.
     */
    public final Object primary;
    /**
     * Counterpart of primary: the controller, overlay or holder for most kinds, the Result for
     * kinds 0, 3 and 22, the new Comment for 1, the Throwable for 2 and the Context for 4.
     */
    public final Object secondary;

    /**
     * Takes the acted-on object first and the captured value second; an Activity or a View can be
     * passed as the first argument because both implement KeyEvent.Callback.
     */
    public ActionRunnable(KeyEvent.Callback callback, Object secondary, int kind) {
        this.kind = kind;
        this.primary = callback;
        this.secondary = secondary;
    }

    /**
     * Dispatches on kind, and every branch returns on its own. Most branches begin with Kotlin
     * null checks that throw when the target or a captured value is null, before any list or view
     * is changed.
     */
    @Override
    public final void run() {
        Object primary = this.primary;
        Object secondary = this.secondary;
        switch (this.kind) {
            case 0: {
                HuatiDetailTViewController controller = (HuatiDetailTViewController) primary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                kotlin.Result result = (kotlin.Result) secondary;
                Object rawValue = d4.ResultShim.unbox(result);
                app.json.JsonObject response = (app.json.JsonObject) (rawValue instanceof kotlin.Result.Failure ? null : rawValue);
                // Success is decided only by the presence of a "reply" key. A value of type kotlin.Result.Failure
                // counts as no response.
                boolean replied = (response != null ? response.s("reply") : null) != null;
                CommentInputView commentInputView = controller.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The outcome is passed to unlock before any toast is shown; reaching this with
                // commentInputView never set throws instead.
                commentInputView.unlock(replied);
                String str = null;
                if (replied) {
                    str = "评论成功";
                } else {
                    // The result is unwrapped again for the failure text. A "msg" that is not
                    // blank is shown as is; a blank msg, a null msg or a missing response all fall
                    // back to the generic text asking the user to retry.
                    Object rawValue2 = d4.ResultShim.unbox(result);
                    app.json.JsonObject response2 = (app.json.JsonObject) (rawValue2 instanceof kotlin.Result.Failure ? null : rawValue2);
                    if (response2 != null) {
                        String msg = response2.w("msg", "");
                        if (msg != null) {
                            if (!StringsKt.isBlank(msg)) {
                                str = msg;
                            }
                            if (str == null) {
                                str = "评论发送失败，请重试";
                            }
                        } else {
                            str = "评论发送失败，请重试";
                        }
                    } else {
                        str = "评论发送失败，请重试";
                    }
                }
                // 0 is Toast.LENGTH_SHORT, and the controller serves as the Context.
                Toast.makeText(controller, str, 0).show();
                return;
            }
            case 1: {
                HuatiDetailTViewController controller = (HuatiDetailTViewController) primary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) secondary;
                // The count is used only when stored as an Integer; a missing value or one held as
                // another Number type, for example a Long 5, counts as 0, so the new count becomes
                // 1.
                Object objG = ((Map) controller.postData).get("comments");
                Integer count = objG instanceof Integer ? (Integer) objG : null;
                int iIntValue = count != null ? count.intValue() : 0;
                // A mutable copy is edited and then assigned, so the previous postData map object
                // itself is left unchanged.
                Map updated = MapsKt.toMutableMap((Map) controller.postData);
                updated.put("comments", iIntValue + 1);
                // postData is updated before setData below, so the adapter gets the new count
                // together with the new list.
                controller.postData = updated;
                // items is changed in place, so the controller's list and the list later passed to
                // setData are the same object.
                ArrayList list = controller.items;
                String parentId = comment.parentId;
                // A null parentId or the string "0" marks a top-level comment, which always goes
                // to index 0.
                if (parentId == null || parentId.equals("0")) {
                    list.add(0, comment);
                } else {
                    // Insert a reply right after its parent comment, or at the top if the parent is absent
                    Iterator it = list.iterator();
                    // A linear search for the first comment whose id equals parentId; index ends
                    // at -1 when no comment matches.
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((Comment) it.next()).id, parentId)) {
                            break;
                        }
                        index++;
                    }
                    if (index != -1) {
                        // Inserted directly under the parent, ahead of its earlier replies: [A, r1
                        // of A, B] plus a new reply r2 of A gives [A, r2, r1, B].
                        list.add(index + 1, comment);
                    } else {
                        list.add(0, comment);
                    }
                }
                RecyclerView recyclerView = controller.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // If the adapter is not a CommentAdapter, postData and items are still updated but
                // no adapter is given the new data here.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                CommentAdapter commentAdapter = adapter instanceof CommentAdapter ? (CommentAdapter) adapter : null;
                if (commentAdapter != null) {
                    commentAdapter.setData((Map) controller.postData, list);
                }
                return;
            }
            case 2: {
                HuatiDetailTViewController controller = (HuatiDetailTViewController) primary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // getMessage may return null, in which case string concatenation shows the word
                // null after the report-failed prefix.
                AppUtils.showToast(controller, "举报失败：" + ((Throwable) secondary).getMessage(), 700L, MessageType.INFO);
                return;
            }
            case 3: {
                FeedbackView feedbackView = (FeedbackView) primary;
                Intrinsics.checkNotNullParameter(feedbackView, "this$0");
                Activity activity = feedbackView.activity;
                // A destroyed or finishing activity gets no UI changes at all, not even the button
                // being enabled again.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    // Enabled again before the outcome is examined, so the button works again
                    // after success, a refused submission and a network failure alike.
                    feedbackView.submitButton.setEnabled(true);
                    Object value = d4.ResultShim.unbox(secondary);
                    boolean failed = value instanceof kotlin.Result.Failure;
                    if (!failed) {
                        app.json.JsonObject response = (app.json.JsonObject) value;
                        // Success means the value read for "code" equals 1. It clears the input
                        // and its focus and shows the thank-you toast, while any other code shows
                        // an error toast built from "msg" with a submit-failed default.
                        if (response.q(0, "code") == 1) {
                            feedbackView.input.setText("");
                            feedbackView.clearInputFocus();
                            AppUtils.showToast(activity, "感谢反馈，我们会认真查看", 700L, MessageType.SUCCESS);
                        } else {
                            String str3 = response.w("msg", "提交失败");
                            AppUtils.showToast(activity, str3, 700L, MessageType.ERROR);
                        }
                    }
                    // This check is independent of the branch above: any non-null exception
                    // obtained from the value shows the network-error toast.
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        AppUtils.showToast(activity, "网络错误，请稍后重试", 700L, MessageType.ERROR);
                    }
                }
                return;
            }
            case 4: {
                Context context = (Context) secondary;
                Intrinsics.checkNotNullParameter(context, "$context");
                List list2 = (List) primary;
                // A missing or empty user id skips all work, including the cache expiry and the
                // queue drain.
                String userId = AppUtils.getUserId(context);
                if (userId == null) {
                    userId = "";
                }
                if (userId.length() != 0) {
                    long jElapsedRealtime = SystemClock.elapsedRealtime();
                    LinkedHashMap peekCache = LanvivikPeekManager.peekCache;
                    Set entries = peekCache.entrySet();
                    // Removes the cache entries that ExpiryFilter matches, given the current
                    // elapsed time and user id, before any request is checked against the cache.
                    CollectionsKt.removeAll(entries, new ExpiryFilter(0, jElapsedRealtime, userId));
                    kotlin.sequences.Sequence sequence = CollectionsKt.asSequence((Iterable) list2);
                    SwitchFunction predicate = new SwitchFunction(13);
                    // FilteringSequence with true keeps the elements for which the predicate
                    // returns true; distinct and take are applied to that filtered stream
                    // afterwards.
                    kotlin.sequences.Sequence filtered = new kotlin.sequences.FilteringSequence(sequence, true, predicate);
                    // Queue at most 5 requests that are neither cached, in flight nor already queued
                    for (Iterator iterator = SequencesKt.take(SequencesKt.distinct(filtered), 5).iterator(); iterator.hasNext();) {
                        LanvivikRequest lanvivikRequest = (LanvivikRequest) iterator.next();
                        // The cache is keyed by the request alone, while in-flight and queued work
                        // is keyed by request plus user id, so the same request for another user
                        // is queued again.
                        FlightKey flightKey = new FlightKey(lanvivikRequest, userId);
                        if (!peekCache.containsKey(lanvivikRequest) && !LanvivikPeekManager.pendingKeys.contains(flightKey)) {
                            kotlin.collections.ArrayDeque requestQueue = LanvivikPeekManager.requestQueue;
                            if (!requestQueue.contains(flightKey)) {
                                // The queue never grows past 20 keys: with 20 already queued,
                                // adding one more drops the oldest from the front first.
                                if (requestQueue.size() >= 20) {
                                    requestQueue.removeFirst();
                                }
                                requestQueue.addLast(flightKey);
                            }
                        }
                    }
                    // Called even when nothing new was queued in this pass.
                    LanvivikPeekManager.drainQueue();
                }
                return;
            }
            case 5: {
                MessageController controller = (MessageController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ArrayList newMessages = (ArrayList) primary;
                // Cleared before the empty check, so an empty page also ends the loading state.
                controller.loadingMore = false;
                if (!newMessages.isEmpty()) {
                    // The controller's list is replaced by a new concatenated list rather than
                    // appended to in place.
                    controller.setReplyMessages(CollectionsKt.plus((Collection) controller.replyMessages, newMessages));
                    ContentAdapter replyAdapter = controller.replyAdapter;
                    if (replyAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("replyAdapter");
                        throw null;
                    }
                    if (!newMessages.isEmpty()) {
                        // The indices are taken before items grows: with 10 old and 5 new
                        // messages, size is 10 and lastIndex is 9. When the list was empty,
                        // lastIndex is -1 and the second call is skipped.
                        int size = replyAdapter.items.size();
                        int lastIndex = size - 1;
                        replyAdapter.items = CollectionsKt.plus((Collection) replyAdapter.items, newMessages);
                        replyAdapter.g(size, newMessages.size());
                        if (lastIndex >= 0) {
                            replyAdapter.e(lastIndex);
                        }
                    }
                }
                return;
            }
            case 6: {
                MessageController controller = (MessageController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ReplyMessage reply = (ReplyMessage) primary;
                Intrinsics.checkNotNullParameter(reply, "$reply");
                // Puts back a reply whose deletion failed. It is added to a copy of the list, and
                // the whole list is re-sorted newest first, so the reply returns to its place in
                // id order.
                ArrayList messages = (ArrayList) CollectionsKt.toMutableList((Collection) controller.replyMessages);
                messages.add(reply);
                controller.setReplyMessages(CollectionsKt.sortedWith(messages, NEWEST_REPLY_FIRST));
                ContentAdapter replyAdapter = controller.replyAdapter;
                if (replyAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("replyAdapter");
                    throw null;
                }
                // Read back after the setter, so the adapter gets whatever list setReplyMessages
                // stored.
                List currentMessages = controller.replyMessages;
                Intrinsics.checkNotNullParameter(currentMessages, "newMessages");
                replyAdapter.items = currentMessages;
                replyAdapter.d();
                // The toast reports that the deletion failed.
                AppUtils.showToast(controller, "删除失败", 700L, MessageType.INFO);
                return;
            }
            case 7: {
                MessageController controller = (MessageController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                AppUtils.showToast(controller, "举报失败：" + ((Throwable) primary).getMessage(), 700L, MessageType.INFO);
                return;
            }
            case 8: {
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ParsedTopic parsedTopic = (ParsedTopic) primary;
                LanvivikMessageAdapter lanvivikAdapter = controller.lanvivikAdapter;
                if (lanvivikAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                // The adapter is notified before the scroll is requested at the end of this
                // branch.
                lanvivikAdapter.notifyDataSetChanged();
                controller.visibleMessages.size();
                RecyclerView recyclerView2 = controller.messagesRecyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messagesRecyclerView");
                    throw null;
                }
                recyclerView2.getWidth();
                recyclerView2.getHeight();
                recyclerView2.getChildCount();
                recyclerView2.getAlpha();
                recyclerView2.getVisibility();
                int i9 = 0;
                for (Object item : CollectionsKt.take((Iterable) controller.messageList, 3)) {
                    int i10 = i9 + 1;
                    if (i9 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    LanvivikItem message = (LanvivikItem) item;
                    String id = message.id;
                    String content = message.text;
                    if (content != null) {
                        StringsKt.take(content, 40);
                    }
                    i9 = i10;
                }
                int childCount = recyclerView2.getChildCount();
                for (int i11 = 0; i11 < childCount; i11++) {
                    View childAt = recyclerView2.getChildAt(i11);
                    TextView title = (TextView) childAt.findViewById(R.id.lanvivik_item_title);
                    childAt.getHeight();
                    if (title != null) {
                        CharSequence charSequence = title.getText();
                        if (charSequence != null) {
                            String string = charSequence.toString();
                            if (string != null) {
                                StringsKt.take(string, 40);
                            }
                        }
                    }
                }
                // The scroll target comes from the parsed topic, which is passed with the
                // controller into ReplyPeekAction.
                controller.scrollToAnchor(new ReplyPeekAction(controller, parsedTopic));
                return;
            }
            case 9: {
                View avatarImageView = (View) secondary;
                Intrinsics.checkNotNullParameter(avatarImageView, "$avatarImageView");
                View parent = (View) primary;
                Intrinsics.checkNotNullParameter(parent, "$parent");
                // Grow the avatar's touch area to at least 48dp in each direction
                Rect rect = new Rect();
                avatarImageView.getHitRect(rect);
                // 48dp in pixels, truncated by the int cast: at density 2.0 that is 96, at 1.5 it
                // is 72.
                int iRoundToInt = (int) (48 * avatarImageView.getResources().getDisplayMetrics().density);
                // Only the shortfall is added, split over both sides and rounded up. A 60x40 px
                // avatar with a 96 px target gets 18 px left and right and 28 px above and below,
                // which makes 96x96. An odd shortfall of 37 gives 19 per side, and an avatar that
                // is already larger keeps its rect.
                int iMax = Math.max(0, iRoundToInt - rect.width());
                int i12 = (iMax + 1) / 2;
                int iMax2 = Math.max(0, iRoundToInt - rect.height());
                rect.inset(-i12, -((iMax2 + 1) / 2));
                // getHitRect gives the rect in the parent's coordinates, so the delegate is
                // installed on that parent. A view holds a single TouchDelegate, so this replaces
                // any delegate set on the parent before.
                parent.setTouchDelegate(new TouchDelegate(rect, avatarImageView));
                return;
            }
            case 10: {
                RecyclerView.ViewHolder holder = (CommentViewHolder) secondary;
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) primary;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$1");
                // The message is read from the view tag rather than from a bound position. A
                // holder without a LanvivikItem tag is ignored, and so is an adapter without a key
                // listener.
                Object tag = holder.itemView.getTag(R.id.gk_feed_item_message);
                LanvivikItem message = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                if (message != null) {
                    MessageKeyListener messageKeyListener = lanvivikMessageAdapter.keyListener;
                    if (messageKeyListener != null) {
                        messageKeyListener.onMessage(message, "text");
                    }
                }
                return;
            }
            case 11: {
                RecyclerView.ViewHolder holder = (GuestCommentViewHolder) secondary;
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) primary;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$1");
                // Same tag lookup and "text" event as the comment holder, here for the guest
                // comment row.
                Object tag = holder.itemView.getTag(R.id.gk_feed_item_message);
                LanvivikItem message = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                if (message != null) {
                    MessageKeyListener messageKeyListener = lanvivikMessageAdapter.keyListener;
                    if (messageKeyListener != null) {
                        messageKeyListener.onMessage(message, "text");
                    }
                }
                return;
            }
            case 12: {
                RecyclerView.ViewHolder holder = (LanvivikCommentViewHolder) secondary;
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) primary;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$1");
                // Same tag lookup and "text" event, here for the Lanvivik comment row.
                Object tag = holder.itemView.getTag(R.id.gk_feed_item_message);
                LanvivikItem message = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                if (message != null) {
                    MessageKeyListener messageKeyListener = lanvivikMessageAdapter.keyListener;
                    if (messageKeyListener != null) {
                        messageKeyListener.onMessage(message, "text");
                    }
                }
                return;
            }
            case 13: {
                RecyclerView.ViewHolder holder = (ReplyViewHolder) secondary;
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) primary;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$1");
                // Same tag lookup and "text" event, here for the reply row.
                Object tag = holder.itemView.getTag(R.id.gk_feed_item_message);
                LanvivikItem lanvivikItem = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                if (lanvivikItem != null) {
                    MessageKeyListener messageKeyListener = lanvivikMessageAdapter.keyListener;
                    if (messageKeyListener != null) {
                        messageKeyListener.onMessage(lanvivikItem, "text");
                    }
                }
                return;
            }
            case 14: {
                LanvivikLatestTopicsOverlayView overlayView = (LanvivikLatestTopicsOverlayView) secondary;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                // 8 is View.GONE. The panel's translation is reset so the next show starts from
                // rest, and the optional onHidden callback runs last.
                overlayView.setVisibility(8);
                overlayView.contentPanel.setTranslationY(0.0f);
                kotlin.jvm.functions.Function0 onHidden = (kotlin.jvm.functions.Function0) primary;
                if (onHidden != null) {
                    onHidden.invoke();
                }
                return;
            }
            case 15: {
                LanvivikLatestTopicsOverlayView overlayView = (LanvivikLatestTopicsOverlayView) secondary;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                LanvivikTopicListItem item = (LanvivikTopicListItem) primary;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Both callbacks are optional and run in this order: the topic one receives only
                // the cuid, the message one the whole item.
                kotlin.jvm.functions.Function1 onTopicRowVisible = overlayView.getOnTopicRowVisible();
                if (onTopicRowVisible != null) {
                    onTopicRowVisible.invoke(item.cuid);
                }
                kotlin.jvm.functions.Function1 onMessageRowVisible = overlayView.getOnMessageRowVisible();
                if (onMessageRowVisible != null) {
                    onMessageRowVisible.invoke(item);
                }
                return;
            }
            case 16: {
                LanvivikSearchOverlayView overlayView = (LanvivikSearchOverlayView) secondary;
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                // Same hiding sequence as the latest-topics overlay: View.GONE, the panel
                // translation reset to 0, then the optional onHidden.
                overlayView.setVisibility(8);
                overlayView.panel.setTranslationY(0.0f);
                kotlin.jvm.functions.Function0 onHidden = (kotlin.jvm.functions.Function0) primary;
                if (onHidden != null) {
                    onHidden.invoke();
                }
                return;
            }
            case 17: {
                // The scroller is only null-checked; the refresh itself is a static call that uses
                // only the holder.
                Intrinsics.checkNotNullParameter((AnchorScroller) secondary, "this$0");
                ReplyViewHolder2 holder = (ReplyViewHolder2) primary;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                AnchorScroller.refreshHolder(holder);
                return;
            }
            case 18: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) secondary;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                String requestedUrl = (String) primary;
                Intrinsics.checkNotNullParameter(requestedUrl, "$requestedUrl");
                // The cast assumes the holder is a CoverViewHolder; a holder of any other type
                // throws here.
                CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
                // Only touch the view if it still shows the image that was requested
                if (Intrinsics.areEqual(coverViewHolder.getText(), requestedUrl)) {
                    ImageView image = coverViewHolder.getCover();
                    image.setVisibility(8);
                    image.setActivated(true);
                    // The top margin is recomputed after the cover is hidden, so it reflects the
                    // new visibility.
                    coverViewHolder.updateTopMargin();
                }
                return;
            }
            case 19: {
                LanvivikViewController controller = (LanvivikViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                app.json.JsonObject response = (app.json.JsonObject) primary;
                Intrinsics.checkNotNullParameter(response, "$response");
                TopicNavigationState feedBuffer = controller.feedWindow;
                // trimSeen runs at both the start and the end, including when the controller is
                // released or the feed is hidden and nothing else happens.
                feedBuffer.trimSeen();
                if (!controller.isReleased() && controller.isFeedShowing()) {
                    int version = response.q(0, "cuidversion");
                    // Only a positive version replaces cuidVersion; 0 or a negative value keeps
                    // the previous one.
                    if (version > 0) {
                        controller.cuidVersion = version;
                    }
                    List insertItems = LanvivikViewController.parseFeedItems(response.r("feed_insert_items"));
                    if (!insertItems.isEmpty()) {
                        // Insert only the items whose cuid is not shown yet
                        if (controller.useFeedBuffer) {
                            // In buffer mode nothing is inserted while the buffer is inactive;
                            // without buffer mode the check runs against feedItems instead.
                            if (feedBuffer.isActive()) {
                                ArrayList bufferedItems = feedBuffer.items;
                                ArrayList knownCuids = new ArrayList<>();
                                for (Map map : (ArrayList<Map>) bufferedItems) {
                                    // Any Number cuid is compared by intValue, so 42, 42L and 42.0
                                    // all match 42. An item with a missing or non-numeric cuid
                                    // adds nothing to the known set.
                                    Object o = map.get("cuid");
                                    Number number;
                                    if (o instanceof Number) {
                                        number = (Number) o;
                                    } else {
                                        number = null;
                                    }
                                    Integer cuid;
                                    if (number != null) {
                                        cuid = number.intValue();
                                    } else {
                                        cuid = null;
                                    }
                                    if (cuid != null) {
                                        knownCuids.add(cuid);
                                    }
                                }
                                Set known = CollectionsKt.toSet(knownCuids);
                                Iterable iterable = (Iterable) insertItems;
                                ArrayList freshItems = new ArrayList<>();
                                for (Object item : iterable) {
                                    Object o = ((Map) item).get("cuid");
                                    Number number;
                                    if (o instanceof Number) {
                                        number = (Number) o;
                                    } else {
                                        number = null;
                                    }
                                    // The known set never holds null, so an insert item without a
                                    // numeric cuid always counts as fresh. Duplicates within
                                    // insertItems themselves are not removed.
                                    if (!CollectionsKt.contains(known, number != null ? Integer.valueOf(number.intValue()) : null)) {
                                        freshItems.add(item);
                                    }
                                }
                                if (!freshItems.isEmpty()) {
                                    controller.insertFeedItems(freshItems);
                                }
                            }
                        } else {
                            // Same filtering as the buffered branch, with the controller's
                            // feedItems as the list of known cuids.
                            ArrayList feedItems = controller.feedItems;
                            ArrayList knownCuids = new ArrayList<>();
                            for (Map map : (ArrayList<Map>) feedItems) {
                                Object o = map.get("cuid");
                                Number number;
                                if (o instanceof Number) {
                                    number = (Number) o;
                                } else {
                                    number = null;
                                }
                                Integer cuid;
                                if (number != null) {
                                    cuid = number.intValue();
                                } else {
                                    cuid = null;
                                }
                                if (cuid != null) {
                                    knownCuids.add(cuid);
                                }
                            }
                            Set known = CollectionsKt.toSet(knownCuids);
                            Iterable iterable = (Iterable) insertItems;
                            ArrayList freshItems = new ArrayList<>();
                            for (Object item : iterable) {
                                Object o = ((Map) item).get("cuid");
                                Number number;
                                if (o instanceof Number) {
                                    number = (Number) o;
                                } else {
                                    number = null;
                                }
                                if (!CollectionsKt.contains(known, number != null ? Integer.valueOf(number.intValue()) : null)) {
                                    freshItems.add(item);
                                }
                            }
                            if (!freshItems.isEmpty()) {
                                controller.insertFeedItems(freshItems);
                            }
                        }
                    }
                }
                feedBuffer.trimSeen();
                return;
            }
            case 20: {
                LanvivikViewController controller = (LanvivikViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ViewPager2 viewPager2 = controller.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // Runs only if the page for this item is still the current one, so a page the user
                // has already left is not touched.
                int currentKey = controller.pageKeyAt(viewPager2.getCurrentItem());
                int pageKey = ((TopicItem) primary).pageKey;
                if (currentKey == pageKey) {
                    // Move the page to the end of the usage order
                    if (controller.pageCache.containsKey(pageKey)) {
                        ArrayList pageOrder = controller.pageOrder;
                        // Integer.valueOf makes this remove the element equal to pageKey, not the
                        // element at index pageKey; with a plain int it would remove by position.
                        pageOrder.remove(Integer.valueOf(pageKey));
                        pageOrder.add(Integer.valueOf(pageKey));
                    }
                    // The refresh runs even when the page was not in pageCache.
                    controller.refreshCurrentPage();
                }
                return;
            }
            case 21: {
                TopicShareGuestViewController controller = (TopicShareGuestViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                TopicItem item = (TopicItem) primary;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Shares first, then hides the grid and enables it again; both reads of
                // guestGridView throw if it was never set.
                controller.shareTo(item);
                View guestGridView = controller.guestGridView;
                if (guestGridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guestGridView");
                    throw null;
                }
                guestGridView.setVisibility(8);
                View guestGridView2 = controller.guestGridView;
                if (guestGridView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guestGridView");
                    throw null;
                }
                guestGridView2.setEnabled(true);
                return;
            }
            case 22: {
                ProfileViewController controller = (ProfileViewController) primary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object value = d4.ResultShim.unbox(secondary);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    // Success shows the blocklist notice for 1200 ms, longer than the 700 ms
                    // failure toast.
                    AppUtils.showToast(controller, "已加入黑名单，双方互动将按规则受限", 1200L, MessageType.INFO);
                }
                // This check is independent of the success check above, as in the feedback branch.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    AppUtils.showToast(controller, "拉黑失败", 700L, MessageType.INFO);
                }
                return;
            }
            case 23: {
                AddPersonalTagsViewController controller = (AddPersonalTagsViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                List tags = (List) primary;
                Intrinsics.checkNotNullParameter(tags, "$tags");
                try {
                    Intent intent = new Intent("UserInfoUpdatedNotification");
                    // The tags are copied into an ArrayList because putStringArrayListExtra takes
                    // that type.
                    intent.putStringArrayListExtra("tags", new ArrayList<>((Collection) tags));
                    // setPackage limits delivery to receivers in this app's own package.
                    intent.setPackage(controller.getPackageName());
                    controller.sendBroadcast(intent);
                    // finish runs only after the broadcast call returns. An exception on the way
                    // shows the edit-failed dialog, and the screen stays open so the user can try
                    // again.
                    controller.finish();
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    String message = localizedMessage != null ? localizedMessage : "未知错误";
                    new AlertDialog.Builder(controller).setTitle("修改失败").setMessage(message)
                            .setPositiveButton("确定", new DismissDialogListener(3)).show();
                }
                return;
            }
            case 24: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) secondary;
                Intrinsics.checkNotNullParameter((MixedListAdapter) primary, "this$0");
                ViewParent parent = holder.itemView.getParent();
                RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                // The width is applied only once the item sits in a RecyclerView with a non-zero
                // width; a detached row or one not yet laid out is skipped.
                if (recyclerView != null && recyclerView.getWidth() > 0) {
                    MixedListAdapter.applyItemWidth(recyclerView, holder);
                }
                return;
            }
            case 25: {
                EditBioViewController controller = (EditBioViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String trimmedBio = (String) primary;
                Intrinsics.checkNotNullParameter(trimmedBio, "$trimmedBio");
                try {
                    Intent intent = new Intent("UserInfoUpdatedNotification");
                    intent.putExtra("jieshao", trimmedBio);
                    intent.setPackage(controller.getPackageName());
                    controller.sendBroadcast(intent);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("jieshao", trimmedBio);
                    // -1 is Activity.RESULT_OK, and the result must be set before finish for the
                    // calling screen to receive the new bio.
                    controller.setResult(-1, resultIntent);
                    controller.finish();
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    String message = localizedMessage != null ? localizedMessage : "未知错误";
                    new AlertDialog.Builder(controller).setTitle("修改失败").setMessage(message)
                            .setPositiveButton("确定", new DismissDialogListener(5)).show();
                }
                return;
            }
            case 26: {
                EditBioViewController controller = (EditBioViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String localizedMessage = ((Throwable) primary).getLocalizedMessage();
                // With no localized message, the dialog falls back to a network-error text instead
                // of the unknown-error text used for local exceptions.
                String message = localizedMessage != null ? localizedMessage : "网络错误";
                new AlertDialog.Builder(controller).setTitle("修改失败").setMessage(message)
                        .setPositiveButton("确定", new DismissDialogListener(5)).show();
                return;
            }
            case 27: {
                EditNickNameViewController controller = (EditNickNameViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String newNickname = (String) primary;
                Intrinsics.checkNotNullParameter(newNickname, "$newNickname");
                // Unlike the tag and bio branches, nothing here is inside a try, so an exception
                // propagates out of run and finish is not reached.
                Intent intent = new Intent("UserInfoUpdatedNotification");
                intent.putExtra("user_name", newNickname);
                intent.setPackage(controller.getPackageName());
                controller.sendBroadcast(intent);
                controller.finish();
                return;
            }
            case 28: {
                EditNickNameViewController controller = (EditNickNameViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Throwable e = (Exception) primary;
                Intrinsics.checkNotNullParameter(e, "$e");
                String localizedMessage = e.getLocalizedMessage();
                // The dialog is built by the controller's showAlert rather than inline, with
                // unknown-error as the fallback text.
                controller.showAlert("修改失败", localizedMessage != null ? localizedMessage : "未知错误");
                return;
            }
            default: {
                // Reached by every kind not matched above, including values past 28 and negatives.
                // Any such kind must carry an EditNickNameViewController as secondary, or the cast
                // fails.
                EditNickNameViewController controller = (EditNickNameViewController) secondary;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Throwable error = (Throwable) primary;
                Intrinsics.checkNotNullParameter(error, "$error");
                String localizedMessage = error.getLocalizedMessage();
                controller.showAlert("修改失败", localizedMessage != null ? localizedMessage : "网络错误");
                return;
            }
        }
    }

    /**
     * Replies newest first: a larger numeric message id is newer. Ids that are not numbers sort
     * last.
     */
    static final java.util.Comparator NEWEST_REPLY_FIRST = (a, b) ->
            Long.compare(replyRank((ReplyMessage) b), replyRank((ReplyMessage) a));

    /**
     * Leading and trailing whitespace is trimmed, so " 42 " ranks as 42, while "4x2" ranks as
     * Long.MIN_VALUE. The comparator compares b against a, which reverses the order: ids 7 and 12
     * put 12 first.
     */
    static long replyRank(ReplyMessage reply) {
        try {
            return Long.parseLong(reply.messageId.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Same fields, but the arguments come as secondary, then kind, then primary; swapping
     * arguments between the two constructors changes which object each case casts.
     */
    public ActionRunnable(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}

/*
 * Bundles an int kind with two captured objects and, when invoked, runs one of many separate UI
 * actions. These include passing a holder's position to a callback, submitting votes, deleting a
 * system notice, clearing reply or feed state tied to a token, bootstrapping a feed pager,
 * prompting login, launching activities, forwarding a back press and removing an overlay. Each
 * branch casts the receiver and argument to the types it expects, so the kind a caller passes must
 * match the objects it supplies, or invoke fails with a ClassCastException. Each branch either
 * returns Unit.INSTANCE or throws.
 */
package app.bcp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.SwitchFunction;
import app.campus.AppUtils;
import app.campus.BackPressCallback;
import app.campus.ImagePreviewDialog;
import app.campus.PostApi;
import app.campus.RedPacketDialogs;
import app.callbacks2.ActionRunnable;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.collections.MapUtils;
import kotlin.Pair;
import kotlin.Unit;
import app.data.AppUtils2;
import bcp.TopicChoice;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.json.JsonObject;
import app.message.SystemMessage;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LoginMode;
import app.lanvivik.LoginPrompt;
import app.lanvivik.MessageKeyListener;
import app.lanvivik.LanvivikCallback;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikLambda;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicLoadMode;
import app.post.detail.PostDetailView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.sequences.Sequence;
import java.util.Iterator;
import app.settings.CoverBackgroundItem;
import app.settings.CoverCallback;
import app.ui3.FollowerAdapter;
import app.ui3.FollowerHeaderHolder;
import app.ui3.FullscreenDialog;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.YzbcpController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Shared callback whose action is selected by {@code kind}. */
public final class CompletionCallback implements Function0 {
    /**
     * Selects the branch of invoke: values 0 to 27 have their own cases, and any other value,
     * including negatives, reaches the default overlay-removal branch.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on, usually a controller, holder or adapter, but for some
     * kinds a Ref, a map, a string, an activity or a view; it is cast with no type check.
     */
    public final Object receiver;
    /**
     * Per-kind payload such as a callback, a selection, a message or a token; only the default
     * branch explicitly allows it to be null.
     */
    public final Object argument;

    /**
     * Runs the branch for kind and returns Unit.INSTANCE; kinds 16, 17 and 19 instead throw
     * through throwUninitializedPropertyAccessException when a required view pager, grid view or
     * adapter is still null.
     */
    @Override
    public final Object invoke() {
        // These start as null because cases 20, 26 and default assign them only when a type test
        // passes, and then test them against null.
        ViewGroup group = null;
        LanvivikViewController lanvivikViewController = null;
        Integer topicCollectCount = null;
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            // Kinds 0 to 4 share one shape: the holder's current position is passed to the
            // callback, and when getPositionOrNull yields null the callback is not called at all.
            case 0:
                AvatarItemHolder imageCheckViewHolder = (ImageCheckViewHolder) receiver;
                Intrinsics.checkNotNullParameter(imageCheckViewHolder, "this$0");
                Function1 callback = (Function1) argument;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Integer position = imageCheckViewHolder.getPositionOrNull();
                if (position != null) {
                    callback.invoke(position);
                }
                return Unit.INSTANCE;
            case 1:
                AvatarItemHolder checkableViewHolder = (CheckableViewHolder) receiver;
                Intrinsics.checkNotNullParameter(checkableViewHolder, "this$0");
                Function1 callback2 = (Function1) argument;
                Intrinsics.checkNotNullParameter(callback2, "$callback");
                Integer position2 = checkableViewHolder.getPositionOrNull();
                if (position2 != null) {
                    callback2.invoke(position2);
                }
                return Unit.INSTANCE;
            case 2:
                AvatarItemHolder topicOptionsViewHolder = (TopicOptionsViewHolder) receiver;
                Intrinsics.checkNotNullParameter(topicOptionsViewHolder, "this$0");
                Function1 callback3 = (Function1) argument;
                Intrinsics.checkNotNullParameter(callback3, "$callback");
                Integer position3 = topicOptionsViewHolder.getPositionOrNull();
                if (position3 != null) {
                    callback3.invoke(position3);
                }
                return Unit.INSTANCE;
            case 3:
                AvatarItemHolder optionViewHolder = (OptionViewHolder) receiver;
                Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
                Function1 callback4 = (Function1) argument;
                Intrinsics.checkNotNullParameter(callback4, "$callback");
                Integer position4 = optionViewHolder.getPositionOrNull();
                if (position4 != null) {
                    callback4.invoke(position4);
                }
                return Unit.INSTANCE;
            case 4:
                AvatarItemHolder checkableViewHolder2 = (CheckableViewHolder2) receiver;
                Intrinsics.checkNotNullParameter(checkableViewHolder2, "this$0");
                Function1 callback5 = (Function1) argument;
                Intrinsics.checkNotNullParameter(callback5, "$callback");
                Integer position5 = checkableViewHolder2.getPositionOrNull();
                if (position5 != null) {
                    callback5.invoke(position5);
                }
                return Unit.INSTANCE;
            case 5:
                int marker5 = BcpeditController.INIT_MARKER;
                BcpeditController bcpeditController = (BcpeditController) receiver;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                String str = (String) argument;
                Intrinsics.checkNotNullParameter(str, "$capped");
                // Kind 5 shows the edit overlay for the capped string through the controller's
                // static helper.
                BcpeditController.showEditOverlay(bcpeditController, str);
                return Unit.INSTANCE;
            case 6:
                int marker6 = YzbcpController.INIT_MARKER;
                YzbcpController yzbcpController = (YzbcpController) receiver;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                TopicChoice selectionInfo = (TopicChoice) argument;
                Intrinsics.checkNotNullParameter(selectionInfo, "$selectionInfo");
                // Kind 6 votes for one choice by wrapping it in an immutable one-element list,
                // while kind 7 passes a caller-built ArrayList as is; both go through submitVotes.
                yzbcpController.submitVotes(java.util.Collections.singletonList(selectionInfo));
                return Unit.INSTANCE;
            case 7:
                int marker7 = YzbcpController.INIT_MARKER;
                YzbcpController yzbcpController2 = (YzbcpController) receiver;
                Intrinsics.checkNotNullParameter(yzbcpController2, "this$0");
                yzbcpController2.submitVotes((ArrayList) argument);
                return Unit.INSTANCE;
            case 8:
                View postDetailView = (PostDetailView) receiver;
                Intrinsics.checkNotNullParameter(postDetailView, "this$0");
                String str2 = (String) argument;
                Intrinsics.checkNotNullParameter(str2, "$imageUrl");
                // The preview dialog is built on the view's own Context, so this branch needs only
                // the view, not an activity reference.
                Context context = postDetailView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                new ImagePreviewDialog(context, str2, true, 12).show();
                return Unit.INSTANCE;
            case 9:
                int marker9 = MessageController.INIT_MARKER;
                MessageController messageController = (MessageController) receiver;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                SystemMessage systemMessage = (SystemMessage) argument;
                Intrinsics.checkNotNullParameter(systemMessage, "$systemMessage");
                // Kind 9 deletes a notice locally first: each list entry that is a SystemMessage
                // with the same messageId is removed (the instanceof test guards the cast, so
                // other item types stay), then its map entry, and then the adapter redraws.
                ArrayList arrayList = messageController.noticeItems;
                arrayList.removeIf(item -> item instanceof SystemMessage && Intrinsics.areEqual(((SystemMessage) item).messageId, systemMessage.messageId));
                Map map = messageController.noticesById;
                String messageId = systemMessage.messageId;
                map.remove(messageId);
                ((RecyclerView.Adapter) messageController.adapter.getValue()).notifyDataSetChanged();
                // After the redraw the empty state is recomputed, the delete request is issued
                // under "delsystem" with the message id, and the unread count is refreshed; the
                // local removal happens before the request is issued.
                messageController.updateEmptyState();
                PostApi.fetchById(messageController, "delsystem", messageId, new SwitchFunction(16));
                messageController.refreshUnreadCount();
                return Unit.INSTANCE;
            case 10:
                int marker10 = MessageReplyPeekViewController.INIT_MARKER;
                // Kind 10, built by the four-argument constructor, checks the controller and then
                // runs the supplied action.
                Intrinsics.checkNotNullParameter((MessageReplyPeekViewController) receiver, "this$0");
                SystemClock.elapsedRealtime();
                ((Function0) argument).invoke();
                return Unit.INSTANCE;
            case 11:
                int marker11 = MessageReplyPeekViewController.INIT_MARKER;
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) receiver;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                // Kind 11's argument is compared with pendingToken; an argument that is not an
                // Integer clears nothing.
                Object token = this.argument;
                // Only clear state that still belongs to this token.
                if (token instanceof Integer && messageReplyPeekViewController.pendingToken == (Integer) token) {
                    // The comment layout is hidden only when attached; the token is then reset to
                    // 0 and both listeners and the reply map provider are dropped, so the
                    // controller no longer holds them.
                    if (messageReplyPeekViewController.commentLayoutAttached) {
                        messageReplyPeekViewController.hideCommentLayout();
                    }
                    messageReplyPeekViewController.pendingToken = 0;
                    messageReplyPeekViewController.messageChangeListener = null;
                    messageReplyPeekViewController.messageDeleteListener = null;
                    messageReplyPeekViewController.replyMapProvider = null;
                }
                return Unit.INSTANCE;
            case 12:
                LanvivikMessageAdapter lanvivikMessageAdapter = (LanvivikMessageAdapter) receiver;
                Intrinsics.checkNotNullParameter(lanvivikMessageAdapter, "this$0");
                LanvivikItem lanvivikItem = (LanvivikItem) argument;
                // Kind 12 reports the item to the optional key listener under the "image" key;
                // with no listener set the branch does nothing.
                MessageKeyListener messageKeyListener = lanvivikMessageAdapter.keyListener;
                if (messageKeyListener != null) {
                    messageKeyListener.onMessage(lanvivikItem, "image");
                }
                return Unit.INSTANCE;
            case 13:
                Ref.BooleanRef frameTraceActive = (Ref.BooleanRef) receiver;
                Intrinsics.checkNotNullParameter(frameTraceActive, "$frameTraceActive");
                Ref.ObjectRef frameCallbackRef = (Ref.ObjectRef) argument;
                Intrinsics.checkNotNullParameter(frameCallbackRef, "$frameCallback");
                // Kind 13 clears the active flag first, then removes the frame callback from the
                // Choreographer so it gets no further frames; with a null callback only the flag
                // changes.
                frameTraceActive.element = false;
                Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback) frameCallbackRef.element;
                if (frameCallback != null) {
                    Choreographer.getInstance().removeFrameCallback(frameCallback);
                }
                return Unit.INSTANCE;
            case 14:
                AnchorScroller anchorScroller = (AnchorScroller) receiver;
                RecyclerView.ViewHolder itemViewHolder = (ReplyViewHolder2) argument;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");
                // Kind 14 tries login handlers in order: the scroller's own loginHandler, then the
                // global AppUtils.loginPrompt, then a login bottom sheet on the hosting guest
                // controller; if none is found nothing is shown.
                Function0 supplier = anchorScroller.loginHandler;
                if (supplier != null) {
                    supplier.invoke();
                } else {
                    Context context2 = itemViewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    LoginPrompt loginPrompt = AppUtils.loginPrompt;
                    if (loginPrompt == null) {
                        // Walk the ContextWrapper chain to find the hosting guest controller.
                        TopicShareGuestViewController topicShareGuestViewController;
                        while (true) {
                            if (context2 instanceof ContextWrapper) {
                                if (context2 instanceof TopicShareGuestViewController) {
                                    topicShareGuestViewController = (TopicShareGuestViewController) context2;
                                    break;
                                }
                                Context baseContext = ((ContextWrapper) context2).getBaseContext();
                                // The walk stops when a wrapper's base context is itself, which
                                // keeps the loop from spinning forever.
                                if (baseContext != context2) {
                                    context2 = baseContext;
                                    continue;
                                }
                            }
                            // Reached when the context is not a ContextWrapper or the chain cannot
                            // advance, so no guest controller is used.
                            topicShareGuestViewController = null;
                            break;
                        }
                        if (topicShareGuestViewController != null) {
                            topicShareGuestViewController.showLoginBottomSheet(TopicLoadMode.MANUAL, LoginMode.LOGIN);
                        }
                    } else {
                        loginPrompt.show();
                    }
                }
                return Unit.INSTANCE;
            case 15:
                int marker15 = LanvivikViewController.INIT_MARKER;
                LanvivikViewController lanvivikViewController2 = (LanvivikViewController) receiver;
                Intrinsics.checkNotNullParameter(lanvivikViewController2, "this$0");
                Object sessionToken = this.argument;
                Intrinsics.checkNotNullParameter(sessionToken, "$sessionToken");
                // Kind 15 compares by reference, so only the exact token object still pending
                // clears the state; a newer session holding an equal but different object is left
                // untouched.
                if (lanvivikViewController2.pendingPayload == sessionToken) {
                    // hideCommentInput runs only when autoRefresh is set, but the five fields are
                    // cleared in either case once the token matches.
                    if (lanvivikViewController2.autoRefresh) {
                        lanvivikViewController2.hideCommentInput();
                    }
                    lanvivikViewController2.pendingPayload = null;
                    lanvivikViewController2.lastQuery = null;
                    lanvivikViewController2.sessionSource = null;
                    lanvivikViewController2.feedSource = null;
                    lanvivikViewController2.gestureHandler = null;
                }
                return Unit.INSTANCE;
            case 16:
                int marker16 = LanvivikViewController.INIT_MARKER;
                LanvivikViewController lanvivikViewController3 = (LanvivikViewController) receiver;
                Intrinsics.checkNotNullParameter(lanvivikViewController3, "this$0");
                LanvivikLambda lanvivikLambda = (LanvivikLambda) argument;
                // The bootstrap runs only when comments are allowed, no cuid2 or tracker is
                // pending, there is no anchor id, and no pager adapter exists yet; otherwise it
                // falls straight through to lanvivikLambda.
                if (lanvivikViewController3.allowComments && lanvivikViewController3.pendingCuid2 == null && lanvivikViewController3.analyticsTracker == null) {
                    String str3 = lanvivikViewController3.anchorId;
                    if ((str3 == null || str3.length() == 0) && lanvivikViewController3.pagerAdapter == null) {
                        TopicAdapter topicAdapter = lanvivikViewController3.recommendGridAdapter;
                        TopicItem topic = topicAdapter != null ? topicAdapter.getTopic(0) : null;
                        // The cuid is chosen in order: a positive recommend start cuid, else the
                        // first grid topic's cuid, else 0. For example, start 0 with first topic
                        // cuid 42 gives 42, and start 7 gives 7 whatever the grid holds.
                        int recommendStartCuid = lanvivikViewController3.getRecommendStartCuid();
                        Integer num = recommendStartCuid > 0 ? Integer.valueOf(recommendStartCuid) : null;
                        Integer firstCuid;
                        int intValue = num == null ? (topic == null || (firstCuid = topic.cuid) == null) ? 0 : firstCuid.intValue() : num.intValue();
                        // A cuid of 0 or below skips the whole bootstrap and goes straight to
                        // lanvivikLambda.
                        if (intValue > 0) {
                            TopicAdapter topicAdapter2 = lanvivikViewController3.recommendGridAdapter;
                            Object matchedItem;
                            if (topicAdapter2 != null) {
                                // Scans every adapter position, maps each through LanvivikCallback
                                // to a TopicItem, and keeps the first whose cuid equals the chosen
                                // one; with no adapter or no match the row is built from defaults.
                                Sequence topicSequence = SequencesKt.map(ListUtils.asSequence(kotlin.ranges.RangesKt.until(0, topicAdapter2.getItemCount())), new LanvivikCallback(1, lanvivikViewController3));
                                Iterator mappedIterator = topicSequence.iterator();
                                while (true) {
                                    if (!mappedIterator.hasNext()) {
                                        matchedItem = null;
                                        break;
                                    }
                                    Object candidate = mappedIterator.next();
                                    if (((TopicItem) candidate).cuid == intValue) {
                                        matchedItem = candidate;
                                        break;
                                    }
                                }
                            } else {
                                matchedItem = null;
                            }
                            // The earlier feed rows and the id-to-position index are emptied so
                            // the shell row becomes the only entry, at position 0.
                            lanvivikViewController3.selectCuid(intValue);
                            ArrayList arrayList2 = lanvivikViewController3.rawItems;
                            arrayList2.clear();
                            LinkedHashMap linkedHashMap = lanvivikViewController3.positionById;
                            linkedHashMap.clear();
                            TopicItem topicItem = (TopicItem) matchedItem;
                            Pair pair = new Pair("cuid", Integer.valueOf(intValue));
                            String str4 = topicItem != null ? topicItem.title : null;
                            if (str4 == null) {
                                str4 = "";
                            }
                            String feedInstanceId;
                            // With no matching item, feed_instance_id falls back to the cuid as
                            // text, for example "42".
                            if (topicItem == null || (feedInstanceId = topicItem.feedInstanceId) == null) {
                                feedInstanceId = String.valueOf(intValue);
                            }
                            // Strings default to "", numbers to 0 and avatars to an empty list
                            // when the item or field is missing. viewer_can_participate is
                            // inverted with ^ 1, so it is 0 only when a matching item has
                            // canParticipate false; with no item it is 0 ^ 1 = 1.
                            Pair[] pair2Arr = {pair, new Pair("title", str4), new Pair("short_title", (topicItem != null ? topicItem.shortTitle : null) == null ? "" : topicItem.shortTitle), new Pair("cover_url", (topicItem != null ? topicItem.coverUrl : null) == null ? "" : topicItem.coverUrl), new Pair("cover_aspect_ratio", Float.valueOf(topicItem != null ? topicItem.coverAspectRatio : 0.0f)), new Pair("participant_count", Integer.valueOf(topicItem != null ? topicItem.participantCount : 0)), new Pair("participant_avatars", (topicItem != null ? topicItem.participantAvatars : null) == null ? EmptyList.INSTANCE : topicItem.participantAvatars), new Pair("total_likes", Integer.valueOf(topicItem != null ? topicItem.totalLikes : 0)), new Pair("viewer_can_participate", Integer.valueOf((topicItem != null && !topicItem.canParticipate ? 1 : 0) ^ 1)), new Pair("audience_label", (topicItem != null ? topicItem.audienceLabel : null) == null ? "" : topicItem.audienceLabel), new Pair("show_school_label", Integer.valueOf(topicItem != null && topicItem.showSchoolLabel ? 1 : 0)), new Pair("is_cross_school_sample", Integer.valueOf(topicItem != null && topicItem.crossSchoolSample ? 1 : 0)), new Pair("feed_instance_id", feedInstanceId)};
                            arrayList2.add(MapUtils.mapOf(pair2Arr));
                            // Mapping the cuid to position 0 keeps positionById consistent with
                            // the single row just added to rawItems.
                            linkedHashMap.put(intValue, 0);
                            lanvivikViewController3.currentPage = 0;
                            // pagerAdapter is assigned before the pager is wired, so a later run
                            // of this branch sees it non-null and skips the bootstrap.
                            lanvivikViewController3.pagerAdapter = lanvivikViewController3.createFeedAdapter();
                            ViewPager2 viewPager2 = lanvivikViewController3.viewPager;
                            if (viewPager2 == null) {
                                // viewPager is late-initialized; reaching this point before it is
                                // set throws a descriptive exception instead of a
                                // NullPointerException.
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            viewPager2.setAdapter(lanvivikViewController3.getMessageAdapter());
                            ViewPager2 viewPager22 = lanvivikViewController3.viewPager;
                            if (viewPager22 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            viewPager22.setVisibility(0);
                            ViewPager2 viewPager23 = lanvivikViewController3.viewPager;
                            if (viewPager23 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            // Moves to page 0 without smooth scrolling (false), which matches
                            // currentPage = 0 set above.
                            viewPager23.setCurrentItem(0, false);
                            // Once the pager is visible, the controller is attached to the message
                            // adapter and the parallel feed load starts for the same cuid, and
                            // then the stage is logged.
                            lanvivikViewController3.getMessageAdapter().attachController(lanvivikViewController3);
                            lanvivikViewController3.startParallelFeedbrowse(intValue);
                            lanvivikViewController3.logStage("bootstrapShell");
                            Intrinsics.checkNotNullParameter("bootstrap-shell cuid=" + intValue, "message");
                            Intrinsics.checkNotNullParameter("bootstrap-shell cuid=" + intValue + " pagerVisible=true", "message");
                        }
                    }
                }
                // Runs whether or not the bootstrap happened; it is skipped only when something
                // above throws.
                lanvivikLambda.invoke();
                return Unit.INSTANCE;
            case 17:
                int marker17 = TopicShareGuestViewController.INIT_MARKER;
                TopicShareGuestViewController topicShareGuestViewController2 = (TopicShareGuestViewController) receiver;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController2, "this$0");
                TopicItem topicItem2 = (TopicItem) argument;
                Intrinsics.checkNotNullParameter(topicItem2, "$item");
                View view2 = topicShareGuestViewController2.guestGridView;
                if (view2 != null) {
                    // Kind 17 defers work on the item to the grid view's next animation frame
                    // through ActionRunnable kind 21; the grid view must already be set, or the
                    // branch throws.
                    view2.postOnAnimation(new ActionRunnable(topicShareGuestViewController2, 21, topicItem2));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("guestGridView");
                throw null;
            case 18:
                Intrinsics.checkNotNullParameter((ProfileViewController) receiver, "this$0");
                Function1 completion = (Function1) argument;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                // Kind 18 reports success by calling the completion with true, touching the
                // controller only in the null check.
                completion.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                ProfileViewController profileViewController = (ProfileViewController) receiver;
                Intrinsics.checkNotNullParameter(profileViewController, "this$0");
                FollowerAdapter followerAdapter = profileViewController.profileAdapter;
                if (followerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    throw null;
                }
                LinkedHashMap linkedHashMap3 = profileViewController.profileData;
                Intrinsics.checkNotNullParameter(linkedHashMap3, "data");
                // Kind 19 hands the controller's current profile map to the adapter and redraws
                // it, then notifies through the same field as a RecyclerView.Adapter before
                // running the follow-up action.
                followerAdapter.profileData = linkedHashMap3;
                followerAdapter.notifyDataSetChanged();
                RecyclerView.Adapter baseAdapter2 = profileViewController.profileAdapter;
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                    ((Function0) argument).invoke();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                throw null;
            case 20:
                LinkedHashMap linkedHashMap4 = (LinkedHashMap) receiver;
                Intrinsics.checkNotNullParameter(linkedHashMap4, "$profileData");
                FollowerHeaderHolder followerHeaderHolder = (FollowerHeaderHolder) argument;
                // Kind 20 reads both counts from the profile map, and each becomes 0 when missing
                // or not stored as an Integer. For example, msgcollectcount 5 with no
                // topiccollectcount sends 5 and 0.
                Object msgCountValue = linkedHashMap4.get("msgcollectcount");
                Integer num2 = msgCountValue instanceof Integer ? (Integer) msgCountValue : null;
                int intValue3 = num2 != null ? num2.intValue() : 0;
                Object topicCountValue = linkedHashMap4.get("topiccollectcount");
                if (topicCountValue instanceof Integer) {
                    topicCollectCount = (Integer) topicCountValue;
                }
                int topicCount = topicCollectCount != null ? topicCollectCount.intValue() : 0;
                // The header holder's controller serves as the Context that launches the
                // collected-topics screen with both counts as extras.
                Context context3 = followerHeaderHolder.controller;
                Intent intent = new Intent(context3, (Class<?>) CollectedTopicsViewController.class);
                intent.putExtra("msg_collect_count", intValue3);
                intent.putExtra("topic_collect_count", topicCount);
                context3.startActivity(intent);
                return Unit.INSTANCE;
            case 21:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) receiver;
                Intrinsics.checkNotNullParameter(mixedListAdapter, "this$0");
                String coverId = ((CoverBackgroundItem) argument).id;
                ((Function1) mixedListAdapter.getOwner()).invoke(coverId);
                return Unit.INSTANCE;
            case 22:
                EditNtCoverBgViewController editNtCoverBgViewController = (EditNtCoverBgViewController) receiver;
                Intrinsics.checkNotNullParameter(editNtCoverBgViewController, "this$0");
                String str7 = (String) argument;
                Intrinsics.checkNotNullParameter(str7, "$selectedIdForPick");
                // Kind 22 stores the picked id and clears pendingSave before finish, so the screen
                // closes with the selection recorded and no save pending.
                editNtCoverBgViewController.clubName = str7;
                editNtCoverBgViewController.pendingSave = false;
                editNtCoverBgViewController.finish();
                return Unit.INSTANCE;
            case 23:
                int marker23 = VoucherActivity.INIT_MARKER;
                VoucherActivity voucherActivity = (VoucherActivity) receiver;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                JsonObject jsonObject = (JsonObject) argument;
                Intrinsics.checkNotNullParameter(jsonObject, "$row");
                // Kind 23 opens another VoucherActivity in "detail" mode for the row's id, read
                // with "" as the fallback argument.
                voucherActivity.startActivity(new Intent(voucherActivity, (Class<?>) VoucherActivity.class).putExtra("mode", "detail").putExtra("voucher_id", jsonObject.getString("id", "")));
                return Unit.INSTANCE;
            case 24:
                Dialog dialog = (FullscreenDialog) receiver;
                ActionTask actionTask = (ActionTask) argument;
                // Kind 24 dismisses the fullscreen dialog before running the task, so the task
                // runs after the dialog is closed.
                dialog.dismiss();
                actionTask.invoke();
                return Unit.INSTANCE;
            case 25:
                OnBackPressedCallback backPressCallback = (BackPressCallback) receiver;
                Intrinsics.checkNotNullParameter(backPressCallback, "this$0");
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) argument;
                Intrinsics.checkNotNullParameter(dispatcher, "$this_addPageBackHandler");
                // Disable this handler so the dispatcher forwards the back press to the next one.
                backPressCallback.setEnabled(false);
                try {
                    dispatcher.onBackPressed();
                } finally {
                    // Re-enabled in finally so this handler keeps catching later back presses even
                    // if dispatching throws.
                    backPressCallback.setEnabled(true);
                }
                return Unit.INSTANCE;
            case 26:
                Activity activity = (Activity) argument;
                // The session is reset only when the receiver string equals the current user id
                // and the activity is a LanvivikViewController; a null user id never matches.
                if (((String) receiver).equals(AppUtils.getUserId(activity)) && (activity instanceof LanvivikViewController)) {
                    lanvivikViewController = (LanvivikViewController) activity;
                }
                if (lanvivikViewController != null) {
                    lanvivikViewController.resetSession(true);
                }
                return Unit.INSTANCE;
            case 27:
                Activity activity2 = (Activity) receiver;
                Intrinsics.checkNotNullParameter(activity2, "$activity");
                Function0 supplier3 = (Function0) argument;
                Intrinsics.checkNotNullParameter(supplier3, "$onRefresh");
                // Kind 27 opens the reward packet on the activity, with null and an empty string
                // as the middle arguments, and passes onRefresh through.
                RedPacketDialogs.INSTANCE.openRewardPacket(activity2, null, "", supplier3);
                return Unit.INSTANCE;
            default:
                // Default branch: the overlay removes itself from its parent when that parent is a
                // ViewGroup, then the optional completion runs; a null argument just skips it.
                View view3 = (View) receiver;
                Intrinsics.checkNotNullParameter(view3, "$overlay");
                ViewParent parent = view3.getParent();
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(view3);
                }
                Function0 supplier4 = (Function0) argument;
                if (supplier4 != null) {
                    supplier4.invoke();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a kind-10 callback whatever int is passed: the controller becomes the receiver and
     * the action becomes the argument.
     */
    public CompletionCallback(int i, MessageReplyPeekViewController messageReplyPeekViewController, long startTime, Function0 supplier) {
        this.kind = 10;
        this.receiver = messageReplyPeekViewController;
        this.argument = supplier;
    }

    /**
     * General constructor; its parameter order is receiver, kind, argument, which differs from the
     * field order.
     */
    public CompletionCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }
}

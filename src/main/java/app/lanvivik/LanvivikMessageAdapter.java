/*
 * Drives a RecyclerView of conversation messages: it maps each LanvivikItem to one of several row
 * holders and binds text, images, avatars and like state into them. Under each ConstraintLayout
 * row it also builds a preview of a few replies, each with its own reaction buttons. Per-message
 * state lives in maps keyed by message id (like and hate flags, like and collect counts, collect
 * and expand flags), which the binders and the network helpers read. The bulk setters replace
 * those maps under the shared lock without notifying the RecyclerView, so callers must request
 * rebinds themselves. getVisibleMessages later reads back the message tags that onBindViewHolder
 * and bindThreadPreview put on rows, and reports which messages and replies are on screen in
 * reading order.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import de.hdodenhof.circleimageview.CircleImageView;

import app.analytics.AnalyticsTracker;
import app.analytics.ReplyVisibleItem;
import app.bcp.ClickActionListener;
import app.bcp.ReportUploadErrorCoroutine;
import app.bcp.CompletionCallback;
import app.bcp.DispatchClickListener;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.campus.GroupPagerDialog;
import app.campus.ImagePreviewDialog;
import app.campus.ImageViewerDialog;
import app.campus.ImageViewerMessageGroup;
import app.campus.MessageType;
import app.campus.ViewAttachHelper;
import app.comment.actions.MultiActionClickListener;
import app.emoji.BackgroundTask;
import app.push.DispatchHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class LanvivikMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the request-rate check that likeContent and dislikeContent consult before any network
     * call. A refusal there ends the call on the client, so no request is sent and no callback is
     * created.
     */
    public static final CommentListUtils bindHelper = new CommentListUtils();
    public static final ArrayList cache = new ArrayList<>();

    public int itemLimit;
    public MessageKeyListener keyListener;
    public MessageEventListener eventListener;
    /** Long presses on a row's text or image (LongClickHandler, ItemLongClickHandler). */
    public BadgeHelper badgeHelper;
    /** Collect results of this list's messages (CollectAndInterestLambda). */
    public BaseOptionHolder collectListener;
    public FrameListener frameListener;
    public ResultCallback2 resultCallback2;
    public EventHandler eventHandler;
    public MessageEventListener messageListener;
    public MessageSpanListener spanListener;
    public ResultCallback resultCallback;
    /**
     * Receives the calls made through forwardCollectChange. While it is null, the counts passed
     * there are dropped without any error.
     */
    public DispatchHolder listener;

    public MessageActionListener actionListener;
    // Optional tap handlers (MessageActionClickListener, OwnerForwarder); unset ones ignore taps.
    public ContentClickHandler contentClickHandler;
    public ItemClickHandler itemClickHandler;
    public MediaClickHandler mediaClickHandler;
    public VideoClickHandler videoClickHandler;
    public PrimaryItemListener primaryListener;
    public SecondaryItemListener secondaryListener;
    public CompletionCallback controllerAction;
    /** A tap on a row's avatar or name (the row holders read it through AdapterFieldSupplier). */
    public ResultCallback3 resultCallback3;
    /**
     * Row data in display order, so an index in this list is the adapter position. The mutators
     * and getItemCount touch it only while holding lock, and openImageViewer copies it under lock
     * before scanning it. The constructor keeps the caller's list object as this field.
     */
    public final ArrayList messages;
    /**
     * Handed to the holders built for view types 1, 3, 5 and 7 when they are created. Holders keep
     * their own reference, so a later change here reaches only holders created afterwards.
     */
    public String currentUserId;
    /**
     * Sent as topic_id in the image_open analytics event, but only when it is positive, and passed
     * to bindItemView for the rows that use it.
     */
    public int topicId;
    public final Context context;
    /**
     * Maps a message id to a like state, and only the value 1 counts as liked. In onBindViewHolder
     * an absent id means not liked, while isMsgLiked falls back to the preview's own flag instead.
     */
    public final LinkedHashMap likeResults;
    /**
     * Overrides the like count shown under a reply preview, and bindThreadPreview uses reply.likes
     * only when the id is absent. It starts empty when the adapter is built through the short
     * constructor.
     */
    public final LinkedHashMap likeCountResults;
    /**
     * Overrides the collect count shown under a reply preview in the same way as likeCountResults.
     * setCollectCount writes single entries here.
     */
    public final LinkedHashMap collectCountResults;
    /**
     * Collect state per id, read by isMsgCollected with the same rule that 1 means set. Bit 256 of
     * the short constructor's mask starts it empty instead of filling it from the caller's map.
     */
    public final LinkedHashMap msgCollectResults;
    /**
     * Hate state per id, and a value of 1 selects the hate button under a reply preview. Bit 512
     * of the short constructor's mask starts it empty.
     */
    public final LinkedHashMap msgHateResults;
    /**
     * Monitor used by the bulk setters, the list mutators, getItemCount and the list snapshot in
     * openImageViewer.
     */
    public final Object lock;
    /**
     * Holds only TRUE entries. The constructor and setExpandResults keep the ids whose incoming
     * value is 1 and drop all the others, so bindBody treats a missing id as collapsed.
     */
    public final LinkedHashMap expandResults;

    /**
     * Delegates to the full constructor with empty like-count and collect-count maps. Bit 256 of
     * defaultsMask swaps msgCollectResult for an empty map, and bit 512 does the same for
     * msgHateResult. For example, 768 empties both maps, 256 empties only the collect map and 0
     * keeps both caller maps.
     */
    public LanvivikMessageAdapter(ArrayList messages, String currentUserFakeid, int topicId, Context context, Map likeResult, Map expandResult, Map msgCollectResult, Map msgHateResult, int defaultsMask) {
        this(messages, currentUserFakeid, topicId, context, likeResult, new LinkedHashMap(), new LinkedHashMap(), expandResult, (defaultsMask & 256) != 0 ? new LinkedHashMap() : msgCollectResult, (defaultsMask & 512) != 0 ? new LinkedHashMap() : msgHateResult);
    }

    /**
     * Returns the part of the view's on-screen rectangle that lies inside rect, or null in four
     * cases: the view is not VISIBLE, it has zero width or height, it has no global visible rect,
     * or it does not overlap rect. Example: a view at (0,100)-(500,300) checked against
     * (0,0)-(500,200) gives (0,100)-(500,200). getVisibleMessages uses this to keep reply rows
     * that are only partly on screen.
     */
    public static final Rect visibleIntersection(View view, Rect rect) {
        if (view == null || view.getVisibility() != 0 || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Rect rect2 = new Rect();
        // Rect.intersects needs a real overlap, so rectangles that only touch along an edge return
        // null here.
        if (!view.getGlobalVisibleRect(rect2) || !Rect.intersects(rect, rect2)) {
            return null;
        }
        // rect2 is a fresh Rect, so the in-place intersect changes only the result and never the
        // caller's rect.
        rect2.intersect(rect);
        if (rect2.isEmpty()) {
            return null;
        }
        return rect2;
    }

    /**
     * Reads the alert code, msg, invalid_message_id and invalid_root_id from the response and asks
     * resolveUnavailableText for a notice text. A true return tells the caller that the response
     * was handled here.
     */
    public static boolean handleAlertMessage(app.json.JsonObject jsonObject, String str, Context context) {
        int alertType = jsonObject.optInt(0, "alert");
        String msg = jsonObject.optString("msg", "");
        String resolveUnavailableText = MessageHelpersKt.resolveUnavailableText(alertType, msg, str, jsonObject.optString("invalid_message_id", ""), jsonObject.optString("invalid_root_id", ""));
        // A null text means this response needs no notice, so the caller goes on with its normal
        // handling.
        if (resolveUnavailableText == null) {
            return false;
        }
        // The BackgroundTask carrying the text and the full JSON is posted to the main looper, so
        // it runs on the main thread whichever thread calls this method.
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(context, resolveUnavailableText, jsonObject, 21));
        return true;
    }

    /**
     * Chooses the wide top padding for the first row in every onBindViewHolder branch, and every
     * other position gets the compact padding.
     */
    public static boolean isZero(int position) {
        return position == 0;
    }

    /** Stores the collect count shown for message id. */
    public final void setCollectCount(int count, String id) {
        // This single write does not take lock. The next full rebuild of a reply preview prefers
        // this stored value over reply.collects.
        collectCountResults.put(id, count);
    }

    /**
     * Sends the hate or un-hate request for one message. Nothing is sent when cuid is 0 or below,
     * when messageId is empty or when the user is a guest. Unlike collectMessage and the like
     * helpers, this method does not consult LanvivikViewController.canInteract.
     */
    public static void hateMessage(LanvivikMessageAdapter adapter, String messageId, int cuid, boolean hate, Context context, ImageButton hateButton) {
        if (cuid <= 0 || messageId.length() == 0 || AppUtils.checkGuestPassing(context)) {
            return;
        }

        String page = "qx";
        // The request carries message_id, cuid and state, and state holds the same pair of values
        // that collectMessage uses.
        kotlin.Pair[] params = new kotlin.Pair[]{
                new kotlin.Pair("message_id", messageId),
                new kotlin.Pair("cuid", cuid),
                new kotlin.Pair("state", hate ? "sc" : page)};
        // The server reply goes to DislikeResultHandler, which receives the requested state, this
        // adapter, the id, the context and cuid. Any update of the adapter's maps therefore
        // happens there, not here.
        ApiClient.requestDefaults("https://service.example/lanvivik/hatemessage", MapsKt.mapOf(params), null, context, null, new DislikeResultHandler(hate, adapter, messageId, context, null, cuid), 20);
    }


    /**
     * The guest check runs first. A LanvivikViewController context must allow interaction; any
     * other context goes ahead. bindHelper is static, so its rate limit is shared by every
     * adapter. A refused request shows a 700 ms toast and unselects the button.
     */
    public static void dislikeContent(LanvivikMessageAdapter adapter, String contentId, Context context, int topicId, ImageButton likeButton) {
        if (AppUtils.checkGuestPassing(context)) {
            return;
        }
        LanvivikViewController lanvivikViewController = context instanceof LanvivikViewController ? (LanvivikViewController) context : null;
        if (lanvivikViewController == null || lanvivikViewController.canInteract()) {
            if (!bindHelper.allowRequest()) {
                AppUtils.showToast(context, "点赞频率过快，请稍后再试", 700L, MessageType.INFO);
                likeButton.setSelected(false);
            } else {
                // The reply is handled by ReactionToggleCallback with a last argument of 0, while
                // likeContent builds the same callback class with 1.
                ApiClient.requestDefaults("https://service.example/lanvivik/nighttalkdislikeajax",
                        MapsKt.mapOf(
                                new kotlin.Pair("contentid", contentId),
                                new kotlin.Pair("topic_id", topicId)
                        ),
                        null, context, null,
                        new ReactionToggleCallback(adapter, contentId, context, topicId, 0), 20);
            }
        }
    }

    /**
     * Uses the same gate order as dislikeContent: the guest check first, then the interaction
     * check for a LanvivikViewController context, then the shared rate limit. Only the endpoint
     * and the callback's last argument differ, which is 1 here and 0 there.
     */
    public static void likeContent(LanvivikMessageAdapter adapter, String contentId, Context context, int topicId, ImageButton likeButton) {
        if (AppUtils.checkGuestPassing(context)) {
            return;
        }
        LanvivikViewController lanvivikViewController = context instanceof LanvivikViewController ? (LanvivikViewController) context : null;
        if (lanvivikViewController == null || lanvivikViewController.canInteract()) {
            // When the rate check refuses, the toast appears and likeButton is set unselected. No
            // request is sent and no callback follows.
            if (!bindHelper.allowRequest()) {
                AppUtils.showToast(context, "点赞频率过快，请稍后再试", 700L, MessageType.INFO);
                likeButton.setSelected(false);
            } else {
                ApiClient.requestDefaults("https://service.example/lanvivik/nighttalklikeajax",
                        MapsKt.mapOf(new kotlin.Pair("contentid", contentId),
                                new kotlin.Pair("topic_id", topicId)),
                        null,
                        context,
                        null,
                        new ReactionToggleCallback(adapter, contentId, context, topicId, 1), 20);
            }
        }
    }

    /**
     * Opens a viewer over every image in the current list, starting on imageIndex of the tapped
     * message, so the viewer can move on to other messages' images. An image_open event is logged
     * first. Then one group is built per message or reply preview that has images, and the method
     * falls back to a viewer over the tapped message alone when its id matches none of the groups.
     */
    public static void openImageViewer(LanvivikMessageAdapter adapter, LanvivikItem message, int imageIndex) {
        Context context = adapter.context;
        List list;
        // The copy is made under lock, so the scan below works on a stable snapshot even if the
        // list is replaced on another thread during the scan.
        synchronized (adapter.lock) {
            list = CollectionsKt.toList(adapter.messages);
        }
        int topicId = adapter.topicId;

        String messageId = message.itemId;
        kotlin.Triple openedMessageGroups = null;
        // Analytics run only for a positive topic and a non-blank message id. Image opening does
        // not depend on this block.
        if (topicId > 0 && !StringsKt.isBlank(messageId)) {
            Context trackerContext = AnalyticsTracker.appContext;
            kotlin.Pair topicIdPair = new kotlin.Pair("topic_id", topicId);
            TopicPositionLookup positionIndex;
            Integer runtimeOrder;
            int topicPosition;
            // topic_position is 1-based, so a lookup result of 0 is sent as 1. A missing lookup or
            // a negative result is sent as null.
            if (topicId > 0 && (positionIndex = NighttalkState.topicPositionLookup) != null
                    && (topicPosition = ((Number) positionIndex.invoke(topicId)).intValue()) >= 0) {
                runtimeOrder = topicPosition + 1;
            } else {
                runtimeOrder = null;
            }
            kotlin.Pair positionPair = new kotlin.Pair("topic_position", runtimeOrder);
            kotlin.Pair messageIdPair = new kotlin.Pair("reply_id", messageId);
            kotlin.Pair imageIndexPair = new kotlin.Pair("image_index", imageIndex);
            kotlin.Pair[] tempParams = new kotlin.Pair[]{topicIdPair, positionPair, messageIdPair, imageIndexPair};
            AnalyticsTracker.track("image_open", MapsKt.mapOf(tempParams));
        }

        ArrayList groups = new ArrayList<>();
        // Flattens the top-level messages and their reply previews into one list in display order.
        // Each reply preview is converted with toModel, using the parent's dialogId and itemId.
        kotlin.collections.builders.ListBuilder lookMessages = M4.l_2.o();
        Set checker = new LinkedHashSet();
        for (LanvivikItem lanvivikItem : (List<LanvivikItem>) list) {
            // checker keeps only the first item with each id, so a reply that also appears as a
            // top-level message is counted once, at its earlier place.
            if (checker.add(lanvivikItem.itemId)) {
                lookMessages.add(lanvivikItem);
            }
            for (ReplyPreview replyPreview : (List<ReplyPreview>) lanvivikItem.replyPreview) {
                if (checker.add(replyPreview.id)) {
                    lookMessages.add(replyPreview.toModel(lanvivikItem.dialogId, lanvivikItem.itemId));
                }
            }
        }

        ListIterator lookIterator = M4.l_2.j(lookMessages).listIterator(0);
        Integer openedGroupIndex = null;
        while (lookIterator.hasNext()) {
            LanvivikItem lookMessage = (LanvivikItem) lookIterator.next();
            // multi_image items are kept even when they have no url, while every other item needs
            // a non-empty url before its image list is extracted.
            if (!Objects.equals(lookMessage.itemType, "multi_image")) {
                String url = lookMessage.url;
                if (url == null || url.length() == 0) {
                    continue;
                }
            }
            List imageUrls = MessageHelpersKt.extractImageUrls(lookMessage);
            if (!imageUrls.isEmpty()) {
                // The tapped message's group index is recorded before its group is added, so the
                // index equals that group's position. Example: if a group from another message
                // comes first and the tapped message's group comes second, openedGroupIndex is 1.
                // Messages without images add no group and so do not shift the index.
                if (Objects.equals(lookMessage.itemId, messageId)) {
                    openedGroupIndex = groups.size();
                }
                groups.add(new ImageViewerMessageGroup(imageUrls));
            }
        }

        // openedGroupIndex becomes non-null only right before a group is added, so groups is never
        // empty inside this block. The start page comes from imageIndex, 0 and the group's last
        // url index, which is never below 0, passed to M4.d_2.y.
        if (openedGroupIndex != null) {
            int openedMessageIndex = openedGroupIndex;
            if (!groups.isEmpty()) {
                int lastIndex = CollectionsKt.getLastIndex(((ImageViewerMessageGroup) groups.get(openedMessageIndex)).imageUrls);
                int clampedIndex = M4.d_2.y(imageIndex, 0, lastIndex < 0 ? 0 : lastIndex);
                openedMessageGroups = new kotlin.Triple(groups, openedGroupIndex, clampedIndex);
            }
        }

        if (openedMessageGroups != null) {
            List groupList = (List) openedMessageGroups.getFirst();
            int groupIndex = ((Number) openedMessageGroups.getSecond()).intValue();
            int startIndex = ((Number) openedMessageGroups.getThird()).intValue();
            // The bounds are checked again before GroupPagerDialog opens. A group with no urls
            // would open nothing, but only groups with urls were added above.
            if (!groupList.isEmpty() && groupIndex >= 0 && groupIndex < groupList.size()) {
                List imageUrls = ((ImageViewerMessageGroup) groupList.get(groupIndex)).imageUrls;
                if (!imageUrls.isEmpty()) {
                    int pageIndex = M4.d_2.y(startIndex, 0, CollectionsKt.getLastIndex(imageUrls));
                    new GroupPagerDialog(context, groupList, groupIndex, pageIndex, true).show();
                }
            }
        } else {
            // This fallback runs when the tapped message's id matched no group, for example when
            // the message has no url and is not a multi_image. The page index comes from
            // imageIndex and the last url index.
            List imageUrls = MessageHelpersKt.extractImageUrls(message);
            if (!imageUrls.isEmpty()) {
                int pageIndex = M4.d_2.y(imageIndex, 0, CollectionsKt.getLastIndex(imageUrls));
                // A single url opens the one-image ImagePreviewDialog, more urls open the paged
                // ImageViewerDialog, and an empty list opens nothing.
                if (imageUrls.size() <= 1) {
                    String imageUrl = (String) imageUrls.get(pageIndex);
                    new ImagePreviewDialog(context, imageUrl, true, 12).show();
                } else {
                    new ImageViewerDialog(context, imageUrls, pageIndex).show();
                }
            }
        }
    }

    /**
     * Sizes are design units on a 750-unit-wide canvas, scaled to the screen width: 16 units on
     * top and 8 at the bottom. At 1080 px wide these are 23.04 and 11.52, truncated to 23 and 11.
     * The left and right padding are kept as they are.
     */
    public static void setCompactPadding(View view) {
        Context context = view.getContext();

        int paddingTop = (int) (16.0f * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f);
        int paddingBottom = (int) (((float) 8) * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f);

        // setPadding is called only when the top or the bottom padding differs, so rebinding a row
        // that already has these values changes nothing.
        if (view.getPaddingTop() != paddingTop || view.getPaddingBottom() != paddingBottom) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * Uses the same scale as setCompactPadding, but the top adds a 24-unit gap to the 16-unit
     * base, and each part is truncated on its own before the sum. At 1080 px this gives 23 + 34 =
     * 57 on top and 11 at the bottom. Only position 0 gets this padding.
     */
    public static void setWidePadding(View view) {
        Context context = view.getContext();
        int paddingTop_base = (int) (16.0f * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f);
        int paddingTop_group = (int) (((float) 24) * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f);

        int paddingTop = paddingTop_base + paddingTop_group;
        int paddingBottom = (int) (((float) 8) * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f);
        if (view.getPaddingTop() != paddingTop || view.getPaddingBottom() != paddingBottom) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
        }
    }

    public static final void updateClickState(LanvivikMessageAdapter adapter, LanvivikItem message, TextView textView, int expandState) {
        if (expandState == 1) {
            String messageId = message.itemId;
            Boolean isExpanded = (Boolean) adapter.expandResults.get(messageId);
            textView.hasOnClickListeners();
            textView.isClickable();
            textView.isAttachedToWindow();
            System.identityHashCode(adapter);
        }
    }

    /**
     * Builds the row title from the author name and level, and adds the referenced name only when
     * the message answers something other than its thread root. Both ids are trimmed before they
     * are compared. Example: parentId " 42" with rootId "42" drops the name, parentId "57" with
     * rootId "42" keeps it, and an empty or missing parentId always drops it.
     */
    public static final CharSequence buildDisplayText(LanvivikMessageAdapter adapter, LanvivikItem message) {
        String trimmedParentId;
        String parentId = message.parentId;
        if (parentId != null) {
            trimmedParentId = StringsKt.trim(parentId).toString();
        } else {
            trimmedParentId = null;
        }
        if (trimmedParentId == null) {
            trimmedParentId = "";
        }
        int length = trimmedParentId.length();
        String referenceName = message.referenceName;
        if (referenceName == null || length <= 0) {
            referenceName = null;
        } else {
            String rootId = message.rootId;
            // A null rootId never equals the non-empty trimmed parentId, so a message with a
            // parent but no root keeps its referenced name.
            if (trimmedParentId.equals(rootId != null ? StringsKt.trim(rootId).toString() : null)) {
                referenceName = null;
            }
        }
        return MessageHelpersKt.buildTitleSpan(message.userName, message.userLevel, referenceName);
    }

    /**
     * The start and end margins use the same 750-unit scale, while width and height pass through
     * unchanged. Example at 1080 px: margins of 56 and 8 become 80 and 11 px.
     */
    public static final LinearLayout.LayoutParams createMarginParams(int width, int height, LanvivikMessageAdapter adapter, float marginStart, float marginEnd) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        Context context = adapter.context;
        params.setMarginStart((int) (marginStart * (context.getResources().getDisplayMetrics()).widthPixels / 750.0f));
        Context context2 = adapter.context;
        params.setMarginEnd((int) (marginEnd * (context2.getResources().getDisplayMetrics()).widthPixels / 750.0f));
        return params;
    }

    /**
     * A stored value overrides the preview's own flag: 1 means collected and any other stored
     * value means not collected. Only an absent id falls back to preview.viewerCollected.
     */
    public static final boolean isMsgCollected(LanvivikMessageAdapter adapter, ReplyPreview preview) {
        Integer collected = (Integer) adapter.msgCollectResults.get(preview.id);
        return collected != null ? collected == 1 : preview.viewerCollected;
    }

    /**
     * Follows the same rule for likes. Example: a stored 0 with viewerLiked true gives false, and
     * no stored entry with viewerLiked true gives true.
     */
    public static final boolean isMsgLiked(LanvivikMessageAdapter adapter, ReplyPreview preview) {
        Integer liked = (Integer) adapter.likeResults.get(preview.id);
        return liked != null ? liked == 1 : preview.viewerLiked;
    }

    /**
     * Passes the count and id straight to listener.reportMessageCount. Nothing is stored in the
     * adapter's own count maps here.
     */
    public final void forwardCollectChange(int count, String messageId) {
        DispatchHolder dispatchHolder = this.listener;
        if (dispatchHolder != null) {
            dispatchHolder.reportMessageCount(count, messageId);
        }
    }

    /**
     * Nothing is sent for a cuid of 0 or below, an empty messageId, a guest, or a
     * LanvivikViewController that refuses interaction. state is "sc" when state is true and "qx"
     * otherwise.
     */
    public final void collectMessage(String messageId, int cuid, boolean state, Context context, ImageButton collectButton, kotlin.jvm.functions.Function2 callback) {
        if (cuid <= 0 || messageId.length() == 0 || AppUtils.checkGuestPassing(context)) {
            return;
        }
        LanvivikViewController lanvivikViewController = context instanceof LanvivikViewController ? (LanvivikViewController) context : null;
        if (lanvivikViewController == null || lanvivikViewController.canInteract()) {
            Map collectMap = MapsKt.mapOf(new kotlin.Pair("message_id", messageId),
                    new kotlin.Pair("cuid", cuid),
                    new kotlin.Pair("state", state ? "sc" : "qx"));
            // CollectAndInterestLambda receives the requested state, this adapter, the id, the
            // context and the caller's callback. Handling of the result and the call into callback
            // happen there, after the response arrives.
            ApiClient.requestDefaults("https://service.example/lanvivik/collectmessage", collectMap, null, context, null,
                    new CollectAndInterestLambda(state, this, messageId, context, callback), 20);
        }
    }

    /**
     * No item is removed here. Each position whose referenceId equals the argument gets
     * notifyItemChanged, so its row rebinds with the current data. Objects.equals lets a null
     * argument match every item that has no referenceId. The walk holds lock, so the notifications
     * are raised while it is held.
     */
    public final void removeByReference(String referenceId) {
        synchronized (this.lock) {
            int iteratorIndex = 0;
            Iterator iterator = this.messages.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                int position = iteratorIndex + 1;
                // The index passed to notifyItemChanged is the position of the current item,
                // because iteratorIndex is moved forward only after this check.
                if (Objects.equals(((LanvivikItem) item).referenceId, referenceId)) {
                    notifyItemChanged(iteratorIndex);
                }
                iteratorIndex = position;
            }
        }
    }

    /**
     * Removes at most one item, the one at startIndex. endIndex is startIndex + 1, capped at the
     * size, and the loop walks down from endIndex - 1 to startIndex, which is a single step. An
     * index outside 0 to size - 1 does nothing. No notify call is made here, so the caller has to
     * report the removal to the RecyclerView.
     */
    public final void removeRange(int startIndex) {
        synchronized (this.lock) {
            if (startIndex >= 0 && startIndex < this.messages.size()) {
                int endIndex = startIndex + 1;
                int size = this.messages.size();
                if (endIndex > size) {
                    endIndex = size;
                }

                // The loop walks from the high end down, so each removal leaves the lower indices
                // still to be visited unchanged.
                int index = endIndex - 1;
                if (startIndex <= index) {
                    while (true) {
                        this.messages.remove(index);
                        if (index == startIndex) {
                            break;
                        }
                        --index;
                    }
                }
            }
        }
    }

    /**
     * Replaces the first item whose itemId equals messageId and returns its position, or returns
     * -1 when no item matches. The list is left untouched on -1, and no notify is sent in either
     * case. The returned index is the position a caller must refresh.
     */
    public final int replaceMessage(LanvivikItem newMessage, String messageId) {
        synchronized (this.lock) {
            int index = 0;
            Iterator iterator = this.messages.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Object item = iterator.next();
                    boolean matches = Objects.equals(((LanvivikItem) item).itemId, messageId);
                    if (!matches) {
                        ++index;
                        continue;
                    }
                    break;
                }

                // This point is reached only when the iterator ran out without a match, so the
                // counted index is discarded.
                index = -1;
                break;
            }

            if (index < 0) {
                return -1;
            } else {
                this.messages.set(index, newMessage);
                return index;
            }
        }
    }

    /**
     * Replaces the whole map, so ids missing from newCollectResult lose their stored state and
     * fall back to the preview flags. No rebind is triggered here.
     */
    public final void setCollectResults(Map newCollectResult) {
        synchronized (this.lock) {
            this.msgCollectResults.clear();
            this.msgCollectResults.putAll(newCollectResult);
        }
    }

    /**
     * Every value must be a Number. Only values equal to 1 are kept, stored as TRUE. For example,
     * {a: 1, b: 0} leaves only a expanded, and b reads as collapsed in bindBody.
     */
    public final void setExpandResults(Map newExpandResult) {
        synchronized (this.lock) {
            this.expandResults.clear();
            Iterator entries = newExpandResult.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String messageId = (String) entry.getKey();
                int expandState = ((Number) entry.getValue()).intValue();
                if (expandState == 1) {
                    this.expandResults.put(messageId, Boolean.TRUE);
                }
            }

        }
    }

    /**
     * Replaces the hate flags wholesale under lock, in the same way as setCollectResults. Rows
     * show the change only after they are rebound.
     */
    public final void setHateResults(Map newHateResult) {
        synchronized (this.lock) {
            this.msgHateResults.clear();
            this.msgHateResults.putAll(newHateResult);
        }
    }

    /**
     * Replaces the like flags that onBindViewHolder, isMsgLiked and the reply previews read. Rows
     * already on screen keep their old state until they are rebound.
     */
    public final void setLikeResults(Map newLikeResult) {
        synchronized (this.lock) {
            this.likeResults.clear();
            this.likeResults.putAll(newLikeResult);
        }
    }

    public final void setMessages(List newMessages) {
        synchronized (this.lock) {
            List messageList = this.messages;
            // The copy is skipped when the argument is the list already held. Clearing it first
            // would also empty newMessages and leave the adapter with no rows.
            if (newMessages != messageList) {
                messageList.clear();
                this.messages.addAll(newMessages);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The size is read under lock, so it matches what the last mutator left.
        synchronized (this.lock) {
            return this.messages.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        String mediaType = ((LanvivikItem) this.messages.get(position)).getMediaType();

        // The switch on hashCode only narrows the choice. Each case still compares with equals, so
        // a different string with the same hash falls through to type 1.
        switch (mediaType.hashCode()) {
            case 73224917:
                if (mediaType.equals("multi_image")) {
                    return 7;
                }
                break;
            case 100313435:
                if (mediaType.equals("image")) {
                    return 3;
                }
                break;
            case 103910395:
                if (mediaType.equals("mixed")) {
                    return 5;
                }
                break;
            default:
                return 1;
        }

        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SystemClock.elapsedRealtimeNanos();

        // Each branch below handles one holder class from onCreateViewHolder and follows the same
        // pattern. It sets a white background and the title from buildDisplayText, then binds the
        // body or image and the avatar, calls bindItem, tags the row for getVisibleMessages and
        // sets the padding. The thread preview is bound after every branch.
        LanvivikItem message = (LanvivikItem) this.messages.get(position);
        boolean isTextHolder = viewHolder instanceof CommentViewHolder3;
        LinkedHashMap likeResults = this.likeResults;
        // helper's bindItemView sets up the action row for four of the seven holder types:
        // CommentViewHolder3, CommentViewHolder2, GuestCommentViewHolder and
        // LanvivikCommentViewHolder. The other three skip it and their like button state.
        CommentListUtils helper = CommentListUtils.INSTANCE;
        View itemView = viewHolder.itemView;
        if (isTextHolder) {
            CommentViewHolder3 holder = (CommentViewHolder3) viewHolder;
            View holderView = holder.itemView;
            // The background is set on every bind because a recycled row keeps whatever its
            // earlier bind set.
            holderView.setBackgroundColor(-1);
            CircleImageView avatarImageView = holder.avatarView;
            avatarImageView.getLayoutParams();
            LanvivikMessageAdapter adapter = holder.adapter;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nameView = holder.nameView;
            nameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nameView);

            String itemType = message.itemType;
            boolean isImage = Objects.equals(itemType, "image");
            View containerLayout = holder.containerLayout;
            ImageView thumbView = holder.thumbView;
            LanvivikCommentBodyView bodyView = holder.bodyView;

            // An image message shows only the thumbnail, sized by computeImageSize. Every other
            // type shows the text body and hides the thumbnail and its container. Both paths set
            // all three visibilities, because the holder may come from a recycled row of the other
            // kind.
            if (isImage) {
                bodyView.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                Context imageContext = holderView.getContext();
                kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
                int width = ((Number) imageSize.getFirst()).intValue();
                int height = ((Number) imageSize.getSecond()).intValue();

                ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                thumbView.setLayoutParams(layoutParams);

                // The thumbnail's layout params are set before loadImage, so the same width and
                // height are used for both the view and the load.
                CommentListUtils.loadImage(thumbView, message.url, width, height);
                // Tap and long press on the thumbnail use codes 9 and 0 for this holder. Each
                // holder type passes its own codes to the shared listener classes.
                thumbView.setOnClickListener(new MessageActionClickListener(adapter, message, 9));
                thumbView.setOnLongClickListener(new LongClickHandler(holder, adapter, 0));
            } else {
                containerLayout.setVisibility(View.GONE);
                bodyView.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.GONE);

                int widthPixels = holderView.getContext().getResources().getDisplayMetrics().widthPixels;
                Context bodyContext = holderView.getContext();
                // The body's maximum width is the screen width minus 116 and 32 design units, and
                // never below 100 px. At 1080 px wide: 1080 - 167 - 46 = 867 px. Every text body
                // and the image grid below use the same formula.
                bodyView.setMaxWidth(Math.max(100,
                        bodyContext.getResources().getDisplayMetrics().widthPixels
                        - (int) (116.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)
                        - (int) (32.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)));
                // The body is clickable but not focusable, so taps reach its listeners without
                // moving the focus.
                bodyView.setClickable(true);
                bodyView.setFocusable(false);
                bodyView.setFocusableInTouchMode(false);
                Context spacingContext = holderView.getContext();
                // Line spacing adds 10 design units per line, 14.4 px at 1080 px wide, with a
                // multiplier of 1.
                bodyView.setLineSpacing(10.0F * spacingContext.getResources().getDisplayMetrics().widthPixels / 750.0F, 1.0F);
                String text = message.text;
                adapter.bindBody(message, bodyView, text == null ? "" : text);

                // New Ref holders on each bind give LongPressTouchListener mutable storage for the
                // down X and Y and a long value across the events of a gesture. Because they are
                // new each time, nothing is shared with the message this row showed before.
                kotlin.jvm.internal.Ref.FloatRef downX = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.FloatRef downY = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.LongRef longPressed = new kotlin.jvm.internal.Ref.LongRef();
                LongPressTouchListener touchListener = new LongPressTouchListener(holder.adapter, message, holder, downX, downY, longPressed);
                bodyView.setOnTouchListener(touchListener);
                // Long press on the text body uses LongClickHandler mode 1, and long press on the
                // image thumbnail above uses mode 0.
                bodyView.setOnLongClickListener(new LongClickHandler(holder, adapter, 1));
            }

            Context avatarContext = holderView.getContext();
            int avatarSize = (int) (64.0F * avatarContext.getResources().getDisplayMetrics().widthPixels / 750.0F);
            // system and system1 messages get a generated grey avatar and guanli messages a dark
            // grey one. Both are drawn at 64 design units with text at half that size, which is 92
            // and 46 px at 1080 px wide. All other messages load their avatar url through Glide,
            // with one drawable as placeholder, error and fallback.
            if (!Objects.equals(itemType, "system") && !Objects.equals(itemType, "system1")) {
                if (Objects.equals(itemType, "guanli")) {
                    AvatarBuilder avatarBuilder = AvatarBuilderFactory.create();
                    avatarBuilder.textSize = (int) (avatarSize * 0.5);
                    avatarBuilder.width = avatarSize;
                    avatarBuilder.height = avatarSize;
                    avatarImageView.setImageDrawable(avatarBuilder.buildDrawable(Color.DKGRAY, "\ud83d\udd27"));
                } else {
                    kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                    String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
                    Glide.with(avatarImageView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarImageView);
                }
            } else {
                AvatarBuilder avatarBuilder = AvatarBuilderFactory.create();
                avatarBuilder.textSize = (int) (avatarSize * 0.5);
                avatarBuilder.width = avatarSize;
                avatarBuilder.height = avatarSize;
                avatarImageView.setImageDrawable(avatarBuilder.buildDrawable(Color.GRAY, "\ud83d\udd14"));
            }
            // The avatar and name clicks are set up again on each bind, so they refer to the
            // current message.
            holder.bindAvatarClicks(avatarImageView, nameView, message);
            // The card is hidden on every bind, so a card shown by an earlier use of this recycled
            // row is not carried over.
            holder.cardView.setVisibility(View.GONE);
            holder.bindItem(message);

            LinkedHashMap msgCollectResults = adapter.msgCollectResults;
            LinkedHashMap msgHateResults = adapter.msgHateResults;
            int adapterTopicId = adapter.topicId;
            int adapterItemLimit = adapter.topicId;
            // The two OwnerForwarder objects for this holder use 2 and 3. The other holders that
            // call bindItemView pass 0 and 1, 4 and 5, or 6 and 7.
            OwnerForwarder collectForwarder = new OwnerForwarder(adapter, 2);
            MessageSpanListener spanListener = adapter.spanListener;
            ResultCallback resultCallback = adapter.resultCallback;
            MessageActionListener actionListener = adapter.actionListener;
            OwnerForwarder replyForwarder = new OwnerForwarder(adapter, 3);
            CompletionCallback controllerAction = adapter.controllerAction;
            LinkedHashMap holderLikeResults = holder.likeResults;
            // bindItemView gets this holder's like map and user id, the adapter's collect and hate
            // maps, the topic id, the adapter's listeners and the two forwarders.
            helper.bindItemView(holderView, message, holder.currentUserId,
                    holderLikeResults, msgCollectResults, msgHateResults, adapterTopicId, adapterItemLimit, adapter,
                    collectForwarder, spanListener, resultCallback,
                    actionListener, replyForwarder, controllerAction);
            // This tag lets getVisibleMessages map a visible row back to its message without
            // relying on the adapter position.
            itemView.setTag(2131296720, message);
            // The like button is found by id after bindItemView and set from the adapter's
            // likeResults, where only 1 selects it. Rows without that view skip this step.
            Integer liked = (Integer) likeResults.get(message.itemId);
            boolean isLiked = liked != null && liked.intValue() == 1;
            View likeButton = (ImageButton) holderView.findViewById(2131296724);
            if (likeButton != null) {
                likeButton.setSelected(isLiked);
            }

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof CommentViewHolder) {
            // Works like the branch above but without bindItemView or the like button. Image
            // messages use iconView with codes 6 and 7, and text messages use CommentTouchListener
            // with mode 0.
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            LanvivikMessageAdapter adapter = holder.adapter;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nameView = holder.nameView;
            nameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nameView);

            // iconView takes the thumbnail's role here, and this holder has no separate container
            // to toggle.
            boolean isImage = Objects.equals(message.itemType, "image");
            ImageView iconView = holder.iconView;
            LanvivikCommentBodyView bodyView = holder.bodyView;
            if (isImage) {
                bodyView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                Context imageContext = holderView.getContext();
                kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
                int width = ((Number) imageSize.getFirst()).intValue();
                int height = ((Number) imageSize.getSecond()).intValue();

                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                iconView.setLayoutParams(layoutParams);
                CommentListUtils.loadImage(iconView, message.url, width, height);
                iconView.setOnClickListener(new MessageActionClickListener(adapter, message, 6));
                iconView.setOnLongClickListener(new ItemLongClickHandler(holder, 7, adapter));
            } else {
                bodyView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);

                int widthPixels = holderView.getContext().getResources().getDisplayMetrics().widthPixels;
                Context bodyContext = holderView.getContext();
                bodyView.setMaxWidth(Math.max(100,
                        bodyContext.getResources().getDisplayMetrics().widthPixels
                        - (int) (116.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)
                        - (int) (32.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)));
                bodyView.setClickable(true);
                bodyView.setFocusable(false);
                bodyView.setFocusableInTouchMode(false);
                Context spacingContext = holderView.getContext();
                bodyView.setLineSpacing(10.0F * spacingContext.getResources().getDisplayMetrics().widthPixels / 750.0F, 1.0F);
                String text = message.text;
                adapter.bindBody(message, bodyView, text == null ? "" : text);

                // A pending-action ObjectRef joins the same per-bind Ref holders.
                // CommentTouchListener's last argument is different for each holder type: 0 here,
                // 1 for ReplyViewHolder, 2 for the guest row and 3 for LanvivikCommentViewHolder.
                kotlin.jvm.internal.Ref.ObjectRef pendingAction = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.LongRef longPressed = new kotlin.jvm.internal.Ref.LongRef();
                kotlin.jvm.internal.Ref.FloatRef downX = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.FloatRef downY = new kotlin.jvm.internal.Ref.FloatRef();
                bodyView.setOnTouchListener(new CommentTouchListener(holder.adapter, message, holder,
                        longPressed, downX, downY, pendingAction, 0));
            }
            kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
            CircleImageView avatarView = holder.avatarView;
            Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarView);
            holder.bindAvatarClicks(avatarView, nameView, message);
            holder.cardView.setVisibility(View.GONE);
            holder.bindItem(message);
            itemView.setTag(2131296720, message);

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof CommentViewHolder2) {
            // Always binds the image. No body view is touched, and replyIcon is sized and loaded
            // even when message.url is empty or null.
            CommentViewHolder2 holder = (CommentViewHolder2) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            CircleImageView avatarView = holder.avatar;
            avatarView.getLayoutParams();
            LanvivikMessageAdapter adapter = holder.owner;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nameView = holder.nameView;
            nameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nameView);

            Context imageContext = holderView.getContext();
            kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
            int width = ((Number) imageSize.getFirst()).intValue();
            int height = ((Number) imageSize.getSecond()).intValue();

            ImageView replyIcon = holder.replyIcon;
            ViewGroup.LayoutParams layoutParams = replyIcon.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            replyIcon.setLayoutParams(layoutParams);
            CommentListUtils.loadImage(replyIcon, message.url, width, height);
            // Tap and long press on the image use codes 8 and 9 for this holder.
            replyIcon.setOnClickListener(new MessageActionClickListener(adapter, message, 8));
            replyIcon.setOnLongClickListener(new ItemLongClickHandler(holder, 9, adapter));

            kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
            Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarView);
            holder.bindAvatarClicks(avatarView, nameView, message);
            holder.card.setVisibility(View.GONE);
            holder.bindItem(message);

            LinkedHashMap msgCollectResults = adapter.msgCollectResults;
            LinkedHashMap msgHateResults = adapter.msgHateResults;
            int adapterTopicId = adapter.topicId;
            int adapterItemLimit = adapter.topicId;
            OwnerForwarder collectForwarder = new OwnerForwarder(adapter, 0);
            MessageSpanListener spanListener = adapter.spanListener;
            ResultCallback resultCallback = adapter.resultCallback;
            MessageActionListener actionListener = adapter.actionListener;
            OwnerForwarder replyForwarder = new OwnerForwarder(adapter, 1);
            CompletionCallback controllerAction = adapter.controllerAction;
            LinkedHashMap holderLikeResults = holder.likeResults;
            // Passes the same arguments as the CommentViewHolder3 branch, except the forwarder
            // pair, which is 0 and 1 here.
            helper.bindItemView(holderView, message, holder.currentUserId,
                    holderLikeResults, msgCollectResults, msgHateResults, adapterTopicId, adapterItemLimit,
                    adapter, collectForwarder, spanListener, resultCallback, actionListener,
                    replyForwarder, controllerAction);
            itemView.setTag(2131296720, message);
            Integer liked = (Integer) likeResults.get(message.itemId);
            boolean isLiked = liked != null && liked.intValue() == 1;
            View likeButton = (ImageButton) holderView.findViewById(2131296724);
            if (likeButton != null) {
                likeButton.setSelected(isLiked);
            }

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof TopicItemViewHolder) {
            // An image-only row like CommentViewHolder2, but with no bindItemView and no like
            // state. The icon's tap and long press use codes 5 and 6.
            TopicItemViewHolder holder = (TopicItemViewHolder) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            LanvivikMessageAdapter adapter = holder.adapter;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView title = holder.title;
            title.setText(charSequence);
            TextStyles.applyMediumGrayStyle(title);

            Context imageContext = holderView.getContext();
            kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
            int width = ((Number) imageSize.getFirst()).intValue();
            int height = ((Number) imageSize.getSecond()).intValue();

            ImageView icon = holder.icon;
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            icon.setLayoutParams(layoutParams);

            CommentListUtils.loadImage(icon, message.url, width, height);
            icon.setOnClickListener(new MessageActionClickListener(adapter, message, 5));
            icon.setOnLongClickListener(new ItemLongClickHandler(holder, 6, adapter));

            kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
            CircleImageView avatar = holder.avatar;
            Glide.with(avatar.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatar);
            holder.bindAvatarClicks(avatar, title, message);
            holder.card.setVisibility(View.GONE);
            holder.bindItem(message);

            itemView.setTag(2131296720, message);

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof GuestCommentViewHolder) {
            // A mixed-content row. The body shows only for non-empty text and the image only for a
            // non-empty url, so a message can show either, both or neither.
            GuestCommentViewHolder holder = (GuestCommentViewHolder) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            LanvivikMessageAdapter adapter = holder.owner;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nicknameView = holder.nicknameView;
            nicknameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nicknameView);

            Context avatarContext = holderView.getContext();
            int avatarSize = (int) (64.0f * avatarContext.getResources().getDisplayMetrics().widthPixels / 750.0f);
            String itemType = message.itemType;
            boolean isSystem = Objects.equals(itemType, "system");
            CircleImageView avatarView = holder.avatarView;
            // The avatar follows the same rule as the CommentViewHolder3 branch: generated
            // drawables for system, system1 and guanli messages, and Glide for all others.
            if (!isSystem && !Objects.equals(itemType, "system1")) {
                if (Objects.equals(itemType, "guanli")) {
                    AvatarBuilder avatarBuilder = AvatarBuilderFactory.create();
                    avatarBuilder.textSize = (int) (avatarSize * 0.5);
                    avatarBuilder.width = avatarSize;
                    avatarBuilder.height = avatarSize;
                    avatarView.setImageDrawable(avatarBuilder.buildDrawable(Color.DKGRAY, "\ud83d\udd27"));
                } else {
                    kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                    String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
                    Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarView);
                }
            } else {
                AvatarBuilder avatarBuilder = AvatarBuilderFactory.create();
                avatarBuilder.textSize = (int) (avatarSize * 0.5);
                avatarBuilder.width = avatarSize;
                avatarBuilder.height = avatarSize;
                avatarView.setImageDrawable(avatarBuilder.buildDrawable(Color.GRAY, "\ud83d\udd14"));
            }
            holder.bindAvatarClicks(avatarView, nicknameView, message);

            LanvivikCommentBodyView bodyView = holder.bodyView;
            String text = message.text;
            if (text != null && text.length() != 0) {
                bodyView.setVisibility(View.VISIBLE);
                int widthPixels = holderView.getContext().getResources().getDisplayMetrics().widthPixels;
                Context bodyContext = holderView.getContext();
                bodyView.setMaxWidth(Math.max(100,
                        bodyContext.getResources().getDisplayMetrics().widthPixels
                        - (int) (116.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)
                        - (int) (32.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)));
                bodyView.setClickable(true);
                bodyView.setFocusable(false);
                bodyView.setFocusableInTouchMode(false);
                Context spacingContext = holderView.getContext();
                bodyView.setLineSpacing(10.0F * spacingContext.getResources().getDisplayMetrics().widthPixels / 750.0F, 1.0F);
                adapter.bindBody(message, bodyView, text);

                kotlin.jvm.internal.Ref.ObjectRef pendingAction = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.LongRef longPressed = new kotlin.jvm.internal.Ref.LongRef();
                kotlin.jvm.internal.Ref.FloatRef downX = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.FloatRef downY = new kotlin.jvm.internal.Ref.FloatRef();
                bodyView.setOnTouchListener(new CommentTouchListener(holder.owner, message,
                        holder, longPressed, downX, downY, pendingAction, 2));
            } else {
                bodyView.setVisibility(View.GONE);
            }

            // The image is sized from computeImageSize only when a url exists. Otherwise the view
            // is hidden and keeps its old listeners and size.
            ImageView imageView = holder.imageView;
            String url = message.url;
            if (url != null && url.length() != 0) {
                Context imageContext = holderView.getContext();
                kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
                int width = ((Number) imageSize.getFirst()).intValue();
                int height = ((Number) imageSize.getSecond()).intValue();
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
                CommentListUtils.loadImage(imageView, url, width, height);
                imageView.setVisibility(View.VISIBLE);
                // Tap and long press on the image both use code 10 for this holder.
                imageView.setOnClickListener(new MessageActionClickListener(adapter, message, 10));
                imageView.setOnLongClickListener(new ItemLongClickHandler(holder, 10, adapter));
            } else {
                imageView.setVisibility(View.GONE);
            }
            holder.cardView.setVisibility(View.GONE);
            holder.bindItem(message);

            LinkedHashMap msgCollectResults = adapter.msgCollectResults;
            LinkedHashMap msgHateResults = adapter.msgHateResults;
            int adapterTopicId = adapter.topicId;
            int adapterItemLimit = adapter.topicId;
            // The forwarders for this holder use 4 and 5. The rest of the bindItemView call
            // matches the other branches.
            OwnerForwarder collectForwarder = new OwnerForwarder(adapter, 4);
            MessageSpanListener spanListener = adapter.spanListener;
            ResultCallback resultCallback = adapter.resultCallback;
            MessageActionListener actionListener = adapter.actionListener;
            OwnerForwarder replyForwarder = new OwnerForwarder(adapter, 5);
            CompletionCallback controllerAction = adapter.controllerAction;
            LinkedHashMap holderLikeResults = holder.likeResults;
            helper.bindItemView(holderView, message, holder.currentUserId,
                    holderLikeResults, msgCollectResults, msgHateResults, adapterTopicId, adapterItemLimit,
                    adapter, collectForwarder, spanListener, resultCallback, actionListener,
                    replyForwarder, controllerAction);
            itemView.setTag(2131296720, message);
            Integer liked = (Integer) likeResults.get(message.itemId);
            boolean isLiked = liked != null && liked.intValue() == 1;
            View likeButton = (ImageButton) holderView.findViewById(2131296724);
            if (likeButton != null) {
                likeButton.setSelected(isLiked);
            }

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof ReplyViewHolder) {
            // Uses the same body and image rules as the guest row, with Glide avatars and no
            // bindItemView. The image uses codes 7 and 8, and the body uses mode 1.
            ReplyViewHolder holder = (ReplyViewHolder) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            LanvivikMessageAdapter adapter = holder.adapter;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nameView = holder.nameView;
            nameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nameView);

            kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
            CircleImageView avatarView = holder.avatarView;
            Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarView);
            holder.bindAvatarClicks(avatarView, nameView, message);

            LanvivikCommentBodyView bodyView = holder.bodyView;
            String text = message.text;
            if (text != null && text.length() != 0) {
                bodyView.setVisibility(View.VISIBLE);
                int widthPixels = holderView.getContext().getResources().getDisplayMetrics().widthPixels;
                Context bodyContext = holderView.getContext();
                bodyView.setMaxWidth(Math.max(100,
                        bodyContext.getResources().getDisplayMetrics().widthPixels
                        - (int) (116.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)
                        - (int) (32.0F * bodyContext.getResources().getDisplayMetrics().widthPixels / 750.0F)));
                bodyView.setClickable(true);
                bodyView.setFocusable(false);
                bodyView.setFocusableInTouchMode(false);
                Context spacingContext = holderView.getContext();
                bodyView.setLineSpacing(10.0F * spacingContext.getResources().getDisplayMetrics().widthPixels / 750.0F, 1.0F);
                adapter.bindBody(message, bodyView, text);

                kotlin.jvm.internal.Ref.ObjectRef pendingAction = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.LongRef longPressed = new kotlin.jvm.internal.Ref.LongRef();
                kotlin.jvm.internal.Ref.FloatRef downX = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.FloatRef downY = new kotlin.jvm.internal.Ref.FloatRef();
                bodyView.setOnTouchListener(new CommentTouchListener(holder.adapter, message,
                        holder, longPressed, downX, downY, pendingAction, 1));
            } else {
                bodyView.setVisibility(View.GONE);
            }

            ImageView imageView = holder.imageView;
            String url = message.url;
            if (url != null && url.length() != 0) {
                Context imageContext = holderView.getContext();
                kotlin.Pair imageSize = CommentListUtils.computeImageSize(imageContext, message);
                int width = ((Number) imageSize.getFirst()).intValue();
                int height = ((Number) imageSize.getSecond()).intValue();
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
                CommentListUtils.loadImage(imageView, url, width, height);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new MessageActionClickListener(adapter, message, 7));
                imageView.setOnLongClickListener(new ItemLongClickHandler(holder, 8, adapter));
            } else {
                imageView.setVisibility(View.GONE);
            }
            holder.cardView.setVisibility(View.GONE);
            holder.bindItem(message);
            itemView.setTag(2131296720, message);

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        } else if (viewHolder instanceof LanvivikCommentViewHolder) {
            // A multi-image row: body text when present, plus a row of up to three square
            // thumbnails that is rebuilt on every bind.
            LanvivikCommentViewHolder holder = (LanvivikCommentViewHolder) viewHolder;
            View holderView = holder.itemView;
            holderView.setBackgroundColor(-1);
            LanvivikMessageAdapter adapter = holder.adapter;
            CharSequence charSequence = buildDisplayText(adapter, message);
            TextView nameView = holder.nameView;
            nameView.setText(charSequence);
            TextStyles.applyMediumGrayStyle(nameView);

            // A null text is treated as empty, so the body is hidden and no listener is attached
            // for it.
            String text = message.text;
            if (text == null) {
                text = "";
            }
            int length = text.length();
            LanvivikCommentBodyView bodyView = holder.bodyView;
            if (length > 0) {
                bodyView.setVisibility(View.VISIBLE);
                Context bodyContext = holderView.getContext();
                bodyView.setMaxWidth(Math.max(100,
                        bodyContext.getResources().getDisplayMetrics().widthPixels
                        - (int) (bodyContext.getResources().getDisplayMetrics().widthPixels * 116.0F / 750.0F)
                        - (int) (bodyContext.getResources().getDisplayMetrics().widthPixels * 32.0F / 750.0F)));
                bodyView.setClickable(true);
                bodyView.setFocusable(false);
                bodyView.setFocusableInTouchMode(false);
                Context spacingContext = holderView.getContext();
                bodyView.setLineSpacing(10.0F * spacingContext.getResources().getDisplayMetrics().widthPixels / 750.0F, 1.0F);
                adapter.bindBody(message, bodyView, text);

                kotlin.jvm.internal.Ref.ObjectRef pendingAction = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.LongRef longPressed = new kotlin.jvm.internal.Ref.LongRef();
                kotlin.jvm.internal.Ref.FloatRef downX = new kotlin.jvm.internal.Ref.FloatRef();
                kotlin.jvm.internal.Ref.FloatRef downY = new kotlin.jvm.internal.Ref.FloatRef();
                bodyView.setOnTouchListener(new CommentTouchListener(holder.adapter, message,
                        holder, longPressed, downX, downY, pendingAction, 3));
            } else {
                // A hidden body also drops its click and touch listeners, so a recycled row cannot
                // fire handlers bound to an earlier message.
                View hiddenBody = bodyView;
                hiddenBody.setVisibility(View.GONE);
                hiddenBody.setOnClickListener(null);
                hiddenBody.setOnTouchListener(null);
            }

            Context context = holderView.getContext();
            // A long press on any thumbnail runs CompletionCallback code 12 for this message. A
            // tap goes through ClickActionListener to ReportUploadErrorCoroutine code 27.
            CompletionCallback longClickAction = new CompletionCallback(adapter, 12, message);
            ReportUploadErrorCoroutine openAction = new ReportUploadErrorCoroutine(adapter, 27, message);
            ViewGroup container = holder.imageContainer;
            // The cells from the previous bind are removed first, because the container is reused
            // together with the holder.
            container.removeAllViews();
            List images = message.getValidImages();
            kotlin.jvm.internal.Ref.ObjectRef urlsRef = new kotlin.jvm.internal.Ref.ObjectRef();
            Iterable imageIterable = (Iterable) images;
            ArrayList imageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageIterable, 10));
            for (LanvivikImageItem image : (Iterable<LanvivikImageItem>) imageIterable) {
                imageUrls.add(image.url);
            }
            // The url list sits in an ObjectRef, so the fallback below can replace it and every
            // ClickActionListener is handed the same holder.
            ArrayList mutableUrls = (ArrayList) CollectionsKt.toMutableList(imageUrls);
            urlsRef.element = mutableUrls;
            boolean empty = mutableUrls.isEmpty();
            String url = message.url;
            // When there are no valid images, message.url becomes the only entry unless it is
            // empty or isUnderReview reports it. A null url leaves the list empty.
            if (empty && url != null) {
                String fallbackUrl;
                if (url.length() > 0) {
                    kotlin.text.Regex imagePattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                    if (!ImageUrlUtils.isUnderReview(url)) {
                        fallbackUrl = url;
                    } else {
                        fallbackUrl = null;
                    }
                } else {
                    fallbackUrl = null;
                }
                if (fallbackUrl != null) {
                    urlsRef.element = CollectionsKt.arrayListOf(new String[]{fallbackUrl});
                }
            }

            Integer imageCount = message.imageCount;
            // totalCount is the largest of the declared imageCount (0 when null), the valid image
            // count and the url count. It decides both the number of slots and the badge.
            int totalCount = Math.max(imageCount != null ? imageCount.intValue() : 0, Math.max(images.size(), ((List) urlsRef.element).size()));
            // Each cell side is a third of the body width after two gaps. At 1080 px: (867 - 2 ×
            // 11) / 3 = 281 px.
            int cellSize = (Math.max(100,
                    context.getResources().getDisplayMetrics().widthPixels
                    - (int) (116.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F)
                    - (int) (32.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F))
                    - (int) (context.getResources().getDisplayMetrics().widthPixels * 8.0F / 750.0F) * 2) / 3;
            int maxCellSize = (int) (168.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
            // The side is capped at 168 design units (241 px at 1080) and never goes below 1, so
            // at 1080 px the cells are 241 px square with 11 px gaps.
            int squareSize = Math.min(cellSize < 1 ? 1 : cellSize, maxCellSize < 1 ? 1 : maxCellSize);
            int spacing = (int) (8.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
            // There is at least one slot and at most three: the url count, or the total capped at
            // three if that is larger. Example: one url with imageCount 5 gives three slots.
            int shownCount = Math.max(((List) urlsRef.element).size(), Math.min(totalCount, 3));
            int slotCount = Math.min(3, shownCount < 1 ? 1 : shownCount);
            for (int index = 0; index < slotCount; index++) {
                String imageUrl = (String) CollectionsKt.getOrNull((List) urlsRef.element, index);
                // A slot past the end of the url list falls back to normalizeUrl(message.url). It
                // is skipped when message.url is null or the normalized url is null. In the
                // example above, slots 1 and 2 both show the normalized message url.
                if (imageUrl == null) {
                    if (url != null) {
                        kotlin.text.Regex imagePattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                        imageUrl = ImageUrlUtils.normalizeUrl(url);
                    } else {
                        imageUrl = null;
                    }
                    if (imageUrl == null) {
                        continue;
                    }
                }
                FrameLayout cell = new FrameLayout(context);
                ViewGroup.MarginLayoutParams cellParams = new LinearLayout.LayoutParams(squareSize, squareSize);
                // Only cells after the first get a start margin, so the row starts flush with the
                // body.
                if (index > 0) {
                    cellParams.setMarginStart(spacing);
                }
                cell.setLayoutParams(cellParams);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView);
                CommentListUtils.loadImage(imageView, imageUrl, squareSize, squareSize);
                // The click index is the slot index, limited to the last url index and kept at
                // least 0, so fallback slots past the list open the last url. In the example
                // above, slots 1 and 2 both open index 0.
                int clickIndex = CollectionsKt.getLastIndex((List) urlsRef.element);
                if (clickIndex < 0) {
                    clickIndex = 0;
                }
                if (index <= clickIndex) {
                    clickIndex = index;
                }
                imageView.setOnClickListener(new ClickActionListener(openAction, clickIndex, urlsRef, context, imageUrl));
                // The long press returns true, so it consumes the event and no tap follows it.
                imageView.setOnLongClickListener(v -> {
                    longClickAction.invoke();
                    return true;
                });
                // the third cell shows the total count when more images exist
                if (index == 2 && totalCount > 3) {
                    // The badge side is 36 design units, 51 px at 1080. Its text size is 26 design
                    // units in pixels divided by scaledDensity, because setTextSize with one
                    // argument takes sp. At 1080 px with a scaledDensity of 3 that is 37.44 / 3,
                    // about 12.5 sp.
                    int badgeSize = (int) (36.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
                    TextView badge = new TextView(context);
                    badge.setLayoutParams(new FrameLayout.LayoutParams(badgeSize, badgeSize, 8388693));
                    badge.setText(String.valueOf(totalCount));
                    badge.setGravity(17);
                    badge.setTextColor(-1);
                    badge.setTextSize(26.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F
                            / context.getResources().getDisplayMetrics().scaledDensity);
                    // The badge background is a translucent black drawable behind the white count.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(0);
                    drawable.setColor(Color.argb(150, 0, 0, 0));
                    badge.setBackground(drawable);
                    cell.addView(badge);
                }
                // A slot skipped above adds no cell, so the row can hold fewer than slotCount
                // cells.
                container.addView(cell);
            }

            kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(message.avatarUrl, message.fakeId);
            CircleImageView avatarView = holder.avatarView;
            Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatarView);
            holder.bindAvatarClicks(avatarView, nameView, message);
            holder.cardView.setVisibility(View.GONE);
            holder.bindItem(message);

            LinkedHashMap msgCollectResults = adapter.msgCollectResults;
            LinkedHashMap msgHateResults = adapter.msgHateResults;
            int adapterTopicId = adapter.topicId;
            int adapterItemLimit = adapter.topicId;
            OwnerForwarder collectForwarder = new OwnerForwarder(adapter, 6);
            MessageSpanListener spanListener = adapter.spanListener;
            ResultCallback resultCallback = adapter.resultCallback;
            MessageActionListener actionListener = adapter.actionListener;
            OwnerForwarder replyForwarder = new OwnerForwarder(adapter, 7);
            CompletionCallback controllerAction = adapter.controllerAction;
            LinkedHashMap holderLikeResults = holder.likeResults;
            String holderUserId = holder.currentUserId;
            boolean isLiked = false;
            // Passes the same arguments as the other branches, with forwarders 6 and 7.
            helper.bindItemView(holderView, message, holderUserId,
                    holderLikeResults, msgCollectResults, msgHateResults, adapterTopicId, adapterItemLimit,
                    adapter, collectForwarder, spanListener, resultCallback, actionListener,
                    replyForwarder, controllerAction);
            itemView.setTag(2131296720, message);
            Integer liked = (Integer) likeResults.get(message.itemId);
            if (liked != null && liked.intValue() == 1) {
                isLiked = true;
            }
            View likeButton = (ImageButton) holderView.findViewById(2131296724);
            if (likeButton != null) {
                likeButton.setSelected(isLiked);
            }

            if (isZero(position)) {
                setWidePadding(itemView);
            } else {
                setCompactPadding(itemView);
            }
        }
        // This runs for every holder type, including a holder matching no branch, so any
        // ConstraintLayout row gets, refreshes or hides its reply preview here.
        bindThreadPreview(itemView, message);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemClock.elapsedRealtimeNanos();
        LinkedHashMap likeResults = this.likeResults;
        ListItemHolder holder;
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492990, parent, false);
                String userId = this.currentUserId;
                holder = new CommentViewHolder3(this, view, userId, likeResults);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492991, parent, false);
                holder = new CommentViewHolder(this, view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492988, parent, false);
                String userId = this.currentUserId;
                holder = new CommentViewHolder2(this, view, userId, likeResults);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492989, parent, false);
                holder = new TopicItemViewHolder(this, view);
                break;
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492996, parent, false);
                String userId = this.currentUserId;
                holder = new GuestCommentViewHolder(this, view, userId, likeResults);
                break;
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492997, parent, false);
                holder = new ReplyViewHolder(this, view);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492998, parent, false);
                String userId = this.currentUserId;
                holder = new LanvivikCommentViewHolder(this, view, userId, likeResults);
                break;
            }
            default:
                // Any other view type throws IllegalArgumentException.
                throw new IllegalArgumentException("Invalid view type");
        }
        return holder;
    }

    /**
     * A message counts as expanded only when expandResults holds TRUE for its id. Reply previews
     * call this method too, with the converted reply item, so expand state for replies uses the
     * reply's own id.
     */
    public final void bindBody(LanvivikItem message, LanvivikCommentBodyView view, String body) {
        boolean expanded = Objects.equals(this.expandResults.get(message.itemId), Boolean.TRUE);
        // relayout only when the text or the expanded state changed
        if (!Objects.equals(view.bodyText, body) || view.expanded != expanded) {
            view.bodyText = body;
            view.expanded = expanded;
            view.requestLayout();
        }
        // The click listener is replaced on every call, so it carries the current message and body
        // even when the layout step was skipped.
        view.setOnClickListener(new DispatchClickListener(view, this, message, body, 3));
    }

    /**
     * Adds, refreshes or hides a reply preview under the row. Only ConstraintLayout rows take
     * part. The preview is a LinearLayout tagged "lanvivik_thread_preview" that stays in the row
     * once created and is reused or hidden on later binds.
     */
    public final void bindThreadPreview(View view, LanvivikItem message) {
        ConstraintLayout layout;
        if (view instanceof ConstraintLayout) {
            layout = (ConstraintLayout) view;
        } else {
            layout = null;
        }
        // A row that is not a ConstraintLayout gets no preview, and nothing in it is changed.
        if (layout == null) {
            return;
        }
        View previewView = layout.findViewWithTag("lanvivik_thread_preview");
        // A preview needs both a positive replyCount and a non-empty replyPreview list. Otherwise
        // control drops to the end of the method, where an existing preview is hidden.
        if (message.replyCount > 0) {
            List replies = message.replyPreview;
            if (!replies.isEmpty()) {
                kotlin.collections.builders.ListBuilder builder = M4.l_2.o();
                Set seen = new LinkedHashSet<>();
                Iterable replyIterable = (Iterable) replies;
                // The first two previews are always candidates, deduplicated by id. Any preview
                // listed in transientReplyPreviewIds is then appended in replyPreview order if it
                // is not already shown. Example: with previews r1, r2, r3 and r4 and transient ids
                // [r4], the shown replies are r1, r2 and r4.
                for (ReplyPreview reply : (List<ReplyPreview>) CollectionsKt.take(replyIterable, 2)) {
                    if (seen.add(reply.id)) {
                        builder.add(reply);
                    }
                }
                List highlighted = message.transientReplyPreviewIds;
                if (!highlighted.isEmpty()) {
                    Set highlightedIds = CollectionsKt.toSet((Iterable) highlighted);
                    for (ReplyPreview reply : (Iterable<ReplyPreview>) replyIterable) {
                        if (highlightedIds.contains(reply.id) && seen.add(reply.id)) {
                            builder.add(reply);
                        }
                    }
                }
                kotlin.collections.builders.ListBuilder shownReplies = M4.l_2.j(builder);

                // signature of the shown replies, used to skip rebuilding an unchanged preview
                StringBuilder signature = new StringBuilder();
                // The signature covers the message id, replyCount and, for each shown reply, the
                // fields appended below. Nulls are written as empty strings, 0 or -1, so a change
                // in any listed field forces a rebuild.
                String messageId = message.itemId;
                signature.append(messageId);
                signature.append(':');
                int replyCount = message.replyCount;
                signature.append(replyCount);
                ListIterator replyIterator = shownReplies.listIterator(0);
                Collection emptyImages;
                while (true) {
                    boolean hasNext = replyIterator.hasNext();
                    emptyImages = kotlin.collections.EmptyList.INSTANCE;
                    if (!hasNext) {
                        break;
                    }
                    ReplyPreview reply = (ReplyPreview) replyIterator.next();
                    signature.append('|');
                    signature.append(reply.id);
                    signature.append(':');
                    signature.append(reply.name);
                    signature.append(':');
                    signature.append(reply.userLevel);
                    signature.append(':');
                    signature.append(reply.text);
                    signature.append(':');
                    signature.append(reply.type);
                    signature.append(':');
                    String imageUrl = reply.url;
                    if (imageUrl == null) {
                        imageUrl = "";
                    }
                    signature.append(imageUrl);
                    signature.append(':');
                    Integer imageWidth = reply.imageWidth;
                    signature.append(imageWidth != null ? imageWidth.intValue() : 0);
                    signature.append('x');
                    Integer imageHeight = reply.imageHeight;
                    signature.append(imageHeight != null ? imageHeight.intValue() : 0);
                    signature.append(':');
                    Integer imageCount = reply.imageCount;
                    signature.append(imageCount != null ? imageCount.intValue() : 0);
                    signature.append(':');
                    Integer replyPosition = reply.referenceImageCount;
                    // A missing referenceImageCount is written as -1, which keeps it apart from a
                    // real count of 0.
                    signature.append(replyPosition != null ? replyPosition.intValue() : -1);
                    Collection images = reply.images;
                    if (images == null) {
                        images = emptyImages;
                    }
                    // Each image adds its url, size and rank, so reordering or resizing images
                    // also changes the signature.
                    for (LanvivikImageItem image : (Collection<LanvivikImageItem>) images) {
                        signature.append(':');
                        signature.append(image.url);
                        signature.append('@');
                        signature.append(image.width);
                        signature.append('x');
                        signature.append(image.height);
                        signature.append('#');
                        signature.append(image.rank);
                    }
                    signature.append(':');
                    signature.append(reply.likes);
                    signature.append(':');
                    signature.append(reply.collects);
                    signature.append(':');
                    signature.append(reply.review);
                    signature.append(':');
                    signature.append(reply.viewerLiked);
                    signature.append(':');
                    signature.append(reply.viewerCollected);
                    signature.append(':');
                    String replyToName = reply.replyToName;
                    if (replyToName == null) {
                        replyToName = "";
                    }
                    signature.append(replyToName);
                    signature.append(':');
                    String referenceName = reply.referenceName;
                    if (referenceName == null) {
                        referenceName = "";
                    }
                    signature.append(referenceName);
                    signature.append(':');
                    String parentId = reply.parentId;
                    if (parentId == null) {
                        parentId = "";
                    }
                    signature.append(parentId);
                    signature.append(':');
                    String rootId = reply.rootId;
                    if (rootId == null) {
                        rootId = "";
                    }
                    signature.append(rootId);
                }
                String signatureText = signature.toString();
                boolean isLinear = previewView instanceof LinearLayout;
                if (isLinear) {
                    View existingPreview = (LinearLayout) previewView;
                    // An unchanged signature keeps the existing rows as they are and only makes
                    // the preview visible again, which skips the whole rebuild below.
                    if (Objects.equals(existingPreview.getTag(2131296786), signatureText)) {
                        existingPreview.setVisibility(0);
                        return;
                    }
                }
                LinearLayout previewLayout;
                if (isLinear) {
                    previewLayout = (LinearLayout) previewView;
                } else {
                    previewLayout = null;
                }
                Context context = this.context;
                // This block runs only the first time. The container is added with 0 width and
                // wrap height. A ConstraintSet then clones the row's constraints, clears one side
                // of view 2131296450, links the container to that view and to the parent, and
                // applies the set back. Later binds find this container again through its tag.
                if (previewLayout == null) {
                    previewLayout = new LinearLayout(context);
                    previewLayout.setId(View.generateViewId());
                    previewLayout.setTag("lanvivik_thread_preview");
                    previewLayout.setOrientation(1);
                    previewLayout.setClipChildren(false);
                    previewLayout.setClipToPadding(false);
                    Context previewContext = previewLayout.getContext();
                    previewLayout.setPadding(0,
                            (int) (previewContext.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F), 0, 0);
                    layout.addView(previewLayout, new ConstraintLayout.LayoutParams(0, -2));
                    ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(layout);
                    constraints.clear(2131296450, 4);
                    constraints.connect(previewLayout.getId(), 3, 2131296450, 4);
                    constraints.connect(previewLayout.getId(), 6, 2131296450, 6);
                    constraints.connect(previewLayout.getId(), 7, 2131296450, 7);
                    constraints.connect(previewLayout.getId(), 4, 0, 4);
                    constraints.applyTo(layout);
                }
                // The new signature is stored before the rows are rebuilt, so the next bind with
                // the same data takes the early return above.
                previewLayout.setVisibility(0);
                previewLayout.setTag(2131296786, signatureText);
                // Old rows are removed and every shown reply gets a freshly built row.
                previewLayout.removeAllViews();
                ListIterator rowIterator = shownReplies.listIterator(0);
                int rowIndex = 0;
                while (rowIterator.hasNext()) {
                    Object next = rowIterator.next();
                    int nextRowIndex = rowIndex + 1;
                    ReplyPreview reply = (ReplyPreview) next;
                    // Each reply becomes a LanvivikItem carrying the parent's dialogId and id. The
                    // row's tag, tap listeners and long presses all use that item, and
                    // getVisibleMessages reads it back from the tag.
                    LanvivikItem replyMessage = reply.toModel(message.dialogId, messageId);
                    // The row, the column and the body share one long-press listener with code 0,
                    // while the thumbnails use their own with code 1.
                    MessageLongClickListener longClick = new MessageLongClickListener(this, replyMessage, 0);
                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(0);
                    row.setGravity(48);
                    row.setClipChildren(false);
                    row.setClipToPadding(false);
                    row.setTag(2131296720, replyMessage);
                    row.setOnLongClickListener(longClick);
                    // The avatar is 52 design units and its end margin 12 units, which is 74 and
                    // 17 px at 1080 px wide. A tap on it uses code 2.
                    int avatarSize = (int) (52.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
                    CircleImageView avatar = new CircleImageView(context);
                    avatar.setOnClickListener(new MessageActionClickListener(this, replyMessage, 2));
                    RequestManager avatarRequests = Glide.with(avatar);
                    kotlin.text.Regex avatarPattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                    avatarRequests.load(ImageUrlUtils.defaultAvatarUrl(reply.avatar,
                            reply.fakeid)).placeholder(2131165382).error(2131165382).fallback(2131165382).into(avatar);
                    ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    avatarParams.setMarginEnd((int) (context.getResources().getDisplayMetrics().widthPixels * 12.0F / 750.0F));
                    row.addView(avatar, avatarParams);
                    LinearLayout column = new LinearLayout(context);
                    column.setOrientation(1);
                    column.setClipChildren(false);
                    column.setClipToPadding(false);
                    column.setOnLongClickListener(longClick);
                    TextView nameView = new TextView(context);
                    // The reply's target is its trimmed parentId, else its trimmed rootId, else
                    // empty. No reply-to name is shown when the target is empty or is the parent
                    // message itself. Otherwise the name is replyToName if not blank, else
                    // referenceName if not blank, else the name of the preview in the full
                    // replyPreview list whose id equals the target. Example: a reply with parentId
                    // r2 and blank names gets r2's name if r2 is among the previews, and no name
                    // otherwise.
                    String parentId = reply.parentId;
                    String targetId;
                    if (parentId != null) {
                        targetId = StringsKt.trim(parentId).toString();
                    } else {
                        targetId = null;
                    }
                    if (targetId == null || targetId.length() == 0) {
                        targetId = null;
                    }
                    if (targetId == null) {
                        String rootId = reply.rootId;
                        if (rootId != null) {
                            targetId = StringsKt.trim(rootId).toString();
                        } else {
                            targetId = null;
                        }
                        if (targetId == null) {
                            targetId = "";
                        }
                    }
                    String replyToName;
                    resolveName: {
                        if (targetId.length() != 0 && !targetId.equals(messageId)) {
                            replyToName = reply.replyToName;
                            if (replyToName != null) {
                                if (StringsKt.isBlank(replyToName)) {
                                    replyToName = null;
                                }
                                if (replyToName != null) {
                                    break resolveName;
                                }
                            }
                            replyToName = reply.referenceName;
                            if (replyToName == null || StringsKt.isBlank(replyToName)) {
                                replyToName = null;
                            }
                            if (replyToName == null) {
                                Iterator candidates = replyIterable.iterator();
                                Object found;
                                do {
                                    if (!candidates.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = candidates.next();
                                } while (!Objects.equals(((ReplyPreview) found).id, targetId));
                                ReplyPreview target = (ReplyPreview) found;
                                if (target == null) {
                                    replyToName = null;
                                } else {
                                    replyToName = target.name;
                                }
                            }
                        } else {
                            replyToName = null;
                        }
                    }
                    // The title is built like a row title, with the resolved reply-to name in the
                    // place of the referenced name. A tap on it uses code 3.
                    nameView.setText(MessageHelpersKt.buildTitleSpan(reply.name, reply.userLevel, replyToName));
                    TextStyles.applyTextStyle(nameView, 13.0F, TextStyles.STYLE_SECONDARY);
                    nameView.setMaxLines(1);
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    nameView.setOnClickListener(new MessageActionClickListener(this, replyMessage, 3));
                    column.addView(nameView);
                    LanvivikCommentBodyView bodyView = new LanvivikCommentBodyView(context, null);
                    String body = reply.text;
                    // Blank text hides the body and skips bindBody, but the view is still added to
                    // the column.
                    bodyView.setVisibility(!StringsKt.isBlank(body) ? 0 : 8);
                    TextStyles.applyBodyStyle(bodyView, TextStyles.STYLE_BODY);
                    Context bodyContext = bodyView.getContext();
                    bodyView.setPadding(0, (int) (bodyContext.getResources().getDisplayMetrics().widthPixels * 12.0F / 750.0F),
                            0, 0);
                    bodyView.setOnLongClickListener(longClick);
                    if (!StringsKt.isBlank(body)) {
                        bindBody(replyMessage, bodyView, body);
                    }
                    column.addView(bodyView);
                    Collection imageItems = (Collection) replyMessage.getValidImages();
                    // When there are no valid images, a non-blank url becomes one
                    // LanvivikImageItem with the item's width and height, using 0 when either is
                    // missing. Otherwise the list is empty and no image row is added.
                    if (imageItems.isEmpty()) {
                        String url = replyMessage.url;
                        if (url != null) {
                            if (StringsKt.isBlank(url)) {
                                url = null;
                            }
                            if (url != null) {
                                kotlin.text.Regex imagePattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                                String normalizedUrl = ImageUrlUtils.normalizeUrl(url);
                                Integer imageWidth = replyMessage.imageWidth;
                                int width = imageWidth != null ? imageWidth.intValue() : 0;
                                Integer imageHeight = replyMessage.imageHeight;
                                int height = imageHeight != null ? imageHeight.intValue() : 0;
                                imageItems = M4.l_2.K(new LanvivikImageItem(normalizedUrl, width, height, 0));
                            } else {
                                imageItems = null;
                            }
                        } else {
                            imageItems = null;
                        }
                        if (imageItems == null) {
                            imageItems = emptyImages;
                        }
                    }
                    List imageList = (List) imageItems;
                    if (!imageList.isEmpty()) {
                        LinearLayout imageRow = new LinearLayout(context);
                        imageRow.setOrientation(0);
                        imageRow.setGravity(8388611);
                        int imageRowPadding;
                        if (!StringsKt.isBlank(body)) {
                            Context imageRowContext = imageRow.getContext();
                            imageRowPadding = (int) (imageRowContext.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F);
                        } else {
                            Context imageRowContext = imageRow.getContext();
                            imageRowPadding = (int) (12.0F * imageRowContext.getResources().getDisplayMetrics().widthPixels / 750.0F);
                        }
                        imageRow.setPadding(0, imageRowPadding, 0, 0);
                        // A single image whose item does not report multiple images gets 180
                        // design units, and anything else gets 112: that is 259 or 161 px at 1080
                        // wide. The top padding is 16 units after text and 12 units without it.
                        int thumbSize = (int) ((!replyMessage.hasMultipleImages() && imageList.size() <= 1 ? 180.0F : 112.0F)
                                * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
                        Integer imageCount = replyMessage.imageCount;
                        int totalCount = Math.max(imageCount != null ? imageCount.intValue() : 0, imageList.size());
                        int imageIndex = 0;
                        // At most three thumbnails are added, with a 6-unit gap (8 px at 1080)
                        // before each one after the first.
                        for (Object item : CollectionsKt.take((Iterable) imageList, 3)) {
                            int nextImageIndex = imageIndex + 1;
                            LanvivikImageItem image = (LanvivikImageItem) item;
                            ImageView thumb = new ImageView(context);
                            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            thumb.setBackgroundColor(Color.parseColor("#F1F2F4"));
                            // Each thumbnail tap passes its index within the reply's images to
                            // MultiActionClickListener code 3.
                            thumb.setOnClickListener(new MultiActionClickListener(this, replyMessage, imageIndex, 3));
                            thumb.setOnLongClickListener(new MessageLongClickListener(this, replyMessage, 1));
                            WeakHashMap attachedListeners = ViewAttachHelper.attachedListeners;
                            // The image url is bound to the thumbnail through ViewAttachHelper
                            // before Glide loads the normalized url into it.
                            ViewAttachHelper.bindText(thumb, image.url);
                            RequestManager thumbRequests = Glide.with(thumb);
                            kotlin.text.Regex imagePattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                            thumbRequests.load(ImageUrlUtils.normalizeUrl(image.url)).into(thumb);
                            FrameLayout thumbFrame = new FrameLayout(context);
                            thumbFrame.addView(thumb, new FrameLayout.LayoutParams(-1, -1));
                            // the third thumbnail shows the total count when more images exist
                            if (imageIndex == 2 && totalCount > 3) {
                                Context frameContext = thumbFrame.getContext();
                                // The badge is 30 design units square and shows a fixed 12 sp
                                // count. totalCount is the larger of imageCount and the list size,
                                // so imageCount 7 with three items shows 7.
                                int badgeSize = (int) (30.0F * frameContext.getResources().getDisplayMetrics().widthPixels / 750.0F);
                                TextView badge = new TextView(thumbFrame.getContext());
                                badge.setText(String.valueOf(totalCount));
                                badge.setTextColor(-1);
                                badge.setTextSize(12.0F);
                                badge.setGravity(17);
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setShape(0);
                                drawable.setColor(Color.argb(150, 0, 0, 0));
                                badge.setBackground(drawable);
                                thumbFrame.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, 8388693));
                            }
                            ViewGroup.MarginLayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                            if (imageIndex > 0) {
                                thumbParams.setMarginStart((int) (context.getResources().getDisplayMetrics().widthPixels * 6.0F
                                        / 750.0F));
                            }
                            imageRow.addView(thumbFrame, thumbParams);
                            imageIndex = nextImageIndex;
                        }
                        column.addView(imageRow);
                    }
                    // The action row holds the time, the reply label, a weighted spacer, the like
                    // button with its count, and the hate button, in that order.
                    LinearLayout actionRow = new LinearLayout(context);
                    actionRow.setOrientation(0);
                    actionRow.setGravity(16);
                    actionRow.setClipChildren(false);
                    actionRow.setClipToPadding(false);
                    Context actionContext = actionRow.getContext();
                    actionRow.setPadding(0,
                            (int) (actionContext.getResources().getDisplayMetrics().widthPixels * 16.0F / 750.0F), 0, 0);
                    actionRow.setMinimumHeight((int) app.util.HashUtils.dpf(actionRow, "getContext(...)", 40.0F));
                    TextView timeView = new TextView(context);
                    timeView.setText(CommentListUtils.formatRelativeTime(reply.time));
                    TextStyles.applyCaptionStyle(timeView);
                    Context timeContext = timeView.getContext();
                    timeView.setPadding(0, 0, (int) ShareUtils.designToPx(timeContext, 16.0F), 0);
                    actionRow.addView(timeView);
                    TextView replyView = new TextView(context);
                    replyView.setText("\u56de\u590d");
                    TextStyles.applyTextStyle(replyView, 13.0F, TextStyles.STYLE_ACTION);
                    Context replyContext = replyView.getContext();
                    replyView.setPadding(0, 0, (int) ShareUtils.designToPx(replyContext, 12.0F), 0);
                    replyView.setOnClickListener(new MessageActionClickListener(this, replyMessage, 4));
                    actionRow.addView(replyView);
                    // The weighted empty view takes the free width, which pushes the reaction
                    // buttons to the end of the row.
                    actionRow.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1.0F));
                    int buttonWidth = (int) ShareUtils.designToPx(context, 40.0F);
                    int buttonHeight = (int) ShareUtils.designToPx(context, 36.0F);
                    // likeCount is an IntRef, so ReplyReactionClickListener and HateClickListener
                    // can change the shown count in place. It starts from likeCountResults and
                    // falls back to reply.likes.
                    kotlin.jvm.internal.Ref.IntRef likeCount = new kotlin.jvm.internal.Ref.IntRef();
                    LinkedHashMap likeCounts = likeCountResults;
                    String replyId = reply.id;
                    Integer storedLikeCount = (Integer) likeCounts.get(replyId);
                    likeCount.element = storedLikeCount != null ? storedLikeCount.intValue() : reply.likes;
                    // The hate button is created after the like and collect listeners, so they
                    // reach it through this ObjectRef, which is filled just before the hate
                    // listener is set.
                    kotlin.jvm.internal.Ref.ObjectRef hateButtonRef = new kotlin.jvm.internal.Ref.ObjectRef();
                    ImageButton likeButton = new ImageButton(context);
                    likeButton.setBackgroundColor(0);
                    likeButton.setPadding(0, 0, 0, 0);
                    likeButton.setMinimumWidth(0);
                    likeButton.setMinimumHeight(0);
                    likeButton.setImageResource(2131165467);
                    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    likeButton.setScaleType(scaleType);
                    likeButton.setContentDescription("\u70b9\u8d5e\u5b50\u8bc4\u8bba");
                    // The like button's selected state comes from isMsgLiked, so a stored like
                    // state overrides the preview's own flag.
                    likeButton.setSelected(isMsgLiked(this, reply));
                    TextView likeCountView = new TextView(context);
                    int likes = likeCount.element;
                    Integer positiveLikes = likes;
                    // Counts of 0 or below show as empty text.
                    if (likes <= 0) {
                        positiveLikes = null;
                    }
                    String likeText;
                    if (positiveLikes != null) {
                        likeText = positiveLikes.toString();
                    } else {
                        likeText = null;
                    }
                    if (likeText == null) {
                        likeText = "";
                    }
                    likeCountView.setText(likeText);
                    TextStyles.applyCaptionStyle(likeCountView);
                    likeButton.setOnClickListener(new ReplyReactionClickListener(this, reply, hateButtonRef, likeButton, likeCount, likeCountView));
                    actionRow.addView(likeButton, createMarginParams(buttonWidth, buttonHeight, this, 0.0F, 0.0F));
                    ViewGroup.MarginLayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
                    // The count gets a 6-unit start margin only when it is positive, so a zero
                    // count adds no gap after the button.
                    countParams.setMarginStart(likeCount.element > 0 ? (int) ShareUtils.designToPx(context, 6.0F) : 0);
                    actionRow.addView(likeCountView, countParams);
                    // collectCount starts from collectCountResults and falls back to
                    // reply.collects, and the collect listener shares it through this IntRef.
                    kotlin.jvm.internal.Ref.IntRef collectCount = new kotlin.jvm.internal.Ref.IntRef();
                    Integer storedCollectCount = (Integer) this.collectCountResults.get(replyId);
                    int collects;
                    if (storedCollectCount != null) {
                        collects = storedCollectCount;
                    } else {
                        collects = reply.collects;
                    }
                    collectCount.element = collects;
                    kotlin.jvm.internal.Ref.ObjectRef collectCountViewRef = new kotlin.jvm.internal.Ref.ObjectRef();
                    // The collect and forward buttons are built here but not added to actionRow.
                    // They are passed, together with the other action views, to
                    // ReplyActionLayoutTask, which is posted to the row layout.
                    ImageButton collectButton = new ImageButton(context);
                    collectButton.setBackgroundColor(0);
                    collectButton.setPadding(0, 0, 0, 0);
                    collectButton.setMinimumWidth(0);
                    collectButton.setMinimumHeight(0);
                    collectButton.setScaleType(scaleType);
                    collectButton.setContentDescription("\u6536\u85cf\u5b50\u8bc4\u8bba");
                    collectButton.setSelected(isMsgCollected(this, reply));
                    // The icon and the tint follow the selected state taken from isMsgCollected.
                    collectButton.setImageResource(collectButton.isSelected() ? 2131165458 : 2131165459);
                    collectButton.setColorFilter(collectButton.isSelected() ? Color.parseColor("#FF9500") : -7829368);
                    // The collect count view is created after this listener, so the listener gets
                    // it through collectCountViewRef, which is filled a few lines below.
                    collectButton.setOnClickListener(new ReplyReactionClickListener(this, reply, hateButtonRef, collectCount, collectButton, collectCountViewRef));
                    TextView collectCountView = new TextView(context);
                    int collectTotal = collectCount.element;
                    Integer positiveCollects = collectTotal;
                    if (collectTotal <= 0) {
                        positiveCollects = null;
                    }
                    String collectText;
                    if (positiveCollects != null) {
                        collectText = positiveCollects.toString();
                    } else {
                        collectText = null;
                    }
                    if (collectText == null) {
                        collectText = "";
                    }
                    collectCountView.setText(collectText);
                    TextStyles.applyCaptionStyle(collectCountView);
                    // Tapping the collect count forwards to the collect button's click, so both
                    // behave the same.
                    collectCountView.setOnClickListener(v -> collectButton.performClick());
                    collectCountViewRef.element = collectCountView;
                    ImageButton forwardButton = new ImageButton(context);
                    forwardButton.setBackgroundColor(0);
                    forwardButton.setPadding(0, 0, 0, 0);
                    forwardButton.setMinimumWidth(0);
                    forwardButton.setMinimumHeight(0);
                    forwardButton.setImageResource(2131165457);
                    forwardButton.setColorFilter(-7829368);
                    forwardButton.setScaleType(scaleType);
                    forwardButton.setContentDescription("\u8f6c\u53d1\u5b50\u8bc4\u8bba");
                    // A tap on the forward button uses MessageActionClickListener code 0 with the
                    // reply item.
                    forwardButton.setOnClickListener(new MessageActionClickListener(this, replyMessage, 0));
                    ImageButton hateButton = new ImageButton(context);
                    hateButton.setBackgroundColor(0);
                    hateButton.setPadding(0, 0, 0, 0);
                    hateButton.setMinimumWidth(0);
                    hateButton.setMinimumHeight(0);
                    hateButton.setScaleType(scaleType);
                    hateButton.setContentDescription("\u4e0d\u559c\u6b22\u5b50\u8bc4\u8bba");
                    // Hate selection comes straight from msgHateResults, with 1 meaning selected.
                    // Unlike likes and collects, there is no fallback to the preview's own flag.
                    Integer hated = (Integer) msgHateResults.get(replyId);
                    hateButton.setSelected(hated != null && hated.intValue() == 1);
                    hateButton.setImageResource(hateButton.isSelected() ? 2131165432 : 2131165431);
                    hateButton.clearColorFilter();
                    hateButtonRef.element = hateButton;
                    // HateClickListener gets the like and collect views and counters as well, so
                    // it can update them together with the hate state.
                    hateButton.setOnClickListener(new HateClickListener(this, reply, hateButtonRef, likeButton, likeCount, likeCountView, collectCount, collectButton, collectCountViewRef));
                    // The hate button has a start margin of 56 design units and an end margin of
                    // 8, which is 80 and 11 px at 1080 px wide.
                    actionRow.addView((ImageButton) hateButtonRef.element, createMarginParams(buttonWidth, buttonHeight, this, 56.0F, 8.0F));
                    column.addView(actionRow, new LinearLayout.LayoutParams(-2, -2));
                    row.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0F));
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    // Every row except the last gets a 12-unit bottom margin, 17 px at 1080.
                    if (rowIndex < CollectionsKt.getLastIndex(shownReplies)) {
                        rowParams.bottomMargin = (int) (context.getResources().getDisplayMetrics().widthPixels * 12.0F / 750.0F);
                    }
                    previewLayout.addView(row, rowParams);
                    // The task is posted, so it runs later on the layout's thread, after this
                    // method has returned and the row has been added.
                    layout.post(new ReplyActionLayoutTask(message, reply, this, layout, likeButton, likeCountView, collectButton, forwardButton, hateButtonRef, actionRow, column));
                    rowIndex = nextRowIndex;
                }
                ViewGroup previewGroup = previewLayout;
                // More than two replies adds a tappable row that calls MessageActionClickListener
                // code 1 with the parent message. Its label has replyCount between two escaped
                // text parts.
                if (replyCount > 2) {
                    LinearLayout expandRow = new LinearLayout(context);
                    expandRow.setOrientation(0);
                    expandRow.setGravity(16);
                    expandRow.setPadding(0, (int) app.util.HashUtils.dpf(expandRow, "getContext(...)", 10.0F), 0,
                            (int) app.util.HashUtils.dpf(expandRow, "getContext(...)", 6.0F));
                    expandRow.setOnClickListener(new MessageActionClickListener(this, message, 1));
                    Context expandContext = expandRow.getContext();
                    View line = new View(expandContext);
                    line.setBackgroundColor(Color.parseColor("#D8DDE5"));
                    int lineWidth = (int) app.util.HashUtils.dpf(expandRow, "getContext(...)", 36.0F);
                    int lineHeight = (int) app.util.HashUtils.dpf(expandRow, "getContext(...)", 2.0F);
                    ViewGroup.MarginLayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
                    lineParams.setMarginEnd((int) app.util.HashUtils.dpf(expandRow, "getContext(...)", 14.0F));
                    expandRow.addView(line, lineParams);
                    Context textContext = expandRow.getContext();
                    TextView expandText = new TextView(textContext);
                    expandText.setText("\u5c55\u5f00 " + replyCount + " \u6761\u56de\u590d");
                    TextStyles.applyTextStyle(expandText, 13.0F, TextStyles.STYLE_SECONDARY);
                    expandRow.addView(expandText);
                    previewGroup.addView(expandRow, new LinearLayout.LayoutParams(-1, -2));
                }
                return;
            }
        }
        // With no replies or no previews, an existing preview is hidden rather than removed. Its
        // signature tag stays, so a later bind with the same data only shows it again.
        if (previewView != null) {
            previewView.setVisibility(8);
        }
    }

    /**
     * Returns a ReplyVisibleItem for each message or reply preview that is on screen, in reading
     * order. headerCount is subtracted from adapter positions, and that position is used only when
     * a row carries no message tag.
     */
    public final List getVisibleMessages(RecyclerView recyclerView, int headerCount, Integer bottomLimit) {
        Rect visibleRect = new Rect();
        boolean globalVisibleRect = recyclerView.getGlobalVisibleRect(visibleRect);

        kotlin.collections.EmptyList emptyResult = kotlin.collections.EmptyList.INSTANCE;

        // The visible area starts as the RecyclerView's global visible rect. Any step that leaves
        // nothing returns the shared empty list.
        if (!globalVisibleRect) {
            return emptyResult;
        }
        Rect displayFrame = new Rect();
        recyclerView.getWindowVisibleDisplayFrame(displayFrame);

        // The area is then cut to the window's visible display frame, which removes parts covered
        // by system windows such as the keyboard.
        if (!visibleRect.intersect(displayFrame)) {
            return emptyResult;
        }
        // A bottomLimit is applied only when it lies below the current top. Example: with top 200,
        // a limit of 900 clips the bottom to at most 900, while a limit of 150 changes nothing.
        if (bottomLimit != null) {
            Integer limit;
            if (bottomLimit.intValue() > visibleRect.top) {
                limit = bottomLimit;
            } else {
                limit = null;
            }
            if (limit != null) {
                visibleRect.bottom = Math.min(visibleRect.bottom, limit.intValue());
            }
        }

        if (visibleRect.isEmpty()) {
            return emptyResult;
        }
        ArrayList chooseItemsViewList = new ArrayList<>();
        // Only the children currently attached are scanned, so rows scrolled off screen never
        // appear in the result.
        int n = recyclerView.getChildCount();

        for (int i = 0; i < n; i++) {
            View child = recyclerView.getChildAt(i);
            int adapterPos = recyclerView.getChildAdapterPosition(child);
            // Rows that report NO_POSITION (-1) are skipped, for example rows that are being
            // removed.
            if (adapterPos == -1) {
                continue;
            }

            int position = adapterPos - headerCount;

            // The tag written in onBindViewHolder comes first. The messages list is used only when
            // the tag is missing, and a row with neither is skipped.
            Object tag = child.getTag(2131296720);
            LanvivikItem message;
            if (tag instanceof LanvivikItem) {
                message = (LanvivikItem) tag;
            } else {
                message = null;
            }

            if (message == null) {
                message = (LanvivikItem) CollectionsKt.getOrNull(this.messages, position);
                if (message == null) {
                    continue;
                }
            }

            // Each row is measured at the first of these views that yields a rect, not over its
            // whole height, so padding and empty space do not count as visible.
            int[] anchorIds = new int[]{
                    2131296374,
                    2131297118,
                    2131296712,
                    2131296717,
                    2131296640,
                    2131296711,
                    2131296405,
                    2131296765,
                    2131296889,
                    2131296450
            };

            // Each anchor id is passed through ReportUploadErrorCoroutine with the row and the
            // visible area, and mapNotNull keeps the non-null Rect results. The loop below keeps
            // the rect with the smallest top, and the first one wins a tie. A row with no rect
            // adds no candidate for itself, but its replies still can.
            kotlin.sequences.Sequence anchorRects = SequencesKt.mapNotNull(kotlin.collections.ArraysKt.asSequence(anchorIds), new ReportUploadErrorCoroutine(child, 26, visibleRect));
            Iterator rectIterator = anchorRects.iterator();
            // pick the visible anchor rect that is nearest to the top
            Object topmost;
            if (!rectIterator.hasNext()) {
                topmost = null;
            } else {
                topmost = rectIterator.next();
                if (rectIterator.hasNext()) {
                    int top = ((Rect) topmost).top;
                    do {
                        Object nextRect = rectIterator.next();
                        int nextTop = ((Rect) nextRect).top;
                        if (top > nextTop) {
                            top = nextTop;
                            topmost = nextRect;
                        }
                    } while (rectIterator.hasNext());
                }
            }
            Rect candidateRect = (Rect) topmost;
            if (candidateRect != null) {
                // stableOrder i × 10 keeps rows in child order. Replies use i × 10 + replyIndex +
                // 1, so they sort right after their own row when top and left tie.
                chooseItemsViewList.add(new Candidate(candidateRect.top, candidateRect.left,
                        i * 10, message, message.itemId));
            }

            // Each visible child of the preview that has a LanvivikItem tag, meaning the reply
            // rows from bindThreadPreview, adds a candidate if part of it lies in the visible
            // area. The expand row has no tag and is skipped.
            View replyContainer = child.findViewWithTag("lanvivik_thread_preview");
            ViewGroup replyGroup;
            if (replyContainer instanceof ViewGroup) {
                replyGroup = (ViewGroup) replyContainer;
            } else {
                replyGroup = null;
            }

            if (replyGroup != null && replyGroup.getVisibility() == 0) {
                int replyCount = replyGroup.getChildCount();
                for (int replyIndex = 0; replyIndex < replyCount; replyIndex++) {
                    View replyView = replyGroup.getChildAt(replyIndex);

                    Object replyTag = replyView.getTag(2131296720);
                    LanvivikItem replyMessage;
                    if (replyTag instanceof LanvivikItem) {
                        replyMessage = (LanvivikItem) replyTag;
                    } else {
                        replyMessage = null;
                    }

                    if (replyMessage != null) {
                        // A reply row counts only if visibleIntersection finds a real overlap with
                        // the clipped area. Its candidate records the parent row's id as the
                        // fallback root.
                        Rect replyRect = visibleIntersection(replyView, visibleRect);
                        if (replyRect != null) {
                            chooseItemsViewList.add(new Candidate(replyRect.top, replyRect.left, i * 10 + replyIndex + 1, replyMessage,
                                    message.itemId));
                        }
                    }
                }
            }
        }

        // top to bottom, then left to right, then the order the rows were visited
        java.util.Comparator<Object> byPosition = (first, second) -> {
            Candidate a = (Candidate) first;
            Candidate b = (Candidate) second;
            int order = Integer.compare(a.top, b.top);
            if (order == 0) {
                order = Integer.compare(a.left, b.left);
            }
            return order != 0 ? order : Integer.compare(a.stableOrder, b.stableOrder);
        };
        // Candidates are sorted with the comparator above before deduplication, so the first copy
        // kept for an id is the one highest on screen.
        Iterable sortedCandidates = (Iterable) CollectionsKt.sortedWith(chooseItemsViewList, byPosition);
        // Only the first candidate for each itemId survives, so a message seen both as a row and
        // as a reply keeps its topmost position.
        HashSet seenIds = new HashSet<>();
        ArrayList uniqueCandidates = new ArrayList<>();

        for (Object item : sortedCandidates) {
            if (seenIds.add(((Candidate) item).message.itemId)) {
                uniqueCandidates.add(item);
            }
        }

        // The index given to each result is its rank after sorting and deduplication, starting at
        // 0.
        ArrayList visibleItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uniqueCandidates, 10));
        int index = 0;
        for (Object item : uniqueCandidates) {
            int nextIndex = index + 1;
            Candidate candidate = (Candidate) item;
            String rootId = candidate.message.rootId;
            String trimmedRootId;
            if (rootId != null) {
                trimmedRootId = StringsKt.trim(rootId).toString();
            } else {
                trimmedRootId = null;
            }
            if (trimmedRootId == null) {
                trimmedRootId = "";
            }
            int length = trimmedRootId.length();
            String itemId = candidate.message.itemId;
            // An item is a child when its trimmed rootId is non-empty and differs from its own id,
            // and its root is then that rootId. Otherwise its root is the row id recorded in the
            // candidate. Example: reply r5 with rootId " m1" gives (r5, m1, child, n), and top row
            // m1 with an empty rootId gives (m1, m1, main, n).
            boolean isChild = length > 0 && !trimmedRootId.equals(itemId);
            visibleItems.add(new ReplyVisibleItem(itemId, !isChild ? candidate.fallbackRootId : trimmedRootId, isChild ? "child" : "main", index));
            index = nextIndex;
        }
        return visibleItems;
    }

    /**
     * Copies every caller map into the adapter's own LinkedHashMap with putAll, so later changes
     * to the caller's maps do not reach the adapter. The messages list is the exception: it is
     * kept as given and becomes the adapter's row list.
     */
    public LanvivikMessageAdapter(ArrayList messages, String currentUserFakeid, int topicId, Context context, Map initialLikeResult,
            Map initialLikeCountResult, Map initialCollectCountResult, Map initialExpandResult,
            Map initialMsgCollectResult, Map initialMsgHateResult) {
        this.messages = messages;
        this.currentUserId = currentUserFakeid;
        this.topicId = topicId;
        this.context = context;
        this.likeResults = new LinkedHashMap<>();
        this.likeCountResults = new LinkedHashMap<>();
        this.collectCountResults = new LinkedHashMap<>();
        this.msgCollectResults = new LinkedHashMap<>();
        this.msgHateResults = new LinkedHashMap<>();
        this.lock = new Object();
        this.expandResults = new LinkedHashMap<>();
        this.likeResults.putAll(initialLikeResult);
        this.likeCountResults.putAll(initialLikeCountResult);
        this.collectCountResults.putAll(initialCollectCountResult);
        this.msgCollectResults.putAll(initialMsgCollectResult);
        this.msgHateResults.putAll(initialMsgHateResult);
        // Every expand value must be a Number. Only values equal to 1 become TRUE, and ids with
        // any other value are left out, so they read as collapsed.
        for (Map.Entry entry : (Set<Map.Entry>) initialExpandResult.entrySet()) {
            String key = (String) entry.getKey();
            if (((Number) entry.getValue()).intValue() == 1) {
                this.expandResults.put(key, Boolean.TRUE);
            }
        }
    }

}

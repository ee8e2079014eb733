/*
 * Helpers for a message list and its recommend grid. They bind each message row's action bar
 * (reply, like, collect, comment and hate buttons with their counts and click listeners), format
 * counts and relative times, and trim, merge and collect ids of message lists. They also check
 * RecyclerView scroll positions, filter and persist topic cards in SharedPreferences, and throttle
 * actions. bindItemView calls updateCountText, updateCollectButton and updateHateButton, which
 * share showCollectIcon with setCollectButtonState. State outside a single call lives in
 * CommentAdapter.RECENT_ACTIONS, the GRID_GENERATION counter and the two preference files.
 */
package app.lanvivik;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bcp.ActionClickListener2;
import app.bcp.CompletionCallback;
import app.bcp.TimestampHolder;
import app.campus.AppUtils;
import app.campus.ViewAttachHelper;
import app.data.AppUtils2;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import app.collections.ListUtils;
import com.bumptech.glide.Glide;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Pair;

import java.text.SimpleDateFormat;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class CommentListUtils {
    /**
     * INSTANCE and SHARED are two separate objects, so the synchronized instance methods lock on
     * whichever of them is called.
     */
    public static final CommentListUtils INSTANCE = new CommentListUtils();
    public static final CommentListUtils SHARED = new CommentListUtils();
    /**
     * clearRecommendGrid increments this counter, so its value after a clear differs from any
     * value read before it.
     */
    public static final TimestampHolder GRID_GENERATION = new TimestampHolder();
    /** Guards reads and writes of the saved message lists. */
    public static final Object lock = new Object();

    // True when both ids are equal, or when the part of the first id after ':' equals the second.
    /**
     * Shows a collect button as collected or not, with its count (hidden at 0). styleFlag keeps
     * the count visible even at 0; the container is shown whenever a count is.
     */
    public final void setCollectButtonState(ImageButton button, TextView countView, boolean collected, Integer count,
            boolean styleFlag, View container) {
        // A null button only skips the icon; the count text and container below are still updated.
        if (button != null) {
            button.setSelected(collected);
            button.setActivated(collected);
            // the icon and tint a bound row shows for this state (updateCollectButton)
            showCollectIcon(button, collected);
        }
        // A null or negative count becomes 0; for example, -3 leaves the text empty, and the view
        // is hidden unless styleFlag is set. Unlike updateCollectButton, the button itself is
        // never hidden here.
        int value = count != null ? Math.max(0, count) : 0;
        if (countView != null) {
            countView.setText(value > 0 ? String.valueOf(value) : "");
            countView.setVisibility(value > 0 || styleFlag ? View.VISIBLE : View.GONE);
        }
        if (container != null) {
            container.setVisibility(value > 0 || styleFlag ? View.VISIBLE : View.GONE);
        }
    }

    /** True when the list shows its last row, or cannot scroll further down. */
    public static final boolean isNearBottom(RecyclerView recyclerView) {
        // A list that cannot scroll down counts as at the bottom, which includes content shorter
        // than the list.
        if (!recyclerView.canScrollVertically(1)) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) || adapter == null) {
            return false;
        }
        // With no visible row this is -1, which still passes the check below when the adapter is
        // empty (-1 >= 0 - 1).
        int last = ((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return last >= adapter.getItemCount() - 1;
    }

    public static final boolean matchesId(String id, String otherId) {
        // An empty id on either side never matches, even against another empty id.
        if (id.length() == 0 || otherId.length() == 0) {
            return false;
        }
        if (id.equals(otherId)) {
            return true;
        }
        // Only the first id is trimmed and split, so "abc:123" matches "123", and " 123 " matches
        // "123" when there is no colon.
        String trimmed = StringUtils.trim(id).toString();
        if (trimmed.length() == 0) {
            trimmed = "";
        } else {
            int colonIndex = StringUtils.indexOf(trimmed, ':', 0, 6);
            // A colon that is the last character is ignored and the whole trimmed id is compared,
            // so "abc:" never matches a bare suffix.
            if (colonIndex >= 0 && colonIndex < StringUtils.lastIndex(trimmed)) {
                trimmed = trimmed.substring(colonIndex + 1);
            }
        }
        return trimmed.length() > 0 && trimmed.equals(otherId);
    }

    public static final TextView createLoginPromptView(Context context, boolean compact, Function0 onClick) {
        // Sizes are given in a 750-unit-wide design and scaled to the screen width; on a 1080 px
        // screen the 40-unit top padding becomes (int) 57.6 = 57 px. compact selects the smaller
        // paddings.
        int topPadding = (int) ((compact ? 36.0F : 40.0F) * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        int bottomPadding = (int) ((compact ? 12.0F : 16.0F) * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        TextView textView = new TextView(context);
        textView.setText("\u767b\u5f55\u540e\u67e5\u770b\u66f4\u591a\u8bc4\u8bba");
        textView.setTextColor(Color.parseColor("#1EB5E8"));
        // Unit 0 sets the size in raw pixels, so the scaled value is used as is (28 units are
        // 40.32 px on a 1080 px screen).
        textView.setTextSize(0, 28.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(17);
        // Full width, content height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        textView.setPadding(0, topPadding, 0, bottomPadding);
        textView.setOnClickListener(new ActionClickListener2(1, onClick));
        return textView;
    }

    /**
     * An inactive state always has activeSince 0; activating stamps the current time, so
     * activating again restarts the timestamp.
     */
    public static void setActive(ActiveState state, boolean active) {
        long now = System.currentTimeMillis();
        state.active = active;
        state.activeSince = !active ? 0L : now;
    }

    // Keeps at most 40 entries in total, counting each message and its preview replies.
    public static ArrayList limitMessages(List messages) {
        ArrayList result = new ArrayList<>();
        // Each message costs one unit of the 40-unit budget, and its preview replies take up to
        // what is left. For example, with five previews per message the first six messages use 36
        // units. The seventh uses 1 and keeps 3 of its 5 previews, and the eighth and later
        // messages are dropped.
        int remaining = 40;
        for (LanvivikItem item : (Iterable<LanvivikItem>) messages) {
            LanvivikItem limitedItem = null;
            if (remaining > 0) {
                remaining--;
                List replies = ListUtils.take((Iterable) item.replyPreview, remaining);
                remaining -= replies.size();
                int size = replies.size();
                int replyCount = item.replyCount;
                // The reply count is raised to at least the number of previews kept, so a copy
                // never shows fewer replies than its preview list. All other fields are copied
                // from the item.
                limitedItem = LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, replyCount < size ? size : replyCount, replies, null, null, 1073741823, 7);
            }
            if (limitedItem != null) {
                result.add(limitedItem);
            }
        }
        return ListUtils.toMutableList(result);
    }

    public static Pair computeImageSize(Context context, LanvivikItem item) {
        // The box is 300 by 400 design units scaled to the screen width, so on a 750 px screen it
        // is 300 by 400 px.
        int width = (int) (300.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        int height = (int) (400.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        Integer review = item.review;
        // Items with review equal to 0 get a square of the box width, ignoring any image size.
        if (review != null && review.intValue() == 0) {
            if (width < 1) {
                width = 1;
            }
            return new Pair(Integer.valueOf(width), Integer.valueOf(width));
        }
        Integer imageWidthValue = item.imageWidth;
        int imageWidth = imageWidthValue != null ? imageWidthValue.intValue() : 0;
        Integer imageHeightValue = item.imageHeight;
        int imageHeight = imageHeightValue != null ? imageHeightValue.intValue() : 0;
        if (imageWidth > 0 && imageHeight > 0) {
            // Images only shrink, never grow, and the tighter of the two ratios wins. For example,
            // a 600 by 400 image in a 300 by 400 box uses min(0.5, 1.0) = 0.5 and becomes 300 by
            // 200. A missing or non-positive size returns the full box.
            float scale = Math.min(imageWidth > width ? (float) width / imageWidth : 1.0F, imageHeight > height ? (float) height / imageHeight : 1.0F);
            width = (int) (imageWidth * scale);
            height = (int) (imageHeight * scale);
        }
        return new Pair(Integer.valueOf(width), Integer.valueOf(height));
    }

    public static String formatRelativeTime(double d) {
        Date date = new Date();
        // d is in seconds since the epoch, so it is turned into milliseconds.
        Date date2 = new Date((long) (d * 1000));
        int time = (int) ((date.getTime() - date2.getTime()) / 1000);
        // Differences under a minute, including timestamps in the future (negative differences),
        // all give the same fixed text.
        if (time < 60) {
            return "1\u5206\u949f\u5185";
        }
        if (time < 3600) {
            // Whole minutes are followed by a fixed suffix; 150 seconds give 2. Hours below work
            // the same way, so 7200 seconds give 2.
            return (time / 60) + "\u5206\u949f\u524d";
        }
        if (time < 86400) {
            return (time / 3600) + "\u5c0f\u65f6\u524d";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date2);
        int year = calendar.get(1);
        calendar.setTime(date);
        // After a day the date is shown instead: month and day in the current year, with a
        // two-digit year added otherwise. The year is read from the message time first and then
        // from now, reusing one Calendar.
        String pattern = year == calendar.get(1) ? "M-d" : "yy-M-d";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date2);
    }

    public static List collectMessageIds(List messages) {
        ArrayList ids = new ArrayList<>();
        for (LanvivikItem item : (Iterable<LanvivikItem>) messages) {
            // Each message contributes its own id followed by the ids of its preview replies.
            Collection ownIds = (Collection) AppUtils2.singletonList2(item.item_id);
            Iterable replies = (Iterable) item.replyPreview;
            ArrayList replyIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replies, 10));
            for (ReplyPreview reply : (Iterable<ReplyPreview>) replies) {
                replyIds.add(reply.id);
            }
            CollectionsKt.addAll(ids, ListUtils.plus(ownIds, replyIds));
        }
        ArrayList nonBlankIds = new ArrayList<>();
        for (Object id : ids) {
            if (!StringUtils.isBlank((String) id)) {
                nonBlankIds.add(id);
            }
        }
        // Blank ids are dropped and repeats are removed through a set before the list is returned.
        return ListUtils.toList(ListUtils.toMutableSet(nonBlankIds));
    }

    /**
     * The recommend grid's cards from a feed page, in order, leaving out repeated cuids and topics
     * the user has dismissed.
     */
    public static List buildTopicItems(LanvivikViewController controller, List items) {
        ArrayList result = new ArrayList();
        java.util.HashSet seen = new java.util.HashSet();
        for (Object o : items) {
            TopicItem item = (TopicItem) o;
            // The dismissed check comes first, so a dismissed cuid is never added to seen; a later
            // repeat of it is still skipped as dismissed.
            if (controller.dismissedCuids.contains(item.cuid) || !seen.add(item.cuid)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    public static boolean hasReachedIdLimit(List messages) {
        // The limit counts distinct non-blank ids of messages and their previews together, the
        // same 40 that limitMessages uses as its budget.
        return collectMessageIds(messages).size() >= 40;
    }

    // Comma-separated distinct ids of the root messages, or null when there are none.
    public static String joinRootIds(List messages) {
        ArrayList rootItems = new ArrayList<>();
        for (Object o : (Iterable) messages) {
            LanvivikItem item = (LanvivikItem) o;
            // Items of type "thread_expand" are never counted as roots.
            if (!Intrinsics.areEqual(item.itemType, "thread_expand")) {
                String rootId = item.rootId;
                // An item is a root when its rootId is null, blank or equal to its own id. For
                // example, A (no rootId), B (rootId A) and C (rootId C) give "A,C".
                if (rootId != null && !StringUtils.isBlank(rootId) && !rootId.equals(item.item_id)) {
                    continue;
                }
                rootItems.add(item);
            }
        }
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rootItems, 10));
        for (LanvivikItem item : (ArrayList<LanvivikItem>) rootItems) {
            ids.add(item.item_id);
        }
        ArrayList nonBlankIds = new ArrayList<>();
        for (Object id : ids) {
            if (!StringUtils.isBlank((String) id)) {
                nonBlankIds.add(id);
            }
        }
        List distinctIds = ListUtils.toList(ListUtils.toMutableSet(nonBlankIds));
        // A null result, rather than an empty string, tells the caller there is nothing to send.
        if (distinctIds.isEmpty()) {
            return null;
        }
        return ListUtils.joinToString((Iterable) distinctIds, ",", null, null, null, 62);
    }

    public static boolean promptLoginIfNeeded(Context context, Function0 onLoginRequired) {
        // When this check fails, nothing happens and false is returned. When it passes, the
        // caller's callback runs instead of the default login request, and true tells the caller
        // to stop its own action.
        if (!AppUtils.checkGuestPassing(context)) {
            return false;
        }
        if (onLoginRequired != null) {
            onLoginRequired.invoke();
        } else {
            AppUtils.requestLogin(context);
        }
        return true;
    }

    public static boolean isNearEnd(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager != null) {
            int itemCount = linearLayoutManager.getItemCount();
            if (itemCount > 0) {
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisible != -1) {
                    // True within four rows of the end: with 20 rows, a last visible index of 15
                    // gives 19 - 15 = 4 and passes, while 14 does not. An empty list or no visible
                    // row gives false.
                    if ((itemCount - 1) - lastVisible <= 4) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void loadImage(ImageView imageView, String url, int width, int height) {
        String resolvedUrl = null;
        if (url != null) {
            // A blank URL is treated like null, so Glide gets a null model and shows its fallback
            // image instead of trying to load it.
            if (StringUtils.isBlank(url)) {
                url = null;
            }
            if (url != null) {
                resolvedUrl = ImageUrlUtils.normalizeUrl(url);
            }
        }
        ViewAttachHelper.bindText(imageView, resolvedUrl);
        // Sizes below 1 are raised to 1 so override always gets positive dimensions; the
        // placeholder, error and fallback images are the same resource.
        Glide.with(imageView.getContext()).load(resolvedUrl).override(width < 1 ? 1 : width, height < 1 ? 1 : height).placeholder(2131165462).error(2131165462).fallback(2131165462).into(imageView);
    }

    // Appends incoming items whose ids are not yet present.
    public static ArrayList mergeMessages(List existing, List incoming) {
        // Either side being empty returns a new mutable copy of the other side without any id
        // checks.
        if (incoming.isEmpty()) {
            return ListUtils.toMutableList((Collection) existing);
        }
        if (existing.isEmpty()) {
            return ListUtils.toMutableList((Collection) incoming);
        }
        Iterable iterable = (Iterable) existing;
        ArrayList existingIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (LanvivikItem item : (Iterable<LanvivikItem>) iterable) {
            existingIds.add(item.item_id);
        }
        // Existing items are kept as they are, even duplicates or empty ids; only incoming items
        // are filtered.
        Set seenIds = ListUtils.toMutableSet(existingIds);
        ArrayList merged = ListUtils.toMutableList((Collection) existing);
        for (LanvivikItem item : (List<LanvivikItem>) incoming) {
            // Incoming items with an empty id, an id already present, or an id repeated within
            // incoming are skipped. For example, existing [a, b] plus incoming [b, c, c, ""] gives
            // [a, b, c].
            if (item.item_id.length() > 0 && seenIds.add(item.item_id)) {
                merged.add(item);
            }
        }
        return merged;
    }

    // Like mergeMessages, but keeps the last existing item of the given fakeid at the end of the list.
    public static ArrayList mergeMessagesKeepingLast(List existing, List incoming, boolean keepLast, String fakeid) {
        if (!keepLast) {
            return mergeMessages(existing, incoming);
        }
        // The fakeid is trimmed before comparison, but the item's fakeId is compared as stored.
        String trimmedFakeid = StringUtils.trim(fakeid).toString();
        ArrayList current = ListUtils.toMutableList((Collection) existing);
        LanvivikItem lastItem;
        LanvivikItem pinnedItem;
        // Only the last existing item can be pinned, and only when it has this fakeid and a
        // non-blank id; otherwise this behaves like mergeMessages.
        if (trimmedFakeid.length() > 0 && (lastItem = (LanvivikItem) ListUtils.lastOrNull(current)) != null
                && Intrinsics.areEqual(lastItem.fakeId, trimmedFakeid)
                && StringUtils.trim(lastItem.item_id).toString().length() > 0) {
            pinnedItem = (LanvivikItem) current.remove(CollectionsKt.getLastIndex(current));
        } else {
            pinnedItem = null;
        }
        // The pinned item is merged without, so new items land before it. For example, existing
        // [a, p] plus incoming [c] becomes [a, c, p].
        ArrayList merged = mergeMessages(current, incoming);
        if (pinnedItem == null) {
            return merged;
        }
        if (!merged.isEmpty()) {
            for (LanvivikItem item : (ArrayList<LanvivikItem>) merged) {
                // If incoming carried the pinned item's id, that incoming copy stays where it was
                // appended and the old pinned item is dropped.
                if (Intrinsics.areEqual(item.item_id, pinnedItem.item_id)) {
                    return merged;
                }
            }
        }
        merged.add(pinnedItem);
        return merged;
    }

    public static void updateCountText(TextView textView, Integer count, boolean visible, View container, boolean abbreviate) {
        if (textView == null) {
            return;
        }
        int value = count != null ? count.intValue() : 0;
        // The old visibility is remembered so that layout is requested only when showing or hiding
        // actually changes.
        boolean wasVisible = textView.getVisibility() == 0;
        // Hidden with empty text when not visible or when the count is 0 or less, including a null
        // count.
        if (visible && value > 0) {
            String text;
            if (abbreviate) {
                if (value < 0) {
                    value = 0;
                }
                // Counts of 10000 or more are shown in units of ten thousand with one decimal, a
                // trailing ".0" removed, and a fixed suffix. For example, 12345 gives "1.2" and
                // 20000 gives "2". Locale.US keeps the '.' separator that removeSuffix looks for.
                text = value < 10000 ? String.valueOf(value)
                        : StringUtils.removeSuffix(String.format(Locale.US, "%.1f",
                        Arrays.copyOf(new Object[]{Double.valueOf(value / 10000.0)}, 1)), ".0").concat("\u4e07");
            } else {
                text = String.valueOf(value);
            }
            textView.setText(text);
            textView.setVisibility(0);
        } else {
            textView.setText("");
            textView.setVisibility(8);
        }
        boolean isVisible = textView.getVisibility() == 0;
        if (wasVisible != isVisible) {
            // The given container is preferred; otherwise the direct parent is relaid, and nothing
            // is relaid if the parent is not a View.
            View layoutTarget = container;
            if (layoutTarget == null) {
                ViewParent parent = textView.getParent();
                if (parent instanceof View) {
                    layoutTarget = (View) parent;
                } else {
                    layoutTarget = null;
                }
            }
            if (layoutTarget != null) {
                layoutTarget.requestLayout();
            }
        }
    }

    public static void updateHateButton(ImageButton imageButton, boolean hated, boolean visible) {
        if (imageButton == null) {
            return;
        }
        // Hiding leaves the icon as it was; the icon and filter are reset only when the button is
        // shown.
        imageButton.setVisibility(visible ? 0 : 8);
        if (visible) {
            imageButton.setImageResource(hated ? 2131165432 : 2131165431);
            // Unlike the collect and comment icons, this icon is drawn without a tint.
            imageButton.clearColorFilter();
        }
    }

    public static List filterHiddenRecommendations(Context context, List items) {
        String userId = AppUtils.getUserId(context);
        // Without a user id, the list is returned unfiltered.
        if (userId == null) {
            return items;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("LanvivikHiddenRecommendations", 0);
        Set hiddenIds = EmptySet.INSTANCE;
        // Hidden cuids are stored as a string set keyed by user id, so each user has a separate
        // list.
        Set<String> stringSet = sharedPreferences.getStringSet(userId, hiddenIds);
        if (stringSet != null) {
            hiddenIds = stringSet;
        }
        if (!hiddenIds.isEmpty()) {
            ArrayList visibleItems = new ArrayList<>();
            for (Object obj : (Iterable) items) {
                // cuid goes through String.valueOf so it can be compared with the stored strings.
                if (!hiddenIds.contains(String.valueOf(((TopicItem) obj).cuid))) {
                    visibleItems.add(obj);
                }
            }
            items = visibleItems;
        }
        return items;
    }

    public static void saveRecommendGrid(Context context, List list, String ownerUserId, long savedAt) {
        JsonArray jsonArray = new JsonArray();
        // At most the first 20 cards are stored, each as a JSON object whose keys form the stored
        // format.
        for (TopicItem topicItem : (List<TopicItem>) ListUtils.take((Iterable) list, 20)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("cuid", topicItem.cuid);
            jsonObject.put("title", topicItem.title);
            jsonObject.put("short_title", topicItem.short_title);
            jsonObject.put("cover_url", topicItem.cover_url);
            jsonObject.put("participant_count", topicItem.participant_count);
            jsonObject.put("participant_avatars", new JsonArray((Collection) topicItem.participant_avatars));
            jsonObject.put("participant_user_ids", new JsonArray((Collection) topicItem.participant_user_ids));
            jsonObject.put("total_likes", topicItem.total_likes);
            jsonObject.put("feed_instance_id", topicItem.feedInstanceId);
            jsonObject.putBoolean("viewer_can_participate", topicItem.viewerCanParticipate);
            jsonObject.put("audience_label", topicItem.audience_label);
            jsonObject.putBoolean("show_school_label", topicItem.show_school_label);
            jsonObject.putBoolean("is_cross_school_sample", topicItem.is_cross_school_sample);
            jsonObject.put("local_cover_path", topicItem.local_cover_path);
            jsonObject.put("cover_aspect_ratio", Double.valueOf(topicItem.cover_aspect_ratio));
            jsonArray.add(jsonObject);
        }
        // The items, the save time and the owner id are written in one edit; apply writes them in
        // the background.
        context.getSharedPreferences("LanvivikRecommendGrid", 0).edit().putString("first_page_items", jsonArray.toString()).putLong("saved_at", savedAt).putString("owner_user_id", ownerUserId).apply();
    }

    public void bindItemView(View itemView, LanvivikItem item, String currentUserFakeid, LinkedHashMap likeresult,
            LinkedHashMap msgcollectresult, LinkedHashMap msghateresult, int position, int scene, LanvivikMessageAdapter adapter,
            Function1 onReplyClick, MessageSpanListener likeListener, ResultCallback collectListener,
            MessageActionListener changeListener, Function1 onCommentClick, CompletionCallback controller) {
        // These three views are hidden on every bind, before any early return.
        View hiddenView = itemView.findViewById(2131297068);
        if (hiddenView != null) {
            hiddenView.setVisibility(8);
        }
        View hiddenView2 = itemView.findViewById(2131296665);
        if (hiddenView2 != null) {
            hiddenView2.setVisibility(8);
        }
        View hiddenView3 = itemView.findViewById(2131296666);
        if (hiddenView3 != null) {
            hiddenView3.setVisibility(8);
        }
        View actionBar = itemView.findViewById(2131296450);
        // Rows without an action bar get only the hiding above.
        if (actionBar == null) {
            return;
        }
        TextView timeView = (TextView) itemView.findViewById(2131296729);
        TextView replyView = (TextView) itemView.findViewById(2131296726);
        ImageButton likeButton = (ImageButton) itemView.findViewById(2131296724);
        TextView likeCountView = (TextView) itemView.findViewById(2131296725);
        ImageButton collectButton = (ImageButton) itemView.findViewById(2131296721);
        TextView collectCountView = (TextView) itemView.findViewById(2131296722);
        ImageButton commentButton = (ImageButton) itemView.findViewById(2131296727);
        TextView commentCountView = (TextView) itemView.findViewById(2131296728);
        ImageButton hateButton = (ImageButton) itemView.findViewById(2131296723);
        Context context = itemView.getContext();
        // The tag marks views whose text style and button sizes are already applied.
        boolean styled = Intrinsics.areEqual(itemView.getTag(2131296785), Boolean.TRUE);
        if (!styled) {
            ArrayList textViews = CollectionsKt.arrayListOf(new TextView[]{timeView, likeCountView, collectCountView, commentCountView});
            for (TextView textView : (ArrayList<TextView>) textViews) {
                TextStyles.applyCaptionStyle(textView);
            }
            if (replyView != null) {
                TextStyles.applyBaseStyle(replyView, 13.0F, TextStyles.STYLE_SECONDARY);
            }
        }
        String type = item.itemType;
        // Rows of type "system", "guanli" or "system1" get neither actions nor a reply link, and
        // their action bar is hidden below.
        boolean interactive = !Intrinsics.areEqual(type, "system") && !Intrinsics.areEqual(type, "guanli")
                && !Intrinsics.areEqual(type, "system1");
        boolean showReply = !Intrinsics.areEqual(type, "system") && !Intrinsics.areEqual(type, "guanli")
                && !Intrinsics.areEqual(type, "system1");
        String itemId = item.item_id;
        boolean isRoot;
        if (interactive) {
            String rootId = item.rootId;
            String trimmedRootId;
            if (rootId != null) {
                trimmedRootId = StringUtils.trim(rootId).toString();
            } else {
                trimmedRootId = null;
            }
            if (trimmedRootId == null) {
                trimmedRootId = "";
            }
            // Only interactive items with a blank rootId or a rootId equal to their own id count
            // as roots; only roots show the collect and comment buttons.
            isRoot = trimmedRootId.length() <= 0 || trimmedRootId.equals(itemId);
        } else {
            isRoot = false;
        }
        if (!interactive && !showReply) {
            actionBar.setVisibility(8);
            return;
        }
        actionBar.setVisibility(0);
        if (timeView != null) {
            timeView.setText(formatRelativeTime(item.time));
        }
        if (replyView != null) {
            replyView.setVisibility(showReply ? 0 : 8);
        }
        if (replyView != null) {
            // The reply listener is replaced on every bind, so it always refers to this row's
            // item.
            replyView.setOnClickListener(new ItemActionClickListener(context, controller, onReplyClick, item, 0));
        }
        if (likeButton != null) {
            likeButton.setVisibility(interactive ? 0 : 8);
        }
        if (likeCountView != null) {
            // All count views start hidden; the updates below show them again only when their
            // counts are positive.
            likeCountView.setVisibility(8);
        }
        if (collectButton != null) {
            collectButton.setVisibility(isRoot ? 0 : 8);
        }
        if (collectCountView != null) {
            collectCountView.setVisibility(8);
        }
        if (commentButton != null) {
            commentButton.setVisibility(isRoot ? 0 : 8);
        }
        if (commentCountView != null) {
            commentCountView.setVisibility(8);
        }
        if (!interactive) {
            return;
        }
        if (!styled) {
            // Buttons are sized to 40 by 36 design units scaled to the screen width, for example
            // 57 by 51 px on a 1080 px screen.
            int buttonWidth = (int) (40.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
            int buttonHeight = (int) (36.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
            if (likeButton != null) {
                ViewGroup.LayoutParams layoutParams = likeButton.getLayoutParams();
                layoutParams.width = buttonWidth;
                layoutParams.height = buttonHeight;
                likeButton.setLayoutParams(layoutParams);
            }
            if (collectButton != null) {
                ViewGroup.LayoutParams layoutParams = collectButton.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = buttonWidth;
                    layoutParams.height = buttonHeight;
                } else {
                    layoutParams = null;
                }
                collectButton.setLayoutParams(layoutParams);
            }
            if (commentButton != null) {
                ViewGroup.LayoutParams layoutParams = commentButton.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = buttonWidth;
                    layoutParams.height = buttonHeight;
                } else {
                    layoutParams = null;
                }
                commentButton.setLayoutParams(layoutParams);
            }
            if (hateButton != null) {
                ViewGroup.LayoutParams layoutParams = hateButton.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = buttonWidth;
                    layoutParams.height = buttonHeight;
                } else {
                    layoutParams = null;
                }
                hateButton.setLayoutParams(layoutParams);
            }
            // The tag is set only after sizing, which non-interactive rows never reach, so they
            // are styled again on each bind.
            itemView.setTag(2131296785, Boolean.TRUE);
        }
        Integer liked = (Integer) likeresult.get(itemId);
        // A value of 1 in the like map marks the item as liked; any other value or a missing entry
        // means not liked.
        likeButton.setSelected(liked != null && liked.intValue() == 1);
        // A count held by the adapter takes precedence over the count in the item.
        Integer adapterLikeCount = (Integer) adapter.likeCountResults.get(itemId);
        int likeCount;
        if (adapterLikeCount != null) {
            likeCount = adapterLikeCount;
        } else {
            Integer itemLikeCount = item.likes;
            likeCount = itemLikeCount != null ? itemLikeCount.intValue() : 0;
        }
        // The action bar is passed as the container so it is relaid when the count appears or
        // disappears.
        updateCountText(likeCountView, likeCount, interactive, actionBar, true);
        Integer collected = (Integer) msgcollectresult.get(itemId);
        boolean isCollected = collected != null && collected.intValue() == 1;
        Integer adapterCollectCount = (Integer) adapter.collectCountResults.get(itemId);
        // As with likes, the adapter's collect count takes precedence over the item's count; the
        // button shows only for roots.
        updateCollectButton(collectButton, collectCountView, isCollected,
                adapterCollectCount == null ? item.collects : adapterCollectCount, isRoot, actionBar);
        Integer commentCount = item.replyCount;
        if (commentButton != null) {
            commentButton.setVisibility(isRoot ? 0 : 8);
            if (isRoot) {
                // The comment icon always gets the neutral tint, and its count shows only when
                // positive.
                commentButton.setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
                updateCountText(commentCountView, commentCount, isRoot, actionBar, false);
            } else {
                if (commentCountView != null) {
                    commentCountView.setVisibility(8);
                }
                if (commentCountView != null) {
                    commentCountView.setText(null);
                }
            }
        }
        Integer hated = (Integer) msghateresult.get(itemId);
        // The hate button is shown for every interactive row, roots and replies alike.
        updateHateButton(hateButton, hated != null && hated.intValue() == 1, interactive);
        if (commentButton != null) {
            commentButton.setOnClickListener(new ItemActionClickListener(context, controller, onCommentClick, item, 1));
        }
        if (collectButton != null) {
            // The collect listener also receives the hate map and button so it can act on them
            // together with the collect views.
            collectButton.setOnClickListener(new MessageCollectClickListener(context, controller, scene, msgcollectresult, item,
                    adapter, collectButton, collectCountView, isRoot, actionBar, collectListener, msghateresult,
                    hateButton, interactive, changeListener));
        }
        // likeButton is used here without a null check, unlike the other buttons.
        likeButton.setOnClickListener(new LikeClickListener(context, controller, likeresult, item, adapter, likeButton,
                likeCountView, interactive, actionBar, likeListener, position, msghateresult, hateButton,
                changeListener, scene));
        if (hateButton != null) {
            // The hate listener receives the like and collect maps and views as well as its own.
            hateButton.setOnClickListener(new MessageReactionClickListener(context, controller, scene, msghateresult, item,
                    hateButton, interactive, changeListener, adapter, likeresult, likeButton, likeCountView, actionBar,
                    likeListener, position, msgcollectresult, collectButton, collectCountView, isRoot,
                    collectListener));
        }
    }

    // Records an action unless 60 recent ones are already tracked.
    public synchronized boolean tryRecordAction() {
        long now = System.currentTimeMillis();
        ArrayList recentActions = CommentAdapter.RECENT_ACTIONS;
        // Entries matched by the filter built from the current time are removed first, so the size
        // reflects only the entries that remain.
        CollectionsKt.removeAll(recentActions, new TimestampFilter(1, now));
        // Once 60 entries remain, the action is refused and not recorded; otherwise the current
        // time is added. The list is static on CommentAdapter.
        if (recentActions.size() >= 60) {
            return false;
        }
        recentActions.add(Long.valueOf(now));
        return true;
    }

    /** Whether another like/collect request may go out now (the 60-a-minute cap). */
    public boolean allowRequest() {
        // A true result has already recorded an action, so each allowed call uses one slot.
        return tryRecordAction();
    }

    public synchronized void clearRecommendGrid(Context context) {
        GRID_GENERATION.timestamp += 1L;
        // The generation is bumped before the stored grid is wiped.
        context.getSharedPreferences("LanvivikRecommendGrid", 0).edit().clear().apply();
    }

    public void updateCollectButton(ImageButton button, TextView countView, boolean collected, Integer count,
            boolean visible, View container) {
        // A null button leaves the count view untouched as well.
        if (button == null) {
            return;
        }
        button.setVisibility(visible ? 0 : 8);
        // When not visible, the count text is cleared as well as hidden, so a reused view shows no
        // stale number.
        if (!visible) {
            if (countView != null) {
                countView.setVisibility(8);
            }
            if (countView != null) {
                countView.setText(null);
            }
            return;
        }
        showCollectIcon(button, collected);
        // Counts here are never abbreviated, and they show only when positive.
        updateCountText(countView, count, visible, container, false);
    }

    private static void showCollectIcon(ImageButton button, boolean collected) {
        button.setImageResource(collected ? 2131165458 : 2131165459);
        // SRC_IN tints the whole icon: the parsed color when collected, the fixed neutral color
        // otherwise.
        button.setColorFilter(collected ? Color.parseColor("#FF9500") : -7829368, PorterDuff.Mode.SRC_IN);
    }
}

/*
 * Static helpers for a threaded message feed. They parse server JSON into feed settings, topic
 * summaries, reply previews and topic message pages, and regroup flat messages into roots whose
 * replyPreview lists hold their replies. They also edit those in-memory lists by removing,
 * counting, reordering and inserting pending replies, and build view pieces such as the reply
 * bottom sheet, the reference image strip, the dislike popup and level-badged titles. Data usually
 * flows from parseTopicMessages through groupReplies into root items, and showReplyDialog flattens
 * a root back into one list with appendMessages. The only shared mutable state is lastSkipReason,
 * written by trackLoadMore; levelColors is a fixed table read by buildTitleSpan.
 */
package app.lanvivik;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bcp.ClickActionListener;
import app.bcp.LambdaDispatcher;
import app.bcp.MultiScrollListener;
import app.bcp.PreDrawAdjuster;
import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.campus.ViewAttachHelper;
import app.comment.actions.ActionFunction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.emoji.ActionClickListener;
import app.emoji.MultiClickListener;
import app.message.MessageActionTask;
import app.message.MessageReplyDispatcher;
import app.push.DispatchHolder;
import app.push.PushCallbackHandler;
import app.util.HashUtils;
import app.json.JsonArray;
import app.json.JsonObject;

import java.text.BreakIterator;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class MessageHelpersKt {
    /**
     * Holds the reason token from the latest skip message passed to trackLoadMore, and is set back
     * to empty by a start message. It is static, so every caller in the process reads and writes
     * the same value.
     */
    public static String lastSkipReason = "";
    /**
     * buildTitleSpan reads this table only for levels 0 to 4, because levels of 5 and above take
     * fixed colours there; a level of 3, for example, reads the fourth entry.
     */
    public static final int[] levelColors = {
            -10062975,
            -13076144,
            -13076576,
            -8890976,
            -5741268
    };

    /**
     * Returns the JSON int option when explicitly present, otherwise the provided fallback.
     */
    public static int intOption(JsonObject json, String key, int fallback, int defaultValue) {
        // Presence of the key is checked first, so an explicit value wins even when it is zero or
        // negative. With {"k": -3} and a fallback of 20 the result is 0, since negatives are
        // clamped; callers such as parseFeedConfig then raise it to their own minimum.
        if (json.map.containsKey(key)) {
            int value = json.optInt(defaultValue, key);
            return value >= 0 ? value : 0;
        }
        // A zero fallback counts as no fallback. For example, parseFeedConfig in browse mode with
        // no browse key and feed_page_size 0 passes a fallback of 0 and a default of 10, so the
        // result is 10.
        if (fallback > 0) {
            return fallback;
        }
        // Reached only when the key is absent and the fallback is not positive; a negative default
        // collapses to 0 rather than leaking through.
        return defaultValue < 0 ? 0 : defaultValue;
    }

    /**
     * Converts the value to a positive integer when possible.
     */
    public static Integer toPositiveInteger(Object value) {
        // The value is first reduced to an int: numbers are truncated by intValue (2.9 gives 2),
        // strings must parse as whole integers ("12" gives 12, "12.5" and "abc" give 0), and true
        // counts as 1. Any other type, false or null stays 0.
        int result = 0;
        if (value != null) {
            if (value instanceof Number) {
                result = ((Number) value).intValue();
            } else if (value instanceof String) {
                Integer parsed = StringsKt.toIntOrNull((String) value);
                if (parsed != null) {
                    result = parsed;
                }
            } else if (value instanceof Boolean && (Boolean) value) {
                result = 1;
            }
        }
        // Zero and negative results both become null, so callers can treat null as no usable
        // positive value; "-4", 0 and false all return null.
        return result <= 0 ? null : Integer.valueOf(result);
    }

    /**
     * Rounds to the nearest pixel rather than truncating: 10dp at density 2.625 is 26.25 and
     * becomes 26, and at density 1.75 it is 17.5 and becomes 18.
     */
    public static int dpToPx(Context context, float dp) {
        return MathKt.roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Mutates the items in place. A flag only ever raises a count to at least 1 and never lowers
     * it, so the counts stay consistent with the viewer having collected or shared.
     */
    public static void applyFlags(ArrayList<LanvivikItem> items, LinkedHashMap<String, Integer> collectFlags,
            LinkedHashMap<String, Integer> shareFlags) {
        for (LanvivikItem item : items) {
            Integer collected = collectFlags.get(item.itemId);
            // Only a flag of exactly 1 acts. A null or zero collects count becomes 1, while an
            // existing 5 stays 5. A missing flag or any other value leaves the count untouched,
            // and the share flag below follows the same rule.
            if (collected != null && collected.intValue() == 1) {
                Integer collects = item.collects;
                if ((collects != null ? collects.intValue() : 0) < 1) {
                    item.collects = 1;
                }
            }
            Integer shared = shareFlags.get(item.itemId);
            if (shared != null && shared.intValue() == 1) {
                Integer shares = item.shares;
                if ((shares != null ? shares.intValue() : 0) < 1) {
                    item.shares = 1;
                }
            }
        }
    }

    /**
     * Returns root itself when its replyCount already equals the clamped value; otherwise it
     * returns a copy built with the clamped count, so callers get a new instance only when
     * something changed.
     */
    public static LanvivikItem withCount(int count, LanvivikItem root) {
        if (count < 0) {
            count = 0;
        }
        // The count may not fall below the number of preview replies already held. Asking for -2
        // with three previews clamps first to 0 and then to 3.
        int size = root.replyPreview.size();
        if (count < size) {
            count = size;
        }
        if (root.replyCount != count) {
            return LanvivikItem.copy$default(root, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, count, null, null, null, -1073741825, 7);
        }
        return root;
    }

    /**
     * Searches top-level items first and reply previews second, and stops at the first match. The
     * roots list must support remove and set, because both outcomes edit it in place.
     */
    public static Removal removeMessage(String messageId, List<LanvivikItem> roots) {
        // The index loop yields the position of the first root with a matching itemId, or -1 when
        // none matches.
        Iterator<LanvivikItem> iterator = roots.iterator();
        int rootIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                rootIndex = -1;
                break;
            }
            if (Objects.equals(iterator.next().itemId, messageId)) {
                break;
            }
            rootIndex++;
        }
        // A top-level match is removed outright together with its nested previews, and the
        // returned Removal carries no root id.
        if (rootIndex >= 0) {
            roots.remove(rootIndex);
            return new Removal(4, null, true, true);
        }
        // index follows the position of each root so that the rebuilt root can be written back
        // into the same slot with set.
        int index = 0;
        for (LanvivikItem root : roots) {
            for (ReplyPreview reply : root.replyPreview) {
                if (Objects.equals(reply.id, messageId)) {
                    // Every preview with the id is dropped, not only the first, so duplicated
                    // preview ids vanish together.
                    ArrayList<ReplyPreview> remaining = new ArrayList<>();
                    for (ReplyPreview other : root.replyPreview) {
                        if (!Objects.equals(other.id, messageId)) {
                            remaining.add(other);
                        }
                    }
                    // The stored count drops by one but never below the previews that remain.
                    // replyCount 5 with three previews gives 4; a replyCount of 2 with three
                    // previews gives max(1, 2) = 2.
                    int count = root.replyCount - 1;
                    int size = remaining.size();
                    roots.set(index, LanvivikItem.copy$default(root, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, count < size ? size : count,
                            remaining, null, null, 1073741823, 7));
                    // The Removal carries the id of the root whose previews changed, so the caller
                    // knows which row to update rather than remove.
                    return new Removal(2, root.itemId, true, false);
                }
            }
            index++;
        }
        // Nothing matched at either level, and the list is left unchanged.
        return new Removal(6, null, false, false);
    }

    /**
     * Swaps in a fresh StaggeredGridLayoutManager that copies the span count, orientation, reverse
     * layout, gap strategy and prefetch setting of the current one. Other layout managers, or
     * none, are left alone.
     */
    public static final void refreshStaggeredLayout(RecyclerView recyclerView) {
        Object layoutManager = recyclerView.getLayoutManager();
        StaggeredGridLayoutManager current;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            current = (StaggeredGridLayoutManager) layoutManager;
        } else {
            current = null;
        }
        if (current == null) {
            return;
        }
        // Stops any running fling or smooth scroll before the manager is replaced, so no scroll
        // continues into the layout of the new one.
        recyclerView.stopScroll();
        StaggeredGridLayoutManager replacement = new StaggeredGridLayoutManager(current.getSpanCount(), current.getOrientation());
        replacement.setReverseLayout(current.getReverseLayout());
        replacement.setGapStrategy(current.getGapStrategy());
        replacement.setItemPrefetchEnabled(current.isItemPrefetchEnabled());
        // The pending scroll is recorded before the manager is attached, so the first layout of
        // the replacement starts at position 0 with no offset.
        replacement.scrollToPositionWithOffset(0, 0);
        recyclerView.setLayoutManager(replacement);
    }

    /**
     * Maps an anchor id to the id of the row that should be targeted. A blank anchor is returned
     * unchanged.
     */
    public static String resolveAnchorId(String anchorId, List<LanvivikItem> messages) {
        // StringsKt.isBlank needs a non-null anchorId; null input is outside this method's
        // contract.
        if (StringsKt.isBlank(anchorId)) {
            return anchorId;
        }
        LanvivikItem match = null;
        for (LanvivikItem item : messages) {
            if (Objects.equals(item.itemId, anchorId)) {
                match = item;
                break;
            }
        }
        // A top-level match returns its rootId when that is non-blank, so an anchor on a flattened
        // reply resolves to its thread root; a true root, with no rootId, resolves to itself.
        if (match != null) {
            String rootId = match.rootId;
            if (rootId != null && !StringsKt.isBlank(rootId)) {
                return rootId;
            }
            return match.itemId;
        }
        // No top-level item has the id, so the anchor may be a nested reply. For example, anchor
        // "r7" inside the previews of root "m1" resolves to "m1".
        LanvivikItem container = null;
        outer:
        for (LanvivikItem item : messages) {
            for (ReplyPreview reply : item.replyPreview) {
                if (Objects.equals(reply.id, anchorId)) {
                    container = item;
                    break outer;
                }
            }
        }
        // When the containing root has a null itemId, or no container exists, the original anchor
        // is returned.
        if (container != null) {
            String containerId = container.itemId;
            if (containerId != null) {
                anchorId = containerId;
            }
        }
        return anchorId;
    }

    /**
     * Returns null for null input, for whitespace-only text and for text that equals the fixed
     * placeholder literal after trimming. "  hi " becomes "hi".
     */
    public static String cleanText(String text) {
        String trimmed;
        if (text != null) {
            trimmed = StringsKt.trim((CharSequence) text).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        // The placeholder comparison runs on the trimmed text, so surrounding spaces do not keep a
        // placeholder alive.
        if (trimmed.length() == 0 || trimmed.equals("[图片]")) {
            return null;
        }
        return trimmed;
    }

    /**
     * Replaces the view's background with a rounded GradientDrawable of the given radius while
     * trying to keep its fill colour.
     */
    public static final void setRoundedBackground(TextView textView, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        Drawable background = textView.getBackground();
        // Only solid fills are carried over: a ColorDrawable passes its int colour and a
        // GradientDrawable passes its colour state list.
        if (background instanceof ColorDrawable) {
            gradientDrawable.setColor(((ColorDrawable) background).getColor());
        } else if (background instanceof GradientDrawable) {
            gradientDrawable.setColor(((GradientDrawable) background).getColor());
        } else {
            // Any other background, such as a bitmap or no background at all, becomes fully
            // transparent rather than being kept.
            gradientDrawable.setColor(0);
        }
        textView.setBackground(gradientDrawable);
    }

    /**
     * Returns true when the list has scrolled past its header. Only a LinearLayoutManager is
     * supported; any other manager gives false.
     */
    public static boolean isBottomVisible(RecyclerView recyclerView, TextView textView) {
        Object layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager == null) {
            return false;
        }
        // The header counts only when it is laid out with a positive height. Otherwise
        // headerBottom stays null and the method falls back to the first visible position.
        Integer headerBottom = null;
        if (textView != null) {
            if (!textView.isLaidOut() || textView.getHeight() <= 0) {
                textView = null;
            }
            if (textView != null) {
                Rect rect = new Rect();
                textView.getDrawingRect(rect);
                // The drawing rect is mapped into RecyclerView coordinates, so its bottom can be
                // compared directly with the top padding.
                recyclerView.offsetDescendantRectToMyCoords(textView, rect);
                headerBottom = rect.bottom;
            }
        }
        // findFirstVisibleItemPosition returns -1 for an empty or detached list, and the
        // firstPosition >= 0 check then forces false.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int paddingTop = recyclerView.getPaddingTop();
        // With a header, true once its bottom is at or above the top padding: with padding 24, a
        // bottom of 20 gives true and 30 gives false. Without one, true once the first visible
        // position is past 0.
        return firstPosition >= 0
                && (headerBottom != null ? headerBottom.intValue() <= paddingTop : firstPosition > 0);
    }

    /**
     * Builds and shows a bottom sheet listing one root and its replies as flat rows, wires the
     * caller's callbacks into the adapter, and pages in more replies while the list scrolls. The
     * registrar parameters may be null; all other callbacks are used unconditionally.
     */
    public static void showReplyDialog(AppCompatActivity activity, int topicCuid, LanvivikItem root,
            Map initialLikeResult, Map initialLikeCountResult, Map initialCollectCountResult, Map initialCollectResult,
            Map initialHateResult, Function3 onLikeClick, Function3 onReplyAction, Function2 onImageClick,
            Function3 onReplyClick, Function1 onRefreshClick, Function1 listUpdateRegistrar,
            Function1 itemUpdateRegistrar, Function1 loadRepliesPage, Function0 onDismiss, Function1 pushCallback,
            Function1 replyDispatch, Function2 onResult) {
        // The sheet content is a vertical stack: a title, a RecyclerView with weight 1 that takes
        // the spare height, a hidden progress bar and an input bar at the bottom.
        BottomSheetDialog bottomDialog = new BottomSheetDialog(activity, 2131886383);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(1);
        container.setBackgroundColor(-1);
        TextView titleView = new TextView(activity);
        titleView.setText("评论回复");
        titleView.setTextSize(2, 16.0f);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        titleView.setGravity(17);
        titleView.setBackgroundColor(-1);
        int titlePadding = (int) (14 * density);
        titleView.setPadding(0, titlePadding, 0, titlePadding);
        RecyclerView recyclerView = new RecyclerView(activity, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.setBackgroundColor(-1);
        recyclerView.setClipToPadding(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setDescendantFocusability(262144);
        recyclerView.setOverScrollMode(1);
        recyclerView.setPadding(0, 0, 0, (int) (8 * density));
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setVisibility(8);
        // The same ContextAction type is built again for each long-pressed item further down; this
        // instance serves the reply hint in the input bar and targets the root.
        ContextAction contextAction = new ContextAction(root, bottomDialog, container, onReplyClick, 0);
        LinearLayout inputBar = new LinearLayout(activity);
        inputBar.setGravity(16);
        inputBar.setBackgroundColor(-1);
        inputBar.setElevation(activity.getResources().getDisplayMetrics().density * 1.0f);
        TextView replyHint = new TextView(activity);
        replyHint.setText("回复 " + root.userName);
        replyHint.setGravity(16);
        replyHint.setTextSize(2, 14.0f);
        replyHint.setTextColor(Color.parseColor("#999999"));
        // Sizes here go through ShareUtils.designToPx from design units, while the title and list
        // padding above scale directly by density.
        int hintPadding = (int) ShareUtils.designToPx(activity, 30.0f);
        replyHint.setPadding(hintPadding, 0, hintPadding, 0);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(activity, 2131034903));
        gradientDrawable.setCornerRadius(ShareUtils.designToPx(activity, 40.0f));
        replyHint.setBackground(gradientDrawable);
        replyHint.setClickable(true);
        replyHint.setFocusable(true);
        // The hint is a clickable TextView rather than an edit field; a tap goes through
        // ContextAction to open reply input for the root.
        replyHint.setOnClickListener(new ActionClickListener(27, contextAction));
        int hintHeight = (int) ShareUtils.designToPx(activity, 80.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, hintHeight, 1.0f);
        layoutParams.setMarginStart((int) ShareUtils.designToPx(activity, 30.0f));
        layoutParams.setMarginEnd((int) ShareUtils.designToPx(activity, 30.0f));
        inputBar.addView(replyHint, layoutParams);
        // The order of addView calls sets the vertical order. The list's weight of 1 with a height
        // of 0 lets it shrink so that the input bar keeps its full designed height.
        container.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        container.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        container.addView(progressBar, new LinearLayout.LayoutParams(-1, (int) (36 * density)));
        int inputBarHeight = (int) ShareUtils.designToPx(activity, 120.0f);
        container.addView(inputBar, new LinearLayout.LayoutParams(-1, inputBarHeight));
        bottomDialog.setContentView(container);
        // getWindow may be null before the dialog is attached; the colour and window setup are
        // then skipped.
        Window window = bottomDialog.getWindow();
        if (window != null) {
            window.setNavigationBarColor(-1);
            com.bumptech.glide.b_2.K(window, true);
        }
        // The listener is given the designed input bar height to work with when window insets are
        // applied to the bar.
        ViewCompat.setOnApplyWindowInsetsListener(inputBar, new BottomInsetPaddingListener(inputBarHeight));
        // The list starts with a single copy of root built with a reply count of 0 and an empty
        // preview list, so replies appear as their own rows after it instead of nested inside it.
        ArrayList<LanvivikItem> messages = CollectionsKt.arrayListOf(LanvivikItem.copy$default(root, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                CollectionsKt.emptyList(), null, null, 1073741823, 7));
        String rootItemId = root.itemId;
        // Seeds a map with the root id mapped to 1; it is passed to the adapter next to the
        // collect-count copy.
        LinkedHashMap rootCountMap = MapsKt.linkedMapOf(TuplesKt.to(rootItemId, Integer.valueOf(1)));
        // Each initial state map is wrapped in a new LinkedHashMap, so changes the adapter makes
        // inside the sheet do not write into the caller's maps.
        LanvivikMessageAdapter adapter = new LanvivikMessageAdapter(messages, "__thread_sheet_left_aligned__",
                root.dialogId, activity, new LinkedHashMap(initialLikeResult),
                new LinkedHashMap(initialLikeCountResult), new LinkedHashMap(initialCollectCountResult), rootCountMap,
                new LinkedHashMap(initialCollectResult), new LinkedHashMap(initialHateResult));
        adapter.topicId = topicCuid;
        // The sheet's callbacks fill the adapter's listener slots. Like changes and settled collect
        // requests are told as (message id, state, count), hate changes as (message id, state); a
        // long press gives the item and what was pressed; a reply opens the reply input in the
        // sheet.
        adapter.spanListener = (state, count, messageId) -> onLikeClick.invoke(messageId, state, count);
        adapter.collectListener = (state, messageId) -> onReplyAction.invoke(messageId, state,
                adapter.collectCountResults.get(messageId));
        adapter.listener = new DispatchHolder(adapter, 6, onReplyAction);
        adapter.keyListener = onImageClick::invoke;
        adapter.primaryListener = item -> new ContextAction(item, bottomDialog, container, onReplyClick, 0).invoke();
        PushCallbackHandler pushCallbackHandler = new PushCallbackHandler(7);
        pushCallbackHandler.target = pushCallback;
        adapter.resultCallback2 = pushCallbackHandler;
        adapter.resultCallback3 = new MessageReplyDispatcher(1, replyDispatch);
        adapter.actionListener = (state, messageId) -> onResult.invoke(messageId, state);
        recyclerView.setAdapter(adapter);
        // loadedCount starts at the reply count reported by root. It is an IntRef so that the
        // update tasks and the page loader share and change one counter.
        int replyCount = root.replyCount;
        ReplyItemDecoration replyItemDecoration = new ReplyItemDecoration(activity, replyCount);
        Ref.IntRef loadedCount = new Ref.IntRef();
        loadedCount.element = replyCount;
        recyclerView.addItemDecoration(replyItemDecoration);
        recyclerView.addOnChildAttachStateChangeListener(new ViewStateListener());
        bottomDialog.setOnShowListener(new BottomSheetShowListener(bottomDialog, activity, inputBar));
        bottomDialog.setOnDismissListener(new DismissCallback(0, onDismiss));
        bottomDialog.show();
        // This task closes over the same list, recycler, counter, decoration and adapter; it is
        // handed to the refresh callback only when that callback is present.
        MessageActionTask messageActionTask = new MessageActionTask(messages, recyclerView, root, loadedCount,
                replyItemDecoration, adapter, 1);
        // Each registrar receives an object bound to the live list, adapter and counter, so
        // updates made from outside after the sheet is shown reach the rows on screen.
        if (onRefreshClick != null) {
            onRefreshClick.invoke(new VideoDiskCache(recyclerView, bottomDialog, messageActionTask, 7));
        }
        if (listUpdateRegistrar != null) {
            listUpdateRegistrar.invoke(new MessageActionTask(recyclerView, bottomDialog, messages, loadedCount,
                    replyItemDecoration, adapter, 2));
        }
        if (itemUpdateRegistrar != null) {
            itemUpdateRegistrar.invoke(new ActionFunction(adapter, recyclerView, root, 5));
        }
        // Preview replies already on root are shown at once, before any network page arrives.
        List<ReplyPreview> replies = root.replyPreview;
        if (!replies.isEmpty()) {
            // Each preview becomes a row model parented to root, paired with the viewer's liked
            // and collected flags as appendMessages expects.
            ArrayList<Triple> initialReplies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replies, 10));
            for (ReplyPreview reply : replies) {
                LanvivikItem replyItem = reply.toModel(root.dialogId, rootItemId);
                initialReplies.add(new Triple(replyItem, reply.viewerLiked, reply.viewerCollected));
            }
            appendMessages(messages, root, adapter, initialReplies);
        }
        // More replies exist on the server than in the preview: load them page by page while scrolling.
        if (replyCount > replies.size()) {
            // loading and hasMore are shared with PullCommentsFetch and let it skip overlapping or
            // needless requests. For example, replyCount 12 with three previews enables paging,
            // while 3 with three previews never reaches here.
            Ref.BooleanRef loading = new Ref.BooleanRef();
            Ref.BooleanRef hasMore = new Ref.BooleanRef();
            hasMore.element = true;
            Ref.ObjectRef loadPage = new Ref.ObjectRef();
            // The loader sits in an ObjectRef so that the scroll listener and the direct call
            // below invoke the same instance.
            loadPage.element = new PullCommentsFetch(loading, hasMore, progressBar, topicCuid, root, messages, activity,
                    loadedCount, replyItemDecoration, recyclerView, loadRepliesPage, adapter);
            // The first page is requested right away, without waiting for the user to scroll.
            recyclerView.addOnScrollListener(new MultiScrollListener(9, loadPage));
            ((Function0) loadPage.element).invoke();
        }
    }

    /**
     * Appends replies to the flat thread list, skipping any itemId that is already present or
     * repeated within the batch. Each element of replies must be a Triple of a LanvivikItem and
     * two non-null Booleans for liked and collected.
     */
    public static final void appendMessages(ArrayList<LanvivikItem> messages, LanvivikItem root,
            LanvivikMessageAdapter adapter, AbstractList replies) {
        // An empty batch returns before any adapter notification.
        if (replies.isEmpty()) {
            return;
        }
        // Ids already in the list seed the set, so a reply that is already shown is skipped rather
        // than duplicated.
        ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
        for (LanvivikItem message : messages) {
            ids.add(message.itemId);
        }
        // knownIds grows as replies are accepted, so a second occurrence of the same id in this
        // batch is also skipped.
        Set<String> knownIds = CollectionsKt.toMutableSet(ids);
        int size = messages.size();
        int added = 0;
        Iterator iterator = replies.iterator();
        while (iterator.hasNext()) {
            Triple triple = (Triple) iterator.next();
            LanvivikItem reply = (LanvivikItem) triple.getFirst();
            boolean liked = (Boolean) triple.getSecond();
            boolean collected = (Boolean) triple.getThird();
            // Set.add returns false for an id that is already present, and such a reply adds no
            // row and changes no flags.
            if (knownIds.add(reply.itemId)) {
                // The parent is the trimmed parentId, else the trimmed referenceId, else root's
                // id. A reply with parentId " " and referenceId "r2" gets "r2"; one with neither
                // gets root's id.
                String parentId = null;
                String parent = reply.parentId;
                String trimmedParent;
                if (parent != null) {
                    trimmedParent = StringsKt.trim((CharSequence) parent).toString();
                } else {
                    trimmedParent = null;
                }
                if (trimmedParent == null || trimmedParent.length() == 0) {
                    trimmedParent = null;
                }
                if (trimmedParent == null) {
                    String referenceId = reply.referenceId;
                    String trimmedReference;
                    if (referenceId != null) {
                        trimmedReference = StringsKt.trim((CharSequence) referenceId).toString();
                    } else {
                        trimmedReference = null;
                    }
                    if (trimmedReference != null && trimmedReference.length() != 0) {
                        parentId = trimmedReference;
                    }
                    if (parentId == null) {
                        parentId = root.itemId;
                    }
                } else {
                    parentId = trimmedParent;
                }
                // Rows are always added at the end, as a copy carrying root's id, the resolved
                // parent id and an empty preview list, so each reply shows as a single row.
                messages.add(LanvivikItem.copy$default(reply, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, root.itemId, parentId, 0, CollectionsKt.emptyList(), null,
                        null, 268435455, 7));
                String replyId = reply.itemId;
                // The flags only add entries; a false flag leaves any earlier like or collect
                // state for the id in place.
                if (liked) {
                    adapter.likeResults.put(replyId, 1);
                }
                if (collected) {
                    adapter.msgCollectResults.put(replyId, 1);
                }
                added++;
            }
        }
        // The accepted replies form one contiguous block starting at the old size. With 4 rows and
        // 3 accepted replies, positions 4 to 6 are reported inserted.
        if (added > 0) {
            adapter.notifyItemRangeInserted(size, added);
        }
    }

    /**
     * The deepest visible view under the screen point (rawX, rawY), searching root's children from
     * the topmost one drawn; root itself when no child holds the point, null when root does not.
     */
    public static View findViewAt(View root, float rawX, float rawY) {
        // The visibility check covers only this view's own flag; an INVISIBLE or GONE view is
        // skipped together with its subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        // Bounds are half-open, so a point exactly on the right or bottom edge falls outside; with
        // a left of 100 and a width of 50, x = 150 misses.
        if (rawX < location[0] || rawX >= location[0] + root.getWidth() || rawY < location[1]
                || rawY >= location[1] + root.getHeight()) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched from the last to the first, the default drawing order, so the
            // view drawn on top wins where siblings overlap.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), rawX, rawY);
                if (found != null) {
                    return found;
                }
            }
        }
        return root;
    }

    /**
     * Shows a small popup over the anchor, with the root view dimmed behind it, and calls
     * onDislike when its text is tapped.
     */
    public static final void showDislikePopup(View anchor, Function0 onDislike) {
        // The popup is skipped when the anchor is detached, fully scrolled out of view, or its
        // root view is not a ViewGroup.
        if (!anchor.isAttachedToWindow()) {
            return;
        }
        Rect rect = new Rect();
        if (!anchor.getLocalVisibleRect(rect)) {
            return;
        }
        View rootView = anchor.getRootView();
        ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        if (viewGroup == null) {
            return;
        }
        // The dim layer is laid out by hand to the root size, because views added to an overlay
        // are not measured or laid out by their host.
        View dimView = new View(anchor.getContext());
        dimView.setBackgroundColor(-16777216);
        dimView.setAlpha(0.3f);
        dimView.layout(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        float density = anchor.getResources().getDisplayMetrics().density;
        int popupHeight = (int) (48 * density);
        // The width is the visible width minus 16dp, clamped to between 132dp and 180dp. At
        // density 3, a visible width of 300px gives 252, which is raised to 396.
        int popupWidth = RangesKt.coerceIn(rect.width() - (int) (16 * density), (int) (132 * density),
                (int) (180 * density));
        TextView textView = new TextView(anchor.getContext());
        textView.setText("不感兴趣");
        textView.setTextSize(15.0f);
        textView.setTextColor(Color.rgb(51, 51, 51));
        textView.setGravity(17);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius((int) (24 * density));
        int strokeWidth = (int) (1 * density);
        // The stroke is at least one pixel, so on densities below 1 the border does not round down
        // to zero.
        gradientDrawable.setStroke(strokeWidth < 1 ? 1 : strokeWidth, Color.rgb(235, 235, 235));
        textView.setBackground(gradientDrawable);
        textView.setFocusable(true);
        textView.setContentDescription("不感兴趣，隐藏该话题");
        // The last argument makes the popup focusable, so it takes key and outside-touch events
        // while it is shown.
        PopupWindow popupWindow = new PopupWindow(textView, popupWidth, popupHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation((int) (6 * density));
        popupWindow.setAnimationStyle(0);
        // The same detach listener is added to the anchor and handed to the dismiss listener along
        // with the root and dim view, which also receives the anchor.
        PopupDetachListener detachListener = new PopupDetachListener(2, popupWindow);
        anchor.addOnAttachStateChangeListener(detachListener);
        popupWindow.setOnDismissListener(new PopupDismissListener2(viewGroup, dimView, anchor, detachListener));
        textView.setOnClickListener(new MultiClickListener(popupWindow, 20, onDislike));
        // Offsets are relative to the anchor's bottom-left corner. Subtracting the anchor height
        // moves the popup up to the anchor's top, and the half-size terms centre it on the visible
        // rect.
        popupWindow.showAsDropDown(anchor, rect.centerX() - popupWidth / 2,
                rect.centerY() - popupHeight / 2 - anchor.getHeight(), 3);
        // The dim layer is added only after showAsDropDown, so an early return above leaves
        // nothing in the overlay.
        viewGroup.getOverlay().add(dimView);
    }

    /**
     * Returns display text for an unavailable item only when count is positive and the status
     * contains one of the three listed phrases; in every other case it returns null.
     */
    public static String resolveUnavailableText(int count, String status, String fallbackText, String secondaryText,
            String primaryText) {
        if (count <= 0) {
            return null;
        }
        // Text is taken from primaryText, then secondaryText, then fallbackText; each candidate is
        // trimmed, and a blank one passes to the next. With a blank primary, secondary "abc",
        // count 1 and a matching status, the result is "abc".
        String text = null;
        if (primaryText != null) {
            text = StringsKt.trim((CharSequence) primaryText).toString();
            if (text.length() <= 0) {
                text = null;
            }
        }
        if (text == null) {
            if (secondaryText != null) {
                text = StringsKt.trim((CharSequence) secondaryText).toString();
                if (text.length() <= 0) {
                    text = null;
                }
            }
            if (text == null) {
                if (fallbackText != null) {
                    text = StringsKt.trim((CharSequence) fallbackText).toString();
                } else {
                    text = "";
                }
            }
        }
        // Covers a blank or missing fallback, so no empty string is ever returned.
        if (text.length() == 0) {
            return null;
        }
        // status must be non-null. The phrase checks are case-sensitive substring matches on the
        // trimmed status.
        String trimmedStatus = StringsKt.trim((CharSequence) status).toString();
        if (StringsKt.contains(trimmedStatus, "撤回", false) || StringsKt.contains(trimmedStatus, "不存在", false)
                || StringsKt.contains(trimmedStatus, "不可用", false)) {
            return text;
        }
        return null;
    }

    /**
     * Collects the numeric cuid of each navigation entry, in list order.
     */
    public static final ArrayList extractCuids(TopicNavigationState topicNavigationState) {
        ArrayList items = topicNavigationState.items;
        ArrayList<Integer> cuids = new ArrayList<>();
        // Each entry must be a Map, or the cast throws. A cuid that is missing or not a Number is
        // skipped, and numbers are truncated, so 12.0 gives 12.
        for (Object entry : items) {
            Object value = ((Map) entry).get("cuid");
            Number number = value instanceof Number ? (Number) value : null;
            Integer cuid = number != null ? Integer.valueOf(number.intValue()) : null;
            if (cuid != null) {
                cuids.add(cuid);
            }
        }
        return cuids;
    }

    /**
     * Like findViewAt, but it uses global visible rects, so clipped and scrolled-away parts do not
     * count and the view must be shown along with its ancestors.
     */
    public static View findTouchedView(View view, float x, float y) {
        Rect rect = new Rect();
        // Touch coordinates are truncated to int before the containment test, so 10.9 is tested as
        // 10.
        if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                ArrayList<View> children = new ArrayList<>();
                // Children are visited from the last one to the first.
                for (int index = group.getChildCount() - 1; index >= 0; index--) {
                    children.add(group.getChildAt(index));
                }
                // The comparator's order wins, and because sortedWith is stable, children that
                // compare equal keep the last-to-first order built above.
                for (Object child : CollectionsKt.sortedWith(children, new ValueComparator(2))) {
                    View touched = findTouchedView((View) child, x, y);
                    if (touched != null) {
                        return touched;
                    }
                }
            }
            return view;
        }
        return null;
    }

    /**
     * Reorders so that a reply, optionally with the message it quotes, sits first in its thread.
     * The result is a new list, or the same list object when nothing applies.
     */
    public static List insertQuotedReply(List messages, String anchorId, boolean includeQuoted) {
        List<LanvivikItem> items = (List<LanvivikItem>) messages;
        // The first branch handles anchors nested in a root's previews; later code handles anchors
        // that are top-level rows.
        LanvivikItem container = null;
        outer:
        for (LanvivikItem item : items) {
            for (ReplyPreview reply : item.replyPreview) {
                if (Objects.equals(reply.id, anchorId)) {
                    container = item;
                    break outer;
                }
            }
        }
        // quotedId is the anchor's trimmed parentId when that is non-empty, else its trimmed
        // referenceId.
        String quotedId = "";
        if (container != null) {
            List<ReplyPreview> replies = container.replyPreview;
            for (ReplyPreview reply : replies) {
                if (Objects.equals(reply.id, anchorId)) {
                    String parentId = reply.parentId;
                    String trimmedParent = parentId != null ? StringsKt.trim((CharSequence) parentId).toString() : null;
                    if (trimmedParent != null && trimmedParent.length() > 0) {
                        quotedId = trimmedParent;
                    } else {
                        String referenceId = reply.referenceId;
                        if (referenceId != null) {
                            quotedId = StringsKt.trim((CharSequence) referenceId).toString();
                        }
                    }
                    // The quoted preview must be in the same root's previews and differ from the
                    // anchor, so a reply that quotes itself gets no quoted entry.
                    ReplyPreview quoted = null;
                    for (ReplyPreview candidate : replies) {
                        if (Objects.equals(candidate.id, quotedId) && !Objects.equals(candidate.id, anchorId)) {
                            quoted = candidate;
                            break;
                        }
                    }
                    // filterNotNull drops the quoted slot when includeQuoted is false or no quote
                    // was found, leaving just the anchor reply.
                    List<ReplyPreview> selected = ArraysKt.filterNotNull(
                            new ReplyPreview[]{includeQuoted ? quoted : null, reply});
                    ArrayList<String> selectedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
                    for (ReplyPreview selectedReply : selected) {
                        selectedIds.add(selectedReply.id);
                    }
                    // Only the container root is rebuilt. Previews [a, b, c] with anchor c quoting
                    // a and includeQuoted set become [a, c, b]; every other root is passed through
                    // unchanged.
                    Set<String> excluded = CollectionsKt.toSet(selectedIds);
                    ArrayList<LanvivikItem> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (LanvivikItem item : items) {
                        if (Objects.equals(item.itemId, container.itemId)) {
                            ArrayList<ReplyPreview> remaining = new ArrayList<>();
                            for (ReplyPreview other : item.replyPreview) {
                                if (!excluded.contains(other.id)) {
                                    remaining.add(other);
                                }
                            }
                            // The copy carries the selected replies followed by the remaining
                            // previews; the other items enter the result as they were.
                            item = LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, 0,
                                    CollectionsKt.plus(selected, remaining), null, null, Integer.MAX_VALUE, 7);
                        }
                        result.add(item);
                    }
                    return result;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        // The anchor is not nested in any previews, so it is looked up as a top-level row of a
        // flattened thread.
        LanvivikItem target = null;
        for (LanvivikItem item : items) {
            if (Objects.equals(item.itemId, anchorId)) {
                target = item;
                break;
            }
        }
        // An unknown anchor returns the input list itself.
        if (target == null) {
            return messages;
        }
        String rootId = target.rootId;
        if (rootId != null) {
            String targetId = target.itemId;
            // A blank rootId, or one equal to the target's own id, marks the target as a root, and
            // no reordering follows.
            if (StringsKt.isBlank(rootId) || rootId.equals(targetId)) {
                rootId = null;
            }
            if (rootId != null && !items.isEmpty()) {
                for (LanvivikItem rootItem : items) {
                    if (Objects.equals(rootItem.itemId, rootId)) {
                        String parentId = target.parentId;
                        String trimmedParent = parentId != null ? StringsKt.trim((CharSequence) parentId).toString()
                                : null;
                        if (trimmedParent != null && trimmedParent.length() > 0) {
                            quotedId = trimmedParent;
                        } else {
                            String referenceId = target.referenceId;
                            if (referenceId != null) {
                                quotedId = StringsKt.trim((CharSequence) referenceId).toString();
                            }
                        }
                        // A quoted candidate must match quotedId, must not be the root or the
                        // target, and must belong to the same thread through its rootId.
                        LanvivikItem quoted = null;
                        for (LanvivikItem candidate : items) {
                            if (!Objects.equals(candidate.itemId, quotedId)) {
                                continue;
                            }
                            String candidateId = candidate.itemId;
                            if (!Objects.equals(candidateId, rootId) && !Objects.equals(candidateId, targetId)
                                    && Objects.equals(candidate.rootId, rootId)) {
                                quoted = candidate;
                                break;
                            }
                        }
                        // The selected rows keep the order quote then target, or just the target.
                        List<LanvivikItem> selected = ArraysKt.filterNotNull(
                                new LanvivikItem[]{includeQuoted ? quoted : null, target});
                        ArrayList<String> selectedIds = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(selected, 10));
                        for (LanvivikItem selectedItem : selected) {
                            selectedIds.add(selectedItem.itemId);
                        }
                        // The selected rows are removed and then inserted again right after the
                        // root row. [R, x, Q, T], with T quoting Q in thread R, becomes [R, Q, T,
                        // x].
                        Set<String> excluded = CollectionsKt.toSet(selectedIds);
                        ArrayList<LanvivikItem> remaining = new ArrayList<>();
                        for (LanvivikItem item : items) {
                            if (!excluded.contains(item.itemId)) {
                                remaining.add(item);
                            }
                        }
                        // The root row is never in the excluded set, since the quote and the
                        // target both differ from rootId, so it stays in the filtered list.
                        List<LanvivikItem> result = CollectionsKt.toMutableList((Collection<LanvivikItem>) remaining);
                        Iterator<LanvivikItem> iterator = result.iterator();
                        int rootIndex = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                rootIndex = -1;
                                break;
                            }
                            if (Objects.equals(iterator.next().itemId, rootId)) {
                                break;
                            }
                            rootIndex++;
                        }
                        // The insert position is one past the root row.
                        rootIndex++;
                        result.addAll(rootIndex, selected);
                        return result;
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Finds the first row whose own id or one of whose preview ids matches; rows are checked in
     * list order, so an earlier row's preview match wins over a later top-level match. Null counts
     * leave the existing values as they are.
     */
    public static boolean updateMessageCounts(List<LanvivikItem> list, String messageId, Integer likes,
            Integer collects) {
        // index stays -1 when no row matches, and the method then returns false without touching
        // the list.
        int index = -1;
        int position = 0;
        for (LanvivikItem item : list) {
            boolean found = Objects.equals(item.itemId, messageId);
            if (!found) {
                for (ReplyPreview reply : item.replyPreview) {
                    if (Objects.equals(reply.id, messageId)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                index = position;
                break;
            }
            position++;
        }
        if (index < 0) {
            return false;
        }
        LanvivikItem item = list.get(index);
        // A top-level match is changed in place through its mutable fields, and the list slot
        // keeps the same object.
        if (Objects.equals(item.itemId, messageId)) {
            if (likes != null) {
                item.likes = likes;
            }
            if (collects != null) {
                item.collects = collects;
            }
            return true;
        }
        // A preview match rebuilds the preview list with a recounted copy of the reply and writes
        // a copy of the row back with set, so the list must support set.
        List<ReplyPreview> replies = item.replyPreview;
        ArrayList<ReplyPreview> updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replies, 10));
        for (ReplyPreview reply : replies) {
            if (Objects.equals(reply.id, messageId)) {
                reply = ReplyPreview.copyWithCounts(reply, likes != null ? likes.intValue() : reply.likes,
                        collects != null ? collects.intValue() : reply.collects, false, false, 2147483263);
            }
            updated.add(reply);
        }
        list.set(index, LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 0, updated, null, null, Integer.MAX_VALUE, 7));
        return true;
    }

    /**
     * Returns a copy of item built with the reference image list and count read from json.
     */
    public static LanvivikItem applyReferenceImages(LanvivikItem item, JsonObject json) {
        List referenceImages = ImageUrlUtils.parseImageList(json, "reference_images");
        Object countValue = json.opt("reference_image_count");
        // The count is parsed as in toPositiveInteger: numbers are truncated, numeric strings are
        // parsed and true counts as 1. A count of zero or below is stored as null.
        int count = 0;
        if (countValue != null) {
            if (countValue instanceof Number) {
                count = ((Number) countValue).intValue();
            } else if (countValue instanceof String) {
                Integer parsed = StringsKt.toIntOrNull((String) countValue);
                if (parsed != null) {
                    count = parsed;
                }
            } else if (countValue instanceof Boolean && (Boolean) countValue) {
                count = 1;
            }
        }
        // An empty parsed list is stored as null rather than as an empty list.
        List images = !referenceImages.isEmpty() ? referenceImages : null;
        return LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null, null, null, null,
                null, images, count > 0 ? Integer.valueOf(count) : null, null, null, 0, null, null, null, -201326593,
                7);
    }

    /**
     * Builds a display title: the name, an optional level badge and an optional reply-to suffix.
     */
    public static CharSequence buildTitleSpan(String name, Integer level, String replyTo) {
        String suffix;
        // A non-blank replyTo adds a suffix of two spaces, the fixed label, two spaces and the
        // name.
        if (replyTo != null && !StringsKt.isBlank(replyTo)) {
            suffix = "  回复  ".concat(replyTo);
        } else {
            suffix = "";
        }
        // A null or negative level skips both the truncation and the badge; name and suffix go to
        // the helper in the last return.
        if (level != null && level.intValue() >= 0) {
            // length counts UTF-16 units, but the cut is made after ten characters as grapheme
            // boundaries define them. A 12-letter name becomes its first ten plus an ellipsis; an
            // 11-unit name that ends with a surrogate pair has exactly ten characters, so end
            // equals its length and it stays whole.
            if (name.length() > 10) {
                BreakIterator characterInstance = BreakIterator.getCharacterInstance();
                characterInstance.setText(name);
                int end = characterInstance.next(10);
                if (end != -1 && end != name.length()) {
                    name = name.substring(0, end).concat("…");
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            builder.append(" ");
            int levelValue = level;
            String levelText = androidx.activity.result.d_2.h(levelValue, "LV");
            SpannableStringBuilder levelBuilder = new SpannableStringBuilder(levelText);
            // Levels 20 and above, 10 to 19 and 5 to 9 each use a fixed colour; 0 to 4 read
            // levelColors, so level 7 takes the third branch.
            int color = levelValue >= 20 ? -8363479
                    : levelValue >= 10 ? -7640269
                    : levelValue >= 5 ? -5415839 : levelColors[levelValue < 0 ? 0 : levelValue];
            // The badge span covers only the level text, so the name and suffix are unstyled.
            levelBuilder.setSpan(new CountBadgeSpan(color), 0, levelBuilder.length(), 33);
            builder.append(levelBuilder);
            builder.append(suffix);
            return builder;
        }
        return androidx.activity.result.d_2.m(name, suffix);
    }

    /**
     * Rebuilds the multi-image reference strip inside viewGroup. The single image view is always
     * hidden and unbound first, and the strip is added again only when urls is not empty.
     */
    public static void showReferenceStrip(Context context, ViewGroup viewGroup, ImageView singleImageView, List urls,
            int imageCount, int topMargin, Function1 onImageClick) {
        // Unbinding and hiding run before the early return, so a call with an empty list clears
        // any earlier image state.
        ViewAttachHelper.unbind(singleImageView);
        int childCount = viewGroup.getChildCount();
        int childIndex = 0;
        View existingStrip;
        while (true) {
            if (childIndex >= childCount) {
                existingStrip = null;
                break;
            }
            existingStrip = viewGroup.getChildAt(childIndex);
            if (Objects.equals(existingStrip.getTag(), "lanvivik_ref_multi_strip")) {
                break;
            }
            childIndex++;
        }
        // Only the first child tagged with the strip marker is removed; the marker must match the
        // tag set on the new strip below, or repeated calls would stack strips.
        if (existingStrip != null) {
            viewGroup.removeView(existingStrip);
        }
        // Hidden even when a strip follows, since the strip takes its place.
        singleImageView.setVisibility(8);
        if (urls.isEmpty()) {
            return;
        }
        int spacing = (int) ShareUtils.designToPx(context, 6.0f);
        int thumbSize = (int) ShareUtils.designToPx(context, 100.0f);
        float countTextSize = ShareUtils.designToPx(context, 18.0f);
        int countHeight = (int) ShareUtils.designToPx(context, 24.0f);
        int countPadding = (int) ShareUtils.designToPx(context, 3.0f);
        // At most three thumbnails are shown whatever the list size, so shown is 1 to 3 here.
        int shown = Math.min(3, urls.size());
        if (shown <= 0) {
            return;
        }
        LinearLayout strip = new LinearLayout(context);
        strip.setTag("lanvivik_ref_multi_strip");
        strip.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = topMargin;
        strip.setLayoutParams(layoutParams);
        strip.setVisibility(0);
        // Spacer views sit between thumbnails only, so three images use two spacers.
        for (int index = 0; index < shown; index++) {
            if (index > 0) {
                strip.addView(new View(context), new LinearLayout.LayoutParams(spacing, 1));
            }
            String url = (String) (index < urls.size() ? urls.get(index) : CollectionsKt.last(urls));
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(imageView);
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(url)
                    .placeholder(2131165462)).override(thumbSize, thumbSize)).into(imageView);
            ViewAttachHelper.bindText(imageView, url);
            // The count badge appears on the last shown thumbnail only when imageCount is 4 or
            // more. With five urls and imageCount 5, three thumbs show and the third carries "5";
            // with imageCount 3, no badge shows.
            if (index == shown - 1 && imageCount >= 4) {
                TextView countView = new TextView(context);
                countView.setText(String.valueOf(imageCount));
                countView.setTextColor(-1);
                countView.setTextSize(0, countTextSize);
                countView.setGravity(17);
                GradientDrawable background = HashUtils.createPaddedBackground(countView, countPadding, 0,
                        countPadding, 0);
                background.setColor(Color.argb(140, 0, 0, 0));
                countView.setBackground(background);
                FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(-2, countHeight);
                countParams.gravity = 8388693;
                countView.setLayoutParams(countParams);
                countView.setMinWidth(countHeight);
                frameLayout.addView(countView);
            }
            // The click listener receives the thumbnail index from 0 to 2, so callers can open the
            // matching image.
            frameLayout.setOnClickListener(new ClickActionListener(onImageClick, index, 7));
            strip.addView(frameLayout);
        }
        // The strip goes into the single image's slot, which moves that view one position later;
        // if the single view is not a child, the strip goes first.
        int singleIndex = viewGroup.indexOfChild(singleImageView);
        viewGroup.addView(strip, singleIndex < 0 ? 0 : singleIndex);
    }

    /**
     * Requests a feed browse page, using the transport chosen by the feed type, and passes the
     * response to callback through LambdaDispatcher.
     */
    public static void loadFeedBrowse(FeedType feedType, int anchorTopicId, Context context, Map extraParameters,
            Function2 callback) {
        // feed_type and anchor_topic_id go in first, and extraParameters may override them,
        // because a later putAll replaces existing keys.
        LinkedHashMap map = MapsKt.linkedMapOf(TuplesKt.to("feed_type", feedType.label),
                TuplesKt.to("anchor_topic_id", Integer.valueOf(anchorTopicId)));
        map.putAll(extraParameters);
        map.putAll(MapsKt.emptyMap());
        LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(feedType, anchorTopicId, map, callback);
        // Ordinal 0 uses the default request path with context, ordinal 1 posts JSON, and any
        // other ordinal throws NoWhenBranchMatchedException.
        int ordinal = feedType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            ApiClient.postJson("https://feed.example/lanvivik/feedbrowse", map, lambdaDispatcher);
        } else {
            ApiClient.requestDefaults("https://feed.example/lanvivik/feedbrowse", map, null, context, null,
                    lambdaDispatcher, 20);
        }
    }

    /**
     * Returns the normalized image URLs to show for a message, or an empty list.
     */
    public static List extractImageUrls(LanvivikItem message) {
        List images;
        // Multi-image messages use getValidImages; any other type uses its raw image list, with
        // null treated as empty.
        if (Objects.equals(message.itemType, "multi_image")) {
            images = message.getValidImages();
        } else {
            images = message.images;
            if (images == null) {
                images = CollectionsKt.emptyList();
            }
        }
        if (!images.isEmpty()) {
            ArrayList<String> urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
            // Each element must be a LanvivikImageItem, or the cast throws.
            for (Object image : images) {
                urls.add(ImageUrlUtils.normalizeUrl(((LanvivikImageItem) image).url));
            }
            return urls;
        }
        // With no list images, the single url is used when it is non-empty and
        // ImageUrlUtils.isUnderReview rejects it; otherwise the result is empty.
        String url = message.url;
        if (url != null) {
            if (url.length() > 0) {
                if (ImageUrlUtils.isUnderReview(url)) {
                    url = null;
                }
            } else {
                url = null;
            }
            if (url != null) {
                return CollectionsKt.listOf(ImageUrlUtils.normalizeUrl(url));
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Shows the back icon unscaled and centred, with no button background or padding.
     */
    public static void styleBackButton(ImageButton imageButton) {
        imageButton.setImageResource(2131165404);
        imageButton.setBackground(null);
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        imageButton.setPadding(0, 0, 0, 0);
    }

    /**
     * Fixed title style: medium sans-serif, centred, at most two lines with an end ellipsis, and
     * no extra font padding or line spacing.
     */
    public static void styleTitle(TextView label) {
        label.setTextColor(Color.rgb(31, 31, 31));
        label.setTextSize(2, 17.0f);
        label.setTypeface(Typeface.create("sans-serif-medium", 0));
        label.setGravity(17);
        label.setIncludeFontPadding(false);
        label.setLineSpacing(0.0f, 1.0f);
        // maxLines and ellipsize are set on every call, while the adjuster below is attached only
        // once per label.
        label.setMaxLines(2);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // The tag marks labels that already have the pre-draw adjuster attached.
        if (!Objects.equals(label.getTag(2131297101), Boolean.TRUE)) {
            label.setTag(2131297101, Boolean.TRUE);
            label.getViewTreeObserver().addOnPreDrawListener(new PreDrawAdjuster(1, label));
        }
    }

    /**
     * Returns an independent copy of a drawable, or null when none can be made.
     */
    public static final Drawable copyDrawable(Resources resources, Drawable drawable) {
        Drawable copy = null;
        if (drawable == null) {
            return null;
        }
        // Non-bitmap drawables are copied through their constant state and mutated, so later
        // changes to the copy do not reach drawables sharing that state. Without a constant state
        // the result is null.
        if (!(drawable instanceof BitmapDrawable)) {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                Drawable newDrawable = constantState.newDrawable(resources);
                if (newDrawable != null) {
                    copy = newDrawable.mutate();
                }
            }
            return copy;
        }
        // A recycled bitmap cannot be read, so null is returned instead of attempting a copy.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap.isRecycled()) {
            return null;
        }
        // The copy is immutable ARGB_8888 and separate from the source, so recycling the source
        // later does not affect it. Running out of memory is caught and logged, and null is
        // returned.
        try {
            Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (bitmapCopy != null) {
                copy = new BitmapDrawable(resources, bitmapCopy);
            }
        } catch (OutOfMemoryError error) {
            Log.w("CoverSnapshot", "Insufficient memory for cover snapshot", error);
        }
        return copy;
    }

    /**
     * Returns 1 for a mostly-left swipe, -1 for a mostly-right one and 0 otherwise.
     */
    public static final int swipeDirection(float dx, float dy) {
        // Horizontal motion must exceed 1.5 times the vertical. dx=-30, dy=10 gives 30 > 15 and
        // returns 1; dx=15, dy=10 gives 15 > 15, which fails, and returns 0.
        if (Math.abs(dx) > Math.abs(dy) * 1.5f) {
            return dx < 0.0f ? 1 : -1;
        }
        return 0;
    }

    /**
     * Updates collects and shares from json only for keys it contains, then applies the reference
     * images from the same json.
     */
    public static LanvivikItem applyCounts(LanvivikItem item, JsonObject json) {
        HashMap map = json.map;
        Integer collects;
        // Unlike toPositiveInteger, zero and negatives are kept: "-2" gives -2, "abc" gives 0, and
        // a null value gives 0. An absent key keeps the item's value.
        if (map.containsKey("collects")) {
            Object value = json.opt("collects");
            int count = 0;
            if (value != null) {
                if (value instanceof Number) {
                    count = ((Number) value).intValue();
                } else if (value instanceof String) {
                    Integer parsed = StringsKt.toIntOrNull((String) value);
                    if (parsed != null) {
                        count = parsed;
                    }
                } else if (value instanceof Boolean && (Boolean) value) {
                    count = 1;
                }
            }
            collects = count;
        } else {
            collects = item.collects;
        }
        Integer shares;
        if (map.containsKey("shares")) {
            Object value = json.opt("shares");
            int count = 0;
            if (value != null) {
                if (value instanceof Number) {
                    count = ((Number) value).intValue();
                } else if (value instanceof String) {
                    Integer parsed = StringsKt.toIntOrNull((String) value);
                    if (parsed != null) {
                        count = parsed;
                    }
                } else if (value instanceof Boolean && (Boolean) value) {
                    count = 1;
                }
            }
            shares = count;
        } else {
            shares = item.shares;
        }
        // Both counts go into one copy before applyReferenceImages makes a second copy carrying
        // the images.
        return applyReferenceImages(LanvivikItem.copy$default(item, null, collects, shares, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, 0, null, null, null, -25, 7), json);
    }

    /**
     * Returns the matching row itself, or for a nested reply a new model built from its preview;
     * null when nothing matches.
     */
    public static LanvivikItem findMessage(String messageId, Iterable<LanvivikItem> roots) {
        for (LanvivikItem root : roots) {
            if (Objects.equals(root.itemId, messageId)) {
                return root;
            }
            ReplyPreview match = null;
            for (ReplyPreview reply : root.replyPreview) {
                if (Objects.equals(reply.id, messageId)) {
                    match = reply;
                    break;
                }
            }
            // Roots are searched in order, and each root's previews are checked before the next
            // root, so the first thread to contain the id wins.
            if (match != null) {
                return match.toModel(root.dialogId, root.itemId);
            }
        }
        return null;
    }

    /**
     * Parses feed configuration from a JSON response.
     */
    public static FeedPlatformSpec parseFeedConfig(JsonObject json) {
        // feed_type is compared without regard to case; only "guest" selects GUEST, and any other
        // value, or a missing key, selects RECOMMEND.
        String feedTypeValue = json.optString("feed_type", "recommend");
        Locale locale = Locale.ROOT;
        String lowerFeedType = feedTypeValue.toLowerCase(locale);
        // Locale.ROOT keeps the lowercasing independent of the device language.
        FeedType feedType = lowerFeedType.equals("guest") ? FeedType.GUEST : FeedType.RECOMMEND;
        int pageSize = json.optInt(0, "feed_page_size");
        if (pageSize < 0) {
            pageSize = 0;
        }
        // Expanded mode is on when feed_expand is non-blank after trimming.
        String feedExpandValue = json.optString("feed_expand", "");
        boolean expanded = StringsKt.trim((CharSequence) feedExpandValue).toString().length() > 0;
        // feed_page_size feeds the browse fallback in browse mode and the expand fallback in
        // expanded mode. In browse mode with feed_page_size 20 and no browse key, browse is 20;
        // the expand size defaults to 15.
        int browsePageSize = intOption(json, "feed_browse_page_size", expanded ? 0 : pageSize, 10);
        if (browsePageSize < 1) {
            browsePageSize = 1;
        }
        // In expanded mode with feed_page_size 0 and no size keys, browse falls to 10 and expand
        // to 15; both sizes are then kept at 1 or more.
        int expandPageSize = intOption(json, "feed_expand_page_size", expanded ? pageSize : 0, 15);
        if (expandPageSize < 1) {
            expandPageSize = 1;
        }
        int prefetchThreshold = intOption(json, "feed_prefetch_threshold", 0, 5);
        if (prefetchThreshold < 0) {
            prefetchThreshold = 0;
        }
        String modeValue = json.optString("feed_mode", "");
        String lowerMode;
        if (modeValue != null) {
            lowerMode = StringsKt.trim((CharSequence) modeValue).toString().toLowerCase(locale);
        } else {
            lowerMode = null;
        }
        if (lowerMode == null) {
            lowerMode = "";
        }
        // feed_mode is trimmed and lowercased and then matched against each FeedMode value; no
        // match, or a missing key, gives EXPANDABLE.
        FeedMode mode = null;
        Iterator modes = FeedMode.ENTRIES.iterator();
        while (modes.hasNext()) {
            FeedMode candidate = (FeedMode) modes.next();
            if (candidate.value.equals(lowerMode)) {
                mode = candidate;
                break;
            }
        }
        FeedMode feedMode = mode == null ? FeedMode.EXPANDABLE : mode;
        String algorithm = json.optString("feed_algo", "");
        // The effective page size is the expand size in expanded mode and the browse size
        // otherwise.
        int effectivePageSize = expanded ? expandPageSize : browsePageSize;
        String order = json.optString("feed_order", "desc");
        int anchorTopicId = json.optInt(0, "anchor_topic_id");
        int anchorIndex = json.optInt(0, "anchor_index");
        List previousItems = parseTopicList(json.optJsonArray("items_prev"));
        List items = parseTopicList(json.optJsonArray("items"));
        // Only the value 1 sets these flags.
        boolean hasMorePrevious = json.optInt(0, "has_more_prev") == 1;
        boolean hasMore = json.optInt(0, "has_more") == 1;
        String feedExpand = HashUtils.optStringOrDefault(json, "feed_expand", "", "optString(...)");
        // An empty feed_expand becomes a null token.
        String expandToken = feedExpand.length() > 0 ? feedExpand : null;
        String anchorTitle = HashUtils.optStringOrDefault(json, "anchor_title", "", "optString(...)");
        String anchorShortTitle = HashUtils.optStringOrDefault(json, "anchor_short_title", "", "optString(...)");
        JsonObject anchorItem = json.optJsonObject("anchor_item");
        // anchorInfo is null when anchor_item is missing or parseTopicInfo finds no positive id.
        LinkedHashMap anchorInfo = anchorItem != null ? parseTopicInfo(anchorItem) : null;
        int pinCuid = json.optInt(0, "pin_cuid");
        // pin_index defaults to -1 rather than 0 when absent.
        int pinIndex = json.optInt(-1, "pin_index");
        boolean pinApplied = json.optInt(0, "pin_applied") == 1;
        String pinSkipReason = HashUtils.optStringOrDefault(json, "pin_skip_reason", "", "optString(...)");
        return new FeedPlatformSpec(feedType, feedMode, algorithm, effectivePageSize, browsePageSize, expandPageSize,
                prefetchThreshold, order, anchorTopicId, anchorIndex, previousItems, items, hasMorePrevious, hasMore,
                expandToken, anchorTitle, anchorShortTitle, anchorInfo, pinCuid, pinIndex, pinApplied, pinSkipReason);
    }

    /**
     * Parses a reply item.
     */
    public static ReplyPreview parseMessage(JsonObject json) {
        // Every field gets a default, so partial JSON still yields a preview; optional fields
        // become null when blank or not positive.
        List images = ImageUrlUtils.parseImageList(json, "images");
        List referenceImages = ImageUrlUtils.parseImageList(json, "reference_images");
        String url = androidx.activity.result.d_2.j(json, "url", "");
        String referenceUrl = androidx.activity.result.d_2.j(json, "reference_url", "");
        String typeValue = json.optString("type1", "text");
        String type = StringsKt.isBlank(typeValue) ? "text" : typeValue;
        // id falls back to contentid and then to the empty string.
        String id = json.optString("id", json.optString("contentid", ""));
        String name = json.optString("name", "");
        Integer userLevel = com.bumptech.glide.c_2.T(json);
        String avatar = json.optString("avatar", "");
        String text = Navigator.toStringOrDefault(json.opt("text"), "");
        String replyToName = json.optString("reference_name", "");
        // A blank or literal "null" reference name, in any case, means no reply target.
        if (StringsKt.isBlank(replyToName) || replyToName.equalsIgnoreCase("null")) {
            replyToName = null;
        }
        String fakeId = Navigator.toStringOrDefault(json.opt("fakeid"), "");
        double time = json.optDouble("time", 0.0d);
        int likes = Navigator.toInt(0, json.opt("likes"));
        int collects = Navigator.toInt(0, json.opt("collects"));
        boolean viewerLiked = Navigator.toInt(0, json.opt("viewer_liked")) == 1;
        boolean viewerCollected = Navigator.toInt(0, json.opt("viewer_collected")) == 1;
        int shares = Navigator.toInt(0, json.opt("shares"));
        // The literal string "null" is treated the same as an empty URL.
        if (url.length() <= 0 || url.equals("null")) {
            url = null;
        }
        String imageUrl;
        // The preview image is the normalized url, or the first parsed image's url when url is
        // unusable or normalizes to null.
        if (url == null || (imageUrl = ImageUrlUtils.normalizeUrl(url)) == null) {
            LanvivikImageItem firstImage = (LanvivikImageItem) CollectionsKt.firstOrNull(images);
            if (firstImage != null) {
                imageUrl = firstImage.url;
            } else {
                imageUrl = null;
            }
        }
        int width = Navigator.toInt(0, json.opt("width"));
        Integer imageWidth = width > 0 ? Integer.valueOf(width) : null;
        int height = Navigator.toInt(0, json.opt("height"));
        Integer imageHeight = height > 0 ? Integer.valueOf(height) : null;
        List imageList = !images.isEmpty() ? images : null;
        Integer imageCount = ImageUrlUtils.countImages(json, images);
        String referenceIdValue = json.optString("reference_id", "");
        String referenceId = !StringsKt.isBlank(referenceIdValue) ? referenceIdValue : null;
        String referenceNameValue = json.optString("reference_name", "");
        String referenceName = !StringsKt.isBlank(referenceNameValue) && !referenceNameValue.equalsIgnoreCase("null")
                ? referenceNameValue : null;
        String referenceTextValue = Navigator.toStringOrDefault(json.opt("reference_text"), "");
        String referenceText = !StringsKt.isBlank(referenceTextValue) ? referenceTextValue : null;
        if (referenceUrl.length() <= 0 || referenceUrl.equals("null")) {
            referenceUrl = null;
        }
        String referenceImageUrl = referenceUrl != null ? ImageUrlUtils.normalizeUrl(referenceUrl) : null;
        String contentTypeValue = json.optString("reference_content_type", "");
        String referenceContentType = !StringsKt.isBlank(contentTypeValue) ? contentTypeValue : null;
        int referenceWidth = Navigator.toInt(0, json.opt("reference_image_width"));
        Integer referenceImageWidth = referenceWidth > 0 ? Integer.valueOf(referenceWidth) : null;
        int referenceHeight = Navigator.toInt(0, json.opt("reference_image_height"));
        Integer referenceImageHeight = referenceHeight > 0 ? Integer.valueOf(referenceHeight) : null;
        List referenceImageList = !referenceImages.isEmpty() ? referenceImages : null;
        int referenceCount = Navigator.toInt(0, json.opt("reference_image_count"));
        Integer referenceImageCount = referenceCount > 0 ? Integer.valueOf(referenceCount) : null;
        String rootIdValue = json.optString("root_id", "");
        String rootId = !StringsKt.isBlank(rootIdValue) ? rootIdValue : null;
        String parentIdValue = json.optString("parent_id", "");
        String parentId = !StringsKt.isBlank(parentIdValue) ? parentIdValue : null;
        // review is null when the key is missing or holds JSON null, and otherwise an int, with 0
        // when it cannot be read.
        Integer review = json.map.containsKey("review") && !json.isNull("review")
                ? Integer.valueOf(Navigator.toInt(0, json.opt("review"))) : null;
        return new ReplyPreview(id, name, avatar, text, replyToName, fakeId, time, likes, collects, viewerLiked,
                viewerCollected, shares, type, imageUrl, imageWidth, imageHeight, imageList, imageCount, referenceId,
                referenceName, referenceText, referenceImageUrl, referenceContentType, referenceImageWidth,
                referenceImageHeight, referenceImageList, referenceImageCount, rootId, parentId, review, userLevel);
    }

    /**
     * Converts a row model into a preview. Null text becomes "" and null counts become 0, while
     * the reply-to name and viewer flags come from the caller, not from item.
     */
    public static ReplyPreview toMessageItem(LanvivikItem item, String replyToName, boolean viewerLiked,
            boolean viewerCollected) {
        String text = item.text;
        String safeText = text == null ? "" : text;
        Integer likes = item.likes;
        int likeCount = likes != null ? likes.intValue() : 0;
        Integer collects = item.collects;
        int collectCount = collects != null ? collects.intValue() : 0;
        Integer shares = item.shares;
        int shareCount = shares != null ? shares.intValue() : 0;
        return new ReplyPreview(item.itemId, item.userName, item.avatarUrl, safeText, replyToName, item.fakeId,
                item.time, likeCount, collectCount, viewerLiked, viewerCollected, shareCount, item.itemType, item.url,
                item.imageWidth, item.imageHeight, item.images, item.imageCount, item.referenceId, item.referenceName,
                item.referenceText, item.referenceUrl, item.referenceContentType, item.referenceImageWidth,
                item.referenceImageHeight, item.referenceImages, item.referenceImageCount, item.rootId, item.parentId,
                item.review, item.userLevel);
    }

    /**
     * Turns roots with nested previews into a flat, de-duplicated list and, when any item
     * references another, rebuilds threads from the reference chains.
     */
    public static List groupReplies(ArrayList<LanvivikItem> items, LinkedHashMap<String, Integer> likeResult) {
        // Each root is emitted with its previews emptied, followed by its previews converted to
        // rows under it.
        List<LanvivikItem> builder = CollectionsKt.createListBuilder();
        for (LanvivikItem item : items) {
            builder.add(LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, 0, CollectionsKt.emptyList(), null, null, 1073741823,
                    7));
            for (ReplyPreview reply : item.replyPreview) {
                builder.add(reply.toModel(item.dialogId, item.itemId));
            }
        }
        List<LanvivikItem> flattened = CollectionsKt.build(builder);
        // The first occurrence of an id wins and later copies are dropped.
        HashSet<String> seenIds = new HashSet<>();
        ArrayList<LanvivikItem> unique = new ArrayList<>();
        for (LanvivikItem item : flattened) {
            if (seenIds.add(item.itemId)) {
                unique.add(item);
            }
        }
        // Regrouping starts at the first item with a non-blank referenceId; the whole grouping is
        // returned from inside this loop.
        if (!unique.isEmpty()) {
            for (LanvivikItem candidate : unique) {
                String candidateReference = candidate.referenceId;
                if (candidateReference != null && !StringsKt.isBlank(candidateReference)) {
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(unique, 10));
                    // The capacity is at least 16, and byId maps each id to its one kept item.
                    LinkedHashMap<String, LanvivikItem> byId = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (LanvivikItem item : unique) {
                        byId.put(item.itemId, item);
                    }
                    LinkedHashMap<String, String> rootOf = new LinkedHashMap<>();
                    ArrayList<LanvivikItem> roots = new ArrayList<>();
                    LinkedHashMap<String, List<LanvivikItem>> childrenByRoot = new LinkedHashMap<>();
                    // rootOf caches only the start item, so each chain is walked afresh for each
                    // item.
                    for (LanvivikItem item : unique) {
                        String rootId = rootOf.get(item.itemId);
                        String itemId = item.itemId;
                        if (rootId == null) {
                            // Follow the reference chain until it leaves the list or loops.
                            Set<String> visited = new LinkedHashSet<>();
                            LanvivikItem current = item;
                            while (true) {
                                // The walk ends at the last item still in the list, or where an id
                                // repeats. For A, B referencing A and C referencing B, C resolves
                                // to A; for X and Y referencing each other, X resolves to X and Y
                                // to Y, so both become roots.
                                rootId = current.itemId;
                                if (visited.add(rootId)) {
                                    String referenceId = current.referenceId;
                                    String trimmed;
                                    if (referenceId != null) {
                                        trimmed = StringsKt.trim((CharSequence) referenceId).toString();
                                    } else {
                                        trimmed = null;
                                    }
                                    if (trimmed == null) {
                                        trimmed = "";
                                    }
                                    current = byId.get(trimmed);
                                    if (current != null) {
                                        continue;
                                    }
                                }
                                // The item is recorded under the thread top reached when the walk
                                // stopped.
                                rootOf.put(itemId, rootId);
                                break;
                            }
                        }
                        // An item whose chain ends at itself is a root; all others are gathered
                        // under their top item, in list order.
                        if (Objects.equals(rootId, itemId)) {
                            roots.add(item);
                            continue;
                        }
                        List<LanvivikItem> children = childrenByRoot.get(rootId);
                        if (children == null) {
                            children = new ArrayList<>();
                            childrenByRoot.put(rootId, children);
                        }
                        children.add(item);
                    }
                    ArrayList<LanvivikItem> grouped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roots, 10));
                    for (LanvivikItem root : roots) {
                        List<LanvivikItem> children = childrenByRoot.get(root.itemId);
                        if (children == null) {
                            children = CollectionsKt.emptyList();
                        }
                        // Children are put in order by the comparator before being turned into
                        // previews.
                        List<LanvivikItem> sorted = CollectionsKt.sortedWith(children,
                                new ValueComparator(4));
                        int size = sorted.size();
                        ArrayList<ReplyPreview> previews = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(sorted, 10));
                        for (LanvivikItem child : sorted) {
                            String referenceId = child.referenceId;
                            String trimmedReference;
                            if (referenceId != null) {
                                trimmedReference = StringsKt.trim((CharSequence) referenceId).toString();
                            } else {
                                trimmedReference = null;
                            }
                            if (trimmedReference == null) {
                                trimmedReference = "";
                            }
                            // A child's parent is the item it directly references, not the thread
                            // root, so C in the chain A, B, C has parent B.
                            LanvivikItem parent = byId.get(trimmedReference);
                            String parentId;
                            if (referenceId == null
                                    || (parentId = StringsKt.trim((CharSequence) referenceId).toString()).length() <= 0) {
                                parentId = null;
                            }
                            LanvivikItem adjusted = LanvivikItem.copy$default(child, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, root.itemId, parentId, 0,
                                    null, null, null, -805306369, 7);
                            String replyToName;
                            // The reply-to name is the referenced item's userName, falling back to
                            // the child's own referenceName when that item is not in the list or
                            // has no name.
                            if (parent == null || (replyToName = parent.userName) == null) {
                                replyToName = child.referenceName;
                            }
                            // A child counts as liked only when likeResult holds exactly 1 for it;
                            // the collected flag is always false here.
                            Integer liked = likeResult.get(child.itemId);
                            boolean viewerLiked = liked != null && liked.intValue() == 1;
                            previews.add(toMessageItem(adjusted, replyToName, viewerLiked, false));
                        }
                        // Each root copy carries the number of its children as replyCount and the
                        // previews built above.
                        grouped.add(LanvivikItem.copy$default(root, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, root.itemId, null, size, previews, null, null,
                                268435455, 7));
                    }
                    return grouped;
                }
            }
        }
        // With no references at all, the original input list is returned, not the flattened one,
        // so previews stay nested and duplicates are kept.
        return items;
    }

    /**
     * Keeps lastSkipReason in step with load-more log lines for the topic named in both prefixes;
     * other messages change nothing.
     */
    public static void trackLoadMore(String message) {
        if (StringsKt.startsWith(message, "loadMore skip cuid=804 ", false)) {
            // "loadMore skip cuid=804 reason=busy page=2" gives "busy". Without "reason=", the
            // whole message becomes the reason, since both substring calls then return their
            // fallback.
            String afterReason = StringsKt.substringAfter(message, "reason=", message);
            String reason = StringsKt.substringBefore(afterReason, " ", afterReason);
            if (!reason.equals(lastSkipReason)) {
                lastSkipReason = reason;
            }
        } else if (StringsKt.startsWith(message, "loadMore start cuid=804 ", false)) {
            lastSkipReason = "";
        }
    }

    /**
     * Builds one page of topic messages: entries are filtered and typed, paging flags are derived
     * from counts and the anchor, and the messages are grouped into threads.
     */
    public static MappedPage parseTopicMessages(JsonObject json, String anchorMessageId, int topicCuid) {
        JsonArray messageArray = json.optJsonArray("topic_messages");
        LinkedHashMap<String, Integer> likeResult = new LinkedHashMap<>();
        ArrayList<LanvivikItem> messages = new ArrayList<>();
        if (messageArray != null) {
            int size = messageArray.values.size();
            for (int index = 0; index < size; index++) {
                JsonObject entry = messageArray.getJsonObject(index);
                // Non-object entries are skipped, as are entries with neither id nor contentid.
                if (entry == null) {
                    continue;
                }
                String id = androidx.activity.result.d_2.j(entry, "id", "");
                if (id.length() == 0) {
                    id = androidx.activity.result.d_2.j(entry, "contentid", "");
                }
                LanvivikItem message = null;
                if (id.length() != 0) {
                    // A missing type1 falls back to "image" when has_image is 1 and to "text"
                    // otherwise.
                    String type = androidx.activity.result.d_2.j(entry, "type1", "");
                    if (type.length() == 0) {
                        if (entry.optInt(0, "has_image") == 1) {
                            type = "image";
                        } else {
                            type = "text";
                        }
                    }
                    // Only text, image and multi_image entries are kept; any other type yields no
                    // message.
                    if (CollectionsKt.listOf("text", "image", "multi_image").contains(type)) {
                        // The name falls back to speaker and then to "?", so rows never show an
                        // empty name.
                        String name = androidx.activity.result.d_2.j(entry, "name", "");
                        if (name.length() == 0) {
                            name = androidx.activity.result.d_2.j(entry, "speaker", "");
                        }
                        if (name.length() == 0) {
                            name = "?";
                        }
                        String avatar = androidx.activity.result.d_2.j(entry, "avatar", "");
                        if (avatar.length() == 0) {
                            avatar = androidx.activity.result.d_2.j(entry, "avatar_url", "");
                        }
                        // A positive like count adds the id to likeResult with 0 and is stored on
                        // the row; zero likes leave the row's count null.
                        int likes = Navigator.toInt(0, entry.opt("likes"));
                        if (likes > 0) {
                            likeResult.put(id, 0);
                        }
                        String referenceId = androidx.activity.result.d_2.j(entry, "reference_id", "");
                        // reference_text wins, then reference_preview; cleanText afterwards drops
                        // the image placeholder, so a quote of just an image has no text.
                        String referenceTextValue = nullIfBlank(
                                Navigator.toStringOrDefault(entry.opt("reference_text"), ""));
                        if (referenceTextValue == null) {
                            referenceTextValue = nullIfBlank(
                                    Navigator.toStringOrDefault(entry.opt("reference_preview"), ""));
                        }
                        String referenceText = cleanText(referenceTextValue);
                        String referenceName = androidx.activity.result.d_2.j(entry, "reference_name", "");
                        String referenceType = androidx.activity.result.d_2.j(entry, "reference_type", "");
                        // Without an explicit reference_type, an entry with a reference id or text
                        // is typed "quote", and one with neither has no type.
                        if (referenceType.length() == 0) {
                            if (referenceId.length() == 0 && referenceText == null) {
                                referenceType = null;
                            } else {
                                referenceType = "quote";
                            }
                        }
                        String contentType = nullIfBlank(
                                Navigator.toStringOrDefault(entry.opt("reference_content_type"), ""));
                        // reference_image_url is used as given, while reference_url is normalized
                        // before use.
                        String referenceImageUrl = nullIfBlank(
                                Navigator.toStringOrDefault(entry.opt("reference_image_url"), ""));
                        if (referenceImageUrl == null) {
                            String rawReferenceUrl = nullIfBlank(
                                    Navigator.toStringOrDefault(entry.opt("reference_url"), ""));
                            if (rawReferenceUrl != null) {
                                referenceImageUrl = ImageUrlUtils.normalizeUrl(rawReferenceUrl);
                            } else {
                                referenceImageUrl = null;
                            }
                        }
                        Integer referenceImageWidth = toPositiveInteger(entry.opt("reference_image_width"));
                        Integer referenceImageHeight = toPositiveInteger(entry.opt("reference_image_height"));
                        String text = nullIfBlank(Navigator.toStringOrDefault(entry.opt("text"), ""));
                        double time = entry.optDouble("time", 0.0);
                        int review;
                        // review defaults to 1 when the key is absent.
                        if (entry.map.containsKey("review")) {
                            review = Navigator.toInt(0, entry.opt("review"));
                        } else {
                            review = 1;
                        }
                        Integer likeCount = likes > 0 ? Integer.valueOf(likes) : null;
                        String referenceIdOrNull = referenceId.length() == 0 ? null : referenceId;
                        String referenceNameOrNull = referenceName.length() == 0 ? null : referenceName;
                        // The content type defaults to "text" only when reference text exists.
                        String resolvedContentType = contentType == null ? referenceText != null ? "text" : null
                                : contentType;
                        // Text rows need non-blank text and are otherwise dropped.
                        if (type.equals("text")) {
                            if (text != null) {
                                Integer nameLevel = parsePositiveInt(name);
                                Integer userLevel = com.bumptech.glide.c_2.T(entry);
                                LanvivikItem parsed = new LanvivikItem(id, topicCuid, likeCount, null, null, "",
                                        nameLevel, name, avatar, time, "text", text, null, null, null, null, null,
                                        referenceType, referenceIdOrNull, referenceNameOrNull, null, referenceText,
                                        referenceImageUrl, resolvedContentType, referenceImageWidth,
                                        referenceImageHeight, null, null, null, null, Integer.valueOf(review),
                                        userLevel, -65933288, 1);
                                message = applyReferenceImages(parsed, entry);
                            }
                        } else if (type.equals("multi_image")) {
                            // The multi-image URL is url as given, else image_url normalized, else
                            // the first parsed image; a row needs that URL or text.
                            List images = ImageUrlUtils.parseImageList(entry, "images");
                            String imageUrl = nullIfBlank(Navigator.toStringOrDefault(entry.opt("url"), ""));
                            if (imageUrl == null) {
                                String rawImageUrl = nullIfBlank(
                                        Navigator.toStringOrDefault(entry.opt("image_url"), ""));
                                if (rawImageUrl != null) {
                                    imageUrl = ImageUrlUtils.normalizeUrl(rawImageUrl);
                                } else {
                                    imageUrl = null;
                                }
                                if (imageUrl == null) {
                                    LanvivikImageItem firstImage = (LanvivikImageItem) CollectionsKt
                                            .firstOrNull(images);
                                    if (firstImage != null) {
                                        imageUrl = firstImage.url;
                                    } else {
                                        imageUrl = null;
                                    }
                                }
                            }
                            if (imageUrl != null || text != null) {
                                Integer nameLevel = parsePositiveInt(name);
                                Integer userLevel = com.bumptech.glide.c_2.T(entry);
                                Integer widthValue = toPositiveInteger(entry.opt("width"));
                                // Missing or non-positive sizes default to 800 by 800.
                                int width = widthValue != null ? widthValue.intValue() : 800;
                                Integer heightValue = toPositiveInteger(entry.opt("height"));
                                int height = heightValue != null ? heightValue.intValue() : 800;
                                List imageList = !images.isEmpty() ? images : null;
                                Integer imageCount = ImageUrlUtils.countImages(entry, images);
                                LanvivikItem parsed = new LanvivikItem(id, topicCuid, likeCount, null, null, "",
                                        nameLevel, name, avatar, time, "multi_image", text, imageUrl,
                                        Integer.valueOf(width), Integer.valueOf(height), imageList, imageCount,
                                        referenceType, referenceIdOrNull, referenceNameOrNull, null, referenceText,
                                        referenceImageUrl, resolvedContentType, referenceImageWidth,
                                        referenceImageHeight, null, null, null, null, Integer.valueOf(review),
                                        userLevel, -66060264, 1);
                                message = applyReferenceImages(parsed, entry);
                            }
                        } else {
                            // Image rows need url or image_url, and the chosen value is
                            // normalized; without either the entry is dropped.
                            String rawUrl = nullIfBlank(Navigator.toStringOrDefault(entry.opt("url"), ""));
                            if (rawUrl == null) {
                                rawUrl = nullIfBlank(Navigator.toStringOrDefault(entry.opt("image_url"), ""));
                            }
                            if (rawUrl != null) {
                                Integer nameLevel = parsePositiveInt(name);
                                Integer userLevel = com.bumptech.glide.c_2.T(entry);
                                String imageUrl = ImageUrlUtils.normalizeUrl(rawUrl);
                                Integer widthValue = toPositiveInteger(entry.opt("width"));
                                int width = widthValue != null ? widthValue.intValue() : 800;
                                Integer heightValue = toPositiveInteger(entry.opt("height"));
                                int height = heightValue != null ? heightValue.intValue() : 800;
                                LanvivikItem parsed = new LanvivikItem(id, topicCuid, likeCount, null, null, "",
                                        nameLevel, name, avatar, time, "image", text, imageUrl,
                                        Integer.valueOf(width), Integer.valueOf(height), null, null, referenceType,
                                        referenceIdOrNull, referenceNameOrNull, null, referenceText,
                                        referenceImageUrl, resolvedContentType, referenceImageWidth,
                                        referenceImageHeight, null, null, null, null, Integer.valueOf(review),
                                        userLevel, -65961960, 1);
                                message = applyReferenceImages(parsed, entry);
                            }
                        }
                    }
                }
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        // The paging flags start from the explicit previous and next fields.
        boolean hasMorePrevious = json.optInt(0, "topic_has_more_prev") == 1;
        boolean hasMoreNext = json.optInt(0, "topic_has_more_next") == 1;
        // A bare topic_has_more with no direction is read as more after this page.
        if (json.optInt(0, "topic_has_more") == 1 && !hasMorePrevious && !hasMoreNext) {
            hasMoreNext = true;
        }
        json.optInt(messages.size(), "topic_msg_count");
        // A full page of at least 15 with a public total above it also means more. For 15 messages
        // and a total of 40, hasMoreNext becomes true.
        if (!hasMoreNext && messages.size() >= 15
                && json.optInt(messages.size(), "topic_total_public") > messages.size()) {
            hasMoreNext = true;
        }
        // The response's anchor_message_id overrides the caller's anchor, which is trimmed before
        // use.
        String anchorValue = HashUtils.optStringOrDefault(json, "anchor_message_id", "", "optString(...)");
        String anchorId = anchorValue.length() == 0 ? StringsKt.trim((CharSequence) anchorMessageId).toString()
                : anchorValue;
        // An anchor past index 0 implies earlier messages. An anchor before the last row, or on a
        // full page with a larger total, implies later ones. For 20 messages with the anchor at
        // index 5, both flags become true.
        if (anchorId.length() > 0) {
            int anchorIndex = 0;
            Iterator<LanvivikItem> iterator = messages.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    anchorIndex = -1;
                    break;
                }
                if (Objects.equals(iterator.next().itemId, anchorId)) {
                    break;
                }
                anchorIndex++;
            }
            if (anchorIndex > 0) {
                hasMorePrevious = true;
            }
            if (anchorIndex >= 0 && anchorIndex < messages.size() - 1
                    || anchorIndex >= 0 && messages.size() >= 15
                    && json.optInt(messages.size(), "topic_total_public") > messages.size()) {
                hasMoreNext = true;
            }
        }
        String titleValue = HashUtils.optStringOrDefault(json, "topic_title", "", "optString(...)");
        String title = titleValue.length() == 0 ? "" : titleValue;
        String titleColorValue = HashUtils.optStringOrDefault(json, "topic_title_color", "", "optString(...)");
        // A missing title colour defaults to white.
        String titleColor = titleColorValue.length() == 0 ? "#FFFFFF" : titleColorValue;
        String coverValue = json.optString("topic_cover_bg_url", "");
        // Placeholder and default covers clear to "", and only a real URL is normalized.
        String cover = sanitizeCoverUrl(coverValue);
        String coverUrl = cover.length() == 0 ? "" : ImageUrlUtils.normalizeUrl(cover);
        // Messages are threaded by reference chains, and likeResult is passed so that liked flags
        // reach the previews.
        List grouped = groupReplies(messages, likeResult);
        // The second argument is 1 when topic_cuid matches the requested cuid or is absent, since
        // the requested cuid is the default; a different cuid gives 0.
        TopicData thread = new TopicData(topicCuid, topicCuid == json.optInt(topicCuid, "topic_cuid") ? 1 : 0,
                title, titleColor, coverUrl, new ArrayList(grouped), likeResult,
                new LinkedHashMap(), "");
        // The last flag is true whenever an anchor id was given, even when no message matched it.
        return new MappedPage(thread, hasMorePrevious, hasMoreNext, anchorId.length() > 0);
    }

    /**
     * Requires non-null input. Returns the trimmed text, or null when nothing is left.
     */
    public static String nullIfBlank(String value) {
        String trimmed = StringsKt.trim((CharSequence) value).toString();
        return trimmed.length() <= 0 ? null : trimmed;
    }

    /**
     * Returns "" for covers to be treated as absent, and otherwise the trimmed URL in its original
     * case.
     */
    public static String sanitizeCoverUrl(String url) {
        String trimmed = StringsKt.trim((CharSequence) url).toString();
        if (trimmed.length() == 0) {
            return "";
        }
        Locale locale = Locale.ROOT;
        String lowerCase = trimmed.toLowerCase(locale);
        // Null-like literals are matched regardless of case, so "NULL" also clears.
        if (CollectionsKt.listOf("null", "(null)", "<null>").contains(lowerCase)) {
            return "";
        }
        String lowerCase2 = trimmed.toLowerCase(locale);
        if (StringsKt.contains(lowerCase2, "qlbtop.png", false)
                || StringsKt.contains(lowerCase2, "/static/images/qlbtop", false)) {
            return "";
        }
        String lowerCase3 = trimmed.toLowerCase(locale);
        // The path checks ignore the query string, so ".../static/ntbgcover/bg1.jpg?v=2" still
        // clears.
        String path = StringsKt.substringBefore(lowerCase3, '?', lowerCase3);
        if (StringsKt.contains(path, "/upload/user/portrait/default", false)
                || StringsKt.contains(path, "/__test/default-avatars/", false)
                || StringsKt.contains(path, "/upload/user/portrait/default-v2/", false)) {
            return "";
        }
        String lowerCase4 = trimmed.toLowerCase(locale);
        if (StringsKt.endsWith(StringsKt.substringBefore(lowerCase4, '?', lowerCase4), "static/ntbgcover/bg1.jpg",
                false)) {
            return "";
        }
        return trimmed;
    }

    /**
     * Returns null unless a positive id is found; cuid wins over topic_id.
     */
    public static LinkedHashMap parseTopicInfo(JsonObject json) {
        // topic_id serves only as the default when cuid is missing, so a cuid of 0 does not fall
        // back to it.
        int cuid = json.optInt(json.optInt(0, "topic_id"), "cuid");
        if (cuid <= 0) {
            return null;
        }
        ArrayList<String> avatars = new ArrayList<>();
        JsonArray avatarArray = json.optJsonArray("participant_avatars");
        if (avatarArray != null) {
            int size = avatarArray.values.size();
            for (int index = 0; index < size; index++) {
                String avatar = avatarArray.getString(index);
                if (StringsKt.isBlank(avatar)) {
                    avatar = null;
                }
                if (avatar != null) {
                    avatars.add(avatar);
                }
            }
        }
        // Every non-null key is copied first, so unknown fields survive; JSON null values are left
        // out.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = json.opt(key);
            if (value != null) {
                if (value.equals(JsonObject.NULL)) {
                    value = null;
                }
                if (value != null) {
                    linkedHashMap.put(key, value);
                }
            }
        }
        // The normalized keys then overwrite the raw ones: strings default to "", counts to 0, and
        // the avatars become a list of non-blank strings.
        linkedHashMap.putAll(MapsKt.mapOf(TuplesKt.to("cuid", Integer.valueOf(cuid)),
                TuplesKt.to("title", json.optString("title", "")),
                TuplesKt.to("short_title", json.optString("short_title", "")),
                TuplesKt.to("cover_url", json.optString("cover_url", "")),
                TuplesKt.to("participant_count", Integer.valueOf(json.optInt(0, "participant_count"))),
                TuplesKt.to("participant_avatars", avatars),
                TuplesKt.to("total_likes", Integer.valueOf(json.optInt(0, "total_likes")))));
        return linkedHashMap;
    }

    /**
     * A null array gives an empty list. Non-object entries and entries without a positive id are
     * skipped.
     */
    public static List parseTopicList(JsonArray jsonArray) {
        if (jsonArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList topics = new ArrayList();
        int size = jsonArray.values.size();
        for (int index = 0; index < size; index++) {
            JsonObject jsonObject = jsonArray.getJsonObject(index);
            if (jsonObject != null) {
                LinkedHashMap topicInfo = parseTopicInfo(jsonObject);
                if (topicInfo != null) {
                    topics.add(topicInfo);
                }
            }
        }
        return topics;
    }

    /**
     * Keeps only keys whose value reads as exactly 1: the number 1, the string "1" or true. A
     * missing or non-object field gives an empty map.
     */
    public static LinkedHashMap parseFlagMap(JsonObject json, String key) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        JsonObject flags = json.optJsonObject(key);
        if (flags != null) {
            Iterator keys = flags.keys();
            while (keys.hasNext()) {
                String flagKey = (String) keys.next();
                Object value = flags.opt(flagKey);
                int flag = 0;
                if (value != null) {
                    if (value instanceof Number) {
                        flag = ((Number) value).intValue();
                    } else if (value instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) value);
                        if (parsed != null) {
                            flag = parsed;
                        }
                    } else if (value instanceof Boolean && (Boolean) value) {
                        flag = 1;
                    }
                }
                // Other values, such as 2, "yes" or false, are omitted rather than stored as 0.
                if (flag == 1) {
                    linkedHashMap.put(flagKey, 1);
                }
            }
        }
        return linkedHashMap;
    }

    /**
     * Trims before parsing: " 7 " gives 7, while "0", "-3" and "x" give null.
     */
    public static Integer parsePositiveInt(String value) {
        Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) value).toString());
        if (parsed == null || parsed.intValue() <= 0) {
            return null;
        }
        return parsed;
    }

    /**
     * Returns a copy of root with item placed as the first reply preview, or placed just after its
     * parent preview when it replies to another reply.
     */
    public static LanvivikItem insertPendingMessage(LanvivikItem root, LanvivikItem item, LanvivikItem quoted) {
        // The parent is the trimmed parentId, else the trimmed referenceId, else "", and "" then
        // means root.
        String parentId = null;
        String rawParent = item.parentId;
        if (rawParent != null) {
            parentId = StringsKt.trim((CharSequence) rawParent).toString();
            if (parentId.length() <= 0) {
                parentId = null;
            }
        }
        if (parentId == null) {
            String referenceId = item.referenceId;
            if (referenceId != null) {
                parentId = StringsKt.trim((CharSequence) referenceId).toString();
            } else {
                parentId = null;
            }
            if (parentId == null) {
                parentId = "";
            }
        }
        String rootItemId = root.itemId;
        LanvivikItem adjusted = LanvivikItem.copy$default(item, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, rootItemId, parentId.length() == 0 ? rootItemId : parentId, 0,
                null, null, null, -805306369, 7);
        // The reply-to name is item's referenceName, else the quoted item's userName.
        String replyToName = item.referenceName;
        if (replyToName == null) {
            if (quoted != null) {
                replyToName = quoted.userName;
            } else {
                replyToName = null;
            }
        }
        ReplyPreview pendingReply = toMessageItem(adjusted, replyToName, false, false);
        String itemId = item.itemId;
        // Any earlier preview with the same id is dropped, so inserting again replaces it instead
        // of duplicating it.
        ArrayList<ReplyPreview> others = new ArrayList<>();
        for (ReplyPreview reply : root.replyPreview) {
            if (!Objects.equals(reply.id, itemId)) {
                others.add(reply);
            }
        }
        List<ReplyPreview> replies;
        // A parent that is another reply moves that parent to the front, directly before the new
        // reply.
        if (parentId.length() != 0 && !parentId.equals(rootItemId)) {
            ReplyPreview existingParent = null;
            for (ReplyPreview reply : others) {
                if (Objects.equals(reply.id, parentId)) {
                    existingParent = reply;
                    break;
                }
            }
            // When the parent is not among the previews, the quoted item is converted to fill the
            // slot if its id matches; its parent defaults to root.
            ReplyPreview quotedPreview = null;
            if (quoted != null && Objects.equals(quoted.itemId, parentId)) {
                String quotedParentId = quoted.parentId;
                if (quotedParentId == null || StringsKt.isBlank(quotedParentId)) {
                    quotedParentId = rootItemId;
                }
                LanvivikItem adjustedQuoted = LanvivikItem.copy$default(quoted, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, root.itemId, quotedParentId, 0, null,
                        null, null, -805306369, 7);
                quotedPreview = toMessageItem(adjustedQuoted, adjustedQuoted.referenceName, false, false);
            }
            // With previews [p1, p2] and a new reply to p2, the result is [p2, new, p1]; with no
            // parent preview found, the new reply simply leads.
            ReplyPreview parentPreview = existingParent != null ? existingParent : quotedPreview;
            List<ReplyPreview> builder = CollectionsKt.createListBuilder();
            if (parentPreview != null) {
                builder.add(parentPreview);
            }
            builder.add(pendingReply);
            ArrayList<ReplyPreview> rest = new ArrayList<>();
            for (ReplyPreview reply : others) {
                if (!Objects.equals(reply.id, parentId)) {
                    rest.add(reply);
                }
            }
            builder.addAll(rest);
            replies = CollectionsKt.build(builder);
        } else {
            // A reply to root goes to the front, ahead of every other preview.
            replies = CollectionsKt.plus((Collection<ReplyPreview>) CollectionsKt.listOf(pendingReply), others);
        }
        // replyCount becomes the larger of the old count plus one and the preview size: 4 with
        // three previews gives 5. The item id is appended to the transient ids without duplicates,
        // keeping their order.
        String rootId = root.rootId;
        return LanvivikItem.copy$default(root, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, rootId == null ? rootItemId : rootId, null,
                Math.max(root.replyCount + 1, replies.size()), replies,
                CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.plus(root.transientReplyPreviewIds, itemId))), null,
                805306367, 6);
    }
}

/*
 * Builds a panel with a "participated" tab and, when showCollected is true, a "collected" tab that
 * has two sub-tabs: collected topics and collected replies. The participated topics show in their
 * own two-column grid, and the collected topics show in a second grid. Collected replies are built
 * as plain rows inside collectedContainer. selectTab is the single switch point: it sets
 * visibility and highlight state, then either redraws cached collected data or calls loadTab,
 * which requests one page of 30 items and hands the result to TabSwitchCallback. Each list's
 * stored version is compared with a counter in ShareState on attach and on every tab switch, and a
 * mismatch triggers a reload. The ShareState listeners, view-tree listeners and the deferred load
 * exist only while the view is attached.
 */
package app.ui3;

import app.bcp.ActionHandler;
import app.bcp.LambdaDispatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lordetor.qlb.emoji.QingEmojiTextView;
import com.lordetor.qlb.pages.User.CampusIdentity.ProfileNavigationHandler;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.comment.actions.MultiActionClickListener;
import kotlin.Pair;
import app.data.AppUtils;
import app.emoji.GlobalLayoutAdapter;
import kotlin.NoWhenBranchMatchedException;
import app.message.FeedItem;
import app.message.KeyTarget;
import okhttp3.OkHttpClient;
import app.lanvivik.DispatchRunnable;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicItem;
import app.campus.ApiClient;
import app.campus.ShareState;
import app.campus.ViewAttachHelper;
import app.text.match.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LanviVikTabView extends LinearLayout {
    /**
     * Adapter for topicsList, the participated grid; a tapped item goes straight to the
     * dispatcher.
     */
    public final TopicAdapter topicsAdapter;
    /**
     * Adapter for collectedTopicsList, the collected-topics grid; collected replies do not use an
     * adapter and are built as rows by renderCollectedReplies.
     */
    public final TopicAdapter repliesAdapter;
    /**
     * Added to ShareState.callbacks while attached and removed on detach.
     */
    public final ViewControllerCallback repliesChangeListener;
    /**
     * Parallel to tabIndicators: entry i of each belongs to the same top tab, and selectTab reads
     * both lists by the same index.
     */
    public final ArrayList tabTitleViews;
    public final ArrayList tabIndicators;
    public final ArrayList subTabViews;
    public final LinearLayout subTabRow;
    public final TextView emptyView;
    /**
     * Shows participated topics; it is visible only while currentTab is PARTICIPATED.
     */
    public final WrapHeightRecyclerView topicsList;
    /**
     * Holds whichever collected view is current: the topics grid, the reply rows, an empty-state
     * text or a loading spinner.
     */
    public final LinearLayout collectedContainer;
    public final WrapHeightRecyclerView collectedTopicsList;
    public final ArrayList collectedTopics;
    public final ArrayList collectedReplies;
    /**
     * Added to ShareState.observers while attached and removed on detach.
     */
    public final KeyTarget topicsChangeListener;
    /**
     * Posted 100 ms after each attach and cancelled on detach.
     */
    public final DispatchRunnable deferredLoad;
    public final ScrollListener scrollListener;
    public final GlobalLayoutAdapter layoutListener;
    public ListTab currentTab;
    public boolean participatedLoaded;
    public boolean topicsLoaded;
    public boolean repliesLoaded;
    public boolean repliesLoadingMore;
    /**
     * Compared with ShareState.nextRequestId; a mismatch makes refreshIfStale reload the topics
     * and stops loadTab from treating a request as a continuation.
     */
    public int topicsVersion;
    /**
     * Compared with ShareState.nextSessionId in the same way for replies.
     */
    public int repliesVersion;
    /**
     * Paging offsets used only when loadTab continues a loaded list; a fresh load always requests
     * offset 0.
     */
    public int topicOffset;
    public int replyOffset;
    /**
     * While false, loadTab ignores requests to continue the loaded replies list.
     */
    public boolean hasMoreReplies;
    /**
     * While true, every replies call to loadTab returns without doing anything, so only one
     * replies request can be pending.
     */
    public boolean repliesRequested;
    /**
     * Set before each topics request; while it is true, later topics calls return at once.
     */
    public boolean topicsLoading;
    /**
     * Lets a topics request go through even when it would only continue an already loaded list.
     */
    public boolean topicsForceReload;
    /**
     * Null until the end of the constructor; updateEmptyView reads it only after
     * participatedLoaded is true.
     */
    public List participatedItems;
    /**
     * Remembers the last collected sub-tab, so it is never PARTICIPATED.
     */
    public ListTab lastTab;

    public LanviVikTabView(Context context, LambdaDispatcher dispatcher, boolean showCollected) {
        super(context);

        // The empty message depends on whether a collected tab exists; the view starts GONE (8)
        // and only updateEmptyView shows it.
        TextView emptyText = this.createEmptyText(showCollected ? "去参与感兴趣的话题吧" : "暂时没有参与记录");
        emptyText.setVisibility(8);
        this.emptyView = emptyText;
        this.topicsList = new WrapHeightRecyclerView(context, null);
        this.collectedContainer = new LinearLayout(context);
        this.collectedTopicsList = new WrapHeightRecyclerView(context, null);
        // A tapped participated topic goes to the dispatcher as it is.
        this.topicsAdapter = new TopicAdapter(
                topic -> dispatcher.invoke(topic),
                new ProfileNavigationHandler(context, 3),
                null,
                null,
                new ActionRunnable(this, 0),
                null,
                null,
                236
        );
        // A tapped collected topic opens the collected-topic peek (ActionHandler 16, which takes a
        // cover view it never reads).
        this.repliesAdapter = new TopicAdapter(
                topic -> new ActionHandler(16, this).invoke(topic, new ImageView(context)),
                new ProfileNavigationHandler(context, 4),
                null,
                null,
                new ActionRunnable(this, 1),
                null,
                null,
                236
        );
        this.tabTitleViews = new ArrayList();
        this.tabIndicators = new ArrayList();
        this.subTabViews = new ArrayList();
        this.subTabRow = new LinearLayout(context);
        // Starts at TOPICS so the collected tab has a sub-tab to return to before the user picks
        // one.
        this.lastTab = ListTab.TOPICS;
        this.collectedTopics = new ArrayList();
        this.collectedReplies = new ArrayList();
        this.topicsChangeListener = new KeyTarget(this, 3);
        this.repliesChangeListener = new ViewControllerCallback(this, 1);
        this.currentTab = ListTab.PARTICIPATED;
        this.setOrientation(1);
        // Start and end padding are 8dp each; fitListHeight subtracts them when it estimates
        // column widths.
        this.setPadding(this.dp(8), this.dp(8), this.dp(8), this.dp(16));
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(0);
        tabRow.setGravity(16);
        // The participated title is always index 0 and the collected title is index 1; selectTab
        // picks the highlighted title by this order.
        addTabView(context, this, tabRow, "参与", ListTab.PARTICIPATED);
        // When the collected tab exists, the participated title's click listener set in addTabView
        // is replaced with a ViewClickHandler.
        if (showCollected) {
            addTabView(context, this, tabRow, "收藏", ListTab.TOPICS);
            ((TextView) ListUtils.first(this.tabTitleViews)).setOnClickListener(new ViewClickHandler(5, this));
        }

        // Spacer pushing the tabs to the start
        tabRow.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0F));
        LinearLayout.LayoutParams tabRowParams = new LinearLayout.LayoutParams(-1, -2);
        tabRowParams.setMargins(0, 0, 0, this.dp(4));
        this.addView(tabRow, tabRowParams);
        this.subTabRow.setOrientation(0);
        // Hidden (GONE) until a collected tab is selected.
        this.subTabRow.setVisibility(8);
        // Sub-tab order matters: selectTab highlights index 0 for TOPICS and index 1 for REPLIES.
        List subTabs = ArraysKt.asList(new Pair[]{
                new Pair("话题", ListTab.TOPICS),
                new Pair("内容", ListTab.REPLIES)
        });
        Iterator subTabIterator = subTabs.iterator();

        while (subTabIterator.hasNext()) {
            Pair subTab = (Pair) subTabIterator.next();
            String subTabTitle = (String) subTab.getFirst();
            ListTab targetTab = (ListTab) subTab.getSecond();
            TextView subTabView = new TextView(context);
            subTabView.setText(subTabTitle);
            subTabView.setTextSize(15.0F);
            subTabView.setGravity(8388627);
            subTabView.setPadding(this.dp(8), 0, 0, 0);
            subTabView.setIncludeFontPadding(false);
            subTabView.setOnClickListener(new TabClickListener(this, targetTab, 0));
            this.subTabViews.add(subTabView);
            // Each sub-tab has a fixed 60dp × 36dp cell with an 8dp gap after it.
            LinearLayout.LayoutParams subTabParams = new LinearLayout.LayoutParams(this.dp(60), this.dp(36));
            subTabParams.setMarginEnd(this.dp(8));
            this.subTabRow.addView(subTabView, subTabParams);
        }

        this.addView(this.subTabRow, new LinearLayout.LayoutParams(-1, -2));
        // Two spans stacked vertically; gap strategy 0 turns off item moving between spans, so the
        // layout keeps the shortest-column placement that fitListHeight assumes.
        StaggeredGridLayoutManager participatedLayoutManager = new StaggeredGridLayoutManager(2, 1);
        participatedLayoutManager.setGapStrategy(0);
        WrapHeightRecyclerView topicsListView = this.topicsList;
        topicsListView.setLayoutManager(participatedLayoutManager);
        // Nested scrolling is off because the list is sized to its content and scrolls with its
        // parent.
        topicsListView.setNestedScrollingEnabled(false);
        topicsListView.setHasFixedSize(false);
        topicsListView.setAdapter(this.topicsAdapter);
        topicsListView.setItemAnimator(null);
        // Overscroll mode 2 turns off the overscroll glow.
        topicsListView.setOverScrollMode(2);
        this.addView(this.topicsList, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(-1, this.dp(144));
        // The empty message sits 36dp below the grid in a 144dp-high slot.
        emptyViewParams.topMargin = this.dp(36);
        this.addView(this.emptyView, emptyViewParams);
        this.collectedContainer.setOrientation(1);
        StaggeredGridLayoutManager collectedLayoutManager = new StaggeredGridLayoutManager(2, 1);
        collectedLayoutManager.setGapStrategy(0);
        WrapHeightRecyclerView collectedListView = this.collectedTopicsList;
        collectedListView.setLayoutManager(collectedLayoutManager);
        collectedListView.setNestedScrollingEnabled(false);
        collectedListView.setAdapter(this.repliesAdapter);
        collectedListView.setItemAnimator(null);
        collectedListView.setOverScrollMode(2);
        // The collected area starts GONE because the first tab shown is PARTICIPATED.
        this.collectedContainer.setVisibility(8);
        this.addView(this.collectedContainer, new LinearLayout.LayoutParams(-1, -2));
        // Runs while participatedItems is still null; updateEmptyView stops at participatedLoaded
        // == false, and PARTICIPATED starts no load, so the null is never read.
        this.selectTab(ListTab.PARTICIPATED);
        this.participatedItems = EmptyList.INSTANCE;
        // Created last and registered only in onAttachedToWindow.
        this.deferredLoad = new DispatchRunnable(3, this);
        this.scrollListener = new ScrollListener(this);
        this.layoutListener = new GlobalLayoutAdapter(this, 1);
    }

    public final int dp(int value) {
        // Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; at density
        // 1.5, dp(1) gives 1.5 + 0.5 = 2.0, which becomes 2.
        return (int) ((float) value * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final TextView createEmptyText(String text) {
        TextView emptyTextView = new TextView(this.getContext());
        emptyTextView.setText(text);
        emptyTextView.setGravity(17);
        emptyTextView.setTextColor(Color.rgb(170, 170, 170));
        emptyTextView.setTextSize(16.0F);
        emptyTextView.setIncludeFontPadding(false);
        emptyTextView.setPadding(this.dp(16), 0, this.dp(16), 0);
        // Match-parent width and 144dp height, the same size as the slot used for the participated
        // empty view.
        emptyTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, this.dp(144)));
        return emptyTextView;
    }

    public final void updateEmptyView() {
        // Shown only on the participated tab, only after a load has finished, and only when that
        // load returned nothing, so no message flashes before the data arrives.
        boolean showEmpty = this.currentTab == ListTab.PARTICIPATED && this.participatedLoaded && this.participatedItems.isEmpty();
        this.emptyView.setVisibility(showEmpty ? 0 : 8);
    }

    public final void refreshIfStale() {
        // Flags 6 sets both bits, so force and refresh become false and topics restart at offset
        // 0.
        if (this.topicsLoaded && this.topicsVersion != ShareState.nextRequestId.get()) {
            loadTab(this, ListTab.TOPICS, false, false, 6);
        }

        if (this.repliesLoaded && this.repliesVersion != ShareState.nextSessionId.get()) {
            // Flags 2 clears only force and keeps refresh true, so the loaded replies list is not
            // continued and the load restarts at offset 0.
            loadTab(this, ListTab.REPLIES, false, true, 2);
        }
    }

    /**
     * With preserveScroll false the container is cleared and the grid is added again; with true
     * the attached grid stays in place and only its adapter data changes.
     */
    public final void renderCollectedTopics(boolean preserveScroll) {
        LinearLayout container = this.collectedContainer;

        if (!preserveScroll) {
            container.removeAllViews();
        }

        ArrayList topics = this.collectedTopics;
        if (topics.isEmpty()) {
            container.addView(this.createEmptyText("还没有收藏话题"));
        } else {
            List topicList = ListUtils.toList(topics);
            // The adapter receives a List built from collectedTopics rather than the ArrayList
            // field itself.
            this.repliesAdapter.updateTopics(topicList, preserveScroll, false);

            WrapHeightRecyclerView topicsRecyclerView = this.collectedTopicsList;
            // removeAllViews detaches the grid, so it is added again here; with preserveScroll
            // true it is still attached and this is skipped.
            if (topicsRecyclerView.getParent() == null) {
                container.addView(topicsRecyclerView, new LinearLayout.LayoutParams(-1, -2));
            }

            // Each (title, aspectRatio) pair is what fitListHeight needs to estimate one card's
            // height without inflating the card.
            ArrayList heightSamples = new ArrayList();
            Iterator topicIterator = topics.iterator();

            while (topicIterator.hasNext()) {
                Object topicRaw = topicIterator.next();
                TopicItem topic = (TopicItem) topicRaw;
                String title = topic.title;
                Float aspectRatio = topic.aspectRatio;
                heightSamples.add(new Pair(title, aspectRatio));
            }

            // The grid is in a wrap-height parent, so its height has to be set from the estimate
            // before the two requestLayout calls.
            this.fitListHeight(topicsRecyclerView, heightSamples);
            container.requestLayout();
            this.requestLayout();
        }
    }

    public final void renderCollectedReplies() {
        LinearLayout container = this.collectedContainer;
        // Replies are always rebuilt from scratch; there is no in-place update path as there is
        // for topics.
        container.removeAllViews();
        ArrayList replies = this.collectedReplies;
        if (replies.isEmpty()) {
            container.addView(this.createEmptyText("还没有收藏内容"));
        } else {
            int replyIndex = 0;
            Iterator replyIterator = replies.iterator();

            while (replyIterator.hasNext()) {
                Object replyRaw = replyIterator.next();
                int index = replyIndex++;
                // The index can only go negative by int overflow after more than Integer.MAX_VALUE
                // rows; this matches the Kotlin indexed-loop check.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                CollectedReply reply = (CollectedReply) replyRaw;
                Context context = this.getContext();
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(0);
                row.setGravity(16);
                row.setPadding(this.dp(16), this.dp(12), this.dp(16), this.dp(12));
                row.setClickable(true);
                row.setFocusable(true);
                // The row's position in collectedReplies is passed to the click listener.
                row.setOnClickListener(new MultiActionClickListener(row, this, index, 7));
                // A 64dp thumbnail is added only when imageUrl is not blank; otherwise the text
                // fills the whole row.
                if (!StringUtils.isBlank(reply.imageUrl)) {
                    Context imageContext = this.getContext();
                    ImageView stampImageView = new ImageView(imageContext);
                    stampImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    stampImageView.setBackgroundColor(Color.rgb(240, 240, 240));
                    WeakHashMap boundViews = ViewAttachHelper.attachedListeners;
                    String stampUrl = reply.imageUrl;
                    ViewAttachHelper.bindText(stampImageView, stampUrl);
                    ((RequestBuilder) Glide.with(stampImageView)
                            .load(stampUrl)
                            .placeholder(2131165462))
                            .into(stampImageView);

                    Context stampContext = this.getContext();
                    FrameLayout stampFrame = new FrameLayout(stampContext);
                    int stampSize = this.dp(64);
                    int stampSquareSize = this.dp(64);
                    stampFrame.addView(stampImageView, new FrameLayout.LayoutParams(stampSize, stampSquareSize));
                    // A count badge appears only when imageCount is above 1; a single image shows
                    // no number.
                    int imageCount = reply.imageCount;

                    // Badge with the image count when there is more than one
                    if (imageCount > 1) {
                        Context badgeContext = stampFrame.getContext();
                        TextView countBadge = new TextView(badgeContext);
                        countBadge.setText(String.valueOf(imageCount));
                        countBadge.setTextSize(11.0F);
                        countBadge.setTextColor(-1);
                        countBadge.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        countBadge.setGravity(17);
                        countBadge.setPadding(this.dp(5), this.dp(1), this.dp(5), this.dp(1));
                        // Gravity 8388693 is BOTTOM|END, which places the translucent black badge
                        // with white text in the thumbnail's lower corner.
                        stampFrame.addView(countBadge, new FrameLayout.LayoutParams(-2, -2, 8388693));
                    }

                    int stampContainerSize = this.dp(64);
                    int stampContainerSquareSize = this.dp(64);
                    LinearLayout.LayoutParams stampParams = new LinearLayout.LayoutParams(stampContainerSize, stampContainerSquareSize);
                    // The 12dp end margin separates the thumbnail from the text stack.
                    stampParams.setMarginEnd(this.dp(12));
                    row.addView(stampFrame, stampParams);
                }

                FeedItem feedItem = reply.feed;
                // Both titles are trimmed first, so text made only of whitespace counts as empty
                // in the checks below.
                String listTitle = StringUtils.trim(feedItem.listTitle).toString();
                String topicTitle = StringUtils.trim(feedItem.topicTitle).toString();
                Context textContext = this.getContext();
                LinearLayout textStack = new LinearLayout(textContext);
                textStack.setOrientation(1);
                textStack.setGravity(16);

                // At least one line is always shown. If both titles are empty, the placeholder
                // appears. If only the topic title is set, it appears alone. If both are set, the
                // list title (2 lines) sits above the topic title (1 line).
                if (listTitle.length() > 0 || topicTitle.length() == 0) {
                    Context listTitleContext = this.getContext();
                    QingEmojiTextView listTitleView = new QingEmojiTextView(listTitleContext, null, 6);
                    String displayListTitle = listTitle.length() == 0 ? "内容暂不可预览" : listTitle;
                    listTitleView.setText(displayListTitle);
                    listTitleView.setTextColor(Color.rgb(55, 55, 55));
                    listTitleView.setTextSize(16.0F);
                    listTitleView.setLineSpacing((float) this.dp(3), 1.0F);
                    listTitleView.setMaxLines(2);
                    listTitleView.setEllipsize(TextUtils.TruncateAt.END);
                    textStack.addView(listTitleView);
                }

                if (topicTitle.length() > 0) {
                    Context topicTitleContext = this.getContext();
                    QingEmojiTextView topicTitleView = new QingEmojiTextView(topicTitleContext, null, 6);
                    topicTitleView.setText(topicTitle);
                    topicTitleView.setTextColor(Color.rgb(138, 138, 138));
                    topicTitleView.setTextSize(13.0F);
                    topicTitleView.setMaxLines(1);
                    topicTitleView.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams topicTitleParams = new LinearLayout.LayoutParams(-1, -2);
                    // The 4dp gap is added only when a list title is above; a topic title shown
                    // alone starts flush at the top.
                    if (listTitle.length() > 0) {
                        topicTitleParams.topMargin = this.dp(4);
                    }

                    textStack.addView(topicTitleView, topicTitleParams);
                }

                // Width 0 with weight 1 gives the text all the width left after the thumbnail and
                // padding.
                row.addView(textStack, new LinearLayout.LayoutParams(0, -2, 1.0F));
                container.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
        }

    }

    public final void selectTab(ListTab tab) {
        this.currentTab = tab;
        // Runs before the content switch, so a stale list is reloaded while any cached copy is
        // drawn below.
        this.refreshIfStale();
        this.updateEmptyView();
        ListTab participatedTab = ListTab.PARTICIPATED;
        // lastTab only ever takes TOPICS or REPLIES.
        if (tab != participatedTab) {
            this.lastTab = tab;
        }

        // 8 is GONE and 0 is VISIBLE: the sub-tabs appear only under the collected tab.
        int subTabRowVisibility = tab == participatedTab ? 8 : 0;
        this.subTabRow.setVisibility(subTabRowVisibility);
        Iterator subTabIterator = this.subTabViews.iterator();

        int subTabIndex;
        boolean selected;
        loadContent:
        {
            for (subTabIndex = 0; subTabIterator.hasNext(); ) {
                Object subTabViewRaw = subTabIterator.next();
                int index = subTabIndex++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                TextView subTabView = (TextView) subTabViewRaw;
                // Index 0 lights up for TOPICS and index 1 for REPLIES; on PARTICIPATED both stay
                // unselected.
                selected = index == 0 && tab == ListTab.TOPICS || index == 1 && tab == ListTab.REPLIES;

                subTabView.setSelected(selected);
                // Style 1 is bold: the selected sub-tab is dark gray and bold, the others are
                // lighter gray and normal.
                int subTabTextColor = selected ? Color.rgb(74, 74, 74) : Color.rgb(154, 154, 154);
                subTabView.setTextColor(subTabTextColor);
                subTabView.setTypeface(null, selected ? 1 : 0);
            }

            Iterator tabTitleIterator = this.tabTitleViews.iterator();

            for (subTabIndex = 0; tabTitleIterator.hasNext(); ) {
                Object tabTitleRaw = tabTitleIterator.next();
                int index = subTabIndex++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                TextView tabTitleView = (TextView) tabTitleRaw;
                // Title 0 is selected on PARTICIPATED and title 1 on either collected sub-tab.
                // Without a collected tab there is only title 0, so no title is highlighted on a
                // collected tab.
                selected = index == (tab == ListTab.PARTICIPATED ? 0 : 1);
                ((View) this.tabIndicators.get(index)).setVisibility(selected ? 0 : 4);
                tabTitleView.setSelected(selected);
                int tabTitleTextColor = selected ? Color.rgb(12, 130, 152) : Color.rgb(154, 154, 154);
                tabTitleView.setTextColor(tabTitleTextColor);
                tabTitleView.setTypeface(selected ? Typeface.create("sans-serif-medium", 0) : Typeface.create("sans-serif", 0));
            }

            selected = tab == participatedTab;
            // Only one list area is visible at a time: the participated grid or the collected
            // container.
            this.topicsList.setVisibility(selected ? 0 : 8);
            this.collectedContainer.setVisibility(tab != participatedTab ? 0 : 8);

            // For a collected sub-tab, cached data is drawn if it has been loaded; otherwise
            // loadTab fetches the first page and shows a spinner meanwhile.
            switch (tab) {
                case PARTICIPATED:
                    break loadContent;
                case TOPICS:
                    if (this.topicsLoaded) {
                        this.renderCollectedTopics(false);
                    } else {
                        loadTab(this, tab, false, false, 6);
                    }
                    break loadContent;
                case REPLIES:
                    if (this.repliesLoaded) {
                        this.renderCollectedReplies();
                    } else {
                        loadTab(this, tab, false, false, 6);
                    }
                    break loadContent;
            }

            // Reached only when tab matches none of the three cases, because each case breaks out
            // of the labeled block first.
            throw new NoWhenBranchMatchedException();
        }
    }

    // Estimates the height of the two-column staggered grid so the list can sit inside a scrolling parent.
    public final void fitListHeight(RecyclerView recyclerView, ArrayList items) {
        // No items means the grid is collapsed to 0 height; layout is requested again only when
        // the height actually changes.
        if (items.isEmpty()) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            ViewGroup.LayoutParams effectiveParams = params != null ? params : new LinearLayout.LayoutParams(-1, 0);
            if (effectiveParams.height != 0) {
                effectiveParams.height = 0;
                recyclerView.setLayoutParams(effectiveParams);
                recyclerView.requestLayout();
            }
        } else {
            Integer viewWidth = this.getWidth();
            // Before the first layout getWidth() is 0, so the screen width is used instead.
            Integer contentWidth = viewWidth > 0 ? viewWidth : null;
            int baseWidth = contentWidth != null ? contentWidth : this.getResources().getDisplayMetrics().widthPixels;
            int availableWidth = baseWidth - this.getPaddingStart() - this.getPaddingEnd();
            // Example at density 1: width 400 minus 8 + 8 padding gives 384, so each column is 192
            // and each card is 192 − 8 = 184. The 120dp and 112dp floors apply only on narrow
            // views.
            int columnWidth = availableWidth / 2;
            int minColumnWidth = this.dp(120);
            if (columnWidth < minColumnWidth) {
                columnWidth = minColumnWidth;
            }

            int cardWidth = columnWidth - this.dp(8);
            int minCardWidth = this.dp(112);
            if (cardWidth < minCardWidth) {
                cardWidth = minCardWidth;
            }

            int[] columnHeights = new int[]{0, 0};
            Iterator itemIterator = items.iterator();

            while (itemIterator.hasNext()) {
                Object itemRaw = itemIterator.next();
                Pair item = (Pair) itemRaw;
                String title = (String) item.getFirst();
                // A missing, zero or negative ratio gives 1.3333334 (height = 4/3 of width); any
                // other ratio goes through AppUtils.coerceFloat with bounds 0.4 and 2.5.
                float ratio = item.getSecond() != null ? ((Number) item.getSecond()).floatValue() : 0.0F;
                Float positiveRatio = ratio > 0.0F ? ratio : null;
                float safeRatio = positiveRatio != null ? AppUtils.coerceFloat(positiveRatio, 0.4F, 2.5F) : 1.3333334F;
                Context titleContext = this.getContext();
                QingEmojiTextView titleView = new QingEmojiTextView(titleContext, null, 6);
                String safeTitle = title;
                if (StringUtils.isBlank(safeTitle)) {
                    // A blank title is measured using the fallback text, so the card never
                    // measures as having no title line.
                    safeTitle = "话题";
                }

                titleView.setText(safeTitle);
                titleView.setTextSize(15.0F);
                titleView.setMaxLines(2);
                titleView.setPadding(this.dp(8), this.dp(8), this.dp(8), this.dp(6));
                // A throwaway text view is measured at exactly the card width (1073741824 is
                // EXACTLY) with an unbounded height, so two-line titles count as two lines.
                titleView.measure(android.view.View.MeasureSpec.makeMeasureSpec(cardWidth, 1073741824), android.view.View.MeasureSpec.makeMeasureSpec(0, 0));
                int imageHeight = (int) ((float) cardWidth * safeRatio);
                // Example: with card 184, ratio 1.0 and a 40px title, the height is 184 + 40 + 41
                // = 265; with a missing ratio, 184 × 1.3333334 = 245, so the height is 245 + 40 +
                // 41 = 326.
                int itemHeight = imageHeight + titleView.getMeasuredHeight() + this.dp(41);
                // Each card goes to the currently shorter column
                int nextColumn = columnHeights[0] <= columnHeights[1] ? 0 : 1;
                // Ties go to column 0; with the heights above, the first card fills column 0 to
                // 265, the second fills column 1 to 326, and the third goes back to column 0.
                int nextColumnHeight = columnHeights[nextColumn] + itemHeight;
                columnHeights[nextColumn] = nextColumnHeight;
            }

            Integer tallestColumn = ArraysKt.maxOrNull(columnHeights);
            // The height is at least 1 pixel, so a non-empty grid is never laid out at 0 height.
            int safeHeight = tallestColumn != null && tallestColumn >= 1 ? tallestColumn : 1;
            ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
            ViewGroup.LayoutParams effectiveRecyclerParams = recyclerParams != null ? recyclerParams : new LinearLayout.LayoutParams(-1, safeHeight);
            // Layout params are replaced and layout requested only when the estimate changes, so
            // repeated calls with the same data cause no extra layout passes.
            if (effectiveRecyclerParams.height != safeHeight) {
                effectiveRecyclerParams.height = safeHeight;
                recyclerView.setLayoutParams(effectiveRecyclerParams);
                recyclerView.requestLayout();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AtomicInteger stateId = ShareState.nextId;
        KeyTarget topicsStateListener = this.topicsChangeListener;
        // From here until detach, ShareState can notify this view about topics and replies
        // changes.
        ShareState.observers.add(topicsStateListener);
        ViewControllerCallback repliesStateListener = this.repliesChangeListener;
        ShareState.callbacks.add(repliesStateListener);
        // Catches changes to the ShareState counters that happened while the view was detached.
        this.refreshIfStale();
        this.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        DispatchRunnable deferral = this.deferredLoad;
        // Removing first means repeated attaches leave only one pending deferred run.
        this.removeCallbacks(deferral);
        this.postDelayed(deferral, 100L);
    }

    @Override
    public final void onDetachedFromWindow() {
        AtomicInteger stateId = ShareState.nextId;
        KeyTarget topicsStateListener = this.topicsChangeListener;
        // Every registration made on attach is undone here, including the pending deferred load,
        // so a detached view gets no more callbacks.
        ShareState.observers.remove(topicsStateListener);
        ViewControllerCallback repliesStateListener = this.repliesChangeListener;
        ShareState.callbacks.remove(repliesStateListener);
        this.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        this.removeCallbacks(this.deferredLoad);
        super.onDetachedFromWindow();
    }

    public static final void addTabView(Context context, LanviVikTabView tabView, LinearLayout container, String title, ListTab tab) {
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextSize(18.0F);
        titleText.setGravity(8388627);
        titleText.setPadding(tabView.dp(8), 0, 0, 0);
        titleText.setIncludeFontPadding(false);
        // The title's click goes to TabClickListener for this tab; the constructor may replace it
        // afterwards.
        titleText.setOnClickListener(new TabClickListener(tabView, tab, 1));
        // Added to both lists in the same call, which keeps title i and indicator i together for
        // selectTab.
        tabView.tabTitleViews.add(titleText);

        View indicator = new View(context);
        GradientDrawable indicatorShape = new GradientDrawable();
        indicatorShape.setColor(Color.rgb(15, 161, 188));
        indicatorShape.setCornerRadius((float) tabView.dp(1));
        // A 20dp × 2dp bar with 1dp rounded corners marks the selected tab; selectTab switches it
        // between VISIBLE and INVISIBLE so the layout does not shift.
        indicator.setBackground(indicatorShape);
        tabView.tabIndicators.add(indicator);

        LinearLayout tabStack = new LinearLayout(context);
        tabStack.setOrientation(1);
        tabStack.setGravity(1);
        tabStack.addView(titleText, new LinearLayout.LayoutParams(tabView.dp(60), tabView.dp(34)));
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(tabView.dp(20), tabView.dp(2));
        // The −4dp top margin pulls the bar up over the bottom of the 34dp title, so title and bar
        // (34 + 2 − 4 = 32dp) fit inside the 34dp-high tab cell.
        indicatorParams.topMargin = -tabView.dp(4);
        indicatorParams.gravity = 8388611;
        indicatorParams.leftMargin = tabView.dp(16);
        tabStack.addView(indicator, indicatorParams);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabView.dp(60), tabView.dp(34));
        tabParams.setMarginEnd(tabView.dp(8));
        container.addView(tabStack, tabParams);
    }

    /**
     * Requests one page (limit 30) of collected topics or replies. A request either continues the
     * loaded list from its stored offset or starts again at offset 0, depending on tabLoaded. The
     * ShareState counter value read at request time goes to TabSwitchCallback together with the
     * target tab and offset.
     */
    public static void loadTab(LanviVikTabView tabView, ListTab tab, boolean force, boolean refresh, int flags) {
        // Set bits in flags fall back to false for force (2) and refresh (4)
        force = (flags & 2) != 0 ? false : force;
        refresh = (flags & 4) != 0 ? false : refresh;
        ListTab targetTab = tab;
        LanviVikTabView owner = tabView;
        boolean isReplies = tab == ListTab.REPLIES;
        // Replies are checked against ShareState.nextSessionId and topics against nextRequestId.
        AtomicInteger sessionVersion = isReplies ? ShareState.nextSessionId : ShareState.nextRequestId;
        int tabVersion = isReplies ? tabView.repliesVersion : tabView.topicsVersion;
        int requestSessionVersion = sessionVersion.get();
        // A counter mismatch means the stored list is stale, so tabLoaded is false below and the
        // request restarts at offset 0.
        boolean sessionMatches = requestSessionVersion == tabVersion;
        // True when the request continues the current list instead of replacing it
        boolean tabLoaded = sessionMatches && (isReplies ? tabView.repliesLoaded && !refresh : force);
        // Replies with a request already pending are ignored; topics get their own guard inside.
        if (!isReplies || !tabView.repliesRequested) {
            if (!isReplies) {
                if (tabView.topicsLoading) {
                    return;
                }

                // A topics request that would only continue the loaded list is dropped unless
                // topicsForceReload is set.
                if (tabLoaded && !tabView.topicsForceReload) {
                    return;
                }

                tabView.topicsLoading = true;
            }

            // Example: for replies with matching versions, repliesLoaded true and refresh false,
            // tabLoaded is true and replyOffset (for instance 30) is sent; refresh true sends 0.
            int requestOffset = tabLoaded ? (isReplies ? tabView.replyOffset : tabView.topicOffset) : 0;
            if (tabLoaded && isReplies) {
                // Continuing the replies list needs more pages on the server and no load-more
                // already running.
                if (!tabView.hasMoreReplies || tabView.repliesLoadingMore) {
                    return;
                }

                tabView.repliesLoadingMore = true;
            } else {
                // The spinner replaces the collected container only for a fresh load of the tab on
                // screen that has nothing cached. A refresh of a loaded list keeps the old rows
                // visible until the response arrives.
                if (!tabLoaded && tabView.currentTab == targetTab) {
                    boolean tabContentMissing =
                            isReplies
                                    ? !tabView.repliesLoaded
                                    : !tabView.topicsLoaded;
                    if (tabContentMissing) {
                        LinearLayout container = tabView.collectedContainer;
                        container.removeAllViews();
                        ProgressBar progressBar = new ProgressBar(tabView.getContext());
                        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, tabView.dp(56));
                        // Gravity 1 centres the spinner horizontally in a 56dp-high slot.
                        progressParams.gravity = 1;
                        container.addView(progressBar, progressParams);
                    }
                }
            }

            if (isReplies) {
                // Set only after the early returns above, so a dropped replies call never leaves
                // this flag stuck at true.
                tabView.repliesRequested = true;
            }

            OkHttpClient client = ApiClient.client;
            String url = isReplies ? "https://campus.example/lanvivik/collectedmessages2" : "https://campus.example/lanvivik/collectedtopics2";
            // Only offset and limit are sent as parameters; the page size is fixed at 30.
            Pair[] params = new Pair[]{new Pair("offset", requestOffset), new Pair("limit", 30)};
            ApiClient.requestDefaults(url, MapUtils.toMap(params), null, tabView.getContext(), null, new TabSwitchCallback(owner, isReplies, requestSessionVersion, targetTab, tabLoaded, requestOffset), 20);
        }
    }
}

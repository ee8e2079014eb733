package app.lanvivik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Ref;

/**
 * Adapter of the topic pager: one page (a ReplyViewHolder2 with its own reply list) per topic
 * cuid. It also keeps the reading anchor of each page and scrolls a page's list to it once the
 * list is laid out. The hooks below are set by the screen that owns the pager; each is optional.
 */
public final class AnchorScroller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TAG = 0;

    /** Guest (cover) mode: pages open on a cover and the reply list is revealed on demand. */
    public boolean coverMode;
    public boolean closed;

    // Hooks set by the owning screen.
    public Function1 resultCallback;
    public Function1 closedPredicate;
    public Function1 coverBadgeFlags;
    /** cuid -> the ReplyViewHolder2 currently bound for it, or null. */
    public Function1 afterBind;
    /** cuid -> TopicData held by the owner, or null. */
    public Function1 cachedInfoByCuid;
    public Function1 bannerAction;
    public Function1 badgeLabel;
    public Function1 actionDelegate;
    public Function1 expandedFlags;
    public Function1 filterLabel;
    public Function1 anchorResolver;
    public Function1 anchorResolver2;
    public Function1 callback;
    public Function1 openCallback;
    public Function1 cachedState;
    public Function1 revealListener;
    public Function1 positionListener;
    /** cuid -> bound holder; used while waiting for a page's layout. */
    public Function1 holderLookup;
    public Function1 coverPredicate;
    public Function1 bindCallback;
    public Function1 mutedFlags;
    public Function3 countLabel;
    public Function3 countTotal;
    public Function4 bindHandler;
    public Function2 listener;
    public Function0 attachPending;
    public Function0 bottomAnchor;
    public Function0 defaultCoverUrl;
    public Function0 activeId;
    public Function0 loginHandler;
    public Function0 cornerColor;

    public RecyclerView recyclerView;
    public LanvivikViewController controller;

    /** The topic cuids shown, in pager order. */
    public final ArrayList<Integer> cuids = new ArrayList<>();
    /** cuid -> title shown on the page, as submitted by the owner. */
    public final LinkedHashMap<Integer, String> titles = new LinkedHashMap<>();
    /** cuid -> TopicData loaded for that page. */
    public final LinkedHashMap cachedPages = new LinkedHashMap();
    /** cuid -> saved list state of a page that was scrolled away from. */
    public final LinkedHashMap uiCache = new LinkedHashMap();
    public final Map requestWaitMap = new HashMap();
    public final Set pendingTitles = new HashSet();
    public final Set customBackScheduledTitles = new HashSet();
    public final Set pendingChapters = new HashSet();
    public final Set anchors = new HashSet();
    public final Set pendingList = new HashSet();
    public final Set anchorPendingCuids = new HashSet();
    public final Set<Integer> hiddenIds = new HashSet<>();
    public final Set<Integer> coverVisible = new HashSet<>();
    public final HashMap<Integer, ReplyViewHolder2> boundHolders = new HashMap<>();
    public final HashMap<Integer, String> bindStates = new HashMap<>();
    public final Notifier notifier = new Notifier();

    /** cuid -> generation of its latest anchor scroll request; older generations stand down. */
    public final HashMap<Integer, Integer> generationMap = new HashMap<>();
    /** cuids whose anchor scroll has been requested and not finished yet. */
    public final Set<Integer> scheduledSet = new HashSet<>();

    /** Tells the adapter that one page's content changed. */
    public final class Notifier {
        public void notifyChanged(int cuid, Object payload, int kind) {
            int position = cuids.indexOf(cuid);
            if (position >= 0) {
                notifyItemChanged(position, payload);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cuids.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lanvivik_topic, parent, false);
        ReplyViewHolder2 holder = new ReplyViewHolder2(view);
        holder.recyclerView = view.findViewById(R.id.recyclerView);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        if (parent.getContext() instanceof LanvivikViewController) {
            // a pull refreshes the topic; scrolling down asks for its next page near the end
            LanvivikViewController owner = (LanvivikViewController) parent.getContext();
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view.findViewById(R.id.topicRefresh)).setOnRefreshListener(owner::refreshCurrentPage);
            // the page's share button shares its topic; its menu offers the topic lists and the cover editor
            holder.shareButton.setOnClickListener(v -> LanvivikViewController.performShare(holder.count != null ? holder.count : 0, owner, "page-share"));
            holder.menuButton.setOnClickListener(owner::showTopicMenu);
            holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    if (dy > 0) {
                        owner.loadMoreOnScroll();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyViewHolder2 h = (ReplyViewHolder2) holder;
        int cuid = cuids.get(position);
        if (h.count != null && h.count != cuid && boundHolders.get(h.count) == h) boundHolders.remove(h.count);
        h.count = cuid;
        h.position = position;
        boundHolders.put(cuid, h);
        TopicData info = findInfo(cuid);
        if (info != null) {
            bindHolder(h, cuid, info);
        } else {
            bindTitle(h, cuid, "bind");
            if (h.adapter != null && h.adapter.topicId != cuid) {
                h.adapter = null;
                if (h.recyclerView != null) h.recyclerView.setAdapter(null);
            }
        }
        // the topic screen lays its cover over the page while the topic has one
        if (controller != null) controller.applyCover(h);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // ---- owner wiring and page list ----

    public void attach(LanvivikViewController controller) {
        this.controller = controller;
    }

    public void attachController(LanvivikViewController controller) {
        this.controller = controller;
    }

    /**
     * Replaces the page list with entries: title rows (maps with "cuid" and "title") or plain
     * cuids. positions (cuid -> row index) is the owner's index of the same rows.
     */
    public void submitTitles(List entries, Map positions, boolean notify) {
        cuids.clear();
        for (Object o : entries) {
            Object id = o instanceof Map ? ((Map) o).get("cuid") : o;
            if (!(id instanceof Number)) continue;
            int cuid = ((Number) id).intValue();
            cuids.add(cuid);
            Object title = o instanceof Map ? ((Map) o).get("title") : null;
            if (title instanceof String) titles.put(cuid, (String) title);
        }
        realCount = Math.max(1, cuids.size());
        if (notify) notifyDataSetChanged();
    }

    public void updateTitles(List entries, Map positions, boolean notify) {
        submitTitles(entries, positions, notify);
    }

    public int cuidAt(int position, int currentCuid, int readPosition) {
        return position >= 0 && position < cuids.size() ? cuids.get(position) : currentCuid;
    }

    public int resolveCuid(int position, int currentCuid, int readPosition) {
        return cuidAt(position, currentCuid, readPosition);
    }

    /** The pager position's cuid; the current cuid when the position is out of range. */
    public int resolveOffsetPosition(int position, int currentCuid, int readPosition) {
        return cuidAt(position, currentCuid, readPosition);
    }

    public int adapterOffsetFor(int cuid) {
        return Math.max(cuids.indexOf(cuid), 0);
    }

    /** The cuids before and after cuid in the pager, -1 where there is none. */
    public kotlin.Pair neighbors(int cuid) {
        int i = cuids.indexOf(cuid);
        int prev = i > 0 ? cuids.get(i - 1) : -1;
        int next = i >= 0 && i + 1 < cuids.size() ? cuids.get(i + 1) : -1;
        return new kotlin.Pair(prev, next);
    }

    public boolean isBound(int cuid) {
        return boundHolders.containsKey(cuid) && findInfo(cuid) != null;
    }

    public boolean hasSnapshot(int cuid) {
        return cachedPages.containsKey(cuid);
    }

    public void refreshPosition(int cuid) {
        notifier.notifyChanged(cuid, null, 0);
    }

    /** Re-binds the page at pager position. */
    public void e(int position) {
        if (position >= 0 && position < cuids.size()) notifyItemChanged(position);
    }

    public void d() {
        notifyDataSetChanged();
    }

    public void abandonPosition(int position) {
        if (position >= 0 && position < cuids.size()) {
            int cuid = cuids.get(position);
            boundHolders.remove(cuid);
            bindStates.remove(cuid);
        }
    }

    // ---- page data ----

    // ---- what the page swipe listener (app.bcp.PageSwipeListener) reads ----

    /** Topics in the pager (at least 1, so a page index can be taken modulo it). */
    public int realCount = 1;
    /** Pages to bind again once they are shown. */
    public final Set<Integer> pendingRebinds = new HashSet<>();
    /** cuid to its cached page (holderLookup, set by the controller, gives the bound holder). */
    public Function1 cacheLookup = cuid -> cachedPages.get(cuid);

    public TopicData topicFor(int cuid) {
        return findInfo(cuid);
    }

    /** A page that is not settled (LOADING or EMPTY) has to be compared with what is shown. */
    public static boolean hasPendingChanges(TopicData topic) {
        return topic != null && topic.state != LoadState.DATA;
    }

    /** The page shows as many messages as the topic has. */
    public boolean isUpToDate(ReplyViewHolder2 holder, TopicData topic) {
        return holder.adapter != null && topic != null && topic.messages != null
                && holder.adapter.messages.size() == topic.messages.size();
    }

    public void attach(int cuid, ReplyViewHolder2 holder) {
        holder.count = cuid;
        boundHolders.put(cuid, holder);
    }

    /** The fetched page when it has messages, else the cached one. */
    public TopicData mergeTopic(int cuid, TopicData topic, TopicData cached) {
        if (topic != null && topic.messages != null && !topic.messages.isEmpty()) {
            return topic;
        }
        return cached != null ? cached : topic;
    }

    public void bindMessages(ReplyViewHolder2 holder, int cuid, TopicData topic, String reason) {
        setupReplies(holder, cuid, topic, reason);
    }

    public void loadMessages(int cuid, ReplyViewHolder2 holder) {
        findNetwork(cuid, findInfo(cuid), holder, "swipe-load", false);
    }

    /** A page reused for another topic starts fresh: no cover state, nothing stale. */
    public static void resetHolder(ReplyViewHolder2 holder) {
        holder.stale = false;
        holder.coverHidden = false;
        holder.expanded = false;
    }

    public static void resetList(RecyclerView list) {
        list.stopScroll();
        list.scrollToPosition(0);
    }

    /** Topics whose page is being fetched, and those whose fetch failed; the page task skips both. */
    public final Set<Integer> loadingCuids = new HashSet<>();
    public final Set<Integer> failedCuids = new HashSet<>();

    public boolean hasDetail(int cuid) {
        return cachedPages.containsKey(cuid);
    }

    /** A shared topic's page opens straight at its messages. */
    public void openShared(ReplyViewHolder2 holder, int cuid, String reason) {
        reopenPage(holder, cuid, reason);
    }

    /** A topic read a moment ago opens from its cached page. */
    public void openRecent(ReplyViewHolder2 holder, int cuid, String reason) {
        setupReplies(holder, cuid, findInfo(cuid), reason);
    }

    public TopicData findInfo(int cuid) {
        Object info = cachedPages.get(cuid);
        if (info == null && cachedInfoByCuid != null) info = cachedInfoByCuid.invoke(cuid);
        return info instanceof TopicData ? (TopicData) info : null;
    }

    public TopicData requireInfo(int cuid) {
        TopicData info = findInfo(cuid);
        if (info == null) throw new IllegalStateException("no topic for cuid " + cuid);
        return info;
    }

    public void cachePage(int cuid, TopicData topicData) {
        cachedPages.put(cuid, topicData);
    }

    public void updatePage(int cuid, TopicData topicData) {
        cachedPages.put(cuid, topicData);
        refreshPosition(cuid);
    }

    public void replaceTopic(int cuid, TopicData topicData) {
        updatePage(cuid, topicData);
    }

    /** The page's messages plus the topic itself, as handed to refreshHolder. */
    public TopicData append(int cuid, TopicData topicData) {
        cachedPages.put(cuid, topicData);
        return topicData;
    }

    public void resetSession(int cuid) {
        uiCache.remove(cuid);
        bindStates.remove(cuid);
        anchors.remove(cuid);
        coverVisible.remove(cuid);
    }

    public boolean isIdHidden(int cuid) {
        return hiddenIds.contains(cuid);
    }

    public boolean isCoverVisible(int cuid) {
        return coverVisible.contains(cuid);
    }

    /** The last bind step recorded for cuid, for log text. */
    public String getStringOrEmpty(int cuid) {
        String s = bindStates.get(cuid);
        return s == null ? "" : s;
    }

    public String resolveTitle(int cuid, TopicData info) {
        if (info != null && info.title != null && info.title.length() > 0) return info.title;
        String t = titles.get(cuid);
        return t == null ? "" : t;
    }

    public String resolveBannerText(int position, TopicData topic) {
        return topic != null && topic.title != null ? topic.title : "";
    }

    public static boolean getInfo(TopicData topicData) {
        return topicData != null && topicData.messages != null && !topicData.messages.isEmpty();
    }

    public static boolean hasBackground(TopicData topicData) {
        return topicData != null && topicData.bgUrl != null && topicData.bgUrl.length() > 0;
    }

    public boolean shouldShowCover(int cuid, String lastPosition) {
        return coverMode && !anchors.contains(cuid) && (lastPosition == null || lastPosition.length() == 0);
    }

    // ---- binding ----

    private ReplyViewHolder2 holderFor(int cuid) {
        ReplyViewHolder2 h = afterBind != null ? (ReplyViewHolder2) afterBind.invoke(cuid) : null;
        return h != null ? h : boundHolders.get(cuid);
    }

    public ReplyViewHolder2 resolveHolder(int cuid, ReplyViewHolder2 holder) {
        ReplyViewHolder2 h = holderFor(cuid);
        return h != null ? h : holder;
    }

    public void bindHolder(ReplyViewHolder2 holder, int cuid, TopicData topicData) {
        if (topicData != null) cachedPages.put(cuid, topicData);
        holder.count = cuid;
        boundHolders.put(cuid, holder);
        bindTitle(holder, cuid, "bind");
        if (topicData != null && shouldShowCover(cuid, topicData.lastposition)) {
            bindCover(holder, cuid, true);
        } else {
            setupReplies(holder, cuid, topicData, "bind");
        }
    }

    public void bindHolder(RecyclerView.ViewHolder holder, int cuid, String reason) {
        if (holder instanceof ReplyViewHolder2) bindHolder((ReplyViewHolder2) holder, cuid, findInfo(cuid));
        bindStates.put(cuid, reason);
    }

    public void bindTitle(ReplyViewHolder2 holder, int cuid, String reason) {
        TopicData info = findInfo(cuid);
        // the cover's title colour while the cover shows; an opened page keeps its own (the guest screen lays no cover)
        bindCoverTitle(holder.nameView, resolveTitle(cuid, info), info != null && controller != null && controller.hasCover(cuid) ? info.titleColor : null);
        bindStates.put(cuid, reason);
    }

    public void updateCachedTitle(int cuid, ReplyViewHolder2 holder) {
        titles.put(cuid, String.valueOf(holder.nameView.getText()));
    }

    public static void bindCoverTitle(TextView view, String title, String color) {
        view.setText(title);
        if (color != null && color.length() > 0) {
            try {
                view.setTextColor(android.graphics.Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            view.setTextColor(view.getContext().getColor(R.color.textColor));
        }
    }

    public void bindSession(ReplyViewHolder2 holder, int cuid, TopicData topicData, String reason) {
        setupReplies(holder, cuid, topicData, reason);
    }

    public void restoreSession(ReplyViewHolder2 holder, int cuid, String reason) {
        setupReplies(holder, cuid, findInfo(cuid), reason);
    }

    public void rebindFromCache(ReplyViewHolder2 holder, int cuid, TopicData topicData) {
        bindHolder(holder, cuid, topicData);
    }

    public void renderAnchor(ReplyViewHolder2 holder, int cuid, TopicData topicData) {
        bindTitle(holder, cuid, "render-anchor");
    }

    /** Shows the page's reply list (not its cover) and remembers why. */
    public void setupReplies(ReplyViewHolder2 holder, int cuid, TopicData topicData, String reason) {
        coverVisible.remove(cuid);
        holder.expanded = true;
        // the page's list shows the topic's messages
        if (holder.recyclerView == null) {
            holder.recyclerView = holder.itemView.findViewById(R.id.recyclerView);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        }
        if (topicData != null && topicData.messages != null) {
            // the same topic bound again (a next page, new messages) keeps the place its reader scrolled to
            android.os.Parcelable readPlace = holder.adapter != null && holder.adapter.topicId == cuid
                    && holder.recyclerView.getLayoutManager() != null ? holder.recyclerView.getLayoutManager().onSaveInstanceState() : null;
            holder.adapter = new LanvivikMessageAdapter(new ArrayList(topicData.messages),
                    controller != null && controller.currentFakeId() != null ? controller.currentFakeId() : "", cuid, holder.itemView.getContext(),
                    topicData.likeresult, topicData.expandresult, topicData.msgcollectresult, topicData.msghateresult, 0);
            if (holder.itemView.getContext() instanceof com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) {
                // a long press on a row's text or image opens the topic screen's action sheet
                LanvivikCallbacks sheet = new LanvivikCallbacks(4, (com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext());
                holder.adapter.keyListener = sheet::invoke;
                holder.adapter.badgeHelper = sheet::invoke;
                // a tap on a row's avatar opens its author's profile
                holder.adapter.resultCallback3 = new app.message.MessageReplyDispatcher(2, holder.itemView.getContext());
                // a tap that expands or collapses a message body is kept for the topic and told to the server (userexpand)
                holder.adapter.messageListener = new LanvivikCallback2(26, (com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext())::invoke;
                // a row's "展开 N 条回复" opens the message's reply thread in a sheet
                LanvivikMessageAdapter page = holder.adapter;
                page.itemClickHandler = message -> ((com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext()).openReplyThread(page, message);
                // a row's 回复 opens the reply bar quoting it (OwnerForwarder 2); a root's share button its share sheet (OwnerForwarder 3)
                page.primaryListener = message -> ((com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext()).openCommentInput(message, null, null);
                page.secondaryListener = message -> ((com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext()).recordShare(message);
                // a row's like or collect is kept in the cached topic (updateTopicLike, updateTopicMessage: what MessageStatusCallback 1 and 0 keep), so a page drawn again still shows it;
                // the page is not redrawn as they do (the row shows it already, and a redraw moved the tapped row's buttons to another row before the server answered)
                com.lordetor.qlb.pages.Lanvivik.LanvivikViewController screen = (com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) holder.itemView.getContext();
                page.spanListener = (state, count, id) -> screen.updateTopicLike(id, cuid, state, count);
                page.resultCallback = (state, id) -> screen.updateTopicMessage(id, cuid, state, (Integer) page.collectCountResults.get(id));
            }
            holder.recyclerView.setAdapter(holder.adapter);
            if (readPlace != null) {
                holder.recyclerView.getLayoutManager().onRestoreInstanceState(readPlace);
            }
        }
        if (holder.recyclerView != null) showView(holder.recyclerView);
        bindStates.put(cuid, reason);
    }

    public void bindListener(ReplyViewHolder2 holder) {
        if (holder.recyclerView != null && holder.listener != null) {
            holder.recyclerView.removeOnScrollListener(holder.listener);
            holder.recyclerView.addOnScrollListener(holder.listener);
        }
    }

    public void bindCover(ReplyViewHolder2 holder, int cuid, boolean show) {
        if (show) {
            coverVisible.add(cuid);
            holder.expanded = false;
        } else {
            coverVisible.remove(cuid);
        }
        bindStates.put(cuid, show ? "cover" : "no-cover");
    }

    public void bindCoverPreview(ReplyViewHolder2 holder, int cuid, String reason) {
        bindCover(holder, cuid, true);
        bindStates.put(cuid, reason);
    }

    public void bindGuestPreview(ReplyViewHolder2 holder, int cuid, String reason) {
        if (holder != null) bindCoverPreview(holder, cuid, reason);
    }

    public void bindCoverAdapter(int cuid, ReplyViewHolder2 holder) {
        if (holder != null) bindHolder(holder, cuid, findInfo(cuid));
    }

    public void holdCover(ReplyViewHolder2 holder, int cuid, String reason) {
        if (holder != null) bindCover(holder, cuid, true);
        bindStates.put(cuid, reason);
    }

    public void reopenPage(ReplyViewHolder2 holder, int cuid, String reason) {
        if (holder != null) setupReplies(holder, cuid, findInfo(cuid), reason);
    }

    public void refreshHolder(int cuid, ReplyViewHolder2 holder) {
        bindHolder(holder, cuid, findInfo(cuid));
    }

    public static void refreshHolder(ReplyViewHolder2 holder) {
        if (holder.adapter != null) holder.adapter.notifyDataSetChanged();
    }

    public static void refreshHolder(AnchorScroller owner, ReplyViewHolder2 holder, TopicData topicData, boolean reveal) {
        int cuid = holder.count != null ? holder.count : topicData.cuid;
        owner.cachedPages.put(cuid, topicData);
        refreshHolder(holder);
        if (reveal && holder.recyclerView != null) showView(holder.recyclerView);
    }

    public void loadCover(ReplyViewHolder2 holder, int cuid, String reason) {
        bindCover(holder, cuid, true);
        bindStates.put(cuid, reason);
    }

    /** A page under its cover has no like/share bar; an opened page has it. */
    public void updateFooterVisibility(ReplyViewHolder2 holder, boolean coverShowing, boolean atAnchor) {
        holder.footerView.setVisibility(coverShowing ? View.GONE : View.VISIBLE);
    }

    public void showLoadingFooter(int cuid, Object anchor) {
        ReplyViewHolder2 h = holderFor(cuid);
        if (h != null) h.footerView.setVisibility(View.VISIBLE);
    }

    public void showBanner(ReplyViewHolder2 holder, String text) {
        if (bannerAction != null) bannerAction.invoke(text);
    }

    public static void detachOverlay(ReplyViewHolder2 holder) {
        if (holder.contentView != null) holder.contentView.setVisibility(View.GONE);
    }

    public static void bringPanelsToFront(ReplyViewHolder2 holder) {
        if (holder.recyclerView != null) holder.recyclerView.bringToFront();
        holder.footerView.bringToFront();
    }

    public static void prepareHolder(ReplyViewHolder2 holder) {
        holder.expanded = true;
    }

    public static void prepareFadeIn(RecyclerView recyclerView) {
        recyclerView.setAlpha(0f);
        recyclerView.animate().alpha(1f).setDuration(200L).start();
    }

    public static void showView(RecyclerView recyclerView) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAlpha(1f);
    }

    public static void showWithoutScroll(ReplyViewHolder2 holder) {
        if (holder.recyclerView != null) showView(holder.recyclerView);
    }

    public static void stopScroll(RecyclerView recyclerView) {
        recyclerView.stopScroll();
    }

    public static void bindItem(AnchorScroller owner, ReplyViewHolder2 holder, int cuid) {
        owner.bindStates.put(cuid, "scroll");
    }

    public static void applyHolderAnchor(AnchorScroller owner, ReplyViewHolder2 holder, int cuid) {
        owner.anchors.add(cuid);
    }

    /** Writes text into the row's name line; mask 8 runs action afterwards. */
    public static void applyRowAnchor(AnchorScroller owner, ReplyViewHolder2 holder, int cuid, String text, int n, Function0 action, int mask) {
        if (text != null && text.length() > 0) holder.textView.setText(text);
        owner.anchors.add(cuid);
        if (action != null) action.invoke();
    }

    public void reportReplyExposure(ReplyViewHolder2 holder, RecyclerView recyclerView, int cuid) {
        if (positionListener != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            positionListener.invoke(((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition());
        }
    }

    public void logBindDetail(ReplyViewHolder2 holder, String step, String detail) {
        if (holder != null && holder.count != null) bindStates.put(holder.count, step);
    }

    // ---- anchor scrolling ----

    public boolean matchesPending(int cuid, int generation) {
        Integer g = generationMap.get(cuid);
        return g != null && g == generation && scheduledSet.contains(cuid);
    }

    public boolean canRevealAt(int cuid, int generation) {
        return matchesPending(cuid, generation);
    }

    /** Starts a new anchor scroll request for cuid and returns its generation. */
    public int schedule(int cuid) {
        Integer g = generationMap.get(cuid);
        int next = g == null ? 1 : g + 1;
        generationMap.put(cuid, next);
        scheduledSet.add(cuid);
        return next;
    }

    public void finishScrollShow(RecyclerView recyclerView, ReplyViewHolder2 holder, String reason) {
        if (holder != null && holder.count != null) scheduledSet.remove(holder.count);
        showView(recyclerView);
        logBindDetail(holder, reason, "");
    }

    public ReplyViewHolder2 findHolder(int cuid, ReplyViewHolder2 fallback) {
        ReplyViewHolder2 h = holderFor(cuid);
        if (h == null && fallback != null && fallback.count != null && fallback.count == cuid) h = fallback;
        return h;
    }

    /** A stale request leaves the page's list visible where it is. */
    public void restoreIfStale(ReplyViewHolder2 holder, int cuid, int generation) {
        if (!matchesPending(cuid, generation) && holder.recyclerView != null) showView(holder.recyclerView);
    }

    /** True when the request is no longer wanted; then the list is only shown, not scrolled. */
    public boolean cancelStaleCover(RecyclerView recyclerView, ReplyViewHolder2 holder, int key, int generation, String reason) {
        if (matchesPending(key, generation)) return false;
        showView(recyclerView);
        logBindDetail(holder, reason.concat("-stale"), "");
        return true;
    }

    /** Index of the message whose id is anchor, or -1. */
    public static int indexOfAnchor(List messages, String anchor) {
        if (messages == null || anchor == null || anchor.length() == 0) return -1;
        for (int i = 0; i < messages.size(); i++) {
            Object m = messages.get(i);
            Object id = m instanceof Map ? ((Map) m).get("id") : m;
            if (anchor.equals(String.valueOf(id))) return i;
        }
        return -1;
    }

    private static void scrollTo(AnchorScroller owner, RecyclerView recyclerView, ReplyViewHolder2 holder, List messages, String anchor, String reason) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int index = indexOfAnchor(messages, anchor);
        if (lm instanceof LinearLayoutManager) {
            if (index >= 0) {
                int offset = recyclerView.getHeight() > 0 ? recyclerView.getHeight() / 3 : 0;
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(index, offset);
            } else if (messages != null && !messages.isEmpty()) {
                lm.scrollToPosition(messages.size() - 1);
            }
        }
        owner.finishScrollShow(recyclerView, holder, reason);
    }

    public static void scrollToAnchor(boolean[] done, AnchorScroller owner, int key, int generation, ReplyViewHolder2 holder, TopicData topicData, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        if (done[0] || !owner.matchesPending(key, generation)) return;
        done[0] = true;
        scrollTo(owner, recyclerView, holder, topicData.messages, topicData.lastposition, "anchor");
    }

    public static void scrollToAnchor(boolean[] done, AnchorScroller owner, int key, int generation, ReplyViewHolder2 holder, TopicData topicData, List messages) {
        if (done[0] || holder.recyclerView == null || !owner.matchesPending(key, generation)) return;
        done[0] = true;
        scrollTo(owner, holder.recyclerView, holder, messages, topicData.lastposition, "anchor");
    }

    public static void scrollToTopicMessage(boolean[] done, AnchorScroller owner, int key, int generation, ReplyViewHolder2 holder, TopicData topicData, List messages) {
        scrollToAnchor(done, owner, key, generation, holder, topicData, messages);
    }

    public static void scheduleAnchorRestore(boolean[] done, AnchorScroller owner, int key, int generation, ReplyViewHolder2 holder, TopicData topicData, List messages) {
        if (holder.recyclerView == null) return;
        holder.recyclerView.post(() -> scrollToAnchor(done, owner, key, generation, holder, topicData, messages));
    }

    public static void revealAt(boolean[] done, AnchorScroller owner, int key, int generation, ReplyViewHolder2 holder, TopicData topicData, List messages) {
        scrollToAnchor(done, owner, key, generation, holder, topicData, messages);
        if (owner.revealListener != null) owner.revealListener.invoke(key);
    }

    public static Integer computeAnchorOffset(AnchorScroller owner, int position) {
        return position >= 0 && position < owner.cuids.size() ? owner.cuids.get(position) : position;
    }

    /** Scrolls recyclerView to position with extraOffset once the holder's list has a height. */
    public static void restoreAnchorScroll(boolean[] done, AnchorScroller owner, int position, ReplyViewHolder2 holder, int extraOffset, long delayMillis, int retries, RecyclerView recyclerView, Ref.ObjectRef verifyAfterLayout, String reason) {
        if (done[0]) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (recyclerView.getHeight() == 0 && retries > 0) {
            recyclerView.postDelayed(() -> restoreAnchorScroll(done, owner, position, holder, extraOffset, delayMillis, retries - 1, recyclerView, verifyAfterLayout, reason), delayMillis);
            return;
        }
        done[0] = true;
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, extraOffset);
        owner.finishScrollShow(recyclerView, holder, reason);
        Object verify = verifyAfterLayout != null ? verifyAfterLayout.element : null;
        if (verify instanceof Runnable) recyclerView.post((Runnable) verify);
        else if (verify instanceof Function0) ((Function0) verify).invoke();
    }

    public void runAfterDelay(int position, ReplyViewHolder2 holder, long delayMillis, Function0 action) {
        View v = holder.recyclerView != null ? holder.recyclerView : holder.itemView;
        v.postDelayed(action::invoke, delayMillis);
    }

    /** Runs action once recyclerView has been laid out; state stops it from running twice. */
    public static void runWhenLaidOut(Ref.BooleanRef state, RecyclerView recyclerView, Function1 action, String reason) {
        if (state.element) return;
        if (recyclerView.isLaidOut() && recyclerView.getHeight() > 0) {
            state.element = true;
            action.invoke(reason);
            return;
        }
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!state.element) {
                    state.element = true;
                    action.invoke(reason);
                }
                return true;
            }
        });
    }

    public boolean tryScrollToAnchor(RecyclerView recyclerView, ReplyViewHolder2 holder, int key, int generation, String reason) {
        if (!matchesPending(key, generation)) return true;
        TopicData info = holder.count != null ? findInfo(holder.count) : null;
        if (info == null || indexOfAnchor(info.messages, info.lastposition) < 0 || recyclerView.getHeight() == 0) return false;
        scrollTo(this, recyclerView, holder, info.messages, info.lastposition, reason);
        return true;
    }

    public void alignToAnchor(RecyclerView recyclerView, int pageIndex, int key, int generation, ReplyViewHolder2 holder, boolean[] done, String reason) {
        if (done[0] || !matchesPending(key, generation)) return;
        done[0] = true;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(pageIndex, 0);
        finishScrollShow(recyclerView, holder, reason);
    }

    public void scheduleInitialScroll(RecyclerView recyclerView, int position, int key, int generation, ReplyViewHolder2 holder, boolean[] done, String reason) {
        recyclerView.post(() -> alignToAnchor(recyclerView, position, key, generation, holder, done, reason));
    }

    public void bindAdapter(int cuid, TopicData topicData, ReplyViewHolder2 holder, String reason, boolean reveal) {
        bindHolder(holder, cuid, topicData);
        if (reveal && holder.recyclerView != null) showView(holder.recyclerView);
        bindStates.put(cuid, reason);
    }

    public void findNetwork(int cuid, TopicData topicData, ReplyViewHolder2 holder, String reason, boolean force) {
        if (!getInfo(topicData) && openCallback != null) openCallback.invoke(cuid);
        bindStates.put(cuid, reason);
    }

    /** Scrolls the holder's list to the message at position and then runs callback. */
    public void scrollToMessage(ReplyViewHolder2 holder, int position, String text, int lastIndex, Function0 callback) {
        RecyclerView rv = holder.recyclerView;
        if (rv != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(Math.min(position, lastIndex), 0);
        }
        if (callback != null) callback.invoke();
    }

    /** Waits for the page of cuid to lay out its list (DeferredTask kind 0 polls). */
    public void retryLayoutWait(int cuid, int attempt, String reason) {
        ReplyViewHolder2 h = holderFor(cuid);
        View anchorView = h != null ? h.itemView : recyclerView;
        if (anchorView == null) return;
        anchorView.post(new DeferredTask(this, cuid, attempt, reason, anchorView, 0));
    }

    /** Gives up waiting for layout: shows the page's list as it is. */
    public void fallbackSetup(int cuid, String reason) {
        ReplyViewHolder2 h = holderFor(cuid);
        if (h != null && h.recyclerView != null) showView(h.recyclerView);
        bindStates.put(cuid, reason);
    }
}

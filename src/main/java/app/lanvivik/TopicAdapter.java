package app.lanvivik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Staggered grid of topic cards (recommend grid, guest grid, search results, profile tabs). An
 * optional header row comes first and an optional loading row last; list changes reported by
 * the diff callbacks are shifted past the header.
 */
public final class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TOPIC = 2;
    private static final int TYPE_LOADING = 3;

    /** Tap on a card: gets the TopicItem. */
    public final Function1 onItemClick;
    /** Tap on a participant: gets the user id. */
    public final Function1 onUserClick;
    /** Header tap: gets the TopicItem (with its measured cover ratio) and the cover view. */
    public Function2 onHeaderClick;
    /** Called with a topic's cuid once its cover ratio is known. */
    public Function1 onTopicTap;
    /** Long press on a card: gets the topic id and the anchor view, returns whether it was handled (the dislike popup). */
    public Function2 onLongClick;
    /** Called when a card changed height, so the staggered layout can be refreshed. */
    public final Function0 onLayoutChanged;

    public final ArrayList topics = new ArrayList();
    /** topic id -> cover height/width ratio measured from its loaded image (0 when it failed). */
    public final LinkedHashMap aspectRatios = new LinkedHashMap();
    public boolean headerVisible;
    public boolean loadingVisible;
    public final Dispatcher dispatcher = new Dispatcher();

    /** Passes positional list changes on to the adapter's observers. */
    public final class Dispatcher {
        public void notifyInsertAt(int position, Object payload, int count) {
            notifyItemRangeInserted(position, count);
        }

        public void notifyRemoveRange(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        public void notifyMove(int from, int to) {
            notifyItemMoved(from, to);
        }
    }

    /** The Kotlin default-arguments constructor: bits of mask mark the arguments left out. */
    public TopicAdapter(Function1 onItemClick, Function1 onUserClick, Function2 onHeaderClick, Function1 onTopicTap, Function0 onLayoutChanged, Function2 onLongClick, Object unused6, int mask) {
        this.onItemClick = onItemClick;
        this.onUserClick = onUserClick;
        this.onHeaderClick = (mask & 4) != 0 ? null : onHeaderClick;
        this.onTopicTap = (mask & 8) != 0 ? null : onTopicTap;
        this.onLayoutChanged = onLayoutChanged;
        this.onLongClick = (mask & 32) != 0 ? null : onLongClick;
    }

    public void notifyUpdateRange(int position, int count) {
        notifyItemRangeChanged(position, count);
    }

    /** notifyItemInserted under its shrunk name. */
    public void f(int position) {
        notifyItemInserted(position);
    }

    /** notifyItemRemoved under its shrunk name. */
    public void h(int position) {
        notifyItemRemoved(position);
    }

    public TopicItem getTopic(int index) {
        return index >= 0 && index < topics.size() ? (TopicItem) topics.get(index) : null;
    }

    public TopicItem getItemAt(int index) {
        return getTopic(index);
    }

    public TopicItem itemAt(int index) {
        return getTopic(index);
    }

    public int entryCount() {
        return topics.size();
    }

    public int getTopicCount() {
        return topics.size();
    }

    public void submitItems(List newTopics, boolean preserveScroll, boolean keepRatios) {
        updateTopics(newTopics, preserveScroll, keepRatios);
    }

    public void submitTopics(List newTopics, boolean preserveScroll) {
        updateTopics(newTopics, preserveScroll, false);
    }

    /**
     * Without preserveScroll the list replaces the cards. With it the cards shown stay where they
     * are and the list's others are added after them: the grid's next page (RecommendGridCallback),
     * or a whole list that grew at its end (LanviVikTabView).
     */
    public void updateTopics(List newTopics, boolean preserveScroll, boolean keepRatios) {
        if (!preserveScroll) {
            topics.clear();
        }
        java.util.HashSet<Integer> shown = new java.util.HashSet<>();
        for (Object topic : topics) {
            if (topic instanceof TopicItem) {
                shown.add(((TopicItem) topic).cuid);
            }
        }
        for (Object topic : newTopics) {
            if (!preserveScroll || !(topic instanceof TopicItem) || shown.add(((TopicItem) topic).cuid)) {
                topics.add(topic);
            }
        }
        if (!keepRatios && !preserveScroll) aspectRatios.clear();
        notifyDataSetChanged();
    }

    public void removeTopic(int topicId) {
        for (int i = 0; i < topics.size(); i++) {
            TopicItem t = (TopicItem) topics.get(i);
            if (t.cuid == topicId || t.id == topicId) {
                topics.remove(i);
                notifyItemRemoved(i + (headerVisible ? 1 : 0));
                return;
            }
        }
    }

    /** Replaces the topics with rows from the feed (maps with the server's field names). */
    public void setTopicsFromMaps(List rows) {
        ArrayList list = new ArrayList();
        for (Object o : rows) {
            if (!(o instanceof Map)) continue;
            Map m = (Map) o;
            Object cuid = m.get("cuid");
            if (!(cuid instanceof Number)) continue;
            list.add(new TopicItem(((Number) cuid).intValue(), str(m.get("title")), str(m.get("cover_url")),
                    num(m.get("participant_count")).intValue(), listOf(m.get("participant_avatars")),
                    listOf(m.get("participant_user_ids")), num(m.get("total_likes")).intValue(),
                    str(m.get("short_title")), num(m.get("cover_aspect_ratio")).floatValue(),
                    flag(m.get("show_school_label")), str(m.get("audience_label")),
                    !m.containsKey("viewer_can_participate") || flag(m.get("viewer_can_participate")),
                    flag(m.get("is_cross_school_sample")), str(m.get("feed_instance_id")), (String) null));
        }
        updateTopics(list, false, false);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static Number num(Object o) {
        return o instanceof Number ? (Number) o : 0;
    }

    private static boolean flag(Object o) {
        return o instanceof Boolean ? (Boolean) o : o instanceof Number && ((Number) o).intValue() != 0;
    }

    private static List listOf(Object o) {
        return o instanceof List ? (List) o : new ArrayList();
    }

    @Override
    public int getItemCount() {
        return topics.size() + (headerVisible ? 1 : 0) + (loadingVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerVisible && position == 0) return TYPE_HEADER;
        if (loadingVisible && position == getItemCount() - 1) return TYPE_LOADING;
        return TYPE_TOPIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lanvivik_topic_card, parent, false);
        return new MessageViewHolder3(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        MessageViewHolder3 h = (MessageViewHolder3) holder;
        h.itemView.setVisibility(type == TYPE_LOADING ? View.INVISIBLE : View.VISIBLE);
        if (type == TYPE_LOADING) return;
        TopicItem topic = getTopic(headerVisible ? position - 1 : position);
        if (type == TYPE_HEADER) topic = getTopic(0);
        if (topic == null) return;
        final TopicItem item = topic;
        h.contentView.setText(item.title);
        h.countView.setText(String.valueOf(item.participantCount));
        Object ratio = aspectRatios.get(item.id);
        // the cover shows at its measured ratio, else the topic's, else 4:3 until the load measures it (ImageLoadListener 1)
        float coverRatio = item.coverUrl.isEmpty() ? 0f : ratio instanceof Float ? (Float) ratio : item.coverAspectRatio > 0 ? item.coverAspectRatio : 1.3333334f;
        h.setExpandFraction(coverRatio);
        if (coverRatio > 0) com.bumptech.glide.Glide.with(h.avatar).load(item.coverUrl).listener(new app.message.ImageLoadListener(this, item, h, 1)).into(h.avatar);
        h.itemView.setOnClickListener(v -> {
            if (type == TYPE_HEADER && onHeaderClick != null) {
                onHeaderClick.invoke(item, h.avatar);
            } else if (onItemClick != null) {
                onItemClick.invoke(item);
            }
        });
        // a long press hands the topic id and the card's cover (or the card) on (ActionTask 4)
        h.bindActions(onLongClick == null ? null : new app.bcp.ActionTask(onLongClick, item, h, 4), String.valueOf(item.cuid));
        h.avatar.setOnClickListener(v -> {
            if (onUserClick != null && item.participantUserIds != null && !item.participantUserIds.isEmpty()) {
                onUserClick.invoke(item.participantUserIds.get(0));
            }
        });
    }
}

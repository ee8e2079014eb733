package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The comment list adapter of the older topic page: it keeps the per-item counts and the state its
 * holders read through AdapterFieldSupplier. Holders (TopicItemViewHolder, LanvivikCommentViewHolder)
 * take their click handlers and config from it.
 */
public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Times of recent like/collect actions, shared by every adapter (capped at 60 a minute). */
    public static final ArrayList RECENT_ACTIONS = new ArrayList();

    public final LinkedHashMap countMap = new LinkedHashMap();
    public final LinkedHashMap likeCounts = new LinkedHashMap();
    public final LinkedHashMap collectCounts = new LinkedHashMap();
    public final ArrayList items = new ArrayList();
    public Object state;
    public Object listener;
    public Object config;
    public Object clickHandler;
    public Object longClickHandler;
    public int currentCuid;
    public int userId;
    public String storedId;

    public int getTopicCount() {
        return countMap.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        throw new IllegalStateException("CommentAdapter has no rows of its own");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}

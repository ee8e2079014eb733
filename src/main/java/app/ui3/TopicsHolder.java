package app.ui3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** The profile's participated-topics row; remembers what it was last bound with. */
public final class TopicsHolder extends RecyclerView.ViewHolder {
    public final LanviVikTabView tabView;
    public List topics = Collections.emptyList();
    public boolean showTopics;

    public TopicsHolder(LanviVikTabView tabView) {
        super(tabView);
        this.tabView = tabView;
    }
}

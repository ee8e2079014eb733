package app.lanvivik;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The recommend feed's topic window read from a pullbottom2 answer (recommend_items_prev, the
 * current topic, recommend_items): the title entries in order, each cuid's index, the current topic
 * and its neighbours.
 */
public final class RecommendTopics {
    public final List titles = new ArrayList();
    public final LinkedHashMap titleIndex = new LinkedHashMap();
    public int currentTopicId;
    public int hasMorePrev;
    public int hasMore;
    public int prevTopicId;
    public int nextTopicId;
}

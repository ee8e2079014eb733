package app.lanvivik;

import java.util.List;
import java.util.Map;

/** Titles and their positions saved for a later page that arrives without its own title list. */
public final class TitleSnapshot {
    public List titles;
    public Map titlePositions;

    public boolean isReady() {
        return titles != null && !titles.isEmpty() && titlePositions != null;
    }
}

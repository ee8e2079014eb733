package app.tracking;

import app.analytics.AnalyticsTracker;

import java.util.LinkedHashMap;
import java.util.Map;

/** Analytics of a reply sent from the reply peek. */
public final class ReplyTracker {
    private ReplyTracker() {
    }

    /** "reply_created" with the message id, the topic, the level (e.g. "child") and the extra fields. */
    public static void trackReplyCreated(String messageId, int topicId, Map extra, String level) {
        LinkedHashMap properties = new LinkedHashMap();
        if (extra != null) {
            properties.putAll(extra);
        }
        properties.put("message_id", messageId);
        properties.put("topic_id", topicId);
        properties.put("level", level);
        AnalyticsTracker.track("reply_created", properties);
    }
}

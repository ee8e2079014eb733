package app.lanvivik;

/** cuid (Integer) to its 0-based feed index (Integer), -1 when the topic is not in the feed. */
public interface TopicPositionLookup extends kotlin.jvm.functions.Function1<Object, Object> {
}

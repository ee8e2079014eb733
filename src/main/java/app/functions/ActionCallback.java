package app.functions;

/** A four-argument callback with no result (TopicShareInsetsListener implements it). */
public interface ActionCallback {
    void invoke(Object first, Object second, Object third, Object fourth);
}

package app.functions;

/** A three-argument callback with no result (ReplyCallback implements it). */
public interface Function3Callback {
    void invoke(Object first, Object second, Object third);
}

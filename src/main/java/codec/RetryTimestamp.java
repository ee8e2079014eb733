package codec;

/** A mutable holder: the elapsed-realtime start of the current disconnect, or null. */
public final class RetryTimestamp {
    public Object value;
}

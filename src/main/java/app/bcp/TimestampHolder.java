package app.bcp;

/**
 * Mutable box for a timestamp. The field is public and unsynchronized.
 */
public final class TimestampHolder {
    public long timestamp;
}

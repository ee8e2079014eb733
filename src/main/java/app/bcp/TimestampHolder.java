package app.bcp;

/**
 * Mutable box for a timestamp. The field is public and unsynchronized.
 */
public final class TimestampHolder {
    public long timestamp;
    /** Who the timestamp was taken for (the recommend grid keeps the account). */
    public String tag;
}

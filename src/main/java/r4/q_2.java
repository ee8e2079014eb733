package r4;

/**
 * A three-argument callback with no result, under its R8 name; its one method is c. The callers
 * (LanvivikListener, MessageStatusCallback) pass a message id with two counts, or a reply, its overlay
 * host and an on-sent callback.
 */
public interface q_2 {
    void c(Object first, Object second, Object third);
}

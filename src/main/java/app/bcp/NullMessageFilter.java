/*
 * Shared instance whose filterMessage yields null for every non-null message, since it is no
 * ApprovedResult.
 */
package app.bcp;

public final class NullMessageFilter extends MessageFilter {
    public static final NullMessageFilter INSTANCE = new NullMessageFilter();
}

/*
 * Retries waiting for layout in an AnchorScroller. Running the task calls retryLayoutWait with the
 * stored cuid and reason and a retry count raised by one; both kind branches do the same work.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadTask implements Runnable {
    public final int kind;
    public final AnchorScroller controller;
    public final int cuid;
    public final String reason;
    public final int retryCount;

    /**
     * Kind is the last argument, unlike the field order.
     */
    public ReloadTask(AnchorScroller anchorScroller, int cuid, String reason, int retryCount, int kind) {
        this.kind = kind;
        this.controller = anchorScroller;
        this.cuid = cuid;
        this.reason = reason;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AnchorScroller anchorScroller = this.controller;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                String reason = this.reason;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // The count is raised here, not by the caller, so a task built with retryCount 2
                // passes 3. The reason must be non-null or checkNotNullParameter throws.
                int nextRetry = this.retryCount + 1;
                anchorScroller.retryLayoutWait(this.cuid, nextRetry, reason);
                return;
            }
            default: {
                AnchorScroller anchorScroller = this.controller;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                String reason = this.reason;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                int nextRetry = this.retryCount + 1;
                anchorScroller.retryLayoutWait(this.cuid, nextRetry, reason);
                return;
            }
        }
    }
}

/*
 * Immutable outcome of a claim attempt. It holds a success flag, an optional message, two flags
 * that signal a follow-up step is needed, and an optional pending item. equals and hashCode cover
 * all five fields, and the pending item is compared by its own equals.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ClaimResult {

    public final boolean success;

    public final String message;

    public final boolean needBindWeChat;

    public final boolean needWeChatConfirm;

    /**
     * May be null; hashCode then adds 0 for it.
     */
    public final PendingItem pending;

    public ClaimResult(boolean success, String message, boolean needBindWeChat, boolean needWeChatConfirm, PendingItem pending) {
        this.success = success;
        this.message = message;
        this.needBindWeChat = needBindWeChat;
        this.needWeChatConfirm = needWeChatConfirm;
        this.pending = pending;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClaimResult)) {
            return false;
        }
        ClaimResult claimResult = (ClaimResult) obj;
        return this.success == claimResult.success && Intrinsics.areEqual(this.message, claimResult.message) && this.needBindWeChat == claimResult.needBindWeChat && this.needWeChatConfirm == claimResult.needWeChatConfirm && Intrinsics.areEqual(this.pending, claimResult.pending);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds success, message and the two need flags with multiplier 31 through HashUtils; the
        // pending item's hash is then added without a multiply.
        int fieldsHash = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixString(Boolean.hashCode(this.success) * 31, 31, this.message), 31, this.needBindWeChat), 31, this.needWeChatConfirm);
        PendingItem pendingItem = this.pending;
        return fieldsHash + (pendingItem == null ? 0 : pendingItem.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ClaimResult(success=" + this.success + ", message=" + this.message + ", needBindWeChat=" + this.needBindWeChat + ", needWeChatConfirm=" + this.needWeChatConfirm + ", pending=" + this.pending + ")";
    }
}

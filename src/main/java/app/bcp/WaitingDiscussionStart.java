/*
 * Immutable record of a user id, task id, session id and two long time values, with value-based
 * equals, hashCode and toString.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class WaitingDiscussionStart {
    public final String userID;
    public final int taskID;
    public final String sessionID;
    public final long pauseTime;
    public final long interactionTime;

    public WaitingDiscussionStart(String userID, int taskID, String sessionID, long pauseTime, long interactionTime) {
        this.userID = userID;
        this.taskID = taskID;
        this.sessionID = sessionID;
        this.pauseTime = pauseTime;
        this.interactionTime = interactionTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitingDiscussionStart)) {
            return false;
        }
        WaitingDiscussionStart waitingDiscussionStart = (WaitingDiscussionStart) obj;
        // All five fields must match. The two ids are compared with null-aware equality, and
        // taskID and both times are compared with ==.
        return Intrinsics.areEqual(this.userID, waitingDiscussionStart.userID) && this.taskID == waitingDiscussionStart.taskID && Intrinsics.areEqual(this.sessionID, waitingDiscussionStart.sessionID) && this.pauseTime == waitingDiscussionStart.pauseTime && this.interactionTime == waitingDiscussionStart.interactionTime;
    }

    @Override
    public final int hashCode() {
        // userID must be non-null when hashing, because its hashCode is called directly. taskID
        // and sessionID are mixed in through the HashUtils helpers. Then pauseTime and, last,
        // interactionTime are added, each after the running value is multiplied by 31.
        // Long.hashCode folds each 64-bit time into an int.
        return Long.hashCode(this.interactionTime) + ((Long.hashCode(this.pauseTime) + app.util.HashUtils.j(app.util.HashUtils.i(this.taskID, this.userID.hashCode() * 31, 31), 31, this.sessionID)) * 31);
    }

    @Override
    public final String toString() {
        return "WaitingDiscussionStart(userID=" + this.userID + ", taskID=" + this.taskID + ", sessionID=" + this.sessionID + ", pauseTime=" + this.pauseTime + ", interactionTime=" + this.interactionTime + ")";
    }
}

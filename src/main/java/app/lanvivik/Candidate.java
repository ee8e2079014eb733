/*
 * Immutable value type that pairs a LanvivikItem with two ints, top and left, a stableOrder int
 * and a fallbackRootId string. Two Candidates are equal when every field matches, and the hash and
 * string forms are built from the same five fields.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    public final String fallbackRootId;
    public final int left;
    public final LanvivikItem message;
    public final int stableOrder;
    public final int top;

    /**
     * Arguments are all positional (top, left, stableOrder, message, fallbackRootId), so swapping
     * two of the three ints still compiles.
     */
    public Candidate(int i, int i2, int i4, LanvivikItem lanvivikItem, String str) {
        this.top = i;
        this.left = i2;
        this.stableOrder = i4;
        this.message = lanvivikItem;
        this.fallbackRootId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts as equal and drops to false at the first field that differs. Message and
        // fallbackRootId go through Intrinsics.areEqual, which also counts two nulls as equal.
        boolean z = true;
        if (this != obj) {
            if (obj instanceof Candidate) {
                Candidate candidate = (Candidate) obj;
                if (this.top != candidate.top) {
                    z = false;
                } else if (this.left != candidate.left) {
                    z = false;
                } else if (this.stableOrder != candidate.stableOrder) {
                    z = false;
                } else if (!Intrinsics.areEqual(this.message, candidate.message)) {
                    z = false;
                } else if (!Intrinsics.areEqual(this.fallbackRootId, candidate.fallbackRootId)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on fallbackRootId and message directly, so a null in either throws
        // NullPointerException here.
        return this.fallbackRootId.hashCode() + ((this.message.hashCode() + app.util.HashUtils.i(this.stableOrder, app.util.HashUtils.i(this.left, Integer.hashCode(this.top) * 31, 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Candidate(top=");
        sb.append(this.top);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(", stableOrder=");
        sb.append(this.stableOrder);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", fallbackRootId=");
        return androidx.activity.result.d_2.p(sb, this.fallbackRootId, ")");
    }
}

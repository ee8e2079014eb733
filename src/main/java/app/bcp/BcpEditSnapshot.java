/*
 * Captures a set of edit data as a value: a list of messages, their checked states, their titles
 * and a required shortTitle, compared and hashed field by field. The three lists are kept as the
 * same references passed in, so later changes to those lists show up in this snapshot and in its
 * equals and hashCode results.
 */
package app.bcp;

import java.util.ArrayList;
import java.util.List;

import app.util.Intrinsics;

public final class BcpEditSnapshot {
    public final ArrayList messages;
    public final List checkedStates;
    public final List titles;
    public final String shortTitle;

    public BcpEditSnapshot(ArrayList messages, List checkedStates, List titles, String shortTitle) {
        Intrinsics.checkNotNullParameter(shortTitle, "shortTitle");
        this.messages = messages;
        this.checkedStates = checkedStates;
        this.titles = titles;
        this.shortTitle = shortTitle;
    }

    /**
     * equals calls equals on each of this snapshot's lists directly, so all three must be non-null
     * when comparing.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BcpEditSnapshot)) {
            return false;
        }
        BcpEditSnapshot other = (BcpEditSnapshot) o;
        ArrayList otherMessages = other.messages;
        if (!this.messages.equals(otherMessages)) {
            return false;
        }
        if (!checkedStates.equals(other.checkedStates)) {
            return false;
        }
        if (!titles.equals(other.titles)) {
            return false;
        }
        if (!Intrinsics.areEqual(shortTitle, other.shortTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is ((messages*31 + checkedStates)*31 + titles)*31 + shortTitle, where each
        // term is that field's hashCode.
        int i = messages.hashCode() * 31;
        int i1 = (checkedStates.hashCode() + i) * 31;
        int i2 = (titles.hashCode() + i1) * 31;
        return shortTitle.hashCode() + i2;
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("BcpEditSnapshot(messages=").append(messages)
                .append(", checkedStates=").append(checkedStates).append(", titles=").append(titles).append(", shortTitle="), shortTitle, ")");
    }
}

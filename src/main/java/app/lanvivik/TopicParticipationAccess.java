/*
 * Immutable value pair holding whether the user may take part in a topic and the school name.
 * Equality, hashing and the text form are all derived from both fields.
 */
package app.lanvivik;

import app.util.Intrinsics;

public final class TopicParticipationAccess {
    public final boolean canParticipate;
    public final String schoolName;

    public TopicParticipationAccess(boolean z, String str) {
        // A null schoolName throws here, which is why hashCode can call schoolName.hashCode()
        // without a check.
        Intrinsics.checkNotNullParameter(str, "schoolName");
        this.canParticipate = z;
        this.schoolName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicParticipationAccess)) {
            return false;
        }
        TopicParticipationAccess topicParticipationAccess = (TopicParticipationAccess) obj;
        return this.canParticipate == topicParticipationAccess.canParticipate && Intrinsics.areEqual(this.schoolName, topicParticipationAccess.schoolName);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 times the boolean hash plus the name hash. For example, true
        // with "A" gives 1231 * 31 + 65 = 38226.
        return (Boolean.hashCode(this.canParticipate) * 31) + this.schoolName.hashCode();
    }

    @Override
    public final String toString() {
        return "TopicParticipationAccess(canParticipate=" + this.canParticipate + ", schoolName=" + this.schoolName + ")";
    }
}

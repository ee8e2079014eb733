/*
 * Immutable value that pairs an integer cuid with a collected flag and a revision number. It is
 * compared, hashed and printed using all three fields.
 */
package app.campus;

import androidx.activity.result.d_2;

import app.util.HashUtils;

public final class TopicCollectionChange {
    public final int cuid;
    public final boolean collected;
    public final int revision;

    /**
     * The argument order is cuid, revision, collected, which differs from the field order;
     * swapping the two ints would still compile.
     */
    public TopicCollectionChange(int cuid, int revision, boolean collected) {
        this.cuid = cuid;
        this.collected = collected;
        this.revision = revision;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicCollectionChange)) {
            return false;
        }
        TopicCollectionChange topicCollectionChange = (TopicCollectionChange) obj;
        return this.cuid == topicCollectionChange.cuid && this.collected == topicCollectionChange.collected && this.revision == topicCollectionChange.revision;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal instances always hash
        // equally.
        return Integer.hashCode(this.revision) + HashUtils.mixBoolean(Integer.hashCode(this.cuid) * 31, 31, this.collected);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("TopicCollectionChange(cuid=");
        sb.append(this.cuid);
        sb.append(", collected=");
        sb.append(this.collected);
        sb.append(", revision=");
        return d_2.o(sb, this.revision, ")");
    }
}

/*
 * Value pairing a TopicTab2 channel with a tab index, with equality, hash and string form over
 * both fields.
 */
package app.lanvivik;

public final class TopOverlayReturnSnapshot {
    public final TopicTab2 channel;
    public final int tabIndex;

    public TopOverlayReturnSnapshot(int i, TopicTab2 topicTab2) {
        this.channel = topicTab2;
        this.tabIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof TopOverlayReturnSnapshot) {
                TopOverlayReturnSnapshot topOverlayReturnSnapshot = (TopOverlayReturnSnapshot) obj;
                // The channel is compared with != by reference, not with equals.
                if (this.channel != topOverlayReturnSnapshot.channel) {
                    z = false;
                } else if (this.tabIndex != topOverlayReturnSnapshot.tabIndex) {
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
        // Calls channel.hashCode, so a null channel throws NullPointerException here.
        return Integer.hashCode(this.tabIndex) + (this.channel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TopOverlayReturnSnapshot(channel=" + this.channel + ", tabIndex=" + this.tabIndex + ")";
    }
}

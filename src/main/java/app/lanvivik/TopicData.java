/*
 * Immutable record of one topic: its ids, title styling, background, message list, several maps of
 * per-message results, a last position string and a load state. Instances are changed only by
 * building new ones, mostly through copy, where a bit mask decides which fields come from the old
 * instance. The short constructor fills firstshow with 0, the three msg maps with new empty maps
 * and state with LoadState.DATA. equals and hashCode cover all fourteen fields.
 */
package app.lanvivik;

import app.util.HashUtils;
import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TopicData {

    /**
     * Never taken from a copy argument; copy always reuses the source's value.
     */
    public final int cuid;

    public final int cuclick;

    public final String title;

    public final String titleColor;

    public final String bgUrl;
    public final int firstshow;

    /**
     * Not checked here, but copy checks it and hashCode calls its hashCode, so it is expected to
     * be non-null.
     */
    public final List messages;

    /**
     * Like messages, likeresult and expandresult are checked only in copy, yet hashCode reads them
     * too.
     */
    public final Map likeresult;
    public final Map expandresult;

    public final String lastposition;
    public final Map msgcollectresult;
    public final Map msgshareresult;

    public final Map msghateresult;

    /**
     * Compared by reference in equals and required non-null by hashCode.
     */
    public final LoadState state;

    /**
     * Checks title, titleColor, bgUrl, lastposition and the three msg maps before any field is
     * assigned.
     */
    public TopicData(int cuid, int cuclick, String title, String titleColor, String bgUrl, int firstshow, List messages, Map likeresult, Map expandresult, String lastposition, Map msgcollectresult, Map msgshareresult, Map msghateresult, LoadState state) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(titleColor, "titleColor");
        Intrinsics.checkNotNullParameter(bgUrl, "bgUrl");
        Intrinsics.checkNotNullParameter(lastposition, "lastposition");
        Intrinsics.checkNotNullParameter(msgcollectresult, "msgcollectresult");
        Intrinsics.checkNotNullParameter(msgshareresult, "msgshareresult");
        Intrinsics.checkNotNullParameter(msghateresult, "msghateresult");
        this.cuid = cuid;
        this.cuclick = cuclick;
        this.title = title;
        this.titleColor = titleColor;
        this.bgUrl = bgUrl;
        this.firstshow = firstshow;
        this.messages = messages;
        this.likeresult = likeresult;
        this.expandresult = expandresult;
        this.lastposition = lastposition;
        this.msgcollectresult = msgcollectresult;
        this.msgshareresult = msgshareresult;
        this.msghateresult = msghateresult;
        this.state = state;
    }

    // Each bit set in mask keeps the matching value of topicData instead of the given one; cuid is always kept.
    public static TopicData copy(TopicData topicData, int cuclick, String title, String titleColor, String bgUrl, int firstshow, List messages, Map likeresult, Map expandresult, String lastposition, LinkedHashMap msgcollectresult, LinkedHashMap msgshareresult, LinkedHashMap msghateresult, LoadState state, int mask) {
        // Example: mask 66, which is 2 plus 64, keeps cuclick and messages from topicData and
        // takes every other value from the arguments.
        int newCuclick = (mask & 2) != 0 ? topicData.cuclick : cuclick;
        String newTitle = (mask & 4) != 0 ? topicData.title : title;
        String newTitleColor = (mask & 8) != 0 ? topicData.titleColor : titleColor;
        String newBgUrl = (mask & 16) != 0 ? topicData.bgUrl : bgUrl;
        int newFirstshow = (mask & 32) != 0 ? topicData.firstshow : firstshow;
        List newMessages = (mask & 64) != 0 ? topicData.messages : messages;
        Map newLikeresult = (mask & 128) != 0 ? topicData.likeresult : likeresult;
        Map newExpandresult = (mask & 256) != 0 ? topicData.expandresult : expandresult;
        String newLastposition = (mask & 512) != 0 ? topicData.lastposition : lastposition;
        Map newMsgcollectresult = (mask & 1024) != 0 ? topicData.msgcollectresult : msgcollectresult;
        Map newMsgshareresult = (mask & 2048) != 0 ? topicData.msgshareresult : msgshareresult;
        Map newMsghateresult = (mask & 4096) != 0 ? topicData.msghateresult : msghateresult;
        LoadState newState = (mask & 8192) != 0 ? topicData.state : state;
        // The checks run on the chosen values, so a null argument is accepted when its mask bit
        // keeps the old value instead.
        Intrinsics.checkNotNullParameter(newTitle, "title");
        Intrinsics.checkNotNullParameter(newTitleColor, "titleColor");
        Intrinsics.checkNotNullParameter(newBgUrl, "bgUrl");
        Intrinsics.checkNotNullParameter(newMessages, "messages");
        Intrinsics.checkNotNullParameter(newLikeresult, "likeresult");
        Intrinsics.checkNotNullParameter(newExpandresult, "expandresult");
        Intrinsics.checkNotNullParameter(newLastposition, "lastposition");
        Intrinsics.checkNotNullParameter(newMsgcollectresult, "msgcollectresult");
        Intrinsics.checkNotNullParameter(newMsgshareresult, "msgshareresult");
        Intrinsics.checkNotNullParameter(newMsghateresult, "msghateresult");
        Intrinsics.checkNotNullParameter(newState, "state");
        // The maps and the list are shared with the source, not copied, so both instances see
        // later changes to them.
        return new TopicData(topicData.cuid, newCuclick, newTitle, newTitleColor, newBgUrl, newFirstshow, newMessages, newLikeresult, newExpandresult, newLastposition, newMsgcollectresult, newMsgshareresult, newMsghateresult, newState);
    }

    /**
     * Returns the stored map itself. Changing it also changes this object's equals and hashCode
     * results.
     */
    public final Map getExpandresult() {
        return this.expandresult;
    }

    public final Map getLikeresult() {
        return this.likeresult;
    }

    public final Map getMsgcollectresult() {
        return this.msgcollectresult;
    }

    public final Map getMsghateresult() {
        return this.msghateresult;
    }

    public final Map getMsgshareresult() {
        return this.msgshareresult;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicData)) {
            return false;
        }
        TopicData topicData = (TopicData) other;
        // Cheap int and string fields are compared first, so a mismatch there returns before the
        // collections are compared.
        if (this.cuid != topicData.cuid || this.cuclick != topicData.cuclick || !Intrinsics.areEqual(this.title, topicData.title) || !Intrinsics.areEqual(this.titleColor, topicData.titleColor) || !Intrinsics.areEqual(this.bgUrl, topicData.bgUrl) || this.firstshow != topicData.firstshow) {
            return false;
        }
        return Intrinsics.areEqual(this.messages, topicData.messages) && Intrinsics.areEqual(this.likeresult, topicData.likeresult) && Intrinsics.areEqual(this.expandresult, topicData.expandresult) && Intrinsics.areEqual(this.lastposition, topicData.lastposition) && Intrinsics.areEqual(this.msgcollectresult, topicData.msgcollectresult) && Intrinsics.areEqual(this.msgshareresult, topicData.msgshareresult) && Intrinsics.areEqual(this.msghateresult, topicData.msghateresult) && this.state == topicData.state;
    }

    @Override
    public final int hashCode() {
        // Folds every field in declaration order, each step multiplying the running value by 31,
        // with state added last.
        return this.state.hashCode() + ((this.msghateresult.hashCode() + ((this.msgshareresult.hashCode() + ((this.msgcollectresult.hashCode() + HashUtils.addString((this.expandresult.hashCode() + ((this.likeresult.hashCode() + ((this.messages.hashCode() + HashUtils.addInt(this.firstshow, HashUtils.addString(HashUtils.addString(HashUtils.addString(HashUtils.addInt(this.cuclick, Integer.hashCode(this.cuid) * 31, 31), 31, this.title), 31, this.titleColor), 31, this.bgUrl), 31)) * 31)) * 31)) * 31, 31, this.lastposition)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TopicData(cuid=" + this.cuid + ", cuclick=" + this.cuclick + ", title=" + this.title + ", titleColor=" + this.titleColor + ", bgUrl=" + this.bgUrl + ", firstshow=" + this.firstshow + ", messages=" + this.messages + ", likeresult=" + this.likeresult + ", expandresult=" + this.expandresult + ", lastposition=" + this.lastposition + ", msgcollectresult=" + this.msgcollectresult + ", msgshareresult=" + this.msgshareresult + ", msghateresult=" + this.msghateresult + ", state=" + this.state + ")";
    }

    /**
     * Takes concrete ArrayList and LinkedHashMap types and gives each of the three msg maps its
     * own new empty map.
     */
    public TopicData(int cuid, int cuclick, String title, String titleColor, String bgUrl, ArrayList messages, LinkedHashMap likeresult, LinkedHashMap expandresult, String lastposition) {
        this(cuid, cuclick, title, titleColor, bgUrl, 0, messages, likeresult, expandresult, lastposition, new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), LoadState.DATA);
    }
}

/*
 * An immutable holder for one page of messages and its surrounding data: five per-message result
 * maps, an integer count, a title, a short title and a position cursor. The constructor rejects a
 * null message list or null titles, while the maps and the cursor may be null. a() builds a copy
 * with only the message list swapped. equals, hashCode and toString all cover the same ten fields.
 */
package app.lanvivik;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PullmoreDataResult {
    public final int cuClick;
    /**
     * The five result maps are not null-checked, so any of them may be null. equals and hashCode
     * treat null safely.
     */
    public final Map expandResult;
    public final Map likeResult;
    /**
     * May be null. It is the only String field the constructor does not check.
     */
    public final String lastPosition;
    public final List messages;
    public final Map msgCollectResult;
    public final Map msgHateResult;
    public final Map msgShareResult;
    public final String shortTitle;
    public final String title;

    public PullmoreDataResult(List messages, Map likeResult, Map expandResult, Map msgCollectResult, Map msgShareResult, Map msgHateResult, int cuClick, String title, String shortTitle, String lastPosition) {
        // These three checks throw on null. Nothing checks the maps, cuClick or lastPosition.
        Intrinsics.checkNotNullParameter(messages, "messages");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(shortTitle, "shortTitle");
        this.messages = messages;
        this.likeResult = likeResult;
        this.expandResult = expandResult;
        this.msgCollectResult = msgCollectResult;
        this.msgShareResult = msgShareResult;
        this.msgHateResult = msgHateResult;
        this.cuClick = cuClick;
        this.title = title;
        this.shortTitle = shortTitle;
        this.lastPosition = lastPosition;
    }

    /**
     * Builds a copy with the message list replaced. The map objects are shared by reference, not
     * cloned, so changing a map affects both results. A null list throws in the constructor.
     */
    public static PullmoreDataResult a(PullmoreDataResult pullmoreDataResult, List list) {
        return new PullmoreDataResult(list, pullmoreDataResult.likeResult, pullmoreDataResult.expandResult, pullmoreDataResult.msgCollectResult, pullmoreDataResult.msgShareResult, pullmoreDataResult.msgHateResult, pullmoreDataResult.cuClick, pullmoreDataResult.title, pullmoreDataResult.shortTitle, pullmoreDataResult.lastPosition);
    }

    /**
     * Only three fields have getters; the rest are read through their public fields.
     */
    public final int getCuClick() {
        return this.cuClick;
    }

    public final String getLastPosition() {
        return this.lastPosition;
    }

    public final List getMessages() {
        return this.messages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PullmoreDataResult)) {
            return false;
        }
        PullmoreDataResult pullmoreDataResult = (PullmoreDataResult) obj;
        // Field-by-field equality. areEqual is null-safe and delegates to each field's equals, so
        // maps compare by their entries. cuClick is compared with ==.
        return Intrinsics.areEqual(this.messages, pullmoreDataResult.messages) && Intrinsics.areEqual(this.likeResult, pullmoreDataResult.likeResult) && Intrinsics.areEqual(this.expandResult, pullmoreDataResult.expandResult) && Intrinsics.areEqual(this.msgCollectResult, pullmoreDataResult.msgCollectResult) && Intrinsics.areEqual(this.msgShareResult, pullmoreDataResult.msgShareResult) && Intrinsics.areEqual(this.msgHateResult, pullmoreDataResult.msgHateResult) && this.cuClick == pullmoreDataResult.cuClick && Intrinsics.areEqual(this.title, pullmoreDataResult.title) && Intrinsics.areEqual(this.shortTitle, pullmoreDataResult.shortTitle) && Intrinsics.areEqual(this.lastPosition, pullmoreDataResult.lastPosition);
    }

    @Override
    public final int hashCode() {
        // Mixes messages, all five maps and lastPosition; a null map or lastPosition hashes as 0.
        int hash = (Objects.hashCode(this.msgHateResult) + ((Objects.hashCode(this.msgShareResult) + ((Objects.hashCode(this.msgCollectResult) + ((Objects.hashCode(this.expandResult) + ((Objects.hashCode(this.likeResult) + (this.messages.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
        // Also folds in cuClick, title and shortTitle through HashUtils, so every field that
        // equals compares reaches the hash. Keep both methods in step when adding a field.
        return Objects.hashCode(this.lastPosition) + app.util.HashUtils.addString(app.util.HashUtils.addString(app.util.HashUtils.addInt(this.cuClick, hash, 31), 31, this.title), 31, this.shortTitle);
    }

    @Override
    public final String toString() {
        // Prints each map and the whole message list in full, so the output grows with the page
        // size.
        return "PullmoreDataResult(messages=" + this.messages + ", likeresult=" + this.likeResult + ", expandresult=" + this.expandResult + ", msgcollectresult=" + this.msgCollectResult + ", msgshareresult=" + this.msgShareResult + ", msghateresult=" + this.msgHateResult + ", cuclick=" + this.cuClick + ", title=" + this.title + ", shortTitle=" + this.shortTitle + ", lastposition=" + this.lastPosition + ')';
    }
}

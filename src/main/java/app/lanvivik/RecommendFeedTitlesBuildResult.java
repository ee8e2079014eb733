/*
 * Immutable result from building recommend feed titles: an ordered titles list, a reverseTitles
 * map, the current id, two int hasMore values and the ids of the previous and next topics.
 * Equality, hash and string form cover all seven fields, with the list and map compared by
 * content.
 */
package app.lanvivik;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RecommendFeedTitlesBuildResult {
    public final int currentId;
    public final int hasMoreNext;
    public final int hasMorePrev;
    public final int nextTopicId;
    public final int prevTopicId;
    public final LinkedHashMap reverseTitles;
    public final ArrayList titles;

    /**
     * The five trailing ints are positional (currentId, hasMorePrev, hasMoreNext, prevTopicId,
     * nextTopicId), so a misordered call still compiles.
     */
    public RecommendFeedTitlesBuildResult(ArrayList arrayList, LinkedHashMap linkedHashMap, int i, int i2, int i4, int i6, int i8) {
        this.titles = arrayList;
        this.reverseTitles = linkedHashMap;
        this.currentId = i;
        this.hasMorePrev = i2;
        this.hasMoreNext = i4;
        this.prevTopicId = i6;
        this.nextTopicId = i8;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof RecommendFeedTitlesBuildResult) {
                RecommendFeedTitlesBuildResult recommendFeedTitlesBuildResult = (RecommendFeedTitlesBuildResult) obj;
                // ArrayList.equals compares elements in order. LinkedHashMap.equals follows the
                // Map contract and ignores insertion order, so two maps with the same entries in a
                // different order are equal.
                if (!this.titles.equals(recommendFeedTitlesBuildResult.titles)) {
                    z = false;
                } else if (!this.reverseTitles.equals(recommendFeedTitlesBuildResult.reverseTitles)) {
                    z = false;
                } else if (this.currentId != recommendFeedTitlesBuildResult.currentId) {
                    z = false;
                } else if (this.hasMorePrev != recommendFeedTitlesBuildResult.hasMorePrev) {
                    z = false;
                } else if (this.hasMoreNext != recommendFeedTitlesBuildResult.hasMoreNext) {
                    z = false;
                } else if (this.prevTopicId != recommendFeedTitlesBuildResult.prevTopicId) {
                    z = false;
                } else if (this.nextTopicId != recommendFeedTitlesBuildResult.nextTopicId) {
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
        // Mixes in the content hashes of titles and reverseTitles, so changing either collection
        // after the result is used as a hash key changes its hash.
        return Integer.hashCode(this.nextTopicId) + app.util.HashUtils.i(this.prevTopicId, app.util.HashUtils.i(this.hasMoreNext, app.util.HashUtils.i(this.hasMorePrev, app.util.HashUtils.i(this.currentId, (this.reverseTitles.hashCode() + (this.titles.hashCode() * 31)) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecommendFeedTitlesBuildResult(titles=");
        sb.append(this.titles);
        sb.append(", reversetitles=");
        sb.append(this.reverseTitles);
        sb.append(", currentId=");
        sb.append(this.currentId);
        sb.append(", hasMorePrev=");
        sb.append(this.hasMorePrev);
        sb.append(", hasMoreNext=");
        sb.append(this.hasMoreNext);
        sb.append(", prevTopicId=");
        sb.append(this.prevTopicId);
        sb.append(", nextTopicId=");
        return androidx.activity.result.d_2.o(sb, this.nextTopicId, ")");
    }
}

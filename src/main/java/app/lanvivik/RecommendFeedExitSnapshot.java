/*
 * Value snapshot made of a titles list, a reversetitles map and two ints. Equality and hashing use
 * the contents of the list and the map through their own equals and hashCode.
 */
package app.lanvivik;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecommendFeedExitSnapshot {

    public final ArrayList titles;

    public final HashMap reversetitles;

    public final int currentCuid;

    public final int basePosition;

    /**
     * Keeps the given list and map references rather than copies, so a caller changing them
     * afterwards also changes this snapshot's equality and hash.
     */
    public RecommendFeedExitSnapshot(ArrayList titles, HashMap reversetitles, int currentCuid, int basePosition) {
        this.titles = titles;
        this.reversetitles = reversetitles;
        this.currentCuid = currentCuid;
        this.basePosition = basePosition;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecommendFeedExitSnapshot)) {
            return false;
        }
        RecommendFeedExitSnapshot recommendFeedExitSnapshot = (RecommendFeedExitSnapshot) other;
        return this.titles.equals(recommendFeedExitSnapshot.titles) && this.reversetitles.equals(recommendFeedExitSnapshot.reversetitles) && this.currentCuid == recommendFeedExitSnapshot.currentCuid && this.basePosition == recommendFeedExitSnapshot.basePosition;
    }

    @Override
    public final int hashCode() {
        // Starts from titles' hash, folds in reversetitles and currentCuid with multiplier 31,
        // then adds basePosition.
        return Integer.hashCode(this.basePosition) + HashUtils.addInt(this.currentCuid, (this.reversetitles.hashCode() + (this.titles.hashCode() * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "RecommendFeedExitSnapshot(titles=" + this.titles + ", reversetitles=" + this.reversetitles + ", currentCuid=" + this.currentCuid + ", basePosition=" + this.basePosition + ")";
    }
}

/*
 * Immutable card record for a campus activity: text fields, three lists of blocks and actions, and
 * two flags, with value equality across all twelve fields. actionCategory derives a coarse
 * category from kind first and falls back to scanning the actions, returning null when nothing
 * matches. equals, hashCode and toString each cover every field, so two cards with the same
 * content compare equal and can share a slot in a hash-based collection.
 */
package app.campus;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.SetsKt;

public final class CampusActivityCard {
    public final ArrayList<ActionItem> actions;
    public final ArrayList<Label> blocks;
    public final String cardId;
    public final String coverUrl;
    public final ArrayList<Label> detailBlocks;
    public final boolean extraRewardAvailable;
    public final String kind;
    public final String readKey;
    public final boolean showsHelp;
    public final String status;
    public final String subtitle;
    public final String title;

    public CampusActivityCard(String cardId, String title, String subtitle, String status, ArrayList blocks, ArrayList detailBlocks, ArrayList actions, String readKey, String kind, String coverUrl, boolean showsHelp, boolean extraRewardAvailable) {
        this.cardId = cardId;
        this.title = title;
        this.subtitle = subtitle;
        this.status = status;
        this.blocks = blocks;
        this.detailBlocks = detailBlocks;
        this.actions = actions;
        this.readKey = readKey;
        this.kind = kind;
        this.coverUrl = coverUrl;
        this.showsHelp = showsHelp;
        this.extraRewardAvailable = extraRewardAvailable;
    }

    /**
     * Checks run in order: kind "interaction" or "contribution" gives "interaction", kind
     * "invite_cash" gives "invite", and only then is each action scanned for type "invite". A card
     * with kind "contribution" and an invite action therefore yields "interaction". An unknown
     * kind with no invite action, or with an empty action list, yields null.
     */
    public final String actionCategory() {
        String kind = this.kind;
        if (SetsKt.setOf(new String[]{"interaction", "contribution"}).contains(kind)) {
            return "interaction";
        }
        if (kind.equals("invite_cash")) {
            return "invite";
        }
        ArrayList actions = this.actions;
        if (actions.isEmpty()) {
            return null;
        }
        Iterator it = actions.iterator();
        // Stops at the first action whose type is exactly "invite", and running off the end
        // returns null. Both kind and each action type must be non-null because equals is called
        // on them.
        do {
            if (!it.hasNext()) {
                return null;
            }
        } while (!((ActionItem) it.next()).type.equals("invite"));
        return "invite";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusActivityCard)) {
            return false;
        }
        CampusActivityCard campusActivityCard = (CampusActivityCard) obj;
        String otherId = campusActivityCard.cardId;
        // cardId is compared first so cards with different ids are rejected before the list
        // comparisons, which may walk every element. All String and list fields are dereferenced,
        // so they must be non-null.
        if (!this.cardId.equals(otherId)) {
            return false;
        }
        return this.title.equals(campusActivityCard.title) && this.subtitle.equals(campusActivityCard.subtitle) && this.status.equals(campusActivityCard.status) && this.blocks.equals(campusActivityCard.blocks) && this.detailBlocks.equals(campusActivityCard.detailBlocks) && this.actions.equals(campusActivityCard.actions) && this.readKey.equals(campusActivityCard.readKey) && this.kind.equals(campusActivityCard.kind) && this.coverUrl.equals(campusActivityCard.coverUrl) && this.showsHelp == campusActivityCard.showsHelp && this.extraRewardAvailable == campusActivityCard.extraRewardAvailable;
    }

    @Override
    public final int hashCode() {
        int headHash = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(this.cardId.hashCode() * 31, 31, this.title), 31, this.subtitle), 31, this.status);
        // Each list's hash is added to the running total and the sum is multiplied by 31, in the
        // same field order that equals uses. extraRewardAvailable is added last without a further
        // multiply.
        int blocksHash = (this.blocks.hashCode() + headHash) * 31;
        int detailHash = (this.detailBlocks.hashCode() + blocksHash) * 31;
        int tailHash = app.util.HashUtils.k(app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j((this.actions.hashCode() + detailHash) * 31, 31, this.readKey), 31, this.kind), 31, this.coverUrl), 31, this.showsHelp);
        return Boolean.hashCode(this.extraRewardAvailable) + tailHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CampusActivityCard(id=");
        sb.append(this.cardId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", blocks=");
        sb.append(this.blocks);
        sb.append(", detailBlocks=");
        sb.append(this.detailBlocks);
        sb.append(", actions=");
        sb.append(this.actions);
        sb.append(", readKey=");
        sb.append(this.readKey);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", showsHelp=");
        sb.append(this.showsHelp);
        sb.append(", extraRewardAvailable=");
        return androidx.activity.result.d_2.q(sb, this.extraRewardAvailable, ")");
    }
}

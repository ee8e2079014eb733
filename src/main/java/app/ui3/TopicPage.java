/*
 * Holds one page of topics with the paging state for the next request, and parses such a page from
 * a JSON response. parseTopicPage walks the list array and turns each usable entry into a
 * TopicInfo. It then derives nextOffset and hasMore from the root object.
 */
package app.ui3;

import java.util.ArrayList;

public final class TopicPage {
    public final ArrayList topics;
    public final boolean hasMore;
    public final int nextOffset;

    /**
     * Argument order differs from field order: nextOffset comes first, then topics, then hasMore.
     */
    public TopicPage(final int nextOffset, ArrayList topics, final boolean hasMore) {
        super();
        this.topics = topics;
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof TopicPage)) {
            return false;
        }

        if(!this.topics.equals(((TopicPage)other).topics)) {
            return false;
        }

        if(this.hasMore != ((TopicPage)other).hasMore) {
            return false;
        }

        return this.nextOffset == ((TopicPage)other).nextOffset;
    }

    @Override
    public final int hashCode() {
        // Combines topics, hasMore and nextOffset; topics must be non-null, since its hashCode is
        // called directly.
        return app.util.HashUtils.k(this.topics.hashCode() * 0x1F, 0x1F, this.hasMore) + Integer.hashCode(this.nextOffset);
    }

    @Override
    public final String toString() {
        return "Page(topics=" + this.topics + ", hasMore=" + this.hasMore + ", nextOffset=" + this.nextOffset + ")";
    }

    /**
     * Reads one page of participated topics: the "list" array (topics without a positive cuid are
     * skipped; a blank title becomes "话题 <cuid>"), next_offset and has_more == 1.
     */
    public static TopicPage parseTopicPage(final int offset, final app.json.JsonObject root) {
        app.json.JsonArray items = root.optArray("list");
        // A missing list gives an empty page whose fallback nextOffset is offset itself.
        if (items == null) {
            items = new app.json.JsonArray();
        }
        ArrayList topics = new ArrayList();
        for (int index = 0; index < items.values.size(); index++) {
            app.json.JsonObject node = items.optObject(index);
            // Entries that are not objects are skipped, but they still count toward the fallback
            // nextOffset below.
            if (node == null) {
                continue;
            }
            int cuid = app.campus.AppUtils.toInt(0, node.opt("cuid"));
            if (cuid <= 0) {
                continue;
            }
            String title = node.optString("title", "");
            if (title.trim().isEmpty()) {
                title = "话题 " + cuid;
            }
            app.json.JsonArray avatars = node.optArray("participant_avatars");
            ArrayList avatarList = new ArrayList();
            // An absent avatar or user-id array gives an empty list, never null, so TopicInfo's
            // hashCode never meets a null list.
            for (int i = 0; avatars != null && i < avatars.values.size(); i++) {
                avatarList.add(avatars.optString(i));
            }
            app.json.JsonArray userIds = node.optArray("participant_user_ids");
            ArrayList userIdList = new ArrayList();
            for (int i = 0; userIds != null && i < userIds.values.size(); i++) {
                userIdList.add(userIds.optInt(i));
            }
            topics.add(new TopicInfo(cuid, title, node.optString("short_title", ""), node.optString("cover_url", ""),
                    (float) node.optDouble("cover_aspect_ratio", 0.0), app.campus.AppUtils.toInt(0, node.opt("participant_count")),
                    avatarList, userIdList, app.campus.AppUtils.toInt(0, node.opt("total_likes")), node.optString("first_content_id", "")));
        }
        // The fallback passed with next_offset is offset plus the raw array length, skipped
        // entries included; offset 20 with 10 entries, 3 of them skipped, gives 30.
        int nextOffset = app.campus.AppUtils.toInt(offset + items.values.size(), root.opt("next_offset"));
        // hasMore is true only when AppUtils.toInt returns exactly 1 for has_more.
        return new TopicPage(nextOffset, topics, app.campus.AppUtils.toInt(0, root.opt("has_more")) == 1);
    }
}

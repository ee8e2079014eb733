package app.message;

import app.json.JsonObject;

/** Builds collected-list pages; a response without a "list" gives none. */
public final class CollectedPageCache {
    private CollectedPageCache() {
    }

    /** previous is the page shown before (may be null); the new page replaces it. */
    public static CollectedPage build(Object previous, int cuid, String listKey, JsonObject response) {
        if (response == null || response.optArray("list") == null) {
            return null;
        }
        return new CollectedPage(cuid, listKey, response);
    }
}

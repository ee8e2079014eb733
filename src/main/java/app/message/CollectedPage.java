package app.message;

import app.json.JsonObject;

/** One page of the reply peek's collected list: the topic, the list it belongs to and the response. */
public final class CollectedPage {
    public final int cuid;
    public final String listKey;
    public final JsonObject response;

    public CollectedPage(int cuid, String listKey, JsonObject response) {
        this.cuid = cuid;
        this.listKey = listKey;
        this.response = response;
    }
}

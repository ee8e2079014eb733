package app.json;

import kotlin.jvm.functions.Function1;

/** Lookups of a key in a JSON object, chosen by id. 0: the key's value as a string ("" when absent). */
public final class JsonStringLookup implements Function1 {
    public final int id;
    public final JsonObject object;

    public JsonStringLookup(int id, JsonObject object) {
        this.id = id;
        this.object = object;
    }

    @Override
    public Object invoke(Object key) {
        return object.optString((String) key, "");
    }
}

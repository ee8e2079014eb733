/*
 * Holds a JSON array as a list of values already in JSON form: nested JsonObject or JsonArray,
 * String, Number, Boolean or JsonObject.NULL. Values come either from parsing text through
 * JsonTokenizer, which hands nested values back already built, or through put and the collection
 * constructor, which pass each one through JsonObject.wrap. Every typed reader goes through opt,
 * so an index outside the list acts like an absent value: the opt readers fall back to their
 * default and the get readers throw JsonException. toString and toList turn the values back
 * through JsonObject's valueToString and unwrap.
 */
package app.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON array in the style of JSON-java. The values sit in one public list that callers reach
 * under several names (a, values, list, items, elements); all of them are the same list.
 */
public class JsonArray implements Iterable<Object> {
    /**
     * All five fields point at the one list made in the no-argument constructor, so a change made
     * through any of them is seen through all the others.
     */
    public final ArrayList<Object> a;
    public final ArrayList<Object> values;
    public final ArrayList<Object> list;
    public final ArrayList<Object> items;
    public final ArrayList<Object> elements;

    public JsonArray() {
        this.a = new ArrayList<>();
        this.values = a;
        this.list = a;
        this.items = a;
        this.elements = a;
    }

    /**
     * Each element is wrapped, so a nested Map becomes a JsonObject and a null element becomes
     * JsonObject.NULL; a null source gives an empty array.
     */
    public JsonArray(Collection<?> source) {
        this();
        if (source != null) {
            for (Object value : source) {
                a.add(JsonObject.wrap(value));
            }
        }
    }

    public JsonArray(String text) {
        this(new JsonTokenizer(text));
    }

    public JsonArray(JsonTokenizer tokenizer) {
        this();
        // nextValue steps back before calling here, so this read sees the '[' again; for "[]" the
        // next read is ']' and the array stays empty.
        if (tokenizer.next() != '[') {
            throw tokenizer.syntaxError("A JSONArray text must start with '['");
        }
        char c = tokenizer.next();
        if (c == 0) {
            throw tokenizer.syntaxError("Expected a ',' or ']'");
        }
        if (c == ']') {
            return;
        }
        tokenizer.back();
        while (true) {
            // A comma where a value should be records a JSON null, so "[1,,2]" parses to 1, NULL,
            // 2; the comma is pushed back for the separator check below.
            if (tokenizer.next() == ',') {
                tokenizer.back();
                a.add(JsonObject.NULL);
            } else {
                tokenizer.back();
                a.add(tokenizer.nextValue());
            }
            switch (tokenizer.next()) {
                case 0:
                    throw tokenizer.syntaxError("Expected a ',' or ']'");
                case ',':
                    // A ']' right after a comma ends the array, so a trailing comma is accepted
                    // and "[1,]" has one element.
                    c = tokenizer.next();
                    if (c == 0) {
                        throw tokenizer.syntaxError("Expected a ',' or ']'");
                    }
                    if (c == ']') {
                        return;
                    }
                    tokenizer.back();
                    break;
                case ']':
                    return;
                default:
                    throw tokenizer.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return a.iterator();
    }

    public int length() {
        return a.size();
    }

    public int size() {
        return a.size();
    }

    public boolean isEmpty() {
        return a.isEmpty();
    }

    /**
     * A stored JSON null comes back as JsonObject.NULL, which is a real object, so only an index
     * outside the list gives a Java null.
     */
    public Object opt(int index) {
        return index < 0 || index >= a.size() ? null : a.get(index);
    }

    /**
     * Throws only for an index outside the list; an element holding JsonObject.NULL is returned.
     */
    public Object get(int index) {
        Object value = opt(index);
        if (value == null) {
            throw new JsonException("JSONArray[" + index + "] not found.");
        }
        return value;
    }

    /**
     * NULL.equals(null) is true, so an index outside the list also counts as null.
     */
    public boolean isNull(int index) {
        return JsonObject.NULL.equals(opt(index));
    }

    public String optString(int index) {
        return optString(index, "");
    }

    /**
     * Out of range and JSON null both give the default, since NULL equals null; any other value
     * gives its toString, so the number 5 reads as "5" and a nested object as its JSON text.
     */
    public String optString(int index, String defaultValue) {
        Object value = opt(index);
        return JsonObject.NULL.equals(value) ? defaultValue : value.toString();
    }

    /**
     * Only a real String passes; a number element throws here, though optString would accept it.
     */
    public String getString(int index) {
        Object value = get(index);
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonException("JSONArray[" + index + "] not a string.");
    }

    public int optInt(int index) {
        return optInt(index, 0);
    }

    /**
     * Numeric strings count too: "12.7" goes through Double and intValue truncates it to 12; a
     * non-numeric value gives the default.
     */
    public int optInt(int index, int defaultValue) {
        Number number = JsonObject.toNumber(opt(index));
        return number == null ? defaultValue : number.intValue();
    }

    public int getInt(int index) {
        Number number = JsonObject.toNumber(get(index));
        if (number == null) {
            throw new JsonException("JSONArray[" + index + "] is not a number.");
        }
        return number.intValue();
    }

    public long optLong(int index, long defaultValue) {
        Number number = JsonObject.toNumber(opt(index));
        return number == null ? defaultValue : number.longValue();
    }

    public double optDouble(int index, double defaultValue) {
        Number number = JsonObject.toNumber(opt(index));
        return number == null ? defaultValue : number.doubleValue();
    }

    /**
     * Besides Boolean, only the strings "true" and "false" in any case are read; numbers such as 1
     * or 0 give the default.
     */
    public boolean optBoolean(int index, boolean defaultValue) {
        Object value = opt(index);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ((String) value).equalsIgnoreCase("true")) {
            return true;
        }
        if (value instanceof String && ((String) value).equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    public JsonObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonObject optObject(int index) {
        return optJSONObject(index);
    }

    public JsonObject optJsonObject(int index) {
        return optJSONObject(index);
    }

    public JsonObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JsonException("JSONArray[" + index + "] is not a JSONObject.");
    }

    public JsonObject getObject(int index) {
        return getJSONObject(index);
    }

    public JsonObject getJsonObject(int index) {
        return getJSONObject(index);
    }

    public JsonArray optJSONArray(int index) {
        Object value = opt(index);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray optArray(int index) {
        return optJSONArray(index);
    }

    public JsonArray getJSONArray(int index) {
        Object value = get(index);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JsonException("JSONArray[" + index + "] is not a JSONArray.");
    }

    /**
     * Through wrap, null is stored as JsonObject.NULL, and maps and collections become nested
     * JsonObject or JsonArray.
     */
    public JsonArray put(Object value) {
        a.add(JsonObject.wrap(value));
        return this;
    }

    public JsonArray put(int value) {
        return put((Object) value);
    }

    public JsonArray put(long value) {
        return put((Object) value);
    }

    public JsonArray put(double value) {
        return put((Object) value);
    }

    public JsonArray put(boolean value) {
        return put((Object) value);
    }

    public JsonArray add(Object value) {
        return put(value);
    }

    /**
     * An index outside the list returns null rather than throwing.
     */
    public Object remove(int index) {
        return index >= 0 && index < a.size() ? a.remove(index) : null;
    }

    /** A plain list copy: nested objects and arrays become maps and lists, NULL becomes null. */
    public List<Object> toList() {
        List<Object> result = new ArrayList<>(a.size());
        for (Object value : a) {
            result.add(JsonObject.unwrap(value));
        }
        return result;
    }

    @Override
    public String toString() {
        // Compact text with no spaces, each element through valueToString, so 1, "a", NULL and 2.0
        // print as [1,"a",null,2].
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < a.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(JsonObject.valueToString(a.get(i)));
        }
        return sb.append(']').toString();
    }

    // ---- the optimised build's names ----

    public JsonObject getObjectOrNull(int index) {
        // Each method from here to the end forwards to one reader or to put and behaves exactly
        // like the call it wraps.
        return optJSONObject(index);
    }

    public JsonObject i(int index) {
        return getJSONObject(index);
    }

    public String k(int index) {
        return getString(index);
    }

    public Object l(int index) {
        return get(index);
    }

    public String o(int index) {
        return optString(index);
    }

    public int m(int index) {
        return optInt(index);
    }

    public JsonObject n(int index) {
        return optJSONObject(index);
    }

    public JsonArray q(Object value) {
        return put(value);
    }
}

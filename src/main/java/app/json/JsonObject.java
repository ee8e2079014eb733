/*
 * Stores a JSON object as an insertion-ordered map from key to a value in JSON form, and reads,
 * writes, converts and prints it. Parsed values come from JsonTokenizer already in JSON form,
 * while put and the Map constructor pass values through wrap; unwrap, toMap and JsonArray.toList
 * turn them back into plain maps and lists. Reads go through opt: getString, getInt, getLong,
 * getDouble, getBoolean, getJSONObject and getJSONArray throw JsonException when the value is
 * missing or of the wrong type, while the other readers return a default or null. The static
 * helpers wrap, toNumber, unwrap, quote and valueToString are shared with JsonArray.
 */
package app.json;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object in the style of JSON-java: the values sit in the public map (also reachable as a),
 * nested objects and arrays are JsonObject / JsonArray, a JSON null is {@link #NULL}.
 * The one-letter methods are the names the optimised build gave the same calls; some of its
 * callers pass the default before the key (optInt(def, key)).
 */
public class JsonObject {
    /** The JSON null value. */
    public static final Object NULL = new Null();
    /**
     * The same object as NULL, so comparing with either gives the same result.
     */
    public static final Object c = NULL;

    /**
     * All three fields are the one LinkedHashMap from the no-argument constructor, so keys,
     * toString and toMap keep insertion order and a change through one field shows in the others.
     */
    public final HashMap<String, Object> map;
    public final HashMap<String, Object> a;
    public final HashMap<String, Object> values;

    public JsonObject() {
        this.map = new LinkedHashMap<>();
        this.a = this.map;
        this.values = this.map;
    }

    /**
     * Entries with a null value are skipped rather than stored as NULL, and keys go through
     * String.valueOf, so an Integer key 1 becomes "1".
     */
    public JsonObject(Map<?, ?> source) {
        this();
        if (source != null) {
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
            }
        }
    }

    public JsonObject(String text) {
        this(new JsonTokenizer(text));
    }

    /**
     * Keys are read with nextValue and turned into text, so unquoted keys are accepted and {1:2}
     * stores key "1"; a repeated key keeps its last value.
     */
    public JsonObject(JsonTokenizer tokenizer) {
        this();
        if (tokenizer.next() != '{') {
            throw tokenizer.syntaxError("A JSONObject text must begin with '{'");
        }
        while (true) {
            char c = tokenizer.next();
            switch (c) {
                case 0:
                    throw tokenizer.syntaxError("A JSONObject text must end with '}'");
                // An empty object "{}" ends here on the first read after the brace.
                case '}':
                    return;
                default:
                    tokenizer.back();
                    String key = tokenizer.nextValue().toString();
                    if (tokenizer.next() != ':') {
                        throw tokenizer.syntaxError("Expected a ':' after a key");
                    }
                    Object value = tokenizer.nextValue();
                    map.put(key, value);
            }
            switch (tokenizer.next()) {
                // ';' is accepted as a separator like ','; a '}' straight after it ends the
                // object, so a trailing comma before the closing brace is allowed.
                case ';':
                case ',':
                    if (tokenizer.next() == '}') {
                        return;
                    }
                    tokenizer.back();
                    break;
                case '}':
                    return;
                default:
                    throw tokenizer.syntaxError("Expected a ',' or '}'");
            }
        }
    }

    /** Turns maps, collections and arrays into JsonObject / JsonArray; other values stay. */
    static Object wrap(Object value) {
        // Order matters: null becomes NULL first, values already in JSON form pass unchanged, then
        // maps, collections and Java arrays are converted element by element, so an int array of 1
        // and 2 becomes a JsonArray holding 1 and 2.
        if (value == null) {
            return NULL;
        }
        if (value instanceof JsonObject || value instanceof JsonArray || value == NULL
                || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value;
        }
        if (value instanceof Map) {
            return new JsonObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new JsonArray((Collection<?>) value);
        }
        if (value.getClass().isArray()) {
            JsonArray array = new JsonArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                array.put(java.lang.reflect.Array.get(value, i));
            }
            return array;
        }
        // org.json values are re-parsed from their text, so they become this package's JsonObject
        // or JsonArray; anything else left is stored as its toString.
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return new JsonTokenizer(value.toString()).nextValue();
        }
        return value.toString();
    }

    // ---- reading ----

    public Object opt(String key) {
        // A null key gives null without touching the map.
        return key == null ? null : map.get(key);
    }

    /** The app's callers read a missing key as null (they were opt calls), so get does not throw. */
    public Object get(String key) {
        return opt(key);
    }

    /**
     * True for a key stored with JsonObject.NULL; isNull is true both then and for a missing key,
     * because NULL equals null.
     */
    public boolean has(String key) {
        return map.containsKey(key);
    }

    public boolean containsKey(String key) {
        return has(key);
    }

    public boolean isNull(String key) {
        return NULL.equals(opt(key));
    }

    public int length() {
        return map.size();
    }

    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    /**
     * An empty object gives null, not an empty array.
     */
    public JsonArray names() {
        return map.isEmpty() ? null : new JsonArray(map.keySet());
    }

    public String optString(String key) {
        return optString(key, "");
    }

    /**
     * Missing keys and JSON null both give the default; other values give their toString, so
     * Integer 5 reads as "5" and Double 2.0 as "2.0", unlike valueToString, which prints 2.
     */
    public String optString(String key, String defaultValue) {
        Object value = opt(key);
        return value == null || NULL.equals(value) ? defaultValue : value.toString();
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonException("JSONObject[" + quote(key) + "] is not a string.");
    }

    /**
     * Numeric strings are trimmed and parsed as Double, so " 42 " gives 42.0 and "abc" gives null;
     * Booleans and nested values also give null.
     */
    static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    /**
     * "7.9" reads as 7: the Double from toNumber is truncated by intValue.
     */
    public int optInt(String key, int defaultValue) {
        Number number = toNumber(opt(key));
        return number == null ? defaultValue : number.intValue();
    }

    /**
     * The same read with the default passed first.
     */
    public int optInt(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    /**
     * get returns null for a missing key, so a missing key fails here through toNumber with "is
     * not an int".
     */
    public int getInt(String key) {
        Number number = toNumber(get(key));
        if (number == null) {
            throw new JsonException("JSONObject[" + quote(key) + "] is not an int.");
        }
        return number.intValue();
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    /**
     * A string is first tried as a whole long so large integers keep every digit:
     * "9007199254740993" stays exact, which a double can't hold; only when that fails does
     * toNumber read it, so "1.5e3" gives 1500.
     */
    public long optLong(String key, long defaultValue) {
        Object value = opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                Number number = toNumber(value);
                return number == null ? defaultValue : number.longValue();
            }
        }
        return defaultValue;
    }

    public long optLong(long defaultValue, String key) {
        return optLong(key, defaultValue);
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // not a plain integer; read it as a number below
            }
        }
        Number number = toNumber(value);
        if (number == null) {
            throw new JsonException("JSONObject[" + quote(key) + "] is not a long.");
        }
        return number.longValue();
    }

    /**
     * With no default given, a missing or non-numeric value reads as NaN, not 0.
     */
    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    public double optDouble(String key, double defaultValue) {
        Number number = toNumber(opt(key));
        return number == null ? defaultValue : number.doubleValue();
    }

    public double getDouble(String key) {
        Number number = toNumber(get(key));
        if (number == null) {
            throw new JsonException("JSONObject[" + quote(key) + "] is not a number.");
        }
        return number.doubleValue();
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        Object value = opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = (String) value;
            if (text.equalsIgnoreCase("true")) {
                return true;
            }
            if (text.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * The value goes through String.valueOf, so the string "FALSE" reads as false, while a missing
     * key or JSON null turns into "null" and throws.
     */
    public boolean getBoolean(String key) {
        Object value = get(key);
        if (Boolean.FALSE.equals(value) || "false".equalsIgnoreCase(String.valueOf(value))) {
            return false;
        }
        if (Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value))) {
            return true;
        }
        throw new JsonException("JSONObject[" + quote(key) + "] is not a Boolean.");
    }

    public JsonObject optJSONObject(String key) {
        Object value = opt(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonObject optObject(String key) {
        return optJSONObject(key);
    }

    public JsonObject optJsonObject(String key) {
        return optJSONObject(key);
    }

    /**
     * Throws for a missing key too, since get gives null and null is no JsonObject.
     */
    public JsonObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JsonException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    /** Callers test the result for null (opt calls), as with getJsonObject, getArray and getJsonArray. */
    public JsonObject getObject(String key) {
        return optJSONObject(key);
    }

    public JsonObject getJsonObject(String key) {
        return optJSONObject(key);
    }

    public JsonArray optJSONArray(String key) {
        Object value = opt(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray optArray(String key) {
        return optJSONArray(key);
    }

    public JsonArray optJsonArray(String key) {
        return optJSONArray(key);
    }

    public JsonArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JsonException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    public JsonArray getArray(String key) {
        return optJSONArray(key);
    }

    public JsonArray getJsonArray(String key) {
        return optJSONArray(key);
    }

    // ---- writing ----

    /** Puts the value under the key; a null value removes the key, as in JSON-java. */
    public JsonObject put(String key, Object value) {
        // Only a Java null removes the key; put(key, JsonObject.NULL) stores a JSON null that
        // prints as null. Other values go through wrap.
        if (key == null) {
            throw new NullPointerException("Null key.");
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, wrap(value));
        }
        return this;
    }

    public JsonObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonObject put(String key, int value) {
        return put(key, (Object) value);
    }

    public JsonObject put(String key, long value) {
        return put(key, (Object) value);
    }

    public JsonObject put(String key, double value) {
        return put(key, (Object) value);
    }

    public JsonObject putBoolean(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonObject add(String key, Object value) {
        return put(key, value);
    }

    /**
     * Returns the removed value, or null when the key was absent.
     */
    public Object remove(String key) {
        return map.remove(key);
    }

    /** A plain map copy: nested objects and arrays become maps and lists, NULL becomes null. */
    public Map<String, Object> toMap() {
        // Each nested value is converted again through unwrap, so the result holds new maps and
        // lists and later changes to this object don't show in it.
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), unwrap(entry.getValue()));
        }
        return result;
    }

    static Object unwrap(Object value) {
        if (value == null || NULL.equals(value)) {
            return null;
        }
        if (value instanceof JsonObject) {
            return ((JsonObject) value).toMap();
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).toList();
        }
        return value;
    }

    // ---- text ----

    public static String quote(String text) {
        // A null text is written as an empty quoted string.
        if (text == null) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        char previous = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                case '"':
                    sb.append('\\').append(c);
                    break;
                case '/':
                    // A slash is escaped only right after '<', so "</" is written as "<\/" and
                    // other slashes stay plain.
                    if (previous == '<') {
                        sb.append('\\');
                    }
                    sb.append(c);
                    break;
                case '\b': sb.append("\\b"); break;
                case '\t': sb.append("\\t"); break;
                case '\n': sb.append("\\n"); break;
                case '\f': sb.append("\\f"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < ' ' || (c >= '\u0080' && c < '\u00a0') || (c >= '\u2000' && c < '\u2100')) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
            previous = c;
        }
        return sb.append('"').toString();
    }

    static String valueToString(Object value) {
        if (value == null || NULL.equals(value)) {
            return "null";
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            // Non-finite doubles have no JSON form and print as null; integral doubles below 1e15
            // print without a fraction, so 3.0 prints as 3, while 2.5 stays 2.5 and 1e20 keeps
            // Double.toString's 1.0E20.
            if (value instanceof Double || value instanceof Float) {
                double d = number.doubleValue();
                if (Double.isInfinite(d) || Double.isNaN(d)) {
                    return "null";
                }
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return Long.toString((long) d);
                }
            }
            return number.toString();
        }
        // Booleans and nested values print unquoted through their own toString; every other value,
        // Character and String included, is quoted, so the character x prints as "x".
        if (value instanceof Boolean || value instanceof JsonObject || value instanceof JsonArray) {
            return value.toString();
        }
        return quote(value.toString());
    }

    @Override
    public String toString() {
        // Compact text with entries in insertion order, for example {"a":1,"b":null}.
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(quote(entry.getKey())).append(':').append(valueToString(entry.getValue()));
        }
        return sb.append('}').toString();
    }

    // ---- the optimised build's names ----

    public Object getValue(String key) {
        return opt(key);
    }

    public Object optHasKey(String key) {
        return opt(key);
    }

    /**
     * The two-argument getString, getInt and getBoolean keep the opt behaviour and return the
     * default instead of throwing.
     */
    public String getString(String key, String defaultValue) {
        return optString(key, defaultValue);
    }

    /**
     * The default comes before the key, as in optInt(int, String).
     */
    public int getInt(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return optBoolean(key, defaultValue);
    }

    public JsonObject getObjectField(String key) {
        return optJSONObject(key);
    }

    public int readInt(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    public int getOrDefault(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    /**
     * a, f, h and j forward to get, getInt, getJSONObject and getString, so f, h and j throw where
     * those do, while a returns null for a missing key.
     */
    public Object a(String key) {
        return get(key);
    }

    public int f(String key) {
        return getInt(key);
    }

    public JsonObject h(String key) {
        return getJSONObject(key);
    }

    public String j(String key) {
        return getString(key);
    }

    /**
     * l tests isNull, so a missing key also gives true.
     */
    public boolean l(String key) {
        return isNull(key);
    }

    public Iterator<String> m() {
        return keys();
    }

    public Object n(String key) {
        return opt(key);
    }

    public boolean o(String key, boolean defaultValue) {
        return optBoolean(key, defaultValue);
    }

    public double p(String key, double defaultValue) {
        return optDouble(key, defaultValue);
    }

    /**
     * q and t take the default before the key; o, p and w take it after.
     */
    public int q(int defaultValue, String key) {
        return optInt(key, defaultValue);
    }

    public JsonArray r(String key) {
        return optJSONArray(key);
    }

    public JsonObject s(String key) {
        return optJSONObject(key);
    }

    public long t(long defaultValue, String key) {
        return optLong(key, defaultValue);
    }

    public String w(String key, String defaultValue) {
        return optString(key, defaultValue);
    }

    /**
     * x and y forward to put, so a null value given to x removes the key.
     */
    public JsonObject x(String key, Object value) {
        return put(key, value);
    }

    public JsonObject y(String key, boolean value) {
        return put(key, value);
    }

    /** JSON null: equal to null and to itself, prints as "null". */
    private static final class Null {
        @Override
        public boolean equals(Object other) {
            // Equal to a Java null as well, which lets NULL.equals(opt(key)) treat a missing key
            // like a JSON null; hashCode stays 0 so equal values share it.
            return other == null || other == this;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    }
}

package app.lanvivik;

/** Lenient reads of raw JSON values (a missing or odd value gives the default). */
public final class JsonValues {
    private JsonValues() {
    }

    public static String stringOrDefault(Object value, String defaultValue) {
        return value == null || value == org.json.JSONObject.NULL ? defaultValue : value.toString();
    }

    /** A Number's int value, a numeric string parsed, anything else the default. */
    public static int intOrDefault(int defaultValue, Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}

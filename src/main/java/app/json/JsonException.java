package app.json;

/**
 * Thrown when JSON text can't be parsed or a required value is missing or of the wrong type.
 * Unchecked, as in JSON-java, so callers catch it only where they mean to.
 */
public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}

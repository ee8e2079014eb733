package app.json;

/**
 * Reads JSON text one value at a time (JSON-java's tokener). next() skips whitespace and
 * comments and returns 0 at the end; back() steps back one character.
 */
public class JsonTokenizer {
    private final String text;
    /**
     * Position of the next character; after the end has been read it sits one past the text
     * length.
     */
    private int index;

    public JsonTokenizer(String text) {
        // A null text reads like empty text, so the first next() gives 0.
        this.text = text == null ? "" : text;
    }

    /** Steps back one character, so the last one read is read again. */
    public void back() {
        if (index > 0) {
            index--;
        }
    }

    public void a() {
        back();
    }

    /** The next character that is not whitespace or part of a comment, or 0 at the end. */
    public char next() {
        while (true) {
            char c = nextChar();
            // The index check keeps a slash at the very end from reading past the text; such a
            // slash comes back as an ordinary character.
            if (c == '/' && index < text.length()) {
                char following = text.charAt(index);
                if (following == '/') {
                    while (c != 0 && c != '\n' && c != '\r') {
                        c = nextChar();
                    }
                    continue;
                } else if (following == '*') {
                    index++;
                    int end = text.indexOf("*/", index);
                    if (end < 0) {
                        throw syntaxError("Unclosed comment");
                    }
                    index = end + 2;
                    continue;
                }
            }
            // Whitespace and control characters below space are skipped, but 0 still comes back to
            // mark the end.
            if (c == 0 || c > ' ') {
                return c;
            }
        }
    }

    public char nextClean() {
        return next();
    }

    public char c() {
        return next();
    }

    private char nextChar() {
        if (index >= text.length()) {
            // Setting the index one past the end lets back() after an end read give 0 again
            // instead of the last real character.
            index = text.length() + 1;
            return 0;
        }
        return text.charAt(index++);
    }

    public JsonException syntaxError(String message) {
        return new JsonException(message + " at " + index + " [character " + index + "]");
    }

    public JsonException e(String message) {
        return syntaxError(message);
    }

    private String nextString(char quote) {
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = nextChar();
            switch (c) {
                case 0:
                // The end of text or a raw line break inside a string is an error.
                case '\n':
                case '\r':
                    throw syntaxError("Unterminated string");
                case '\\':
                    c = nextChar();
                    switch (c) {
                        case 'b': sb.append('\b'); break;
                        case 't': sb.append('\t'); break;
                        case 'n': sb.append('\n'); break;
                        case 'f': sb.append('\f'); break;
                        case 'r': sb.append('\r'); break;
                        case 'u':
                            if (index + 4 > text.length()) {
                                throw syntaxError("Illegal escape.");
                            }
                            try {
                                sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
                            } catch (NumberFormatException e) {
                                throw syntaxError("Illegal escape.");
                            }
                            index += 4;
                            break;
                        case '"':
                        case '\'':
                        case '\\':
                        case '/':
                            sb.append(c);
                            break;
                        default:
                            throw syntaxError("Illegal escape.");
                    }
                    break;
                default:
                    // Only the opening quote ends the string, so a single quote inside a
                    // double-quoted string is kept.
                    if (c == quote) {
                        return sb.toString();
                    }
                    sb.append(c);
            }
        }
    }

    /** Reads the next value: a JsonObject, JsonArray, String, Boolean, Number or JsonObject.NULL. */
    public Object nextValue() {
        char c = next();
        switch (c) {
            case '"':
            case '\'':
                return nextString(c);
            case '{':
                back();
                return new JsonObject(this);
            case '[':
                back();
                return new JsonArray(this);
            default:
                break;
        }
        StringBuilder sb = new StringBuilder();
        // An unquoted token runs until a delimiter, a control character or the end (0 is below
        // space); inner spaces stay and only outer ones are trimmed, so "abc def" is one token.
        // back() then leaves the stopping character, such as the ']' in "12]", for the caller.
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            sb.append(c);
            c = nextChar();
        }
        back();
        String token = sb.toString().trim();
        if (token.isEmpty()) {
            throw syntaxError("Missing value");
        }
        return stringToValue(token);
    }

    public Object d() {
        return nextValue();
    }

    static Object stringToValue(String token) {
        if (token.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (token.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        // "null" in any case becomes JsonObject.NULL, as "TRUE" becomes Boolean.TRUE.
        if (token.equalsIgnoreCase("null")) {
            return JsonObject.NULL;
        }
        char first = token.charAt(0);
        // "1.5" and "2e3" become Double, "42" becomes Integer and "3000000000" becomes Long; "-"
        // or "12ab" fail to parse and stay text, as do tokens not starting with a digit or minus.
        if ((first >= '0' && first <= '9') || first == '-') {
            try {
                if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0) {
                    return Double.valueOf(token);
                }
                long value = Long.parseLong(token);
                if (value == (int) value) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException ignored) {
                // Not a number after all: kept as text, as JSON-java does.
            }
        }
        return token;
    }
}

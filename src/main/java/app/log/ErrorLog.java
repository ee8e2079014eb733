package app.log;

import android.util.Log;

/**
 * Outlined one-line helpers: error logging with a message prefix, and string joining.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    /** Logs prefix + message as an error under tag. */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}

package app.context;

import android.content.Context;

/**
 * The push message SDK's holder of the application context, read by SharedPrefsConfig. Nothing in
 * this tree sets it yet, so until something does the SDK keeps no preferences.
 */
public final class ContextHolder {
    public static final ContextHolder holder = new ContextHolder();

    public Context context;
}

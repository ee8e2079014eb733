/* Stand-in for the OPPO/HeyTap push SDK's settings store (the SDK is not served by any package registry): only the members the app calls. With no SDK there is no store, so getPreferences answers null and callers keep their defaults. */
package pushconfig;

import android.content.SharedPreferences;

public final class PushConfig {
    public static final PushConfig store = new PushConfig();

    private PushConfig() {
    }

    public SharedPreferences getPreferences() {
        return null;
    }
}

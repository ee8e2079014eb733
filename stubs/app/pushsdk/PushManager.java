/* Stand-in for the OPPO/HeyTap push SDK's internal push service (not served by any package registry): only the
   members the app calls. Push is a server that cannot be had here, so push is reported unsupported and no message
   parser or processor is registered. */
package app.pushsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PushManager {
    /** A registered message parser or processor; type 0 handles command results, any other type data messages. */
    public static class Handler {
        public int type;
    }

    public final List<Handler> parsers = new ArrayList<>();
    public final List<Handler> processors = new ArrayList<>();

    public boolean isSupportPush(Context context) {
        return false;
    }

    public static String getPushPackage(Context context) {
        return "";
    }

    public static String getReceiveAction(Context context) {
        return "";
    }
}

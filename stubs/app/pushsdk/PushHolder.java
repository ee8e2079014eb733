/* Stand-in for the OPPO/HeyTap push SDK's push service holder (not served by any package registry). */
package app.pushsdk;

public final class PushHolder {
    public static final PushManager manager = new PushManager();

    private PushHolder() {
    }
}

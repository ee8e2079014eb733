package app.codec;

import android.content.Context;

/**
 * Stand-in for the push SDK's device report job (TaskRunnableInternals schedules one per kind
 * every interval seconds), and the two package-event logs that the package broadcast handler
 * (ApiResultCallback kind 2) appends to, as "tag:name(millis),...". The push service is a
 * stand-in, so the logs are only kept in memory.
 */
public final class DeviceInfoProvider {
    /** Restarted packages. */
    public static String pendingLog = "";
    /** Changed packages. */
    public static String pendingTrace = "";

    public final Context context;
    public final int interval;
    public final int kind;

    public DeviceInfoProvider(Context context, int interval, int kind) {
        this.context = context;
        this.interval = interval;
        this.kind = kind;
    }
}

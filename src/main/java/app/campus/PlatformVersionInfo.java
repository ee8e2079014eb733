package app.campus;

import java.util.LinkedHashMap;

/**
 * The newest versions the server offers for Android, one per channel (web, xiaomi, huawei, oppo,
 * vivo, honor) in that order, and whether updating is forced.
 */
public final class PlatformVersionInfo {
    public final boolean forceUpdate;
    public final LinkedHashMap<String, PlatformChannelInfo> channels;
    /** The same map, keyed by channel name. */
    public final LinkedHashMap<String, PlatformChannelInfo> byKey;

    public PlatformVersionInfo(boolean forceUpdate, LinkedHashMap<String, PlatformChannelInfo> channels) {
        this.forceUpdate = forceUpdate;
        this.channels = channels;
        this.byKey = channels;
    }
}

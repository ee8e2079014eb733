package app.codec;

/** Prefixes of the push SDK's package-event logs (DeviceInfoProvider). */
public final class EventTags {
    public static final String restartedTag = "restarted";
    public static final String changedTag = "changed";

    private EventTags() {
    }
}

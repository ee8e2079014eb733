package app.campus;

/**
 * Where a topic is shared: WeChat friend (FRIEND) or moments (TIMELINE), QQ friend, QZone, or a
 * copied link.
 */
public enum ShareTarget2 {
    FRIEND,
    TIMELINE,
    QQ,
    QZONE,
    COPY_LINK
}

package app.campus;

/**
 * Image compression presets for AppUtils.compressBitmap: the longest edge in pixels, the first
 * JPEG quality tried, the lowest quality allowed and the byte budget the result should fit.
 */
public enum CompressConfig {
    /** Post and chat images. */
    DEFAULT(1920, 85, 50, 1024 * 1024),
    /** Published post images, kept sharper. */
    STANDARD(2048, 90, 60, 2 * 1024 * 1024),
    /** Small images attached to comments. */
    COMMENT_IMAGE(1280, 80, 50, 512 * 1024);

    public final int maxDimension;
    public final int quality;
    public final int minQuality;
    public final int maxBytes;

    CompressConfig(int maxDimension, int quality, int minQuality, int maxBytes) {
        this.maxDimension = maxDimension;
        this.quality = quality;
        this.minQuality = minQuality;
        this.maxBytes = maxBytes;
    }
}

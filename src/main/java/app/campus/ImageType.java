/*
 * Two image formats, each carrying its file extension and its MIME type string.
 */
package app.campus;

public enum ImageType {
    JPEG("jpeg", "image/jpeg"),
    GIF("gif", "image/gif");

    public final String extension;
    public final String mimeType;

    ImageType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }
}

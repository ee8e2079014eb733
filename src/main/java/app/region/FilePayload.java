/*
 * Plain mutable holder for a file's name, type, bytes, length and time.
 */
package app.region;

public final class FilePayload {
    public String fileName;
    public String mimeType;
    public byte[] bytes;
    public int length;
    public long timestamp;
}

package app.ui3;

/**
 * A collected message: its id, its topic (cuid, titles), the preview shown in the list and
 * whether the topic is published. topicId, title, content and imageUrl are the names
 * other screens read the same values under.
 */
public final class CollectedMessageItem {
    public final String messageId;
    public final int cuid;
    public final int topicId;
    public final String topicTitle;
    public final String title;
    /** The topic's short title, "" when it equals the title. */
    public final String shortTitle;
    public final String content;
    public final String preview;
    public final PreviewType previewType;
    public final String previewImageUrl;
    public final String imageUrl;
    public final int previewImageCount;
    public final boolean isPublished;
    /** Messages carry no cover, so their aspect ratio is unknown (0). */
    public final float imageRatio = 0f;

    /** The line shown for the message in lists: its preview, or the topic title when it has none. */
    public String displayText() {
        return preview != null && !preview.isEmpty() ? preview : topicTitle;
    }

    public CollectedMessageItem(String messageId, int cuid, String topicTitle, String shortTitle, String preview,
                                PreviewType previewType, String previewImageUrl, int previewImageCount, boolean isPublished) {
        this.messageId = messageId;
        this.cuid = cuid;
        this.topicId = cuid;
        this.topicTitle = topicTitle;
        this.title = topicTitle;
        this.shortTitle = shortTitle;
        this.content = shortTitle;
        this.preview = preview;
        this.previewType = previewType;
        this.previewImageUrl = previewImageUrl;
        this.imageUrl = previewImageUrl;
        this.previewImageCount = previewImageCount;
        this.isPublished = isPublished;
    }
}

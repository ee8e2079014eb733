package app.ui3;

/**
 * A collected topic: id (= cuid), title, short title ("" when it equals the title; read as
 * content), cover and whether it is published.
 */
public final class CollectedTopicItem {
    public final int cuid;
    public final int id;
    public final String title;
    public final String shortTitle;
    public final String content;
    public final String coverUrl;
    public final String imageUrl;
    public final float coverAspectRatio;
    public final float imageRatio;
    public final boolean isPublished;

    public CollectedTopicItem(int cuid, String title, String shortTitle, String coverUrl, float coverAspectRatio, boolean isPublished) {
        this.cuid = cuid;
        this.id = cuid;
        this.title = title;
        this.shortTitle = shortTitle;
        this.content = shortTitle;
        this.coverUrl = coverUrl;
        this.imageUrl = coverUrl;
        this.coverAspectRatio = coverAspectRatio;
        this.imageRatio = coverAspectRatio;
        this.isPublished = isPublished;
    }
}

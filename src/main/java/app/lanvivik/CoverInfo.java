package app.lanvivik;

/** A topic's cover image and background image urls ("" when the topic has none). */
public final class CoverInfo {
    public final String coverUrl;
    public final String backgroundUrl;

    public CoverInfo(String coverUrl, String backgroundUrl) {
        this.coverUrl = coverUrl == null ? "" : coverUrl;
        this.backgroundUrl = backgroundUrl == null ? "" : backgroundUrl;
    }
}

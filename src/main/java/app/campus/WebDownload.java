package app.campus;

import app.util.HashUtils;

/**
 * Value type: equals and hashCode both use apkUrl, displayVersion and message, and the title shown
 * is displayVersion.
 */
public final class WebDownload extends ShareUtils {
    public final String message;
    public final String apkUrl;
    public final String displayVersion;

    public WebDownload(String apkUrl, String displayVersion, String message) {
        s4.j_2.e(apkUrl, "apkUrl");
        s4.j_2.e(displayVersion, "displayVersion");
        s4.j_2.e(message, "message");
        this.apkUrl = apkUrl;
        this.displayVersion = displayVersion;
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String getTitle() {
        return this.displayVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebDownload)) {
            return false;
        }
        WebDownload webDownload = (WebDownload) obj;
        if (!s4.j_2.a(this.apkUrl, webDownload.apkUrl)) {
            return false;
        }
        if (!s4.j_2.a(this.displayVersion, webDownload.displayVersion)) {
            return false;
        }
        if (!s4.j_2.a(this.message, webDownload.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal downloads produce equal hashes.
        int j = HashUtils.combine(this.apkUrl.hashCode() * 31, 31, this.displayVersion);
        return j + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("WebDownload(apkUrl=").append(this.apkUrl)
                .append(", displayVersion=").append(this.displayVersion).append(", message="), this.message, ")");
    }
}

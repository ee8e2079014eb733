/*
 * Holds an apkUrl, a displayVersion returned as the title and a message, all required to be
 * non-null and exposed through the ShareUtils getters. Two instances are equal only when all three
 * strings are equal, and the hash is built from the same three fields.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WebDownload extends ShareUtils {
    public final String message;
    public final String apkUrl;
    public final String displayVersion;

    public WebDownload(String apkUrl, String displayVersion, String message) {
        // Every argument is null-checked, so each field is non-null and hashCode can call hashCode
        // on each one directly.
        Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
        Intrinsics.checkNotNullParameter(displayVersion, "displayVersion");
        Intrinsics.checkNotNullParameter(message, "message");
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
        if (!Intrinsics.areEqual(this.apkUrl, webDownload.apkUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayVersion, webDownload.displayVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, webDownload.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // apkUrl's hash times 31 is combined with displayVersion through HashUtils.combine, and
        // then message's hash is added.
        int j = HashUtils.combine(this.apkUrl.hashCode() * 31, 31, this.displayVersion);
        return j + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("WebDownload(apkUrl=").append(this.apkUrl)
                .append(", displayVersion=").append(this.displayVersion).append(", message="), this.message, ")");
    }
}

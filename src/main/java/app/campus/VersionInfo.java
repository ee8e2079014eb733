/*
 * Immutable description of an available app update: the version text, the APK download URL, a
 * description, and whether the update is mandatory. All three strings are checked for null at
 * construction, so hashCode dereferences them without guards. DownloadCoroutine reads downloadUrl
 * from this value.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class VersionInfo {
    public final String downloadUrl;
    public final boolean forceUpdate;
    public final String latestVersion;
    public final String updateDescription;

    public VersionInfo(String latestVersion, String downloadUrl, String updateDescription, boolean forceUpdate) {
        // Each check throws with the parameter's name before any field is assigned.
        Intrinsics.checkNotNullParameter(latestVersion, "latestVersion");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(updateDescription, "updateDescription");
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
        this.updateDescription = updateDescription;
        this.forceUpdate = forceUpdate;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo versionInfo = (VersionInfo) obj;
        // Fields are compared in the order latestVersion, downloadUrl, updateDescription,
        // forceUpdate, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.latestVersion, versionInfo.latestVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, versionInfo.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDescription, versionInfo.updateDescription)) {
            return false;
        }
        return this.forceUpdate == versionInfo.forceUpdate;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from latestVersion's hash times 31, then folds downloadUrl and updateDescription
        // with multiplier 31.
        int textHash = HashUtils.mixString(HashUtils.mixString(this.latestVersion.hashCode() * 31, 31, this.downloadUrl), 31, this.updateDescription);
        // forceUpdate's hash (1231 for true, 1237 for false) is added last, so two infos that
        // differ only in that flag have hashes 6 apart.
        return Boolean.hashCode(this.forceUpdate) + textHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("VersionInfo(latestVersion=");
        sb.append(this.latestVersion);
        sb.append(", downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", updateDescription=");
        sb.append(this.updateDescription);
        sb.append(", forceUpdate=");
        return androidx.activity.result.d_2.q(sb, this.forceUpdate, ")");
    }
}

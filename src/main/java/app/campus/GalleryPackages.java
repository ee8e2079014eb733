/*
 * Holds a fixed, read-only Kotlin list of seven package names of system gallery apps, shared as a
 * static field.
 */
package app.campus;

import java.util.List;
import kotlin.collections.CollectionsKt;

// 常见系统相册应用的包名
public abstract class GalleryPackages {
    public static final List galleryPackageNames = CollectionsKt.listOf(
            new String[]{"com.miui.gallery", "com.google.android.apps.photos",
                    "com.sec.android.gallery3d", "com.huawei.photos",
                    "com.coloros.gallery3d", "com.vivo.gallery",
                    "com.oneplus.gallery"});
}

/*
 * Glide factory that wraps a new HttpGlideUrlLoader in a UrlModelLoader on each build call,
 * without using the multi-factory it is given.
 */
package app.campus;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class UrlModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
   public UrlModelLoaderFactory() {
   }

    @Override
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        HttpGlideUrlLoader baseLoader = new HttpGlideUrlLoader();
        return new UrlModelLoader(baseLoader);
    }

    /**
     * Holds no resources between builds, so there is nothing to release here.
     */
    @Override
    public final void teardown() {
    }
}

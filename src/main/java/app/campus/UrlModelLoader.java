/*
 * Glide loader for URL models that normalizes each URL through UrlUtils before handing the fetch
 * to the standard HTTP loader. It claims every GlideUrl. When normalization throws, it returns no
 * load data.
 */
package app.campus;

import java.util.Set;

import app.callbacks.ResultDispatcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class UrlModelLoader implements ModelLoader<GlideUrl, InputStream> {
   public final HttpGlideUrlLoader delegate;

   public UrlModelLoader(HttpGlideUrlLoader delegate) {
      this.delegate = delegate;
   }

    @Override
    public final LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl source = model;
        Intrinsics.checkNotNullParameter(source, "model");
        Intrinsics.checkNotNullParameter(options, "options");

        // Stays null when normalization throws, so the method returns null for that model instead
        // of propagating the error.
        LoadData<InputStream> loadData = null;
        String normalizedUrl;
        try {
            Set allowedHosts = UrlUtils.allowedHosts;
            String url = source.toStringUrl();
            Intrinsics.checkNotNullExpressionValue(url, "toStringUrl(...)");
            normalizedUrl = UrlUtils.normalizeUrl(url);
        } catch (Exception e) {
            return loadData;
        }

        // Builds a new GlideUrl from the normalized string, with a ResultDispatcher wrapping the
        // original model passed as its headers argument. Only this rewritten model reaches the
        // delegate.
        GlideUrl rewritten = new GlideUrl(normalizedUrl, new ResultDispatcher(21, source));
        loadData = this.delegate.buildLoadData(rewritten, width, height, options);
        return loadData;
    }

   @Override
   public final boolean handles(GlideUrl model) {
      Intrinsics.checkNotNullParameter(model, "model");
      return true;
   }
}

package app.campus;

import java.util.Set;

import A0.b_2;
import app.callbacks.ResultDispatcher;
import z0.o_2;
import z0.p_2;

/**
 * Rewrites each URL model to its normalized form before delegating. b accepts every model.
 */
public final class UrlModelLoader implements p_2 {
   public final b_2 delegate;

   public UrlModelLoader(b_2 delegate) {
      this.delegate = delegate;
   }

    @Override
    public final o_2 a(Object model, int width, int height, t0.g_2 options) {
        z0.g_2 source = (z0.g_2) model;
        s4.j_2.e(source, "model");
        s4.j_2.e(options, "options");

        o_2 loadData = null;
        String normalizedUrl;
        try {
            Set allowedHosts = UrlUtils.allowedHosts;
            String url = source.d();
            s4.j_2.d(url, "toStringUrl(...)");
            normalizedUrl = UrlUtils.normalizeUrl(url);
        } catch (Exception e) {
            return loadData;
        }

        z0.g_2 rewritten = new z0.g_2(normalizedUrl, new ResultDispatcher(21, source));
        loadData = this.delegate.a(rewritten, width, height, options);
        return loadData;
    }

   @Override
   public final boolean b(Object model) {
      s4.j_2.e((z0.g_2)model, "model");
      return true;
   }
}

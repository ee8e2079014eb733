package app.campus;

import app.codec.TaggedDelegate;
import A0.b_2;
import z0.p_2;
import z0.q_2;
import z0.v_2;

public final class UrlModelLoaderFactory implements q_2 {
   public UrlModelLoaderFactory() {
   }

    /**
     * Each call returns a new UrlModelLoader wrapping a fresh base loader built from
     * TaggedDelegate(13).
     */
    @Override
    public final p_2 a(v_2 multiFactory) {
        s4.j_2.e(multiFactory, "multiFactory");
        var multiFactoryDecorator = new TaggedDelegate(13);
        var baseLoader = new b_2(multiFactoryDecorator);
        return new UrlModelLoader(baseLoader);
    }
}

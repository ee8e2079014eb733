package L0;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's RequestListener under the optimiser's names: g hears a failed load, h a finished one
 * (with the data source as its ordinal + 1) and answers whether it handled the resource itself.
 */
@SuppressWarnings("rawtypes")
public interface f_2 extends RequestListener {
    void g(GlideException error, Object model, Target target);

    boolean h(Object resource, int dataSource, Object model);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        g(e, model, target);
        return false;
    }

    @Override
    default boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return h(resource, dataSource.ordinal() + 1, model);
    }
}

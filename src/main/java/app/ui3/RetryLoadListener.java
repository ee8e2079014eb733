/*
 * Image-load listener that, on a ready result or a failure alike, passes its start time, owner and
 * position to ProfileHeaderView.logImageFinished.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class RetryLoadListener implements L0.f_2 {
    public final long startTime;
    public final ProfileHeaderView owner;
    public final int position;

    public RetryLoadListener(final long startTime, final ProfileHeaderView owner, final int position) {
        this.startTime = startTime;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean h(final Object resource, final int dataSource, final Object model) {
        ProfileHeaderView.logImageFinished(this.startTime, this.owner, this.position);
        // Returns false after a ready result, unlike CoverImageListener, which returns true.
        return false;
    }

    @Override
    public final void g(final com.bumptech.glide.load.engine.GlideException error, final Object model, final com.bumptech.glide.request.target.Target target) {
        Intrinsics.checkNotNullParameter(target, "target");
        ProfileHeaderView.logImageFinished(this.startTime, this.owner, this.position);
    }
}

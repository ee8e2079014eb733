/*
 * Handles the outcome of loading a profile cover image for one uid and one request generation. On
 * success it goes on only when three checks pass: the owner still shows that uid, its request
 * counter still equals this generation, and the shared ImageCache still holds this cover entry for
 * the uid. It then stores a bitmap copy in the cover holder, shows the image, records its URL and
 * refreshes the cover. On failure it only calls setImagesReady(true), under the same uid and
 * generation test.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.task.ImageCache;
import kotlin.jvm.internal.Intrinsics;

public final class CoverImageListener implements L0.f_2 {
    public final String uid;
    public final ProfileHeaderView owner;
    public final int generation;
    public final KeyValueHolder cover;
    public final String imageUrl;

    public CoverImageListener(final String uid, final ProfileHeaderView owner, final int generation, final KeyValueHolder cover, final String imageUrl) {
        super();
        this.uid = uid;
        this.owner = owner;
        this.generation = generation;
        this.cover = cover;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean h(final Object resource, final int dataSource, final Object model) {
        final Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        app.text.DataSourceHelper.checkDataSource(dataSource, "dataSource");
        long elapsed = SystemClock.elapsedRealtime() - this.owner.coverRequestStartTime;
        // The DataSource name is looked up at index dataSource - 1, so dataSource must run from 1
        // to the number of DataSource constants or the array access throws.
        Intrinsics.checkNotNullParameter("uid=" + this.uid + " asset=cover phase=image-ready elapsed=" + elapsed + "ms source=" + com.bumptech.glide.load.DataSource.values()[dataSource - 1].name(), "message");
        // If either check fails, the owner has moved to another request or uid and this result is
        // dropped.
        if((this.generation == this.owner.requestCounter) && Intrinsics.areEqual(this.owner.currentUid, this.uid)) {
            ImageCache cache = SharedConstants.instance;
            if(cache.isCurrent(this.uid, this.cover)) {
                BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable) : null;
                Bitmap source = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
                Bitmap bitmap = null;
                if(source != null) {
                    // Copies to an immutable ARGB_8888 bitmap. When the drawable is not a
                    // BitmapDrawable, the holder's value becomes null and the drawable itself is
                    // shown.
                    bitmap = source.copy(Bitmap.Config.ARGB_8888, false);
                }

                this.cover.value = bitmap;
                if(bitmap != null) {
                    this.owner.coverImage.setImageBitmap(bitmap);
                }
                else {
                    this.owner.coverImage.setImageDrawable(drawable);
                }

                this.owner.currentImageUrl = this.imageUrl;
                ProfileHeaderView.refreshCover(this.owner);
            }
        }

        // Returns true on every path, stale results included.
        return true;
    }

    @Override
    public final void g(final com.bumptech.glide.load.engine.GlideException error, final Object model, final com.bumptech.glide.request.target.Target target) {
        Intrinsics.checkNotNullParameter(target, "target");
        long elapsed = SystemClock.elapsedRealtime() - this.owner.coverRequestStartTime;
        Intrinsics.checkNotNullParameter("uid=" + this.uid + " asset=cover phase=image-failed elapsed=" + elapsed + "ms", "message");
        if((this.generation == this.owner.requestCounter) && Intrinsics.areEqual(this.owner.currentUid, this.uid)) {
            this.owner.setImagesReady(true);
        }
    }
}

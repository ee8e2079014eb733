/*
 * Applies a bitmap transformation to a GIF by running it only on the first frame. The
 * transformation and the transformed frame are then given to the drawable's FrameSequencer, and
 * the same resource is returned. Digest, equality and hash all come from the wrapped
 * transformation, so two instances wrapping equal transformations give the same cache key.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import app.support.MainExecutor;

import app.resource.ResourceTransformation;

import app.engine.LoadedResource;

import app.pool.BitmapRecycler;

import app.bitmap.BitmapHolder;

public final class GifFrameTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;

    public GifFrameTransformation(ResourceTransformation resourceTransformation) {
        MainExecutor.requireNonNull(resourceTransformation, "Argument must not be null");
        this.wrapped = resourceTransformation;
    }

    @Override
    public final LoadedResource transform(Context context, LoadedResource resource, int width, int height) {
        // Reads the constant state's object as a FrameSequencer, the kind-0 state
        // ByteBufferGifDecoder installs.
        AnimatedGifDrawable drawable = (AnimatedGifDrawable) resource.get();
        BitmapRecycler pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        ResourceTransformation resourceTransformation = this.wrapped;
        Bitmap bitmap = ((FrameSequencer) drawable.constantState.state).firstFrame;
        BitmapHolder frameResource = new BitmapHolder(bitmap, pool);
        LoadedResource transform = resourceTransformation.transform(context, frameResource, width, height);
        // The temporary holder is released only when the transformation returned a different
        // resource. If the same holder came back, its bitmap is the one passed on below.
        if (!frameResource.equals(transform)) {
            frameResource.release();
        }
        ((FrameSequencer) drawable.constantState.state).setFrameTransformation(resourceTransformation, (Bitmap) transform.get());
        return resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GifFrameTransformation) {
            return this.wrapped.equals(((GifFrameTransformation) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}

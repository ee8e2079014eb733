package app.cell;

/**
 * The name the decompiled Glide decoder and transformation interfaces in app/resource give to
 * Glide's Resource: a decoded resource that can be pooled and recycled.
 */
public interface DongtaiCell<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}

package M4;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import okhttp3.MediaType;

/**
 * An R8-merged class: Glide's AppGlideModule (the base of EndpointGlideModule) holding static helpers of
 * Kotlin's {@code kotlin.ranges.RangesKt} and OkHttp's MediaType. Each member hands on to the real one.
 */
public abstract class d_2 extends AppGlideModule {

    /** registerComponents under its R8 name: subclasses override this one. */
    public void c0(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        c0(context, glide, registry);
    }

    /** until */
    public static IntRange l0(int from, int to) {
        return RangesKt.until(from, to);
    }

    /** coerceIn(int) */
    public static int y(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** coerceIn(float) */
    public static float x(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** coerceAtLeast(float) */
    public static float v(float value, float minimumValue) {
        return RangesKt.coerceAtLeast(value, minimumValue);
    }

    /** coerceAtLeast(value, 0) */
    public static long w(long value) {
        return RangesKt.coerceAtLeast(value, 0L);
    }

    /** coerceAtMost(long) */
    public static long z(long value, long maximumValue) {
        return RangesKt.coerceAtMost(value, maximumValue);
    }

    /** MediaType.get */
    public static MediaType M(String mediaType) {
        return MediaType.get(mediaType);
    }
}

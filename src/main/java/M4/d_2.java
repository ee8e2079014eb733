package M4;

import com.bumptech.glide.module.AppGlideModule;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import okhttp3.MediaType;

/**
 * Two things the optimiser merged under one name: the base of the app's Glide module, and static
 * range and media-type helpers.
 */
public abstract class d_2 extends AppGlideModule {

    /** start until end (end excluded). */
    public static IntRange l0(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static int y(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float x(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float v(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    /** Never below zero. */
    public static long w(long value) {
        return RangesKt.coerceAtLeast(value, 0L);
    }

    public static long z(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static MediaType M(String mediaType) {
        return MediaType.get(mediaType);
    }
}

package app.collections;

import kotlin.collections.ArraysKt;

/** Kotlin's {@code kotlin.collections.ArraysKt} under another name. */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static Integer maxOrNull(int[] array) {
        return ArraysKt.maxOrNull(array);
    }
}

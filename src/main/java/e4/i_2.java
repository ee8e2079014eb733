package e4;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.sequences.Sequence;

/** The R8 name of Kotlin's {@code kotlin.collections.ArraysKt}; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class i_2 {
    private i_2() {
    }

    /** maxOrNull(int[]) */
    public static Integer B0(int[] array) {
        return ArraysKt.maxOrNull(array);
    }

    /** toList(array) */
    public static List C0(Object[] array) {
        return ArraysKt.toList(array);
    }

    /** asSequence(array) */
    public static Sequence s0(Object[] array) {
        return ArraysKt.asSequence(array);
    }

    /** filterNotNull(array) */
    public static List z0(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }
}

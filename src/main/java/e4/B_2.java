package e4;

import java.util.Set;

import kotlin.collections.SetsKt;

/** The R8 name of Kotlin's {@code kotlin.collections.SetsKt}; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class B_2 {
    private B_2() {
    }

    /** minus(Set, Iterable) */
    public static Set V(Set set, Iterable elements) {
        return SetsKt.minus(set, elements);
    }

    /** setOf(vararg) */
    public static Set W(Object... elements) {
        return SetsKt.setOf(elements);
    }
}

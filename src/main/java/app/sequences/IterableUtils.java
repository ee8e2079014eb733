package app.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's {@code kotlin.sequences.SequencesKt} under another name (mapSequence is map); each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IterableUtils {
    private IterableUtils() {
    }

    public static Sequence asSequence(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static Sequence mapSequence(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }

    /** toList of the elements an iterator has left */
    public static List toList(Iterator iterator) {
        return SequencesKt.toList(SequencesKt.asSequence(iterator));
    }

    /** joinToString() with its defaults */
    public static String joinToString(Iterable iterable) {
        return CollectionsKt.joinToString(iterable, ", ", "", "", -1, "...", null);
    }
}

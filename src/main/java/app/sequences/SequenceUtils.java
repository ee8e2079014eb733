/*
 * A stateless static wrapper, so Java callers can get a lazily mapped Kotlin sequence.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's Sequence.map ({@code kotlin.sequences.SequencesKt}) under another name. */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static <T, R> Sequence<R> map(Sequence<T> sequence, Function1<? super T, ? extends R> transform) {
        // Nothing runs here; transform is applied per element each time the returned sequence is
        // iterated.
        return SequencesKt.map(sequence, transform);
    }
}

package z4;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** The R8 name of Kotlin's {@code kotlin.sequences.SequencesKt}; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class m_2 {
    private m_2() {
    }

    /** asSequence(iterator) */
    public static Sequence V(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    /** map */
    public static Sequence W(Sequence sequence, Function1 transform) {
        return SequencesKt.map(sequence, transform);
    }

    /** mapNotNull */
    public static Sequence X(Sequence sequence, Function1 transform) {
        return SequencesKt.mapNotNull(sequence, transform);
    }

    /** take */
    public static Sequence Y(Sequence sequence, int n) {
        return SequencesKt.take(sequence, n);
    }

    /** toList */
    public static List Z(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}

/*
 * Formats lists for log output, keeping long lists short by showing only their head and tail.
 */
package app.campus;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LogUtil {
    public static final int seed;

    static {
        seed = 0;
        new AtomicInteger(0);
    }

    // 列表过长时只输出首尾各一部分元素
    public static String summarizeList(int listSize, List l) {
        // listSize caps how many elements print: listSize/2 from the head and the rest from the
        // tail. For example, listSize 5 on the list 1..10 gives "[1,2,...,8,9,10]". A listSize of
        // 0 on a non-empty list gives "[,...,]".
        int sampleCount = listSize / 2;
        if (l.isEmpty()) {
            return "[]";
        } else if (l.size() <= listSize) {
            return "[" + CollectionsKt.joinToString((Iterable) l, ",", "", "", -1, "...", null) + "]";
        } else {
            return "[" + CollectionsKt.joinToString((Iterable) CollectionsKt.take((Iterable) l, sampleCount), ",", "", "", -1, "...", null)
                    + ",...,"
                    + CollectionsKt.joinToString((Iterable) CollectionsKt.takeLast(l, listSize - sampleCount), ",", "", "", -1, "...", null)
                    + "]";
        }
    }

    public static void traceStep(String step, String detail) {
        // Only checks that both arguments are non-null; nothing is written anywhere.
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
    }
}

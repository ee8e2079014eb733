package app.campus;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public final class LogUtil {
    public static final int seed;

    static {
        seed = 0;
        new AtomicInteger(0);
    }

    // 列表过长时只输出首尾各一部分元素
    public static String summarizeList(int listSize, List l) {
        int sampleCount = listSize / 2;
        if (l.isEmpty()) {
            return "[]";
        } else if (l.size() <= listSize) {
            return "[" + e4.k.C0((Iterable) l, ",", null, null, null, 62) + "]";
        } else {
            return "[" + e4.k.C0((Iterable) e4.k.L0((Iterable) l, sampleCount), ",", null, null, null, 62)
                    + ",...,"
                    + e4.k.C0((Iterable) e4.k.M0(listSize - sampleCount, l), ",", null, null, null, 62)
                    + "]";
        }
    }

    public static void traceStep(String step, String detail) {
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
    }
}

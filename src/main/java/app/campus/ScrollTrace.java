/*
 * Static helpers that build detail strings about scroll, visibility and presentation state for
 * diagnostics. Each method checks its required text arguments for null, assembles a line of
 * labelled values and null-checks the result as a detail value. record, trace and log are
 * alternate names for logPresent, logPlan and logVisibleFlash. The enabled flag and level are
 * fixed at 0 in this class.
 */
package app.campus;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScrollTrace {

    /**
     * Set once in the static block to 0 and never changed.
     */
    public static final int enabled;

    /** The trace level callers read before tracing; the same fixed value as enabled. */
    public static final int level = 0;

    public static final int initialValue = 0;

    static {
        enabled = 0;
        new AtomicInteger(0);
    }

    public static void logStep(String step, int index, RecyclerView recyclerView, LinearLayoutManager layoutManager, String anchor, ArrayList sectionNames, int traceId, String extra) {
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(extra, "extra");
    }

    /**
     * Default-argument bridge. Bit 64 of mask gives traceId its default of -1, and bit 128 gives
     * extra its default of "". For example, a mask of 192 applies both defaults.
     */
    public static void logStep$default(String step, int index, RecyclerView recyclerView, LinearLayoutManager layoutManager, String anchor, ArrayList sectionNames, int traceId, String extra, int mask) {
        logStep(step, index, recyclerView, layoutManager, anchor, sectionNames, (mask & 64) != 0 ? -1 : traceId, (mask & 128) != 0 ? "" : extra);
    }

    public static void logDone(String reason, int fromCuid, int toCuid, int targetCuid) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        StringsKt.contains(reason, "done", false);
        StringBuilder sb = androidx.activity.result.d_2.r(fromCuid, toCuid, "from=", " to=", " anim=false targetCuid=");
        sb.append(targetCuid);
        sb.append(" reason=").append(reason);
        Intrinsics.checkNotNullParameter(sb.toString(), "detail");
    }

    public static void logVisibility(String tag, int cuid, String reason, RecyclerView recyclerView, String extra) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(extra, "extra");
        if (recyclerView == null) {
            // With no RecyclerView there is nothing to measure, so the line records rv=null plus
            // extra, trimmed.
            StringBuilder sb = androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " rv=null ");
            sb.append(extra);
            String detail = StringsKt.trim(sb.toString()).toString();
            Intrinsics.checkNotNullParameter(detail, "detail");
            return;
        }
        float alpha = recyclerView.getAlpha();
        int offsetY = recyclerView.computeVerticalScrollOffset();
        int visibility = recyclerView.getVisibility();
        // Maps the View visibility constants to names: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
        // Any other value is printed as its number.
        String vis = "vis=" + ((visibility != 0 ? visibility != 4 ? visibility != 8 ? String.valueOf(visibility) : "GONE" : "INVISIBLE" : "VISIBLE") + " " + extra);
        String detail = StringsKt.trim(vis).toString();
        StringBuilder sb = androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " alpha=");
        sb.append(alpha);
        sb.append(" scrollY=").append(offsetY).append(" ").append(detail);
        Intrinsics.checkNotNullParameter(sb.toString(), "detail");
    }

    // 纵向滚动从顶部（0）直接跳到较大偏移时，拼装一条"可见闪跳"信息
    public static void logVisibleFlash(String phase, int cuid, int beforeY, int afterY, String reason) {
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // With beforeY = 0, afterY = 80 returns early and afterY = 81 builds the line. Any
        // non-zero beforeY also returns early.
        if (beforeY != 0 || afterY <= 80) {
            return;
        }
        StringBuilder sb = androidx.activity.result.d_2.t("cuid=", cuid, " phase=", phase, " beforeY=");
        app.util.HashUtils.x(sb, beforeY, " afterY=", afterY, " reason=");
        sb.append(reason);
        sb.append(" (visible flash: was at top then jumped)");
        Intrinsics.checkNotNullParameter(sb.toString(), "detail");
    }

    public static void logPlan(int planCuid, String planAnchor, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // A null anchor is written as the text "null", so the line always has a value there.
        String anchor = planAnchor == null ? "null" : planAnchor;
        StringBuilder sb = androidx.activity.result.d_2.t("planCuid=", planCuid, " planAnchor=", anchor, " path=");
        sb.append(path);
        Intrinsics.checkNotNullParameter(sb.toString(), "detail");
    }

    public static void logPresent(String tag, int vp, Integer cuidAtVp, int currentCuid, int base, boolean prog, String channel, String extra) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(extra, "extra");
        // A null cuidAtVp is written as "null". Otherwise the boxed Integer is appended.
        Object vpStr = cuidAtVp == null ? "null" : cuidAtVp;
        String detail = StringsKt.trim("prog=" + prog + " channel=" + channel + " " + extra).toString();
        StringBuilder sb = new StringBuilder();
        sb.append("vp=").append(vp).append(" cuidAtVp=").append(vpStr).append(" currentcuid=");
        app.util.HashUtils.x(sb, currentCuid, " base=", base, " ");
        sb.append(detail);
        String sbStr = sb.toString();
        Intrinsics.checkNotNullParameter(sbStr, "detail");
    }

    public static void record(String tag, int vp, Integer cuidAtVp, int currentCuid, int base, boolean prog, String channel, String extra) {
        // Forwards every argument unchanged. tag is accepted but not used in the line.
        logPresent(tag, vp, cuidAtVp, currentCuid, base, prog, channel, extra);
    }

    public static void trace(int planCuid, String planAnchor, String path) {
        logPlan(planCuid, planAnchor, path);
    }

    public static void log(String phase, int cuid, int beforeY, int afterY, String reason) {
        logVisibleFlash(phase, cuid, beforeY, afterY, reason);
    }

    public static void logOffsets(String phase, int cuid, int beforeY, int afterY, int lastPosition) {
        Intrinsics.checkNotNullParameter(phase, "phase");
        // Unlike the other builders, this line is never trimmed and has no early return. It is
        // built for every call.
        StringBuilder sb = new StringBuilder("cuid=").append(cuid).append(" phase=").append(phase).append(" beforeY=").append(beforeY).append(" afterY=").append(afterY).append(" lastPosition=").append(lastPosition);
        Intrinsics.checkNotNullParameter(sb.toString(), "detail");
    }
}

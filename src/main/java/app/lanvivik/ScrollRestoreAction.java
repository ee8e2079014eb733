/*
 * Scrolls a RecyclerView so that a saved item sits one third of the way down the list, logs the
 * scroll offsets before and after, then hands off to a reveal task. The same instance can run for
 * several phases, each named by the string it is invoked with. Each run bumps a counter shared
 * through an IntRef, and the counter's current value is logged as the layout wait count. The
 * reveal happens only after the scroll and both trace calls, so the list appears in its restored
 * position.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import app.campus.ScrollTrace;

import java.util.ArrayList;

public final class ScrollRestoreAction implements Function1 {
    /**
     * Shared with the caller through Ref.IntRef, so increments from every invocation add up in one
     * place.
     */
    public final Ref.IntRef layoutCounter;
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int scrollPosition;
    public final int cuid;
    public final int rvIndex;
    public final String lastPosition;
    public final ArrayList itemList;
    public final RecommendRevealTask onDone;

    public ScrollRestoreAction(Ref.IntRef layoutCounter, RecyclerView recyclerView, LinearLayoutManager layoutManager, int scrollPosition, int cuid, int rvIndex, String lastPosition, ArrayList itemList, RecommendRevealTask onDone) {
        this.layoutCounter = layoutCounter;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.scrollPosition = scrollPosition;
        this.cuid = cuid;
        this.rvIndex = rvIndex;
        this.lastPosition = lastPosition;
        this.itemList = itemList;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj) {
        String phase = (String) obj;
        Ref.IntRef layoutCounter = this.layoutCounter;
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        LinearLayoutManager layoutManager = this.layoutManager;
        String lastPosition = this.lastPosition;
        Intrinsics.checkNotNullParameter(lastPosition, "$lastposition");
        ArrayList itemList = this.itemList;
        RecommendRevealTask onDone = this.onDone;
        Intrinsics.checkNotNullParameter(phase, "phase");
        layoutCounter.element++;
        // Scroll the target item to a third of the list height
        int offset;
        // A view that has not been laid out reports height 0, so the offset falls back to 0 and
        // the item goes to the top; with a height of 900 the offset is 300.
        if (recyclerView.getHeight() > 0) {
            offset = recyclerView.getHeight() / 3;
        } else {
            offset = 0;
        }
        // Reading the offset before and after the scroll call lets the trace show how far the list
        // moved.
        int beforeY = recyclerView.computeVerticalScrollOffset();
        int scrollPosition = this.scrollPosition;
        layoutManager.scrollToPositionWithOffset(scrollPosition, offset);
        int afterY = recyclerView.computeVerticalScrollOffset();
        int traceLevel = ScrollTrace.level;
        int layoutWait = layoutCounter.element;
        StringBuilder builder = new StringBuilder("cuid=");
        int cuid = this.cuid;
        builder.append(cuid);
        builder.append(" phase=");
        builder.append(phase);
        builder.append(" index=");
        builder.append(this.rvIndex).append(" rvIndex=").append(scrollPosition).append(" offset=");
        builder.append(offset).append(" beforeY=").append(beforeY).append(" afterY=");
        Intrinsics.checkNotNullParameter(builder.append(afterY).append(" layoutWait=").append(layoutWait).toString(), "detail");
        // The phase name is appended to each trace tag, so records from different phases carry
        // distinct tags.
        ScrollTrace.logOffsets("collect-style-".concat(phase), cuid, beforeY, afterY, JsonValues.intOrDefault(-1, lastPosition));
        ScrollTrace.logStep("after-scroll-".concat(phase), cuid, recyclerView, layoutManager, lastPosition, itemList, scrollPosition,
                androidx.activity.result.d_2.r(offset, beforeY, "offset=", " beforeY=", " afterY=")
                        .append(afterY).toString());
        // Called last, after scrolling and tracing for this phase.
        onDone.reveal();
        return Unit.INSTANCE;
    }
}

/*
 * Reveals a RecyclerView and scrolls it so that the target position sits a third of the view's
 * height from the top. It then writes trace lines with the user id, message id, adapter position
 * and display index, and finally runs the optional onDone. The scroll is only requested through
 * scrollToPositionWithOffset, so onDone runs before the next layout pass has actually moved the
 * item.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.LogUtil;
import app.campus.ScrollTrace;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToItemRunnable2 implements Runnable {
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final int userId;
    public final String messageId;
    public final int displayIndex;
    public final AnchorScroller adapterOwner;
    public final kotlin.jvm.functions.Function0 onDone;

    public ScrollToItemRunnable2(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position, int userId, String messageId, int displayIndex, AnchorScroller anchorScroller, kotlin.jvm.functions.Function0 callback) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.position = position;
        this.userId = userId;
        this.messageId = messageId;
        this.displayIndex = displayIndex;
        this.adapterOwner = anchorScroller;
        this.onDone = callback;
    }

    @Override
    public final void run() {
        String str2 = this.messageId;
        // Throws before anything is changed if messageId is null.
        Intrinsics.checkNotNullParameter(str2, "$trimmed");
        AnchorScroller anchorScroller = this.adapterOwner;
        Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
        RecyclerView recyclerView = this.recyclerView;
        // Full opacity and VISIBLE are set before the scroll, so the list is on screen no matter
        // what state it was in earlier.
        recyclerView.setAlpha(1.0f);
        int i = 0;
        recyclerView.setVisibility(0);
        // The offset is the height divided by 3 using integer division. For example, a height of
        // 900 gives 300 and 1000 gives 333, while a view that has not been measured (height 0)
        // gives 0, so the item lines up with the top.
        if (recyclerView.getHeight() > 0) {
            i = recyclerView.getHeight() / 3;
        }
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int i2 = this.position;
        // The item's top edge is placed i pixels from the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(i2, i);
        int initialValue = ScrollTrace.initialValue;
        StringBuilder s = new StringBuilder("cuid=");
        int userId = this.userId;
        s.append(userId);
        s.append(" msgId=");
        s.append(str2);
        s.append(" rvPos=");
        app.util.HashUtils.x(s, i2, " offset=", i, " displayIdx=");
        int displayIndex = this.displayIndex;
        // Guest is written as 1 when coverMode is set and 0 otherwise.
        androidx.activity.result.d_2.C(s.append(displayIndex).append(" guest="), anchorScroller.coverMode ? 1 : 0, "detail");
        int level = LogUtil.seed;
        // A second trace line, tagged share-scroll, marks completion with done=1.
        LogUtil.traceStep("share-scroll",
                androidx.activity.result.d_2.t("cuid=", userId, " done=1 msgId=", str2, " rvPos=").append(i2)
                .append(" displayIdx=").append(displayIndex).toString());
        kotlin.jvm.functions.Function0 callback = this.onDone;
        // The callback is optional; a null onDone is skipped.
        if (callback != null) {
            callback.invoke();
        }
    }
}

/*
 * Scroll listener for one reply list that drives paging callbacks, exposure reporting and
 * scroll-jank logging. Its state lives in Kotlin Ref holders passed in by the creator, so the
 * flags, timestamps and frame counters are shared with every other holder of the same Refs.
 * onScrolled limits exposure reports to one per 250 ms and paging triggers to one per 800 ms,
 * using the filterLabel callback in cover mode and expandedFlags otherwise. onScrollStateChanged
 * marks the start of a drag and reports exposure whenever scrolling comes to rest. If jank
 * tracking was active, it also removes the frame callback and logs the collected frame stats.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.util.Intrinsics;
import app.text.match.StringUtils;

import java.util.Arrays;
import java.util.Locale;

public final class ScrollJankListener extends RecyclerView.OnScrollListener {
    public int cuid;
    /**
     * True while jank tracking is running; the idle branch clears it and removes the frame
     * callback.
     */
    public final Ref.BooleanRef jankActive;
    /**
     * Shared by every load-more trigger in this listener, both the idle check and the two
     * onScrolled paths. A trigger from any one of them holds off the others for 800 ms.
     */
    public final Ref.LongRef lastLoadMoreTime;
    /**
     * Time of the last exposure report made from onScrolled; any report less than 250 ms after it
     * is skipped.
     */
    public final Ref.LongRef lastRefreshTime;
    public final AnchorScroller owner;
    /**
     * Set when a drag starts and cleared on idle. It gates delta accumulation in onScrolled and
     * the cover-mode load on idle.
     */
    public final Ref.BooleanRef scrollActive;
    public final Ref.LongRef startTime;
    public final Ref.FloatRef maxFrameMs;
    public final Ref.IntRef frameCount, slowFrameCount, severeFrameCount;
    public final Ref.LongRef firstScrollTime;
    public final Ref.IntRef accumulatedDelta;
    public final Ref.ObjectRef frameCallback;
    public final ReplyViewHolder2 tracker;

    public ScrollJankListener(Ref.BooleanRef function2Ref, ReplyViewHolder2 replyViewHolder2, AnchorScroller anchorScroller, int i, Ref.BooleanRef function2Ref2, Ref.LongRef longRef, Ref.IntRef intRef, Ref.IntRef intRef2, Ref.IntRef intRef3, Ref.FloatRef floatRef, Ref.LongRef longRef2, Ref.IntRef intRef4, Ref.ObjectRef function1Ref, Ref.LongRef longRef3, Ref.LongRef longRef4) {
        this.scrollActive = function2Ref;
        this.tracker = replyViewHolder2;
        this.owner = anchorScroller;
        this.cuid = i;
        this.jankActive = function2Ref2;
        this.startTime = longRef;
        this.frameCount = intRef;
        this.slowFrameCount = intRef2;
        this.severeFrameCount = intRef3;
        this.maxFrameMs = floatRef;
        this.firstScrollTime = longRef2;
        this.accumulatedDelta = intRef4;
        this.frameCallback = function1Ref;
        this.lastLoadMoreTime = longRef3;
        this.lastRefreshTime = longRef4;
    }

    @Override // recycler.ScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Ref.BooleanRef function2Ref = this.jankActive;
        Ref.BooleanRef function2Ref2 = this.scrollActive;
        Ref.LongRef longRef = this.startTime;
        ReplyViewHolder2 replyViewHolder2 = this.tracker;
        int i2 = this.cuid;
        AnchorScroller anchorScroller = this.owner;
        // Scroll state 0 is idle, 1 is dragging and 2 is settling; the idle handling is the code
        // after this block.
        if (i != 0) {
            if (i == 1) {
                function2Ref2.element = true;
                replyViewHolder2.getClass();
                // Outside cover mode, starting a drag while already near the bottom fires
                // expandedFlags at once, without the 800 ms throttle that onScrolled applies.
                if (!anchorScroller.coverMode && CommentListUtils.isNearBottom(recyclerView)) {
                    kotlin.jvm.functions.Function1 resultCallback = anchorScroller.expandedFlags;
                    if (resultCallback != null) {
                        resultCallback.invoke(Integer.valueOf(i2));
                        return;
                    }
                    return;
                }
                return;
            }
            if (i == 2 && function2Ref.element) {
                SystemClock.elapsedRealtime();
                return;
            }
            return;
        }
        // Each transition to idle reports exposure with no throttle, so the position where the
        // list came to rest is reported.
        anchorScroller.reportReplyExposure(replyViewHolder2, recyclerView, i2);
        // Requires a drag since the last idle, so a scroll that never entered the dragging state
        // does not trigger paging when it settles near the bottom.
        if (anchorScroller.coverMode && function2Ref2.element && CommentListUtils.isNearBottom(recyclerView)) {
            long currentTimeMillis = System.currentTimeMillis();
            Ref.LongRef longRef2 = this.lastLoadMoreTime;
            // Example: if the last load was at t=1000 and idle comes at t=1500, then 500 < 800 and
            // nothing fires. At t=1900 the callback fires and the time is stored.
            if (currentTimeMillis - longRef2.element >= 800) {
                longRef2.element = System.currentTimeMillis();
                kotlin.jvm.functions.Function1 resultCallback2 = anchorScroller.filterLabel;
                if (resultCallback2 != null) {
                    resultCallback2.invoke(Integer.valueOf(i2));
                }
            }
        }
        // Cleared only after the cover-mode check above has read it.
        function2Ref2.element = false;
        if (function2Ref.element) {
            function2Ref.element = false;
            // The frame callback is removed from the Choreographer before the totals are read and
            // logged.
            Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback) this.frameCallback.element;
            if (frameCallback != null) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
            long elapsedRealtime = SystemClock.elapsedRealtime() - longRef.element;
            int i3 = this.severeFrameCount.element;
            // The log uses priority 5 (WARN) when any frame was severe and 4 (INFO) otherwise.
            // With severe=0, the summary logs at INFO no matter how many slow frames there were.
            int i4 = i3 > 0 ? 5 : 4;
            int i5 = this.frameCount.element;
            int i6 = this.slowFrameCount.element;
            Locale locale = Locale.US;
            Ref.FloatRef floatRef = this.maxFrameMs;
            // maxFrameMs is formatted with Locale.US to one decimal place, so 33.333 prints as
            // 33.3 whatever the device locale is.
            Log.println(i4, "NTScrollJank", "done cuid=" + i2 + " durationMs=" + elapsedRealtime + " frames=" + i5 + " slow24ms=" + i6 + " severe50ms=" + i3 + " maxFrameMs=" + String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(floatRef.element)}, 1)));
            String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(floatRef.element)}, 1));
        }
    }

    @Override // recycler.ScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        AnchorScroller anchorScroller = this.owner;
        ReplyViewHolder2 replyViewHolder2 = this.tracker;
        int i3 = this.cuid;
        // bindItem runs on every scroll callback, including calls where both deltas are zero.
        AnchorScroller.bindItem(anchorScroller, replyViewHolder2, i3);
        long currentTimeMillis = System.currentTimeMillis();
        // A call with both deltas zero skips the exposure report and drag tracking.
        if (i != 0 || i2 != 0) {
            Ref.LongRef longRef = this.lastRefreshTime;
            // Example: after a report at t=0, a scroll at t=200 is skipped because 200 < 250,
            // while one at t=260 reports and stores 260.
            if (currentTimeMillis - longRef.element >= 250) {
                longRef.element = currentTimeMillis;
                anchorScroller.reportReplyExposure(replyViewHolder2, recyclerView, i3);
            }
        }
        Ref.BooleanRef function2Ref = this.scrollActive;
        Ref.BooleanRef function2Ref2 = this.jankActive;
        // Only movement during a drag adds dy to the accumulated delta and notifies
        // anchorResolver. firstScrollTime is stamped on the first such movement while jank
        // tracking is active and then stays fixed until something resets it to zero.
        if ((i2 != 0 || i != 0) && function2Ref.element) {
            this.accumulatedDelta.element += i2;
            if (function2Ref2.element && this.firstScrollTime.element == 0) {
                this.firstScrollTime.element = SystemClock.elapsedRealtime();
            }
            kotlin.jvm.functions.Function1 resultCallback = anchorScroller.anchorResolver;
            if (resultCallback != null) {
                resultCallback.invoke(Integer.valueOf(i3));
            }
        }
        boolean z = anchorScroller.coverMode;
        Ref.LongRef longRef2 = this.lastLoadMoreTime;
        // In cover mode, paging goes through filterLabel and is checked only on downward movement
        // (dy > 0). This branch returns whether or not it fired, and the next check returns for
        // any other cover-mode case, so expandedFlags is never reached in cover mode.
        if (z && i2 > 0) {
            kotlin.jvm.functions.Function1 resultCallback2 = anchorScroller.filterLabel;
            if (resultCallback2 != null) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Both the 800 ms gap and nearness to the bottom are required; the timestamp is
                // updated only when the callback actually fires.
                if (currentTimeMillis2 - longRef2.element >= 800 && CommentListUtils.isNearBottom(recyclerView)) {
                    longRef2.element = currentTimeMillis2;
                    resultCallback2.invoke(Integer.valueOf(i3));
                    return;
                }
                return;
            }
            return;
        }
        if (z || i2 <= 0) {
            return;
        }
        kotlin.jvm.functions.Function1 resultCallback3 = anchorScroller.expandedFlags;
        if (resultCallback3 != null) {
            long currentTimeMillis3 = System.currentTimeMillis();
            // Away from the bottom nothing fires and the 800 ms timer is left unchanged.
            if (!CommentListUtils.isNearBottom(recyclerView)) {
                replyViewHolder2.getClass();
            } else if (currentTimeMillis3 - longRef2.element >= 800) {
                longRef2.element = currentTimeMillis3;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                // -1 stands in for the item count and last visible position when the layout
                // manager is not a LinearLayoutManager.
                int total = linearLayoutManager != null ? linearLayoutManager.getItemCount() : -1;
                int lastVisible = linearLayoutManager != null ? linearLayoutManager.findLastVisibleItemPosition() : -1;
                boolean z2 = replyViewHolder2.adapter != null;
                StringBuilder builder = androidx.activity.result.d_2.r(i3, total, "scrollNearBottom cuid=", " total=", " lastVisible=");
                builder.append(lastVisible);
                builder.append(" hasListener=");
                builder.append(z2);
                builder.append(" trigger=near-bottom");
                String message = builder.toString();
                Intrinsics.checkNotNullParameter(message, "message");
                // A message with the loadMore skip prefix stores the text between reason= and the
                // next space, so a message containing reason=busy stores busy, and a changed
                // reason replaces the stored one. A message with the loadMore start prefix clears
                // it.
                if (StringsKt.startsWith(message, "loadMore skip cuid=804 ", false)) {
                    String reason = StringUtils.substringBefore(StringUtils.substringAfter(message, "reason=", message), " ");
                    if (!reason.equals(MessageHelpersKt.lastSkipReason)) {
                        MessageHelpersKt.lastSkipReason = reason;
                    }
                } else if (StringsKt.startsWith(message, "loadMore start cuid=804 ", false)) {
                    MessageHelpersKt.lastSkipReason = "";
                }
                // Fires after the log bookkeeping and passes the list's cuid.
                resultCallback3.invoke(Integer.valueOf(i3));
            }
        }
    }
}

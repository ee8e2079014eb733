/*
 * Called with a phase label, checks whether an anchor scroll in a reply list has landed and either
 * finishes it or schedules another attempt. State shared across attempts lives in the one-element
 * $scrolled array and the Ref holders, so every retry sees the same done flag and attempt count.
 * If the holder for cuid is missing, it schedules another check after 16 ms. If the generation no
 * longer matches the pending one, it restores the holder. Otherwise it measures the target row.
 * Alignment, or an attempt count of 12 or more, marks the scroll done and calls finishScrollShow;
 * any other result increments the count and restarts the scroll.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

public final class ScrollAlignRetry implements Function1 {
    public final boolean[] $scrolled;
    public final AnchorScroller this$0;
    public final int $cuid;
    public final ReplyViewHolder2 $anchor;
    public final int $generation;
    public final int $tag;
    public final Ref.IntRef $verifyAttempts;
    public final String $why;
    public final Ref.ObjectRef $onDone;
    public final int $matchTolerance;
    public final RecyclerView $rv;

    public ScrollAlignRetry(boolean[] scrolled, AnchorScroller anchorScroller, int cuid, ReplyViewHolder2 anchor, int generation, int tag, Ref.IntRef verifyAttempts, String why, Ref.ObjectRef onDone, int matchTolerance, RecyclerView rv) {
        this.$scrolled = scrolled;
        this.this$0 = anchorScroller;
        this.$cuid = cuid;
        this.$anchor = anchor;
        this.$generation = generation;
        this.$tag = tag;
        this.$verifyAttempts = verifyAttempts;
        this.$why = why;
        this.$onDone = onDone;
        this.$matchTolerance = matchTolerance;
        this.$rv = rv;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean aligned;
        String phase = (String) obj;
        // Once $scrolled[0] is true, later calls return at once, so a scroll that has been
        // finished is not finished again.
        if (!this.$scrolled[0]) {
            ReplyViewHolder2 findHolder = this.this$0.findHolder(this.$cuid, this.$anchor);
            if (findHolder == null) {
                // trace detail; only its argument check is left
                Intrinsics.checkNotNullParameter("cuid=" + this.$cuid + " phase=" + phase, "detail");
                // With no holder bound yet, a VerifyAfterLayoutAction carrying $onDone and the
                // same phase is scheduled after 16 ms, and the attempt count is not increased on
                // this path.
                this.this$0.runAfterDelay(this.$cuid, this.$anchor, 16L, new VerifyAfterLayoutAction(this.$onDone, phase, 0));
            } else if (!this.this$0.matchesPending(this.$cuid, this.$generation)) {
                Intrinsics.checkNotNullParameter("cuid=" + this.$cuid + " phase=" + phase + " gen=" + this.$generation + " curGen=" + this.this$0.generationMap.get(this.$cuid) + " scheduled=" + this.this$0.scheduledSet.contains(this.$cuid), "detail");
                AnchorScroller anchorScroller = this.this$0;
                anchorScroller.logBindDetail(findHolder, "anchor-verify-abort", "phase=" + phase + " target=" + this.$tag);
                this.this$0.restoreIfStale(findHolder, this.$cuid, this.$generation);
            } else {
                RecyclerView recyclerView = findHolder.recyclerView;
                // With no RecyclerView or a non-linear layout manager, nothing is scheduled and
                // the flag stays false.
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        // aligned once the target row's bottom reaches the list's bottom edge, within the tolerance
                        if (linearLayoutManager.findLastVisibleItemPosition() < this.$tag) {
                            aligned = false;
                        } else {
                            View targetView = linearLayoutManager.findViewByPosition(this.$tag);
                            if (targetView != null) {
                                // Example: a height of 800, bottom padding of 20 and tolerance of
                                // 8 give a threshold of 772; a target bottom of 775 counts as
                                // aligned and 770 does not.
                                aligned = targetView.getBottom() >= (recyclerView.getHeight() - recyclerView.getPaddingBottom()) - this.$matchTolerance;
                            } else {
                                aligned = false;
                            }
                        }
                        // Position and view are read again only for the trace string below.
                        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                        View targetView = linearLayoutManager.findViewByPosition(this.$tag);
                        Ref.IntRef intRef = this.$verifyAttempts;
                        Integer targetHeight = targetView != null ? Integer.valueOf(targetView.getHeight()) : null;
                        Intrinsics.checkNotNullParameter("cuid=" + this.$cuid + " phase=" + phase + " aligned=" + aligned + " attempts=" + intRef.element + " last=" + lastPosition + " target=" + this.$tag + " targetH=" + targetHeight + " scrollY=" + recyclerView.computeVerticalScrollOffset(), "detail");
                        if (aligned) {
                            this.$scrolled[0] = true;
                            this.this$0.finishScrollShow(recyclerView, findHolder, this.$why);
                        } else if (this.$verifyAttempts.element >= 12) {
                            this.$scrolled[0] = true;
                            Intrinsics.checkNotNullParameter("cuid=" + this.$cuid + " target=" + this.$tag + " attempts=" + this.$verifyAttempts.element + " scrollY=" + recyclerView.computeVerticalScrollOffset(), "detail");
                            this.this$0.finishScrollShow(recyclerView, findHolder, this.$why);
                        } else {
                            Ref.IntRef attempts = this.$verifyAttempts;
                            // The count lives in a shared Ref.IntRef, so it spans every retry. Phases
                            // read retry-1, retry-2 and so on.
                            attempts.element++;
                            String retryPhase = "retry-" + attempts.element;
                            // The restart uses a 16 ms delay and passes $rv, not the holder's
                            // RecyclerView.
                            AnchorScroller.restoreAnchorScroll(this.$scrolled, this.this$0, this.$cuid, this.$anchor, this.$generation, 16L, this.$tag, this.$rv, this.$onDone, retryPhase);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}

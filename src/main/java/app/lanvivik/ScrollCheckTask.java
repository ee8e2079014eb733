/*
 * A Runnable posted during scroll restoration. The shared BooleanRef records whether the restore
 * has already run, and once it is true both modes do nothing. Mode 0 hands off to
 * AnchorScroller.runWhenLaidOut; any other mode is a timeout that forces the restore.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;

import app.campus.ScrollTrace;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollCheckTask implements Runnable {
    public final int mode;
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final RecyclerView recyclerView;
    public final ScrollRestoreAction owner;

    public ScrollCheckTask(kotlin.jvm.internal.Ref.BooleanRef state, RecyclerView recyclerView, ScrollRestoreAction owner, int mode) {
        this.mode = mode;
        this.state = state;
        this.recyclerView = recyclerView;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ScrollRestoreAction owner = this.owner;
        RecyclerView recyclerView = this.recyclerView;
        kotlin.jvm.internal.Ref.BooleanRef state = this.state;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                if (state.element) return;
                // Posted check: runWhenLaidOut gets the same flag and owner, tagged post.
                AnchorScroller.runWhenLaidOut(state, recyclerView, owner, "post");
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                if (state.element) return;
                int tag = ScrollTrace.initialValue;
                int w = recyclerView.getWidth();
                int h = recyclerView.getHeight();
                int childCount = recyclerView.getChildCount();
                String str = ("rv=" + w + "x" + h + " childCount=" + childCount) + " \u2192 force scroll anyway";
                Intrinsics.checkNotNullParameter(str, "detail");
                // The flag is set before invoking, so any later run sharing this flag returns at
                // once. The owner runs with timeout-force even if the list has no size or children
                // yet.
                state.element = true;
                owner.invoke("timeout-force");
                return;
        }
    }
}

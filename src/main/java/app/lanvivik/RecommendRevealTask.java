/*
 * Finishes revealing an item that AnchorScroller scrolled to; which constructor built the task
 * decides what it does. Kinds 0 and 1 share a one-element boolean array with the code that made
 * them. Kind 0 calls AnchorScroller.revealAt only if that flag is still false and canRevealAt
 * accepts the position and offset; kind 1 calls it with no check. Kind 2 stops the RecyclerView's
 * scroll, passes the position to the controller's reveal and position listeners, and logs a
 * revealed-after-scroll step. The untyped fields hold different types for each kind, so every
 * branch casts them back.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.campus.ScrollTrace;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// 滚动揭示回调：kind 0 在尚未执行且可揭示时执行，kind 1 直接执行，kind 2 在滚动后通知位置并记录。
public final class RecommendRevealTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AnchorScroller controller;
    /**
     * Holds a boolean[] for kinds 0 and 1 and a RecyclerView for kind 2.
     */
    public final Object data;
    public final int position;
    /**
     * Holds a ReplyViewHolder2 for kinds 0 and 1 and a LinearLayoutManager for kind 2.
     */
    public final Object holder;
    /**
     * Holds a TopicData for kinds 0 and 1 and the trimmed anchor String for kind 2.
     */
    public final Object topicData;
    /**
     * For kind 2 this must be an ArrayList, because the kind 2 branch casts it to one.
     */
    public final List adapterMessages;
    public final int scrollOffset;

    public RecommendRevealTask(AnchorScroller anchorScroller, RecyclerView recyclerView, int i3, LinearLayoutManager linearLayoutManager, String str, ArrayList arrayList, int i6) {
        this.kind = 2;
        this.controller = anchorScroller;
        this.data = recyclerView;
        this.position = i3;
        this.holder = linearLayoutManager;
        this.topicData = str;
        this.adapterMessages = arrayList;
        this.scrollOffset = i6;
    }

    /**
     * Takes the same types as the kind 1 constructor; putting the offset right after the position
     * is what selects kind 0, the guarded reveal.
     */
    public RecommendRevealTask(boolean[] zArr, AnchorScroller anchorScroller, int i3, int i6, ReplyViewHolder2 replyViewHolder2, TopicData topicData, List list) {
        this.kind = 0;
        this.data = zArr;
        this.controller = anchorScroller;
        this.position = i3;
        this.scrollOffset = i6;
        this.holder = replyViewHolder2;
        this.topicData = topicData;
        this.adapterMessages = list;
    }

    /**
     * Putting the offset last selects kind 1, the reveal with no checks.
     */
    public RecommendRevealTask(boolean[] zArr, AnchorScroller anchorScroller, int i3, ReplyViewHolder2 replyViewHolder2, TopicData topicData, List list, int i6) {
        this.kind = 1;
        this.data = zArr;
        this.controller = anchorScroller;
        this.position = i3;
        this.holder = replyViewHolder2;
        this.topicData = topicData;
        this.adapterMessages = list;
        this.scrollOffset = i6;
    }

    /** Runs the reveal (invoke under the name the scroll restore calls). */
    public final void reveal() {
        invoke();
    }

    @Override
    public final Object invoke() {
        Object topicData = this.topicData;
        Object holder = this.holder;
        Object data = this.data;
        switch (this.kind) {
            case 0: {
                boolean[] scrollExecuted = (boolean[]) data;
                AnchorScroller controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) holder;
                Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
                TopicData topic = (TopicData) topicData;
                Intrinsics.checkNotNullParameter(topic, "$topicData");
                List messages = this.adapterMessages;
                // Element 0 is read when the task runs, not when it is built, so any code holding
                // the same array can cancel this reveal by setting it to true first.
                if (!scrollExecuted[0]) {
                    int position = this.position;
                    int offset = this.scrollOffset;
                    if (controller.canRevealAt(position, offset)) {
                        AnchorScroller.revealAt(scrollExecuted, controller, position, offset, replyViewHolder2, topic, messages);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                boolean[] scrollExecuted = (boolean[]) data;
                Intrinsics.checkNotNullParameter(scrollExecuted, "$scrollExecuted");
                AnchorScroller controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) holder;
                Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
                TopicData topic = (TopicData) topicData;
                Intrinsics.checkNotNullParameter(topic, "$topicData");
                List messages = this.adapterMessages;
                Intrinsics.checkNotNullParameter(messages, "$adapterMessages");
                AnchorScroller.revealAt(scrollExecuted, controller, this.position, this.scrollOffset, replyViewHolder2, topic, messages);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                AnchorScroller controller = this.controller;
                RecyclerView recyclerView = (RecyclerView) data;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                LinearLayoutManager layoutManager = (LinearLayoutManager) holder;
                String trimmedAnchor = (String) topicData;
                Intrinsics.checkNotNullParameter(trimmedAnchor, "$trimmedAnchor");
                ArrayList messages = (ArrayList) this.adapterMessages;
                AnchorScroller.stopScroll(recyclerView);
                int position = this.position;
                kotlin.jvm.functions.Function1 revealListener = controller.revealListener;
                // Both listeners are optional. A null one is skipped and the other still runs,
                // with the reveal listener called first.
                if (revealListener != null) {
                    revealListener.invoke(position);
                }
                kotlin.jvm.functions.Function1 positionListener = controller.positionListener;
                if (positionListener != null) {
                    positionListener.invoke(position);
                }
                int marker = ScrollTrace.level;
                // The mask 128 sets bit 7, so the eighth argument, passed as null, takes its
                // declared default.
                ScrollTrace.logStep$default("revealed-after-scroll", position, recyclerView, layoutManager, trimmedAnchor, messages, this.scrollOffset, null, 128);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * Runs one of two UI-thread jobs chosen by kind. Kind 0 applies a topic or collected-list response
 * to MessageReplyPeekViewController. It does so only if the controller's request sequence, active
 * topic, current index and message id list all still match what the request captured. Kind 1 tries
 * to scroll a RecyclerView to an anchor row through AnchorScroller and falls back to aligning to
 * it, unless the shared one-element flag is already set. The four Object fields are reused slots
 * whose types depend on kind.
 */
package app.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Result;
import kotlin.Result.Failure;
import app.json.JsonObject;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ReplyViewHolder2;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;

public final class ScrollAndLoadTask2 implements Runnable {
    /**
     * In kind 0 these hold the controller, the Result, the requested id list and the anchor id. In
     * kind 1 they hold the boolean[] flag, the AnchorScroller, the RecyclerView and the
     * ReplyViewHolder2.
     */
    public final Object owner;
    public final Object result;
    public final Object view;
    public final Object anchor;
    public final int requestId;
    public final int tabIndex;
    public final int pageIndex;
    public final int kind;

    public ScrollAndLoadTask2(MessageReplyPeekViewController controller,
            int requestId,
            int tabIndex,
            int pageIndex,
            Result result,
            ArrayList arrayList,
            String anchorId) {
        this.kind = 0;
        this.owner = controller;
        this.requestId = requestId;
        this.tabIndex = tabIndex;
        this.pageIndex = pageIndex;
        this.result = result;
        this.view = arrayList;
        this.anchor = anchorId;
    }

    /**
     * executed is stored as the array itself, so a change made elsewhere to its first element
     * before run is seen by this task.
     */
    public ScrollAndLoadTask2(int requestId, int tabIndex, int pageIndex, LinearLayoutManager layoutManager, RecyclerView recyclerView, ReplyViewHolder2 anchor, AnchorScroller scroller, boolean[] executed) {
        this.kind = 1;
        this.requestId = requestId;
        this.tabIndex = tabIndex;
        this.pageIndex = pageIndex;
        this.view = recyclerView;
        this.anchor = anchor;
        this.result = scroller;
        this.owner = executed;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) owner;
                ArrayList requestedIds = (ArrayList) view;
                String anchorId = (String) anchor;
                // Apply the response only if nothing changed since the request was sent
                if (controller.requestSeq == requestId) {
                    // The pending flag is cleared for a current response even when the topic or
                    // index check below fails or the result is a failure.
                    controller.topicLoadPending = false;
                    if (controller.activeTopicId == tabIndex && controller.currentIndex == pageIndex) {
                        Object value = d4.ResultShim.unbox(result);
                        if (!(value instanceof Failure)) {
                            JsonObject json = (JsonObject) value;
                            // Items with a null itemId are left out, so the comparison is against
                            // the non-null ids in list order.
                            ArrayList currentIds = new ArrayList<>();
                            for (LanvivikItem item : (Iterable<LanvivikItem>) (Iterable) controller.messages) {
                                String id = item.itemId;
                                if (id != null) {
                                    currentIds.add(id);
                                }
                            }
                            // ArrayList.equals compares element by element, so the same ids in a
                            // different order since the request also block the update.
                            if (currentIds.equals(requestedIds)) {
                                // In COLLECTED mode the body becomes a page, applied only when
                                // build returns non-null. Other modes pass the body to
                                // applyTopicOpenResponse with Side.BOTH.
                                if (controller.getListMode() == ReplyListMode.COLLECTED) {
                                    CollectedPage page = CollectedPageCache.build(controller.collectedState, tabIndex,
                                            controller.getListKey(), json);
                                    if (page != null) {
                                        controller.applyCollectedPage(page);
                                    }
                                } else {
                                    controller.applyTopicOpenResponse(json, pageIndex, anchorId, tabIndex, Side.BOTH);
                                }
                            }
                        }
                    }
                }
                return;
            }

            default: {
                Object o = owner;
                boolean[] scrollExecuted = (boolean[]) o;
                AnchorScroller scroller = (AnchorScroller) result;
                RecyclerView recyclerView = (RecyclerView) view;
                ReplyViewHolder2 holder = (ReplyViewHolder2) anchor;
                // Does nothing once the first element of the flag is true.
                if (!scrollExecuted[0]) {
                    String postTag = "cover-anchor".concat("-post");
                    // Alignment runs only when tryScrollToAnchor returns false. It gets pageIndex
                    // and the same flag array, with the tags "cover-anchor-post" and
                    // "cover-anchor-aligned".
                    if (!scroller.tryScrollToAnchor(recyclerView, holder, requestId, tabIndex, postTag)) {
                        String alignedTag = "cover-anchor".concat("-aligned");
                        scroller.alignToAnchor(recyclerView, pageIndex, requestId, tabIndex, holder, scrollExecuted,
                                alignedTag);
                    }
                }
                return;
            }
        }
    }
}

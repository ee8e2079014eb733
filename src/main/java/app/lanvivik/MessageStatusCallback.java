/*
 * Receives a message id, a status and a count for a message under the captured topic. Kind 0 sends
 * them to updateTopicMessage and stores them in msgCollectResults and collectCountResults; any
 * other kind sends them to updateTopicLike and stores them in likeResults and likeCountResults. In
 * both cases the adapter maps are written, and notifyAdapterChanged is called, only when
 * getCurrentModel returns non-null.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

public final class MessageStatusCallback implements r4.q_2 {
    public final int kind;
    public final LanvivikViewController controller;
    /**
     * The topicId is fixed at construction, so every callback this object receives is applied to
     * the same topic.
     */
    public final int topicId;

    public MessageStatusCallback(LanvivikViewController controller, int topicId, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.topicId = topicId;
    }

    @Override
    public final void c(Object obj, Object obj2, Object obj3) {
        int topicId = this.topicId;
        LanvivikViewController lanvivikViewController = this.controller;
        int kind = this.kind;
        String str = (String) obj;
        Integer num = (Integer) obj2;
        switch (kind) {
            case 0: {
                // Unboxing throws NullPointerException if the status or count is null, and this
                // happens before any state changes.
                int intValue = num;
                Integer num2 = (Integer) obj3;
                int intValue2 = num2;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(str, "messageId");
                // The topic cache is updated first, even when no current model exists to receive
                // the per-message results.
                lanvivikViewController.updateTopicMessage(str, topicId, intValue, intValue2);
                LanvivikMessageAdapter currentModel = lanvivikViewController.getCurrentModel();
                if (currentModel != null) {
                    // Entries are keyed by messageId, so a later callback for the same message
                    // replaces the earlier values.
                    currentModel.msgCollectResults.put(str, num);
                    currentModel.collectCountResults.put(str, num2);
                    lanvivikViewController.notifyAdapterChanged(currentModel);
                }
                return;
            }
            default: {
                int intValue = num;
                Integer num2 = (Integer) obj3;
                int intValue2 = num2;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(str, "messageId");
                // The cached topic, keyed by the captured topicId, stores a negative like count as 0;
                // likeCountResults below still receives the unclamped value.
                lanvivikViewController.updateTopicLike(str, topicId, intValue, intValue2);
                LanvivikMessageAdapter currentModel = lanvivikViewController.getCurrentModel();
                if (currentModel != null) {
                    currentModel.likeResults.put(str, num);
                    currentModel.likeCountResults.put(str, num2);
                    lanvivikViewController.notifyAdapterChanged(currentModel);
                }
                return;
            }
        }
    }
}

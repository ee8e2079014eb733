/*
 * Runs one deferred action against a context, with the action picked by mode. The mode also fixes
 * the type the context must have. Mode 0 casts it to YzbcptopicController and returns loadAnswer
 * for topicId. Mode 1 casts it to TopicShareGuestViewController and hides a guest topic. Any other
 * value casts it to DiscussionTaskRemovalService and may stop it. A context of the wrong type for
 * its mode fails with ClassCastException when invoke runs.
 */
package app.bcp;

import android.content.ContextWrapper;

import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import app.lanvivik.TopicAdapter;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.utils.DiscussionTaskRemovalService;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ContextWrapper context;
    /**
     * Used as a topic id by modes 0 and 1, and compared with the service's startId by the default
     * mode.
     */
    public final int topicId;

    public DeferredAction(ContextWrapper contextWrapper, int topicId, int mode) {
        this.mode = mode;
        this.context = contextWrapper;
        this.topicId = topicId;
    }

    @Override
    public final Object invoke() {
        int topicId = this.topicId;
        ContextWrapper contextWrapper = this.context;
        switch (this.mode) {
            // Mode 0 returns what loadAnswer returns. The other modes return kotlin.Unit.INSTANCE.
            case 0: {
                YzbcptopicController yzbcptopicController = (YzbcptopicController) contextWrapper;
                Intrinsics.checkNotNullParameter(yzbcptopicController, "this$0");
                return yzbcptopicController.loadAnswer(topicId);
            }
            case 1: {
                TopicShareGuestViewController topicShareGuestViewController = (TopicShareGuestViewController) contextWrapper;
                Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
                // The id goes into hiddenGuestTopics before the adapter removal, so the set is
                // updated even if guestGridAdapter is not yet set and the next lines throw.
                topicShareGuestViewController.hiddenGuestTopics.add(topicId);
                TopicAdapter topicAdapter = topicShareGuestViewController.guestGridAdapter;
                if (topicAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guestGridAdapter");
                    throw null;
                }
                topicAdapter.removeTopic(topicId);
                AppUtils.showToast(topicShareGuestViewController, "已隐藏该话题", 1200L, MessageType.INFO);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DiscussionTaskRemovalService discussionTaskRemovalService = (DiscussionTaskRemovalService) contextWrapper;
                Intrinsics.checkNotNullParameter(discussionTaskRemovalService, "this$0");
                // The service stops only if topicId still equals its startId and
                // AppWebSocket.removalServiceStarted is false; any other startId keeps it running.
                if (discussionTaskRemovalService.startId == topicId && !AppWebSocket.removalServiceStarted) {
                    discussionTaskRemovalService.stopSelf();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

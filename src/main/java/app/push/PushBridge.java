package app.push;

import app.campus.HintController;
import app.composer.Dismissible;
import app.lanvivik.EventHandler;
import app.lanvivik.LanvivikItem;
import app.lanvivik.TopicAdapter;
import app.widget.ListChangeCallback;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * App callbacks the optimiser merged into one class; type picks the role and the class of the
 * delegate: the image-pick button of a course detail (5) or a topic detail (other types), a
 * message bound on the topic screen, and list changes of the topic adapter shifted past its
 * header. The merged push-SDK and library internals are PushBridgeInternals.
 */
public final class PushBridge implements Dismissible, ListChangeCallback, EventHandler {
    // Selects which of the merged behaviours this instance provides.
    public final int type;
    public Object delegate;

    public PushBridge(int i, Object obj) {
        this.type = i;
        this.delegate = obj;
    }

    // Adapter positions are shifted by one while the header is shown.
    @Override
    public void insertAt(int index, Object item, int message) {
        TopicAdapter param = (TopicAdapter) this.delegate;
        int i3 = param.headerVisible ? 1 : 0;
        param.dispatcher.notifyInsertAt(index + i3, item, message);
    }

    @Override
    public void dismiss() {
        // Type 5 opens the picker of a course detail; every other type treats delegate as a topic
        // detail. A null picker never returns normally: that branch ends in throw null.
        switch (this.type) {
            case 5:
                HintController singleImagePicker = ((CourseDetailPViewController) this.delegate).requestHelper;
                if (singleImagePicker != null) {
                    singleImagePicker.launchPhotoPicker();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("singleImagePicker");
                    throw null;
                }
            default:
                HintController singleImagePicker2 = ((HuatiDetailTViewController) this.delegate).singleImagePicker;
                if (singleImagePicker2 != null) {
                    singleImagePicker2.launchPhotoPicker();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("singleImagePicker");
                    throw null;
                }
        }
    }

    @Override
    public void handle(LanvivikItem item) {
        Intrinsics.checkNotNullParameter(item, "message");
        ((LanvivikViewController) this.delegate).bindTopicItem(((LanvivikViewController) this.delegate).currentCuid, item);
    }

    @Override
    public void removeRange(int start, int message) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        int i3 = topicAdapter.headerVisible ? 1 : 0;
        topicAdapter.dispatcher.notifyRemoveRange(start + i3, message);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        int i = topicAdapter.headerVisible ? 1 : 0;
        // Both ends of a move are shifted by the same header offset.
        topicAdapter.dispatcher.notifyMove(fromPosition + i, i + toPosition);
    }

    @Override
    public void updateRange(int positionStart, int message) {
        TopicAdapter topicAdapter = (TopicAdapter) this.delegate;
        topicAdapter.notifyUpdateRange(positionStart + (topicAdapter.headerVisible ? 1 : 0), message);
    }
}

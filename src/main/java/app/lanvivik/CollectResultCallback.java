package app.lanvivik;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The answer to a collect (mode 1) or uncollect (mode 0) request: invoked with the server's count
 * and true on success, with null and false when the request was refused. Success stores the count;
 * a refusal puts the button, the count and the stored state back as they were before the tap.
 */
public final class CollectResultCallback implements Function2 {
    public final LanvivikItem message;
    public final int previousCount;
    public final LanvivikMessageAdapter adapter;
    public final LinkedHashMap msgcollectresult;
    public final ImageButton collectButton;
    public final TextView collectCountView;
    public final boolean styleFlag;
    public final View countContainer;
    public final int mode;

    public CollectResultCallback(LanvivikItem message, int previousCount, LanvivikMessageAdapter adapter, LinkedHashMap msgcollectresult,
            ImageButton collectButton, TextView collectCountView, boolean styleFlag, View countContainer, int mode) {
        this.message = message;
        this.previousCount = previousCount;
        this.adapter = adapter;
        this.msgcollectresult = msgcollectresult;
        this.collectButton = collectButton;
        this.collectCountView = collectCountView;
        this.styleFlag = styleFlag;
        this.countContainer = countContainer;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object count, Object success) {
        String id = message.itemId;
        boolean collected = mode == 1;
        if (Boolean.TRUE.equals(success) && count instanceof Integer) {
            message.collects = (Integer) count;
            adapter.collectCountResults.put(id, count);
            CommentListUtils.INSTANCE.setCollectButtonState(collectButton, collectCountView, collected, (Integer) count, styleFlag, countContainer);
        } else {
            msgcollectresult.put(id, collected ? 0 : 1);
            adapter.collectCountResults.put(id, previousCount);
            CommentListUtils.INSTANCE.setCollectButtonState(collectButton, collectCountView, !collected, previousCount, styleFlag, countContainer);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Bridges a background Result back to the UI thread. invoke wraps the result and the captured
 * values in a kind-0 ScrollAndLoadTask2, posts it with runOnUiThread and returns Unit at once. The
 * captured startIndex, endIndex and pageSize become that task's requestId, tabIndex and pageIndex,
 * which it checks against the controller's state before applying anything.
 */
package app.message;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;

public final class ScrollAnchorTask implements Function1 {
    public final MessageReplyPeekViewController controller;
    public final ArrayList messages;
    public final int startIndex;
    public final int endIndex;
    public final int pageSize;
    public final String anchorId;

    public ScrollAnchorTask(MessageReplyPeekViewController controller,
            int startIndex,
            int endIndex,
            int pageSize,
            ArrayList messages,
            String anchorId) {
        this.controller = controller;
        this.messages = messages;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pageSize = pageSize;
        this.anchorId = anchorId;
    }

    @Override
    public final Object invoke(Object object) {
        Result result = (Result) object;
        controller.runOnUiThread(new ScrollAndLoadTask2(
                controller,
                startIndex,
                endIndex,
                pageSize,
                result,
                messages,
                anchorId));
        return Unit.INSTANCE;
    }
}

/*
 * Scrolls a list so that the row after position sits at the top, then hands the controller's
 * postAction a CompletionCallback carrying position, the controller, the timestamp and onDone.
 */
package app.message;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bcp.CompletionCallback;
import kotlin.jvm.functions.Function0;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollAndLoadTask implements Function0 {
    public final LinearLayoutManager layoutManager;
    public final int position ;
    public final MessageReplyPeekViewController controller;
    public final long timestamp;
    public final Function0 onDone;

    public ScrollAndLoadTask(LinearLayoutManager linearLayoutManager, int position1, MessageReplyPeekViewController c, long timestamp1, Function0 task) {
        this.layoutManager = linearLayoutManager;
        this.position = position1;
        this.controller = c;
        this.timestamp = timestamp1;
        this.onDone=task;
    }

    @Override
    public final Object invoke() {
        int i= MessageReplyPeekViewController.DEFAULT_ZERO;
        int position1=position;
        MessageReplyPeekViewController messageReplyPeekViewController=controller;
        Intrinsics.checkNotNullParameter(messageReplyPeekViewController,"this$0");
        LinearLayoutManager linearLayoutManager=layoutManager;
        // The target is position + 1 at offset 0: for position 4, item 5 is pinned to the top
        // edge. The CompletionCallback still receives the unshifted position.
        linearLayoutManager.scrollToPositionWithOffset(position1+1,0);
        Function0 task=onDone;
        long l=timestamp;
        messageReplyPeekViewController.postAction(new CompletionCallback(position1,messageReplyPeekViewController,l,task));
        return kotlin.Unit.INSTANCE;
    }
}

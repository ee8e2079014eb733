/*
 * Receives the kotlin.Result of a request and posts a DispatchTask onto the controller's UI
 * thread. The task gets the result together with the timestamp, count, key and item list fixed
 * when the handler was built. Nothing else is done on the calling thread.
 */
package app.message;

import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler implements Function1 {

    public final MessageReplyPeekViewController controller;


    /**
     * Captured at construction and only forwarded to DispatchTask, along with count, key and
     * items.
     */
    public final long timestamp;
    public final int count;


    public final String key;

    public final List  items;

    public ResponseHandler(MessageReplyPeekViewController messageReplyPeekViewController, long timestamp, int count, String key, List item) {

        this.controller = messageReplyPeekViewController;
        this.timestamp=timestamp;
        this.count=count;
        this.key=key;
        this.items=item;

    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result=(kotlin.Result)obj;
        int  i= MessageReplyPeekViewController.DEFAULT_ZERO;
        MessageReplyPeekViewController controller1=controller;
        Intrinsics.checkNotNullParameter(controller1,"this$0");
        String str=key;
        List itemList=items;
        controller1.runOnUiThread(new DispatchTask(result,controller1,timestamp,count,str,itemList));
        // Always returns kotlin.Unit.INSTANCE, whatever the result.
        return kotlin.Unit.INSTANCE;
    }
}

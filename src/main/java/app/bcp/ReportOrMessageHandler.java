/*
 * One-argument callback whose two constructors differ only in parameter order. (controller,
 * taskId, messageId) sets kind 0 and (messageId, taskId, controller) sets kind 1, so the argument
 * order at the call site picks the behaviour. Kind 0 wraps the incoming kotlin.Result in a
 * BcptalkRoomRunnable. Kind 1 treats the argument as report text and hands the response to a
 * BcpTalkCallback of kind 5.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import app.campus.ApiClient;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/*
 * Kind 0 hands a result to the UI thread; kind 1 posts a report for a message
 * with its id, the report content and the task id.
 */
public final class ReportOrMessageHandler implements Function1 {
    public final int kind;
    public final BcptalkController controller;
    public final int taskId;
    public final String messageId;

    public ReportOrMessageHandler(BcptalkController controller, int taskId, String messageId) {
        this.kind = 0;
        this.controller = controller;
        this.taskId = taskId;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke(Object obj) {
        int taskId2 = this.taskId;
        String messageId2 = this.messageId;
        // Only kinds 0 and 1 are ever constructed, so default is the kind 1 path.
        switch (kind) {
            case 0: {
                // The argument must be a kotlin.Result; anything else throws ClassCastException
                // before the UI thread is reached.
                kotlin.Result result = (kotlin.Result) obj;
                int retryLimit = BcptalkController.RETRY_LIMIT;
                BcptalkController controller2 = this.controller;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                controller2.runOnUiThread(new BcptalkRoomRunnable(controller2, result, taskId2, messageId2));
                return Unit.INSTANCE;
            }
            default: {
                // The argument is the report text; a null string fails the parameter check below
                // before any request is sent.
                String str = (String) obj;
                int retryLimit = BcptalkController.RETRY_LIMIT;
                Intrinsics.checkNotNullParameter(messageId2, "$messageId");
                BcptalkController controller4 = this.controller;
                Intrinsics.checkNotNullParameter(controller4, "this$0");
                Intrinsics.checkNotNullParameter(str, "reportContent");
                // Sends the keys id, complain_content and task_id, with the task id boxed as an
                // Integer; the same controller is passed both to the request and to the callback
                // that handles the reply.
                ApiClient.requestDefaults("https://api.example/bcp/complainbcptalkajax", MapsKt.mapOf(new Pair[]{new Pair("id", messageId2), new Pair("complain_content", str), new Pair("task_id", Integer.valueOf(taskId2))}), null, controller4, null, new BcpTalkCallback(controller4, 5), 20);
                return Unit.INSTANCE;
            }
        }
    }

    public ReportOrMessageHandler(String messageId, int taskId, BcptalkController controller) {
        this.kind = 1;
        this.messageId = messageId;
        this.taskId = taskId;
        this.controller = controller;
    }
}

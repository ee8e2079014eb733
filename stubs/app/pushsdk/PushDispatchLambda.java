/* Stand-in for the OPPO/HeyTap push SDK's data-message dispatch (not served by any package registry): hands the
   message to the app's callback. */
package app.pushsdk;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public final class PushDispatchLambda implements Runnable {
    private final DataMessage message;
    private final Context context;
    private final IDataMessageCallBackService service;

    public PushDispatchLambda(PushManager.Handler processor, DataMessage message, Context context, IDataMessageCallBackService service) {
        this.message = message;
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        service.processMessage(context, message);
    }
}

/*
 * Receives a message id and an integer flag, passes them to setItemFlag for the row at the
 * captured position, and, when a current model exists, records the flag in its msgHateResults map
 * and notifies the adapter.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

public final class MessageUpdateCallback implements kotlin.jvm.functions.Function2 {
    public final LanvivikViewController controller;
    public final int position;

    /**
     * The position comes first here, before the controller.
     */
    public MessageUpdateCallback(int i, LanvivikViewController lanvivikViewController) {
        this.controller = lanvivikViewController;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Integer num = (Integer) obj2;
        // Unboxing throws NullPointerException on a null flag, and this happens before setItemFlag
        // is reached.
        int intValue = num;
        int pageSize = LanvivikViewController.PAGE_SIZE;
        LanvivikViewController lanvivikViewController = this.controller;
        Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
        Intrinsics.checkNotNullParameter(str, "messageId");
        // The arguments go in the order position, flag, messageId, which is not the order this
        // callback received them in.
        lanvivikViewController.setItemFlag(position, intValue, str);
        LanvivikMessageAdapter currentModel = lanvivikViewController.getCurrentModel();
        if (currentModel != null) {
            currentModel.msgHateResults.put(str, num);
            lanvivikViewController.notifyAdapterChanged(currentModel);
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Runs one of three actions for the YzbcpController, chosen by mode. Mode 0 clears the tip popup.
 * Mode 1 builds the first topic choice and shows a confirmation whose callback is
 * CompletionCallback mode 6. Any other mode builds a choice for every topic and confirms with mode
 * 7. Both confirm modes do nothing while a submission is in progress.
 */
package app.bcp;

import app.data.AppUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.YzbcpController;

import java.util.ArrayList;

public final class YzbcpSupplier implements Function0 {
    public final int mode;
    public final YzbcpController this$0;

    public YzbcpSupplier(YzbcpController controller, int i) {
        this.mode = i;
        this.this$0 = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        YzbcpController yzbcpController = this.this$0;
        switch (i) {
            case 0:
                int defaultMode = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                yzbcpController.setTipPopup(null);
                return Unit.INSTANCE;
            case 1:
                int defaultMode2 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                // Skipping while submitting keeps a second confirmation from opening over a
                // running submit.
                if (!yzbcpController.getSubmitting()) {
                    bcp.TopicChoice selectionInfoBuildTopicItem = yzbcpController.buildTopicItem(0);
                    // The single choice is wrapped in a one-element list, so the same message
                    // builder serves both one and all topics.
                    String strBuildConfirmMessage = YzbcpController.buildConfirmMessage(AppUtils2.singletonList2(selectionInfoBuildTopicItem));
                    yzbcpController.showConfirmDialog(strBuildConfirmMessage, new CompletionCallback(yzbcpController, 6, selectionInfoBuildTopicItem));
                }
                return Unit.INSTANCE;
            default:
                int defaultMode3 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                if (!yzbcpController.getSubmitting()) {
                    ArrayList arrayList = new ArrayList();
                    // Example: a topic count of 3 builds items for indexes 0, 1 and 2. A count of
                    // 0 still shows the dialog, with an empty list.
                    int i2 = yzbcpController.getTopicCount();
                    for (int i3 = 0; i3 < i2; i3++) {
                        arrayList.add(yzbcpController.buildTopicItem(i3));
                    }
                    yzbcpController.showConfirmDialog(YzbcpController.buildConfirmMessage(arrayList), new CompletionCallback(yzbcpController, 7, arrayList));
                }
                return Unit.INSTANCE;
        }
    }
}

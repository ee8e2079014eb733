/*
 * Callback for the topic page. Kind 0 posts a DispatchRunnable of kind 11 carrying the Result to
 * the UI thread. Other kinds take a TopicSelectionInfo and record it for page 0, both through
 * saveAnswer and in the answers map keyed by page 0's option id. TopicSubmitClickListener reads
 * that map before falling back to loadAnswer.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

import app.pages.DispatchRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/*
 * Kind 0 hands a result to the UI thread; any other kind stores the selection
 * of the first page unless the controller is busy.
 */
public final class TopicSelectHandler implements Function1 {
    public final int kind;
    public final YzbcptopicController controller;

    public TopicSelectHandler(YzbcptopicController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        YzbcptopicController controller2 = this.controller;
        switch (kind) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                int prefsMode = YzbcptopicController.PREFS_MODE;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                controller2.runOnUiThread(new DispatchRunnable(controller2, 11, result));
                return Unit.INSTANCE;
            }
            default: {
                TopicSelectionInfo li = (TopicSelectionInfo) obj;
                int prefsMode = YzbcptopicController.PREFS_MODE;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                Intrinsics.checkNotNullParameter(li, "sel");
                // While busy the selection is dropped entirely: neither saveAnswer nor the answers
                // map receives it.
                if (controller2.getBusy()) return Unit.INSTANCE;
                controller2.saveAnswer(0, li);
                // With no option id for page 0 the selection is kept only through saveAnswer; a
                // later selection under the same id replaces the earlier entry.
                Number optId = controller2.getOptionId(0);
                if (optId != null) {
                    int optNum = optId.intValue();
                    controller2.getAnswers().put(optNum, li);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

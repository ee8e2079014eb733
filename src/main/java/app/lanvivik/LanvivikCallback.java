/*
 * A Function1 whose kind picks one of two behaviours for a LanvivikViewController. Kind 0 takes a
 * Result from a request and may start navigation on the UI thread. Any other kind maps an Integer
 * position to an item of the controller's recommendGridAdapter.
 */
package app.lanvivik;

import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class LanvivikCallback implements Function1 {
    public final int kind;
    public final LanvivikViewController controller;

    public LanvivikCallback(int i, LanvivikViewController lanvivikViewController) {
        this.kind = i;
        this.controller = lanvivikViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Result result = (Result) obj;
                LanvivikViewController controller = this.controller;
                // This is posted before the result is checked, so LanvivikTask2 with mode 3 runs
                // after failures as well as after successes.
                controller.runOnUiThread(new LanvivikTask2(controller, 3, (byte) 0));
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    JsonObject json = (JsonObject) value;
                    // Only navigate when the response carries a non-null "navigatenew" entry.
                    if (json.map.containsKey("navigatenew") && !json.isNull("navigatenew")) {
                        int navigateNew = JsonValues.intOrDefault(0, json.opt("navigatenew"));
                        int newModel = JsonValues.intOrDefault(0, json.opt("newmodel"));
                        int bcpyz = JsonValues.intOrDefault(0, json.opt("bcpyz"));
                        // The arguments go in the order bcpyz, navigateNew, newModel, which is not
                        // the order in which the values were read.
                        controller.runOnUiThread(new NavigationUpdateTask(controller, bcpyz, navigateNew, newModel, 0));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Unboxing throws when the argument is null or is not an Integer.
                int intValue = (Integer) obj;
                TopicAdapter recommendGridAdapter = this.controller.recommendGridAdapter;
                // Reading the adapter before the controller has assigned it throws here; the call
                // never goes ahead with null.
                if (recommendGridAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                    throw null;
                }
                return recommendGridAdapter.itemAt(intValue);
            }
        }
    }
}

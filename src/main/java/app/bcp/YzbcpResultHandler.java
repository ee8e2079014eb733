/*
 * Receives a Result from Yzbcp requests and posts UI work back to the YzbcpController. Mode 0
 * handles loading. A positive alert posts the message text, or a fixed fallback text, with
 * DispatchRunnable mode 9. Otherwise it posts the whole JSON with mode 10. A failure is logged and
 * posts YzbcpRunnable mode 1. Any other mode handles submission: it reduces "alert" to an int and
 * posts CallbackTask with that value and the JSON. A failure is logged and posts YzbcpRunnable
 * mode 0. Both modes return Unit.
 */
package app.bcp;

import android.util.Log;

import app.campus.Navigator;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import app.pages.DispatchRunnable;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import app.text.match.IntParser;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.YzbcpController;

public final class YzbcpResultHandler implements Function1 {
    public final int mode;
    public final YzbcpController this$0;

    public YzbcpResultHandler(YzbcpController controller, int i) {
        this.mode = i;
        this.this$0 = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mode 0 never reads this. Every branch of the submit path assigns it before use, so its
        // starting value of 1 is never used.
        int defaultMode = 1;
        int i = this.mode;
        YzbcpController yzbcpController = this.this$0;
        Result result = (Result) obj;
        switch (i) {
            case 0:
                int defaultMode2 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    JsonObject jsonObject = (JsonObject) value;
                    // Only an alert that converts to a value above 0 shows the message. Otherwise
                    // the data is passed on.
                    if (Navigator.toInt(0, jsonObject.opt("alert")) > 0) {
                        String strW = jsonObject.optString("msg", "\u65e0\u6cd5\u52a0\u8f7d");
                        yzbcpController.runOnUiThread(new DispatchRunnable(yzbcpController, 9, strW));
                    } else {
                        Object objN2 = jsonObject.opt("bcpyz");
                        if (objN2 != null) {
                            Navigator.toInt(0, objN2);
                        }
                        Object objN3 = jsonObject.opt("navigatenew");
                        if (objN3 != null) {
                            Navigator.toInt(0, objN3);
                        }
                        yzbcpController.runOnUiThread(new DispatchRunnable(yzbcpController, 10, jsonObject));
                    }
                }
                // exceptionOrNull gives null for a success, so this logs only failures.
                Throwable thA = d4.ResultShim.exceptionOrNull(value);
                if (thA != null) {
                    Log.e("Yzbcp", "\u274c \u83b7\u53d6\u9a8c\u8bc1\u6570\u636e\u5931\u8d25: " + thA.getMessage());
                    yzbcpController.runOnUiThread(new YzbcpRunnable(yzbcpController, 1));
                }
                return Unit.INSTANCE;
            default:
                int defaultMode3 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(yzbcpController, "this$0");
                Object value2 = d4.ResultShim.unbox(result);
                if (!(value2 instanceof Failure)) {
                    JsonObject jsonObject2 = (JsonObject) value2;
                    // "alert" may arrive as a number, a numeric string or a boolean
                    Object objN4 = jsonObject2.opt("alert");
                    if (objN4 != null) {
                        // Examples: 3 gives 3, "2" gives 2, "abc" gives 0, true gives 1, false
                        // gives 0. A missing key or any other type gives 0.
                        if (objN4 instanceof Number) {
                            defaultMode = ((Number) objN4).intValue();
                        } else if (objN4 instanceof String) {
                            Integer integerX = IntParser.toIntOrNull((String) objN4);
                            if (integerX != null) {
                                defaultMode = integerX.intValue();
                            } else {
                                defaultMode = 0;
                            }
                        } else if (objN4 instanceof Boolean) {
                            boolean zBooleanValue = ((Boolean) objN4).booleanValue();
                            if (zBooleanValue) {
                                defaultMode = 1;
                            } else {
                                defaultMode = 0;
                            }
                        } else {
                            defaultMode = 0;
                        }
                    } else {
                        defaultMode = 0;
                    }
                    // CallbackTask mode 2 receives the resolved alert value together with the
                    // JSON.
                    yzbcpController.runOnUiThread(new CallbackTask(yzbcpController, defaultMode, jsonObject2, 2));
                }
                Throwable thA2 = d4.ResultShim.exceptionOrNull(value2);
                if (thA2 != null) {
                    Log.e("Yzbcp", "\u274c \u63d0\u4ea4\u5931\u8d25: " + thA2.getMessage());
                    yzbcpController.runOnUiThread(new YzbcpRunnable(yzbcpController, 0));
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Adapts one-argument callbacks for the message editor screen: the mode fixed at construction
 * picks which branch of invoke runs, and every branch works on the same held controller. Some
 * branches act on the controller directly, such as previewing an image, showing reference text,
 * starting a message edit or launching uploads. The network-result branches instead hand a
 * runnable to the controller's UI thread, so views are touched only there. Every call returns
 * Unit, so callers get nothing back.
 */
package app.bcp;

import androidx.lifecycle.LifecycleOwnerKt;

import app.campus.ImagePreviewDialog;
import app.collections.ListUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import app.text.match.IntParser;

import com.lordetor.qlb.pages.Bcp.BcpMessage;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BcpeditCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 and 3 preview an image, 1 and 4 show reference text, and 2
     * edits a message by list index. 5 handles a JSON result with an alert field, 6 uploads a list
     * of URIs, 7 and 8 post response handlers with variants 0 and 2, and any other value takes the
     * default branch.
     */
    public final int mode;
    public final BcpeditController controller;

    public BcpeditCallback(BcpeditController bcpeditController, int mode) {
        this.mode = mode;
        this.controller = bcpeditController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Alert level used only by mode 5; it stays 0 unless the reply's alert field yields
        // another value.
        int i = 0;
        BcpeditController bcpeditController = this.controller;
        switch (this.mode) {
            case 0: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // A null path is accepted and simply opens no preview.
                if (str != null) {
                    new ImagePreviewDialog(bcpeditController, str, true, 12).show();
                    break;
                }
                break;
            }
            case 1: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // Unlike the preview branches, a null text here throws instead of being ignored.
                Intrinsics.checkNotNullParameter(str, "text");
                bcpeditController.showReferenceText(str);
                break;
            }
            case 2: {
                int index = ((Integer) obj).intValue();
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // An index with no message behind it, or a message without an id, starts no edit.
                BcpMessage bcpMessage = (BcpMessage) ListUtils.getOrNull(index, bcpeditController.getMessages());
                if (bcpMessage != null) {
                    String messageId = bcpMessage.getMessageId();
                    if (messageId != null) {
                        bcpeditController.startEditMessage(messageId);
                    }
                }
                break;
            }
            case 3: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                if (str != null) {
                    new ImagePreviewDialog(bcpeditController, str, true, 12).show();
                    break;
                }
                break;
            }
            case 4: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                Intrinsics.checkNotNullParameter(str, "text");
                bcpeditController.showReferenceText(str);
                break;
            }
            case 5: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // A failure value skips the whole branch, so a failed request posts nothing to the
                // UI thread.
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Result.Failure)) {
                    JsonObject json = (JsonObject) value;
                    Object alert = json.opt("alert");
                    // "alert" may arrive as a number, a numeric string or a boolean
                    if (alert != null) {
                        if (alert instanceof Number) {
                            // Fractional numbers are truncated, for example 2.7 gives level 2.
                            i = ((Number) alert).intValue();
                        } else if (alert instanceof String) {
                            // A string such as "3" gives level 3; one that does not parse leaves
                            // the level at 0.
                            Integer parsed = IntParser.parseIntOrNull((String) alert);
                            if (parsed != null) {
                                i = parsed.intValue();
                            }
                        } else if ((alert instanceof Boolean) && ((Boolean) alert).booleanValue()) {
                            i = 1;
                        }
                    }
                    // The message falls back to a fixed default text when "msg" is absent, and the
                    // whole JSON travels along so the UI-thread task can read further fields.
                    bcpeditController.runOnUiThread(new MainThreadTask(i, bcpeditController, json.optString("msg", "操作失败"), json));
                    break;
                }
                break;
            }
            case 6: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                Intrinsics.checkNotNullParameter(list, "uris");
                // An empty list starts no upload and returns quietly.
                if (!list.isEmpty() && !list.isEmpty()) {
                    BcpImageUploaderKt.launchUploadImages(bcpeditController, list);
                    break;
                }
                break;
            }
            case 7: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                // Results always reach the UI thread. The ints 0 and 2 here select the handler's
                // variant, and the default branch uses its other constructor.
                bcpeditController.runOnUiThread(new ResponseRunnable(bcpeditController, result, 0));
                break;
            }
            case 8: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                bcpeditController.runOnUiThread(new ResponseRunnable(bcpeditController, result, 2));
                break;
            }
            default: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(bcpeditController, "this$0");
                bcpeditController.runOnUiThread(new ResponseRunnable(result, bcpeditController));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Reports the Result of a request to the user on a LanvivikViewController, with the type given at
 * construction choosing the wording. A kotlin Result Failure marks an error; any other value is
 * cast to a JsonObject and its msg field is shown. Types 0 and the default show msg only when the
 * alert value read by optInt(0, "alert") is positive, and on error each shows its own fixed error
 * toast. Type 1 always shows msg on success, and on error opens a dialog.
 */
package app.lanvivik;

import androidx.appcompat.app.AlertDialog;

import app.bcp.DismissDialogListener;
import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Result.Failure;
import kotlin.Result;


import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class DialogHelper implements Runnable {
    /**
     * 0 and 1 have their own branches; every other value uses the default branch.
     */
    public final int type;
    public final Result response;
    public final LanvivikViewController activity;

    public DialogHelper(Result result, LanvivikViewController lanvivikViewController, int i) {
        this.type = i;
        this.response = result;
        this.activity = lanvivikViewController;
    }

    @Override
    public final void run() {
        MessageType info = MessageType.INFO;
        Result result = this.response;
        LanvivikViewController lanvivikViewController = this.activity;
        switch (this.type) {
            case 0: {
                Object obj = d4.ResultShim.unbox(result);
                if (!(obj instanceof Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) obj;
                    // A missing msg shows as an empty toast because optString falls back to "".
                    if (jsonObject.optInt(0, "alert") > 0) {
                        String w = jsonObject.optString("msg", "");
                        AppUtils.showToast(lanvivikViewController, w, 700L, info);
                    }
                }
                if (d4.ResultShim.exceptionOrNull(obj) != null) {
                    AppUtils.showToast(lanvivikViewController, "操作失败", 700L, MessageType.ERROR);
                }
                return;
            }
            case 1: {
                Object obj2 = d4.ResultShim.unbox(result);
                if (!(obj2 instanceof Failure)) {
                    String w2 = ((app.json.JsonObject) obj2).optString("msg", "");
                    AppUtils.showToast(lanvivikViewController, w2, 700L, info);
                    // Only an exact match of msg with this fixed text lowers reportRequestSeq by
                    // one.
                    if (w2.equals("举报成功")) {
                        lanvivikViewController.reportRequestSeq--;
                    }
                }
                if (d4.ResultShim.exceptionOrNull(obj2) != null) {
                    // Failure of type 1 gets a modal dialog with a title, a message and one button
                    // wired to DismissDialogListener(2), rather than a toast.
                    AlertDialog.Builder builder = new AlertDialog.Builder(lanvivikViewController);
                    builder.setTitle("举报失败");
                    builder.setMessage("无法举报消息，请稍后重试");
                    builder.setPositiveButton("确定", new DismissDialogListener(2));
                    builder.show();
                }
                return;
            }
            default: {
                Object obj3 = d4.ResultShim.unbox(result);
                if (!(obj3 instanceof Failure)) {
                    app.json.JsonObject jsonObject2 = (app.json.JsonObject) obj3;
                    if (jsonObject2.optInt(0, "alert") > 0) {
                        String w3 = jsonObject2.optString("msg", "");
                        AppUtils.showToast(lanvivikViewController, w3, 700L, info);
                        // Returning here skips the error check, which cannot match a non-Failure
                        // value anyway.
                        return;
                    }
                }
                if (d4.ResultShim.exceptionOrNull(obj3) != null) {
                    AppUtils.showToast(lanvivikViewController, "发送失败", 700L, MessageType.ERROR);
                }
                return;
            }
        }
    }
}

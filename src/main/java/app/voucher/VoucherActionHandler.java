/*
 * Runs one VoucherActivity action per instance, chosen by kind. The listing and redeem requests go
 * out through activity.request, with a VoucherResponseHandler to handle the reply. Kinds 2 and 3
 * both start a scan, kind 4 opens a dialog for typing a code by hand, and any other kind
 * reprocesses the stored scanCode.
 */
package app.voucher;

import app.bcp.ActionClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import app.lanvivik.DialogShowListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * No-argument actions for VoucherActivity, selected by kind. Each returns kotlin.Unit.INSTANCE.
 */
public final class VoucherActionHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final VoucherActivity activity;

    public VoucherActionHandler(VoucherActivity voucherActivity, int i) {
        this.kind = i;
        this.activity = voucherActivity;
    }

    @Override
    public final Object invoke() {
        VoucherActivity voucherActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                // Listing replies go to VoucherResponseHandler kind 1, which refreshes
                // VoucherState and redraws the list or the detail view.
                voucherActivity.request("listing", new app.json.JsonObject(), new VoucherResponseHandler(voucherActivity, 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                // Nothing is sent while a request is busy or when checkAccess fails; the action
                // still returns Unit.
                if (!voucherActivity.busy && voucherActivity.checkAccess()) {
                    app.json.JsonObject jsonObject = new app.json.JsonObject();
                    jsonObject.x("scan_code", voucherActivity.scanCode);
                    jsonObject.x("request_key", voucherActivity.requestKey);
                    // Redeem replies go to VoucherResponseHandler kind 0.
                    voucherActivity.request("redeem", jsonObject, new VoucherResponseHandler(voucherActivity, 0));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                voucherActivity.startScan();
                return kotlin.Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                voucherActivity.startScan();
                return kotlin.Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                EditText editText = new EditText(voucherActivity);
                editText.setHint("粘贴完整兑换码");
                editText.setTextSize(16.0f);
                editText.setMinLines(2);
                editText.setMaxLines(4);
                // 655361 combines TYPE_CLASS_TEXT (1), TYPE_TEXT_FLAG_MULTI_LINE (131072) and
                // TYPE_TEXT_FLAG_NO_SUGGESTIONS (524288), so a long code can wrap and gets no
                // suggestions.
                editText.setInputType(655361);
                editText.setPadding(voucherActivity.dp(14), voucherActivity.dp(14), voucherActivity.dp(14), voucherActivity.dp(14));
                editText.setBackground(voucherActivity.roundedBackground(Color.rgb(243, 244, 244), 12));
                FrameLayout frameLayout = new FrameLayout(voucherActivity);
                frameLayout.setPadding(voucherActivity.dp(24), voucherActivity.dp(16), voucherActivity.dp(24), 0);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                frameLayout.addView(editText, new FrameLayout.LayoutParams(-1, -2));
                // A null negative listener only dismisses the dialog; the positive button passes
                // the activity and the EditText to ActionClickListener kind 7.
                AlertDialog create = new AlertDialog.Builder(voucherActivity).setTitle("输入兑换码").setView(frameLayout).setNegativeButton("取消", (DialogInterface.OnClickListener) null).setPositiveButton("查看券信息", new ActionClickListener(voucherActivity, 7, editText)).create();
                create.setOnShowListener(new DialogShowListener(create, voucherActivity, 3));
                create.show();
                return kotlin.Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                String str = voucherActivity.scanCode;
                // Throws NullPointerException if scanCode is null, so this kind works only after a
                // code has been stored.
                Intrinsics.checkNotNull(str);
                voucherActivity.handleScanCode(str);
                return kotlin.Unit.INSTANCE;
        }
    }
}

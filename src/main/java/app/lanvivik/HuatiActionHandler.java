/*
 * Function1 that lets kind pick one of four reactions on a LanvivikHuatiViewController. Kind 0 and
 * the default branch receive a kotlin.Result and hand it to a HuatiListTask on the UI thread,
 * tagged 0 or 1. Kind 1 receives a HuatiItem and sends an API request keyed by its identifier.
 * Kind 2 receives a HuatiItem and either builds a long-press bottom sheet of actions or shows an
 * info toast. Every branch returns Unit.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import app.bcp.ReportUploadErrorCoroutine;
import app.callbacks2.HuatiItem;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;
import kotlin.jvm.internal.Intrinsics;

public final class HuatiActionHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final LanvivikHuatiViewController controller;

    public HuatiActionHandler(LanvivikHuatiViewController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object value) {
        LanvivikHuatiViewController controller = this.controller;
        switch (this.kind) {
            case 0:
                kotlin.Result result = (kotlin.Result) value;
                int i = LanvivikHuatiViewController.NO_POSITION;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The task is run through runOnUiThread with tag 0. The default branch sends tag 1
                // with its result instead.
                controller.runOnUiThread(new HuatiListTask(result, controller, 0));
                return kotlin.Unit.INSTANCE;
            case 1:
                HuatiItem huati = (HuatiItem) value;
                int i2 = LanvivikHuatiViewController.NO_POSITION;
                LanvivikHuatiViewController controller2 = this.controller;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                Intrinsics.checkNotNullParameter(huati, "huati");
                okhttp3.OkHttpClient httpClient = ApiClient.client;
                // Sends the topic's identifier as topic_id, and the ReportUploadErrorCoroutine carries the
                // item on to the response handling.
                ApiClient.requestDefaults("https://api.example/lanvivik/enterroom", app.util.HashUtils.r("topic_id", huati.identifier), null, controller2, null, new ReportUploadErrorCoroutine(controller2, 28, huati), 20);
                return kotlin.Unit.INSTANCE;
            case 2:
                HuatiItem item = (HuatiItem) value;
                int i3 = LanvivikHuatiViewController.NO_POSITION;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(item, "huati");
                // displayState is forced to 1 when currentStatus equals the status literal.
                // Otherwise it takes the item's appointment value.
                int displayState = Intrinsics.areEqual(item.currentStatus, "开放中") ? 1 : item.appointment;
                int deletable = item.deletable;
                // With deletable 0 and displayState 1 there is no action to offer, so the else
                // branch shows a toast instead of a sheet.
                if (deletable != 0 || displayState != 1) {
                    BottomSheetDialog bottomDialog = new BottomSheetDialog(controller, 2131886383);
                    View contentView = controller.getLayoutInflater().inflate(2131492932, null);
                    TextView declineButton = (TextView) contentView.findViewById(2131296346);
                    TextView textView = (TextView) contentView.findViewById(2131296792);
                    // Both actions start hidden (8 is View.GONE) and are shown (0 is View.VISIBLE)
                    // only by the cases below.
                    declineButton.setVisibility(8);
                    textView.setVisibility(8);
                    // If displayState is not 1, the decline button gets action 0, and the second
                    // view gets action 1 only when deletable. If displayState is 1 and the item is
                    // deletable, only the second view appears, wired to action 2.
                    if (displayState != 1) {
                        declineButton.setVisibility(0);
                        declineButton.setOnClickListener(new HuatiActionClickListener(controller, item, bottomDialog, 0));
                        if (deletable != 0) {
                            textView.setVisibility(0);
                            textView.setOnClickListener(new HuatiActionClickListener(controller, item, bottomDialog, 1));
                        }
                    } else if (deletable != 0) {
                        textView.setVisibility(0);
                        textView.setOnClickListener(new HuatiActionClickListener(controller, item, bottomDialog, 2));
                    }
                    // The inflated layout and its listeners become the dialog's content before
                    // show is called.
                    bottomDialog.setContentView(contentView);
                    bottomDialog.show();
                } else {
                    AppUtils.showToast(controller, "该话题暂不支持长按操作", 700L, MessageType.INFO);
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result2 = (kotlin.Result) value;
                int i4 = LanvivikHuatiViewController.NO_POSITION;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new HuatiListTask(result2, controller, 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}

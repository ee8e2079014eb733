/*
 * Wraps four untyped arguments and a mode into a no-argument action that runs later. Mode 0
 * attaches a LanvivikItem view into a BottomSheetDialog through a Function3 and makes the dialog
 * non-cancelable. Every other mode opens a reward packet from an Activity, with a source type and
 * a refresh callback; mode 1 takes the key from a CampusRedPacketReceipt, and the default branch
 * takes it as a String.
 */
package app.lanvivik;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.campus.CampusRedPacketReceipt;
import app.campus.RedPacketDialogs;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.lifecycle.ActionDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ContextAction implements Function0 {

    public final int mode;
    /**
     * What first to fourth hold depends on the mode; each branch casts them to its own types, so a
     * mismatched argument throws ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;


    public ContextAction(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                LanvivikItem root = (LanvivikItem) first;
                BottomSheetDialog dialog = (BottomSheetDialog) second;
                ViewGroup fallbackParent = (LinearLayout) third;
                Function3 attach = (Function3) fourth;
                // 优先挂到对话框的内容区域，缺失时退回到传入的布局。
                ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
                ViewGroup parent = content != null ? content : fallbackParent;
                // Cancelation is turned off before the attach call, and the attach callback
                // receives an ActionDispatcher bound to this dialog as its third argument.
                dialog.setCancelable(false);
                attach.invoke(root, parent, new ActionDispatcher(24, dialog));
                return Unit.INSTANCE;
            }
            case 1: {
                Activity activity = (Activity) first;
                String sourceType = (String) third;
                Function0 onRefresh = (Function0) fourth;
                // Mode 1 passes the rewardKey of the receipt in second; the default branch below
                // expects second to already be the key String, and it handles every mode other
                // than 0 and 1.
                RedPacketDialogs.INSTANCE.openRewardPacket(activity, ((CampusRedPacketReceipt) second).rewardKey, sourceType, onRefresh);
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = (Activity) first;
                String sourceType = (String) third;
                Function0 onRefresh = (Function0) fourth;
                RedPacketDialogs.INSTANCE.openRewardPacket(activity, (String) second, sourceType, onRefresh);
                return Unit.INSTANCE;
            }
        }
    }
}

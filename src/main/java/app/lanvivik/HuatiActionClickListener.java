/*
 * Handles a tap on one action of a topic's bottom sheet, and the kind chosen at construction
 * decides the action. Kind 0 finds the topic in the controller's topics list by identifier, marks
 * it as appointed, refreshes its row and sends a makeappointment request for that topic id. Kind 1
 * and any other kind both call dismissTopic with the topic's identifier. Every branch dismisses
 * the bottom sheet before returning.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.bcp.BcpTalkActionCallback;
import app.callbacks2.HuatiItem;
import app.campus.ApiClient;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class HuatiActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the appointment path; 1 and every other value run the same dismissTopic code.
     */
    public final int kind;
    public final LanvivikHuatiViewController controller;
    public final HuatiItem huati;
    public final BottomSheetDialog bottomSheetDialog;

    public HuatiActionClickListener(LanvivikHuatiViewController controller, HuatiItem huati, BottomSheetDialog bottomSheetDialog, int i) {
        this.kind = i;
        this.controller = controller;
        this.huati = huati;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        LanvivikHuatiViewController lanvivikHuatiViewController = this.controller;
        AppCompatDialog appCompatDialog = this.bottomSheetDialog;
        HuatiItem huatiItem = this.huati;
        switch (this.kind) {
            case 0: {
                int pageSize = LanvivikHuatiViewController.PAGE_SIZE;
                LanvivikHuatiViewController owner = this.controller;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(huatiItem, "$huati");
                // A linear scan finds the index of the first topic whose identifier equals the
                // tapped one. For example, ids [7, 3, 9] with a tapped id of 9 give i2 = 2, and an
                // empty list or no match gives -1.
                ArrayList list = owner.topics;
                Iterator iterator = list.iterator();
                int i2 = 0;
                int topicId;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // topicId is assigned on every pass, including the final pass where hasNext is
                    // false, so it is always set when the request below uses it.
                    topicId = huatiItem.identifier;
                    if (!hasNext) {
                        i2 = -1;
                        break;
                    }
                    if (((HuatiItem) iterator.next()).identifier == topicId) {
                        break;
                    }
                    i2++;
                }
                // The local row is updated only when the topic was found, but the request is still
                // sent when i2 is -1, and BcpTalkActionCallback then receives -1 as the index.
                if (i2 != -1) {
                    HuatiItem huatiItem2 = (HuatiItem) list.get(i2);
                    // Appointment becomes 1 and the count goes up by one on every tap, so tapping
                    // twice on the same item counts it twice locally.
                    huatiItem2.appointment = 1;
                    huatiItem2.appointmentNumber++;
                    huatiItem2.currentStatus = "已预约";
                    RecyclerView.Adapter huatiAdapter = owner.huatiAdapter;
                    if (huatiAdapter == null) {
                        // If huatiAdapter was never assigned, this throws
                        // UninitializedPropertyAccessException, and the following throw is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("huatiAdapter");
                        throw null;
                    }
                    // Only the changed row is rebound, not the whole list.
                    huatiAdapter.notifyItemChanged(i2);
                }
                okhttp3.OkHttpClient client = ApiClient.client;
                // The request carries topic_id together with the index found above, so the
                // callback can refer back to the same row.
                ApiClient.requestDefaults("https://app-backend.example/lanvivik/makeappointment", app.util.HashUtils.r("topic_id", topicId), null, owner,
                        null, new BcpTalkActionCallback(owner, i2, 4), 20);
                appCompatDialog.dismiss();
                return;
            }
            case 1: {
                int pageSize = LanvivikHuatiViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikHuatiViewController, "this$0");
                Intrinsics.checkNotNullParameter(huatiItem, "$huati");
                Intrinsics.checkNotNullParameter(appCompatDialog, "$bottomSheetDialog");
                // Cases 1 and default are identical, passing only the identifier; the controller
                // decides what dismissing the topic means.
                lanvivikHuatiViewController.dismissTopic(huatiItem.identifier);
                appCompatDialog.dismiss();
                return;
            }
            default: {
                int pageSize = LanvivikHuatiViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikHuatiViewController, "this$0");
                Intrinsics.checkNotNullParameter(huatiItem, "$huati");
                Intrinsics.checkNotNullParameter(appCompatDialog, "$bottomSheetDialog");
                lanvivikHuatiViewController.dismissTopic(huatiItem.identifier);
                appCompatDialog.dismiss();
                return;
            }
        }
    }
}

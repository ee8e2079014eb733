/*
 * Applies a kotlin.Result to LanvivikHuatiViewController, in one of two ways chosen by kind. Kind
 * 0 only reports a failure: it logs under the tag NotInterestedTopic and shows an error toast, and
 * a success does nothing. Any other kind treats a success value as a JsonObject and updates, in
 * order, the interested button, the red dot, the topics list, the message badge and the adapter. A
 * parse exception and a failed Result each produce their own log entry and toast, and at most one
 * of the two can happen in a single run.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.callbacks2.HuatiItem;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class HuatiListTask implements Runnable {
    public final int kind;
    public final kotlin.Result result;
    public final LanvivikHuatiViewController controller;

    public HuatiListTask(kotlin.Result result, LanvivikHuatiViewController controller, int i) {
        this.kind = i;
        this.result = result;
        this.controller = controller;
    }

    @Override
    public final void run() {
        MessageType errorType = MessageType.ERROR;
        kotlin.Result result = this.result;
        LanvivikHuatiViewController lanvivikHuatiViewController = this.controller;
        switch (this.kind) {
            case 0: {
                int pageSize = LanvivikHuatiViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikHuatiViewController, "this$0");
                // The Result is unboxed and then asked for its exception; a success yields null,
                // so nothing is shown.
                Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
                if (error != null) {
                    Log.e("NotInterestedTopic", "\u79fb\u9664\u5931\u8d25", error);
                    AppUtils.showToast(lanvivikHuatiViewController, "\u79fb\u9664\u5931\u8d25", 700L, errorType);
                }
                return;
            }
            default: {
                int pageSize = LanvivikHuatiViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikHuatiViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                // A kotlin.Result.Failure value skips parsing entirely. The failure is then reported by the check
                // after this block.
                if (!(value instanceof kotlin.Result.Failure)) {
                    // This cast sits before the try, so only the steps from 242 onward fall under
                    // the catch below.
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    try {
                        Object topicCount = json.a("pretopicct");
                        Object redDot = json.a("pretopicreddot");
                        // Navigator.toInt is called with 0 as its first argument, and each flag is
                        // then compared with 1. For example, pretopicct 1 makes the button VISIBLE
                        // (0), while 0 or 2 make it GONE (8).
                        int showInterested = Navigator.toInt(0, topicCount);
                        int showRedDot = Navigator.toInt(0, redDot);
                        View interestedView = lanvivikHuatiViewController.interestedButton;
                        if (interestedView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interestedButton");
                            throw null;
                        }
                        interestedView.setVisibility(showInterested == 1 ? 0 : 8);
                        TextView interestedText = lanvivikHuatiViewController.interestedButton;
                        if (interestedText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interestedButton");
                            throw null;
                        }
                        // The text colour is set on every successful load, even when the button
                        // has just been hidden.
                        interestedText.setTextColor(Color.parseColor("#007AFF"));
                        View redDotView = lanvivikHuatiViewController.redDotView;
                        if (redDotView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("redDotView");
                            throw null;
                        }
                        redDotView.setVisibility(showRedDot == 1 ? 0 : 8);
                        app.json.JsonArray list = json.r("list");
                        // When no list comes back, the current topics stay as they are, the badge
                        // is not touched and the adapter is not notified.
                        if (list != null) {
                            ArrayList topics = lanvivikHuatiViewController.topics;
                            // The list is cleared and then rebuilt, so old positions no longer
                            // apply, and code holding an index into topics has to look it up again
                            // by identifier.
                            topics.clear();
                            int size = list.a.size();
                            // Every element from index 0 to size − 1 is wrapped in a new
                            // HuatiItem, in the order the response gives.
                            for (int i = 0; i < size; i++) {
                                app.json.JsonObject item = list.i(i);
                                topics.add(new HuatiItem(item));
                            }
                            // The badge is only ever turned on here, never off, so a count of 0
                            // leaves any badge already shown in place.
                            if (json.q(0, "messageweidu") > 0) {
                                BottomNavBar bottomNavBar = lanvivikHuatiViewController.bottomNavBar;
                                if (bottomNavBar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                                    throw null;
                                }
                                int initialIndex = BottomNavBar.INITIAL_INDEX;
                                bottomNavBar.setMessageBadge(true);
                            }
                            RecyclerView.Adapter huatiAdapter = lanvivikHuatiViewController.huatiAdapter;
                            if (huatiAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("huatiAdapter");
                                throw null;
                            }
                            // The whole dataset is reported as changed because the entire list was
                            // replaced.
                            huatiAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e("LoadHuatiList", "\u89e3\u6790\u8bdd\u9898\u5217\u8868\u5931\u8d25", e);
                        AppUtils.showToast(lanvivikHuatiViewController, "\u52a0\u8f7d\u8bdd\u9898\u5217\u8868\u5931\u8d25", 700L, errorType);
                    }
                }
                // For a success value this is null, so the network-failure toast appears only when
                // the Result was a Failure, which also means parsing was skipped.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("LoadHuatiList", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", error);
                    AppUtils.showToast(lanvivikHuatiViewController, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", 700L, errorType);
                }
                return;
            }
        }
    }
}

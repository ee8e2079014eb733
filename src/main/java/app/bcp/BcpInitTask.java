/*
 * Refreshes the Bcp tab screen from one queued run. It optionally applies a JSON answer to the
 * controller, then updates a count and the bottom bar's pending state, rebuilds the cards, and
 * reveals the content on first data. After that it may auto-enter, ends the refresh and may show a
 * toast. For the answer-carrying mode, a non-empty "notify" text from the JSON is then shown in a
 * dialog whose text size follows the screen width.
 */
package app.bcp;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import app.campus.ActivityTracker2;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonObject;
import app.ui.dispatch.DispatchRunnable;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs an enter-list answer of the Bcp tab on the UI thread. The constructor fixes the mode:
 * caseIndex 1 applies json to the controller first, caseIndex 0 only re-renders. payload is kept
 * as given.
 */
public final class BcpInitTask implements Runnable {
    public final /* synthetic */ int caseIndex;
    public final JsonObject json;
    public final Bcp0Controller controller;
    public final boolean showNotifyDialog;
    public final Object payload;
    public final WaitingDiscussionStart listener;

    /**
     * Answer-carrying mode: the JSON answer and its payload object are stored, and run applies
     * json before re-rendering.
     */
    public BcpInitTask(Bcp0Controller controller, boolean showNotifyDialog, JsonObject json, JsonObject payload, WaitingDiscussionStart listener) {
        this.caseIndex = 1;
        this.controller = controller;
        this.showNotifyDialog = showNotifyDialog;
        this.json = json;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Re-render mode: the entries list is stored as payload, and json is kept for reference but is
     * not applied.
     */
    public BcpInitTask(Bcp0Controller controller, ArrayList entries, JsonObject json, WaitingDiscussionStart listener, boolean showNotifyDialog) {
        this.caseIndex = 0;
        this.controller = controller;
        this.payload = entries;
        this.json = json;
        this.listener = listener;
        this.showNotifyDialog = showNotifyDialog;
    }

    @Override
    public final void run() {
        Bcp0Controller controller = this.controller;
        boolean showNotify = this.showNotifyDialog;
        WaitingDiscussionStart listener = this.listener;
        JsonObject json = this.json;
        // Throws at once if the controller is null, before any view work.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Case 1 carries the enter-list answer, which is applied first; case 0 only re-renders.
        if (this.caseIndex == 1) {
            controller.applyListResponse(json);
        }
        // The count is pushed before the cards are rebuilt, so it reflects the state that
        // applyListResponse just set.
        ActivityTracker2.setBcpyzCount(controller, controller.getBcpVerifyCount());
        BottomNavBar bottomNavBar = (BottomNavBar) controller.findViewById(com.lordetor.qlb.R.id.bottomNavBar);
        ActivityTracker2.refreshPendingState(controller, bottomNavBar);
        controller.rebuildCards();
        LoadStateView content = controller.getInitialContent();
        // The data flag is set once, so repeated runs do not restart the reveal.
        if (!content.hasData) {
            content.hasData = true;
            content.attachPreDrawListener();
        }
        controller.autoEnterIfReady(listener);
        controller.onRefreshFinished();
        if (showNotify) {
            AppUtils.showToast(controller, "当前无话题", 1000L, MessageType.INFO);
        }
        if (this.caseIndex == 1) {
                // A missing key yields "", which, like the literal "none", is turned into null so
                // that no dialog is built.
                String notify = json.optString("notify", "");
                Intrinsics.checkNotNull(notify);
                if (notify.length() <= 0 || notify.equals("none")) {
                    notify = null;
                }
                if (notify != null) {
                    DisplayMetrics displayMetrics = controller.getResources().getDisplayMetrics();
                    Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
                    // Converts 32 units of a 750-wide layout to this screen, divided by fontScale
                    // times the density ratio; e.g. width 1080, densityDpi 480, fontScale 1 gives
                    // 32 × 1.44 / 3 = 15.36.
                    float textSize = (32.0f * (displayMetrics.widthPixels / 750.0f)) / (controller.getResources().getConfiguration().fontScale * (controller.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    AlertDialog dialog = new AlertDialog.Builder(controller).setMessage(notify).setPositiveButton("知道了", null).create();
                    dialog.setOnShowListener(new DialogTextSizer(dialog, textSize));
                    dialog.setOnDismissListener(new DismissHandler(0, controller));
                    // Shows the dialog directly when already on the main looper, otherwise hands
                    // it to the UI thread.
                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        dialog.show();
                    } else {
                        controller.runOnUiThread(new DispatchRunnable(4, dialog));
                    }
                }
        }
    }
}

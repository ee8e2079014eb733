package app.bcp;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import app.campus.ActivityTracker2;
import app.campus.AppUtils;
import app.campus.BadgeStore;
import app.campus.MessageType;
import app.emoji.BackgroundTask;
import app.json.JsonObject;
import app.ui.dispatch.DispatchRunnable;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;

/**
 * Runnable with two modes fixed by the constructor: caseIndex 0 holds an entry list in payload,
 * caseIndex 1 holds a JsonObject. run() casts payload to match.
 */
public final class BcpInitTask implements Runnable {
    public final /* synthetic */ int caseIndex;
    public final JsonObject json;
    public final Bcp0Controller controller;
    public final boolean showNotifyDialog;
    public final Object payload;
    public final WaitingDiscussionStart listener;

    public BcpInitTask(Bcp0Controller controller, boolean showNotifyDialog, JsonObject json, JsonObject payload, WaitingDiscussionStart listener) {
        this.caseIndex = 1;
        this.controller = controller;
        this.showNotifyDialog = showNotifyDialog;
        this.json = json;
        this.payload = payload;
        this.listener = listener;
    }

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
        Object payload = this.payload;
        switch (this.caseIndex) {
            case 0:
                int i2 = Bcp0Controller.defaultMode;
                s4.j_2.e(controller, "this$0");
                ArrayList entries = (ArrayList) payload;
                ArrayList trackedActivities = ActivityTracker2.trackedActivities;
                ActivityTracker2.setBcpyzCount(controller, controller.bcpyzCount);
                BottomNavBar bottomNavBar = controller.bottomNavBar;
                if (bottomNavBar == null) {
                    s4.j_2.j("bottomNavBar");
                    throw null;
                }
                ActivityTracker2.refreshPendingState(controller, bottomNavBar);
                BadgeStore badgeStore = BadgeStore.INSTANCE;
                int i3 = controller.primaryColor;
                int i4 = controller.secondaryColor;
                View decorView = controller.getWindow().getDecorView();
                BadgeStore.INSTANCE.updateBadges(i3, i4, controller, decorView, false);
                controller.hideLoading();
                controller.resetViews();
                // A pending selection is restored before the new entries are set.
                if (controller.pendingSelection != null) {
                    controller.restoreSelection();
                }
                controller.setEntries(entries);
                ScrollListener scrollListener = controller.initialContent;
                if (scrollListener == null) {
                    s4.j_2.j("initialContent");
                    throw null;
                }
                // The started check keeps repeated runs from restarting the scroll listener.
                if (!scrollListener.started) {
                    scrollListener.active = true;
                    scrollListener.start();
                }
                controller.updateHeader();
                controller.applyConfig(json, null);
                controller.setWaitingStart(listener);
                if (showNotify) {
                    AppUtils.showToast(controller, "当前无话题", 1000L, MessageType.INFO);
                    return;
                }
                return;
            default:
                int i5 = Bcp0Controller.defaultMode;
                s4.j_2.e(controller, "this$0");
                s4.j_2.e(json, "$json");
                controller.hideLoading();
                controller.resetViews();
                controller.clearTopics();
                ArrayList trackedActivities2 = ActivityTracker2.trackedActivities;
                ActivityTracker2.setBcpyzCount(controller, controller.bcpyzCount);
                BottomNavBar bottomNavBar2 = controller.bottomNavBar;
                if (bottomNavBar2 == null) {
                    s4.j_2.j("bottomNavBar");
                    throw null;
                }
                ActivityTracker2.refreshPendingState(controller, bottomNavBar2);
                BadgeStore badgeStore2 = BadgeStore.INSTANCE;
                int i6 = controller.primaryColor;
                int i7 = controller.secondaryColor;
                View decorView2 = controller.getWindow().getDecorView();
                BadgeStore.INSTANCE.updateBadges(i6, i7, controller, decorView2, false);
                controller.updateHeader();
                ScrollListener scrollListener2 = controller.initialContent;
                if (scrollListener2 == null) {
                    s4.j_2.j("initialContent");
                    throw null;
                }
                if (!scrollListener2.started) {
                    scrollListener2.active = true;
                    scrollListener2.start();
                }
                View view = controller.rootLayout;
                if (view == null) {
                    s4.j_2.j("rootLayout");
                    throw null;
                }
                JsonObject payloadJson = (JsonObject) payload;
                // The payload is handed to a task posted on the root layout, so it runs after the
                // current layout pass.
                view.post(new BackgroundTask(controller, payloadJson, listener, 1));
                if (showNotify) {
                    AppUtils.showToast(controller, "当前无话题", 1000L, MessageType.INFO);
                }
                String notify = json.optString("notify", "");
                s4.j_2.b(notify);
                // An empty notify or the literal "none" means there is no dialog to show.
                if (notify.length() <= 0 || notify.equals("none")) {
                    notify = null;
                }
                if (notify != null) {
                    // Compared by identity: pendingJson is cleared only if it is this very payload
                    // object.
                    if (controller.pendingJson == payloadJson) {
                        controller.pendingJson = null;
                    }
                    controller.dismissDialogs();
                    DisplayMetrics displayMetrics = controller.getResources().getDisplayMetrics();
                    s4.j_2.d(displayMetrics, "getDisplayMetrics(...)");
                    // Scales 32 units from a 750-wide layout to the screen width, then divides by
                    // font scale and density. For example, 1080 px wide, fontScale 1.0 and 480 dpi
                    // give 32*1.44/3 = 15.36.
                    float textSize = (32.0f * (displayMetrics.widthPixels / 750.0f)) / (controller.getResources().getConfiguration().fontScale * (controller.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    AlertDialog dialog = new AlertDialog.Builder(controller).setMessage(notify).setPositiveButton("知道了", null).create();
                    dialog.setOnShowListener(new DialogTextSizer(dialog, textSize));
                    dialog.setOnDismissListener(new DismissHandler(0, controller));
                    // Dialogs must be shown on the main thread; from any other thread the show is
                    // handed to runOnUiThread.
                    if (s4.j_2.a(Looper.myLooper(), Looper.getMainLooper())) {
                        dialog.show();
                    } else {
                        controller.runOnUiThread(new DispatchRunnable(4, dialog));
                    }
                    return;
                }
                return;
        }
    }
}

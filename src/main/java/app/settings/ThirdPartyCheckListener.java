/*
 * Reacts to the user flipping a third-party platform switch. It ignores changes that match the
 * stored state, rate-limits real toggles with a per-platform list of recent timestamps kept in the
 * controller's ToggleRateLimiter, and then either reverts the switch with a wait message or
 * records the new state and posts it to the server. Listeners built with the same controller share
 * that limiter's history map. The platform key used for history and for the request is always
 * bilibili, whatever the item.
 */
package app.settings;

import android.widget.CompoundButton;

import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.collections.MapUtils;
import app.comment.actions.ActivityUiAction;
import app.message.ExpiryFilter;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.util.Intrinsics;

public final class ThirdPartyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ThirdPartyPlatformViewController controller;
    public final PlatformItem item;

    public ThirdPartyCheckListener(ThirdPartyPlatformViewController thirdPartyPlatformViewController, PlatformItem platformItem) {
        this.controller = thirdPartyPlatformViewController;
        this.item = platformItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = ThirdPartyPlatformViewController.defaultFlag;
        ThirdPartyPlatformViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        PlatformItem item = this.item;
        // syncSwitchState sets the switch to the stored state with this listener attached; that
        // is no user change, so nothing is counted or sent.
        if (isChecked == item.isConnected) {
            return;
        }
        ToggleRateLimiter limiter = controller.cacheConfig;
        // getClass() throws NullPointerException if cacheConfig is null, before any history is
        // read or changed.
        limiter.getClass();
        // Toggle timestamps per platform; stale ones are dropped before counting.
        LinkedHashMap history = (LinkedHashMap) limiter.c;
        Object entry = history.get("bilibili");
        // A platform's timestamp list is created empty on first use and stored in the map, so
        // later toggles add to that same list.
        if (entry == null) {
            entry = new ArrayList<>();
            history.put("bilibili", entry);
        }
        List list = (List) entry;
        long now = System.currentTimeMillis();
        kotlin.collections.CollectionsKt.removeAll(list, new ExpiryFilter(1, now, limiter));
        // A toggle is allowed only while fewer timestamps remain than limiter.a; at equality it is
        // refused, and a refused toggle adds no timestamp.
        boolean allowed = list.size() < limiter.a;
        if (allowed) {
            list.add(Long.valueOf(now));
        }
        if (!allowed) {
            // A rejected toggle leaves item.isConnected unchanged and sends no request.
            controller.syncSwitchState(item);
            List timestamps = (List) history.get("bilibili");
            Integer waitSeconds = null;
            if (timestamps != null && !timestamps.isEmpty()) {
                long current = System.currentTimeMillis();
                // The wait counts from the first, earliest added, timestamp plus limiter.b, in
                // whole seconds truncated toward zero; e.g. first=10000 ms, b=60000, now=65500
                // gives (70000-65500)/1000 = 4.
                int seconds = (int) ((((Number) CollectionsKt.first(timestamps)).longValue() + limiter.b - current) / 1000);
                // A result of zero or less, such as under one second left, leaves waitSeconds
                // null, so no toast is shown.
                if (seconds > 0) {
                    waitSeconds = seconds;
                }
            }
            if (waitSeconds != null) {
                AppUtils.showToast(controller,
                        androidx.activity.result.d_2.i(waitSeconds.intValue(), "操作过于频繁，请等待", "秒"),
                        700L, MessageType.INFO);
            }
        } else {
            // item.isConnected takes the new state before the request returns.
            item.isConnected = isChecked;
            okhttp3.OkHttpClient client = ApiClient.client;
            // Status 1 is sent when the switch is now checked and 2 when it is unchecked.
            int status = isChecked ? 1 : 2;
            Pair[] params = new Pair[2];
            params[0] = new Pair("platform", "bilibili");
            params[1] = new Pair("status", Integer.valueOf(status));
            // ActivityUiAction receives the controller, the item and the requested state along
            // with this request.
            ApiClient.requestDefaults("https://api.example/thirdparty/changestat", MapUtils.mapOf(params), null, controller, null,
                    new ActivityUiAction(controller, item, isChecked), 20);
        }
    }
}

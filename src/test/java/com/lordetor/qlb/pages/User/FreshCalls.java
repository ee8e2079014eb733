package com.lordetor.qlb.pages.User;

import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper beside ApiCalls: each request is handed out once, so a screen that asks the same path
 * again (a reload) is answered on its new call, not the one already answered. Works for any client
 * (the voucher pages have their own).
 */
public final class FreshCalls {
    private static final Set<Call> taken = Collections.newSetFromMap(new IdentityHashMap<>());

    private FreshCalls() {
    }

    /**
     * The campus config store and the red packet dialogs keep their state in static fields; a test
     * starts as a new app process would: nothing loaded, no config load or packet request still running.
     */
    public static void freshStore() {
        synchronized (app.campus.CampusActivityStore.pendingRefreshCallbacks) {
            app.campus.CampusActivityStore.pendingRefreshCallbacks.clear();
            app.campus.CampusActivityStore.fetching = false;
        }
        app.campus.CampusActivityStore.reset();
        app.campus.RedPacketDialogs.requesting = false;
        app.campus.RedPacketDialogs.activeDialog = null;
    }

    /**
     * After a test (once the clients are released): the calls still waiting fail now, while this
     * test's screens are there to take it, not in the next test; and the next test reads the
     * session from its own (empty) preferences, not from memory.
     */
    public static void forgetSession() {
        for (int i = 0; i < 200 && busy(app.campus.ApiClient.client) + busy(app.voucher.VoucherRequests.httpClient) > 0; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        app.campus.AppUtils.sessionLoaded = false;
    }

    private static int busy(OkHttpClient client) {
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    public static Call await(String pathEnd) {
        return await(app.campus.ApiClient.client, pathEnd);
    }

    /** Waits up to 5 s for a request to pathEnd not handed out before. */
    public static Call await(OkHttpClient client, String pathEnd) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : client.dispatcher().queuedCalls()) {
                if (call.request().url().encodedPath().endsWith(pathEnd) && taken.add(call)) {
                    return call;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("no new request to " + pathEnd);
        return null;
    }

    /** The requests waiting now are not handed out: a screen opened next is answered on its own calls. */
    public static void skipWaiting() {
        ShadowLooper.idleMainLooper();
        taken.addAll(app.campus.ApiClient.client.dispatcher().queuedCalls());
    }

    /** True when a request to pathEnd is waiting that was not handed out yet. */
    public static boolean pending(OkHttpClient client, String pathEnd) {
        ShadowLooper.idleMainLooper();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().url().encodedPath().endsWith(pathEnd) && !taken.contains(call)) return true;
        }
        return false;
    }
}

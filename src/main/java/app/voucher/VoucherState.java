/*
 * Keeps one process-wide voucher cache for the current login: the last listing, the unread ids,
 * the ids already announced or dismissed, and the server clock offset. resetIfSessionChanged wipes
 * all of it and bumps generation when a different session shows up, which makes arrival checks
 * queued earlier give up. checkArrivals batches callers. While pendingCallbacks is non-null, new
 * checks only join the list. Otherwise a new list starts and one listing request is sent for it.
 */
package app.voucher;

import app.bcp.BcpTalkActionCallback;

import android.app.Activity;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;


import app.session.LoginState;

import app.text.match.StringUtils;

import app.campus.CampusActivityStore;

public abstract class VoucherState {
    public static LoginState session;
    // server clock minus local clock, in seconds
    public static long timeOffset;
    /**
     * Incremented on each session change; VoucherArrivalCheck compares it with the value it
     * captured when it was queued.
     */
    public static int generation;
    /**
     * Null means no batch is open, so the next checkArrivals call sends a new listing request.
     */
    public static ArrayList pendingCallbacks;
    public static final LinkedHashSet shownIds = new LinkedHashSet<>();
    public static Set unreadIds = kotlin.collections.EmptySet.INSTANCE;
    public static Object cachedItems = kotlin.collections.EmptyList.INSTANCE;
    public static final LinkedHashSet dismissedIds = new LinkedHashSet<>();

    public static boolean isUsable(app.json.JsonObject jsonObject) {
        String w = jsonObject.w("status", "");
        Intrinsics.checkNotNullExpressionValue(w, "optString(...)");
        long t = jsonObject.t(0L, "ends_at");
        // Server-adjusted now in seconds, e.g. local 1000 with offset 30 gives 1030, so ends_at
        // 1030 is no longer usable.
        long currentTimeMillis = (System.currentTimeMillis() / 1000) + timeOffset;
        return (w.equals("available") || w.equals("upcoming")) && t > currentTimeMillis;
    }

    public static boolean refresh(Activity activity, LoginState session2, app.json.JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(jsonObject, "data");
        // Replies for a session that is no longer stored are ignored without touching the cache.
        if (session2 == null || !session2.sameAs(VoucherRequests.currentSession(activity))) {
            return false;
        }
        app.json.JsonArray items = jsonObject.r("items");
        if (items == null) {
            return false;
        }
        // The reset runs before the new data is stored, so a session switch cannot wipe the fresh
        // data afterwards.
        resetIfSessionChanged(session2);
        long t = jsonObject.t(0L, "server_time");
        // A missing or non-positive server_time keeps the previous offset.
        if (t > 0) {
            timeOffset = t - (System.currentTimeMillis() / 1000);
        }
        Iterable exclusiveRange = app.data.RangeUtils.toExclusiveRange(0, items.a.size());
        ArrayList arrayList = new ArrayList();
        Iterator rangeIterator = exclusiveRange.iterator();
        while (((kotlin.ranges.IntProgressionIterator) rangeIterator).hasNext()) {
            app.json.JsonObject n2 = items.n(((kotlin.collections.IntIterator) rangeIterator).nextInt());
            if (n2 != null) {
                arrayList.add(n2);
            }
        }
        cachedItems = arrayList;
        Iterable iterable = (Iterable) cachedItems;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : iterable) {
            app.json.JsonObject jsonObject2 = (app.json.JsonObject) obj;
            if (isUsable(jsonObject2) && jsonObject2.o("unread", false)) {
                arrayList2.add(obj);
            }
        }
        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        for (app.json.JsonObject item : (ArrayList<app.json.JsonObject>) arrayList2) {
            ids.add(item.w("id", ""));
        }
        // Dismissed ids are removed each time, so a dismissed voucher stays out of unreadIds even
        // if the server still marks it unread.
        unreadIds = SetsKt.minus(CollectionsKt.toSet(ids), dismissedIds);
        return true;
    }

    public static void checkArrivals(Activity activity, kotlin.jvm.functions.Function0 supplier, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.functions.Function0 supplier2) {
        Intrinsics.checkNotNullParameter(supplier, "canPresent");
        Intrinsics.checkNotNullParameter(resultCallback, "completion");
        LoginState currentSession = VoucherRequests.currentSession(activity);
        if (currentSession == null) {
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        LoginState hVar = currentSession;
        resetIfSessionChanged(currentSession);
        int i = generation;
        // canPresent (supplier) is passed last, and supplier2 becomes the check's onStart.
        VoucherArrivalCheck voucherArrivalCheck = new VoucherArrivalCheck(i, activity, hVar, resultCallback, supplier2, supplier);
        ArrayList arrayList = pendingCallbacks;
        if (arrayList == null) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(voucherArrivalCheck);
            pendingCallbacks = arrayList2;
            // The callback receives the generation and this batch list, the same list that later
            // callers append to.
            VoucherRequests.send(activity, hVar, "listing", new app.json.JsonObject(), new BcpTalkActionCallback(i, arrayList2, 7));
            return;
        }
        arrayList.add(voucherArrivalCheck);
    }

    public static final String getStringOrDefault(String str, String str2, Map map) {
        String text = CampusActivityStore.getText(str, map);
        // Falls back when the text is blank or equals the key itself, e.g. getText returning
        // "voucher.arrival.button" yields "直接查看".
        return !StringUtils.isBlank(text) && !text.equals(str) ? text : str2;
    }

    public static void resetIfSessionChanged(LoginState session2) {
        if (!session2.sameAs(session)) {
            session = session2;
            shownIds.clear();
            unreadIds = kotlin.collections.EmptySet.INSTANCE;
            dismissedIds.clear();
            cachedItems = kotlin.collections.EmptyList.INSTANCE;
            timeOffset = 0L;
            pendingCallbacks = null;
            generation++;
        }
    }
}

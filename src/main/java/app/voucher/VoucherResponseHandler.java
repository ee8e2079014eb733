/*
 * Applies voucher API replies to VoucherActivity. Each reply is first written into the activity's
 * fields, such as voucher and statusMessage, and views are rebuilt only while the activity is
 * resumed. VoucherActionHandler creates kind 0 for redeem and kind 1 for listing. A listing reply
 * also refreshes the shared VoucherState. It then either shows one voucher in detail mode or
 * rebuilds the list of vouchers that are still usable, and it marks what it displayed as seen.
 */
package app.voucher;

import app.bcp.CompletionCallback;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.data.AppUtils2;

import app.text.match.StringUtils;

/**
 * Callback for voucher API responses. kind picks the branch: 0 handles a redeem reply, 1 a listing
 * reply, anything else a lookup reply. Every branch returns kotlin.Unit.INSTANCE.
 */
public final class VoucherResponseHandler implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final VoucherActivity activity;

    public VoucherResponseHandler(VoucherActivity voucherActivity, int i) {
        this.kind = i;
        this.activity = voucherActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Holds the search result in detail mode; it stays null when no item matches.
        Object w1;
        VoucherActivity voucherActivity = this.activity;
        switch (this.kind) {
            case 0:
                app.json.JsonObject data = (app.json.JsonObject) obj;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                Intrinsics.checkNotNullParameter(data, "data");
                // The reply's msg, when present, replaces the default success text.
                voucherActivity.voucher = data.s("item");
                voucherActivity.statusMessage = data.w("msg", "核销成功");
                // State is stored first, so a reply that arrives while the activity is paused is
                // kept without touching views.
                if (voucherActivity.resumed) {
                    voucherActivity.showRedeemConfirm();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                app.json.JsonObject data2 = (app.json.JsonObject) obj;
                final VoucherActivity voucherActivity2 = voucherActivity;
                Intrinsics.checkNotNullParameter(voucherActivity2, "this$0");
                Intrinsics.checkNotNullParameter(data2, "data");
                // The shared cache is refreshed whether or not the activity is resumed; the
                // boolean result is ignored.
                VoucherState.refresh(voucherActivity2, voucherActivity2.session, data2);
                if (voucherActivity2.resumed) {
                    app.json.JsonArray r1 = data2.r("items");
                    // A reply without items is treated as an empty list.
                    if (r1 == null) {
                        r1 = new app.json.JsonArray();
                    }
                    // Indexes 0 to size-1 are visited, and entries for which n returns null are
                    // dropped.
                    Iterable iterable = app.data.RangeUtils.toExclusiveRange(0, r1.a.size());
                    ArrayList arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                        app.json.JsonObject n2 = r1.n(((kotlin.collections.IntIterator) it).nextInt());
                        if (n2 != null) {
                            arrayList.add(n2);
                        }
                    }
                    // Detail mode takes the first listed voucher whose id equals voucherId.
                    if (Intrinsics.areEqual(voucherActivity2.mode, "detail")) {
                        Iterator it2 = arrayList.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                w1 = null;
                                break;
                            } else {
                                w1 = it2.next();
                                if (Intrinsics.areEqual(((app.json.JsonObject) w1).w("id", ""), voucherActivity2.voucherId)) {
                                    break;
                                }
                            }
                        }
                        voucherActivity2.voucher = (app.json.JsonObject) w1;
                        // When no voucher matches, voucher becomes null and the body shows a
                        // not-found message instead.
                        if (w1 == null) {
                            ViewGroup viewGroup = voucherActivity2.body;
                            if (viewGroup == null) {
                                // If body is still unset, this throws
                                // UninitializedPropertyAccessException.
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            viewGroup.removeAllViews();
                            ViewGroup viewGroup2 = voucherActivity2.body;
                            if (viewGroup2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            viewGroup2.addView(VoucherActivity.newText(voucherActivity2, "未找到这张券", 0.0f, 0, false, 14));
                        } else {
                            voucherActivity2.showVoucherDetail((app.json.JsonObject) w1);
                            app.json.JsonObject voucher = voucherActivity2.voucher;
                            Intrinsics.checkNotNull(voucher);
                            // Only the displayed voucher is marked as seen.
                            voucherActivity2.markSeen(java.util.Collections.singletonList(voucher));
                        }
                    } else {
                        TextView textView = voucherActivity2.heading;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("heading");
                            throw null;
                        }
                        // List mode sets the heading and clears the body before adding cards, so
                        // repeated replies do not stack cards.
                        textView.setText("我的券");
                        ViewGroup viewGroup3 = voucherActivity2.body;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("body");
                            throw null;
                        }
                        viewGroup3.removeAllViews();
                        // Usability is judged against this reply's server_time, defaulting to
                        // local seconds, rather than against VoucherState's offset clock.
                        long t = data2.t(System.currentTimeMillis() / 1000, "server_time");
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj2 : arrayList) {
                            app.json.JsonObject jsonObject = (app.json.JsonObject) obj2;
                            String w6 = jsonObject.w("status", "");
                            Intrinsics.checkNotNullExpressionValue(w6, "optString(...)");
                            long t2 = jsonObject.t(0L, "ends_at");
                            // A voucher is kept only when its status is available or upcoming and
                            // ends_at is strictly later, e.g. server_time 1000 keeps ends_at 1001
                            // but drops 1000; a missing ends_at reads as 0 and is dropped.
                            if ((w6.equals("available") || w6.equals("upcoming")) && t2 > t) {
                                arrayList2.add(obj2);
                            }
                        }
                        // With nothing usable, one placeholder card is added and the loop below
                        // adds no more.
                        if (arrayList2.isEmpty()) {
                            ViewGroup card = voucherActivity2.addCard();
                            card.addView(VoucherActivity.newText(voucherActivity2, "还没有待使用的券", 20.0f, 0, true, 4));
                            card.addView(VoucherActivity.newText(voucherActivity2, "获得活动礼品券后，可以在这里查看和使用。", 15.0f, voucherActivity2.colorMuted, false, 8));
                        }
                        // Cards are listed by end time, the one ending soonest first.
                        for (app.json.JsonObject jsonObject2 : (List<app.json.JsonObject>) CollectionsKt.sortedWith(arrayList2, (java.util.Comparator<Object>) (first, second) -> Long.compare(((app.json.JsonObject) first).optLong(0L, "ends_at"), ((app.json.JsonObject) second).optLong(0L, "ends_at")))) {
                            LinearLayout linearLayout2 = voucherActivity2.addCard();
                            // Each card shows a status label, title, place, period and, when
                            // present, the source activity, followed by one button.
                            linearLayout2.addView(voucherActivity2.createTextView(VoucherActivity.statusLabel(jsonObject2), 14.0f, voucherActivity2.statusColor(jsonObject2), true));
                            String title = jsonObject2.w("title", "");
                            Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                            linearLayout2.addView(VoucherActivity.newText(voucherActivity2, title, 23.0f, 0, true, 4));
                            String place = jsonObject2.w("place", "");
                            Intrinsics.checkNotNullExpressionValue(place, "optString(...)");
                            linearLayout2.addView(VoucherActivity.newText(voucherActivity2, place, 15.0f, 0, false, 12));
                            linearLayout2.addView(VoucherActivity.newText(voucherActivity2, VoucherActivity.formatPeriod(jsonObject2), 13.0f, voucherActivity2.colorMuted, false, 8));
                            String w2 = jsonObject2.w("activity", "");
                            Intrinsics.checkNotNullExpressionValue(w2, "optString(...)");
                            // The source line is added only when activity is non-blank.
                            if (!StringUtils.isBlank(w2)) {
                                linearLayout2.addView(VoucherActivity.newText(voucherActivity2, app.text.DataSourceHelper.concat("来自：", jsonObject2.w("activity", "")), 13.0f, voucherActivity2.colorMuted, false, 8));
                            }
                            // Available vouchers get the show-code button and upcoming ones get a
                            // details button; a is also passed as addButton's flag.
                            boolean a = Intrinsics.areEqual(jsonObject2.w("status", ""), "available");
                            // The button's callback is CompletionCallback kind 23 holding this
                            // voucher.
                            voucherActivity2.addButton(a ? "出示兑换码" : "查看详情", linearLayout2, a, new CompletionCallback(voucherActivity2, 23, jsonObject2));
                        }
                        // All listed vouchers are marked as seen, which is an empty list when
                        // nothing is usable.
                        voucherActivity2.markSeen(arrayList2);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                app.json.JsonObject data3 = (app.json.JsonObject) obj;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                Intrinsics.checkNotNullParameter(data3, "data");
                // For a lookup reply, a missing item sets an error message and returns to the scan
                // prompt; a found item clears the message and shows the redeem confirmation.
                app.json.JsonObject item = data3.s("item");
                voucherActivity.voucher = item;
                boolean z = voucherActivity.resumed;
                // statusMessage is updated even while the activity is not resumed.
                voucherActivity.statusMessage = item == null ? "服务未返回券信息，请重新查询。" : null;
                if (z) {
                    if (item != null) {
                        voucherActivity.showRedeemConfirm();
                    } else {
                        voucherActivity.showScanPrompt();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

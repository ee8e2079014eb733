/*
 * Finishes an arrival check that VoucherState.checkArrivals queued, once the shared listing
 * request returns. It ends with completion(false) if a session change has bumped
 * VoucherState.generation since it was queued, if the activity is finishing or destroyed, or if
 * the stored login differs from this check's session. Otherwise it refreshes VoucherState from the
 * reply and picks usable unread vouchers not yet shown this session. If the window has focus and
 * canPresent agrees, it shows a full-screen dialog announcing them. Every path ends with one
 * completion call, which is true only when the dialog was actually shown.
 */
package app.voucher;

import app.bcp.ActionTask;
import app.bcp.CompletionCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;


import app.lanvivik.DialogShowListener;

import java.util.ArrayList;
import java.util.Set;

import app.ui3.FullscreenDialog;
import app.ui3.ViewClickHandler;

import app.session.LoginState;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.campus.DialogNoticeManager;

public final class VoucherArrivalCheck implements kotlin.jvm.functions.Function1 {

    // VoucherState generation at the time this check was queued
    public final int kind;
    public final Activity activity;
    public final LoginState session;
    public final kotlin.jvm.functions.Function1 completion;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 canPresent;

    /**
     * checkArrivals passes its own canPresent argument last and its fourth argument as onStart, so
     * the two Function0 values arrive in swapped parameter order.
     */
    public VoucherArrivalCheck(int i, Activity activity, LoginState loginState, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.functions.Function0 supplier, kotlin.jvm.functions.Function0 supplier2) {
        this.kind = i;
        this.activity = activity;
        this.session = loginState;
        this.completion = resultCallback;
        this.onStart = supplier;
        this.canPresent = supplier2;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result result = (kotlin.Result) obj;
        Activity activity = this.activity;
        LoginState session = this.session;
        kotlin.jvm.functions.Function1 completion = this.completion;
        Intrinsics.checkNotNullParameter(completion, "$completion");
        kotlin.jvm.functions.Function0 onStart = this.onStart;
        kotlin.jvm.functions.Function0 canPresent = this.canPresent;
        Intrinsics.checkNotNullParameter(canPresent, "$canPresent");
        int generation = VoucherState.generation;
        // A different generation means resetIfSessionChanged ran after this check was queued, so
        // the reply belongs to an older login.
        if (this.kind == generation && !activity.isFinishing() && !activity.isDestroyed() && session.sameAs(VoucherRequests.currentSession(activity))) {
            Object value = d4.ResultShim.unbox(result);
            // A kotlin.Result.Failure value means the request failed. It is treated like missing data.
            app.json.JsonObject data = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
            if (data == null) {
                completion.invoke(Boolean.FALSE);
            } else if (VoucherState.refresh(activity, session, data)) {
                Iterable items = (Iterable) VoucherState.cachedItems;
                ArrayList unread = new ArrayList<>();
                for (Object item : items) {
                    app.json.JsonObject voucher = (app.json.JsonObject) item;
                    // unreadIds already has dismissedIds removed, and isUsable re-checks status
                    // and end time against the server-adjusted clock.
                    if (VoucherState.isUsable(voucher) && VoucherState.unreadIds.contains(voucher.w("id", ""))) {
                        unread.add(item);
                    }
                }
                // onStart runs on every successful refresh, before the shown-id filter, so it
                // fires even when no dialog follows.
                onStart.invoke();
                Set shownIds = VoucherState.shownIds;
                ArrayList fresh = new ArrayList<>();
                for (Object item : unread) {
                    // Vouchers announced earlier in this session are skipped; shownIds is cleared
                    // only when the session changes.
                    if (!shownIds.contains(((app.json.JsonObject) item).w("id", ""))) {
                        fresh.add(item);
                    }
                }
                // canPresent is evaluated last, only when there is something new and the window
                // has focus.
                if (!fresh.isEmpty() && activity.hasWindowFocus() && (Boolean) canPresent.invoke()) {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fresh, 10));
                    for (app.json.JsonObject voucher : (ArrayList<app.json.JsonObject>) fresh) {
                        ids.add(voucher.w("id", ""));
                    }
                    String couponName = ((app.json.JsonObject) CollectionsKt.first(fresh)).w("coupon_name", "兑换券");
                    String title;
                    // One voucher gets a title with its coupon name; two or more get a count, e.g.
                    // three fresh vouchers substitute "3" for count.
                    if (fresh.size() == 1) {
                        // getStringOrDefault uses the configured text for the key and falls back
                        // to the built title when that text is blank or just echoes the key.
                        title = VoucherState.getStringOrDefault("voucher.arrival.single_title", app.text.DataSourceHelper.concat3("获得", couponName, "！"),
                                MapsKt.mapOf(new kotlin.Pair("coupon_name", couponName)));
                    } else {
                        String fallbackTitle = androidx.activity.result.d_2.i(fresh.size(), "获得", "张券！");
                        String count = String.valueOf(fresh.size());
                        title = VoucherState.getStringOrDefault("voucher.arrival.multiple_title", fallbackTitle, MapsKt.mapOf(new kotlin.Pair("count", count)));
                    }
                    java.util.Map emptyMap = kotlin.collections.MapsKt.emptyMap();
                    String buttonTitle = VoucherState.getStringOrDefault("voucher.arrival.button", "直接查看", emptyMap);
                    String lookupHint = VoucherState.getStringOrDefault("voucher.arrival.lookup_hint", "在「我 → 券」里", emptyMap);
                    // The open action carries every announced id, not only the first one used in
                    // the title.
                    ActionTask openAction = new ActionTask(activity, session, ids, 9);
                    Intrinsics.checkNotNullParameter(title, "title");
                    Intrinsics.checkNotNullParameter(buttonTitle, "buttonTitle");
                    Intrinsics.checkNotNullParameter(lookupHint, "lookupHint");
                    Dialog dialog = new FullscreenDialog(activity);
                    // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
                    dialog.requestWindowFeature(1);
                    ViewGroup container = new FrameLayout(activity);
                    CompletionCallback onOpen = new CompletionCallback(dialog, 24, openAction);
                    ArrivalCardView card = new ArrivalCardView(activity, title, buttonTitle, lookupHint, onOpen);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                    params.topMargin = com.bumptech.glide.c_2.g(activity, 48);
                    params.bottomMargin = com.bumptech.glide.c_2.g(activity, 24);
                    container.addView(card, params);
                    View closeButton = new CloseButtonView(activity);
                    closeButton.setContentDescription("关闭，稍后查看");
                    closeButton.setFocusable(true);
                    ColorStateList rippleColor = ColorStateList.valueOf(872415231);
                    GradientDrawable rippleMask = new GradientDrawable();
                    // Shape 1 is GradientDrawable.OVAL, so the ripple is clipped to a circle; the
                    // mask only needs opaque pixels, hence color -1.
                    rippleMask.setShape(1);
                    rippleMask.setColor(-1);
                    closeButton.setBackground(new RippleDrawable(rippleColor, null, rippleMask));
                    closeButton.setOnClickListener(new ViewClickHandler(19, dialog));
                    int closeWidth = com.bumptech.glide.c_2.g(activity, 48);
                    int closeHeight = com.bumptech.glide.c_2.g(activity, 48);
                    // Gravity 8388661 is TOP | END, which places the close button in the top
                    // corner over the card.
                    container.addView(closeButton, new FrameLayout.LayoutParams(closeWidth, closeHeight, 8388661));
                    ArrivalScrollView scrollView = new ArrivalScrollView(activity);
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.setClipChildren(false);
                    scrollView.setClipToPadding(false);
                    scrollView.addView(container, new ViewGroup.LayoutParams(-1, -2));
                    dialog.setContentView(scrollView);
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the card float; flag 2 is
                        // FLAG_DIM_BEHIND, which dims the activity by 0.42.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.addFlags(2);
                        window.setDimAmount(0.42f);
                    }
                    dialog.setOnShowListener(new DialogShowListener(dialog, activity, 4));
                    // If the dialog is not shown, its ids stay out of shownIds so a later check
                    // can announce them again.
                    if (!DialogNoticeManager.showDialog(dialog, activity)) {
                        completion.invoke(Boolean.FALSE);
                    } else {
                        // Ids are recorded only after a successful show.
                        shownIds.addAll(ids);
                        completion.invoke(Boolean.TRUE);
                    }
                } else {
                    completion.invoke(Boolean.FALSE);
                }
            } else {
                completion.invoke(Boolean.FALSE);
            }
        } else {
            completion.invoke(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}

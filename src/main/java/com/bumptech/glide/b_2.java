package com.bumptech.glide;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Closeable;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;

/**
 * Two things the optimiser merged under one name (not Glide): the common base of the bcp button
 * layouts and GlideConfigModule, and the app's static helpers, which hand on to their named
 * versions in CommonUtils.
 */
public abstract class b_2 {

    /** Initialises OPPO push. */
    public static void A(Application application) {
        CommonUtils.Companion.registerOppoPush(application);
    }

    /** True on OPPO, realme and OnePlus phones. */
    public static boolean B() {
        return CommonUtils.Companion.isOppoDevice();
    }

    /** Shows the pending interest preview for userId; true when it was shown. */
    public static boolean G(AppCompatActivity activity, String userId, Function0<Boolean> canShowOtherDialogs) {
        return CommonUtils.Companion.showInterestPreviewIfPending(activity, userId, canShowOtherDialogs);
    }

    public static TypedValue H(Context context, int attr) {
        return CommonUtils.Companion.resolveThemeAttribute(context, attr);
    }

    public static boolean I(Context context, int attr, boolean defaultValue) {
        return CommonUtils.Companion.resolveThemeBoolean(context, attr, defaultValue);
    }

    public static TypedValue J(Context context, int attr, String caller) {
        return CommonUtils.Companion.requireThemeAttribute(context, attr, caller);
    }

    public static void K(Window window, boolean lightStatusBar) {
        CommonUtils.Companion.setLightStatusBarIcons(window, lightStatusBar);
    }

    /** Reports a push statistic (the message may be null). */
    public static void b(Context context, String errTag, com.heytap.msp.push.mode.DataMessage message) {
        CommonUtils.Companion.reportPushStat(context, errTag, message);
    }

    /** The next match of matcher from startIndex, or null. */
    public static kotlin.text.MatchResult d(Matcher matcher, int startIndex, CharSequence input) {
        return CommonUtils.Companion.findMatchResult(matcher, startIndex, input);
    }

    /** Closes closeable; a failure while closing after exception is added to it. */
    public static void h(Closeable closeable, Throwable exception) {
        CommonUtils.Companion.closeFinally(closeable, exception);
    }

    /** Compares two nullable values, null first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int i(Comparable a, Comparable b) {
        return CommonUtils.Companion.compareNullable(a, b);
    }

    /** Decrypts a push payload string. */
    public static String l(String data) {
        return CommonUtils.Companion.decryptString(data);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static app.bcp.BcpEditSnapshot o(List messages, List checkedStates, List titles, String shortTitle) {
        return CommonUtils.Companion.buildMessageBundle(messages, checkedStates, titles, shortTitle);
    }

    /** True when the signed-in account still has its interest preview pending. */
    public static boolean z(Context context) {
        return CommonUtils.Companion.shouldShowInterestPreview(context);
    }
}

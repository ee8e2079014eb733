/*
 * Groups static one-line wrappers around Android platform calls so that callers can build
 * notification channels and builders, register broadcast receivers on several screens, clip a
 * canvas and size text. The channel helpers are meant to be combined: create or look up a channel
 * by its fixed id, then tune its vibration, light colour and lockscreen visibility before it is
 * registered. No state is kept.
 */
package com.mobile.auth.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.reg.AddCollegeViewController;

import app.settings.SettingsReceiver;

/**
 * Declared abstract with only static members, so it serves as a namespace and is never
 * instantiated.
 */
public abstract class BackgroundCacheHolder {
    public static void enableChannelVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void registerSettingsBridgeReceiver(SettingsViewController vc, SettingsReceiver r, IntentFilter f) {
        // The not-exported flag limits delivery to broadcasts from this app or the system.
        vc.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setChannelLockscreenVisibility(NotificationChannel ch) {
        // Public visibility shows the full notification content on a locked screen.
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static Notification.Builder createPushBuilder(Context c) {
        return new Notification.Builder(c, "vivo_push_channel");
    }

    public static NotificationChannel createUpdateChannel() {
        // High importance lets notifications on this channel appear as heads-up alerts.
        return new NotificationChannel("update_channel", "应用更新", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getPushChannel(NotificationManager nm) {
        // Returns null when no channel with this id has been created yet.
        return nm.getNotificationChannel("vivo_push_channel");
    }

    public static NotificationChannel createPushChannel(String name) {
        return new NotificationChannel("vivo_push_channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setPushChannelId(Notification.Builder b) {
        b.setChannelId("Heytap PUSH");
    }

    public static void setChannelLightColor(NotificationChannel ch) {
        // The ARGB value is opaque green.
        ch.setLightColor(0xFF00FF00);
    }

    public static void deleteDefaultChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("default");
    }

    public static void clipOutRect(Canvas c, RectF r) {
        // Removes the rectangle from the current clip, so later drawing skips that area.
        c.clipOutRect(r);
    }

    public static void enableAutoSizeText(TextView tv) {
        // Text size is chosen between 10 and 21 sp in 1 sp steps to fit the view.
        tv.setAutoSizeTextTypeUniformWithConfiguration(10, 21, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void registerActivityReceiver(AppCompatActivity act, BroadcastReceiver r, IntentFilter f) {
        act.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerProfileReceiver(ProfileViewController p, BroadcastReceiver r, IntentFilter f) {
        p.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerCollegeReceiver(SelectCollegeViewController v, BroadcastReceiver r, IntentFilter f) {
        v.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerSettingsReceiver(SettingsViewController vc, BroadcastReceiver r, IntentFilter f) {
        vc.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerSettingsBridgeFilter(SettingsViewController v, SettingsReceiver r, IntentFilter f) {
        v.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerAddCollegeReceiver(AddCollegeViewController c, BroadcastReceiver r, IntentFilter f) {
        c.registerReceiver(r, f, 4);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager nm) {
        // Returns null if the channel is absent, for example after the delete above.
        return nm.getNotificationChannel("default");
    }
}

/*
 * Displays the bound phone number from the intent, a note that changes go through customer
 * service, and a button to contact it. The back action is ViewActionRunner kind 11 and the contact
 * button ViewClickHandler kind 13, both given this activity.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui3.ViewClickHandler;

/** Settings "手机": shows the bound phone (extra phone); changing it goes through customer service. */
public final class PhoneInfoViewController extends AppCompatActivity {
    public static final int $stable = 0;
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        LinearLayout page = SettingsPage.column(this);
        SettingsPage.titleBar(this, page, "手机号", new app.interest.ViewActionRunner(11, this));
        // A null or empty extra shows the unbound-phone text instead of a blank line.
        TextView number = SettingsPage.text(this, phone == null || phone.isEmpty() ? "未绑定手机号" : phone, 22, Color.rgb(26, 26, 26));
        number.setGravity(Gravity.CENTER);
        page.addView(number);
        TextView hint = SettingsPage.text(this, "如需更换手机号，请联系客服", 14, Color.GRAY);
        hint.setGravity(Gravity.CENTER);
        page.addView(hint);
        TextView contact = SettingsPage.text(this, "联系企业微信客服", 16, Color.rgb(0, 122, 255));
        contact.setGravity(Gravity.CENTER);
        contact.setOnClickListener(new ViewClickHandler(13, this));
        page.addView(contact);
        setContentView(page);
    }
}

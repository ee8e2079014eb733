/*
 * Shows a hint, a customer-service QR image and a button to save it. Glide fetches the image at
 * QR_URL asynchronously into the view. Saving is handled by ViewClickHandler kind 12 and the back
 * action by ViewActionRunner kind 10.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.ui3.ViewClickHandler;

/** The enterprise-WeChat customer-service QR code, which can be saved to the gallery. */
public final class EnterpriseWeChatContactViewController extends AppCompatActivity {
    public static final int $stable = 0;
    public static final int DEFAULT_VALUE = 0;
    static final String QR_URL = "https://abc.service.example/static/images/qiye.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SettingsPage.column(this);
        SettingsPage.titleBar(this, page, "联系客服", new app.interest.ViewActionRunner(10, this));
        TextView hint = SettingsPage.text(this, "保存二维码后，用微信扫一扫添加企业微信客服", 15, Color.rgb(26, 26, 26));
        hint.setGravity(Gravity.CENTER);
        page.addView(hint);
        ImageView qr = new ImageView(this);
        // Converts 240 dp to pixels with the screen density, e.g. density 3 gives 720; the cast
        // drops any fraction.
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
        // Centers the square image horizontally on the page.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        page.addView(qr, params);
        Glide.with(this).load(QR_URL).into(qr);
        TextView save = SettingsPage.text(this, "保存二维码到相册", 16, Color.rgb(0, 122, 255));
        save.setGravity(Gravity.CENTER);
        save.setOnClickListener(new ViewClickHandler(12, this));
        page.addView(save);
        setContentView(page);
    }
}

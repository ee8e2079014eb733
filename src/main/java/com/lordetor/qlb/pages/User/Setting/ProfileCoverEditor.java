package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.Collections;

import app.bcp.LambdaDispatcher;
import app.callbacks.ResultDispatcher;
import app.callbacks2.UiCallback;
import app.campus.ApiClient;
import app.campus.HintController;
import app.settings.ProfileCoverAction;
import app.ui3.KeyValueHolder;

/**
 * Settings "背景": shows the profile cover and lets the user pick a new image, which is cropped 2:1
 * and handed back to Settings (result extra cropped_bitmap_uri) for the upload.
 */
public final class ProfileCoverEditor extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int STABILITY = 0;

    /** The key of the signed-in user's cover in the image cache. */
    public final CoverPathProvider coverPathProvider = new CoverPathProvider(new ProfileCoverAction(this, 2));
    public AppCompatImageView image;
    public TextView changeButton;
    public HintController imagePicker;
    /** Cropping result launcher (ImageCrop); its answer ends the editor. */
    public ActivityResultLauncher<android.content.Intent> resultLauncher;
    public String currentCoverUrl;
    public boolean loading;
    /** The new cover is still under review, so no other can be picked yet. */
    public boolean resumed;
    public boolean finishing;
    public int refreshCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LambdaDispatcher onPicked = new LambdaDispatcher(26, this);
        ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> images = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), uri -> {
                    if (uri != null) onPicked.invoke(uri);
                });
        ActivityResultLauncher<String> fallback = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) onPicked.invoke(uri);
        });
        imagePicker = new HintController(this, images, fallback);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(15, this));

        LinearLayout page = SettingsPage.column(this);
        SettingsPage.titleBar(this, page, "主页背景", new ProfileCoverAction(this, 0));
        AppCompatImageView cover = new AppCompatImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.rgb(240, 240, 240));
        int width = getResources().getDisplayMetrics().widthPixels - SettingsPage.dp(this, 32);
        page.addView(cover, new LinearLayout.LayoutParams(-1, width / 2));
        image = cover;
        TextView change = SettingsPage.text(this, "换背景", 16, Color.rgb(0, 122, 255));
        change.setGravity(Gravity.CENTER);
        change.setOnClickListener(v -> new ProfileCoverAction(this, 1).invoke());
        page.addView(change);
        changeButton = change;
        setContentView(page);
        loadCover();
    }

    /** Asks for the current cover and its review state. */
    public void loadCover() {
        int request = ++refreshCount;
        KeyValueHolder current = new KeyValueHolder(null, currentCoverUrl);
        ApiClient.requestDefaults("https://service.example/app1/getprofilecover", Collections.emptyMap(), null, this, null,
                new UiCallback(request, this, current), 20);
    }

    /** Shows a cover: its bitmap when cached, else the image at its url. */
    public void applyCover(Object cover) {
        if (isFinishing() || isDestroyed() || !(cover instanceof KeyValueHolder)) return;
        KeyValueHolder holder = (KeyValueHolder) cover;
        if (holder.value instanceof Bitmap) {
            image.setImageBitmap((Bitmap) holder.value);
        } else if (holder.key != null && !holder.key.isEmpty()) {
            Glide.with(this).load(holder.key).into(image);
        }
        currentCoverUrl = holder.key;
    }

    /** The cover key of the signed-in user ("" when signed out), under both names its readers use. */
    public static final class CoverPathProvider {
        private final kotlin.jvm.functions.Function0 userId;

        CoverPathProvider(kotlin.jvm.functions.Function0 userId) {
            this.userId = userId;
        }

        public Object a() {
            return "profile_cover_" + userId.invoke();
        }

        public Object get() {
            return a();
        }
    }
}

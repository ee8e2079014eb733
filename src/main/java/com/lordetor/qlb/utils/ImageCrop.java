/*
 * Activity that builds a crop screen in code: a CropImageView loaded from the "source_uri" Uri
 * extra, with a crop mode derived from the "crop_aspect_ratio" float extra, above a row of three
 * borderless white-text buttons. Each button gets a CropClickListener built with this activity and
 * a code of 0, 1 or 2, and the views are kept in public fields. A missing Uri, an image that fails
 * to load or any other exception during setup logs the error, shows a short toast and finishes the
 * activity.
 */
package com.lordetor.qlb.utils;

import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Pair;

import java.util.Objects;

import app.campus.AppUtils;
import app.campus.ShareUtils;
import app.campus.CropClickListener;
import app.campus.MessageType;

public final class ImageCrop extends AppCompatActivity {
    public CropImageView cropImageView;
    public Button cancelButton;
    public Button rotateButton;
    public Button confirmButton;

    /**
     * Euclid's algorithm, e.g. gcd(750, 1000) steps through (1000, 750), (750, 250) and (250, 0),
     * then returns 250; when b is 0 it returns a unchanged.
     */
    public static final int gcd(int a, int b) {
        while (b != 0) {
            int previous = a;
            a = b;
            b = previous % b;
        }
        return a;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MessageType messageType = MessageType.INFO;
        super.onCreate(savedInstanceState);
        // -16777216 is opaque black (0xFF000000).
        getWindow().getDecorView().setBackgroundColor(-16777216);
        try {
            Uri sourceUri = (Uri) getIntent().getParcelableExtra("source_uri");
            Objects.toString(sourceUri);
            if (sourceUri == null) {
                Log.e("ImageCrop", "No source URI provided");
                AppUtils.showToast(this, "\u65e0\u6cd5\u52a0\u8f7d\u56fe\u7247", 700L, messageType);
                finish();
                return;
            }
            LinearLayout linearLayout1 = new LinearLayout(this);
            // Vertical, full-screen root whose 50-unit side padding is converted through
            // ShareUtils.designToPx.
            linearLayout1.setOrientation(1);
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            Context context = linearLayout1.getContext();
            int width2 = (int) ShareUtils.designToPx(context, 50.0f);
            Context context2 = linearLayout1.getContext();
            linearLayout1.setPadding(width2, 0, (int) ShareUtils.designToPx(context2, 50.0f), 0);
            CropImageView cropImageView = new CropImageView(this);
            // Zero height with weight 1 lets the crop view take all the height left after the
            // button row.
            cropImageView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
            float floatExtra = getIntent().getFloatExtra("crop_aspect_ratio", 1.0f);
            getIntent().getFloatExtra("crop_min_frame_size", 0.75f);
            try {
                cropImageView.setImageURI(sourceUri);
            } catch (Exception imageException) {
                Log.e("ImageCrop", "Error setting image URI", imageException);
                AppUtils.showToast(this, "\u52a0\u8f7d\u56fe\u7247\u5931\u8d25", 700L, messageType);
                finish();
                return;
            }
            cropImageView.setInitialFrameScale(0.9f);
            Integer one = Integer.valueOf(1);
            kotlin.Pair pair2;
            // A missing or non-positive ratio gives 1:1 here and FREE mode below.
            if (floatExtra <= 0.0f) {
                pair2 = new kotlin.Pair(one, one);
            } else {
                // Aspect ratio as a reduced fraction over 1000
                int scaled = (int) (1000 * floatExtra);
                int numerator = scaled >= 1 ? scaled : 1;
                int divisor = gcd(numerator, 1000);
                pair2 = new kotlin.Pair(Integer.valueOf(numerator / divisor), Integer.valueOf(1000 / divisor));
            }
            int ratioX = ((Number) pair2.getFirst()).intValue();
            int ratioY = ((Number) pair2.getSecond()).intValue();
            // Exactly 1.0 selects SQUARE, any other positive ratio selects CUSTOM, and zero or a
            // negative value selects FREE.
            if (floatExtra > 0.0f && floatExtra != 1.0f) {
                CropMode cropMode = CropMode.CUSTOM;
                cropImageView.setCropMode(cropMode);
                if (ratioX != 0 && ratioY != 0) {
                    cropImageView.setCustomRatio(ratioX, ratioY);
                }
            } else if (floatExtra == 1.0f) {
                cropImageView.setCropMode(CropMode.SQUARE);
            } else {
                cropImageView.setCropMode(CropMode.FREE);
            }
            // Frame, guides and handles share one color, and the handles are sized at 15 dp.
            cropImageView.setFrameColor(Color.parseColor("#50A0FF50"));
            cropImageView.setGuideColor(Color.parseColor("#50A0FF50"));
            cropImageView.setHandleColor(Color.parseColor("#50A0FF50"));
            cropImageView.setHandleSizeInDp(15);
            // The field is set only once configuration succeeds, so the early returns above leave
            // it null.
            this.cropImageView = cropImageView;
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(0);
            // Horizontal, full-width, wrap-height row with 16-unit top and bottom padding.
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            Context context3 = linearLayout2.getContext();
            int width3 = (int) ShareUtils.designToPx(context3, 16.0f);
            Context context4 = linearLayout2.getContext();
            linearLayout2.setPadding(0, width3, 0, (int) ShareUtils.designToPx(context4, 16.0f));
            Button button = new Button(this);
            button.setText("\u53d6\u6d88");
            button.setTextColor(-1);
            // Zero width with weight 1 gives the three buttons equal shares of the row.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Resource 0 removes the default button background.
            button.setBackgroundResource(0);
            // Code 0 here, 1 for rotateButton and 2 for confirmButton tell the buttons apart
            // within the shared listener class.
            button.setOnClickListener(new CropClickListener(this, 0));
            this.cancelButton = button;
            Button button2 = new Button(this);
            button2.setText("\u65cb\u8f6c");
            button2.setTextColor(-1);
            button2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            button2.setBackgroundResource(0);
            button2.setOnClickListener(new CropClickListener(this, 1));
            this.rotateButton = button2;
            Button button3 = new Button(this);
            button3.setText("\u786e\u5b9a");
            button3.setTextColor(-1);
            button3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            button3.setBackgroundResource(0);
            button3.setOnClickListener(new CropClickListener(this, 2));
            this.confirmButton = button3;
            // The buttons are added in cancel, rotate, confirm order, and the crop view is placed
            // above the row.
            linearLayout2.addView(this.cancelButton);
            linearLayout2.addView(this.rotateButton);
            linearLayout2.addView(this.confirmButton);
            linearLayout1.addView(this.cropImageView);
            linearLayout1.addView(linearLayout2);
            setContentView(linearLayout1);
        } catch (Exception e) {
            Log.e("ImageCrop", "Error in onCreate", e);
            AppUtils.showToast(this, "\u521d\u59cb\u5316\u88c1\u526a\u9875\u9762\u65f6\u51fa\u9519\uff1a" + e.getLocalizedMessage(), 700L, messageType);
            finish();
        }
    }
}

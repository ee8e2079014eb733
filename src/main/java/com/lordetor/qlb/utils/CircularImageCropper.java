/*
 * Activity that shows a square crop frame over an image given by URI, with cancel, rotate and
 * confirm buttons below it. Callers build the launch intent with createIntent, which stores the
 * URI under "source_uri"; onCreate reads it back, and if it is missing or cannot be loaded it
 * shows a toast and finishes. The view tree is built in code: a vertical layout in which the crop
 * view takes the remaining height and the button row sits underneath. Button actions live in
 * CropperClickListener, told apart by the codes 0, 1 and 2; makeCircularBitmap is a separate
 * static helper.
 */
package com.lordetor.qlb.utils;

import app.campus.AppUtils;
import app.campus.CropperClickListener;
import app.campus.MessageType;
import app.campus.ShareUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import app.util.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public final class CircularImageCropper extends AppCompatActivity {
    /**
     * The crop view and the three buttons are assigned in onCreate and stay null until then.
     */
    public CropImageView cropImageView;
    public Button cancelButton;
    public Button rotateButton;
    public Button confirmButton;

    // Masks the source into a circle whose diameter is its shorter side.
    public static Bitmap makeCircularBitmap(Bitmap source) {
        // For example, a 400×300 source gives a 300×300 result.
        int size = Math.min(source.getWidth(), source.getHeight());
        // ARGB_8888 keeps an alpha channel, which lets the corners outside the circle stay
        // transparent.
        Bitmap dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        // Opaque black; for the SRC_IN step only the circle's alpha matters, not its color.
        paint.setColor(-16777216);
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so everything outside it
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is scaled into the square, not centre-cropped, so a 400×300 image is
        // squeezed to 300 wide.
        canvas.drawBitmap(source, null, new RectF(0f, 0f, size, size), paint);

        return dest;
    }

    /** The intent that opens the cropper on the image at source. */
    public static Intent createIntent(Context context, Uri source) {
        return new Intent(context, CircularImageCropper.class).putExtra("source_uri", source);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // Every toast in this method uses the INFO type.
        MessageType toastType = MessageType.INFO;
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(-16777216);
        try {
            // Same key that createIntent writes.
            Uri source = (Uri) getIntent().getParcelableExtra("source_uri");
            Objects.toString(source);
            if (source == null) {
                Log.e("CircularImageCropper", "No source URI provided");
                AppUtils.showToast(this, "无法加载图片", 700L, toastType);
                finish();
                return;
            }
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(1);
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // The same 50 design-unit padding is applied on both sides.
            int horizontalPadding = (int) ShareUtils.designToPx(layout.getContext(), 50.0f);
            layout.setPadding(horizontalPadding, 0, (int) ShareUtils.designToPx(layout.getContext(), 50.0f), 0);
            CropImageView cropView = new CropImageView(this);
            // Height 0 with weight 1 gives the crop view all the height left after the button row.
            cropView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
            // This has its own try so that an image load failure gets a separate message and
            // returns before the rest of the layout is built.
            try {
                cropView.setImageURI(source);
            } catch (Exception e) {
                Log.e("CircularImageCropper", "Error setting image URI", e);
                AppUtils.showToast(this, "加载图片失败", 700L, toastType);
                finish();
                return;
            }
            // The crop frame starts at 90% of the image.
            cropView.setInitialFrameScale(0.9f);
            cropView.setCropMode(CropMode.SQUARE);
            cropView.setFrameColor(Color.parseColor("#50A0FF50"));
            cropView.setGuideColor(Color.parseColor("#50A0FF50"));
            cropView.setHandleColor(Color.parseColor("#50A0FF50"));
            cropView.setHandleSizeInDp(15);
            this.cropImageView = cropView;
            LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setOrientation(0);
            buttonRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            int verticalPadding = (int) ShareUtils.designToPx(buttonRow.getContext(), 16.0f);
            buttonRow.setPadding(0, verticalPadding, 0, (int) ShareUtils.designToPx(buttonRow.getContext(), 16.0f));
            Button button = new Button(this);
            button.setText("取消");
            button.setTextColor(-1);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Removes the default button background so only the white text shows on the black
            // window.
            button.setBackgroundResource(0);
            button.setOnClickListener(new CropperClickListener(this, 0));
            this.cancelButton = button;
            Button button2 = new Button(this);
            button2.setText("旋转");
            button2.setTextColor(-1);
            button2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            button2.setBackgroundResource(0);
            button2.setOnClickListener(new CropperClickListener(this, 1));
            this.rotateButton = button2;
            Button button3 = new Button(this);
            button3.setText("完成");
            button3.setTextColor(-1);
            button3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            button3.setBackgroundResource(0);
            button3.setOnClickListener(new CropperClickListener(this, 2));
            this.confirmButton = button3;
            Button cancel = this.cancelButton;
            if (cancel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
                throw null;
            }
            buttonRow.addView(cancel);
            Button rotate = this.rotateButton;
            if (rotate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rotateButton");
                throw null;
            }
            buttonRow.addView(rotate);
            Button confirm = this.confirmButton;
            if (confirm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
                throw null;
            }
            buttonRow.addView(confirm);
            CropImageView cropImageView = this.cropImageView;
            if (cropImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                throw null;
            }
            layout.addView(cropImageView);
            layout.addView(buttonRow);
            setContentView(layout);
        } catch (Exception e2) {
            Log.e("CircularImageCropper", "Error in onCreate", e2);
            AppUtils.showToast(this, "初始化裁剪页面时出错：" + e2.getLocalizedMessage(), 700L, toastType);
            finish();
        }
    }
}

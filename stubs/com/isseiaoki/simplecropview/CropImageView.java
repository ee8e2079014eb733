// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which no Maven
// registry serves. It shows the picture and crops without an interactive frame: the crop is the
// largest centred rectangle of the mode's aspect ratio, shrunk by the initial frame scale. The
// frame, guide and handle colours are kept but not drawn.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private CropMode cropMode = CropMode.SQUARE;
    private float customRatioX = 1f;
    private float customRatioY = 1f;
    private float initialFrameScale = 1f;
    private int frameColor;
    private int guideColor;
    private int handleColor;
    private int handleSizeInDp;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX == 0 || ratioY == 0) {
            return;
        }
        this.cropMode = CropMode.CUSTOM;
        this.customRatioX = ratioX;
        this.customRatioY = ratioY;
    }

    public void setInitialFrameScale(float scale) {
        this.initialFrameScale = Math.max(0.01f, Math.min(1f, scale));
    }

    public void setFrameColor(int color) {
        this.frameColor = color;
    }

    public void setGuideColor(int color) {
        this.guideColor = color;
    }

    public void setHandleColor(int color) {
        this.handleColor = color;
    }

    public void setHandleSizeInDp(int sizeDp) {
        this.handleSizeInDp = sizeDp;
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap source = getImageBitmap();
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    /** The crop of the shown image, or null when no image is shown. */
    public Bitmap getCroppedBitmap() {
        Bitmap source = getImageBitmap();
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio;
        switch (cropMode) {
            case SQUARE:
            // CIRCLE gives a plain square crop here with no round mask, unlike SimpleCropView,
            // which cuts the crop to a circle in CIRCLE mode.
            case CIRCLE:
            case CIRCLE_SQUARE:
                ratio = 1f;
                break;
            case RATIO_4_3:
                ratio = 4f / 3f;
                break;
            case RATIO_3_4:
                ratio = 3f / 4f;
                break;
            case RATIO_16_9:
                ratio = 16f / 9f;
                break;
            case RATIO_9_16:
                ratio = 9f / 16f;
                break;
            case CUSTOM:
                ratio = customRatioX / customRatioY;
                break;
            default:
                ratio = (float) width / height;
                break;
        }
        int cropWidth = width;
        // With no user frame, a 1000x600 image in RATIO_4_3 first tries 1000x750, which is too
        // tall, so it takes 800x600 starting at x=100, y=0. The library instead crops wherever the
        // user left the frame.
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        cropWidth = Math.max(1, Math.round(cropWidth * initialFrameScale));
        cropHeight = Math.max(1, Math.round(cropHeight * initialFrameScale));
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}

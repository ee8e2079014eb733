/*
 * Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served by Maven Central): only the
 * members the app calls. It shows the image and crops the largest centred area of the chosen
 * shape (the whole image in FREE mode, scaled by the initial frame scale); there is no draggable
 * frame, and the frame, guide and handle styling is accepted and ignored.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    private CropMode cropMode = CropMode.SQUARE;
    private float frameScale = 1.0f;
    private int ratioX = 1;
    private int ratioY = 1;
    private int rotation;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.cropMode = CropMode.CUSTOM;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public void setInitialFrameScale(float scale) {
        this.frameScale = Math.max(0.01f, Math.min(1.0f, scale));
    }

    public void setFrameColor(int color) {
    }

    public void setGuideColor(int color) {
    }

    public void setHandleColor(int color) {
    }

    public void setHandleSizeInDp(int dp) {
    }

    /** Turns the image a quarter turn clockwise. */
    public void rotate() {
        rotation = (rotation + 90) % 360;
        setRotation(rotation);
    }

    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        float w = source.getWidth();
        float h = source.getHeight();
        float aspect;
        switch (cropMode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                aspect = 1f;
                break;
            case CUSTOM:
                aspect = ratioY == 0 ? w / h : (float) ratioX / ratioY;
                break;
            default:
                aspect = w / h;
                break;
        }
        float cropW = w;
        float cropH = w / aspect;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspect;
        }
        cropW *= frameScale;
        cropH *= frameScale;
        int left = Math.round((w - cropW) / 2f);
        int top = Math.round((h - cropH) / 2f);
        return Bitmap.createBitmap(source, left, top, Math.max(1, Math.round(cropW)), Math.max(1, Math.round(cropH)));
    }
}

/*
 * Turns each photo URI into a downscaled base64 JPEG, then submits all of them with the option id
 * and inviter code as one request. Every photo is encoded before anything is sent. The parameters
 * are built and the request started only when every photo succeeds; a failure on any one stops the
 * submit.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.bcp.ActionHandler;
import app.campus.ApiClient;

/**
 * Runs on the IO dispatcher: reads and shrinks the ID photos, then submits them with the chosen
 * option and the inviter code. The answer reaches the handler through CampusVerifyCallback as
 * (success, message).
 */
public final class SchoolCardUploadTask implements kotlin.jvm.functions.Function2 {
    private static final String SUBMIT_URL = "https://app-backend.example/schoolverify/submit";
    /**
     * For a photo larger than this, the decoded longer side ends up between just over 800 and 1600
     * pixels, because sampling only halves.
     */
    private static final int MAX_SIDE = 1600;

    public final List photos;
    public final AppCompatActivity activity;
    public final ActionHandler handler;
    public final String optionId;
    public final String inviterCode;

    public SchoolCardUploadTask(List photos, AppCompatActivity activity, ActionHandler handler, String optionId, String inviterCode, Object continuation) {
        this.photos = photos;
        this.activity = activity;
        this.handler = handler;
        this.optionId = optionId;
        this.inviterCode = inviterCode;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The encoded strings keep the order of the photos list.
        ArrayList images = new ArrayList();
        // One unreadable photo aborts the whole submit. Nothing is sent, and the handler gets
        // false with a retake message, posted to the UI thread.
        try {
            for (Object photo : photos) {
                images.add(encode((Uri) photo));
            }
        } catch (Exception e) {
            activity.runOnUiThread(() -> handler.invoke(Boolean.FALSE, "读取图片失败，请重新拍摄"));
            return kotlin.Unit.INSTANCE;
        }
        LinkedHashMap params = new LinkedHashMap();
        params.put("option_id", optionId);
        params.put("inviter_code", inviterCode);
        params.put("images", images);
        // The request is started from the UI thread with the activity as context.
        // CampusVerifyCallback gets the result and passes it to the same handler.
        activity.runOnUiThread(() -> ApiClient.requestDefaults(SUBMIT_URL, params, null, activity, null,
                new CampusVerifyCallback(activity, handler), 20));
        return kotlin.Unit.INSTANCE;
    }

    /** The photo as base64 JPEG, its longer side at most MAX_SIDE pixels. */
    private String encode(Uri uri) throws Exception {
        // The first pass reads only the dimensions, so no pixels are allocated.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds pass consumes it.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The sample doubles until the longer side divided by it fits MAX_SIDE, e.g. 4000x3000:
        // 4000 and 2000 exceed 1600, 1000 does not, so the sample is 4 and the decode is 1000x750.
        // A size that was not read leaves the sample at 1.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for undecodable data; throwing makes invoke report the read
        // failure.
        if (bitmap == null) throw new java.io.IOException("decode failed");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is recycled right after compressing, which frees its pixels before the next
        // photo is decoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        bitmap.recycle();
        // NO_WRAP keeps the base64 on one line, without the line breaks DEFAULT inserts.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

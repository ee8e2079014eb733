/*
 * Callback for asynchronous results that routes by kind to one of three owners, which arrive as a
 * KeyEvent.Callback and are cast on use. Kind 0 and the default branch keep the request number,
 * key and token captured when the request started. They drop the result unless these still match
 * the owner's current counter, the signed-in user id and the auth token, so an answer to an old
 * request or to a former account changes nothing. Kind 0 turns an identity-code response into a QR
 * image on an IdentityCodeView. Kind 1 hands the result to a MessageReplyPeekViewController on its
 * UI thread. Any other kind updates the interests label on a SettingsViewController.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

import java.util.regex.Pattern;

import app.campus.AppUtils;
import app.interest.InterestSelectionCatalog;
import app.interest.InterestSelectionState;
import app.json.JsonObject;
import app.message.DispatchTask;
import kotlin.jvm.internal.Intrinsics;

public final class CommentViewHolder implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final KeyEvent.Callback owner;
    /**
     * Sequence number taken when the request was issued. It is compared with the owner's live
     * counter (requestSeq on the code view, updateCount on settings), so a later request
     * supersedes this one.
     */
    public final int requestSeq;
    /**
     * Compared with AppUtils.getUserId in both guarded branches, and also with the code view's
     * qrId in kind 0.
     */
    public final String key;
    /**
     * Compared with AppUtils.getToken, so a result fetched under a replaced login is discarded.
     */
    public final String token;

    public CommentViewHolder(KeyEvent.Callback callback, int i2, String str, String str2, int i3) {
        this.kind = i3;
        this.owner = callback;
        this.requestSeq = i2;
        this.key = str;
        this.token = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.token;
        int i2 = this.requestSeq;
        String str2 = this.key;
        KeyEvent.Callback callback = this.owner;
        switch (this.kind) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                IdentityCodeView identityCodeView = (IdentityCodeView) callback;
                boolean active = identityCodeView.expanded;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // Ignore stale responses: the request and the signed-in account must still match.
                if (active && identityCodeView.requestSeq == i2 && Intrinsics.areEqual(identityCodeView.qrId, str2)) {
                    Context context = identityCodeView.getContext();
                    if (Intrinsics.areEqual(AppUtils.getUserId(context), str2)) {
                        Context context1 = identityCodeView.getContext();
                        if (Intrinsics.areEqual(AppUtils.getToken(context1), str)) {
                            Object value = d4.ResultShim.unbox(result);
                            // A value of type kotlin.Result.Failure is treated as no payload.
                            JsonObject jsonObject = (JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                            String identityCode;
                            if (jsonObject != null) {
                                // A missing identity_code reads as the empty string, which later
                                // fails the pattern and leads to the error display.
                                identityCode = jsonObject.optString("identity_code", "");
                            } else {
                                identityCode = null;
                            }
                            View placeholderView = identityCodeView.refreshButton;
                            TextView messageView = identityCodeView.statusText;
                            ImageView qrImageView = identityCodeView.qrImage;
                            // Success needs a non-null body whose code, defaulting to -1 when
                            // absent, is exactly 0. Anything else skips to the error display after
                            // this block.
                            if (jsonObject != null && jsonObject.optInt(-1, "code") == 0) {
                                String payload;
                                if (identityCode != null) {
                                    // The code must be exactly 43 characters drawn from letters,
                                    // digits, underscore and hyphen. For example, a 42-character
                                    // value or one padded with '=' gives no payload.
                                    Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]{43}$");
                                    String validCode;
                                    if (pattern.matcher(identityCode).matches()) {
                                        validCode = identityCode;
                                    } else {
                                        validCode = null;
                                    }
                                    if (validCode != null) {
                                        // Prefixed with QLB-USER-V2: to form the text the QR code
                                        // will encode.
                                        payload = "QLB-USER-V2:".concat(validCode);
                                    } else {
                                        payload = null;
                                    }
                                } else {
                                    payload = null;
                                }
                                // With a null payload, control falls out of both ifs to the error
                                // display. With a payload, this block always returns at its end.
                                if (payload != null) {
                                    Object outcome;
                                    // Two labelled blocks act as a try/catch result. break
                                    // rendered skips the error wrapping once the bitmap is shown,
                                    // while every break failed and every caught exception lands on
                                    // the assignment of outcome from error.
                                    rendered: {
                                        Throwable error;
                                        failed: {
                                            String content;
                                            // Validation and prefixing are repeated here inside
                                            // the guarded region, so any Throwable from matching
                                            // becomes the error outcome rather than escaping
                                            // invoke.
                                            if (identityCode != null) {
                                                try {
                                                    Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]{43}$");
                                                    if (!pattern.matcher(identityCode).matches()) {
                                                        identityCode = null;
                                                    }
                                                    if (identityCode != null) {
                                                        content = "QLB-USER-V2:".concat(identityCode);
                                                    } else {
                                                        content = null;
                                                    }
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failed;
                                                }
                                            } else {
                                                content = null;
                                            }
                                            com.google.zxing.common.BitMatrix matrix;
                                            if (content == null) {
                                                matrix = null;
                                            } else {
                                                com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.QR_CODE;
                                                try {
                                                    // ZXing encodes the text as a QR code into a
                                                    // BitMatrix requested at 320 by 320. An encoding
                                                    // failure becomes the error outcome.
                                                    matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, format, 320, 320);
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failed;
                                                }
                                            }
                                            if (matrix != null) {
                                                // The bitmap takes the matrix's own height and
                                                // width, not the requested 320.
                                                int height = matrix.getHeight();
                                                int width = matrix.getWidth();
                                                try {
                                                    Bitmap bitmap = Bitmap.createBitmap(width, height,
                                                            Bitmap.Config.ARGB_8888);
                                                    int size = height * width;
                                                    int[] pixels = new int[size];
                                                    // Pixels are filled row by row: index i maps to x =
                                                    // i % width and y = i / width. With width 320, index
                                                    // 650 is x 10, y 2. Set modules get -16777216 and
                                                    // clear ones get -1.
                                                    for (int index = 0; index < size; index++) {
                                                        pixels[index] = matrix.get(index % width, index / width) ? -16777216 : -1;
                                                    }
                                                    int stride = matrix.getWidth();
                                                    // Offset 0 and a stride equal to the width match the
                                                    // row-major layout of the array.
                                                    bitmap.setPixels(pixels, 0, stride, 0, 0, stride, matrix.getHeight());
                                                    qrImageView.setImageBitmap(bitmap);
                                                    // On success the image is shown, and both the
                                                    // message and the refresh placeholder are hidden.
                                                    qrImageView.setVisibility(0);
                                                    messageView.setText("");
                                                    messageView.setVisibility(8);
                                                    placeholderView.setVisibility(8);
                                                    outcome = unit;
                                                    break rendered;
                                                } catch (Throwable t) {
                                                    error = t;
                                                }
                                            } else {
                                                try {
                                                    // A null matrix, which happens only when content is
                                                    // null, is turned into an IllegalStateException so
                                                    // it takes the same error path.
                                                    throw new IllegalStateException("Invalid identity code");
                                                } catch (Throwable t) {
                                                    error = t;
                                                }
                                            }
                                        }
                                        outcome = com.bumptech.glide.c_2.n(error);
                                    }
                                    // outcome is Unit on the success path. When exceptionOrNull
                                    // gives a Throwable, the view shows the fallback message in
                                    // place of the image.
                                    if (d4.ResultShim.exceptionOrNull(outcome) != null) {
                                        qrImageView.setImageDrawable(null);
                                        qrImageView.setVisibility(8);
                                        placeholderView.setVisibility(0);
                                        messageView.setText("二维码暂时无法生成，请重试。");
                                        messageView.setVisibility(0);
                                    }
                                    return unit;
                                }
                            }
                            // Error display for a failed response, a non-zero code or an invalid
                            // identity code: the image is cleared and hidden, and the refresh
                            // placeholder and the message appear.
                            qrImageView.setImageDrawable(null);
                            qrImageView.setVisibility(8);
                            placeholderView.setVisibility(0);
                            messageView.setText("二维码暂时无法生成，请重试。");
                            messageView.setVisibility(0);
                        }
                    }
                }
                // Reached directly when a staleness check fails, in which case nothing on the view
                // is touched.
                return unit;
            }
            case 1: {
                kotlin.Result result2 = (kotlin.Result) obj;
                int i5 = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) callback;
                // No staleness checks run in this branch. The result, together with the request
                // number, key and token, is wrapped in a DispatchTask and run on the controller's
                // UI thread.
                messageReplyPeekViewController.runOnUiThread(new DispatchTask(result2, i2, messageReplyPeekViewController, str2, str));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Result result3 = (kotlin.Result) obj;
                int i6 = SettingsViewController.NO_FLAG;
                SettingsViewController settingsViewController = (SettingsViewController) callback;
                // Besides the user and token match, the activity must not be finishing or
                // destroyed, and the request number must equal updateCount.
                if (!settingsViewController.isFinishing() && !settingsViewController.isDestroyed() && i2 == settingsViewController.updateCount
                        && Intrinsics.areEqual(AppUtils.getUserId(settingsViewController), str2) && Intrinsics.areEqual(AppUtils.getToken(settingsViewController), str)) {
                    Object value = d4.ResultShim.unbox(result3);
                    // As in kind 0, a Failure value is treated as having no state.
                    InterestSelectionState interestSelectionState = (InterestSelectionState) (value instanceof kotlin.Result.Failure ? null : value);
                    String label;
                    if (interestSelectionState != null) {
                        InterestSelectionCatalog interestSelectionCatalog = interestSelectionState.catalog;
                        // The label is formatted from the settings_entry copy only when the
                        // catalog says the settings entry is shown; otherwise it stays null.
                        if (!interestSelectionCatalog.showsSettingsEntry) {
                            interestSelectionCatalog = null;
                        }
                        if (interestSelectionCatalog != null) {
                            label = interestSelectionCatalog.formatCopy(0, "settings_entry");
                        } else {
                            label = null;
                        }
                    } else {
                        label = null;
                    }
                    // A null label is stored as well, replacing any earlier one. The list is
                    // refreshed only once settingsAdapter exists.
                    settingsViewController.interestsLabel = label;
                    if (settingsViewController.settingsAdapter != null) {
                        settingsViewController.refreshSettings();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

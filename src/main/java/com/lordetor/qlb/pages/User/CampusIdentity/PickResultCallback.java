/*
 * Receives a Boolean result for an ImagePickerHost and, except when starting a capture, ends by
 * handing the host's callback a Uri or null. Kind 0 handles the outcome of a capture. Any other
 * kind handles the camera permission answer, starting a capture when permission is granted.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.AppUtils;
import app.campus.MessageType;
import picker.UriCallback;
import push.ImagePickerHost;

public final class PickResultCallback implements androidx.activity.result.b_2 {
    public final int kind;
    public final ImagePickerHost host;

    public PickResultCallback(ImagePickerHost imagePickerHost, int i2) {
        this.kind = i2;
        this.host = imagePickerHost;
    }

    @Override
    public final void b(Object obj) {
        int i2 = this.kind;
        Boolean bool = (Boolean) obj;
        switch (i2) {
            case 0:
                // Capture finished: hand back the pending image only when it succeeded.
                ImagePickerHost imagePickerHost = this.host;
                Uri uri = null;
                // On failure the pending Uri is ignored and null is delivered.
                if (bool.booleanValue()) {
                    uri = (Uri) imagePickerHost.pendingUri;
                }
                ((UriCallback) imagePickerHost.callback).onResult(uri);
                return;
            default:
                // Camera permission result.
                ImagePickerHost imagePickerHost2 = this.host;
                if (bool.booleanValue()) {
                    // On grant this returns without calling the callback.
                    imagePickerHost2.startCapture();
                    return;
                }
                ImagePickerHost imagePickerHost3 = this.host;
                MessageType messageType = MessageType.INFO;
                // On denial an INFO toast is shown for 1000 ms and the callback still receives
                // null, so the requester gets an answer either way.
                AppUtils.showToast((AppCompatActivity) imagePickerHost3.activity, "需要相机权限才能认证", 1000L, messageType);
                ((UriCallback) imagePickerHost3.callback).onResult(null);
                return;
        }
    }
}

/*
 * Runs the end of a barcode scan for a capture activity. A decoded result is stored in resultText,
 * the preview is paused and shutdown is posted to the handler. Shutdown finishes the activity at
 * once when the camera is already closed; otherwise it sets scanPending, and the camera-state
 * listener finishes the activity on cameraClosed. Camera errors reach showMessageDialog, whose OK
 * button and cancel both finish the activity. The inactivity timer also finishes it unless
 * shutdown cancels the timer first.
 */
package app.scan;

import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.CameraPreview;

import android.app.AlertDialog;
import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeCaptureController {
    public static final int defaultFlag = 0;
    public final CaptureActivity activity;
    public final DecoratedBarcodeView barcodeView;
    /**
     * When true, showMessageDialog shows nothing; no code here sets it.
     */
    public boolean destroyed = false;
    public final Handler handler;
    public final InactivityTimer idleTimer;
    public final BeepManager lightSensor;
    public int cameraIndex = -1;
    public boolean paused = false;
    public boolean beepEnabled = true;
    /**
     * Stays empty until the first scan, then holds the decoded text of the latest result.
     */
    public String resultText = "";
    /**
     * Only shutdown sets this, and only when the camera was still open. It makes cameraClosed
     * finish the activity and stops error dialogs from then on.
     */
    public boolean scanPending = false;
    // A scanned code ends the scan: the preview stops and the activity closes.
    public final BarcodeCallback resultCallback = this::onScanned;
    public boolean torchEnabled;

    public BarcodeCaptureController(CaptureActivity captureActivity, DecoratedBarcodeView decoratedBarcodeView) {
        // A camera error shows the message dialog; a camera closed after shutdown finishes.
        CameraPreview.StateListener moreClickListener = new CameraPreview.StateListener() {
            @Override public void previewSized() { }
            @Override public void previewStarted() { }
            @Override public void previewStopped() { }
            @Override public void cameraError(Exception error) {
                // An empty message makes showMessageDialog fall back to its built-in
                // camera-failure string.
                showMessageDialog("");
            }
            @Override public void cameraClosed() {
                if (scanPending) {
                    activity.finish();
                }
            }
        };
        this.torchEnabled = false;
        this.activity = captureActivity;
        this.barcodeView = decoratedBarcodeView;
        decoratedBarcodeView.getBarcodeView().addStateListener(moreClickListener);
        this.handler = new Handler();
        // When the idle timer fires it finishes the activity; shutdown cancels the timer.
        this.idleTimer = new InactivityTimer(captureActivity, captureActivity::finish);
        this.lightSensor = new BeepManager(captureActivity);
    }

    private void onScanned(com.journeyapps.barcodescanner.BarcodeResult result) {
        this.resultText = result.getText();
        this.barcodeView.pause();
        // Shutdown runs on a later turn of this handler's looper, not inside the result callback
        // itself.
        this.handler.post(this::shutdown);
    }

    public final void shutdown() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        // Finish right away only when the camera is already closed
        if (decoratedBarcodeView.getBarcodeView().isCameraClosed()) {
            this.activity.finish();
        } else {
            this.scanPending = true;
        }
        // The pause happens in both branches after the pending flag is set, so a cameraClosed
        // report that follows already sees scanPending.
        decoratedBarcodeView.pause();
        this.idleTimer.cancel();
    }

    public final void showMessageDialog(String str) {
        CaptureActivity captureActivity = this.activity;
        if (captureActivity.isFinishing() || this.destroyed || this.scanPending) {
            return;
        }
        if (str.isEmpty()) {
            str = captureActivity.getString(com.lordetor.qlb.R.string.zxing_msg_camera_framework_bug);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(captureActivity);
        builder.setTitle(captureActivity.getString(com.lordetor.qlb.R.string.zxing_app_name));
        builder.setMessage(str);
        // The OK button and the cancel listener both use kind 0, which finishes the activity.
        builder.setPositiveButton(com.lordetor.qlb.R.string.zxing_button_ok, new DialogClickHandler(0, this));
        builder.setOnCancelListener(new DialogCancelHandler(0, this));
        builder.show();
    }
}

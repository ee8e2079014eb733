package app.scan;

import app.camera.CameraSession;
import app.common.CaptureCallback;
import app.sensor.LightSensorManager;
import app.timer.IdleTimer;

import android.app.AlertDialog;
import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class BarcodeCaptureController {
    public static final int defaultFlag = 0;
    public final CaptureActivity activity;
    public final DecoratedBarcodeView barcodeView;
    public boolean destroyed = false;
    public final Handler handler;
    public final IdleTimer idleTimer;
    public final LightSensorManager lightSensor;
    public int cameraIndex = -1;
    public boolean paused = false;
    public boolean beepEnabled = true;
    public String resultText = "";
    public boolean scanPending = false;
    public final CaptureCallback resultCallback = new CaptureCallback(3, this);
    public boolean torchEnabled;

    public BarcodeCaptureController(CaptureActivity captureActivity, DecoratedBarcodeView decoratedBarcodeView) {
        MoreClickListener moreClickListener = new MoreClickListener(1, this);
        this.torchEnabled = false;
        this.activity = captureActivity;
        this.barcodeView = decoratedBarcodeView;
        decoratedBarcodeView.getBarcodeView().stateListeners.add(moreClickListener);
        this.handler = new Handler();
        this.idleTimer = new IdleTimer(captureActivity, new BcpCountUpdate(this, 0));
        this.lightSensor = new LightSensorManager(captureActivity);
    }

    public final void shutdown() {
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        CameraSession cameraSession = decoratedBarcodeView.getBarcodeView().cameraInstance;
        // Finish right away only when the camera is already closed
        if (cameraSession == null || cameraSession.closed) {
            this.activity.finish();
        } else {
            this.scanPending = true;
        }
        decoratedBarcodeView.barcodeView.pause();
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
        builder.setPositiveButton(com.lordetor.qlb.R.string.zxing_button_ok, new DialogClickHandler(0, this));
        builder.setOnCancelListener(new DialogCancelHandler(0, this));
        builder.show();
    }
}

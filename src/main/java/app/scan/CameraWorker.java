/*
 * Bundles what frame processing needs: the camera session, result sink and main-thread handler
 * given at construction. It also holds a worker thread, its handler, a running flag, a lock
 * object, a preview rectangle, and a frame callback and processor that each receive this worker.
 */
package app.scan;

import app.camera.CameraSession;
import app.codec.CodecUtil;
import app.data.ThreadUtils;
import app.gif.FrameHandlerCallback;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

public final class CameraWorker {
    public final CameraSession camera;
    public final Handler mainHandler;
    public Handler handler;
    public boolean running = false;
    public final Object lock = new Object();
    public final FrameHandlerCallback frameCallback = new FrameHandlerCallback(1, this);
    public Rect previewRect;
    public final CodecUtil frameProcessor = new CodecUtil(this);
    public HandlerThread thread;

    public CameraWorker(CameraSession camera, ResultSink resultSink, Handler mainHandler) {
        // Construction is only allowed on the main thread.
        ThreadUtils.ensureMainThread();
        this.camera = camera;
        this.resultSink = resultSink;
        this.mainHandler = mainHandler;
    }
    public ResultSink resultSink;
}

/*
 * Routes one Handler's messages by kind. For GIF playback, what 1 hands a loaded frame target to
 * the sequencer and what 2 clears that target's request. For camera scanning, a preview frame is
 * rotated to the display orientation, cropped to the preview rectangle and passed to the code
 * reader. Then the result or a no-result message, and the found points mapped back into preview
 * coordinates, are posted to the main handler. After that a CameraTask is posted to the camera's
 * handler. Focus ticks fire only on what 1.
 */
package app.gif;

import app.barcode.BitImage;
import app.barcode.CodeReader;
import app.barcode.LuminanceBuffer;
import app.barcode.ResultPoint;
import app.barcode.ScanResult;

import app.scan.CameraWorker;
import app.scan.DecodeResult;
import app.scan.PreviewFrame;
import app.scan.Rc4Cipher;
import app.scan.ResultSink;

import app.camera.CameraController;
import app.camera.CameraTask;
import app.camera.FocusScheduler;

import app.push.PushBridgeInternals;

import com.lordetor.qlb.R;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handler callback whose meaning depends on kind: 0 sequences GIF frames, 1 decodes camera preview
 * frames, 2 drives FocusScheduler ticks, and other kinds serve PushBridgeInternals.
 */
public final class FrameHandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public FrameHandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                int code = message.what;
                FrameSequencer sequencer = (FrameSequencer) target;
                boolean handled = true;
                // What 1 is the message FrameTarget.onResourceReady schedules once a frame bitmap
                // has loaded.
                if (code == 1) {
                    sequencer.onFrameReady((FrameTarget) message.obj);
                } else {
                    if (code == 2) {
                        FrameTarget frameTarget = (FrameTarget) message.obj;
                        sequencer.requests.clear(frameTarget);
                    }
                    // What 2 clears the target's request but still reports the message as
                    // unhandled, like any other code.
                    handled = false;
                }
                return handled;

            case 1:
                int id = message.what;
                CameraWorker cameraWorker = (CameraWorker) target;
                if (id == R.id.camera_mng_preview_frame) {
                    PreviewFrame frame = (PreviewFrame) message.obj;
                    System.currentTimeMillis();
                    // The crop rectangle is saved on the frame so the point mapping below uses the
                    // same offsets. With no preview rectangle nothing is decoded, but the
                    // no-result message and the CameraTask are still posted.
                    Rect rect = frame.cropRect = cameraWorker.previewRect;
                    Rc4Cipher source = frame.image;
                    ScanResult result = null;
                    LuminanceBuffer luminanceSource;
                    if (rect == null) {
                        luminanceSource = null;
                    } else {
                        byte[] pixels = source.pixels;
                        int rotation = frame.rotation;
                        int rowCount = source.rowCount;
                        int width = source.iIndex;
                        int row = 0;
                        // Rotate the preview image to match the display orientation
                        Rc4Cipher rotated;
                        // Any rotation other than 90, 180 or 270 leaves the image unrotated.
                        if (rotation != 90) {
                            if (rotation != 180) {
                                if (rotation != 270) {
                                    rotated = source;
                                } else {
                                    // Reads pixels in the same order as the 90-degree case but
                                    // writes them from the end backwards, which adds a half turn
                                    // to give 270 degrees. The two dimensions are passed to
                                    // Rc4Cipher swapped.
                                    int total = width * rowCount;
                                    byte[] out = new byte[total];
                                    int pos = total - 1;
                                    for (int x = 0; x < width; x++) {
                                        for (int y = rowCount - 1; y >= 0; y--) {
                                            out[pos] = pixels[y * width + x];
                                            pos--;
                                        }
                                    }
                                    rotated = new Rc4Cipher(out, rowCount, width);
                                }
                            } else {
                                int total = width * rowCount;
                                byte[] out = new byte[total];
                                int pos = total - 1;
                                // A half turn is a full reversal of the pixel array; the
                                // dimensions stay the same.
                                for (int i = 0; i < total; i++) {
                                    out[pos] = pixels[i];
                                    pos--;
                                }
                                rotated = new Rc4Cipher(out, width, rowCount);
                            }
                        } else {
                            byte[] out = new byte[width * rowCount];
                            int pos = 0;
                            // Walks each source column from bottom to top, so the bottom-left
                            // pixel lands first and becomes the new top-left. For a 4-wide, 2-row
                            // image, out[0] is pixels[4] and out[1] is pixels[0].
                            for (int x = 0; x < width; x++) {
                                for (int y = rowCount - 1; y >= 0; y--) {
                                    out[pos] = pixels[y * width + x];
                                    pos++;
                                }
                            }
                            rotated = new Rc4Cipher(out, rowCount, width);
                        }
                        // Crop the rotated image to the preview rectangle
                        Rect crop = frame.cropRect;
                        int cropWidth = crop.width();
                        int cropHeight = crop.height();
                        int top = crop.top;
                        byte[] cropped = new byte[cropWidth * cropHeight];
                        int stride = rotated.iIndex;
                        // Starting offset in the rotated pixels. With top 20, left 10 and stride
                        // 480, copying starts at 20 * 480 + 10 = 9610 and moves one stride per
                        // row.
                        int offset = top * stride + crop.left;
                        for (; row < cropHeight; row++) {
                            System.arraycopy(rotated.pixels, offset, cropped, row * cropWidth, cropWidth);
                            offset += stride;
                        }
                        // The cropped buffer is tightly packed, so its row stride equals
                        // cropWidth.
                        luminanceSource = new LuminanceBuffer(cropped, cropWidth, cropHeight, cropWidth, cropHeight);
                    }
                    if (luminanceSource != null) {
                        ResultSink sink = cameraWorker.resultSink;
                        BitImage binaryBitmap = sink.wrap(luminanceSource);
                        CodeReader reader = sink.factory;
                        // Cleared before decoding, so the point list read after decoding covers
                        // only this frame.
                        sink.results.clear();
                        try {
                            if (reader != null) {
                                if (reader.readers != null) {
                                    result = reader.decode(binaryBitmap);
                                } else {
                                    reader.setup(null);
                                    result = reader.decode(binaryBitmap);
                                }
                            } else {
                                reader.setup(null);
                                result = reader.decode(binaryBitmap);
                            }
                        } catch (Exception unused) {
                        } finally {
                            reader.reset();
                        }
                    }
                    Handler handler = cameraWorker.mainHandler;
                    if (result != null) {
                        System.currentTimeMillis();
                        if (handler != null) {
                            DecodeResult decoded = new DecodeResult();
                            decoded.result = result;
                            decoded.frame = frame;
                            Message resultMessage = Message.obtain(handler, R.id.camera_mng_callback_result, decoded);
                            // The result message carries an empty Bundle as its data.
                            resultMessage.setData(new Bundle());
                            resultMessage.sendToTarget();
                        }
                    } else if (handler != null) {
                        Message.obtain(handler, R.id.camera_mng_callback_no_result).sendToTarget();
                    }
                    if (handler != null) {
                        ResultSink pointSink = cameraWorker.resultSink;
                        pointSink.getClass();
                        // Copies the point list so the mapping loop works on a snapshot.
                        ArrayList results = new ArrayList(pointSink.results);
                        int size = results.size();
                        ArrayList list = new ArrayList(size);
                        Iterator it = results.iterator();
                        while (it.hasNext()) {
                            ResultPoint point = (ResultPoint) it.next();
                            float local_packet_flag = point.x;
                            float scale = 1;
                            Rect offsetRect = frame.cropRect;
                            // With scale 1 a point only moves by the crop offset: x 5 with crop
                            // left 100 becomes 105.
                            float image_shape = local_packet_flag * scale + offsetRect.left;
                            float tlv_capacity = point.y * scale + offsetRect.top;
                            if (frame.mirrored) {
                                // Mirroring flips x across the width of the rotated image. That is
                                // the source row count after a 90- or 270-degree turn and the
                                // source width otherwise. For a width of 480, x 105 becomes 375.
                                int mirrorWidth = (frame.rotation == 90 || frame.rotation == 270) ? source.rowCount : source.iIndex;
                                image_shape = mirrorWidth - image_shape;
                            }
                            list.add(new ResultPoint(image_shape, tlv_capacity));
                        }
                        Message.obtain(handler, R.id.camera_mng_callback_result_point, list).sendToTarget();
                    }
                    CameraController camera = cameraWorker.camera;
                    // Posted after every preview-frame message, whether or not a code was found.
                    camera.handler.post(new CameraTask(camera, cameraWorker.frameProcessor, 0));
                } else if (id == R.id.camera_mng_frame_process_completed) {
                    CameraController camera = cameraWorker.camera;
                    camera.handler.post(new CameraTask(camera, cameraWorker.frameProcessor, 0));
                }
                // In the camera kind every message counts as handled, even an id it does not know.
                return true;

            case 2:
                int what = message.what;
                FocusScheduler httpAuthHandler = (FocusScheduler) target;
                httpAuthHandler.getClass();
                // Only what 1 triggers a tick; other codes are left unhandled.
                if (what != 1) {
                    return false;
                }
                httpAuthHandler.onTick();
                return true;

            default:
                // Only what 0 is taken up in this kind; any other code returns false.
                if (message.what != 0) {
                    return false;
                }
                final PushBridgeInternals bridge = (PushBridgeInternals) target;
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (bridge.delegate) {
                    throw null;
                }
        }
    }
}

/*
 * Load target for one GIF frame. When its bitmap arrives, the bitmap is kept and a what-1 message
 * carrying this target is scheduled on the handler for targetTime. onLoadCleared drops the bitmap.
 */
package app.gif;

import app.target.LoadTarget;

import app.transition.TransitionSpec;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class FrameTarget extends LoadTarget {
    public final Handler handler;
    public final int frameIndex;
    public final long targetTime;
    public Bitmap resource;

    public FrameTarget(Handler handler, int frameIndex, long targetTime) {
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.targetTime = targetTime;
    }

    @Override
    public final void onResourceReady(Object obj, TransitionSpec transition) {
        Bitmap bitmap = (Bitmap) obj;
        this.resource = bitmap;
        Handler handler = this.handler;
        // sendMessageAtTime reads targetTime on the SystemClock.uptimeMillis clock, so the frame
        // is delivered no earlier than that moment.
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        this.resource = null;
    }
}

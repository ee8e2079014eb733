/*
 * Measures UI frame intervals through Choreographer while a shared running flag stays true. Each
 * frame computes the gap from the previous timestamp and raises counters for total frames, jank
 * frames (24 ms or more) and severe frames (50 ms or more), and it tracks the largest gap seen.
 * All counters live in Kotlin Ref holders, so the code that created this callback reads the same
 * values. The loop continues only by reposting the callback stored in pendingCallback after each
 * frame.
 */
package app.lanvivik;

import android.view.Choreographer;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Ref;

import java.util.Arrays;
import java.util.Locale;

public final class FpsMonitorCallback implements Choreographer.FrameCallback {

    /**
     * The callback to repost for the next frame; leaving it null makes the loop stop after the
     * current frame.
     */
    public final Ref.ObjectRef pendingCallback;
    public final Ref.IntRef jankFrames;
    public final Ref.LongRef lastFrameNanos;
    public final Ref.IntRef totalFrames;
    public final LanvivikViewController controller;
    public final Ref.FloatRef maxFrameMs;
    public final Ref.BooleanRef running;
    public final Ref.IntRef severeJankFrames;


    public FpsMonitorCallback(Ref.BooleanRef running, Ref.LongRef lastFrameNanos, Ref.IntRef totalFrames, Ref.IntRef jankFrames, Ref.IntRef severeJankFrames, LanvivikViewController controller, Ref.FloatRef maxFrameMs, Ref.ObjectRef pendingCallback) {
        this.running = running;
        this.lastFrameNanos = lastFrameNanos;
        this.totalFrames = totalFrames;
        this.jankFrames = jankFrames;
        this.severeJankFrames = severeJankFrames;
        this.controller = controller;
        this.maxFrameMs = maxFrameMs;
        this.pendingCallback = pendingCallback;
    }

    @Override
    public final void doFrame(long frameTimeNs) {
        Ref.BooleanRef running = this.running;
        Ref.LongRef lastFrameNanos = this.lastFrameNanos;
        Ref.IntRef totalFrames = this.totalFrames;
        Ref.IntRef jankFrames = this.jankFrames;
        Ref.IntRef severeJankFrames = this.severeJankFrames;
        LanvivikViewController controller = this.controller;
        Ref.FloatRef maxFrameMs = this.maxFrameMs;
        Ref.ObjectRef pendingCallback = this.pendingCallback;
        // Once running is false, nothing is counted and nothing is reposted, so the monitoring
        // stops.
        if (running.element) {
            long last = lastFrameNanos.element;
            // The first frame only stores its timestamp, because no earlier frame exists to
            // measure the gap from.
            if (last > 0) {
                // Example: timestamps 1,000,000,000 ns and 1,060,000,000 ns give 60.0 ms; the
                // checks are independent, so this frame raises both the jank count and the severe
                // count.
                float frameMs = (frameTimeNs - last) / 1000000.0f;
                totalFrames.element = totalFrames.element + 1;
                // 超过 24ms 计为卡顿帧，超过 50ms 计为严重卡顿帧。
                if (frameMs >= 24.0f) {
                    jankFrames.element = jankFrames.element + 1;
                }
                if (frameMs >= 50.0f) {
                    severeJankFrames.element = severeJankFrames.element + 1;
                    String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(frameMs)}, 1));
                    TopicAdapter lanvivikAdapter = controller.recommendGridAdapter;
                    lanvivikAdapter.getTopicCount();
                }
                maxFrameMs.element = Math.max(maxFrameMs.element, frameMs);
            }
            // Stored even on the first frame, so each later gap is measured from the frame just
            // before it.
            lastFrameNanos.element = frameTimeNs;
            Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback) pendingCallback.element;
            if (frameCallback != null) {
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }
    }
}

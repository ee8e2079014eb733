/*
 * A Choreographer frame callback that measures the gap between consecutive frame timestamps while
 * a shared running flag is true. Each gap is counted as a frame, as slow at 24 ms or more, or as
 * jank at 50 ms or more, and the largest gap is kept. Every jank frame is logged with the list's
 * item count and visible positions. All counters live in Ref holders passed in by the creator, who
 * reads them and stops the loop by clearing running. The callback reposts whatever callbackRef
 * holds after each frame.
 */
package app.lanvivik;

import android.util.Log;
import android.view.Choreographer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Counts slow and janky frames while a list scrolls and logs frames of 50 ms or more. */
public final class ScrollJankFrameCallback implements Choreographer.FrameCallback {
    /**
     * Once false, doFrame neither measures nor reposts, so the frame loop ends.
     */
    public final Ref.BooleanRef running;
    /**
     * Holds the previous frame time in nanoseconds. A value of 0 or less means no previous frame,
     * so the first frame only records its time.
     */
    public final Ref.LongRef lastFrameTime;
    public final int cuid;
    public final Ref.FloatRef maxFrameMs;
    public final Ref.IntRef frameCount;
    public final Ref.IntRef slowFrameCount;
    public final Ref.IntRef jankCount;
    public final RecyclerView recyclerView;
    /**
     * Holds the callback reposted after each frame. If it is null, the loop stops after the
     * current frame.
     */
    public final Ref.ObjectRef callbackRef;

    public ScrollJankFrameCallback(Ref.BooleanRef running, Ref.LongRef lastFrameTime, Ref.IntRef frameCount, Ref.IntRef slowFrameCount, Ref.IntRef jankCount, RecyclerView recyclerView, int cuid, Ref.FloatRef maxFrameMs, Ref.ObjectRef callbackRef) {
        this.running = running;
        this.lastFrameTime = lastFrameTime;
        this.frameCount = frameCount;
        this.slowFrameCount = slowFrameCount;
        this.jankCount = jankCount;
        this.recyclerView = recyclerView;
        this.cuid = cuid;
        this.maxFrameMs = maxFrameMs;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        RecyclerView.LayoutManager layoutManager;
        Locale locale = Locale.US;
        Intrinsics.checkNotNullParameter(this.recyclerView, "$recyclerView");
        // Checked at the start of each frame, so clearing running stops counting from the next
        // frame on.
        if (this.running.element) {
            long lastFrameNanos = this.lastFrameTime.element;
            if (lastFrameNanos > 0) {
                // Converts nanoseconds to milliseconds. For example, a 16,666,667 ns gap gives
                // 16.7 ms: counted but not slow. A 60,000,000 ns gap gives 60 ms: counted as both
                // slow and jank.
                float frameMs = ((float) (frameTimeNanos - lastFrameNanos)) / 1000000.0f;
                this.frameCount.element += 1;
                // Both thresholds are inclusive, and jank frames are always slow frames too, since
                // 50 is at least 24.
                if (frameMs >= 24.0f) {
                    this.slowFrameCount.element += 1;
                }
                if (frameMs >= 50.0f) {
                    this.jankCount.element += 1;
                    RecyclerView recyclerView = this.recyclerView;
                    layoutManager = recyclerView.getLayoutManager();
                    // Positions come only from a LinearLayoutManager or a subclass. With any other
                    // layout manager, or none, the log shows -1.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    // Locale.US keeps the decimal point a dot, so 60 ms prints as 60.0.
                    String formattedMs = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(frameMs)}, 1));
                    int itemCount = linearLayoutManager != null ? linearLayoutManager.getItemCount() : -1;
                    int firstVisiblePosition = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : -1;
                    int lastVisiblePosition = linearLayoutManager != null ? linearLayoutManager.findLastVisibleItemPosition() : -1;
                    boolean nearBottom = CommentListUtils.isNearBottom(recyclerView);
                    StringBuilder sb = new StringBuilder("frame cuid=");
                    sb.append(this.cuid);
                    sb.append(" frameMs=");
                    sb.append(formattedMs);
                    sb.append(" total=");
                    sb.append(itemCount);
                    sb.append(" first=");
                    sb.append(firstVisiblePosition);
                    sb.append(" last=");
                    sb.append(lastVisiblePosition);
                    sb.append(" nearBottom=");
                    sb.append(nearBottom);
                    // Logs at warning level with tag NTScrollJank, for example "frame cuid=7
                    // frameMs=60.0 total=40 first=12 last=18 nearBottom=false".
                    Log.w("NTScrollJank", sb.toString());
                    String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(frameMs)}, 1));
                    if (linearLayoutManager != null) {
                        linearLayoutManager.getItemCount();
                    }
                    if (linearLayoutManager != null) {
                        linearLayoutManager.findFirstVisibleItemPosition();
                    }
                    if (linearLayoutManager != null) {
                        linearLayoutManager.findLastVisibleItemPosition();
                    }
                }
                // Tracks the largest gap seen in this run, whether or not it was slow.
                if (frameMs > this.maxFrameMs.element) {
                    this.maxFrameMs.element = frameMs;
                }
            }
            // Updated after measuring, so the next gap is measured from this frame.
            this.lastFrameTime.element = frameTimeNanos;
            Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback) this.callbackRef.element;
            if (frameCallback != null) {
                // postFrameCallback fires only once per post, so reposting each frame keeps
                // measurement going until running is cleared.
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }
    }
}

/*
 * Turns a GIF held in a ByteBuffer into an animated drawable. handles answers true only when
 * animation is not disabled and the first header parser that reports a type other than UNKNOWN
 * reports GIF. decode borrows a GifInfoReader from a shared pool, points it at a fresh read-only
 * view of the buffer, and hands it to decodeInternal. decodeInternal reads the header, picks a
 * sample size and bitmap config, decodes one frame, and wraps a FrameSequencer in an
 * AnimatedGifDrawable inside a DrawableHolder. The reader goes back to the pool when decoding
 * ends.
 */
package app.gif;

import app.push.FrameBitmapProvider;
import app.push.PushCallbackInternals;

import app.resource.BitmapFormat;
import app.resource.ImageTypeParser;
import app.resource.Options;
import app.resource.ResourceDecoder;

import app.engine.LoadedResource;

import app.pool.ArrayRecycler;
import app.pool.BitmapRecycler;

import app.gifcodec.GifFrameDecoder;
import app.gifcodec.GifInfo;
import app.gifcodec.GifInfoReader;

import app.factory.DecoderFactory;

import app.support.TimeSource;

import app.drawable.DrawableHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

public final class ByteBufferGifDecoder implements ResourceDecoder {
    public static final DecoderFactory DEFAULT_FACTORY = new DecoderFactory(4);
    /**
     * Static, so every decoder instance shares one reader pool; decode therefore locks on it while
     * taking a reader.
     */
    public static final PushCallbackInternals DEFAULT_POOL = new PushCallbackInternals();
    public final Context context;
    public final ArrayList parsers;
    public final DecoderFactory decoderProvider;
    public final FrameBitmapProvider gifCache;
    public final PushCallbackInternals bufferPool;

    public ByteBufferGifDecoder(Context context, ArrayList parsers, BitmapRecycler bitmapPool, ArrayRecycler arrayPool) {
        DecoderFactory factory = DEFAULT_FACTORY;
        this.context = context.getApplicationContext();
        this.parsers = parsers;
        this.decoderProvider = factory;
        // Frame bitmap provider built once per decoder from the given bitmap and array pools, and
        // passed to every GifFrameDecoder this instance creates.
        this.gifCache = new FrameBitmapProvider(bitmapPool, 1, arrayPool);
        this.bufferPool = DEFAULT_POOL;
    }

    @Override
    public final LoadedResource decode(Object obj, int width, int height, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        PushCallbackInternals pool = this.bufferPool;
        GifInfoReader task;
        // The pool queue is shared by all instances, so polling it must happen under the pool's
        // lock.
        synchronized (pool) {
            task = (GifInfoReader) ((ArrayDeque) pool.queue).poll();
            if (task == null) {
                task = new GifInfoReader();
            }
            // A reused reader still holds the previous GIF's scratch bytes, info and chunk size,
            // so each is cleared before it reads new data.
            task.data = null;
            Arrays.fill(task.scratch, (byte) 0);
            task.info = new GifInfo();
            task.chunkSize = 0;
            // asReadOnlyBuffer gives the reader its own position and limit, so reading the header
            // does not move the caller's buffer, which decodeInternal later passes on to the frame
            // decoder.
            task.data = byteBuffer.asReadOnlyBuffer();
            task.data.position(0);
            // Multi-byte fields in the GIF format are little-endian.
            task.data.order(ByteOrder.LITTLE_ENDIAN);
        }
        try {
            return decodeInternal(byteBuffer, width, height, task, options);
        } finally {
            // Runs even when decodeInternal throws or returns null, so the borrowed reader always
            // returns to the pool.
            this.bufferPool.recycleTask(task);
        }
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        boolean disabled = (Boolean) options.getValue(GifOptionKeys.ANIMATION_DISABLED);
        boolean isGif = false;
        if (!disabled) {
            ImageHeaderParser.ImageType type;
            if (byteBuffer != null) {
                ArrayList parsers = this.parsers;
                int size = parsers.size();
                int index = 0;
                // First parser that recognizes the header decides the type
                while (true) {
                    if (index >= size) {
                        type = ImageHeaderParser.ImageType.UNKNOWN;
                        break;
                    }
                    type = ((ImageTypeParser) parsers.get(index)).getType(byteBuffer);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        break;
                    }
                    index++;
                }
            } else {
                // A null buffer counts as UNKNOWN, so handles returns false.
                type = ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (type == ImageHeaderParser.ImageType.GIF) {
                isGif = true;
            }
        }
        return isGif;
    }

    public final DrawableHolder decodeInternal(ByteBuffer byteBuffer, int width, int height, GifInfoReader task, Options options) {
        int start = TimeSource.origin;
        SystemClock.elapsedRealtimeNanos();
        try {
            GifInfo info = task.readInfo();
            // Needs at least one frame and a status of 0; otherwise no drawable is made and null
            // is returned.
            if (info.frameCount > 0 && info.status == 0) {
                Bitmap.Config config = options.getValue(GifOptionKeys.DECODE_FORMAT) == BitmapFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
                // Takes the smaller of the two size ratios and rounds it down to a power of two.
                // For a 400x300 GIF requested at 100x100, min(3, 4) is 3 and highestOneBit(3) is
                // 2, so every second pixel is sampled. A GIF smaller than the request gives 0,
                // which becomes 1.
                int min = Math.min(info.height / height, info.width / width);
                int max = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
                Log.isLoggable("BufferGifDecoder", 2);
                DecoderFactory factory = this.decoderProvider;
                FrameBitmapProvider provider = this.gifCache;
                factory.getClass();
                GifFrameDecoder decoder = new GifFrameDecoder(provider, info, byteBuffer, max);
                decoder.setBitmapConfig(config);
                // Advances the frame index by one, wrapping at frameCount, before nextFrame reads
                // the first bitmap.
                decoder.frameIndex = (decoder.frameIndex + 1) % decoder.info.frameCount;
                Bitmap firstFrame = decoder.nextFrame();
                if (firstFrame == null) {
                    // When the first frame cannot be decoded, null is returned and no drawable is
                    // built.
                    return null;
                }
                FrameSequencer sequencer = new FrameSequencer(com.bumptech.glide.Glide.get(this.context), decoder, width, height, firstFrame);
                // Kind 0 makes the state's newDrawable return AnimatedGifDrawable instances that
                // share this one sequencer.
                DrawableStateWrapper drawableStateWrapper = new DrawableStateWrapper(0, sequencer);
                AnimatedGifDrawable drawable = new AnimatedGifDrawable(drawableStateWrapper);
                return new DrawableHolder(drawable, 1);
            }
            return null;
        } finally {
            if (Log.isLoggable("BufferGifDecoder", 2)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }
}

package M4;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.CoroutineContext;
import kotlin.math.MathKt;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * An R8-merged class: OkHttp's WebSocketListener (the base of WebSocketEventListener) holding static helpers of
 * Kotlin's collections, math and coroutine context, and ZXing's GridSampler. Each member hands on to the real one.
 */
public abstract class l_2 extends WebSocketListener {

    /** onClosed under its R8 name: subclasses override this one. */
    public void g0(WebSocket webSocket, int code, String reason) {
    }

    /** onFailure under its R8 name: subclasses override this one. */
    public void h0(WebSocket webSocket, Exception error, Response response) {
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        g0(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        h0(webSocket, t instanceof Exception ? (Exception) t : new Exception(t), response);
    }

    /** listOf(element) */
    public static List K(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** createListBuilder */
    public static ListBuilder o() {
        return (ListBuilder) CollectionsKt.createListBuilder();
    }

    /** build(builder) of buildList */
    @SuppressWarnings("unchecked")
    public static ListBuilder j(List builder) {
        return (ListBuilder) CollectionsKt.build(builder);
    }

    /** CoroutineContext.plus */
    public static CoroutineContext Q(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    /** roundToLong(double) */
    public static long W(double value) {
        return MathKt.roundToLong(value);
    }

    /** roundToInt(float) */
    public static int X(float value) {
        return MathKt.roundToInt(value);
    }

    /** GridSampler.getInstance().sampleGrid */
    public static BitMatrix Y(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform)
            throws NotFoundException {
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY, transform);
    }
}

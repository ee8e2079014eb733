package M4;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.CoroutineContext;
import kotlin.math.MathKt;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Two things the optimiser merged under one name: the base of the app's socket listener (g0 is
 * told when the socket closes, h0 when it fails), and static list, number and grid helpers.
 */
public abstract class l_2 extends WebSocketListener {

    public void g0(WebSocket webSocket, int code, String reason) {
    }

    public void h0(WebSocket webSocket, Throwable t, Response response) {
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        g0(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        h0(webSocket, t, response);
    }

    public static <T> List<T> K(T element) {
        return Collections.singletonList(element);
    }

    @SuppressWarnings("rawtypes")
    public static ListBuilder o() {
        return (ListBuilder) CollectionsKt.createListBuilder();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ListBuilder j(ListBuilder builder) {
        return (ListBuilder) CollectionsKt.build(builder);
    }

    public static CoroutineContext Q(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    public static int X(float value) {
        return MathKt.roundToInt(value);
    }

    public static int W(double value) {
        return MathKt.roundToInt(value);
    }

    /** A vendor push status text as a number; text that is not one gives -1. */
    public static int O(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static BitMatrix Y(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform)
            throws NotFoundException {
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY, transform);
    }
}

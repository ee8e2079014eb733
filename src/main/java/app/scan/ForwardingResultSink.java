/*
 * Relays each detected point to the current target sink, which can be swapped at any time; while
 * target is null, points are dropped.
 */
package app.scan;

import app.decode.DetectedPoint;
import app.decode.PointListener;

public final class ForwardingResultSink implements PointListener {
    public ResultSink target;

    @Override
    public final void onPointFound(DetectedPoint point) {
        ResultSink resultSink = this.target;
        if (resultSink != null) {
            resultSink.onPointFound(point);
        }
    }
}

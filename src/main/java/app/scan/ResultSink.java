/*
 * Base sink for detection: every found point is appended to results in arrival order. wrap
 * binarizes a luma source with a threshold binarizer as it is, and subclasses replace wrap to
 * invert luminance on every call or on every other call.
 */
package app.scan;

import app.binarize.ThresholdBinarizer;
import app.decode.BinaryImage;
import app.decode.CodeReader;
import app.decode.DetectedPoint;
import app.decode.LumaSource;
import app.decode.PointListener;

import java.util.ArrayList;

public class ResultSink implements PointListener {
    public final CodeReader factory;
    public final ArrayList results = new ArrayList();

    public ResultSink(CodeReader reader) {
        this.factory = reader;
    }

    @Override
    public final void onPointFound(DetectedPoint point) {
        this.results.add(point);
    }

    public BinaryImage wrap(LumaSource source) {
        return new BinaryImage(new ThresholdBinarizer(source));
    }
}

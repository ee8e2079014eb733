/*
 * Inverts luminance for every source before threshold binarization, unlike the base sink; point
 * collection is inherited unchanged.
 */
package app.scan;

import app.binarize.ThresholdBinarizer;
import app.decode.BinaryImage;
import app.decode.CodeReader;
import app.decode.InvertedLumaSource;
import app.decode.LumaSource;

public final class WrappingResultSink extends ResultSink {
    public WrappingResultSink(CodeReader reader) {
        super(reader);
    }

    @Override
    public final BinaryImage wrap(LumaSource source) {
        return new BinaryImage(new ThresholdBinarizer(new InvertedLumaSource(source)));
    }
}

/*
 * Alternates how each luma source is wrapped. Calls to wrap take turns between plain threshold
 * binarization and binarization over inverted luminance, starting with the plain one.
 */
package app.scan;

import app.binarize.ThresholdBinarizer;
import app.decode.BinaryImage;
import app.decode.CodeReader;
import app.decode.InvertedLumaSource;
import app.decode.LumaSource;

public final class AlternatingResultSink extends ResultSink {
    /**
     * Flips on every wrap call and starts false, so calls one, three and five use the plain source
     * while calls two and four use the inverted one.
     */
    public boolean toggle;

    public AlternatingResultSink(CodeReader reader) {
        super(reader);
    }

    @Override
    public final BinaryImage wrap(LumaSource source) {
        if (this.toggle) {
            this.toggle = false;
            return new BinaryImage(new ThresholdBinarizer(new InvertedLumaSource(source)));
        }
        this.toggle = true;
        return new BinaryImage(new ThresholdBinarizer(source));
    }
}

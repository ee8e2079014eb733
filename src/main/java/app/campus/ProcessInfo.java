/*
 * Record of one image processing job: the source size, width, height and format, the result size
 * and dimensions, and the processing type. The original values are fixed at construction. The
 * result size, dimensions and type can be changed later, and equality and hashing cover all eight
 * fields.
 */
package app.campus;

import com.lordetor.qlb.utils.CompressWebp.ProcessInfo.ProcessType;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessInfo {

    /**
     * Always starts at 0, since the constructor takes no final size. Callers set it once the
     * output size is known.
     */
    public long finalSize;
    public final String originalFormat;
    public final long originalSize;
    public final float originalHeight;
    public ProcessType processType;
    public float finalHeight;
    public float finalWidth;
    public final float originalWidth;

    /**
     * Final width and height are given up front and may be updated later along with finalSize and
     * processType.
     */
    public ProcessInfo(long originalSize, float originalWidth, float originalHeight, String originalFormat, float finalWidth, float finalHeight, ProcessType processType) {
        this.originalSize = originalSize;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.originalFormat = originalFormat;
        this.finalSize = 0;
        this.finalWidth = finalWidth;
        this.finalHeight = finalHeight;
        this.processType = processType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessInfo)) {
            return false;
        }
        ProcessInfo other = (ProcessInfo) obj;
        // Float.compare treats NaN as equal to NaN but tells 0.0f and -0.0f apart, unlike ==.
        return this.originalSize == other.originalSize
                && Float.compare(this.originalWidth, other.originalWidth) == 0
                && Float.compare(this.originalHeight, other.originalHeight) == 0
                && Intrinsics.areEqual(this.originalFormat, other.originalFormat)
                && this.finalSize == other.finalSize
                && Float.compare(this.finalWidth, other.finalWidth) == 0
                && Float.compare(this.finalHeight, other.finalHeight) == 0
                && this.processType == other.processType;
    }

    @Override
    public final int hashCode() {
        // Every field, mutable ones included, feeds the hash, so it changes whenever finalSize,
        // the final dimensions or processType change. processType must be non-null here or this
        // throws.
        return this.processType.hashCode() + ((Float.hashCode(this.finalHeight) + ((Float.hashCode(this.finalWidth) + ((Long.hashCode(this.finalSize) + app.util.HashUtils.j((Float.hashCode(this.originalHeight) + ((Float.hashCode(this.originalWidth) + (Long.hashCode(this.originalSize) * 31)) * 31)) * 31, 31, this.originalFormat)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        long finalSize = this.finalSize;
        float finalWidth = this.finalWidth;
        float finalHeight = this.finalHeight;
        ProcessType processType = this.processType;
        StringBuilder sb = new StringBuilder("ProcessInfo(originalSize=");
        sb.append(this.originalSize);
        sb.append(", originalWidth=");
        sb.append(this.originalWidth);
        sb.append(", originalHeight=");
        sb.append(this.originalHeight);
        sb.append(", originalFormat=");
        sb.append(this.originalFormat);
        sb.append(", finalSize=");
        sb.append(finalSize);
        sb.append(", finalWidth=");
        sb.append(finalWidth);
        sb.append(", finalHeight=");
        sb.append(finalHeight);
        sb.append(", processType=");
        sb.append(processType);
        sb.append(")");
        return sb.toString();
    }
}

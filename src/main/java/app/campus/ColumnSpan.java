package app.campus;

import app.data.AppUtils2;

/**
 * Holds a span count that is fixed once constructed.
 */
public final class ColumnSpan extends AppUtils2 {
    public final int spanCount;

    public ColumnSpan(int spanCount) {
        this.spanCount = spanCount;
    }
}

/*
 * Base of display items whose describe turns each known subtype into one line of text. TextItem is
 * shown as is, Progress as its label with current／total, and Money as a label chosen by kind
 * followed by a yen amount.
 */
package app.campus;

import java.util.Arrays;
import kotlin.collections.MapsKt;

public abstract class Label {
    public final String describe() {
        if (this instanceof TextItem) {
            return ((TextItem) this).value;
        }
        if (this instanceof Progress) {
            Progress progress = (Progress) this;
            return progress.label + "  " + progress.current + "／" + progress.total;
        }
        if (!(this instanceof Money)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // A kind outside the three keys gives an empty label. The amount is cents over 100 with
        // two decimals, so 1234 shows as 12.34 under Locale.ROOT.
        String label = (String) MapsKt.mapOf(new kotlin.Pair("earned", "已获补助"), new kotlin.Pair("remaining", "后续最高还可获得"), new kotlin.Pair("withdrawable", "可提现余额")).get(((Money) this).kind);
        return androidx.activity.result.d_2.n(label == null ? "" : label, "  ¥", String.format(java.util.Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((Money) this).cents / 100.0d)}, 1)));
    }
}

/*
 * On each invoke, returns the resultCallback3 field of the held adapter as it reads at that
 * moment. The mode chosen at construction only picks a switch branch, and every branch, including
 * default, runs the same check and reads the same field. So any int mode gives the same result,
 * and a new value assigned to the field is seen by the next call without building a new supplier.
 */
package app.lanvivik;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

/**
 * Reads adapter.resultCallback3 again on every get, so callers see the value current at that moment rather
 * than the value when the supplier was built.
 */
public final class AdapterFieldSupplier implements Function0 {

    /**
     * Only selects a switch branch. Values 0 to 5 and any other value all lead to the same read.
     */
    public final int mode;

    public final LanvivikMessageAdapter adapter;

    /**
     * Stores the adapter reference itself, so later reads see whatever that adapter's field holds
     * then.
     */
    public AdapterFieldSupplier(LanvivikMessageAdapter commentAdapter, int mode) {
        this.mode = mode;
        this.adapter = commentAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LanvivikMessageAdapter commentAdapter = this.adapter;
                // Runs before the field read, on every call and in every branch.
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                return commentAdapter.resultCallback3;
            case 1:
                LanvivikMessageAdapter commentAdapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                return commentAdapter2.resultCallback3;
            case 2:
                LanvivikMessageAdapter commentAdapter3 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter3, "this$0");
                return commentAdapter3.resultCallback3;
            case 3:
                LanvivikMessageAdapter commentAdapter4 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter4, "this$0");
                return commentAdapter4.resultCallback3;
            case 4:
                LanvivikMessageAdapter commentAdapter5 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter5, "this$0");
                return commentAdapter5.resultCallback3;
            case 5:
                LanvivikMessageAdapter commentAdapter6 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter6, "this$0");
                return commentAdapter6.resultCallback3;
            default:
                LanvivikMessageAdapter commentAdapter7 = this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter7, "this$0");
                return commentAdapter7.resultCallback3;
        }
    }
}

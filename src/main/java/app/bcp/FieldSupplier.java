/*
 * Lazy supplier that hands back the fragment's mOnClickListener whenever it is invoked. The branch
 * value selects a case, but both cases return the same field.
 */
package app.bcp;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

public final class FieldSupplier implements Function0 {
    public final int branch;
    public final ParentFragment fragment;

    /**
     * The branch number comes first in the field list but second in the arguments.
     */
    public FieldSupplier(ParentFragment parentFragment, int i) {
        this.branch = i;
        this.fragment = parentFragment;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                ParentFragment parentFragment = this.fragment;
                Intrinsics.checkNotNullParameter(parentFragment, "this$0");
                return parentFragment.mOnClickListener;
            default:
                ParentFragment parentFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(parentFragment2, "this$0");
                return parentFragment2.mOnClickListener;
        }
    }
}

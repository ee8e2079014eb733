/*
 * Returns the owner holder's checked field as a Boolean; both kinds behave the same, and this is
 * the field that BooleanSetter kinds 0 and default write.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class ValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ImageCheckViewHolder owner;

    public ValueSupplier(ImageCheckViewHolder imageCheckViewHolder, int kind) {
        this.kind = kind;
        this.owner = imageCheckViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ImageCheckViewHolder imageCheckViewHolder = this.owner;
                Intrinsics.checkNotNullParameter(imageCheckViewHolder, "this$0");
                // Read at call time, so it reflects the latest value stored in checked rather than
                // one captured when the supplier was built.
                return Boolean.valueOf(imageCheckViewHolder.checked);
            default:
                ImageCheckViewHolder holder = this.owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                return Boolean.valueOf(holder.checked);
        }
    }
}

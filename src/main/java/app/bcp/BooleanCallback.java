/*
 * Routes a Boolean passed to invoke to one of three actions on the held OptionViewHolder, chosen
 * by the variant fixed in the constructor. Variant 0 stores it as the holder's isChecked flag, and
 * variant 1 repaints the holder through applyCheckedBackground. Any other variant forwards the
 * holder's position together with the flag to onCheckChanged. Each path returns Unit.INSTANCE, as
 * a Kotlin function must.
 */
package app.bcp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanCallback implements Function1 {
    public final int variant;
    public final OptionViewHolder holder;

    public BooleanCallback(OptionViewHolder holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // The cast, and the unboxing in each case, throw if invoke receives anything but a
        // non-null Boolean.
        Boolean checked = (Boolean) obj;
        switch (variant) {
            case 0: {
                boolean zBooleanValue = checked;
                OptionViewHolder optionHolder = this.holder;
                Intrinsics.checkNotNullParameter(optionHolder, "this$0");
                optionHolder.isChecked = zBooleanValue;
                return Unit.INSTANCE;
            }
            case 1: {
                boolean zBooleanValue2 = checked;
                AvatarItemHolder itemHolder = this.holder;
                Intrinsics.checkNotNullParameter(itemHolder, "this$0");
                itemHolder.applyCheckedBackground(zBooleanValue2);
                return Unit.INSTANCE;
            }
            default: {
                checked.booleanValue();
                OptionViewHolder optionHolder = this.holder;
                Intrinsics.checkNotNullParameter(optionHolder, "this$0");
                Number position = optionHolder.getPositionOrNull();
                // When getPositionOrNull gives null, the change is dropped and onCheckChanged is
                // not called; for example, position 3 with true arrives as invoke(3, true).
                if (position != null) {
                    Integer index = position.intValue();
                    optionHolder.onCheckChanged.invoke(index, checked);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

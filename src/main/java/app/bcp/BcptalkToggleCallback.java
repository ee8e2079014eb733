/*
 * Adapts a Boolean callback to a checkable view holder, with caseIndex choosing one of three uses.
 * Case 0 stores the value as the holder's checked flag, case 1 repaints the checked background,
 * and every other value forwards the holder's position and the value to its onCheckChanged
 * listener.
 */
package app.bcp;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
/**
 * Function1 whose value must be a Boolean; any other type fails the cast. The owner's role
 * depends on caseIndex.
 */
public final class BcptalkToggleCallback implements Function1 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ CheckableViewHolder2 owner;

    public /* synthetic */ BcptalkToggleCallback(CheckableViewHolder2 holder, int caseVal) {
        this.caseIndex = caseVal;
        this.owner = holder;
    }

    @Override
    public final Object invoke(Object value) {
        boolean checked;
        switch (this.caseIndex) {
            case 0:
                checked = ((Boolean) value).booleanValue();
                CheckableViewHolder2 this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.checked = checked;
                break;
            case 1:
                boolean checkedBackground = ((Boolean) value).booleanValue();
                // The holder paints its checked background.
                CheckableViewHolder2 this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.applyCheckedBackground(checkedBackground);
                break;
            default:
                checked = ((Boolean) value).booleanValue();
                CheckableViewHolder2 this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // A null position skips the listener, so no change is reported for a holder
                // without a position.
                Number itemId = this$03.getPositionOrNull();
                if (itemId != null) {
                    this$03.onCheckChanged.invoke(Integer.valueOf(itemId.intValue()), Boolean.valueOf(checked));
                    break;
                }
                break;
        }
        // Every case returns Unit, so callers get no value back.
        return kotlin.Unit.INSTANCE;
    }
}

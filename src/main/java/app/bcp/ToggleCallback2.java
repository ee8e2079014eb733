/*
 * Routes a Boolean from a toggle to a TopicOptionsViewHolder. Mode 0, and every mode other than 0
 * to 2, stores it in checked; mode 1 repaints the background; mode 2 reports it together with the
 * holder's position.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleCallback2 implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final TopicOptionsViewHolder owner;

    public ToggleCallback2(TopicOptionsViewHolder topicOptionsViewHolder, int mode) {
        this.mode = mode;
        this.owner = topicOptionsViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        TopicOptionsViewHolder holder = this.owner;
        switch (mode) {
            case 0:
                // The argument must be a non-null Boolean; anything else fails on the cast or the
                // unboxing.
                boolean value = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.checked = value;
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean checkedValue = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Unlike modes 0 and 3, this does not update checked.
                holder.applyCheckedBackground(checkedValue);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // When getPositionOrNull returns null nothing is reported; otherwise
                // onCheckChanged receives the position as an Integer and the original Boolean.
                Number positionOrNull = holder.getPositionOrNull();
                if (positionOrNull != null) {
                    int position = positionOrNull.intValue();
                    holder.onCheckChanged.invoke(Integer.valueOf(position), (Boolean) obj);
                }
                return kotlin.Unit.INSTANCE;
            default:
                boolean value2 = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.checked = value2;
                return kotlin.Unit.INSTANCE;
        }
    }
}

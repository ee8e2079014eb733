/*
 * Boolean callback bound to a CheckableViewHolder, with its action chosen by kind. Kind 0 and any
 * unlisted kind store the flag in holder.checked, kind 1 repaints the checked background, and kind
 * 2 forwards the flag with the holder's current position to checkListener.
 */
package app.bcp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
public final class ToggleCallback implements Function1 {
    public final int kind;
    public final CheckableViewHolder holder;

    public ToggleCallback(CheckableViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Boolean value = (Boolean) o;
        switch (kind) {
            case 0:
                {
                    boolean checked = value;
                    CheckableViewHolder holder = this.holder;
                    holder.checked = checked;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    boolean checked = value;
                    AvatarItemHolder holder = this.holder;
                    holder.applyCheckedBackground(checked);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // Unboxing here throws on a null argument before the holder is touched.
                    value.booleanValue();
                    CheckableViewHolder holder = this.holder;
                    Number position = holder.getPositionOrNull();
                    // A holder that has no position yet reports nothing, so checkListener only
                    // ever receives a real index.
                    if (position != null) {
                        Integer index = position.intValue();
                        holder.checkListener.invoke(index, value);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean checked = value;
                    CheckableViewHolder holder = this.holder;
                    holder.checked = checked;
                    return Unit.INSTANCE;
                }
        }
    }
}

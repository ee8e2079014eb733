package app.bcp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Check-state steps of one row of ChatMessageAdapter, for any of its five holders. As a Function0
 * it answers the row's checked state. As a Function1 taking the new state, id 0 and 3 store it,
 * id 1 paints it and id 2 reports it with the row's position to the holder's check listener.
 */
public final class HolderCheckAction implements Function0, Function1 {
    public final AvatarItemHolder holder;
    public final int id;

    public HolderCheckAction(AvatarItemHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        AvatarItemHolder h = this.holder;
        if (h instanceof ImageCheckViewHolder) return ((ImageCheckViewHolder) h).checked;
        if (h instanceof OptionViewHolder) return ((OptionViewHolder) h).isChecked;
        if (h instanceof TopicOptionsViewHolder) return ((TopicOptionsViewHolder) h).checked;
        if (h instanceof CheckableViewHolder) return ((CheckableViewHolder) h).checked;
        return ((CheckableViewHolder2) h).checked;
    }

    @Override
    public final Object invoke(Object value) {
        boolean checked = (Boolean) value;
        AvatarItemHolder h = this.holder;
        switch (this.id) {
            case 1:
                h.applyCheckedBackground(checked);
                break;
            case 2: {
                Integer position = h.getPositionOrNull();
                // A row no longer in the adapter reports nothing.
                if (position != null) {
                    checkListener(h).invoke(position, checked);
                }
                break;
            }
            default:
                if (h instanceof ImageCheckViewHolder) ((ImageCheckViewHolder) h).checked = checked;
                else if (h instanceof OptionViewHolder) ((OptionViewHolder) h).isChecked = checked;
                else if (h instanceof TopicOptionsViewHolder) ((TopicOptionsViewHolder) h).checked = checked;
                else if (h instanceof CheckableViewHolder) ((CheckableViewHolder) h).checked = checked;
                else ((CheckableViewHolder2) h).checked = checked;
                break;
        }
        return Unit.INSTANCE;
    }

    private static Function2 checkListener(AvatarItemHolder h) {
        if (h instanceof ImageCheckViewHolder) return ((ImageCheckViewHolder) h).onCheckChanged;
        if (h instanceof OptionViewHolder) return ((OptionViewHolder) h).onCheckChanged;
        if (h instanceof TopicOptionsViewHolder) return ((TopicOptionsViewHolder) h).onCheckChanged;
        if (h instanceof CheckableViewHolder) return ((CheckableViewHolder) h).checkListener;
        return ((CheckableViewHolder2) h).onCheckChanged;
    }
}

/*
 * Maps one topic list item at a time. An item whose cuid equals itemType and that has a new reply
 * is replaced by a copy made with LanvivikTopicListItem.copy, and the shared flag is set. Every
 * other item is returned unchanged.
 */
package app.lanvivik;

import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.function.UnaryOperator;

public final class ItemFlagOperator implements UnaryOperator {
    public final int itemType;
    /**
     * Only ever set to true here, so after a list is mapped it tells whether at least one item was
     * replaced.
     */
    public final Ref.BooleanRef flag;

    public ItemFlagOperator(int i, Ref.BooleanRef function2Ref) {
        this.itemType = i;
        this.flag = function2Ref;
    }

    @Override
    public final Object apply(Object obj) {
        LanvivikTopicListItem item = (LanvivikTopicListItem) obj;
        int initialValue = LanvivikViewController.initialValue;
        Ref.BooleanRef flag = this.flag;
        Intrinsics.checkNotNullParameter(item, "item");
        // An item with a matching cuid but no new reply is returned as it is, and the flag is left
        // alone.
        if (item.cuid == this.itemType && item.hasNewReply) {
            flag.element = true;
            return LanvivikTopicListItem.copy(item, 0.0f, 1048319);
        }
        return item;
    }
}

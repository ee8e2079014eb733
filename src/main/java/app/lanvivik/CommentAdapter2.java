/*
 * Compares an old and a new list of TopicItem. b matches entries by their key field, a by full
 * equality, and h and i report the new and old sizes.
 */
package app.lanvivik;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CommentAdapter2 extends c0.n_2 {
    public final List oldList;
    public final ArrayList newList;

    /**
     * The new list is the first argument and the old list the second. Swapping them at a call site
     * swaps the sizes from h and i and the lists each position indexes.
     */
    public CommentAdapter2(ArrayList arrayList, List list) {
        this.oldList = list;
        this.newList = arrayList;
    }

    @Override
    public final boolean b(int oldPosition, int newPosition) {
        // Both elements are cast to TopicItem. areEqual counts two null keys as equal.
        return Intrinsics.areEqual(((TopicItem)this.oldList.get(oldPosition)).key, ((TopicItem)this.newList.get(newPosition)).key);
    }

    @Override
    public final boolean a(int oldPosition, int newPosition) {
        return Intrinsics.areEqual(this.oldList.get(oldPosition), this.newList.get(newPosition));
    }

    @Override
    public final Object g() {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final int h() {
        return this.newList.size();
    }

    @Override
    public final int i() {
        return this.oldList.size();
    }
}

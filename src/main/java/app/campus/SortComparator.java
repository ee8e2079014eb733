/*
 * Comparator with two modes. A nonzero sortKind compares File objects by lastModified; 0 compares
 * map entries whose values are lists, by list size.
 */
package app.campus;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {

    public final int sortKind;

    public SortComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Passing the other mode's type throws ClassCastException.
        if (this.sortKind != 0) {
            // 按文件修改时间升序
            return com.bumptech.glide.b_2.i(((File) o1).lastModified(), ((File) o2).lastModified());
        }
        // 按相册内图片数降序
        List list1 = (List) ((Map.Entry) o1).getValue();
        List list2 = (List) ((Map.Entry) o2).getValue();
        int size1 = list1.size();
        int size2 = list2.size();

        // size2 is passed first, which swaps the operands relative to o1 and o2.
        Integer a = Integer.valueOf(size2);
        Integer b = Integer.valueOf(size1);
        return com.bumptech.glide.b_2.i(a, b);
    }
}

/*
 * Compares two objects by a key chosen by kind and passes both keys to b_2.i. Kind 0 uses
 * BcpTalkImageItem rank fields, kind 1 BcpEditImageItem ranks, kind 2 the Integer values of map
 * entries, kind 3 strings parsed as base-10 integers, and every other kind YanzhengImageItem
 * ranks. It is a raw Comparator, so an instance must only see elements of the type its kind
 * expects.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcpEditImageItem;
import com.lordetor.qlb.pages.Bcp.YanzhengImageItem;

import java.util.Comparator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/*
 * Ascending comparisons: image items by rank, map entries by value,
 * numeric strings by their parsed value.
 */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                BcpTalkImageItem item = (BcpTalkImageItem) obj;
                BcpTalkImageItem other = (BcpTalkImageItem) obj2;
                return com.bumptech.glide.b_2.i(item.rank, other.rank);
            }
            case 1: {
                BcpEditImageItem editItem = (BcpEditImageItem) obj;
                BcpEditImageItem editItem2 = (BcpEditImageItem) obj2;
                return com.bumptech.glide.b_2.i(editItem.getRank(), editItem2.getRank());
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                // Entry values are cast to Integer, so a map with other value types throws
                // ClassCastException during the sort.
                Integer value = (Integer) entry.getValue();
                Integer value2 = (Integer) entry2.getValue();
                return com.bumptech.glide.b_2.i(value, value2);
            }
            case 3: {
                String str = (String) obj;
                Intrinsics.checkNotNull(str);
                // A string that is not a decimal integer, such as "12a" or "", throws
                // NumberFormatException; numbers are compared rather than characters, so "10" and
                // "9" compare as 10 and 9.
                Integer first = Integer.parseInt(str);
                String str2 = (String) obj2;
                Intrinsics.checkNotNull(str2);
                return com.bumptech.glide.b_2.i(first, Integer.parseInt(str2));
            }
            default:
                return com.bumptech.glide.b_2.i(((YanzhengImageItem) obj).getRank(), ((YanzhengImageItem) obj2).getRank());
        }
    }
}

/*
 * RecyclerView holder that finds its ViewPager2 once, when it is constructed. It also has a
 * mutable PageChangeListener slot for whoever binds it.
 */
package app.campus;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.lanvivik.PageChangeListener;
import kotlin.jvm.internal.Intrinsics;

// ===================================================================
// ViewHolder (数据持有者)
// ===================================================================
public final class PagerHolder extends RecyclerView.ViewHolder {
    public final ViewPager2 pager;

    public PageChangeListener pageChangeListener;

    public PagerHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks this id, and the check on the
        // next line then throws.
        View viewById = itemView.findViewById(2131296628);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.pager = (ViewPager2)viewById;
    }
}

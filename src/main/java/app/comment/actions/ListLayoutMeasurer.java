/*
 * Global-layout callback bound to one RecyclerView, with an action code that names one of several
 * detail screens. Every branch checks that the list is non-null and reads its current and measured
 * widths. None of the values read are stored or passed on, so the callback leaves the list and the
 * screens unchanged.
 */
package app.comment.actions;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ListLayoutMeasurer implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0, 1, 2, 3 and any other value each read a static constant from a different detail screen
     * class, then run the same size reads.
     */
    public final int action;
    /**
     * List whose width and measured width each branch reads.
     */
    public final RecyclerView recyclerView;

    public ListLayoutMeasurer(RecyclerView recyclerView, int i) {
        this.action = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.recyclerView;
        // Each case only reads the list's current sizes; the values are not kept
        switch (this.action) {
            case 0:
                int i = CourseDetailPViewController.zero;
                // Throws NullPointerException when the listener was built with a null list, before
                // any size is read.
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                // getWidth is the width from the last layout, getMeasuredWidth the one from the
                // last measure pass.
                recyclerView.getWidth();
                recyclerView.getMeasuredWidth();
                return;
            case 1:
                int i2 = CourseDetailTViewController.zero;
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                recyclerView.getWidth();
                recyclerView.getMeasuredWidth();
                return;
            case 2:
                int i3 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                recyclerView.getWidth();
                recyclerView.getMeasuredWidth();
                return;
            case 3:
                int i4 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                recyclerView.getWidth();
                recyclerView.getMeasuredWidth();
                return;
            default:
                int i5 = HuatiDetailTViewController.zero;
                Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
                recyclerView.getWidth();
                recyclerView.getMeasuredWidth();
                return;
        }
    }
}

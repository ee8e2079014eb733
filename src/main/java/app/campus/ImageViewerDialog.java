/*
 * Shows a list of image URLs in a full-screen pager dialog, starting at a given index, with an
 * "n/total" page counter. onCreate builds the views, then hands the URLs and two always-empty
 * lists to a ContentAdapter. It registers a page-change listener only after the initial page and
 * counter are set, so the first jump does not reach that listener.
 */
package app.campus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.bcp.DispatchClickListener;
import app.bcp.PageSwipeListener;
import app.bcp.VideoDiskCache;
import app.message.ContentAdapter;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class ImageViewerDialog extends Dialog {
    public final List imageUrls;
    public HintController pageIndicator;
    /**
     * Both lists are fixed empty lists and are passed to the adapter as they are.
     */
    public final EmptyList pageItems = EmptyList.INSTANCE;
    public final EmptyList pageTitles = EmptyList.INSTANCE;
    public final int startIndex;
    public ViewPager2 viewPager2;

    /**
     * The start index is stored without any range check against the list.
     */
    public ImageViewerDialog(Context context, List list, int i) {
        super(context, 2131886382);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "imageUrls");
        this.imageUrls = list;
        this.startIndex = i;
    }

    /**
     * pageIndicator must already be created by onCreate; otherwise this throws. The total is at
     * least 1, so page index 2 of 5 shows "3/5" and an empty list shows "1/1".
     */
    public final void updateIndicator(int i) {
        HintController hintController = this.pageIndicator;
        if (hintController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
            hintController = null;
        }
        int size = this.imageUrls.size();
        if (size < 1) {
            size = 1;
        }
        hintController.showText(((i + 1) + "/") + size, false);
    }

    /**
     * pageItems and pageTitles are always empty, so the range check returns for every index.
     */
    public final void validatePage(int i) {
        if (i < 0 || i >= this.pageItems.size() || i < 0 || i >= this.pageTitles.size()) {
            return;
        }
        this.pageItems.get(i);
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(2131492961);
        this.viewPager2 = (ViewPager2) findViewById(2131297122);
        TextView textView = (TextView) findViewById(2131297078);
        TextView textView2 = (TextView) findViewById(2131296808);
        Intrinsics.checkNotNull(textView2);
        // The counter view is required, while the other views found below may be absent and are
        // null-checked.
        this.pageIndicator = new HintController(textView2);
        final View viewFindViewById = findViewById(2131296642);
        final View viewFindViewById2 = findViewById(2131296644);
        final TextView textView3 = (TextView) findViewById(2131296643);
        // The element starts at -1 and is shared by the text-click listener and the resume handler
        // through the same Ref.
        final Ref.IntRef intRef = new Ref.IntRef();
        intRef.element = -1;
        if (viewFindViewById != null) {
            viewFindViewById.setOnClickListener(new VisibilityClickListener(viewFindViewById, viewFindViewById2, 1));
        }
        if (textView3 != null) {
            textView3.setOnClickListener(new DispatchClickListener(intRef, this, viewFindViewById, viewFindViewById2, 5));
        }
        VideoDiskCache resumeHandler = new VideoDiskCache(intRef, viewFindViewById, viewFindViewById2, 17);
        EmptyList list = this.pageItems;
        EmptyList list2 = this.pageTitles;
        List list3 = this.imageUrls;
        ContentAdapter contentAdapter = new ContentAdapter(list3, list, list2, this, resumeHandler);
        ViewPager2 viewPager2 = this.viewPager2;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            viewPager2 = null;
        }
        viewPager2.setAdapter(contentAdapter);
        ViewPager2 viewPager22 = this.viewPager2;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            viewPager22 = null;
        }
        int i = this.startIndex;
        // The jump happens before the page-change listener is registered, so the counter for the
        // start page is set by the explicit calls that follow.
        viewPager22.setCurrentItem(i, false);
        validatePage(i);
        updateIndicator(i);
        ViewPager2 viewPager23 = this.viewPager2;
        if (viewPager23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            viewPager23 = null;
        }
        viewPager23.registerOnPageChangeCallback(new PageSwipeListener(7, this));
    }
}

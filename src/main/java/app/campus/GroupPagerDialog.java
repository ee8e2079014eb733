/*
 * Shows message image groups in a dialog. An outer vertical ViewPager2 pages between groups, and
 * each group's item holds an inner ViewPager2 reached through the outer pager's RecyclerView.
 * pagePositions holds the inner page for each group and currentGroup holds the group on screen;
 * two HintControllers show them as "page/total" and "group/count" text. onCreate must run before
 * the pager and indicator accessors, which throw an uninitialized-property exception while
 * verticalPager or an indicator is unset. onStart refreshes both indicators once the dialog is
 * visible.
 */
package app.campus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bcp.ActionHandler;
import app.bcp.DispatchClickListener;
import app.bcp.MultiTypeAdapter;
import app.bcp.PageSwipeListener;
import app.bcp.VideoDiskCache;
import app.interest.ViewActionRunner;
import app.lanvivik.DispatchRunnable;
import app.school.CallbackHandler;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupPagerDialog extends Dialog {
    /**
     * Elements are cast to ImageViewerMessageGroup when read in onCreate and
     * updateHorizontalIndicator, so the list must hold only that type.
     */
    public final List groups;
    public final int startGroup;
    public final int savedPage;
    public final boolean swipeEnabled;
    public ViewPager2 verticalPager;
    public HintController horizontalIndicator;
    public HintController groupIndicator;
    public VideoDiskCache pageHelper;
    /**
     * One slot per group, all 0 at construction; onCreate fills the start group's slot, and
     * updateHorizontalIndicator reads the slot of currentGroup.
     */
    public final int[] pagePositions;
    public int currentGroup;
    public VelocityTracker velocityTracker;
    public float downX;
    public float downY;
    public int downPage;
    public float lastX;
    /**
     * Time in milliseconds of the last toast from showNoMoreToast; because it starts at 0, the
     * first toast always gets through.
     */
    public long lastToastTime;

    /**
     * startGroup is not range-checked here; onCreate indexes groups with it and throws if it is
     * out of range.
     */
    public GroupPagerDialog(Context context, List groups, int startGroup, int savedPage, boolean swipeEnabled) {
        super(context, 2131886382);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
        this.startGroup = startGroup;
        this.savedPage = savedPage;
        this.swipeEnabled = swipeEnabled;
        int len = groups.size();
        int[] ret = new int[len];

        for(int i = 0; i < len; ++i) {
            ret[i] = 0;
        }

        this.pagePositions = ret;
        this.currentGroup = this.startGroup;
    }

    /**
     * Returns a group's inner pager only while its item is bound. ViewPager2 keeps its
     * RecyclerView as child 0, and findViewHolderForAdapterPosition gives null for a position with
     * no laid-out holder, so callers must handle a null result.
     */
    public final ViewPager2 findInnerPager(int groupIndex) {
        ViewPager2 pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        View child = pager.getChildAt(0);
        RecyclerView rv;
        if (child instanceof RecyclerView) {
            rv = (RecyclerView) child;
        } else {
            rv = null;
        }

        if (rv == null) {
            return null;
        } else {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(groupIndex);
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    return (ViewPager2) itemView.findViewById(2131296628);
                }
            }

            return null;
        }
    }

    // Names the swipe callbacks use.
    public final ViewPager2 pagerAt(int groupIndex) {
        return findInnerPager(groupIndex);
    }

    public final void closeViewer() {
        dismiss();
    }

    public final void refreshIndicator() {
        updateHorizontalIndicator();
    }

    public final void refreshTitle() {
        updateGroupIndicator();
    }

    /**
     * Limited to one toast per second: with lastToastTime 5000, a call at 5600 is ignored, while a
     * call at 6000 shows the toast and sets lastToastTime to 6000.
     */
    public final void showNoMoreToast() {
        long now = System.currentTimeMillis();
        if (now - this.lastToastTime >= 1000L) {
            this.lastToastTime = now;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            AppUtils.showToast(context, "没有更多啦", 700L, MessageType.INFO);
        }
    }

    /**
     * The group counter appears only when swiping is enabled and there are at least two groups;
     * for example, currentGroup 2 of 5 groups shows "3/5". In every other case the indicator is
     * hidden.
     */
    public final void updateGroupIndicator() {
        if (this.swipeEnabled) {
            List groups = this.groups;
            if (groups.size() > 1) {
                HintController indicator = this.groupIndicator;
                if (indicator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupIndicator");
                }

                int current = this.currentGroup;
                StringBuilder builder = new StringBuilder();
                builder.append(current + 1).append('/').append(groups.size());
                String text = builder.toString();
                indicator.showText(text, true);
                return;
            }
        }

        HintController indicator = this.groupIndicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupIndicator");
        }

        indicator.hide();
    }

    /**
     * Nothing changes when currentGroup is outside the list, because getOrNull then returns null.
     * The total is raised to at least 1, so a group with no images shows "1/1"; page 0 of 4 images
     * shows "1/4".
     */
    public final void updateHorizontalIndicator() {
        List groups = this.groups;
        ImageViewerMessageGroup group = (ImageViewerMessageGroup) CollectionsKt.getOrNull(groups, this.currentGroup);
        if (group != null) {
            int total = group.imageUrls.size();
            if (total < 1) {
                total = 1;
            }

            HintController indicator = this.horizontalIndicator;
            if (indicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("horizontalIndicator");
            }

            int page = this.pagePositions[this.currentGroup];
            StringBuilder builder = new StringBuilder();
            builder.append(page + 1).append('/').append(total);
            String text = builder.toString();
            indicator.showText(text, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(2131492963);
        List groups = this.groups;
        int startGroup = this.startGroup;
        // Throws if startGroup is out of range. For an empty image list getLastIndex gives -1, so
        // 0 is passed as the upper argument instead.
        List imageUrls = ((ImageViewerMessageGroup) groups.get(startGroup)).imageUrls;
        int lastIndex = CollectionsKt.getLastIndex(imageUrls);
        int initialPage = M4.d_2.y(this.savedPage, 0, lastIndex < 0 ? 0 : lastIndex);
        // Stored for the start group so that updateHorizontalIndicator shows this page from the
        // start.
        this.pagePositions[startGroup] = initialPage;
        this.currentGroup = startGroup;
        // If this view is missing, verticalPager stays null and the next access below throws an
        // uninitialized-property exception.
        this.verticalPager = (ViewPager2) this.findViewById(2131297120);
        View horizontalView = this.findViewById(2131296627);
        Intrinsics.checkNotNullExpressionValue(horizontalView, "findViewById(...)");
        this.horizontalIndicator = new HintController((TextView) horizontalView);
        View groupView = this.findViewById(2131296612);
        Intrinsics.checkNotNullExpressionValue(groupView, "findViewById(...)");
        this.groupIndicator = new HintController((TextView) groupView);
        View hintView = this.findViewById(2131296642);
        View hintPanel = this.findViewById(2131296644);
        TextView hintButton = (TextView) this.findViewById(2131296643);
        // The same holder is given to the hint button's listener and to pageHelper, so both work
        // on one shared value.
        final kotlin.jvm.internal.Ref.ObjectRef hintCounter = new kotlin.jvm.internal.Ref.ObjectRef();
        if (hintView != null) {
            hintView.setOnClickListener(new VisibilityClickListener(hintView, hintPanel, 2));
        }

        if (hintButton != null) {
            hintButton.setOnClickListener(new DispatchClickListener(hintCounter, this, hintView, hintPanel, 7));
        }

        this.pageHelper = new VideoDiskCache(hintCounter, hintView, hintPanel, 22);
        ViewPager2 pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        // With swiping off the user cannot drag between groups, but setCurrentItem below still
        // moves the pager in code.
        pager.setUserInputEnabled(this.swipeEnabled);
        pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        ActionHandler actionHandler = new ActionHandler(22, this);
        ViewActionRunner actionRunner = new ViewActionRunner(22, this);
        CallbackHandler callbackHandler = new CallbackHandler(9, this);
        List adapterGroups = this.groups;
        // The adapter receives the groups list, this dialog, and three handler objects that each
        // also hold this dialog.
        MultiTypeAdapter adapter = new MultiTypeAdapter(adapterGroups, this, actionHandler, actionRunner, callbackHandler);
        pager.setAdapter(adapter);
        pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        // Registered before the final setCurrentItem, so any page-change event that call produces
        // reaches this listener.
        PageSwipeListener swipeListener = new PageSwipeListener(8, this);
        pager.registerOnPageChangeCallback(swipeListener);
        pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        // Queued on the pager's message queue, so it runs after onCreate returns rather than
        // immediately.
        pager.post(new DispatchRunnable(14, this));
        pager = this.verticalPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPager");
        }

        // Passing false jumps to the start group without a smooth-scroll animation.
        pager.setCurrentItem(startGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.updateHorizontalIndicator();
        this.updateGroupIndicator();
    }
}

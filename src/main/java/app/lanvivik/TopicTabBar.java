/*
 * Builds a horizontal header with two exclusive modes. In tab mode, tabFrame holds a row of text
 * tabs, an underline indicator and a search button; in detail mode, detailContainer shows a back
 * button and a clickable title. The titles come from getVisibleTitles, which depends on
 * campusVisible: rebuildTabs recreates the views from them and refreshTabs restyles them from
 * selectedIndex. selectTab and moveSelection change the selection and report it through
 * filterListener, while showDetailTitle and resetDetail switch between the modes.
 */
package app.lanvivik;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.comment.actions.MultiActionClickListener;
import app.data.AppUtils2;
import app.emoji.ActionClickListener;
import app.emoji.MultiClickListener;
import app.lifecycle.ActionDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import app.collections.ListUtils;

import com.lordetor.qlb.pages.Lanvivik.CampusActivityUnreadTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class TopicTabBar extends LinearLayout {
    public final int normalColor;
    public final int indicatorColor;
    public final int selectedColor;
    public final float textSize;
    /**
     * One view per visible title in title order, including the search button, so list indices
     * match both getVisibleTitles indices and the view tags.
     */
    public final ArrayList<View> tabViews;
    public final LinearLayout tabContainer;
    /**
     * Index into tabViews: 0 until changed, and -1 after clearSelection.
     */
    public int selectedIndex;
    public final View indicatorView;
    public final FrameLayout tabFrame;
    public Function2 filterListener;
    public final FrameLayout detailContainer;
    public final TextView detailTitleView;
    /**
     * Set by setBackIndicatorVisible; while true, the bar counts as being in detail mode even if
     * detailContainer is hidden.
     */
    public boolean backIndicatorVisible;
    public Function0 backIndicatorListener;
    public Function1 detailTitleListener;
    public final ImageButton searchButton;
    /**
     * The title shown in detail mode, or "" when none. A new title is compared against it to
     * decide whether an open tip must be dismissed.
     */
    public String currentTitle;
    public boolean campusVisible;
    public boolean campusUnread;
    /**
     * The Lazy builds the TipPopup on the first getTitleReveal call, which includes the calls that
     * only dismiss it.
     */
    public final Lazy titleRevealHolder;

    public TopicTabBar(Context context) {
        super(context, null, 0);
        this.normalColor = TabColors.NORMAL_COLOR;
        this.indicatorColor = TabColors.INDICATOR_COLOR;
        this.selectedColor = TabColors.SELECTED_COLOR;
        this.textSize = 18.0f;
        this.tabViews = new ArrayList<>();
        this.currentTitle = "";
        this.titleRevealHolder = kotlin.LazyKt.lazy(new ActionDispatcher(25, this));

        // Row of text tabs, laid out horizontally (0) and centered vertically (16).
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        this.tabContainer = linearLayout;

        this.tabFrame = new FrameLayout(context);
        View view = new View(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.indicatorColor);
        gradientDrawable.setCornerRadius(MessageHelpersKt.dpToPx(context, 1.0f));
        view.setBackground(gradientDrawable);
        // Starts GONE (8) and is excluded from accessibility (2); clearSelection and
        // showDetailTitle hide it again.
        view.setVisibility(8);
        view.setImportantForAccessibility(2);
        this.indicatorView = view;

        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(android.R.drawable.ic_menu_search);
        imageButton.setBackgroundColor(0);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = MessageHelpersKt.dpToPx(context, 10.0f);
        imageButton.setPadding(padding, padding, padding, padding);
        // Created once and reused by every rebuildTabs, which adds it to tabViews but never to
        // tabContainer, because it sits directly in tabFrame.
        this.searchButton = imageButton;

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setVisibility(8);
        this.detailContainer = frameLayout;

        ImageButton imageButton2 = new ImageButton(context);
        MessageHelpersKt.styleBackButton(imageButton2);
        imageButton2.setContentDescription("返回话题列表");
        imageButton2.setOnClickListener(new ActionClickListener(28, this));

        TextView textView = new TextView(context);
        MessageHelpersKt.styleTitle(textView);
        textView.setMaxLines(2);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new MultiClickListener(this, 22, textView));
        this.detailTitleView = textView;

        setOrientation(0);
        setGravity(16);
        setBackgroundColor(0);

        // Both halves take weight 1, and only one of them is visible at a time, so the visible
        // half gets the full width.
        addView(this.tabFrame, new LinearLayout.LayoutParams(0, -1, 1.0f));
        addView(this.detailContainer, new LinearLayout.LayoutParams(0, -1, 1.0f));

        // The indicator is an 18 by 2 dp bar anchored at bottom-start (8388691), raised 4 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MessageHelpersKt.dpToPx(context, 18.0f), MessageHelpersKt.dpToPx(context, 2.0f), 8388691);
        layoutParams.bottomMargin = MessageHelpersKt.dpToPx(context, 4.0f);
        this.tabFrame.addView(this.indicatorView, layoutParams);

        // The row is centered (17) with a starting width of 148 dp; onMeasure rewrites that width
        // on every measure pass.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(MessageHelpersKt.dpToPx(context, 148.0f), -1, 17);
        this.tabFrame.addView(this.tabContainer, containerParams);

        // The search button is 44 dp wide, sits at the end edge (8388613) and is inset 8 dp from
        // it.
        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(MessageHelpersKt.dpToPx(context, 44.0f), -1, 8388613);
        searchParams.setMarginEnd(MessageHelpersKt.dpToPx(context, 8.0f));
        this.tabFrame.addView(this.searchButton, searchParams);

        int backSize = MessageHelpersKt.dpToPx(context, 44.0f);
        int titleMargin = MessageHelpersKt.dpToPx(context, 60.0f);

        // The title fills the container but keeps 60 dp free on each side, which clears the 44 dp
        // back button plus its 8 dp margin.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, -1);
        titleParams.setMarginStart(titleMargin);
        titleParams.setMarginEnd(titleMargin);
        this.detailContainer.addView(this.detailTitleView, titleParams);

        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(backSize, backSize, 8388627);
        backParams.setMarginStart(MessageHelpersKt.dpToPx(context, 8.0f));
        this.detailContainer.addView(imageButton2, backParams);

        // Runs with selectedIndex still 0, so the first tab starts out styled as selected.
        rebuildTabs();
    }

    /**
     * Passes the current title to detailTitleListener if one is set. Otherwise it shows the title
     * in the tip, limited to the text view's width minus its horizontal padding: for example, 300
     * px with 16 px on each side gives 268 px.
     */
    public static void onDetailTitleClicked(TopicTabBar topicTabBar, TextView textView) {
        Function1 resultCallback = topicTabBar.detailTitleListener;
        if (resultCallback != null) {
            resultCallback.invoke(topicTabBar.currentTitle);
        } else {
            topicTabBar.getTitleReveal().showTip(topicTabBar.currentTitle, textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(), textView);
        }
    }

    private final TipPopup getTitleReveal() {
        return (TipPopup) this.titleRevealHolder.getValue();
    }

    /**
     * Built fresh on every call: "推荐", then "校园" only when campusVisible, then "搜索" last, so the
     * list holds two or three titles and search is always last.
     */
    private final List<String> getVisibleTitles() {
        List<String> titles = CollectionsKt.mutableListOf(new String[]{"推荐"});
        if (this.campusVisible) {
            titles.add("校园");
        }
        titles.add("搜索");
        return titles;
    }

    /**
     * The tag set by rebuildTabs gives the tab's index, and untagged views use -1. The campus
     * unread badge and its spoken description apply only when that index maps to "校园" and
     * campusUnread is set. A selected text tab gets the medium typeface and selectedColor. The
     * search button is only tinted, with the indicator color when selected.
     */
    public final void updateTabAppearance(View view, boolean z) {
        view.setSelected(z);
        int i = z ? this.selectedColor : this.normalColor;
        if (view instanceof TextView) {
            List<String> visibleTitles = getVisibleTitles();
            TextView textView = (TextView) view;
            Object tag = textView.getTag();
            Integer num = tag instanceof Integer ? (Integer) tag : null;
            boolean campusUnreadShown = Objects.equals(ListUtils.itemOrNull(num != null ? num.intValue() : -1, visibleTitles), "校园") && this.campusUnread;
            CampusActivityUnreadTextView campusActivityUnreadTextView = view instanceof CampusActivityUnreadTextView ? (CampusActivityUnreadTextView) view : null;
            if (campusActivityUnreadTextView != null) {
                campusActivityUnreadTextView.setCampusActivityUnread(campusUnreadShown);
            }
            textView.setContentDescription(campusUnreadShown ? "校园，有新活动" : textView.getText());
            textView.setTextColor(i);
            textView.setTextSize(this.textSize);
            textView.setTypeface(z ? Typeface.create("sans-serif-medium", 0) : Typeface.DEFAULT);
            return;
        }
        if (view instanceof ImageButton) {
            ((ImageButton) view).setColorFilter(z ? this.indicatorColor : this.normalColor);
        }
    }

    /**
     * With -1 stored, the next selectTab call for any valid index passes the same-index check.
     */
    public final void clearSelection() {
        this.selectedIndex = -1;
        for (View view : this.tabViews) {
            updateTabAppearance(view, false);
        }
        this.indicatorView.setVisibility(8);
    }

    public final void cancelTitleReveal() {
        getTitleReveal().dismiss();
    }

    /**
     * Returns to tab mode and posts a scroll to the selected tab so that it runs after the
     * visibility change. backIndicatorVisible is left as it is, so isDetailShown can still return
     * true.
     */
    public final void resetDetail() {
        getTitleReveal().dismiss();
        this.detailContainer.setVisibility(8);
        this.tabFrame.setVisibility(0);
        this.tabContainer.setVisibility(0);
        this.currentTitle = "";
        this.detailTitleView.setText(null);
        this.tabFrame.post(new ScrollToSelectedRunnable(this, 4, false));
    }

    /** The topic the bar was last told is on screen; 0 before any. */
    public int selectedCuid;

    public final void setSelectedCuid(int cuid) {
        this.selectedCuid = cuid;
    }

    public final int indexOfTab(String title) {
        return indexOfTitle(title);
    }

    public final int indexOfTitle(String title) {
        return getVisibleTitles().indexOf(title);
    }

    /**
     * moveSelection does nothing while this returns true.
     */
    public final boolean isDetailShown() {
        return this.backIndicatorVisible || this.detailContainer.getVisibility() == 0;
    }

    public final int getCurrentSelectedIndex() {
        return this.selectedIndex;
    }

    public final Function0 getOnBackIndicatorTapped() {
        return this.backIndicatorListener;
    }

    public final Function1 getOnDetailTitleTapped() {
        return this.detailTitleListener;
    }

    public final Function2 getOnFilterTapped() {
        return this.filterListener;
    }

    /**
     * Clears the row and tabViews, then makes one view per title, with the index carried in its
     * tag and click listener. Styling follows the unchanged selectedIndex, which after a
     * title-list change can point at a different title.
     */
    public final void rebuildTabs() {
        LinearLayout linearLayout = this.tabContainer;
        linearLayout.removeAllViews();
        this.tabViews.clear();
        ImageButton imageButton = this.searchButton;
        imageButton.setVisibility(0);

        int i = 0;
        for (String title : getVisibleTitles()) {
            int next = i + 1;
            // Throws if the index counter wraps past the int range.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            boolean isSearch = Objects.equals(title, "搜索");
            // The search entry reuses the image button; every other title gets a text tab.
            View view = imageButton;
            if (!isSearch) {
                Context context = getContext();

                CampusActivityUnreadTextView campusActivityUnreadTextView = new CampusActivityUnreadTextView(context, null, 6);
                campusActivityUnreadTextView.setText(title);
                campusActivityUnreadTextView.setGravity(17);
                campusActivityUnreadTextView.setIncludeFontPadding(false);
                campusActivityUnreadTextView.setSingleLine(true);
                view = campusActivityUnreadTextView;
                linearLayout.addView(campusActivityUnreadTextView, new LinearLayout.LayoutParams(0, -1, 1.0f));
            }
            view.setTag(Integer.valueOf(i));
            view.setContentDescription(title);
            view.setFocusable(true);
            view.setOnClickListener(new MultiActionClickListener(this, i, title, 4));
            this.tabViews.add(view);
            updateTabAppearance(view, i == this.selectedIndex);
            i = next;
        }
        this.tabFrame.post(new ScrollToSelectedRunnable(this, 4, false));
    }

    /**
     * Only steps of exactly 1 or -1 are taken, and only from a valid index to one inside the list.
     * For example, with three titles and selectedIndex 2, +1 is ignored and -1 selects 1 with
     * notification.
     */
    public final void moveSelection(int indexOffset) {
        if (isDetailShown()) {
            return;
        }
        if (1 == Math.abs(indexOffset)) {
            int size = getVisibleTitles().size();
            int i = this.selectedIndex;
            if (i >= 0 && i < size && this.selectedIndex + indexOffset < getVisibleTitles().size()) {
                int i2 = this.selectedIndex;
                if (i2 + indexOffset >= 0) {
                    selectTab(i2 + indexOffset, true);
                }
            }
        }
    }

    /**
     * Ignores indices outside tabViews and reselection of the current index, so filterListener
     * fires only on a real change. isLaidOut() is passed as the animate flag.
     */
    public final void selectTab(int index, boolean notify) {
        if (index < 0 || index >= this.tabViews.size() || this.selectedIndex == index) {
            return;
        }
        this.selectedIndex = index;
        refreshTabs(isLaidOut());
        if (notify) {
            Function2 callback = this.filterListener;
            if (callback != null) {
                callback.invoke(Integer.valueOf(index), getVisibleTitles().get(index));
            }
        }
    }

    /**
     * The tip is dismissed only when the title changes. z decides whether the title text is
     * visible or only reserves its space.
     */
    public final void showDetailTitle(String str, boolean z) {
        if (!Objects.equals(this.currentTitle, str)) {
            getTitleReveal().dismiss();
        }
        this.currentTitle = str;
        TextView textView = this.detailTitleView;
        textView.setText(str);
        textView.setContentDescription(str);
        this.tabFrame.setVisibility(8);
        this.indicatorView.setVisibility(8);
        this.tabContainer.setVisibility(8);
        this.detailContainer.setVisibility(0);
        setDetailTitleVisible(z);
    }

    /**
     * Restyles every tab from selectedIndex, then posts the scroll with the given animate flag.
     */
    public final void refreshTabs(boolean animate) {
        int i = 0;
        for (Object obj : this.tabViews) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            updateTabAppearance((View) obj, i == this.selectedIndex);
            i = i2;
        }
        this.tabFrame.post(new ScrollToSelectedRunnable(this, 4, animate));
    }

    /**
     * Unlike showDetailTitle, this never switches modes; it does nothing while detailContainer is
     * not visible (0).
     */
    public final void updateDetailTitle(String str) {
        if (this.detailContainer.getVisibility() != 0) {
            return;
        }
        if (!Objects.equals(this.currentTitle, str)) {
            getTitleReveal().dismiss();
        }
        this.currentTitle = str;
        TextView textView = this.detailTitleView;
        textView.setText(str);
        textView.setContentDescription(str);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Iterable<String> visibleTitles = getVisibleTitles();
        Iterable<String> iterable = visibleTitles;
        int tabCount = 0;
        boolean z = iterable instanceof Collection;
        if (!z || !((Collection) iterable).isEmpty()) {
            int i = 0;
            for (String title : iterable) {
                if (!Objects.equals(title, "搜索")) {
                    i++;
                    if (i < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            tabCount = i;
        }
        // Text tabs get 74dp each, limited to the width left after a 128dp reserve.
        Context context = getContext();
        int reserved = AppUtils2.roundFloatToInt(128.0f * context.getResources().getDisplayMetrics().density);
        int size = View.MeasureSpec.getSize(widthMeasureSpec) - reserved;
        if (size < 0) {
            size = 0;
        }
        Context context2 = getContext();
        int tabsWidth = AppUtils2.roundFloatToInt(tabCount * 74.0f * context2.getResources().getDisplayMetrics().density);
        LinearLayout linearLayout = this.tabContainer;
        linearLayout.getLayoutParams().width = Math.min(tabsWidth, size);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any size change reposts the scroll to the selected tab without animation.
        super.onSizeChanged(w, h, oldw, oldh);
        this.tabFrame.post(new ScrollToSelectedRunnable(this, 4, false));
    }

    /**
     * Turning the flag on enters detail mode with an empty, visible title if detail is not already
     * shown. Turning it off leaves the detail view as it is. The tabs are restyled in both cases.
     */
    public final void setBackIndicatorVisible(boolean z) {
        if (this.backIndicatorVisible == z) {
            return;
        }
        this.backIndicatorVisible = z;
        if (z && this.detailContainer.getVisibility() != 0) {
            showDetailTitle("", true);
        }
        refreshTabs(false);
    }

    public final void setCampusActivityUnread(boolean z) {
        this.campusUnread = z;
        refreshTabs(false);
    }

    /**
     * Keeps the same title selected across the rebuild by looking it up by name. With "校园" visible
     * and "搜索" selected at index 2, hiding campus moves the selection to index 1. If the old title
     * is gone, as when "校园" itself was selected, the selection falls back to 0.
     */
    public final void setCampusTabVisible(boolean z) {
        if (this.campusVisible == z) {
            return;
        }
        String previousTitle = (String) ListUtils.itemOrNull(this.selectedIndex, getVisibleTitles());
        this.campusVisible = z;
        rebuildTabs();
        int index = getVisibleTitles().indexOf(previousTitle);
        this.selectedIndex = index >= 0 ? index : 0;
        refreshTabs(false);
    }

    /**
     * Hiding uses INVISIBLE (4), so the title keeps its space in the layout; hiding it also
     * dismisses any open tip.
     */
    public final void setDetailTitleVisible(boolean z) {
        this.detailTitleView.setVisibility(z ? 0 : 4);
        if (!z) {
            getTitleReveal().dismiss();
        }
    }

    public final void setOnBackIndicatorTapped(final Function0 action) {
        this.backIndicatorListener = action;
    }

    public final void setOnDetailTitleTapped(final Function1 resultCallback) {
        this.detailTitleListener = resultCallback;
    }

    public final void setOnFilterTapped(final Function2 callback) {
        this.filterListener = callback;
    }
}

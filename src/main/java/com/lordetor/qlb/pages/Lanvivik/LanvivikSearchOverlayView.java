/*
 * Builds a dimmed, full-screen search overlay entirely in code. It has a search bar (input, clear
 * button, search button and a school-only pill), two tabs, and two stacked result areas, only one
 * of which is visible at a time. In topic mode a submitted keyword is passed to the searchTapped
 * callback, and results arrive through showTopics, which turns rows into grid cards and posts
 * scroll and focus tasks. In user mode searchUsers requests pages itself and renderUsers draws the
 * list. searchGeneration and loadSequence are bumped on each reset or show, and each request or
 * posted task captures the current value. The host supplies behaviour through the setOn callbacks,
 * and dismiss fades the view out before running its end action.
 */
package com.lordetor.qlb.pages.Lanvivik;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

import app.emoji.MultiClickListener;
import app.emoji.SearchTextWatcher;

import app.bcp.ActionHandler;
import app.bcp.MultiScrollListener;
import app.bcp.ViewClickDispatcher;

import app.comment.ui.EditorActionHandler;

import app.callbacks2.ActionRunnable;

import app.lifecycle.ActionDispatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.User.CampusIdentity.ProfileNavigationHandler;

import kotlin.collections.IntIterator;

import app.lanvivik.SearchOverlayClickListener;
import app.lanvivik.SearchFocusRunnable;
import app.lanvivik.SearchResultContinuation;
import app.lanvivik.ScrollAnchorRunnable2;
import app.lanvivik.ScrollAnchor;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.ShareUtils;

import kotlin.jvm.functions.Function2;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

/**
 * The overlay itself is the translucent backdrop; all content sits in the panel child, which fills
 * it.
 */
public final class LanvivikSearchOverlayView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;
    /** Users per page of /lanvivik/searchusers. */
    public static final int PAGE_LIMIT = 20;
    public static int INIT_MARKER;
    /**
     * Backs the two-column staggered grid. showTopics submits cards to it, and
     * prefetchVisibleTopics reads topics back by adapter position.
     */
    public final TopicAdapter topicAdapter;
    public Function0 clearTapped;
    public final FrameLayout topicResultsFrame;
    public final TextView emptyLabel;
    /**
     * True only while clearSearch empties the input, so code reacting to that text change can tell
     * it apart from typing.
     */
    public boolean clearingText;
    /**
     * Incremented by each showTopics call, and the new value is handed to that call's posted
     * ScrollAnchorRunnable2.
     */
    public int loadSequence;
    public final EditText searchInput;
    public Function1 searchTapped;
    public final LinearLayout panel;
    /**
     * Pixel length from 14 design units; dismiss lifts the panel by 60% of it.
     */
    public final float slideDistance;
    public final TextView schoolOnlyButton;
    public Function1 schoolScopeChanged;
    public final TextView userTab;
    /**
     * Vertical list inside resultScroll that holds user rows, message rows and the retry or
     * load-more button.
     */
    public final LinearLayout resultContainer;
    public Function0 emptySearch;
    public Function1 topicSelected;
    public final ScrollView resultScroll;
    public String emptyLabelText;
    /**
     * User JSON objects gathered across pages; resetUserResults empties it and renderUsers draws
     * it.
     */
    public final ArrayList users;
    /**
     * Set before a user request is sent and cleared by resetUserResults; while true, further page
     * requests are refused and the load-more button is disabled.
     */
    public boolean loadingMore;
    public kotlin.jvm.functions.Function2 gridTopicSelected;
    public final TextView topicTab;
    /**
     * The list last given to showTopics, or the empty list after clearSearch.
     */
    public Object currentTopics;
    public int userPage;
    public final ImageButton clearButton;
    /**
     * Remembered so setSearchingUsers can re-apply the pill's visibility after a tab switch.
     */
    public boolean schoolSearchAvailable;
    public final ProgressBar loadingIndicator;
    public Function1 prefetchTopics;
    public final RecyclerView topicRecycler;
    /**
     * True while the user tab is active; selects which result area is shown and which search path
     * submitSearch takes.
     */
    public boolean searchingUsers;
    /**
     * Anchor from the last showTopics call; TOP until then.
     */
    public ScrollAnchor scrollAnchor;
    public int topicOffset;
    /**
     * Bumped by every resetUserResults; searchUsers passes the value current at send time to its
     * continuation.
     */
    public int searchGeneration;
    /** Set once a search has been submitted; a school-scope change then reloads the results. */
    public boolean hasSearched;
    /** The topic (cuid) a SELECTED_MIDDLE anchor centres in the results grid. */
    public int targetId;

    /**
     * Builds the whole view tree and leaves the overlay gone and transparent, in topic mode, with
     * no results area shown.
     */
    public LanvivikSearchOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_STATE);


        this.users = new ArrayList();
        this.resultContainer = new LinearLayout(context);
        // Orientation 1 is vertical, so user rows stack top to bottom.
        this.resultContainer.setOrientation(1);
        this.resultScroll = new ScrollView(context);
        this.resultScroll.addView(this.resultContainer);
        // Hidden because topic mode is the starting mode; setSearchingUsers swaps it with the
        // topic frame.
        this.resultScroll.setVisibility(8);
        this.topicTab = new TextView(context);
        this.topicTab.setText("\u8bdd\u9898");
        this.topicTab.setTextSize(15.0f);
        this.topicTab.setGravity(17);
        this.userTab = new TextView(context);
        this.userTab.setText("\u7528\u6237");
        this.userTab.setTextSize(15.0f);
        this.userTab.setGravity(17);
        this.emptyLabelText = "\u6682\u65e0\u641c\u7d22\u7ed3\u679c";
        int colorDark = Color.rgb(51, 51, 51);
        int colorGray = Color.rgb(136, 136, 136);
        int colorBorder = Color.rgb(245, 245, 245);
        // designToPx converts design units into pixels for this screen; the same helper sizes the
        // bar height and pill paddings below.
        this.slideDistance = ShareUtils.designToPx(context, 14.0f);
        int searchBarHeight = (int) ShareUtils.designToPx(context, 120.0f);
        this.panel = new LinearLayout(context);
        this.panel.setOrientation(1);
        this.panel.setBackgroundColor(-1);

        this.searchInput = new EditText(context);
        this.searchInput.setHint("\u641c\u7d22\u8bdd\u9898");
        AppUtils.applyPlaceholderColors(this.searchInput);
        this.searchInput.setTextSize(ShareUtils.designToSp(context, 28.0f));
        this.searchInput.setBackground(null);
        // Action 3 is EditorInfo.IME_ACTION_SEARCH; the editor action handler set further down
        // receives the keyboard's search key.
        this.searchInput.setImeOptions(3);
        this.searchInput.setSingleLine(true);

        ImageButton searchButton = new ImageButton(context);
        searchButton.setImageResource(R.drawable.search_blue_icon);
        searchButton.setBackgroundColor(0);
        searchButton.setContentDescription("\u641c\u7d22");
        this.clearButton = new ImageButton(context);
        this.clearButton.setImageResource(R.drawable.search_close);
        this.clearButton.setBackgroundColor(0);
        // Hidden until updateClearButton sees a non-blank keyword.
        this.clearButton.setVisibility(8);
        this.clearButton.setContentDescription("\u6e05\u9664");
        this.schoolOnlyButton = new TextView(context);
        this.schoolOnlyButton.setText("\u672c\u6821");
        this.schoolOnlyButton.setTextSize(ShareUtils.designToSp(context, 26.0f));
        this.schoolOnlyButton.setGravity(17);
        this.schoolOnlyButton.setIncludeFontPadding(false);
        // Gone until setSchoolSearchAvailable(true) shows it.
        this.schoolOnlyButton.setVisibility(8);
        this.schoolOnlyButton.setContentDescription("\u4ec5\u641c\u7d22\u672c\u6821");
        int pillPaddingHorizontal = (int) ShareUtils.designToPx(context, 24.0f);
        int pillPaddingVertical = (int) ShareUtils.designToPx(context, 18.0f);
        this.schoolOnlyButton.setPadding(pillPaddingHorizontal, pillPaddingVertical, pillPaddingHorizontal, pillPaddingVertical);
        this.topicResultsFrame = new FrameLayout(context);
        this.loadingIndicator = new ProgressBar(context);
        this.emptyLabel = new TextView(context);
        this.emptyLabel.setText(this.emptyLabelText);
        // -7829368 is Color.GRAY, the same grey used for inactive tabs and message rows.
        this.emptyLabel.setTextColor(-7829368);
        this.emptyLabel.setTextSize(ShareUtils.designToSp(context, 28.0f));
        this.emptyLabel.setGravity(17);
        this.emptyLabel.setVisibility(8);
        TextView emptyLabel = this.emptyLabel;
        ProgressBar loading = this.loadingIndicator;
        FrameLayout resultsFrame = this.topicResultsFrame;
        // a tapped result card goes to onTopicSelected as its cuid
        kotlin.jvm.functions.Function1 onCardTapped = topic -> {
            // A tap does nothing when no callback is set or the tapped object is not a TopicItem;
            // otherwise only the cuid is passed on.
            if (this.topicSelected != null && topic instanceof app.lanvivik.TopicItem) {
                this.topicSelected.invoke(((app.lanvivik.TopicItem) topic).cuid);
            }
            return kotlin.Unit.INSTANCE;
        };
        this.topicAdapter = new TopicAdapter(onCardTapped, new ProfileNavigationHandler(context, 2), null, null, new ActionDispatcher(23, this), null, null, 236);

        this.topicRecycler = new RecyclerView(context, null);
        RecyclerView recyclerView = this.topicRecycler;
        float scaleFactor = recyclerView.getResources().getDisplayMetrics().density;
        // Paddings are 8dp on three sides and 16dp at the bottom. With clipToPadding off, cards
        // scroll through the padding instead of being clipped at it.
        int recyclerPadding = (int) (8 * scaleFactor);
        recyclerView.setPadding(recyclerPadding, recyclerPadding, recyclerPadding, (int) (16 * scaleFactor));
        recyclerView.setClipToPadding(false);
        // Two spans with vertical scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.setItemPrefetchEnabled(false);
        // With GAP_HANDLING_NONE the manager does not move items between spans to close gaps after
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(-1);
        // No item animator, so replacing the card list redraws without change animations.
        recyclerView.setItemAnimator(null);
        // Mode 2 is OVER_SCROLL_NEVER, which turns off the edge glow.
        recyclerView.setOverScrollMode(2);
        this.scrollAnchor = ScrollAnchor.TOP;
        this.currentTopics = EmptyList.INSTANCE;
        // Black at alpha 0x40 (about 25%) dims what lies behind the overlay.
        setBackgroundColor(Color.parseColor("#40000000"));
        // Starts gone and fully transparent; dismiss also fades back to alpha 0.
        setVisibility(8);
        setAlpha(0.0f);
        addView(this.panel, new LayoutParams(-1, -1));
        FrameLayout searchBarFrame = new FrameLayout(context);
        searchBarFrame.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, searchBarHeight));


        LinearLayout searchPill = new LinearLayout(context);
        searchPill.setOrientation(0);
        // Gravity 16 is CENTER_VERTICAL.
        searchPill.setGravity(16);
        searchPill.setBackgroundColor(Color.parseColor("#F2F2F2"));
        int pillContentPadding = (int) ShareUtils.designToPx(context, 30.0f);
        int pillVerticalPadding = (int) ShareUtils.designToPx(context, 16.0f);
        searchPill.setPadding(pillContentPadding, pillVerticalPadding, pillContentPadding, pillVerticalPadding);
        GradientDrawable pillBackground = new GradientDrawable();
        pillBackground.setColor(Color.parseColor("#F2F2F2"));
        pillBackground.setCornerRadius(ShareUtils.designToPx(context, 12.0f));
        searchPill.setBackground(pillBackground);
        // Width 0 with weight 1 lets the input take whatever the clear and search buttons leave
        // free.
        searchPill.addView(this.searchInput, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f));
        searchPill.addView(this.clearButton);
        searchPill.addView(searchButton);
        int schoolButtonMarginEnd = (int) ShareUtils.designToPx(context, 30.0f);
        LinearLayout searchRow = new LinearLayout(context);
        searchRow.setOrientation(0);
        searchRow.setGravity(16);
        // The pill is weighted to fill the row, and the school button keeps its content width
        // beside it.
        searchRow.addView(searchPill, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f));

        android.widget.LinearLayout.LayoutParams schoolButtonParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        schoolButtonParams.setMarginStart((int) ShareUtils.designToPx(context, 16.0f));
        searchRow.addView(this.schoolOnlyButton, schoolButtonParams);
        FrameLayout.LayoutParams searchRowParams = new FrameLayout.LayoutParams(-1, -2);
        searchRowParams.gravity = 16;
        searchRowParams.setMarginStart(schoolButtonMarginEnd);
        searchRowParams.setMarginEnd(schoolButtonMarginEnd);
        searchBarFrame.addView(searchRow, searchRowParams);
        this.panel.addView(searchBarFrame);
        LinearLayout tabsRow = new LinearLayout(context);
        tabsRow.setOrientation(0);
        // Tabs are 42dp tall and split the width equally.
        int tabHeight = (int) (42 * getResources().getDisplayMetrics().density);
        tabsRow.addView(this.topicTab, new android.widget.LinearLayout.LayoutParams(0, tabHeight, 1.0f));
        tabsRow.addView(this.userTab, new android.widget.LinearLayout.LayoutParams(0, tabHeight, 1.0f));
        this.panel.addView(tabsRow);
        this.topicTab.setOnClickListener(new SearchOverlayClickListener(this, 2));
        this.userTab.setOnClickListener(new SearchOverlayClickListener(this, 3));
        // Dark grey marks the active tab and grey the inactive one, matching what
        // setSearchingUsers sets for topic mode.
        this.topicTab.setTextColor(-12303292);
        this.userTab.setTextColor(-7829368);
        // Both result areas have height 0 and weight 1. Because one of them is always gone, the
        // visible one takes all the height below the tabs.
        this.panel.addView(this.resultScroll, new android.widget.LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.panel.addView(resultsFrame, new android.widget.LinearLayout.LayoutParams(-1, 0, 1.0f));
        recyclerView.setAdapter(this.topicAdapter);
        recyclerView.addOnScrollListener(new MultiScrollListener(8, this));
        resultsFrame.addView(recyclerView, new FrameLayout.LayoutParams(-1, -1));
        // Gravity 17 is CENTER; the spinner and empty label float over the middle of the grid.
        resultsFrame.addView(loading, new FrameLayout.LayoutParams(-2, -2, 17));
        resultsFrame.addView(emptyLabel, new FrameLayout.LayoutParams(-2, -2, 17));
        // Stays gone until showTopics makes it visible.
        resultsFrame.setVisibility(8);
        this.searchInput.setOnEditorActionListener(new EditorActionHandler(2, this));
        searchButton.setOnClickListener(new SearchOverlayClickListener(this, 4));
        this.schoolOnlyButton.setOnClickListener(new SearchOverlayClickListener(this, 5));
        this.clearButton.setOnClickListener(new SearchOverlayClickListener(this, 6));

        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 3));
        // Handles taps on the dimmed backdrop outside the panel.
        setOnClickListener(new SearchOverlayClickListener(this, 0));
        // Giving the panel its own click listener makes it consume taps, so taps inside the panel
        // never reach the backdrop listener.
        this.panel.setOnClickListener(new ViewClickDispatcher(8));
        // Paints the pill in its unselected style.
        updateSchoolButton();
    }

    public final String getEmptyLabelText() {
        return this.emptyLabelText;
    }

    public final Function0 getOnClearTapped() {
        return this.clearTapped;
    }

    public final Function0 getOnEmptySearch() {
        return this.emptySearch;
    }

    public final kotlin.jvm.functions.Function2 getOnGridTopicSelected() {
        return this.gridTopicSelected;
    }

    public final Function1 getOnPrefetchTopics() {
        return this.prefetchTopics;
    }

    public final Function1 getOnSchoolScopeChanged() {
        return this.schoolScopeChanged;
    }

    public final Function1 getOnSearchTapped() {
        return this.searchTapped;
    }

    public final Function1 getOnTopicSelected() {
        return this.topicSelected;
    }

    /**
     * Returns the input trimmed, or an empty string when the text is null. For example, "  cat "
     * gives "cat", and spaces alone give "", which callers treat as no keyword.
     */
    public final String getSearchKeyword() {
        Editable editable = this.searchInput.getText();
        CharSequence charSequenceObj = editable != null ? editable.toString() : null;
        String trimmed = charSequenceObj != null ? StringsKt.trim(charSequenceObj).toString() : null;
        return trimmed == null ? "" : trimmed;
    }

    public final boolean getSearchingUsers() {
        return this.searchingUsers;
    }

    /**
     * Keeps the stored text and the visible label in step.
     */
    public final void setEmptyLabelText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.emptyLabelText = value;
        this.emptyLabel.setText(value);
    }

    public final void setOnClearTapped(Function0 callback) {
        this.clearTapped = callback;
    }

    public final void setOnEmptySearch(Function0 callback) {
        this.emptySearch = callback;
    }

    public final void setOnGridTopicSelected(kotlin.jvm.functions.Function2 callback) {
        this.gridTopicSelected = callback;
    }

    public final void setOnPrefetchTopics(Function1 callback) {
        this.prefetchTopics = callback;
    }

    public final void setOnSchoolScopeChanged(Function1 callback) {
        this.schoolScopeChanged = callback;
    }

    public final void setOnSearchTapped(Function1 callback) {
        this.searchTapped = callback;
    }

    public final void setOnTopicSelected(Function1 callback) {
        this.topicSelected = callback;
    }

    /**
     * The pill's selected state is the only record of school-only scope; searchUsers reads it when
     * building its request. The description and colours are refreshed to match.
     */
    public final void setSchoolOnly(boolean schoolOnly) {
        this.schoolOnlyButton.setSelected(schoolOnly);
        this.schoolOnlyButton.setContentDescription(schoolOnly ? "\u53d6\u6d88\u4ec5\u641c\u7d22\u672c\u6821" : "\u4ec5\u641c\u7d22\u672c\u6821");
        updateSchoolButton();
    }

    /**
     * Turning availability off also deselects the pill, so a hidden pill never leaves school_only
     * at 1.
     */
    public final void setSchoolSearchAvailable(boolean available) {
        this.schoolSearchAvailable = available;
        this.schoolOnlyButton.setVisibility(available ? 0 : 8);
        if (!available) {
            setSchoolOnly(false);
        }
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise it discards user results, swaps the hint,
     * the visible result area and the tab colours and bold style, then re-submits any current
     * keyword so the new tab shows results for the same text.
     */
    public final void setSearchingUsers(boolean searching) {
        if (this.searchingUsers == searching) {
            return;
        }
        this.searchingUsers = searching;
        resetUserResults();
        this.searchInput.setHint(searching ? "\u641c\u7d22\u6635\u79f0" : "\u641c\u7d22\u8bdd\u9898");
        this.resultScroll.setVisibility(searching ? 0 : 8);
        this.topicResultsFrame.setVisibility(!searching ? 0 : 8);
        this.topicTab.setTextColor(searching ? -7829368 : -12303292);
        this.userTab.setTextColor(!searching ? -7829368 : -12303292);
        this.topicTab.setTypeface(null, !searching ? 1 : 0);
        this.userTab.setTypeface(null, searching ? 1 : 0);
        // Called with the stored value so the pill's visibility, and its deselection when
        // unavailable, are applied again after the switch.
        setSchoolSearchAvailable(this.schoolSearchAvailable);
        if (getSearchKeyword().length() > 0) {
            submitSearch();
        }
    }

    /**
     * Static entry point that runs prefetchVisibleTopics on the given view.
     */
    public static void runPrefetch(LanvivikSearchOverlayView view) {
        setTopics$lambda$32(view);
    }

    private static final void setTopics$lambda$32(LanvivikSearchOverlayView this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.prefetchVisibleTopics();
    }

    /**
     * Order matters. User results are reset first, the text is cleared inside the clearingText
     * window, the topic grid is emptied and hidden, and only then does updateClearButton see an
     * empty keyword and hide the clear button.
     */
    public final void clearSearch() {
        resetUserResults();
        this.clearingText = true;
        Editable editable = this.searchInput.getText();
        if (editable != null) {
            editable.clear();
        }
        this.clearingText = false;
        List emptyList = EmptyList.INSTANCE;
        this.currentTopics = emptyList;
        this.topicOffset = 0;
        this.topicAdapter.updateTopics((List) emptyList, false, false);
        this.loadingIndicator.setVisibility(8);
        this.emptyLabel.setVisibility(8);
        this.topicResultsFrame.setVisibility(8);
        updateClearButton();
    }

    /**
     * Cancels any running animations so the new ones start from the current values. It then fades
     * the overlay out over 150 ms while the panel slides up, and the panel animation's end action
     * receives onDismissed.
     */
    public final void dismiss(Function0 onDismissed) {
        hideKeyboard();
        animate().cancel();
        this.panel.animate().cancel();
        setTranslationX(0.0f);
        animate().alpha(0.0f).setDuration(150L).start();
        this.panel.animate()
                .translationY(-this.slideDistance * 0.6f)
                .setDuration(150L)
                .withEndAction(new ActionRunnable(this, 16, onDismissed))
                .start();
    }

    /**
     * Clears focus first, then hides the soft keyboard using the input's window token. Nothing is
     * hidden if the service is not an InputMethodManager.
     */
    public final void hideKeyboard() {
        View focusedView = this.searchInput;
        focusedView.clearFocus();
        Context context = getContext();
        Object objService = context.getSystemService("input_method");
        InputMethodManager inputMethodManager = objService instanceof InputMethodManager ? (InputMethodManager) objService : null;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Returns without calling back if the overlay is not shown, the layout manager is not
     * staggered, no item is visible or no callback is set.
     */
    public final void prefetchVisibleTopics() {
        if (!isShown()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = this.topicRecycler.getLayoutManager();
        StaggeredGridLayoutManager layoutManager2 = layoutManager instanceof StaggeredGridLayoutManager ? (StaggeredGridLayoutManager) layoutManager : null;
        if (layoutManager2 == null) {
            return;
        }
        // One first-visible position per span; negative entries mean a span has no visible item
        // and are dropped before taking the minimum.
        int[] firstPositions = layoutManager2.findFirstVisibleItemPositions(null);
        List positions = new ArrayList();
        int length = firstPositions.length;
        for (int idx = 0; idx < length; idx++) {
            int position = firstPositions[idx];
            if (position >= 0) {
                positions.add(Integer.valueOf(position));
            }
        }
        Integer first = CollectionsKt.minOrNull((Iterable<Integer>) positions);
        if (first == null) {
            return;
        }
        int intValue = first.intValue();
        Integer max = ArraysKt.maxOrNull(layoutManager2.findLastVisibleItemPositions(null));
        if (max == null) {
            return;
        }
        int intValue2 = max.intValue();
        Function1 callback = this.prefetchTopics;
        if (callback == null) {
            return;
        }
        // Collect the ids of at most five topics starting at the first visible position.
        kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(intValue, Math.min(intValue2, intValue + 4));
        List ids = new ArrayList();
        Iterator iterator = range.iterator();
        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
            // Positions without a topic, and topics without an id, add nothing, so the list may
            // hold fewer than five ids.
            TopicItem topic = this.topicAdapter.getTopic(((kotlin.collections.IntIterator) iterator).nextInt());
            Integer id = topic != null ? topic.id : null;
            if (id != null) {
                ids.add(id);
            }
        }
        callback.invoke((List) ids);
    }

    /**
     * hasSearched is set even for a blank keyword. A blank keyword only runs emptySearch, leaving
     * the keyboard open. Otherwise the keyboard is hidden and the user tab loads page 1 here. The
     * topic tab hands the keyword to searchTapped, because this view does not fetch topics itself.
     */
    public final void submitSearch() {
        hasSearched = true;
        String keyword = getSearchKeyword();
        boolean blank = keyword.length() == 0;
        if (blank) {
            Function0 onEmptySearch = this.emptySearch;
            if (onEmptySearch != null) {
                onEmptySearch.invoke();
                return;
            }
            return;
        }
        hideKeyboard();
        if (this.searchingUsers) {
            searchUsers(1);
            return;
        }
        Function1 onSearchTapped = this.searchTapped;
        if (onSearchTapped != null) {
            onSearchTapped.invoke(keyword);
        }
    }

    // Lists the found users and adds a retry or load-more button when needed.
    public final void renderUsers(String errorMessage, boolean hasMore) {
        // The list is rebuilt from scratch on every call. With no users it first shows the error
        // text, or a default message when there is no error.
        LinearLayout container = this.resultContainer;
        container.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        ArrayList foundUsers = this.users;
        if (foundUsers.isEmpty()) {
            addMessageRow(errorMessage == null ? "\u672a\u627e\u5230\u76f8\u5173\u7528\u6237" : errorMessage);
        }
        for (app.json.JsonObject user : (ArrayList<app.json.JsonObject>) foundUsers) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(0);
            row.setGravity(16);
            int rowPaddingHorizontal = (int) (16 * density);
            int rowPaddingVertical = (int) (10 * density);
            row.setPadding(rowPaddingHorizontal, rowPaddingVertical, rowPaddingHorizontal, rowPaddingVertical);
            ImageView avatarView = new ImageView(getContext());
            int avatarSize = (int) (48 * density);
            row.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            String avatar = user.w("avatar", "");
            kotlin.text.Regex filterRule = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
            Intrinsics.checkNotNull(avatar);
            String userId = user.w("id", "");
            Intrinsics.checkNotNullExpressionValue(userId, "optString(...)");
            // The URL is built from the avatar field and the user id. A blank result becomes null,
            // so Glide shows the fallback drawable instead of trying to load an empty address.
            String avatarUrl = ImageUrlUtils.defaultAvatarUrl(avatar, userId);
            RequestManager requestManager = Glide.with(this);
            if (StringsKt.isBlank(avatarUrl)) {
                avatarUrl = null;
            }
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(avatarUrl)
                    .placeholder(2131165348)).error(2131165401)).fallback(2131165401)).circleCrop()).into(avatarView);
            LinearLayout textColumn = new LinearLayout(getContext());
            textColumn.setOrientation(1);
            textColumn.setPadding((int) (12 * density), 0, 0, 0);
            TextView nameView = new TextView(getContext());
            nameView.setText(user.w("name", ""));
            nameView.setTextSize(16.0f);
            nameView.setTextColor(-12303292);
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(nameView);
            row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Each row's listener carries its own user object.
            row.setOnClickListener(new MultiClickListener(this, 21, user));
            container.addView(row, new LinearLayout.LayoutParams(-1, (int) (72 * density)));
        }
        // The button appears when there are more pages or an error. Its label switches between
        // retry and load-more on the error, and it stays disabled while a request is running.
        if (hasMore || errorMessage != null) {
            Button moreButton = new Button(getContext());
            moreButton.setText(errorMessage != null ? "\u91cd\u8bd5" : "\u52a0\u8f7d\u66f4\u591a");
            moreButton.setEnabled(!this.loadingMore);
            moreButton.setOnClickListener(new SearchOverlayClickListener(this, 1));
            container.addView(moreButton, new LinearLayout.LayoutParams(-1, (int) (48 * density)));
        }
    }

    /**
     * Bumping searchGeneration makes any response still in flight carry an older value than the
     * current one. Clearing loadingMore lets a new request start right away, and a prompt row
     * replaces the old list.
     */
    public final void resetUserResults() {
        this.searchGeneration += 1;
        this.userPage = 0;
        this.loadingMore = false;
        this.users.clear();
        this.resultContainer.removeAllViews();
        addMessageRow("\u8f93\u5165\u6635\u79f0\u67e5\u627e\u7528\u6237");
    }

    /**
     * Only runs in user mode with a non-blank keyword. Page 1 first resets results, which also
     * clears loadingMore, so a fresh search is not blocked by an older request. Later pages are
     * refused while a request is running.
     */
    public final void searchUsers(int page) {
        if (!this.searchingUsers)
            return;
        if (getSearchKeyword().length() == 0)
            return;
        if (page == 1) {
            resetUserResults();
        }
        if (this.loadingMore)
            return;
        this.loadingMore = true;
        int requestGeneration = this.searchGeneration;
        String keyword = getSearchKeyword();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String myUserId = AppUtils.getUserId(context);
        // The searching message appears only before the first results, so later pages keep the
        // existing list on screen.
        if (this.users.isEmpty()) {
            this.resultContainer.removeAllViews();
            addMessageRow("\u641c\u7d22\u4e2d\u2026");
        }
        okhttp3.OkHttpClient httpClient = ApiClient.client;
        // Sends the keyword, the page and school_only (1 when the pill is selected, otherwise 0).
        // The continuation receives the captured generation, the keyword, the current user id and
        // the page.
        ApiClient.requestDefaults(
                "https://api.example/lanvivik/searchusers",
                MapsKt.mapOf(new Pair[]{
                        new Pair("q", keyword),
                        new Pair("page", page),
                        new Pair("school_only", this.schoolOnlyButton.isSelected() ? 1 : 0)}),
                null,
                getContext(),
                null,
                new SearchResultContinuation(this, requestGeneration, keyword, myUserId, page),
                20
        );
    }

    /**
     * Ignored in user mode. Otherwise it shows the grid, hides the spinner, shows the empty label
     * only for an empty list, and stores the anchor, topics and offset for the posted tasks.
     */
    public final void showTopics(List topics, int offset, ScrollAnchor anchor) {
        Intrinsics.checkNotNullParameter(topics, "topics");
        Intrinsics.checkNotNullParameter(anchor, "scrollAnchor");
        if (this.searchingUsers)
            return;
        this.topicResultsFrame.setVisibility(0);
        this.loadingIndicator.setVisibility(8);
        this.topicRecycler.setVisibility(0);
        this.emptyLabel.setVisibility(topics.isEmpty() ? 0 : 8);
        this.scrollAnchor = anchor;
        this.currentTopics = topics;
        this.topicOffset = offset;
        this.loadSequence += 1;
        int generation = this.loadSequence;
        // the grid's cards are TopicItems; search answers come as topic list rows
        ArrayList cards = new ArrayList();
        // Each LanvivikTopicListItem is copied into a TopicItem with its matching fields, and any
        // other object is passed through unchanged.
        for (Object topic : topics) {
            app.lanvivik.LanvivikTopicListItem row = topic instanceof app.lanvivik.LanvivikTopicListItem ? (app.lanvivik.LanvivikTopicListItem) topic : null;
            cards.add(row == null ? topic : new app.lanvivik.TopicItem(row.cuid, row.title, row.coverUrl, row.participantCount, row.participantAvatars,
                    null, row.totalLikes, row.shortTitle, row.coverAspectRatio, row.showSchoolLabel, row.audienceLabel,
                    row.viewerCanParticipate, row.isCrossSchoolSample, "", (String) null));
        }
        this.topicAdapter.submitTopics(cards, false);
        // Stops any fling before the scroll task is posted. Both tasks run on a later message-loop
        // turn, after this call has submitted the new cards.
        this.topicRecycler.stopScroll();
        this.topicRecycler.post(new ScrollAnchorRunnable2(generation, this));
        this.topicRecycler.post(new SearchFocusRunnable(this, 1));
    }

    public final void addMessageRow(String message) {
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setGravity(17);
        textView.setTextColor(-7829368);
        // Padding is in raw pixels here, not dp, unlike the user rows.
        textView.setPadding(16, 40, 16, 40);
        this.resultContainer.addView(textView, new android.widget.LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Visible only when the trimmed keyword is non-empty, so whitespace alone keeps it hidden.
     */
    public final void updateClearButton() {
        boolean empty = getSearchKeyword().length() == 0;
        this.clearButton.setVisibility(empty ? 8 : 0);
    }

    /**
     * Builds a new background on each call. The corner radius scales 12 units of a 750-unit-wide
     * design to the screen width; for example, 1080 pixels gives 12 × 1080 / 750 = 17.28 pixels.
     */
    public final void updateSchoolButton() {
        boolean selected = this.schoolOnlyButton.isSelected();
        this.schoolOnlyButton.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#555555"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(selected ? "#1EB5E8" : "#F2F2F2"));
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        background.setCornerRadius(12.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
        this.schoolOnlyButton.setBackground(background);
    }
}

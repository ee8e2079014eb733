/*
 * Shows a full-screen dialog where the user picks interests from a catalog loaded for one account.
 * onCreateDialog resets all per-dialog state and builds the header, scrolling chip area and bottom
 * bar in code. onStart then starts the catalog load once per dialog, and a callback fills items,
 * itemViews, state and selectedIds. updateViews redraws every view from those fields and from the
 * saving, loading and finished flags, so each step that changes them calls it again. Leaving
 * outside settings mode marks a pending onboarding flag for the signed-in account as shown, and
 * onDismiss sends a fragment result.
 */
package app.interest;

import app.text.match.StringUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.data.AppUtils2;

import app.bcp.VideoDiskCache;

import app.insets.InsetsHandler;

import app.drawable.IconDrawable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.collections.MapUtils;
import kotlin.Triple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.util.Intrinsics;

import app.campus.AppUtils;

public final class InterestSelectionFragment extends DialogFragment {
    /**
     * Starts as an empty list and is iterated as CatalogItem values in updateViews, so every item
     * id here must already have an entry in itemViews when updateViews runs.
     */
    public Object items = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Insertion-ordered, so onSaveInstanceState writes the ids in the order they were added, and
     * duplicates collapse into one entry.
     */
    public LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    /**
     * Null until a catalog load completes and again during each reload; while null, chips and
     * continue are disabled and retry is shown.
     */
    public InterestSelectionState state;
    public String accountId;
    public Bundle savedState;
    /**
     * saving, loading and finished together make up the busy test in updateViews.
     */
    public boolean saving;
    public boolean loading;
    public boolean finished;
    /**
     * Reset in onCreateDialog, so each new dialog triggers exactly one automatic load from
     * onStart.
     */
    public boolean loadRequested;
    public boolean darkMode;
    public LinearLayout chipContainer;
    public TextView titleView;
    public TextView countLabel;
    public TextView skipButton;
    public TextView statusLabel;
    public TextView retryButton;
    public TextView continueButton;
    /**
     * Maps an item id to a Triple of chip row, icon and label; chipViews points to this same map,
     * so clearing either clears both.
     */
    public final LinkedHashMap itemViews = new LinkedHashMap<>();
    public final LinkedHashMap chipViews = itemViews;
    public final int accentColor = Color.rgb(22, 118, 223);

    /**
     * The finished guard makes this run once even when cancel and skip both reach it. It ends with
     * dismissAllowingStateLoss, so it also works after the state has been saved.
     */
    public final void dismissPreview() {
        if (finished) {
            return;
        }
        finished = true;
        Bundle args = getArguments();
        if (args == null || !args.getBoolean("settings_mode", false)) {
            Context context = requireContext();
            String accountID = this.accountId;
            if (accountID == null) {
                Intrinsics.throwUninitialized("accountID");
                throw null;
            }
            // A blank id or an id that is not the current user's leaves preferences untouched,
            // which keeps one account from changing another account's flag.
            if (!StringUtils.isBlank(accountID) && Intrinsics.areEqual(AppUtils.getUserId(context), accountID)) {
                SharedPreferences preferences = context.getSharedPreferences("interest-preview", 0);
                // The key is the prefix followed by the account id, so account "42" reads
                // "interest.selection.onboarding.v1.42"; only the value "pending" is changed, and
                // any other value stays as it is.
                if (Intrinsics.areEqual(preferences.getString("interest.selection.onboarding.v1.".concat(accountID), null), "pending")) {
                    preferences.edit().putString("interest.selection.onboarding.v1.".concat(accountID), "shown").apply();
                }
            }
        }
        dismissAllowingStateLoss();
    }

    /**
     * Adds 0.5 before truncating in order to round: 13 dp at density 2.75 gives 35.75 + 0.5 =
     * 36.25, so the result is 36 px.
     */
    public final int dpToPx(int value) {
        return (int) ((float) value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // The names the catalog load callback uses.
    public final int dp(int value) {
        return dpToPx(value);
    }

    public final int primaryColor() {
        return primaryTextColor();
    }

    public final int secondaryColor() {
        return secondaryTextColor();
    }

    public final TextView createLabel(String text, float sizeSp, int color) {
        return createTextView(text, sizeSp, color);
    }

    public final void refreshUi() {
        updateViews();
    }

    // A disabled catalog ends the selection as a finished preview does.
    public final void skipSelection() {
        dismissPreview();
    }

    public final int primaryTextColor() {
        return this.darkMode ? Color.rgb(236, 243, 250) : Color.rgb(24, 44, 61);
    }

    public final int secondaryTextColor() {
        return this.darkMode ? Color.rgb(166, 183, 201) : Color.rgb(98, 115, 134);
    }

    public final int backgroundColor() {
        // -1 is the ARGB int for opaque white.
        return this.darkMode ? Color.rgb(25, 29, 35) : -1;
    }

    /**
     * Returns early while a load, a save or a finish is in progress. Otherwise it sets loading,
     * drops the old state so chips disable, and passes a callback holding this fragment, the
     * dialog and statusRes to loadUserInterests.
     */
    public final void loadCatalog(String statusRes) {
        if (this.loading || this.saving || this.finished) {
            return;
        }
        this.loading = true;
        this.state = null;
        TextView textView = this.statusLabel;
        if (textView == null) {
            Intrinsics.throwUninitialized("statusLabel");
            throw null;
        }
        // A null status becomes empty text, which updateViews hides together with the status
        // label.
        textView.setText(statusRes == null ? "" : statusRes);
        updateViews();
        Dialog dialog = getDialog();
        Context context = requireContext();
        String accountID = this.accountId;
        // onCreateDialog always stores a non-null id (empty if the argument is absent), so this
        // branch fails only if the load runs before the dialog is built.
        if (accountID != null) {
            AppUtils2.loadUserInterests(context, accountID, new VideoDiskCache(this, dialog, statusRes, 12));
        } else {
            Intrinsics.throwUninitialized("accountID");
            throw null;
        }
    }

    /**
     * Recomputes every view from scratch, so calling it repeatedly gives the same result. It must
     * run after each change to the flags, state or selection.
     */
    public final void updateViews() {
        boolean statusVisible = true;
        boolean busy = this.saving || this.loading || this.finished;
        InterestSelectionState interestSelectionState = this.state;
        InterestSelectionCatalog interestSelectionCatalog = interestSelectionState != null ? interestSelectionState.catalog : null;
        for (CatalogItem item : (Iterable<CatalogItem>) this.items) {
            Triple views = (Triple) MapUtils.getValue(this.itemViews, item.id);
            LinearLayout chip = (LinearLayout) views.getFirst();
            ImageView icon = (ImageView) views.getSecond();
            TextView label = (TextView) views.getThird();
            boolean selected = this.selectedIds.contains(item.id);
            chip.setSelected(selected);
            // A chip is enabled only when nothing is busy and a catalog is loaded. Beyond that,
            // the item must be selectable or already selected, so a selected item that is no
            // longer selectable can still be tapped to remove it.
            chip.setEnabled(!busy && interestSelectionCatalog != null && (item.selectable || selected));
            chip.setBackground(createChipBackground(selected ? this.darkMode ? Color.rgb(34, 61, 88) : Color.rgb(234, 244, 255) : this.darkMode ? Color.rgb(37, 45, 54) : Color.rgb(242, 245, 248), selected));
            label.setTextColor(selected ? this.accentColor : primaryTextColor());
            icon.setImageDrawable(new IconDrawable(com.bumptech.glide.c_2.h(item.symbol), selected ? this.accentColor : secondaryTextColor()));
            // The check mark is the chip's third child, so chips must be built with at least three
            // children in that order.
            View check = chip.getChildAt(2);
            // 0 is VISIBLE and 4 is INVISIBLE, so a hidden check mark still keeps its space and
            // the chip does not change width.
            check.setVisibility(selected ? 0 : 4);
            String stateDescription = selected ? "已选中" : "未选中";
            ViewCompat.setStateDescription(chip, stateDescription);
        }
        TextView countView = this.countLabel;
        if (countView == null) {
            Intrinsics.throwUninitialized("count");
            throw null;
        }
        // The catalog formats the "count" copy with the current selection size; with no catalog
        // the count label is empty.
        String countText = interestSelectionCatalog != null ? interestSelectionCatalog.formatCopy(this.selectedIds.size(), "count") : null;
        countView.setText(countText == null ? "" : countText);
        TextView countColorView = this.countLabel;
        if (countColorView == null) {
            Intrinsics.throwUninitialized("count");
            throw null;
        }
        // Turns to the accent color once the selection reaches maxSelected: with a maximum of 5,
        // four picks stay in primary color and five switch to accent.
        countColorView.setTextColor(interestSelectionCatalog == null || this.selectedIds.size() < interestSelectionCatalog.maxSelected ? primaryTextColor() : this.accentColor);
        TextView continueView = this.continueButton;
        if (continueView == null) {
            Intrinsics.throwUninitialized("continueButton");
            throw null;
        }
        // With a catalog, the label comes from its "saving" or "continue" copy; without one, a
        // fixed loading or confirm label is shown.
        continueView.setText(interestSelectionCatalog != null ? interestSelectionCatalog.formatCopy(0, this.saving ? "saving" : "continue") : this.loading ? "加载中…" : "确定");
        TextView continueEnabledView = this.continueButton;
        if (continueEnabledView == null) {
            Intrinsics.throwUninitialized("continueButton");
            throw null;
        }
        continueEnabledView.setEnabled(!busy && interestSelectionCatalog != null);
        TextView skipView = this.skipButton;
        if (skipView == null) {
            Intrinsics.throwUninitialized("skipButton");
            throw null;
        }
        // Skip stays enabled while loading so the user can leave during a slow load, but it is
        // disabled while saving and after finishing.
        skipView.setEnabled(!this.saving && !this.finished);
        // Blocks back and cancel while a save is running, so the dialog cannot close partway
        // through a save.
        setCancelable(!this.saving);
        TextView retryView = this.retryButton;
        if (retryView == null) {
            Intrinsics.throwUninitialized("retryButton");
            throw null;
        }
        retryView.setEnabled(!busy);
        TextView retryVisibilityView = this.retryButton;
        if (retryVisibilityView == null) {
            Intrinsics.throwUninitialized("retryButton");
            throw null;
        }
        int retryVisibility;
        if (interestSelectionCatalog != null) {
            // Once a catalog is loaded, retry is only offered while a status message is shown.
            TextView status = this.statusLabel;
            if (status == null) {
                Intrinsics.throwUninitialized("statusLabel");
                throw null;
            }
            // 8 is GONE, so a loaded catalog with a blank status hides retry entirely.
            retryVisibility = StringUtils.isBlank(status.getText()) ? 8 : 0;
        } else {
            // With no catalog loaded, retry is always visible.
            retryVisibility = 0;
        }
        retryVisibilityView.setVisibility(retryVisibility);
        TextView statusView = this.statusLabel;
        if (statusView == null) {
            Intrinsics.throwUninitialized("statusLabel");
            throw null;
        }
        CharSequence text = statusView.getText();
        if (StringUtils.isBlank(text)) {
            statusVisible = false;
        }
        statusView.setVisibility(statusVisible ? 0 : 8);
    }

    /**
     * Also gives the continue button its shape, filled with the accent color and with no stroke;
     * only selected chips get the 1 dp accent border.
     */
    public final GradientDrawable createChipBackground(int color, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius((float) dpToPx(13));
        if (selected) {
            background.setStroke(dpToPx(1), this.accentColor);
        }
        return background;
    }

    public final TextView createTextView(String text, float sizeSp, int color) {
        TextView textView = new TextView(requireContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Runs before super so the onboarding flag is updated. The finished guard in
        // dismissPreview keeps the following dismiss from repeating that work.
        dismissPreview();
        super.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every field is reset here because a recreated dialog starts with no catalog, selection
        // or views, even when the fragment instance is reused.
        this.saving = false;
        setCancelable(true);
        Bundle args = getArguments();
        String string = args != null ? args.getString("account_id") : null;
        if (string == null) {
            string = "";
        }
        this.accountId = string;
        // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so dark mode follows the system
        // night setting.
        this.darkMode = (getResources().getConfiguration().uiMode & 48) == 32;
        this.state = null;
        this.loading = false;
        this.loadRequested = false;
        this.finished = false;
        this.savedState = savedInstanceState;
        this.selectedIds.clear();
        this.items = kotlin.collections.CollectionsKt.emptyList();
        this.itemViews.clear();
        Dialog dialog = new Dialog(requireContext(), this.darkMode ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar);
        // Touches outside the dialog do not cancel it; only back, through onCancel, or skip can
        // close it.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor());
        root.setContentDescription("兴趣选择");

        LinearLayout header = new LinearLayout(requireContext());
        header.setBaselineAligned(false);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setMinimumHeight(dpToPx(56));
        header.setPadding(dpToPx(24), 0, dpToPx(16), 0);

        TextView title = createTextView("兴趣选择", 26.0f, primaryTextColor());
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        this.titleView = title;
        // Zero width with weight 1 lets the title take the leftover width, which pushes the count
        // and skip to the end of the row.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        titleParams.setMarginEnd(dpToPx(6));
        header.addView(title, titleParams);

        TextView count = createTextView("", 20.0f, primaryTextColor());
        // Weight 500 needs the API 28 Typeface.create overload; older versions fall back to the
        // medium sans-serif family.
        count.setTypeface(Build.VERSION.SDK_INT >= 28 ? Typeface.create(Typeface.DEFAULT, 500, false) : Typeface.create("sans-serif-medium", Typeface.NORMAL));
        this.countLabel = count;
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
        countParams.setMarginEnd(dpToPx(12));
        header.addView(count, countParams);

        TextView skip = createTextView("跳过", 17.0f, secondaryTextColor());
        // 17 is Gravity.CENTER.
        skip.setGravity(17);
        skip.setMinWidth(dpToPx(44));
        skip.setClickable(true);
        skip.setFocusable(true);
        // Skip, retry and continue share one listener type, told apart by its second argument: 0,
        // 1 or 2.
        skip.setOnClickListener(new SelectionClickListener(this, 0));
        this.skipButton = skip;
        header.addView(skip, new LinearLayout.LayoutParams(-2, dpToPx(44)));
        root.addView(header, new LinearLayout.LayoutParams(-1, -2));

        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(24), 0, dpToPx(24), dpToPx(24));
        this.chipContainer = content;
        scrollView.addView(content, new ViewGroup.LayoutParams(-1, -2));
        // Zero height with weight 1 lets the scroll area fill the space between the header and the
        // bottom bar.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        LinearLayout bottom = new LinearLayout(requireContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(dpToPx(24), 0, dpToPx(24), dpToPx(12));

        View divider = new View(requireContext());
        divider.setBackgroundColor(this.darkMode ? Color.rgb(57, 70, 81) : Color.rgb(228, 234, 240));
        bottom.addView(divider, new LinearLayout.LayoutParams(-1, dpToPx(1)));

        // Red status text starts hidden; updateViews shows it only while its text is non-blank.
        TextView status = createTextView("", 14.0f, Color.rgb(210, 55, 55));
        status.setVisibility(8);
        this.statusLabel = status;
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
        statusParams.topMargin = dpToPx(8);
        bottom.addView(status, statusParams);

        TextView retry = createTextView("重新加载", 15.0f, this.accentColor);
        retry.setGravity(17);
        retry.setClickable(true);
        retry.setFocusable(true);
        retry.setOnClickListener(new SelectionClickListener(this, 1));
        this.retryButton = retry;
        bottom.addView(retry, new LinearLayout.LayoutParams(-1, dpToPx(44)));

        TextView confirm = createTextView("确定", 16.0f, -1);
        confirm.setGravity(17);
        confirm.setBackground(createChipBackground(this.accentColor, false));
        confirm.setClickable(true);
        confirm.setFocusable(true);
        confirm.setOnClickListener(new SelectionClickListener(this, 2));
        this.continueButton = confirm;
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(-1, dpToPx(50));
        confirmParams.topMargin = dpToPx(18);
        bottom.addView(confirm, confirmParams);
        root.addView(bottom, new LinearLayout.LayoutParams(-1, -2));

        InsetsHandler insetsHandler = new InsetsHandler(9);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsHandler);
        dialog.setContentView(root);
        // The first pass runs with no items and no catalog, so continue starts disabled and retry
        // visible until the load finishes.
        updateViews();
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the map drops references to destroyed views; items must get fresh views before
        // updateViews runs again.
        this.itemViews.clear();
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle args = getArguments();
        // The dismissal result is sent only outside settings mode and carries an empty bundle, so
        // the listener learns only that the dialog closed.
        if (args == null || !args.getBoolean("settings_mode", false)) {
            // A listener below STARTED gets the result once it starts.
            getParentFragmentManager().setFragmentResult("interest-selection-dismissed", new Bundle());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved in insertion order; the catalog version and revision are written
        // only when a catalog is loaded.
        outState.putStringArrayList("selected", new ArrayList<>(this.selectedIds));
        InterestSelectionState interestSelectionState = this.state;
        if (interestSelectionState != null) {
            outState.putString("draft_catalog", interestSelectionState.catalog.version);
            outState.putString("draft_revision", interestSelectionState.revision);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The loadRequested guard keeps later onStart calls, such as after returning from
        // background, from reloading the catalog.
        if (!this.loadRequested) {
            this.loadRequested = true;
            loadCatalog(null);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT in both directions, so the dialog fills the screen.
                window.setLayout(-1, -1);
                com.bumptech.glide.b_2.K(window, false);
                window.setStatusBarColor(backgroundColor());
                window.setNavigationBarColor(backgroundColor());
                // Light bar icons are used only on the light theme so they stay readable against
                // the matching bar color.
                boolean lightBars = !this.darkMode;
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat windowStyle = new WindowInsetsControllerCompat(window, decorView);
                windowStyle.setAppearanceLightStatusBars(lightBars);
                windowStyle.setAppearanceLightNavigationBars(lightBars);
                // Asks for insets again after the window changes, so the listener set on the root
                // can apply them.
                ViewCompat.requestApplyInsets(decorView);
            }
        }
    }
}

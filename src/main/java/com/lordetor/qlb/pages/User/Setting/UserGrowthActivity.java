/*
 * Shows the signed-in user's level and experience screen, and closes itself unless the "owner"
 * extra matches the current user id. onCreate builds a title row over a scrolling content column
 * and draws any progress passed in the intent. It then calls loadLevel, which clears that column,
 * shows a loading line and hands the owner to AppUtils2.loadGrowthState with a
 * GrowthActivityCallback. While resumed, the activity also sits in GrowthManager.listeners with
 * its owner and a second callback, and onPause takes it out again. renderProgress rebuilds the
 * whole column from a UserGrowthProgress plus the state GrowthManager has cached for the same
 * owner.
 */
package com.lordetor.qlb.pages.User.Setting;

import app.data.AppUtils2;
import app.data.RangeUtils;

import app.json.JsonArray;
import app.json.JsonObject;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.auth.z.x_2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import app.collections.ListUtils;

import app.lanvivik.MessageHelpersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.settings.GrowthActivityCallback;
import app.settings.UserGrowthProgress;
import app.settings.LevelThresholds;

import kotlin.ranges.IntProgressionIterator;

import app.campus.GrowthManager;
import app.campus.AppUtils;
import app.campus.Navigator;

import app.interest.ViewActionRunner;



public final class UserGrowthActivity extends AppCompatActivity {
    public static final int NO_ROW = 0;
    public static final int $stable = 0;
    /**
     * Column inside the scroll view that renderProgress and loadLevel empty and refill. It is
     * assigned in onCreate, so both methods need onCreate to have run first.
     */
    public LinearLayout contentLayout;

    /**
     * Scales dp by the screen density and truncates toward zero. For example, 20 dp at density
     * 2.75 gives 55 px, and 8 dp at density 1.5 gives 12 px.
     */
    public final int dpToPx(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Gives an empty string when the extra is absent, so callers test length instead of null.
     */
    public final String getOwner() {
        String str = getIntent().getStringExtra("owner");
        return str == null ? "" : str;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty owner, or one that differs from the current user id, ends the activity before
        // any view is built.
        if (getOwner().length() == 0 || !getOwner().equals(AppUtils.currentUserId(this))) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackgroundColor(-1);
        root.addView(Navigator.createTitleRow(this, "等级与经验", new ViewActionRunner(14, this), 248));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        content.setPadding(dpToPx(20), dpToPx(24), dpToPx(20), dpToPx(24));
        this.contentLayout = content;
        ScrollView scroll = new ScrollView(this);
        scroll.addView(this.contentLayout);
        // Height 0 with weight 1 lets the scroll view take all the height the title row leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);
        // Progress handed in by the caller is drawn at once. loadLevel then starts by clearing the
        // column and shows its loading line in its place.
        UserGrowthProgress progress = (UserGrowthProgress) getIntent().getParcelableExtra("progress");
        if (progress != null) {
            renderProgress(progress);
        }
        loadLevel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the onCreate owner check on every resume, so a mismatch also closes the screen
        // here before any listener is registered.
        if (getOwner().length() == 0 || !getOwner().equals(AppUtils.currentUserId(this))) {
            finish();
            return;
        }
        GrowthManager instance = GrowthManager.INSTANCE;
        String owner = getOwner();
        GrowthActivityCallback callback = new GrowthActivityCallback(this, 0);
        // The entry is keyed by this activity and pairs the owner with a callback built with 0.
        // loadLevel builds the same callback class with 1.
        GrowthManager.listeners.put(this, new kotlin.Pair(owner, callback));
    }

    @Override
    public final void onPause() {
        // Unregisters by the same key onResume used, so the entry exists only between resume and
        // pause.
        GrowthManager.listeners.remove(this);
        super.onPause();
    }

    /**
     * Rebuilds the column from scratch: a level row (LV text, bar, endpoint) and an optional
     * detail line. Next come extra lines from the cached state for this owner. It ends with either
     * the daily reward tiles and their notes or the rules list, never both.
     */
    public final void renderProgress(UserGrowthProgress progress) {
        this.contentLayout.removeAllViews();
        int baseLevel = LevelThresholds.BASE_LEVEL;
        getOwner();
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        GradientDrawable base = makeRoundedBackground(this);
        base.setColor(Color.rgb(230, 233, 238));
        progressBar.setBackground(base);
        // Clipping to the rounded background's outline keeps the fill inside the rounded corners.
        progressBar.setClipToOutline(true);
        // The fill layer is a ScaleDrawable anchored at the start with full width scaling, so the
        // bar's level cuts it down to the filled fraction. A height scale of -1 leaves its height
        // unscaled.
        Drawable[] layers = {makeRoundedBackground(this), new ScaleDrawable(makeRoundedBackground(this), Gravity.START, 1.0f, -1.0f)};
        LayerDrawable progressLayers = new LayerDrawable(layers);
        progressLayers.setId(0, android.R.id.background);
        progressLayers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(progressLayers);
        int barLevel = progress.level;
        int[] levelColors = MessageHelpersKt.levelColors;
        // Levels 20 and up, 10 to 19, and 5 to 9 each get a fixed colour. Below 5 the level
        // indexes levelColors, with negatives clamped to index 0: level 3 uses levelColors[3] and
        // level -2 uses levelColors[0].
        progressBar.setProgressTintList(ColorStateList.valueOf(barLevel >= 20 ? -8363479 : barLevel >= 10 ? -7640269 : barLevel >= 5 ? -5415839 : levelColors[barLevel < 0 ? 0 : barLevel]));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.rgb(230, 233, 238)));
        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setMinimumHeight(0);
        progressBar.setMinHeight(dpToPx(8));
        progressBar.setMaxHeight(dpToPx(8));
        Integer num = progress.percent;
        progressBar.setProgress(num != null ? num.intValue() : 0);
        // A null percent hides the bar (GONE) and takes it out of accessibility; setProgress falls
        // back to 0 in that case.
        progressBar.setVisibility(num == null ? 8 : 0);
        progressBar.setImportantForAccessibility(num == null ? 2 : 1);
        progressBar.setContentDescription("本级升级进度");
        int level = progress.level;
        // Same colour rule as the bar tint, so the LV text matches the fill.
        int levelColor = level >= 20 ? -8363479 : level >= 10 ? -7640269 : level >= 5 ? -5415839 : levelColors[level < 0 ? 0 : level];
        LinearLayout line = new LinearLayout(this);
        line.setOrientation(0);
        line.setGravity(16);
        TextView levelText = createTextView("LV" + level, 18.0f, false);
        levelText.setTypeface(levelText.getTypeface(), 1);
        levelText.setTextColor(levelColor);
        line.addView(levelText);
        FrameLayout barHost = new FrameLayout(this);
        int height = dpToPx(8);
        // Gravity 16 centres the 8 dp bar vertically inside its host.
        barHost.addView(progressBar, new FrameLayout.LayoutParams(-1, height, 16));
        int width = dpToPx(8);
        // Width 0 with weight 1 gives the bar all the row width the level and endpoint texts do
        // not take.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, width, 1.0f);
        barParams.setMarginStart(dpToPx(10));
        barParams.setMarginEnd(dpToPx(10));
        line.addView(barHost, barParams);
        TextView endpointText = createTextView(progress.endpoint, 13.0f, true);
        endpointText.setTypeface(Typeface.MONOSPACE);
        endpointText.setMaxLines(1);
        line.addView(endpointText);
        this.contentLayout.addView(line, topMarginParams(0));
        // The detail line appears only with no percent or at exactly 100. For example, 99 leaves
        // it out.
        if (num == null || num.intValue() == 100) {
            this.contentLayout.addView(createTextView(progress.detail, 14.0f, true), topMarginParams(10));
        }
        GrowthManager instance = GrowthManager.INSTANCE;
        String owner = getOwner();
        JsonObject state = null;
        // Cached state is used only when its signature equals this owner, so state cached for
        // another owner is not shown. With no usable state the method stops after the level row.
        if (owner.equals(GrowthManager.lastStateSignature)) {
            state = GrowthManager.lastState;
        }
        if (state == null) {
            return;
        }
        int pending = state.optInt(0, "pending_once_points");
        // Only a positive count adds the pending line; zero or a negative adds nothing.
        if (pending > 0) {
            this.contentLayout.addView(createTextView(d_2.i(pending, "另有 ", " 经验待结算，已确认奖励会保留。"), 14.0f, true), topMarginParams(8));
        }
        String limitHint = state.optString("limit_hint", "");
        if (limitHint.length() > 0) {
            this.contentLayout.addView(createTextView(limitHint, 14.0f, true), topMarginParams(8));
        }
        if (state.optBoolean("review_pending", false)) {
            this.contentLayout.addView(createTextView("参与记录正在复核，确认后继续发放经验。", 14.0f, true), topMarginParams(10));
        }
        JsonObject dailyRewards = state.optObject("daily_rewards");
        // The reward block needs schema_version 1, a non-empty title, both items and notes arrays,
        // and exactly four items. Failing any of these skips straight to the rules.
        if (dailyRewards != null && dailyRewards.optInt(0, "schema_version") == 1) {
            String dailyTitle = dailyRewards.optString("title", "");
            if (dailyTitle.length() != 0) {
                JsonArray items = dailyRewards.optArray("items");
                if (items != null) {
                    JsonArray notes = dailyRewards.optArray("notes");
                    if (notes != null) {
                        ArrayList itemValues = items.values;
                        if (itemValues.size() == 4) {
                            // "id" is not required, so an item without it still passes and its
                            // tile tag just ends after "growth.reward.".
                            List requiredKeys = ListUtils.listOf(new String[]{"title", "badge_text", "unit_text", "amount_text",
                                    "status_text", "state", "accessibility_text"});
                            // Walks item indices from 0 up to size minus 1 and collects each
                            // validated object into rewards in order.
                            Iterable itemIndices = RangeUtils.until(0, itemValues.size());
                            int capacity = CollectionsKt.collectionSizeOrDefault(itemIndices, 10);
                            ArrayList rewards = new ArrayList<>(capacity);
                            Iterator itemIterator = itemIndices.iterator();
                            // Every item must be an object with all required keys as text, else the rules are shown instead
                            while (true) {
                                // Running out of indices means every item passed; the notes are
                                // then checked before anything is drawn.
                                if (!((IntProgressionIterator) itemIterator).hasNext()) {
                                    ArrayList noteValues = notes.values;
                                    Iterable noteIndices = RangeUtils.until(0, noteValues.size());
                                    allNotesText: {
                                        // A note that is not a string reaches the plain break,
                                        // which leaves the outer while loop and falls to the
                                        // rules. All strings, or no notes at all, break the label
                                        // instead and go on to drawing.
                                        if (!(noteIndices instanceof Collection) || !((Collection) noteIndices).isEmpty()) {
                                            Iterator noteIterator = noteIndices.iterator();
                                            do {
                                                if (!((IntProgressionIterator) noteIterator).hasNext()) {
                                                    break allNotesText;
                                                }
                                            } while (notes.opt(((IntIterator) noteIterator).nextInt()) instanceof String);
                                            break;
                                        }
                                    }
                                    this.contentLayout.addView(createTextView(dailyRewards.optString("title", ""), 18.0f, false), topMarginParams(20));
                                    LinearLayout rewardRows = new LinearLayout(this);
                                    rewardRows.setOrientation(1);
                                    rewardRows.setTag("growth.daily.rewards");
                                    // Chunking by two turns the four rewards into two rows of two
                                    // tiles.
                                    Iterator rowIterator = CollectionsKt.chunked(rewards, 2).iterator();
                                    int rowIndex = 0;
                                    while (rowIterator.hasNext()) {
                                        List row = (List) rowIterator.next();
                                        LinearLayout line2 = new LinearLayout(this);
                                        line2.setOrientation(0);
                                        line2.setGravity(48);
                                        int column = 0;
                                        for (Object element : row) {
                                            JsonObject reward = (JsonObject) element;
                                            String rewardState = reward.optString("state", "");
                                            // Any state other than "completed" or one of the three
                                            // unavailable values gets the third, default colour.
                                            boolean completed = "completed".equals(rewardState);
                                            boolean unavailable = ListUtils.listOf(new String[]{"disabled", "unavailable",
                                                    "limited"}).contains(rewardState);
                                            int color;
                                            if (completed) {
                                                color = Color.rgb(26, 120, 82);
                                            } else if (unavailable) {
                                                color = Color.rgb(107, 115, 126);
                                            } else {
                                                color = Color.rgb(0, 112, 218);
                                            }
                                            LinearLayout tile = new LinearLayout(this);
                                            tile.setOrientation(1);
                                            tile.setGravity(1);
                                            tile.setPadding(dpToPx(10), dpToPx(14), dpToPx(10), dpToPx(14));
                                            GradientDrawable background = new GradientDrawable();
                                            background.setCornerRadius(dpToPx(16));
                                            background.setColor(Color.rgb(246, 247, 249));
                                            tile.setBackground(background);
                                            // The tag carries the item id so each tile can be
                                            // found by it.
                                            tile.setTag("growth.reward." + reward.optString("id", ""));
                                            tile.setContentDescription(reward.optString("accessibility_text", ""));
                                            tile.setImportantForAccessibility(1);
                                            FrameLayout marker = new FrameLayout(this);
                                            GradientDrawable markerBackground = new GradientDrawable();
                                            markerBackground.setShape(1);
                                            markerBackground.setColor(color);
                                            marker.setBackground(markerBackground);
                                            marker.setImportantForAccessibility(2);
                                            // Completed rewards show only a check mark. Others
                                            // stack the badge over the unit text inside the
                                            // coloured circle.
                                            if (completed) {
                                                TextView completedText = createTextView("✓", 28.0f, false);
                                                completedText.setGravity(17);
                                                completedText.setTextColor(-1);
                                                completedText.setTypeface(completedText.getTypeface(), 1);
                                                marker.addView(completedText, new FrameLayout.LayoutParams(-1, -1));
                                            } else {
                                                LinearLayout stack = new LinearLayout(this);
                                                stack.setOrientation(1);
                                                stack.setGravity(17);
                                                stack.setPadding(dpToPx(5), 0, dpToPx(5), 0);
                                                TextView badge = createTextView(reward.optString("badge_text", ""), 21.0f, false);
                                                badge.setGravity(17);
                                                badge.setTextColor(-1);
                                                badge.setTypeface(Typeface.MONOSPACE, 1);
                                                badge.setMaxLines(1);
                                                // Only from API 26 does x_2.q receive the badge. The
                                                // length test runs only below that, so there "1234"
                                                // drops from 21 sp to 14 sp while "123" keeps 21 sp.
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    x_2.q(badge);
                                                } else if (reward.optString("badge_text", "").length() > 3) {
                                                    // Older versions shrink long badges instead
                                                    badge.setTextSize(14.0f);
                                                }
                                                stack.addView(badge, new LinearLayout.LayoutParams(-1, -2));
                                                TextView unit = createTextView(reward.optString("unit_text", ""), 10.0f, false);
                                                unit.setGravity(17);
                                                unit.setTextColor(-1);
                                                stack.addView(unit);
                                                marker.addView(stack, new FrameLayout.LayoutParams(-1, -1));
                                            }
                                            tile.addView(marker, new LinearLayout.LayoutParams(dpToPx(56), dpToPx(56)));
                                            TextView title = createTextView(reward.optString("title", ""), 15.0f, false);
                                            title.setGravity(17);
                                            title.setTypeface(title.getTypeface(), 1);
                                            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
                                            titleParams.topMargin = dpToPx(7);
                                            tile.addView(title, titleParams);
                                            String amountText = reward.optString("amount_text", "");
                                            // The amount line is skipped when empty, while the
                                            // status line is always added.
                                            if (amountText.length() > 0) {
                                                TextView amount = createTextView(amountText, 12.0f, true);
                                                amount.setGravity(17);
                                                LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(-1, -2);
                                                amountParams.topMargin = dpToPx(5);
                                                tile.addView(amount, amountParams);
                                            }
                                            TextView status = createTextView(reward.optString("status_text", ""), 12.0f, true);
                                            status.setGravity(17);
                                            // The status text takes the marker colour only for
                                            // completed rewards; otherwise it keeps the muted
                                            // grey.
                                            if (completed) {
                                                status.setTextColor(color);
                                            }
                                            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
                                            statusParams.topMargin = dpToPx(5);
                                            tile.addView(status, statusParams);
                                            // The tile is read out as a whole through its content description
                                            int childCount = tile.getChildCount();
                                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                                tile.getChildAt(childIndex).setImportantForAccessibility(4);
                                            }
                                            // Width 0 with weight 1 splits the row evenly. Height
                                            // -1 lets the horizontal layout stretch both tiles to
                                            // the taller one.
                                            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
                                            int gap = dpToPx(6);
                                            // The first tile gets its 6 dp gap at the end and the
                                            // second at the start. That gives 12 dp between tiles
                                            // and none at the outer edges.
                                            if (column == 0) {
                                                tileParams.setMarginEnd(gap);
                                            } else {
                                                tileParams.setMarginStart(gap);
                                            }
                                            line2.addView(tile, tileParams);
                                            column++;
                                        }
                                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                                        // Rows after the first get 12 dp above, matching the space
                                        // between the two tiles.
                                        if (rowIndex > 0) {
                                            rowParams.topMargin = dpToPx(12);
                                        }
                                        rewardRows.addView(line2, rowParams);
                                        rowIndex++;
                                    }
                                    this.contentLayout.addView(rewardRows, topMarginParams(12));
                                    int noteCount = noteValues.size();
                                    for (int noteIndex = 0; noteIndex < noteCount; noteIndex++) {
                                        String note = notes.optString(noteIndex);
                                        // Empty notes are skipped rather than drawn as blank
                                        // lines.
                                        if (note.length() > 0) {
                                            this.contentLayout.addView(createTextView(note, 16.0f, true), topMarginParams(10));
                                        }
                                    }
                                    // Returning here means the rules section below is drawn only
                                    // when the reward block was rejected.
                                    return;
                                }
                                JsonObject itemObject = items.optObject(((IntIterator) itemIterator).nextInt());
                                if (itemObject == null) {
                                    // A missing or non-object item abandons the reward block for
                                    // the rules.
                                    break;
                                }
                                allKeysText: {
                                    // When every required key holds a string, the label break lets
                                    // the item be added. The first missing or non-string key
                                    // reaches the plain break, which leaves the outer loop.
                                    if (!(requiredKeys instanceof Collection) || !((Collection) requiredKeys).isEmpty()) {
                                        Iterator keyIterator = requiredKeys.iterator();
                                        do {
                                            if (!keyIterator.hasNext()) {
                                                break allKeysText;
                                            }
                                        } while (itemObject.optHasKey((String) keyIterator.next()) instanceof String);
                                        break;
                                    }
                                }
                                rewards.add(itemObject);
                            }
                        }
                    }
                }
            }
        }
        // The rules section with its heading appears only for a non-empty "rules" array.
        JsonArray optArray = state.optArray("rules");
        if (optArray != null) {
            ArrayList ruleValues = optArray.values;
            if (ruleValues.size() > 0) {
                this.contentLayout.addView(createTextView("如何获得经验", 18.0f, false), topMarginParams(20));
                int size = ruleValues.size();
                for (int index = 0; index < size; index++) {
                    this.contentLayout.addView(createTextView(optArray.optString(index), 16.0f, true), topMarginParams(10));
                }
            }
        }
    }

    /**
     * Full width and wrapped height, with the given dp as top margin; an argument of 0 gives no
     * gap.
     */
    public final LinearLayout.LayoutParams topMarginParams(int top) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dpToPx(top);
        return params;
    }

    /**
     * Replaces everything in the column with a loading line, then passes the owner and a
     * GrowthActivityCallback built with 1 to AppUtils2.loadGrowthState.
     */
    public final void loadLevel() {
        this.contentLayout.removeAllViews();
        int baseLevel = LevelThresholds.BASE_LEVEL;
        getOwner();
        this.contentLayout.addView(createTextView("正在加载等级…", 16.0f, true));
        AppUtils2.loadGrowthState(this, getOwner(), new GrowthActivityCallback(this, 1));
    }

    /**
     * Size is in sp. Muted text uses a grey, and the rest a near-black.
     */
    public final TextView createTextView(String value, float sizeSp, boolean muted) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(muted ? -12303292 : Color.rgb(32, 32, 32));
        return view;
    }

    /**
     * Each call builds a new white drawable with 4 dp corners. The bar background, track layer and
     * fill layer therefore never share one instance, and their colour comes from setColor or
     * tinting afterwards.
     */
    public static final GradientDrawable makeRoundedBackground(UserGrowthActivity activity) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(-1);
        drawable.setCornerRadius(activity.dpToPx(4));
        return drawable;
    }
}

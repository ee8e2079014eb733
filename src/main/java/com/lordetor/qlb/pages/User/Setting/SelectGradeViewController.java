/*
 * Builds, in code, a screen for picking a year from 2000 to 2024 on a wheel picker, with cancel
 * and confirm text buttons above a bold title. The incoming "currentGrade" extra sets where the
 * wheel starts: a two-digit value gets a "20" prefix, a length other than 2 or 4 becomes "2023",
 * and a year not in the list moves to the first later year or else to the last entry. With no
 * extra, the wheel starts at the current calendar year. The buttons report to
 * GradeSelectClickListener and the wheel to GradePickerListener, each built with this activity.
 * The up arrow just closes the screen.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.campus.ShareUtils;
import app.settings.GradePickerListener;
import app.settings.GradeSelectClickListener;

import java.time.Year;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * SelectGradeViewController — 选择年级页
 */
public final class SelectGradeViewController extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public LinearLayout rootLayout;
    public NumberPicker gradePicker;
    public String currentGrade;

    /**
     * Display strings for every year from 2000 to 2024 inclusive, 25 entries: index 0 is "2000"
     * and index 24 is "2024". Picker indices map directly onto this list.
     */
    public final ArrayList<String> yearOptions;

    {
        IntRange intRange = new IntRange(2000, 2024);
        // IntRange is not a Collection, so the capacity hint is 10, and the list grows past that
        // as the 25 years are added.
        ArrayList<String> arrayList = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        Iterator<Integer> it = intRange.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((IntIterator) it).nextInt()));
        }
        yearOptions = arrayList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null when the caller passes no extra; the current-year branch below handles that
        // case.
        currentGrade = getIntent().getStringExtra("currentGrade");

        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        // Top Bar
        LinearLayout topBar = new LinearLayout(this);
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Only the left, top and right padding go through designToPx; the bottom padding is a
        // plain 16 pixels.
        int pad = (int)ShareUtils.designToPx(this, 40);
        topBar.setPadding(pad, pad, pad, 16);
        
        TextView cancelBtn = new TextView(this);
        cancelBtn.setText("取消");
        cancelBtn.setTextColor(Color.parseColor("#007AFF"));
        cancelBtn.setTextSize(ShareUtils.designToSp(cancelBtn.getContext(), 32));
        cancelBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.gravity = Gravity.START;
        cancelBtn.setLayoutParams(cancelLp);
        cancelBtn.setOnClickListener(new GradeSelectClickListener(this, 0));

        TextView confirmBtn = new TextView(this);
        confirmBtn.setText("确定");
        confirmBtn.setTextColor(Color.parseColor("#007AFF"));
        confirmBtn.setTextSize(ShareUtils.designToSp(confirmBtn.getContext(), 32));
        confirmBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmLp.gravity = Gravity.END;
        confirmBtn.setLayoutParams(confirmLp);
        confirmBtn.setOnClickListener(new GradeSelectClickListener(this, 1));

        topBar.addView(cancelBtn);
        View spacer = new View(this);
        // This zero-size view has weight 1, so it takes all the leftover width, pushing confirm to
        // the right edge while cancel stays at the left.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
        topBar.addView(spacer);
        topBar.addView(confirmBtn);

        rootLayout.addView(topBar);

        // Title
        TextView title = new TextView(this);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = (int)ShareUtils.designToPx(this, 60);
        titleLp.bottomMargin = (int)ShareUtils.designToPx(this, 60);
        title.setLayoutParams(titleLp);
        title.setText("选择年级");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(ShareUtils.designToSp(title.getContext(), 36));
        title.setTypeface(null, Typeface.BOLD);
        rootLayout.addView(title);

        // NumberPicker
        gradePicker = new NumberPicker(this);
        // The height is 400/750 of the screen width; for example, a 1080 px wide screen gives
        // 400*1080/750 = 576 px. The float math before the int cast keeps the ratio from
        // truncating to 0.
        int pickerHeight = (int)(400f * getResources().getDisplayMetrics().widthPixels / 750f);
        LinearLayout.LayoutParams pickerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pickerHeight);
        pickerLp.gravity = Gravity.CENTER_HORIZONTAL;
        gradePicker.setLayoutParams(pickerLp);
        gradePicker.setMinValue(0);
        // The range is indices 0..24 with displayed strings instead of raw numbers.
        // setDisplayedValues needs an array as long as the range, which here is exactly the list
        // size.
        gradePicker.setMaxValue(yearOptions.size() - 1);
        gradePicker.setDisplayedValues(yearOptions.toArray(new String[0]));

        if (currentGrade != null) {
            String gradeValue = currentGrade;
            // Normalise to four characters: "21" becomes "2021", and any other length except 4
            // (e.g. "3" or "202") is replaced by "2023". A four-character value is kept as it is,
            // even if it is not a number.
            if (gradeValue.length() == 2) gradeValue = "20".concat(gradeValue);
            else if (gradeValue.length() != 4) gradeValue = "2023";
            
            // An exact hit is used directly; for example, "2021" gives index 21.
            int index = yearOptions.indexOf(gradeValue);
            if (index == -1) {
                // First year not earlier than the given grade, else the last year
                int i = 0;
                // This linear scan uses string comparison, which orders four-digit years
                // numerically. "1999" stops at "2000" (index 0). "2030", or a non-digit value such
                // as "abcd", passes every entry and leaves i = -1.
                Iterator<String> it = yearOptions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (it.next().compareTo(gradeValue) >= 0) {
                        break;
                    }
                    i++;
                }
                Integer foundIndex = i == -1 ? null : i;
                // When no later year is found, the grade lies past the range, so the wheel lands
                // on the last entry, "2024" (index 24).
                gradePicker.setValue(foundIndex != null ? foundIndex : yearOptions.size() - 1);
            } else {
                gradePicker.setValue(index);
            }
        } else {
            // With no extra, start at this calendar year; a year outside 2000–2024 falls back to
            // the last index.
            int index = yearOptions.indexOf(String.valueOf(Year.now().getValue()));
            Integer yearIndex = index == -1 ? null : index;
            gradePicker.setValue(yearIndex != null ? yearIndex : yearOptions.size() - 1);
        }

        gradePicker.setOnValueChangedListener(new GradePickerListener(this));

        rootLayout.addView(gradePicker);

        setContentView(rootLayout);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("选择年级");
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow closes the screen without going through the confirm button's listener.
        // Returning true marks the navigation as handled.
        finish();
        return true;
    }
}

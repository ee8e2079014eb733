/*
 * Shows a searchable course list built entirely in code: onCreate lays out a header with a back
 * button, a two-tab TabLayout, a search EditText and a RecyclerView, then starts a course request
 * with a CourseLoadCallback. The adapter is bound once to the filteredCourses list. filterCourses
 * therefore works by rewriting that same list in place and notifying the adapter, reading from
 * courses as the unfiltered source. Typing and tab changes go to a SearchTextWatcher and a
 * TabSelectListener, and showDropConfirmation and toggleCourse both end in a
 * CourseDialogClickListener. onCreate must run before filterCourses, because filtering touches
 * recyclerView.
 */
package com.lordetor.qlb.pages.Xuanke;



import app.emoji.SearchTextWatcher;

import app.bcp.MultiTypeAdapter2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.course.Course;
import app.course.CourseDialogClickListener;
import app.course.CourseListMode;
import app.course.CourseLoadCallback;

import kotlin.jvm.internal.Intrinsics;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ShareUtils;

import app.interest.ViewActionRunner;

import app.tabs.TabSelectListener;

import app.util.HashUtils;
import kotlin.text.StringsKt;

public final class CourseListViewController extends AppCompatActivity {
    /**
     * Unfiltered source read by filterCourses; it is not final, so filtering always uses whatever
     * list the field holds at the moment of the call.
     */
    public ArrayList courses = new ArrayList();
    /**
     * Final because the adapter created in onCreate keeps this exact instance; it must be cleared
     * and refilled, never replaced, or the adapter would keep showing the old list.
     */
    public final ArrayList filteredCourses = new ArrayList();
    public static final int DEFAULT_VALUE = 0;
    public ArrayList selectedCourses = new ArrayList();
    /**
     * Starts as SEARCH_COURSE, and nothing in this class assigns it again.
     */
    public CourseListMode mode = CourseListMode.SEARCH_COURSE;

    /**
     * These three views are assigned only in onCreate; each null check below throws
     * UninitializedPropertyAccessException if a method reaches them earlier.
     */
    public EditText searchEditText;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;

    public final void filterCourses(String query) {
        // Cleared on both branches, so an empty query leaves the adapter with zero items as well
        // as hiding the list.
        this.filteredCourses.clear();
        if (query.length() == 0) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView.setVisibility(View.GONE); // 隐藏列表
        } else {
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView3.setVisibility(View.VISIBLE); // 显示列表

            // Query and fields are both lowercased with Locale.ROOT, which makes the match
            // case-insensitive and independent of the device locale; for example "Ma" becomes "ma"
            // and matches a course named "Math".
            String lowercaseQuery = query.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowercaseQuery, "toLowerCase(...)");

            // keep courses whose name or teacher contains the query
            Iterable source = this.courses;
            ArrayList destination = new ArrayList();
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Course course = (Course) element;
                String lowercaseName = course.name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowercaseName, "toLowerCase(...)");

                boolean containsInName = StringsKt.contains(lowercaseName, lowercaseQuery, false);

                // The teacher is checked only when the name fails, so a course matching on both is
                // still added once; with query "ma", a course named "Art" taught by "Mark" is kept
                // through the teacher. Source order is preserved, and duplicates in courses stay
                // duplicated.
                if (!containsInName) {
                    String lowercaseTeacher = course.teacher.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowercaseTeacher, "toLowerCase(...)");

                    boolean containsInTeacher = StringsKt.contains(lowercaseTeacher, lowercaseQuery, false);

                    if (!containsInTeacher) {
                        continue;
                    }
                }
                destination.add(element);
            }

            this.filteredCourses.addAll(destination);
        }

        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The adapter is null if this runs after recyclerView is assigned but before setAdapter in
        // onCreate; the change then goes unannounced.
        RecyclerView.Adapter adapter = recyclerView5.getAdapter();
        if (adapter != null) {
            // Needed because the adapter's backing list was changed in place; without it the
            // RecyclerView keeps drawing the old rows.
            adapter.notifyDataSetChanged();
        }
    }

    /** Drops a chosen course at once: the same steps as confirming the drop dialog. */
    public final void toggleCourse(Course course) {
        new CourseDialogClickListener(1, this, course).onClick(null, 0);
    }

    /**
     * Asks before acting: the confirm button gets the same kind of CourseDialogClickListener that
     * toggleCourse calls directly, while the cancel button has a null listener, so it only closes
     * the dialog.
     */
    public final void showDropConfirmation(Course course) {
        (new AlertDialog.Builder(this)).setTitle("退课确认").setMessage("确定退选《" + course.name + "》吗？").setPositiveButton("确定", new CourseDialogClickListener(1, this, course)).setNegativeButton("取消", null).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 1 is LinearLayout.VERTICAL and -1 is opaque white, so the header, tabs, search box and
        // list stack top to bottom in the order they are added.
        rootLayout.setOrientation(1);
        rootLayout.setBackgroundColor(-1);

        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 0 is HORIZONTAL and 16 is Gravity.CENTER_VERTICAL, so the back button and spacer sit
        // side by side, centred vertically.
        headerLayout.setOrientation(0);
        headerLayout.setGravity(16);
        headerLayout.setPadding((int) ShareUtils.designToPx(this, 20.0F), (int) ShareUtils.designToPx(this, 30.0F), 0, (int) ShareUtils.designToPx(this, 16.0F));

        View backButton = Navigator.createBackButton(this, new ViewActionRunner(16, this));
        // The back button is a fixed 44 by 44 square, with both sides converted through
        // Navigator.dpToPx.
        int dpPx = Navigator.dpToPx(this, 44.0F);
        int dpPy = Navigator.dpToPx(this, 44.0F);
        LinearLayout.LayoutParams paramsUnused = new LinearLayout.LayoutParams(dpPx, dpPy);
        backButton.setLayoutParams(paramsUnused);

        Navigator.configureHeaderRow(headerLayout, null);

        headerLayout.addView(backButton);

        View space = new View(this);
        HashUtils.setWeightParams(0, 0, 1.0F, space);
        headerLayout.addView(space);
        rootLayout.addView(headerLayout);

        TabLayout tabLayout = new TabLayout(this, null);
        tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tabs are added in this order, so the search tab is at index 0 and the drop tab at index
        // 1.
        TabLayout.Tab searchTab = tabLayout.newTab();
        searchTab.setText("搜索课程");
        tabLayout.addTab(searchTab);
        TabLayout.Tab refundTab = tabLayout.newTab();
        refundTab.setText("退课");
        tabLayout.addTab(refundTab);
        this.tabLayout = tabLayout;
        rootLayout.addView(this.tabLayout);

        EditText searchEditText = new EditText(this);
        searchEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchEditText.setHint("搜索课程");
        AppUtils.applyPlaceholderColors(searchEditText);
        searchEditText.setBackgroundColor(-1);
        Context editTextContext = searchEditText.getContext();
        Intrinsics.checkNotNullExpressionValue(editTextContext, "getContext(...)");
        searchEditText.setPadding((int) ShareUtils.designToPx(editTextContext, 30.0F), (int) HashUtils.dp(searchEditText, "getContext(...)", 20.0F), (int) HashUtils.dp(searchEditText, "getContext(...)", 30.0F), (int) HashUtils.dp(searchEditText, "getContext(...)", 20.0F));
        this.searchEditText = searchEditText;
        rootLayout.addView(this.searchEditText);

        RecyclerView recyclerView = new RecyclerView(this, null);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.getContext();
        // 1 = vertical
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView = recyclerView;
        rootLayout.addView(this.recyclerView);

        setContentView(rootLayout);

        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The adapter is handed filteredCourses itself, which is what lets in-place filtering
        // work; that list starts empty, so no rows show until filtering adds some.
        recyclerView.setAdapter(new MultiTypeAdapter2(this.filteredCourses, new CourseLoadCallback(this, 0)));
        TextView searchView = this.searchEditText;
        if (searchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
            throw null;
        }

        // Listeners are attached only after every view and the adapter exist, so a callback that
        // fires right away finds all fields set.
        searchView.addTextChangedListener(new SearchTextWatcher(this, 6));
        TabLayout tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        // listen for tab selection
        tabs.addOnTabSelectedListener(new TabSelectListener(this, 2));

        String url = "https://course-api.example/app1/xuanke1";
        okhttp3.OkHttpClient httpClient = ApiClient.client;
        // The request starts last, after the adapter and listeners are in place, so its
        // CourseLoadCallback acts on a fully built screen; the empty map passes no entries.
        ApiClient.requestDefaults(url, kotlin.collections.MapsKt.emptyMap(), null, this, null, new CourseLoadCallback(this, 1), 20);
    }
}

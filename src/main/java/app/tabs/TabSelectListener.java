/*
 * Switches a CourseListViewController between searching and dropping courses as its tabs change:
 * tab 1 hides the search box and shows the chosen courses, and any other tab shows the search box
 * again and reapplies its current query.
 */
package app.tabs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.pages.Xuanke.CourseListViewController;

import app.course.CourseListMode;

/**
 * Tab changes of a screen; id says which. 2: the course list, where tab 0 searches the catalogue
 * and tab 1 lists the chosen courses so they can be dropped.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final int id;

    public TabSelectListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CourseListViewController controller = (CourseListViewController) target;
        if (tab.getPosition() == 1) {
            controller.mode = CourseListMode.DROP_COURSE;
            controller.searchEditText.setVisibility(View.GONE);
            // filteredCourses is refilled from selectedCourses before the adapter is notified, so
            // the drop list shows exactly the chosen courses; with no adapter the notify is
            // skipped.
            controller.filteredCourses.clear();
            controller.filteredCourses.addAll(controller.selectedCourses);
            controller.recyclerView.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = controller.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            controller.mode = CourseListMode.SEARCH_COURSE;
            controller.searchEditText.setVisibility(View.VISIBLE);
            // Filtering by the text still in the search box rebuilds the list for that query
            // instead of leaving the drop list on screen.
            controller.filterCourses(controller.searchEditText.getText().toString());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

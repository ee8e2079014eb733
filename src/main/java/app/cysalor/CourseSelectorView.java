/*
 * Clickable course picker row. It inflates view_course_selector into itself, keeps the course name
 * TextView, and shows the selected course's name or a placeholder. courses starts as an empty
 * list, while onCourseSelected and selectedCourse start null. A click anywhere on the view goes to
 * ActionClickListener kind 13.
 */
package app.cysalor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.R;

import kotlin.collections.EmptyList;
import app.emoji.ActionClickListener;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;

import java.util.List;
import java.util.Map;

public final class CourseSelectorView extends LinearLayout {
    public List courses;
    public final TextView nameText;
    public Function1 onCourseSelected;
    public Map selectedCourse;

    public CourseSelectorView(AppCompatActivity context) {
        super(context, null, 0);
        this.courses = EmptyList.INSTANCE;
        setOrientation(1);
        android.view.View inflate = LayoutInflater.from(context).inflate(R.layout.view_course_selector, this, true);
        View findViewById = inflate.findViewById(R.id.tv_course_name);
        this.nameText = (TextView) findViewById;
        inflate.findViewById(R.id.tv_change_course);
        setBackgroundResource(R.drawable.course_selector_background);
        setOnClickListener(new ActionClickListener(13, this));
        updateLabel();
    }

    /**
     * Replacing the course list also refreshes the label, which keeps showing the current
     * selection.
     */
    public final void setCourses(List newCourses) {
        Intrinsics.checkNotNullParameter(newCourses, "newCourses");
        this.courses = newCourses;
        updateLabel();
    }

    /**
     * Falls back to the placeholder, meaning choose a course, when nothing is selected or the
     * selected map has no name entry.
     */
    public final void updateLabel() {
        String name;
        Map map = this.selectedCourse;
        if (map == null || (name = (String) map.get("name")) == null) {
            name = "选择课程";
        }
        this.nameText.setText(name);
    }

    public final List<Map<String, String>> getCourses() {
        return this.courses;
    }

    public final Function1 getOnCourseSelected() {
        return this.onCourseSelected;
    }

    public final Map<String, String> getSelectedCourse() {
        return this.selectedCourse;
    }

    public final void setOnCourseSelected(Function1 resultCallback) {
        this.onCourseSelected = resultCallback;
    }

    /**
     * Only stores the map; updateLabel must be called afterwards for the label to show the new
     * name.
     */
    public final void setSelectedCourse(Map<String, String> map) {
        this.selectedCourse = map;
    }
}

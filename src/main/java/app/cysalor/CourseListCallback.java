package app.cysalor;

import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;

import java.util.ArrayList;
import java.util.Map;

import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * The "my courses" response (/app1/getmycourse) of the course publish screen (kind 1): each item
 * becomes an id/name map, courseList is replaced by them, and the selector gets a copy on the UI
 * thread. On failure nothing changes.
 */
public final class CourseListCallback implements Function1 {
    public final CourseTPublishViewcontroller controller;
    public final int kind;

    public CourseListCallback(CourseTPublishViewcontroller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Object value = d4.ResultShim.unbox((Result) obj);
        if (d4.ResultShim.exceptionOrNull(value) != null) {
            return Unit.INSTANCE;
        }
        JsonArray list = ((JsonObject) value).optArray("list");
        if (list == null) {
            return Unit.INSTANCE;
        }
        ArrayList courses = new ArrayList();
        for (int i = 0; i < list.items.size(); i++) {
            JsonObject item = list.getObject(i);
            // A missing course_id becomes "0", so ids are always non-null strings.
            courses.add(MapsKt.mapOf(new Pair("id", String.valueOf(item.optInt(0, "course_id"))),
                    new Pair("name", item.optString("name", ""))));
        }
        controller.courseList.clear();
        controller.courseList.addAll(courses);
        CourseSelectorView selector = controller.courseSelectorView;
        if (selector != null) {
            ArrayList copy = new ArrayList(courses);
            controller.runOnUiThread(() -> selector.setCourses(copy));
        }
        return Unit.INSTANCE;
    }
}

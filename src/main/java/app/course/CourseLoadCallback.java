/*
 * Handles two kinds of input for the course list screen, chosen by action. Action 0 receives a
 * Course and, depending on the screen mode, toggles it directly, refuses it at the limit of 15, or
 * asks for confirmation before selecting. Any other action receives the result of the course load
 * request. It rebuilds courses from the "list" array and selectedCourses from "list2", marks each
 * catalogue course whose id is among the selected ones, and then posts a refresh or an error
 * runnable to the UI thread.
 */
package app.course;

import kotlin.Result.Failure;
import kotlin.collections.IntIterator;
import kotlin.Result;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

import android.app.AlertDialog;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import app.collections.ListUtils;
import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.NoWhenBranchMatchedException;
import app.json.JsonArray;
import app.json.JsonObject;

import com.lordetor.qlb.pages.Xuanke.CourseListViewController;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CourseLoadCallback implements Function1 {
    public final int action;
    public final CourseListViewController controller;

    public CourseLoadCallback(CourseListViewController courseListViewController, int i) {
        this.action = i;
        this.controller = courseListViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (action) {
            case 0:
                Course course = (Course) obj;
                CourseListViewController courseListViewController = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController, "this$0");
                Intrinsics.checkNotNullParameter(course, "course");
                // Ordinal 0 is SEARCH_COURSE and 1 is DROP_COURSE; any other ordinal throws
                // NoWhenBranchMatchedException.
                int ordinal = courseListViewController.mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // In drop mode only selected courses react; an unselected one returns without
                    // effect.
                    if (course.isSelected) {
                        courseListViewController.toggleCourse(course);
                    }
                    return Unit.INSTANCE;
                } else if (course.isSelected) {
                    courseListViewController.toggleCourse(course);
                    return Unit.INSTANCE;
                } else if (courseListViewController.selectedCourses.size() >= 15) {
                    AppUtils.showToast(courseListViewController, "最多选15门课程", 700L, MessageType.INFO);
                    return Unit.INSTANCE;
                } else {
                    // Selection waits for the positive button, whose CourseDialogClickListener
                    // action 0 does the local update and sends the request; the negative button
                    // has no listener.
                    new AlertDialog.Builder(courseListViewController).setTitle("选课确认").setMessage("确定选择《" + course.name + "》吗？").setPositiveButton("确定", new CourseDialogClickListener(0, courseListViewController, course)).setNegativeButton("取消", null).show();
                    return Unit.INSTANCE;
                }
            default:
                Result result = (Result) obj;
                CourseListViewController courseListViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController2, "this$0");
                Object obj2 = d4.ResultShim.unbox(result);
                // A Failure skips parsing entirely; it is reported by the exceptionOrNull check
                // after this block.
                if (!(obj2 instanceof Failure)) {
                    JsonObject response = (JsonObject) obj2;
                    try {
                        JsonArray array = response.optJsonArray("list");
                        // A missing "list" array is replaced by an empty one, which gives an empty
                        // catalogue rather than an exception.
                        if (array == null) {
                            array = new JsonArray();
                        }
                        // Indices run from 0 up to size minus 1, and the result list is presized
                        // to that range's size.
                        IntRange until = RangesKt.until(0, array.values.size());
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
                        Iterator it = until.iterator();
                        while (it.hasNext()) {
                            JsonObject object = array.getObject(((IntIterator) it).nextInt());
                            // Missing text fields fall back to the empty string passed as default;
                            // every catalogue course starts unselected until the id matching
                            // below.
                            String name = object.optString("vod_name", "");
                            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                            String teacher = object.optString("vod_teacher", "");
                            Intrinsics.checkNotNullExpressionValue(teacher, "optString(...)");
                            String time = object.optString("vod_time", "");
                            Intrinsics.checkNotNullExpressionValue(time, "optString(...)");
                            arrayList.add(new Course(object.optInt(0, "vod_id"), name, teacher, time, false));
                        }
                        courseListViewController2.courses = ListUtils.copyOf(arrayList);
                        JsonArray array2 = response.optJsonArray("list2");
                        if (array2 == null) {
                            array2 = new JsonArray();
                        }
                        IntRange until2 = RangesKt.until(0, array2.values.size());
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(until2, 10));
                        Iterator it2 = until2.iterator();
                        while (it2.hasNext()) {
                            JsonObject object2 = array2.getObject(((IntIterator) it2).nextInt());
                            String name2 = object2.optString("name", "");
                            Intrinsics.checkNotNullExpressionValue(name2, "optString(...)");
                            String teacher2 = object2.optString("teacher", "");
                            Intrinsics.checkNotNullExpressionValue(teacher2, "optString(...)");
                            String time2 = object2.optString("arrangement", "");
                            Intrinsics.checkNotNullExpressionValue(time2, "optString(...)");
                            // Courses from "list2" use different keys, with "arrangement" as the
                            // time text, and are created already selected.
                            arrayList2.add(new Course(object2.optInt(0, "course_id"), name2, teacher2, time2, true));
                        }
                        courseListViewController2.selectedCourses = ListUtils.copyOf(arrayList2);
                        // A search result counts as selected when a selected course has the same id.
                        for (Course course2 : (ArrayList<Course>) courseListViewController2.courses) {
                            ArrayList selectedCourses = courseListViewController2.selectedCourses;
                            boolean z = false;
                            // A linear scan for each catalogue course, so the cost is catalogue
                            // size times selected count; for example, catalogue ids 3 and 7 with
                            // selected id 7 leave 3 unselected and mark 7 selected.
                            if (!selectedCourses.isEmpty()) {
                                for (Object selected : selectedCourses) {
                                    if (((Course) selected).schoolCourseId == course2.schoolCourseId) {
                                        z = true;
                                        break;
                                    }
                                }
                            }
                            course2.isSelected = z;
                        }
                        // Posted as runnable action 2, which refilters with an empty query.
                        courseListViewController2.runOnUiThread(new CourseListToastRunnable(courseListViewController2, 2));
                    } catch (Exception e) {
                        // courses, and selectedCourses if it was reached, keep their new
                        // values when a later step throws.
                        Log.e("CourseLoad", "解析错误", e);
                        // Parse errors are logged and shown through runnable action 3, and are not
                        // rethrown.
                        courseListViewController2.runOnUiThread(new CourseListToastRunnable(courseListViewController2, 3));
                    }
                }
                // Checked whether or not parsing ran; a failed load is logged and posted as
                // runnable action 4.
                Throwable exceptionOrNull = d4.ResultShim.exceptionOrNull(obj2);
                if (exceptionOrNull != null) {
                    Log.e("CourseLoad", "加载失败", exceptionOrNull);
                    courseListViewController2.runOnUiThread(new CourseListToastRunnable(courseListViewController2, 4));
                }
                return Unit.INSTANCE;
        }
    }
}

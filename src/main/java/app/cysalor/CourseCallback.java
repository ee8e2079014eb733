/*
 * One-argument callback for the course publishing screen, with three behaviours chosen by kind.
 * Kind 0 deletes the image at a given index and picks a new selection. Kind 1 turns a course list
 * response into id and name maps for pendingUploads and the course selector. Every other kind
 * selects the image at the given index. Each works on the controller's shared images,
 * selectedIndex or pendingUploads state and returns Unit.INSTANCE.
 */
package app.cysalor;

import kotlin.ranges.IntRange;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import app.data.AppUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import app.pages.DispatchRunnable;
import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class CourseCallback implements Function1 {
    public final int kind;
    public final CourseppublishViewController controller;

    public CourseCallback(CourseppublishViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        CourseppublishViewController controller = this.controller;
        switch (kind) {
            case 0: {
                int index = ((Integer) obj).intValue();
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ArrayList images = controller.images;
                images.remove(index);
                // Thumbnails are rebuilt right after removal, so the strip matches the shorter
                // list before a new image is shown.
                controller.refreshThumbnails();
                // The same index is kept while it is still valid, otherwise selection goes to 0.
                // With three images, deleting index 2 selects 0, while deleting index 0 selects
                // the former second image, now at 0. If the list becomes empty, selectedIndex is
                // left as it was and nothing is shown.
                if (!images.isEmpty()) {
                    controller.selectedIndex = index < images.size() ? index : 0;
                    controller.showSelectedImage();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object o = d4.ResultShim.unbox(obj);
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Throwable error = d4.ResultShim.exceptionOrNull(o);
                // With no error, the unboxed value is read as a JSON object whose list array holds
                // the courses. A missing list leaves pendingUploads as it was.
                if (error == null) {
                    JsonArray courses = ((JsonObject) o).optJsonArray("list");
                    if (courses != null) {
                        IntRange range = AppUtils.toExclusiveRange(0, courses.values.size());
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            int courseIndex = ((kotlin.collections.IntIterator) iterator).nextInt();
                            JsonObject course = courses.getJsonObject(courseIndex);
                            // Each course becomes a map with id set to its course_id as a string
                            // and name defaulting to an empty string. The list is presized to the
                            // array length.
                            String courseId = String.valueOf(course.optInt(0, "course_id"));
                            Pair[] courseEntry = new Pair[2];
                            courseEntry[0] = new Pair("id", courseId);
                            courseEntry[1] = new Pair("name", course.optString("name", ""));
                            list.add(MapUtils.mapOf(courseEntry));
                        }
                        // pendingUploads is cleared and refilled rather than replaced, so every
                        // holder of this list sees the new courses.
                        ArrayList pending = controller.pendingUploads;
                        pending.clear();
                        pending.addAll(list);
                        Objects.toString(pending);
                        System.out.getClass();
                        // The selector gets its own copy in which any id or name that is not a
                        // String becomes an empty string. The copy is handed to DispatchRunnable
                        // kind 21 on the UI thread, since views may only be touched there.
                        if (controller.courseSelectorView != null) {
                            ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pending, 10));
                            for (Map map : (ArrayList<Map>) pending) {
                                Object id = map.get("id");
                                String stringId = id instanceof String ? (String) id : null;
                                if (stringId == null) {
                                    stringId = "";
                                }
                                Pair idEntry = new Pair("id", stringId);
                                Object name = map.get("name");
                                String stringName = name instanceof String ? (String) name : null;
                                if (stringName == null) {
                                    stringName = "";
                                }
                                mapped.add(MapUtils.mapOf(idEntry, new Pair("name", stringName)));
                            }
                            controller.runOnUiThread(new DispatchRunnable(controller, 21, mapped));
                        }
                    }
                } else {
                    // A failed request leaves pendingUploads and the selector unchanged.
                    error.getMessage();
                    System.out.getClass();
                }
                return Unit.INSTANCE;
            }
            default: {
                int newIndex = ((Integer) obj).intValue();
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.selectedIndex = newIndex;
                controller.showSelectedImage();
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Turns server replies and user picks into course state on the post edit screen. Kind 0 reads the
 * course list reply. It maps each entry to an id/name pair of strings and stores the pairs in the
 * controller's pendingImages list. When the course selector view exists, it posts a copy of that
 * list to the UI thread. Any other kind takes the course map the user chose and writes its id and
 * name into the controller's courseId and courseName fields. The stored id is text, so the second
 * path parses it back to a number.
 */
package app.comment.actions;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import app.data.AppUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import app.pages.DispatchRunnable;
import app.text.match.IntParser;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class CourseListCallback implements Function1 {
    /**
     * Selects the branch of invoke: 0 handles the course list reply, and any other value handles a
     * course the user picked.
     */
    public final int kind;
    public final CysaLorPEditViewController controller;

    public CourseListCallback(CysaLorPEditViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0 -> {
                Result result = (Result) obj;
                CysaLorPEditViewController courseDetailPViewController = this.controller;
                int i = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Unwraps the Result. exceptionOrNull then gives the failure's Throwable, or null
                // when the value is the response object, and that picks the branch below.
                Object obj2 = d4.ResultShim.unbox(result);
                Throwable th = d4.ResultShim.exceptionOrNull(obj2);
                if (th == null) {
                    // A reply without a "list" array leaves pendingImages and the selector
                    // untouched.
                    JsonArray r = ((JsonObject) obj2).optArray("list");
                    if (r != null) {
                        // Indices run from 0 up to but not including size, so a 3-element array
                        // gives 0, 1, 2. An empty array gives no iterations, so pendingImages ends
                        // up empty.
                        IntRange exclusiveRange = AppUtils.toExclusiveRange(0, r.items.size());
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(exclusiveRange, 10));
                        Iterator it = exclusiveRange.iterator();
                        while (it.hasNext()) {
                            JsonObject item = r.getObject(((IntIterator) it).nextInt());
                            // The id is stored as text, so course_id 42 becomes "42"; the other
                            // branch parses it back with IntParser.
                            Pair idPair = new Pair("id", String.valueOf(item.optInt(0, "course_id")));
                            Pair namePair = new Pair("name", item.optString("name", ""));
                            arrayList.add(MapUtils.mapOf(idPair, namePair));
                        }
                        // Clearing and then adding replaces the contents of the controller's list
                        // in place, so any holder of that same list sees the new courses.
                        ArrayList arrayList2 = courseDetailPViewController.pendingImages;
                        arrayList2.clear();
                        arrayList2.addAll(arrayList);
                        Objects.toString(arrayList2);
                        System.out.getClass();
                        // Without a selector view the courses are only stored, and nothing is
                        // posted to the UI.
                        if (courseDetailPViewController.courseSelectorView != null) {
                            // Builds a separate list whose id and name are always Strings ("" when
                            // absent or not a String), so the runnable gets its own list instead
                            // of pendingImages.
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                            Iterator it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                Map map = (Map) it2.next();
                                Object obj3 = map.get("id");
                                String str = obj3 instanceof String ? (String) obj3 : null;
                                if (str == null) {
                                    str = "";
                                }
                                Pair pair = new Pair("id", str);
                                Object obj4 = map.get("name");
                                String str2 = obj4 instanceof String ? (String) obj4 : null;
                                if (str2 == null) {
                                    str2 = "";
                                }
                                arrayList3.add(MapUtils.mapOf(pair, new Pair("name", str2)));
                            }
                            // The selector update runs on the main thread through DispatchRunnable
                            // code 16 with the new list.
                            courseDetailPViewController.runOnUiThread(new DispatchRunnable(courseDetailPViewController, 16, arrayList3));
                        }
                    }
                } else {
                    th.getMessage();
                    System.out.getClass();
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Here the argument is the course map the user selected.
                Map map2 = (Map) obj;
                int i2 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Intrinsics.checkNotNullParameter(map2, "selectedCourse");
                CysaLorPEditViewController cysaLorPEditViewController = this.controller;
                Object obj5 = map2.get("id");
                String str3 = obj5 instanceof String ? (String) obj5 : null;
                // courseId stays 0 when "id" is missing, not a String or not an integer. For
                // example "7" gives 7 and "x" gives 0.
                int courseId = 0;
                if (str3 != null) {
                    Integer parsed = IntParser.toIntOrNull(str3);
                    if (parsed != null) {
                        courseId = parsed;
                    }
                }
                cysaLorPEditViewController.courseId = courseId;
                CysaLorPEditViewController cysaLorPEditViewController2 = this.controller;
                Object obj6 = map2.get("name");
                String str4 = obj6 instanceof String ? (String) obj6 : null;
                // A missing or non-String name becomes the empty string.
                if (str4 == null) {
                    str4 = "";
                }
                cysaLorPEditViewController2.courseName = str4;
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Turns course data into plain maps of "id" and "name" strings for an edit screen, and routes
 * network replies back to that screen. The kind field selects the role. Kind 0 stores a course the
 * user picked. Kind 1 rebuilds the controller's course list from a fetch reply and, if a selector
 * view exists, posts a copy to the UI thread. Any other kind (2 is used by CysaLorSubmitCoroutine)
 * forwards a submit result to the UI thread unchanged.
 */
package app.comment.actions;

import kotlin.Result;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Pair;
import app.pages.DispatchRunnable;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import app.data.RangeUtils;
import app.text.match.IntParser;

import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance captures one controller and one kind, and a single invoke serves all roles.
 */
public final class CourseListCallback2 implements Function1 {
    public final int kind;
    public final CysaLorTEditViewController controller;

    public CourseListCallback2(CysaLorTEditViewController cysaLorTEditViewController, int i) {
        this.kind = i;
        this.controller = cysaLorTEditViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = null;
        String empty = "";
        // Starts at 0 so a missing, non-string or unparsable id leaves the controller with
        // courseId 0.
        int courseId = 0;
        CysaLorTEditViewController cysaLorTEditViewController = this.controller;
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                int i4 = CysaLorTEditViewController.NO_ID;
                Intrinsics.checkNotNullParameter(cysaLorTEditViewController, "this$0");
                Intrinsics.checkNotNullParameter(map, "selectedCourse");
                Object obj4 = map.get("id");
                String str;
                if (obj4 instanceof String) {
                    str = (String) obj4;
                } else {
                    str = null;
                }
                if (str != null) {
                    // For example, "42" gives 42, while "abc" or "" gives null and courseId stays
                    // 0.
                    Integer parsed = IntParser.parseIntOrNull(str);
                    if (parsed != null) {
                        courseId = parsed;
                    }
                }
                cysaLorTEditViewController.courseId = courseId;
                Object obj5 = map.get("name");
                if (obj5 instanceof String) {
                    name = (String) obj5;
                }
                // The stored name is never null: a missing or non-string value becomes the empty
                // string.
                cysaLorTEditViewController.courseName = name != null ? name : empty;
                return Unit.INSTANCE;
            case 1:
                Result outcome = (Result) obj;
                int i5 = CysaLorTEditViewController.NO_ID;
                Intrinsics.checkNotNullParameter(cysaLorTEditViewController, "this$0");
                Object obj6 = d4.ResultShim.unbox(outcome);
                Throwable error = d4.ResultShim.exceptionOrNull(obj6);
                if (error == null) {
                    // If the reply has no "list" array, the existing course list and selector are
                    // left as they are.
                    JsonArray list = ((JsonObject) obj6).optArray("list");
                    if (list != null) {
                        // Walks indices 0 to size-1, so an empty array gives an empty list, which
                        // then clears the controller's courses.
                        IntRange indices = RangesKt.until(0, list.items.size());
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator it = indices.iterator();
                        while (it.hasNext()) {
                            Pair[] pairs = new Pair[2];
                            JsonObject item = list.getObject(((IntIterator) it).nextInt());
                            // course_id is read as an int, defaulting to 0, and stored as text so
                            // every map holds only strings, matching what kind 0 parses back.
                            String courseIdText = String.valueOf(item.getInt(0, "course_id"));
                            pairs[0] = new Pair("id", courseIdText);
                            String courseName = item.getString("name", "");
                            pairs[1] = new Pair("name", courseName);
                            arrayList.add(MapUtils.mapOf(pairs));
                        }
                        ArrayList arrayList2 = cysaLorTEditViewController.courseList;
                        // Clearing and refilling keeps the same list instance on the controller,
                        // so anything already holding that list sees the new courses.
                        arrayList2.clear();
                        arrayList2.addAll(arrayList);
                        Objects.toString(arrayList2);
                        System.out.getClass();
                        // The list is refreshed even when there is no selector view; only the UI
                        // update is skipped.
                        if (cysaLorTEditViewController.courseSelectorView != null) {
                            // A separate copy, with any missing value replaced by "", is handed to
                            // the UI thread instead of the shared courseList.
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                            for (Map map2 : (ArrayList<Map>) arrayList2) {
                                Object obj7 = map2.get("id");
                                String idText;
                                if (obj7 instanceof String) {
                                    idText = (String) obj7;
                                } else {
                                    idText = null;
                                }
                                if (idText == null) {
                                    idText = "";
                                }
                                Pair idPair = new Pair("id", idText);
                                Object obj8 = map2.get("name");
                                String nameText;
                                if (obj8 instanceof String) {
                                    nameText = (String) obj8;
                                } else {
                                    nameText = null;
                                }
                                if (nameText == null) {
                                    nameText = "";
                                }
                                arrayList3.add(MapUtils.mapOf(idPair, new Pair("name", nameText)));
                            }
                            cysaLorTEditViewController.runOnUiThread(new DispatchRunnable(cysaLorTEditViewController, 18, arrayList3));
                        }
                    }
                } else {
                    // On failure nothing on the controller changes.
                    error.getMessage();
                    System.out.getClass();
                }
                return Unit.INSTANCE;
            default:
                Result outcome2 = (Result) obj;
                // The result is passed through without inspection; the posted runnable decides
                // what success or failure means on screen.
                cysaLorTEditViewController.runOnUiThread(new DispatchRunnable(outcome2, 20, cysaLorTEditViewController));
                return Unit.INSTANCE;
        }
    }
}

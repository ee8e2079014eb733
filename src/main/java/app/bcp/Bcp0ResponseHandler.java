/*
 * Turns the kotlin.Result of a Bcp0 network request into controller updates, with mode picking the
 * request type and id naming the card the request was about. Results are unwrapped through
 * ResultShim. Successes are parsed as JsonObject replies, and failures lead to an error runner or
 * a shared completion task. Mode 2, the leave reply, also resets the controller's in-flight state
 * and may patch the cached join list before refreshing the cards. Most work is posted with
 * runOnUiThread, though mode 2's list update and completion can run on the calling thread.
 */
package app.bcp;

import app.campus.AppWebSocket;
import app.campus.Navigator;
import app.emoji.BackgroundTask;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Bcp0ResponseHandler implements Function1 {
    public final int mode;
    public final int id;
    public final Bcp0Controller controller;

    public Bcp0ResponseHandler(Bcp0Controller c, int i, int i2) {
        this.mode = i2;
        this.controller = c;
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Bcp0Controller controller = this.controller;
        switch (this.mode) {
            case 0:
                kotlin.Result result = (kotlin.Result) obj;
                int i2 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Mode 0 does no parsing here: the raw Result and the id go to a CallbackTask run
                // on the UI thread.
                controller.runOnUiThread(new CallbackTask(controller, i, result, 0));
                return Unit.INSTANCE;
            case 1:
                kotlin.Result result2 = (kotlin.Result) obj;
                int i3 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object obj2 = d4.ResultShim.unbox(result2);
                if (!(obj2 instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) obj2;
                    Object alertValue = jsonObject.opt("alert");
                    // Normalises the reply's alert field to an int. Null gives 0 and a Number
                    // gives its intValue (3.7 gives 3). A String gives its parsed int, or 0 when
                    // it cannot be parsed ("2" gives 2, "x" gives 0). Boolean true gives 1, and
                    // false or any other type gives 0.
                    int i4 = 1;
                    if (alertValue == null) {
                        i4 = 0;
                    } else if (alertValue instanceof Number) {
                        i4 = ((Number) alertValue).intValue();
                    } else if (alertValue instanceof String) {
                        Integer parsed = StringsKt.toIntOrNull((String) alertValue);
                        if (parsed != null) {
                            i4 = parsed.intValue();
                        } else {
                            i4 = 0;
                        }
                    } else if (!(alertValue instanceof Boolean) || !((Boolean) alertValue).booleanValue()) {
                        i4 = 0;
                    }
                    controller.runOnUiThread(new ScanContract(i4, controller, jsonObject, i, 1));
                }
                // A successful reply never reaches this check, and a failed one only posts the
                // error runner.
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result2)) != null) {
                    controller.runOnUiThread(new Bcp0Runner(controller, 4));
                }
                return Unit.INSTANCE;
            case 2:
                kotlin.Result result3 = (kotlin.Result) obj;
                int i5 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object obj3 = d4.ResultShim.unbox(result3);
                // These updates run before the reply is inspected, so success and failure alike
                // bump the generation, clear the membership and action flags and stamp the result
                // time. Bumping the generation makes EnterBcpCallback drop any list reply still in
                // flight, since it applies a reply only while the generation equals the one it was
                // sent with.
                controller.setRequestGeneration(controller.getRequestGeneration() + 1);
                controller.setMembershipChanging(false);
                controller.setActionInProgress(false);
                controller.setLastJoinResultAt(System.currentTimeMillis());
                // One completion task is shared by both outcomes below; it is either run directly
                // or handed on with the reply's message.
                Bcp0ActionTask task = new Bcp0ActionTask(controller, 5);
                if (!(obj3 instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject2 = (app.json.JsonObject) obj3;
                    int alert = Navigator.toInt(0, jsonObject2.opt("alert"));
                    // A code of 0 together with alert 0 counts as a clean leave, and only then is
                    // the active task for this id cleared.
                    if (jsonObject2.optInt(-1, "code") == 0 && alert == 0) {
                        AppWebSocket.clearActiveTask(i);
                    }
                    app.json.JsonObject leftCardJson = jsonObject2.optObject("left_card");
                    Map leftCard = leftCardJson != null ? Bcp0Controller.Companion.jsonToMap(leftCardJson) : null;
                    LinkedHashMap linkedHashMap = controller.getJoinList();
                    Map map = (Map) linkedHashMap.get(Integer.valueOf(i));
                    // Patches the card locally only when left_card is the same id and round, still
                    // under distribution, and moves from joined to notjoined. Otherwise the join list
                    // stays as it was.
                    if (jsonObject2.optInt(-1, "code") == 0 && alert == 0 && leftCard != null && map != null && Navigator.toInt(0, leftCard.get("id")) == i && Navigator.toInt(0, leftCard.get("round")) == Navigator.toInt(0, map.get("round")) && Intrinsics.areEqual(map.get("pubstat"), "underdistribution") && Intrinsics.areEqual(map.get("joinstatus"), "joined") && Intrinsics.areEqual(leftCard.get("pubstat"), "underdistribution") && Intrinsics.areEqual(leftCard.get("joinstatus"), "notjoined") && com.bumptech.glide.c_2.H(leftCard) != null) {
                        // The pending task ids are taken before the join list entry is replaced,
                        // and that same list is handed to refreshCards afterwards.
                        java.util.List cards = controller.pendingTaskIds();
                        Integer valueOf = Integer.valueOf(i);
                        Integer valueOf2 = Integer.valueOf(Navigator.toInt(0, leftCard.get("can_join")));
                        Integer valueOf3 = Integer.valueOf(Navigator.toInt(0, leftCard.get("joinnum")));
                        // The new entry is the old card map with joinnum, joinstatus, can_join,
                        // join_available and card_display overridden. join_available copies
                        // can_join, and getValue throws NoSuchElementException if left_card lacks
                        // card_display.
                        linkedHashMap.put(valueOf, MapsKt.plus(map, MapsKt.mapOf(new Pair("joinnum", valueOf3), new Pair("joinstatus", "notjoined"), new Pair("can_join", valueOf2), new Pair("join_available", valueOf2), new Pair("card_display", MapsKt.getValue(leftCard, "card_display")))));
                        controller.refreshCards(cards);
                    }
                    String msg = jsonObject2.optString("msg", "");
                    Intrinsics.checkNotNull(msg);
                    // An empty msg is treated as absent. The completion runs at once when alert is
                    // 0 or below, or when there is no message. With alert above 0 and a message,
                    // both go to a BackgroundTask posted on the UI thread.
                    String str = msg.length() > 0 ? msg : null;
                    if (alert <= 0 || str == null) {
                        task.invoke();
                    } else {
                        controller.runOnUiThread(new BackgroundTask(controller, str, task, 2));
                    }
                }
                if (d4.ResultShim.exceptionOrNull(obj3) != null) {
                    task.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                kotlin.Result result4 = (kotlin.Result) obj;
                int i6 = Bcp0Controller.initMarker;
                Bcp0Controller controller2 = this.controller;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                Object obj4 = d4.ResultShim.unbox(result4);
                if (!(obj4 instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject jsonObject3 = (app.json.JsonObject) obj4;
                    Object alertValue2 = jsonObject3.opt("alert");
                    int i7 = 1;
                    if (alertValue2 == null) {
                        i7 = 0;
                    } else if (alertValue2 instanceof Number) {
                        i7 = ((Number) alertValue2).intValue();
                    } else if (alertValue2 instanceof String) {
                        Integer parsed2 = StringsKt.toIntOrNull((String) alertValue2);
                        if (parsed2 != null) {
                            i7 = parsed2.intValue();
                        } else {
                            i7 = 0;
                        }
                    } else if (!(alertValue2 instanceof Boolean) || !((Boolean) alertValue2).booleanValue()) {
                        i7 = 0;
                    }
                    // Mode 3 mirrors mode 1, using ScanContract kind 0 and Bcp0Runner kind 3 in
                    // place of 1 and 4.
                    controller2.runOnUiThread(new ScanContract(i7, controller2, jsonObject3, this.id, 0));
                }
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result4)) != null) {
                    controller2.runOnUiThread(new Bcp0Runner(controller2, 3));
                }
                return Unit.INSTANCE;
            default:
                kotlin.Result result5 = (kotlin.Result) obj;
                int i8 = Bcp0Controller.initMarker;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Any other mode forwards the unboxed value, success or failure, to
                // onMembershipResult with 0 and false as the last two arguments.
                controller.onMembershipResult(d4.ResultShim.unbox(result5), i, 0, false);
                return Unit.INSTANCE;
        }
    }
}

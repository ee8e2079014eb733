/*
 * Handles the response to a room request for a BcptalkController in one of two modes, chosen by
 * which constructor was used. The three-argument constructor sets mode 0, the full entry into the
 * room. The four-argument one sets mode 1, a later refresh of a room already entered. Each run
 * first drops the result if the controller is exiting, closed, finishing or destroyed, or if the
 * signed-in user no longer matches controller.accountId; mode 1 also needs the lifecycle to be at
 * least STARTED. Both modes call endRequest from a finally block, so it runs even after an early
 * return or an exception.
 */
package app.bcp;

import androidx.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import app.campus.Navigator;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Built for one response and run once; the fields carry the constructor arguments into run, and
 * mode picks the branch.
 */
public final class BcptalkRoomRunnable implements Runnable {
    public final BcptalkController controller;
    /**
     * The raw response; run unwraps it through ResultShim.unbox and treats a kotlin.Result.Failure
     * payload as a failed load.
     */
    public final kotlin.Result result;
    public final int roomId;
    // 0: first entry into the room, 1: refresh of an entered room
    public final int mode;

    /**
     * The tag argument is not stored; only the mode value differs from the three-argument
     * constructor.
     */
    public BcptalkRoomRunnable(BcptalkController bcptalkController, kotlin.Result result, int roomId, String tag) {
        this.mode = 1;
        this.controller = bcptalkController;
        this.result = result;
        this.roomId = roomId;
    }

    public BcptalkRoomRunnable(BcptalkController bcptalkController, kotlin.Result result, int roomId) {
        this.mode = 0;
        this.controller = bcptalkController;
        this.result = result;
        this.roomId = roomId;
    }

    @Override
    public final void run() {
        // IF_AT_BOTTOM is the default scroll mode: the refresh branch always passes it, and the
        // entry branch passes it unless firstEnter is true.
        AutoScrollMode autoScrollMode = AutoScrollMode.IF_AT_BOTTOM;
        BcptalkController bcptalkController = this.controller;
        int roomId = this.roomId;
        kotlin.Result result = this.result;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                try {
                    // A late response for a controller that is leaving or gone is discarded here,
                    // but the finally block still calls endRequest.
                    if (bcptalkController.isExiting || bcptalkController.isClosed || bcptalkController.isFinishing() || bcptalkController.isDestroyed()) {
                        return;
                    }
                    // A response requested under another account than the one now signed in is
                    // ignored, so its room data is never applied.
                    if (!Intrinsics.areEqual(bcptalkController.accountId, AppUtils.getUserId(bcptalkController))) {
                        return;
                    }
                    Object value = d4.ResultShim.unbox(result);
                    // A kotlin.Result.Failure payload counts as a failed load and becomes null here.
                    app.json.JsonObject jsonObject4 = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    if (jsonObject4 == null) {
                        // The toast and the delayed RestoreRunnable (mode 5, after 1500 ms, the
                        // same length as the toast) happen only if the room has never loaded; a
                        // failed load of a room already on screen is silent.
                        if (!bcptalkController.roomLoaded) {
                            AppUtils.showToast(bcptalkController, "进入失败，请稍后重试", 1500L, MessageType.INFO);
                            new Handler(Looper.getMainLooper()).postDelayed(new RestoreRunnable(bcptalkController, 5), 1500L);
                        }
                        return;
                    }
                    // closed_message is kept only when it is non-blank, so an earlier
                    // closedMessage survives an empty notice; it is set before applyRoomStatus and
                    // the alert exit below.
                    app.json.JsonObject jsonObject5 = jsonObject4.s("room_notice");
                    if (jsonObject5 != null) {
                        String string3 = jsonObject5.w("closed_message", "");
                        if (string3 != null) {
                            if (StringsKt.isBlank(string3)) {
                                string3 = null;
                            }
                            if (string3 != null) {
                                bcptalkController.closedMessage = string3;
                            }
                        }
                    }
                    bcptalkController.applyRoomStatus(jsonObject4);
                    // A positive alert value stops entry. exitRoom gets the server msg, or a fixed
                    // fallback when msg is blank, and no room fields after applyRoomStatus are
                    // applied.
                    if (Navigator.toInt(0, jsonObject4.n("alert")) > 0) {
                        String string4 = jsonObject4.w("msg", "");
                        bcptalkController.exitRoom(StringsKt.isBlank(string4) ? "进入失败" : string4);
                        return;
                    }
                    // checkRoomAccess decides whether entry goes on; on false nothing below is
                    // applied, though endRequest still runs.
                    if (!bcptalkController.checkRoomAccess(roomId, jsonObject4)) {
                        return;
                    }
                    // The presence join happens only when presence_supported equals 1.
                    if (jsonObject4.q(0, "presence_supported") == 1) {
                        AppWebSocket.instance.joinBcpRoom(roomId, null, false, false);
                    }
                    jsonObject4.w("closetime", "");
                    jsonObject4.w("fakeid", "");
                    // An empty name keeps the previous roomName rather than clearing it.
                    String string5 = jsonObject4.w("name", "");
                    Intrinsics.checkNotNull(string5);
                    if (!(string5.length() > 0)) {
                        string5 = null;
                    }
                    if (string5 != null) {
                        bcptalkController.roomName = string5;
                    }
                    bcptalkController.audienceType = jsonObject4.w("audience_type", "all");
                    bcptalkController.roomScopePrefix = jsonObject4.w("room_scope_prefix", "");
                    bcptalkController.roomRoleLabel = jsonObject4.w("room_role_label", "");
                    bcptalkController.lateFlag = Navigator.toInt(0, jsonObject4.n("late"));
                    // titles is rebuilt on each entry and ends up with at most one element, the
                    // title when it is non-empty.
                    bcptalkController.titles.clear();
                    String string6 = jsonObject4.w("title", "");
                    Intrinsics.checkNotNull(string6);
                    if (!(string6.length() > 0)) {
                        string6 = null;
                    }
                    if (string6 != null) {
                        bcptalkController.titles.add(string6);
                    }
                    bcptalkController.showRoomBanner(jsonObject4.s("room_banner"));
                    bcptalkController.showRoomClock(jsonObject4.s("room_clock"));
                    bcptalkController.applyRoomInfo(jsonObject4);
                    bcptalkController.refreshHeader();
                    bcptalkController.refreshToolbar();
                    // adapter, roomLoadingCover and recyclerView are late-initialized; reaching
                    // one before it is set throws UninitializedPropertyAccessException.
                    TalkMessageAdapter talkMessageAdapter = bcptalkController.adapter;
                    if (talkMessageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    String str = bcptalkController.roomName;
                    Intrinsics.checkNotNullParameter(str, "name");
                    talkMessageAdapter.roomName = str;
                    // firstEnter holds only when the controller has not entered before and
                    // firstenter comes out as 0. For example, hasEntered false and firstenter 0
                    // give true, so showMessages gets NONE and the jump to the last message
                    // further down does the scrolling.
                    boolean firstEnter = !bcptalkController.hasEntered && Navigator.toInt(0, jsonObject4.n("firstenter")) == 0;
                    ArrayList arrayListH02 = bcptalkController.parseMessages(jsonObject4.r("list"));
                    AutoScrollMode scrollMode = firstEnter ? AutoScrollMode.NONE : autoScrollMode;
                    app.json.JsonObject jsonObject6 = jsonObject4.s("history_page");
                    bcptalkController.showMessages(arrayListH02, scrollMode, jsonObject6 != null && jsonObject6.o("has_more", false));
                    // The loading cover is hidden only once, on the first successful load; 8 is
                    // View.GONE.
                    if (!bcptalkController.roomLoaded) {
                        bcptalkController.roomLoaded = true;
                        View view = bcptalkController.roomLoadingCover;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("roomLoadingCover");
                            throw null;
                        }
                        view.setVisibility(8);
                    }
                    bcptalkController.applyBackground(jsonObject4.w("bgurl", ""), false);
                    // hasEntered is set after the messages are shown, so firstEnter above saw the
                    // old value; later entries with this controller never count as first.
                    bcptalkController.hasEntered = true;
                    bcptalkController.onRoomEntered();
                    // lateFlag goes back to 0 before the dialog, so each late value of 1 shows the
                    // notice once.
                    if (bcptalkController.lateFlag == 1) {
                        bcptalkController.lateFlag = 0;
                        new AlertDialog.Builder(bcptalkController).setTitle("友情提醒").setMessage("你已经迟到（超过 5 分钟）。迟到可能会影响后续参与协作任务。").setPositiveButton("知道了", null).show();
                    }
                    String string7 = jsonObject4.w("alerteditmsg", "");
                    // The edit notice appears only when editor and alertedit are both 1 and
                    // alerteditmsg is non-empty.
                    if (Navigator.toInt(0, jsonObject4.n("editor")) == 1 && Navigator.toInt(0, jsonObject4.n("alertedit")) == 1) {
                        Intrinsics.checkNotNull(string7);
                        if (string7.length() > 0) {
                            new AlertDialog.Builder(bcptalkController).setMessage(string7).setPositiveButton("确定", null).show();
                        }
                    }
                    // On a first entry with messages, the tracker is set to follow the latest
                    // message and the list jumps to index count minus one; for example, 20
                    // messages scroll to position 19.
                    if (firstEnter && bcptalkController.getMessageCount() > 0) {
                        bcptalkController.scrollTracker.mode = ScrollMode.FOLLOWING_LATEST;
                        RecyclerView recyclerView = bcptalkController.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        recyclerView.scrollToPosition(bcptalkController.getMessageCount() - 1);
                    }
                    bcptalkController.refreshState();
                } finally {
                    // Runs on every way out of case 0, including the early returns above.
                    bcptalkController.endRequest();
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                try {
                    // Same guards as entry, plus a lifecycle of at least STARTED; a refresh that
                    // arrives while the controller is stopped is dropped here.
                    if (!bcptalkController.isExiting && !bcptalkController.isClosed && !bcptalkController.isFinishing() && !bcptalkController.isDestroyed() && Intrinsics.areEqual(bcptalkController.accountId, AppUtils.getUserId(bcptalkController)) && bcptalkController.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                        Object value2 = d4.ResultShim.unbox(result);
                        if (!(value2 instanceof kotlin.Result.Failure)) {
                            app.json.JsonObject jsonObject = (app.json.JsonObject) value2;
                            // alert is converted by hand: a Number gives its intValue, a numeric
                            // String is parsed ("2" gives 2, "x" gives 0), true gives 1, and null
                            // or any other value gives 0.
                            Object obj = jsonObject.n("alert");
                            int iIntValue;
                            if (obj != null) {
                                if (obj instanceof Number) {
                                    iIntValue = ((Number) obj).intValue();
                                } else if (obj instanceof String) {
                                    Integer parsed = StringsKt.toIntOrNull((String) obj);
                                    if (parsed != null) {
                                        iIntValue = parsed;
                                    } else {
                                        iIntValue = 0;
                                    }
                                } else if (obj instanceof Boolean && (Boolean) obj) {
                                    iIntValue = 1;
                                } else {
                                    iIntValue = 0;
                                }
                            } else {
                                iIntValue = 0;
                            }
                            // Unlike entry, an alert on refresh takes room_notice first and falls
                            // back to closedMessage, not a fixed text, when msg is blank.
                            if (iIntValue > 0) {
                                app.json.JsonObject alertNotice = jsonObject.s("room_notice");
                                if (alertNotice != null) {
                                    String alertClosedMessage = alertNotice.w("closed_message", "");
                                    if (alertClosedMessage != null && !StringsKt.isBlank(alertClosedMessage)) {
                                        bcptalkController.closedMessage = alertClosedMessage;
                                    }
                                }
                                String string = jsonObject.w("msg", "");
                                if (StringsKt.isBlank(string)) {
                                    string = bcptalkController.closedMessage;
                                }
                                Intrinsics.checkNotNullExpressionValue(string, "ifBlank(...)");
                                bcptalkController.exitRoom(string);
                            } else if (bcptalkController.checkRoomAccess(roomId, jsonObject)) {
                                app.json.JsonObject jsonObject2 = jsonObject.s("room_notice");
                                if (jsonObject2 != null) {
                                    String string2 = jsonObject2.w("closed_message", "");
                                    if (string2 != null) {
                                        if (StringsKt.isBlank(string2)) {
                                            string2 = null;
                                        }
                                        if (string2 != null) {
                                            bcptalkController.closedMessage = string2;
                                        }
                                    }
                                }
                                bcptalkController.applyRoomStatus(jsonObject);
                                bcptalkController.showRoomBanner(jsonObject.s("room_banner"));
                                bcptalkController.showRoomClock(jsonObject.s("room_clock"));
                                ArrayList arrayListH0 = bcptalkController.parseMessages(jsonObject.r("list"));
                                arrayListH0.size();
                                app.json.JsonObject jsonObject3 = jsonObject.s("history_page");
                                boolean hasMore;
                                if (jsonObject3 != null && jsonObject3.o("has_more", false)) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // The refresh always passes IF_AT_BOTTOM and never touches the
                                // header, toolbar, background or hasEntered.
                                bcptalkController.showMessages(arrayListH0, autoScrollMode, hasMore);
                                bcptalkController.refreshState();
                            }
                        }
                        d4.ResultShim.exceptionOrNull(value2);
                    }
                } finally {
                    bcptalkController.endRequest();
                }
                return;
            }
        }
    }
}

/*
 * Serves as the callback for an asynchronous request and has two unrelated behaviours, fixed by
 * the constructor used. With kind 0 it takes one page of chat history and merges it into state
 * shared by every continuation in the same sync chain: the first response, the leading msg/msgy
 * entries, the older messages collected so far, the seen ids and cursors, and a reset counter. It
 * then either requests the next older page with a new continuation over that same state, or passes
 * one merged JsonObject to the adapter's callback. With kind 1 it takes the result of an image
 * send, builds a display item from the returned message or from a placeholder, and passes it to
 * UI-thread runnables. Each field has a different meaning for each kind.
 */
package app.bcp;

import android.util.Log;

import app.ui.dispatch.DispatchRunnable;
import app.util.HashUtils;
import app.data.AppUtils;
import app.json.JsonObject;
import app.text.match.IntParser;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.message.TopicParser;
import app.lanvivik.CommentResponseRunnable;
import app.lanvivik.ErrorToastTask;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.LanvivikImageItem;
import app.lanvivik.LanvivikItem;
import app.lanvivik.CommentSendRunnable;
import app.composer.ImageUploadInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import app.campus.HttpUploadCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * kind 0: handles one page of the BCP talk history and keeps paging until done;
 * kind 1: handles the result of sending images in a night talk.
 */
public final class ChatSyncContinuation implements Function1 {
    /**
     * Only the constructors set this: 0 selects the history-paging branch of invoke and 1 the
     * image-send branch, which the switch reaches through default.
     */
    public final int kind;
    public final Object owner;
    /**
     * Kind 0 keeps the full response of the first accepted page here; it is null before that page
     * and again after a reset. Kind 1 keeps a string that is copied into the built item.
     */
    public final Ref.ObjectRef historyRef;
    /**
     * Kind 0 keeps a Ref.IntRef that counts restarts across the whole chain. Kind 1 keeps the
     * upload dialog, which is posted to the UI thread.
     */
    public final Object state;
    /**
     * Kind 0 keeps the msg/msgy entries taken from the first page, which lead the final list. Kind
     * 1 keeps another string for the item.
     */
    public final Ref.ObjectRef headRef;
    /**
     * Kind 0 keeps the ordinary messages collected from all pages so far. Kind 1 keeps another
     * string for the item.
     */
    public final Ref.ObjectRef tailRef;
    /**
     * Kind 0 keeps the set of message ids already taken, used to drop duplicates across pages.
     * Kind 1 keeps the campus id string.
     */
    public final Serializable keyData;
    /**
     * Kind 0 keeps the set of before_id cursors already requested. Kind 1 keeps the list of
     * uploaded images.
     */
    public final Collection items;
    /**
     * Kind 0 keeps the base request map, with no cursor in it. Kind 1 keeps the text sent with the
     * images.
     */
    public final Object params;
    /**
     * Kind 0 asks to keep paging while more pages exist. Kind 1 only forwards this flag to
     * CommentResponseRunnable.
     */
    public final boolean loadAll;
    /**
     * Kind 0 keeps the HistoryClient used for follow-up fetches. Kind 1 keeps a fourth string for
     * the item.
     */
    public final Object helper;
    /**
     * Kind 0 keeps the ids the caller already has; meeting one stops paging. Kind 1 keeps an
     * extras map that is forwarded unchanged.
     */
    public final Object lookup;

    /**
     * Builds a kind-0 step. Every page fetched in one chain gets a new instance over these same
     * Ref objects and sets, so whatever one page records is visible to the next.
     */
    public ChatSyncContinuation(ApiResultAdapter adapter, Ref.ObjectRef historyRef, Ref.IntRef resetCount, Ref.ObjectRef headRef,
            Ref.ObjectRef tailRef, LinkedHashSet seenIds, LinkedHashSet seenCursors, Map request, boolean loadAll,
            HistoryClient client, Set knownIds) {
        kind = 0;
        owner = adapter;
        this.historyRef = historyRef;
        this.state = resetCount;
        this.headRef = headRef;
        this.tailRef = tailRef;
        keyData = seenIds;
        this.items = seenCursors;
        this.params = request;
        this.loadAll = loadAll;
        this.helper = client;
        lookup = knownIds;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    Result result = (Result) o;
                    ApiResultAdapter adapter = (ApiResultAdapter) owner;
                    Ref.ObjectRef historyRef = this.historyRef;
                    Ref.IntRef resetCount = (Ref.IntRef) state;
                    Ref.ObjectRef headRef = this.headRef;
                    Ref.ObjectRef tailRef = this.tailRef;
                    LinkedHashSet seenIds = (LinkedHashSet) keyData;
                    LinkedHashSet seenCursors = (LinkedHashSet) items;
                    Map request = (Map) params;
                    HistoryClient client = (HistoryClient) helper;
                    Set knownIds = (Set) lookup;
                    // value is either the page map or a failure; error is non-null only for a
                    // failure, and that case goes to the branch at the end.
                    Object value = d4.ResultShim.unbox(result);
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    Function1 callback = adapter.callback;
                    if (error == null) {
                        Map payload = (Map) value;
                        Object payloadObject = payload;
                        Object alertValue = payload.get("alert");
                        String alertText;
                        Integer alertNumber;
                        int alert;
                        // The alert is read as text and then parsed, so a number and a numeric
                        // string both count. A missing or non-numeric value gives 0. For example,
                        // "3" gives 3, which is positive.
                        if (alertValue != null && (alertText = alertValue.toString()) != null
                                && (alertNumber = IntParser.parseIntOrNull(alertText)) != null) {
                            alert = alertNumber;
                        } else {
                            alert = 0;
                        }
                        // A positive alert sends this page's payload back as it is, without
                        // merging earlier pages, and ends the chain.
                        if (alert > 0) {
                            int limit = BcptalkController.defaultLimit;
                            Object response = !(payloadObject instanceof Failure) ? new JsonObject(payload) : payloadObject;
                            callback.invoke(d4.ResultShim.box(response));
                        } else {
                            Object pageValue = payload.get("history_page");
                            Map page = pageValue instanceof Map ? (Map) pageValue : null;
                            // historyRef holds the first accepted page, so each later page's
                            // session_id is compared with that one.
                            Map firstResponse = (Map) historyRef.element;
                            Object firstPageValue = firstResponse != null ? firstResponse.get("history_page") : null;
                            Map firstPage = firstPageValue instanceof Map ? (Map) firstPageValue : null;
                            Object firstSession = firstPage != null ? firstPage.get("session_id") : null;
                            Object session = page != null ? page.get("session_id") : null;
                            // The sync is abandoned only when both session ids are present and
                            // differ; a page without a session_id passes the check.
                            if (firstSession != null && session != null && !firstSession.equals(session)) {
                                AppUtils.notifyError(adapter, "讨论场次已变化，请重新同步");
                            } else {
                                // Only a Boolean TRUE counts as a reset; a missing page or any
                                // other value is treated as no reset.
                                boolean reset = page != null ? Boolean.TRUE.equals(page.get("reset")) : false;
                                EmptyList empty = EmptyList.INSTANCE;
                                boolean loadAll = this.loadAll;
                                if (reset) {
                                    int count = resetCount.element;
                                    // resetCount is shared by the whole chain, so only one restart
                                    // is allowed. A second reset reports an error and stops
                                    // without calling the callback.
                                    if (count != 0) {
                                        AppUtils.notifyError(adapter, "消息列表正在变化，请稍后重试");
                                    } else {
                                        count++;
                                        resetCount.element = count;
                                        // Every accumulator and both seen sets are cleared, so the
                                        // refetch from the unmodified base request starts over as
                                        // if it were the first page.
                                        historyRef.element = null;
                                        headRef.element = empty;
                                        tailRef.element = empty;
                                        seenIds.clear();
                                        seenCursors.clear();
                                        client.fetchHistory(request, new ChatSyncContinuation(adapter, historyRef, resetCount,
                                                headRef, tailRef, seenIds, seenCursors, request, loadAll, client, knownIds));
                                    }
                                } else {
                                    Object listValue = payload.get("list");
                                    List list = listValue instanceof List ? (List) listValue : null;
                                    // A missing or non-list list field is handled as an empty
                                    // page.
                                    Iterable rawItems = (Iterable) (list == null ? empty : list);
                                    ArrayList messages = new ArrayList<>();
                                    for (Object item : rawItems) {
                                        Map itemMap = item instanceof Map ? (Map) item : null;
                                        Iterable entries;
                                        Map message;
                                        // Each map item is copied with its keys turned into
                                        // strings, and items that are not maps are dropped. Three
                                        // entries give mapCapacity 4, which is raised to 16.
                                        if (itemMap != null && (entries = itemMap.entrySet()) != null) {
                                            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                            if (capacity < 16) {
                                                capacity = 16;
                                            }
                                            message = new LinkedHashMap<>(capacity);
                                            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                                                message.put(String.valueOf(entry.getKey()), entry.getValue());
                                            }
                                        } else {
                                            message = null;
                                        }
                                        if (message != null) {
                                            messages.add(message);
                                        }
                                    }
                                    // Only the first accepted page, at the start or after a reset,
                                    // is stored and gives the head its msg/msgy entries. Later
                                    // pages never change the head.
                                    if (historyRef.element == null) {
                                        historyRef.element = payload;
                                        ArrayList headMessages = new ArrayList<>();
                                        for (Object item : messages) {
                                            Map message = (Map) item;
                                            if (SetsKt.setOf(new String[]{"msg", "msgy"}).contains(AppUtils.getStringId(message))) {
                                                headMessages.add(item);
                                            }
                                        }
                                        headRef.element = headMessages;
                                    }
                                    // If any message on this page is one the caller already knows,
                                    // paging stops after this page, but the page's new messages
                                    // are still kept.
                                    boolean reachedKnown = false;
                                    for (Object item : messages) {
                                        if (knownIds.contains(AppUtils.getStringId((Map) item))) {
                                            reachedKnown = true;
                                            break;
                                        }
                                    }
                                    // Messages are skipped when their id is empty, is msg or msgy,
                                    // or was taken on an earlier page. seenIds.add both checks for
                                    // and records the id.
                                    ArrayList newMessages = new ArrayList<>();
                                    for (Object item : messages) {
                                        String id = AppUtils.getStringId((Map) item);
                                        if (id.length() > 0
                                                && !SetsKt.setOf(new String[]{"msg", "msgy"}).contains(id)
                                                && seenIds.add(id)) {
                                            newMessages.add(item);
                                        }
                                    }
                                    // This page's messages are passed first and those collected
                                    // earlier second, because each follow-up request asks for
                                    // older history. For example, a tail of [c, d] and a page of
                                    // [a, b] are joined with [a, b] ahead.
                                    tailRef.element = ListUtils.plus(newMessages, (Iterable) tailRef.element);
                                    // Paging continues only when loadAll is set, the page's
                                    // has_more is TRUE and no known id was reached. Otherwise the
                                    // merge below runs.
                                    if (loadAll && (page != null ? Boolean.TRUE.equals(page.get("has_more")) : false)
                                            && !reachedKnown) {
                                        Object beforeValue = page.get("before_id");
                                        String beforeId = beforeValue instanceof String ? (String) beforeValue : null;
                                        // A cursor that is missing, empty or already used would
                                        // repeat a request, so the chain ends with an error
                                        // instead of looping.
                                        if (beforeId != null && beforeId.length() != 0 && seenCursors.add(beforeId)) {
                                            // history_before is added to a copy of the base
                                            // request, while the next continuation still keeps the
                                            // base request. Each later page therefore carries only
                                            // its own cursor.
                                            client.fetchHistory(MapUtils.plus(request, new Pair("history_before", beforeId)),
                                                    new ChatSyncContinuation(adapter, historyRef, resetCount, headRef, tailRef,
                                                            seenIds, seenCursors, request, loadAll, client, knownIds));
                                        } else {
                                            AppUtils.notifyError(adapter, "消息分页位置异常");
                                        }
                                    } else {
                                        // The result starts from the first page's response, so its
                                        // other fields survive. Its list is then replaced by the
                                        // head entries followed by the tail.
                                        Map storedResponse = (Map) historyRef.element;
                                        Map merged = MapUtils.toMutableMap(storedResponse == null ? payload : storedResponse);
                                        merged.put("list", ListUtils.plus((Collection) headRef.element, (Iterable) tailRef.element));
                                        // These four fields, and history_page just below, are
                                        // taken from the latest page when it has them, replacing
                                        // the first page's values.
                                        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"room_clock",
                                                "room_banner", "member_ticket", "observer_ticket"})) {
                                            if (payload.containsKey(key)) {
                                                merged.put(key, payload.get(key));
                                            }
                                        }
                                        if (page != null) {
                                            merged.put("history_page", page);
                                        }
                                        int limit = BcptalkController.defaultLimit;
                                        JsonObject response = new JsonObject(merged);
                                        callback.invoke(d4.ResultShim.box(response));
                                    }
                                }
                            }
                        }
                    } else {
                        Failure failure = com.bumptech.glide.c_2.n(error);
                        int limit = BcptalkController.defaultLimit;
                        // On failure the adapter's callback receives the failure through
                        // HashUtils.notifyFailure, and no paging state is changed.
                        HashUtils.notifyFailure(failure, callback);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Result result = (Result) o;
                    int tint = LanvivikViewController.iconTintColor;
                    LanvivikViewController controller = (LanvivikViewController) owner;
                    HttpUploadCallback dialog = (HttpUploadCallback) state;
                    String campusId = (String) keyData;
                    List images = (List) items;
                    Ref.ObjectRef primaryRef = this.historyRef;
                    Ref.ObjectRef secondaryRef = this.headRef;
                    Ref.ObjectRef tertiaryRef = this.tailRef;
                    Ref.ObjectRef extraRef = (Ref.ObjectRef) helper;
                    LinkedHashMap extras = (LinkedHashMap) lookup;
                    // The same boxed zero fills two fields of a placeholder item.
                    Integer zero = 0;
                    // This flag and the dialog runnable are set before the result is examined, so
                    // they apply on success and on failure alike.
                    controller.hasNextPage = false;
                    controller.runOnUiThread(new DispatchRunnable(27, dialog));
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof Failure)) {
                        JsonObject response = (JsonObject) value;
                        // With a positive alert, CommentSendRunnable handles the response and no
                        // item is built.
                        if (response.optInt(0, "alert") > 0) {
                            controller.runOnUiThread(new CommentSendRunnable(controller, response, secondaryRef, 0));
                        } else {
                            // The newmsg object is parsed only when present. The campus id is
                            // parsed as an integer and falls back to 0, so "12" gives 12 and "x"
                            // gives 0.
                            JsonObject newMessage = response.optJsonObject("newmsg");
                            LanvivikItem parsed;
                            if (newMessage != null) {
                                ConcurrentHashMap cache = TopicParser.cuidCounts;
                                Integer campusNumber = IntParser.parseIntOrNull(campusId);
                                int campus = campusNumber != null ? campusNumber.intValue() : 0;
                                parsed = TopicParser.parseMessage(newMessage, controller.getStoredId(), campus);
                            } else {
                                parsed = null;
                            }
                            LanvivikItem item;
                            if (parsed != null) {
                                // The parsed message is copied with the four string refs filled
                                // in, in the order primary, secondary, extra, tertiary.
                                item = LanvivikItem.copy$default(parsed, null, null, null, null, null, null, null, null, null,
                                        (String) primaryRef.element, (String) secondaryRef.element, (String) extraRef.element,
                                        (String) tertiaryRef.element, null, null, null, null, 0, null, null, null, -9306113, 7);
                            } else {
                                // When no message is parsed, a placeholder is built locally with
                                // the fixed under-review image, sized from the first uploaded
                                // image, or 500 by 500 when the list is empty.
                                String primary = (String) primaryRef.element;
                                String secondary = (String) secondaryRef.element;
                                String tertiary = (String) tertiaryRef.element;
                                String extra = (String) extraRef.element;
                                Regex pattern = ImageUrlUtils.pattern;
                                String placeholderUrl = ImageUrlUtils.buildUrl("static/images/underreview.png");
                                ImageUploadInfo firstImage = (ImageUploadInfo) ListUtils.firstOrNull(images);
                                int height = 500;
                                int width;
                                if (firstImage != null) {
                                    width = firstImage.width;
                                } else {
                                    width = 500;
                                }
                                ImageUploadInfo firstImageAgain = (ImageUploadInfo) ListUtils.firstOrNull(images);
                                if (firstImageAgain != null) {
                                    height = firstImageAgain.height;
                                }
                                LanvivikImageItem placeholder = new LanvivikImageItem(placeholderUrl, width, height, 0);
                                // The temporary id is "temp_" followed by the current time in
                                // milliseconds.
                                String tempId = "temp_" + System.currentTimeMillis();
                                int campusIndex = controller.getCampusIndex(campusId);
                                String storedId = controller.getStoredId();
                                // The send time is in seconds with a fraction; for example, 1500
                                // ms gives 1.5.
                                double sentAt = System.currentTimeMillis() / 1000.0;
                                String text = (String) params;
                                // Empty or null text becomes null content.
                                String content = text != null && text.length() > 0 ? text : null;
                                List placeholders = CollectionsKt.listOf(placeholder);
                                // The count covers every uploaded image, while only one
                                // placeholder image is listed.
                                int count = images.size();
                                item = new LanvivikItem(tempId, campusIndex, zero, null, null, storedId, null, "", "", sentAt,
                                        "multi_image", content, placeholderUrl, Integer.valueOf(width), Integer.valueOf(height),
                                        placeholders, Integer.valueOf(count), primary, secondary, extra, null, null, null,
                                        tertiary, null, null, null, null, null, null, zero, null, -67108840, 5);
                            }
                            // The finished item, the response and the extras go to
                            // CommentResponseRunnable on the UI thread, along with the flag that
                            // the kind-1 constructor stored in loadAll.
                            controller.runOnUiThread(new CommentResponseRunnable(response, controller, item, campusId, extras,
                                    this.loadAll, 0));
                        }
                    }
                    // Errors are checked separately from the Failure test above. A failure is
                    // logged under the LanvivikSend tag and shown through ErrorToastTask on the UI
                    // thread.
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        Log.e("LanvivikSend", "sendimgs 失败: " + error.getMessage(), error);
                        controller.runOnUiThread(new ErrorToastTask(controller, error, 0));
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds a kind-1 step. The text goes into params, and loadAll is only forwarded to
     * CommentResponseRunnable.
     */
    public ChatSyncContinuation(LanvivikViewController controller, HttpUploadCallback dialog, String campusId, List images,
            String text, Ref.ObjectRef primaryRef, Ref.ObjectRef secondaryRef, Ref.ObjectRef tertiaryRef, Ref.ObjectRef extraRef,
            LinkedHashMap extras, boolean loadAll) {
        kind = 1;
        owner = controller;
        this.state = dialog;
        keyData = campusId;
        this.items = images;
        this.params = text;
        this.historyRef = primaryRef;
        this.headRef = secondaryRef;
        this.tailRef = tertiaryRef;
        this.helper = extraRef;
        lookup = extras;
        this.loadAll = loadAll;
    }
}

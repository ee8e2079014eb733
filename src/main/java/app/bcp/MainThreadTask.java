/*
 * Runs one of several deferred UI actions, chosen by caseIndex, using three untyped slots (owner,
 * payload, extra) and an int position whose meaning changes with the case. Case 0 applies a
 * BcpeditController load response. It either shows a message and schedules a follow-up, or applies
 * settings, merges or replaces the message list, and ends with an optional alert and the socket
 * connection. Case 1 reports reply exposure, cases 2 and 3 rebind the reply holder on the current
 * ViewPager2 page, and case 4 stores the can_scan outcome on the settings screen. Case 5 hands a
 * generated QR bitmap to the voucher screen, and the default case shows a red-packet preview.
 * Cases 3, 4, 5 and the default first check that their target is still current, so late results
 * are dropped.
 */
package app.bcp;

import app.json.JsonObject;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.RedPacketDialogs;
import kotlin.collections.CollectionsKt;
import androidx.recyclerview.widget.RecyclerView;
import app.session.LoginState;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LanvivikActionCallable;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicData;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import app.voucher.VoucherRequests;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Bcp.BcpEditImageItem;
import com.lordetor.qlb.pages.Bcp.BcpMessage;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainThreadTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int caseIndex;

    /**
     * The object the action runs against: a controller, activity, scroller or RecyclerView, or a
     * WeakReference to an Activity in the default case.
     */
    public final Object owner;
    /**
     * Case-specific input such as a message, holder, controller, fallback text, LoginState, QR
     * code or user id.
     */
    public final Object payload;
    /**
     * Second case-specific input such as the response JSON, a RecyclerView, TopicData, a Ref, a
     * kotlin.Result, a Bitmap or preview text.
     */
    public final Object extra;
    /**
     * Read as a flag in case 0, a list position in cases 1 and 2, a cuid in case 3, a resume count
     * in case 4, a request sequence in case 5 and a base count in the default case.
     */
    public final int position;

    /**
     * Caller-chosen case with a String payload; the other arguments must match the types that case
     * casts to.
     */
    public MainThreadTask(AppCompatActivity activity, int position, Object extra, String payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = activity; this.position = position; this.extra = extra; this.payload = payload;
    }

    /**
     * Builds a case 0 task for a BcpeditController load response.
     */
    public MainThreadTask(int position, BcpeditController bcpeditController, String message, JsonObject jsonObject) {
        this.caseIndex = 0;
        this.position = position;
        this.owner = bcpeditController;
        this.payload = message;
        this.extra = jsonObject;
    }

    @Override
    public final void run() {
        // Shared result slot that only case 4 reads.
        boolean enabled = false;
        int position = this.position;
        Object owner = this.owner;
        // Holds the matched view holder or activity in cases 2, 3 and the default; null means
        // nothing matched.
        Object found = null;
        Object payload = this.payload;
        Object extra = this.extra;
        switch (this.caseIndex) {
            case 0: {
                BcpeditController controller = (BcpeditController) owner;
                String message = (String) payload;
                JsonObject json = (JsonObject) extra;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(json, "$json");
                // A positive position takes the message path: the non-null message is toasted and
                // a ControllerAction built with 3 is posted to the main looper after 1000 ms, and
                // none of the load steps below run.
                if (position > 0){
                    Intrinsics.checkNotNull(message);
                    AppUtils.showToast(controller, message, 700L, MessageType.INFO);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ControllerAction(controller, 3),
                            1000L
                    );
                } else {
                    String string;
                    // Settings are applied in this order before the list is touched; a missing
                    // limitinfo or editinfo object just skips its step.
                    controller.applyMaxReplyWords(json);
                    controller.applyFeedback(json);
                    JsonObject limitInfo = json.getObject("limitinfo");
                    if (limitInfo != null) {
                        controller.applyThresholds(limitInfo);
                    }
                    JsonObject editInfo = json.getObject("editinfo");
                    if (editInfo != null) {
                        Object instructions = editInfo.opt("半成品编辑操作必看");
                        // When the key is absent, the previously cached text is kept rather than
                        // cleared.
                        if (instructions != null) {
                            // A JSON object is kept as its text, an empty string counts as missing
                            controller.cachedText = instructions instanceof JsonObject ? instructions.toString()
                                    : instructions instanceof String && ((String) instructions).length() > 0
                                    ? (String) instructions
                                    : null;
                        }
                    }
                    View view = controller.operationInstructionsButton;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("operationInstructionsButton");
                        throw null;
                    }
                    String cachedText = controller.cachedText;
                    // The instructions button is enabled only for non-null, non-blank cached text,
                    // and it must already be bound or this throws.
                    view.setEnabled(!(cachedText == null || StringUtils.isBlank(cachedText)));
                    // A value stored under the controller's messages key selects the merge path;
                    // with nothing stored, the server list replaces local state.
                    String prefs = controller.prefs().getString(controller.messagesKey(), (String) null);
                    ArrayList<BcpMessage> messages = controller.getMessages();
                    if (prefs != null) {
                        List<BcpMessage> parseMessages =
                                BcpeditController.parseMessages(json.opt("list"));
                        if (!parseMessages.isEmpty()) {

                            // Sized for the parsed list with a floor of 16; keys are message ids,
                            // so a repeated id keeps the last parsed message.
                            int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(parseMessages, 10));

                            if (mapCapacity < 16) {
                                mapCapacity = 16;
                            }
                            LinkedHashMap linkedHashMap =
                                    new LinkedHashMap(mapCapacity);

                            Iterator<BcpMessage> iterator = parseMessages.iterator();
                            while (iterator.hasNext()) {
                                BcpMessage next = iterator.next();
                                linkedHashMap.put(next.getMessageId(), next);
                            }

                            boolean saved = false;
                            int size = messages.size();
                            // Only local messages whose id has a multi-image server counterpart
                            // are updated; every other message stays as stored locally.
                            for (int index = 0; index < size; index++) {
                                String messageId = messages.get(index).getMessageId();
                                BcpMessage bcpMessage = (BcpMessage) linkedHashMap.get(messageId);
                                if (bcpMessage != null) {
                                    if (bcpMessage.isMultiImage()) {
                                        boolean showMultiGrid = messages.get(index).getShouldShowMultiImageGrid();
                                        // A local message already showing its grid, with images
                                        // and at least two revealed items, is kept unchanged.
                                        if (showMultiGrid) {
                                            Collection<BcpEditImageItem> localImages = messages.get(index).getImages();
                                            if (localImages != null && !localImages.isEmpty()
                                                    && messages.get(index).getRevealedImageItems().size() >= 2) {
                                                continue;
                                            }
                                        }

                                        // The server copy is used only with two or more revealed
                                        // items, an imageCount of at least 2, or a non-empty image
                                        // list; imageCount null, no images and one revealed item
                                        // skips it.
                                        boolean revealed = bcpMessage.getRevealedImageItems().size() >= 2;
                                        boolean hasImages;
                                        if (!revealed) {
                                            Integer imageCount = bcpMessage.getImageCount();
                                            int count = imageCount == null ? 0 : imageCount;

                                            if (count >= 2) {
                                                hasImages = true;
                                            } else {
                                                Collection<BcpEditImageItem> images = bcpMessage.getImages();
                                                hasImages = images != null && !images.isEmpty();
                                            }
                                        } else {
                                            hasImages = true;
                                        }
                                        if (!hasImages) {
                                            continue;
                                        }

                                        // type1 falls back to multi_image, and images and
                                        // imageCount are copied even when null, but the URL and
                                        // size are copied only with a non-empty URL.
                                        String type1 = bcpMessage.getType1();
                                        if (type1 == null) {
                                            type1 = "multi_image";
                                        }
                                        messages.get(index).setType1(type1);
                                        messages.get(index).setImages(bcpMessage.getImages());
                                        messages.get(index).setImageCount(bcpMessage.getImageCount());
                                        String imageURL = bcpMessage.getImageURL();
                                        if (imageURL != null && imageURL.length() > 0) {
                                            messages.get(index).setImageURL(imageURL);
                                            messages.get(index).setImageWidth(bcpMessage.getImageWidth());
                                            messages.get(index).setImageHeight(bcpMessage.getImageHeight());
                                        }

                                        saved = true;
                                    }
                                }
                            }

                            // Saved once after the loop, and only when some message changed.
                            if (saved) {
                                controller.saveMessages();
                            }
                        }

                        // This refresh runs even when the server list was empty, unlike on the
                        // replace path.
                        RecyclerView.Adapter adapter = controller.adapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        controller.renderTitles();
                        controller.pushInitialSnapshotIfNeeded();
                    } else {

                        List<BcpMessage> parseMessages2 = BcpeditController.parseMessages(
                                json.opt("list")
                        );

                        Collection collection = parseMessages2;
                        // An empty server list leaves local state, storage and the adapter
                        // untouched.
                        if (!collection.isEmpty()) {
                            ArrayList<BcpMessage> initialMessages = controller.getInitialMessages();
                            initialMessages.clear();
                            initialMessages.addAll(collection);

                            messages.clear();
                            messages.addAll(collection);

                            // Rebuilt with one false per message, so it stays the same length as
                            // messages.
                            ArrayList<Boolean> checkedStates = controller.getCheckedStates();
                            checkedStates.clear();

                            int size = parseMessages2.size();
                            ArrayList<Boolean> uncheckedStates = new ArrayList<>(size);
                            for (int index = 0; index < size; index++) {
                                uncheckedStates.add(Boolean.FALSE);
                            }

                            checkedStates.addAll(uncheckedStates);

                            // Both lists are persisted before the adapter refresh.
                            controller.saveInitialMessages();
                            controller.saveMessages();

                            RecyclerView.Adapter adapter = controller.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyDataSetChanged();
                            controller.renderTitles();
                            controller.pushInitialSnapshotIfNeeded();
                        }
                    }
                    // Runs after either list path.
                    controller.applyUploadedImages(json.opt("data"));

                    Object opt = json.opt("alertshow");
                    int alertShow = 0;
                    // alertshow may be a number, numeric string or boolean: 1, "1" and true give
                    // 1, 1.9 truncates to 1, and anything else or unparsable text gives 0.
                    if (opt != null) {

                        if (opt instanceof Number) {
                            alertShow = ((Number) opt).intValue();
                        } else if (opt instanceof String) {
                            Integer intOrNull = IntParser.toIntOrNull((String) opt);
                            alertShow = 0;
                            if (intOrNull != null) {
                                alertShow = intOrNull;
                            }
                        } else if (opt instanceof Boolean) {
                            alertShow = 0;
                            if (((Boolean) opt).booleanValue()) {
                                alertShow = 1;
                            }
                        } else {
                            alertShow = 0;
                        }
                    }
                    JsonObject editAlertInfo = json.getObject("editalertinfo");
                    if (editAlertInfo != null) {
                        string = editAlertInfo.getString("bcpeditalertinfo", (String) null);
                    } else {
                        string = null;
                    }
                    // The dialog needs alertshow exactly 1 and non-empty text; literal backslash-n
                    // pairs in the text become line breaks.
                    if (alertShow == 1 && string != null && string.length() != 0) {
                        new AlertDialog.Builder(controller).setMessage(
                                StringsKt.replace(string, "\\n", "\n", false)
                        ).setPositiveButton(
                                "确定",
                                null
                        ).show();
                    }
                    // The socket listener is attached last, and only on the non-positive-position path.
                    controller.connectSocket();
                }
                return;
            }
            case 1: {
                AnchorScroller scroller = (AnchorScroller) owner;
                ReplyViewHolder2 holder = (ReplyViewHolder2) payload;
                RecyclerView recyclerView = (RecyclerView) extra;
                Intrinsics.checkNotNullParameter(scroller, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");

                // Forwards the captured holder, list and position to the scroller unchanged.
                scroller.reportReplyExposure(holder, recyclerView, position);
                return;
            }
            case 2: {
                RecyclerView recyclerView = (RecyclerView) owner;
                LanvivikViewController controller = (LanvivikViewController) payload;
                TopicData topicData = (TopicData) extra;
                Intrinsics.checkNotNullParameter(controller, "this$0");

                ViewPager2 viewPager2 = controller.viewPager2;

                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // Looks up the holder for the pager's current page in the given list; binding
                // happens only for a ReplyViewHolder2, with position and topicData passed through.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPager2.getCurrentItem());
                if (viewHolder instanceof ReplyViewHolder2) {
                    found = viewHolder;
                }

                ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) found;

                if (replyViewHolder2 != null) {
                    controller.getMessageAdapter().bindHolder(replyViewHolder2, position, topicData);
                }
                return;
            }
            case 3: {
                LanvivikViewController controller = (LanvivikViewController) owner;
                String fallbackText = (String) payload;
                Ref.ObjectRef function1Ref = (Ref.ObjectRef) extra;
                Intrinsics.checkNotNullParameter(controller, "this$0");

                ViewPager2 viewPager4 = controller.viewPager2;
                if (viewPager4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }

                // Position is compared with the cuid at the current page, so the update applies
                // only while that item is still shown.
                if (controller.getCuidAtPosition(viewPager4.getCurrentItem()) == position) {
                    ViewPager2 viewPager5 = controller.viewPager2;
                    if (viewPager5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    // The pager's first child is taken as its inner RecyclerView; any other view
                    // leaves the holder null and nothing is applied.
                    View childAt = viewPager5.getChildAt(0);
                    RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;

                    RecyclerView.ViewHolder viewHolder;
                    if (recyclerView != null) {
                        ViewPager2 viewPager6 = controller.viewPager2;
                        if (viewPager6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPager6.getCurrentItem());
                    } else {
                        viewHolder = null;
                    }

                    if (viewHolder instanceof ReplyViewHolder2) {
                        found = viewHolder;
                    }

                    ReplyViewHolder2 replyViewHolder = (ReplyViewHolder2) found;
                    if (replyViewHolder != null) {
                        // The text held in the shared ref is used unless it is empty, in which
                        // case payload is used instead.
                        String text = (String) function1Ref.element;
                        if(text.length() == 0) {
                            text = fallbackText;
                        }

                        AnchorScroller.applyRowAnchor(controller.getMessageAdapter(), replyViewHolder, position, text, 0, new LanvivikActionCallable(controller, position, 4), 8);
                        return;
                    }
                }
                return;
            }
            case 4: {
                SettingsViewController controller = (SettingsViewController) owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Position is the resume count captured at request time, so a result arriving
                // after another resume, or for a finishing or destroyed screen, is dropped.
                if (!controller.isFinishing() && !controller.isDestroyed() && position == controller.resumeCount) {
                    LoginState currentSession = VoucherRequests.currentSession(controller);
                    // The result is also dropped when the captured LoginState does not match the
                    // current session.
                    if (((LoginState) payload).matches(currentSession)) {
                        Object value = d4.ResultShim.unbox(extra);
                        // enabled becomes true only for code 1 with can_scan true. A kotlin.Result.Failure value,
                        // any other code, or missing data stores false.
                        JsonObject response = value instanceof kotlin.Result.Failure ? null : (JsonObject) value;
                        if (response != null && response.getInt(-1, "code") == 1) {
                            JsonObject data = response.getObject("data");
                            if (data != null && data.getBoolean("can_scan", false)) {
                                enabled = true;
                            }
                        }
                        // The flag is stored even without an adapter; the list refreshes only once
                        // settingsAdapter exists.
                        controller.pendingRewardCheck = enabled;
                        if (controller.settingsAdapter != null) {
                            controller.refreshSettings();
                        }
                    }
                }
                return;
            }
            case 5: {
                VoucherActivity activity = (VoucherActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cleared first, so loading ends even when the result is then discarded.
                activity.qrLoading = false;
                // Position is the request sequence captured when generation started; an older
                // sequence, a destroyed screen or a failed checkAccess drops the result.
                if (!activity.isDestroyed() && position == activity.requestSeq && activity.checkAccess()) {
                    Bitmap bitmap = (Bitmap) extra;
                    // Bitmap and code are stored before the visibility checks, so they are kept
                    // even when nothing is shown now.
                    activity.qrBitmap = bitmap;
                    activity.qrCode = (String) payload;
                    // The screen changes only while resumed in detail mode with an available
                    // voucher; a null bitmap appends an error text instead of the detail.
                    if (activity.resumed && Intrinsics.areEqual(activity.mode, "detail")) {
                        JsonObject voucher = activity.voucher;
                        if (Intrinsics.areEqual(voucher == null ? null : voucher.getString("status", ""), "available")) {
                            if (bitmap != null) {
                                JsonObject voucher2 = activity.voucher;
                                Intrinsics.checkNotNull(voucher2);
                                activity.showVoucherDetail(voucher2);
                            } else {
                                ViewGroup body = activity.body;
                                if (body == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("body");
                                    throw null;
                                }
                                body.addView(VoucherActivity.newText(activity, "兑换码生成失败，请返回重试", 0.0f, 0, false, 14));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                WeakReference weakReference = (WeakReference) owner;
                String userId = (String) payload;
                String text = (String) extra;
                // A collected activity means nothing is shown.
                Activity activity = (Activity) weakReference.get();
                if (activity != null) {
                    // The preview shows only when the activity's user id equals the captured one;
                    // the count passed is position + 1, so 2 gives 3.
                    if (Intrinsics.areEqual(AppUtils.getUserId(activity), userId)) {
                        found = activity;
                    }
                    if (found != null) {
                        RedPacketDialogs.INSTANCE.showPreviewPacket(
                                activity,
                                position + 1,
                                text
                        );
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds a case 1 task, storing holder as payload and recyclerView as extra.
     */
    public MainThreadTask(int position, RecyclerView recyclerView, ReplyViewHolder2 holder, AnchorScroller scroller) {
        this.caseIndex = 1;
        this.owner = scroller;
        this.payload = holder;
        this.extra = recyclerView;
        this.position = position;
    }

    /**
     * Builds a case 4 task; position is the resume count compared in run().
     */
    public MainThreadTask(SettingsViewController controller, int position, LoginState loginState, kotlin.Result result) {
        this.caseIndex = 4;
        this.owner = controller;
        this.position = position;
        this.payload = loginState;
        this.extra = result;
    }

    /**
     * Generic constructor; the caller must pass objects of the types run() casts to for the chosen
     * caseIndex, or run() throws ClassCastException.
     */
    public MainThreadTask(Object owner, Object payload, int position, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
        this.extra = extra;
    }
}

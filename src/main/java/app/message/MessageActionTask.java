/*
 * Bundles several callbacks behind one Function1. kind picks the branch invoke runs, and the six
 * Object fields hold that branch's captured values under names that fit only some kinds. Kind 0
 * forwards a reply upload Result to the UI thread as a ReplyUpdateTask. Kind 1 inserts a received
 * reply into a reply list, and kind 2 posts a ReplyUpdateTask for a message id onto the reply
 * RecyclerView. Kind 3 checks an interest-save response and completes a continuation. Any other
 * kind, reached through onThumbnailLoaded, finishes an invite share once its cover bitmap is
 * ready. Each branch casts the fields to fixed types, so the values must match the kind.
 */
package app.message;

import app.bcp.ActionTask;
import app.bcp.ReportUploadErrorCoroutine;
import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.LaunchOutcome;
import app.campus.MessageType;
import app.campus.ShareTarget2;
import app.campus.ShareUtils;
import app.campus.TopicShareContent;
import app.collections.ListUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgressionIterator;
import kotlin.Result;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.interest.InterestSelectionState;
import app.interest.SelectionConflictException;
import app.json.JsonObject;
import app.json.JsonArray;
import app.data.RangeUtils;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyItemDecoration;
import kotlin.ranges.IntRange;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import invite.ui.CampusInviteController;
import invite.ui.InvitationLaunchFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class MessageActionTask implements Function1 {
    /**
     * The fields are untyped slots whose meaning depends on kind. For example, owner is the
     * controller in kind 0, the reply list in kind 1, the RecyclerView in kind 2, the Context in
     * kind 3 and the CampusInviteController in the default branch.
     */
    public final Object owner;
    public final Object callback;
    public final Object userId;
    public final Object accountToken;
    public final Object stateHolder;
    public final Object items;
    public final int kind;

    /**
     * Kind 0 constructor. messageId goes into userId, items into stateHolder, initialMessage into
     * accountToken and extras into items, which is the slot order invoke reads back when it builds
     * ReplyUpdateTask.
     */
    public MessageActionTask(MessageReplyPeekViewController controller,
            HttpUploadCallback callback,
            String messageId,
            List items,
            String initialMessage,
            LinkedHashMap extras) {
        this.kind = 0;
        this.owner = controller;
        this.callback = callback;
        this.userId = messageId;
        this.stateHolder = items;
        this.accountToken = initialMessage;
        this.items = extras;
    }

    /**
     * Takes kind as its last argument. The second slot is typed KeyEvent.Callback, which the
     * RecyclerView, BottomSheetDialog and LinearLayout cast from callback in kind 1, kind 2 and
     * the default branch all implement.
     */
    public MessageActionTask(Object object, KeyEvent.Callback callback, Object object3, Object object4, Object object5, Object object6, int i) {
        this.kind = i;
        this.owner = object;
        this.callback = callback;
        this.userId = object3;
        this.accountToken = object4;
        this.stateHolder = object5;
        this.items = object6;
    }

    /**
     * Kind 3 constructor. It keeps the user id and account token the request was made with, so
     * invoke can check that they still match the current session.
     */
    public MessageActionTask(Context context,
            String userID,
            String account,
            ReportUploadErrorCoroutine callback,
            InterestSelectionState state,
            ArrayList selectedIds) {
        this.kind = 3;
        this.owner = context;
        this.userId = userID;
        this.accountToken = account;
        this.callback = callback;
        this.stateHolder = state;
        this.items = selectedIds;
    }

    // Kind 4: the share cover has loaded (or there is none, with null).
    public final void onThumbnailLoaded(Bitmap bitmap) {
        // A bitmap is only valid input for the default branch of invoke; every other branch casts
        // the argument to a different type.
        invoke(bitmap);
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                // Kind 0 does no work on the calling thread; it only moves the Result and the
                // captured values to the UI thread.
                Result result = (Result) object;
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) this.owner;
                controller.runOnUiThread(new ReplyUpdateTask(
                        (HttpUploadCallback) this.callback,
                        controller,
                        result,
                        (String) this.userId,
                        (List) this.stateHolder,
                        (String) this.accountToken,
                        (LinkedHashMap) this.items));
                return Unit.INSTANCE;
            }
            case 1: {
                LanvivikItem message = (LanvivikItem) object;
                // Kind 1 mutates the shared children list and the added counter in place, so the
                // RecyclerView and decoration see the changes made here.
                ArrayList children = (ArrayList) this.owner;
                RecyclerView replyRecycler = (RecyclerView) this.callback;
                LanvivikItem root = (LanvivikItem) this.userId;
                Ref.IntRef added = (Ref.IntRef) this.accountToken;
                ReplyItemDecoration itemDecoration = (ReplyItemDecoration) this.stateHolder;
                RecyclerView.Adapter replyAdapter = (LanvivikMessageAdapter) this.items;

                // Skip replies that are already listed
                for (Object child : children) {
                    // Matching uses Objects.equals on itemId, so two items that both have a null
                    // id also count as duplicates.
                    if (Objects.equals(((LanvivikItem) child).itemId, message.itemId)) {
                        return Unit.INSTANCE;
                    }
                }

                // The reply target, falling back to the parent id
                String parentId = "";
                String replyTarget = message.referenceId;
                // A referenceId that is null or blank after trimming falls back to parentId, and
                // if that is null too, parentId stays empty. For example, referenceId "  " with
                // parentId null gives "".
                String trimmed = replyTarget != null ? StringUtils.trim(replyTarget).toString() : null;
                if (trimmed != null && trimmed.length() > 0) {
                    parentId = trimmed;
                } else {
                    String parent = message.parentId;
                    trimmed = parent != null ? StringUtils.trim(parent).toString() : null;
                    if (trimmed != null) {
                        parentId = trimmed;
                    }
                }

                // Index of the replied-to item in the list, or -1 when it is not listed.
                int parentIndex = -1;
                for (int i = 0; i < children.size(); i++) {
                    if (Objects.equals(((LanvivikItem) children.get(i)).itemId, parentId)) {
                        parentIndex = i;
                        break;
                    }
                }

                RecyclerView.LayoutManager layoutManager = replyRecycler.getLayoutManager();
                // Visible positions are read only from a LinearLayoutManager. Otherwise both stay
                // -1 and the middle-of-screen choice is skipped.
                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager
                        ? (LinearLayoutManager) layoutManager
                        : null;
                int firstVisible = manager != null ? manager.findFirstVisibleItemPosition() : -1;
                int lastVisible = manager != null ? manager.findLastVisibleItemPosition() : -1;

                int size = children.size();
                String rootId = root.itemId;
                // Upper bound for the insert index, kept at least 1 so the range 1..size given to
                // coerceIn is never empty. Example in a 6-item list: parentIndex 3 gives 4. A
                // reply to the root or to an unlisted parent, with visible rows 2 to 7, gives
                // (2+7)/2 = 4. With no visible range it gives 1. Position 0 is never chosen.
                if (size < 1) {
                    size = 1;
                }
                // Insert right after the replied-to item, else around the middle of the visible range
                int insertAt = !parentId.equals(rootId) && parentIndex >= 1
                        ? RangeUtils.coerceIn(parentIndex + 1, 1, size)
                        : firstVisible >= 0 && lastVisible >= firstVisible
                                ? RangeUtils.coerceIn((firstVisible + lastVisible) / 2, 1, size)
                                : 1;
                // A reply with no resolved parent is recorded as replying to the root item.
                String replyTo = parentId.length() == 0 ? rootId : parentId;
                // A copy of the message is inserted, not the message itself. It carries the root's
                // itemId, replyTo, a 0 and an empty list in the argument positions given here.
                children.add(insertAt,
                        LanvivikItem.copy$default(message, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, root.itemId, replyTo, 0, EmptyList.INSTANCE,
                                null, null, 268435455, 7));
                // added grows by one per insert but never falls below the list size minus one. For
                // example, 2 earlier inserts and 6 items after this insert give max(3, 5) = 5, the
                // count setReplyCount receives.
                itemDecoration.setReplyCount(replyRecycler,
                        added.element = Math.max(added.element + 1, children.size() - 1));
                // The whole adapter is refreshed because the new item can land anywhere from
                // position 1 to the end.
                replyAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 only posts to the RecyclerView, so the ReplyUpdateTask runs later on the
                // UI thread, not inside this call.
                String messageId = (String) object;
                RecyclerView replyRecycler = (RecyclerView) this.owner;
                BottomSheetDialog dialog = (BottomSheetDialog) this.callback;
                ArrayList children = (ArrayList) this.userId;
                Ref.IntRef added = (Ref.IntRef) this.accountToken;
                ReplyItemDecoration itemDecoration = (ReplyItemDecoration) this.stateHolder;
                LanvivikMessageAdapter replyAdapter = (LanvivikMessageAdapter) this.items;
                replyRecycler.post(new ReplyUpdateTask(dialog, children, messageId, added, itemDecoration,
                        replyRecycler, replyAdapter));
                return Unit.INSTANCE;
            }
            case 3: {
                Result result = (Result) object;
                Context context = (Context) this.owner;
                String userID = (String) this.userId;
                ReportUploadErrorCoroutine continuation = (ReportUploadErrorCoroutine) this.callback;
                InterestSelectionState state = (InterestSelectionState) this.stateHolder;
                ArrayList selectedIds = (ArrayList) this.items;
                // The response is used only if the user id and account token read from context
                // still equal those captured with the request. Otherwise the continuation receives
                // a failure and the response is never parsed.
                if (Objects.equals(AppUtils.getUserId(context), userID)
                        && Objects.equals(AppUtils.getAccountToken(context), (String) this.accountToken)) {
                    Object outcome;
                    // Every parsing or validation problem is thrown and caught below, so each path
                    // ends in exactly one continuation.invoke call.
                    try {
                        Object value = d4.ResultShim.unbox(result);
                        // A Failure value and a null body both count as no response and throw.
                        JsonObject json = (JsonObject) (value instanceof Failure ? null : value);
                        if (json == null) {
                            throw new IllegalStateException("\u5174\u8da3\u672a\u4fdd\u5b58\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                        }
                        // A conflict flag takes precedence over every other check. The server's
                        // msg is used unless it is blank, otherwise the catalog's copy for
                        // "changed". It is thrown as SelectionConflictException rather than
                        // IllegalStateException.
                        if (json.optBoolean("selection_conflict", false)) {
                            String conflictMessage = null;
                            String msg = json.optString("msg", "");
                            if (!StringUtils.isBlank(msg)) {
                                conflictMessage = msg;
                            }
                            if (conflictMessage == null) {
                                conflictMessage = state.catalog.formatCopy(0, "changed");
                            }
                            throw new SelectionConflictException(conflictMessage);
                        }
                        // Every element of interest_ids must be a String; a single non-string
                        // element fails the whole save. outcome points at the list before it is
                        // filled, so it holds all the ids once the loop ends.
                        JsonArray idArray = json.optArray("interest_ids");
                        ArrayList savedIds;
                        if (idArray != null) {
                            IntRange range = RangeUtils.until(0, idArray.values.size());
                            savedIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                            outcome = savedIds;
                            Iterator iterator = range.iterator();
                            while (((IntProgressionIterator) iterator).hasNext()) {
                                Object item = idArray.get(((IntProgressionIterator) iterator).nextInt());
                                String id = item instanceof String ? (String) item : null;
                                if (id == null) {
                                    throw new IllegalStateException("\u5174\u8da3\u4fdd\u5b58\u7ed3\u679c\u672a\u786e\u8ba4\uff0c\u8bf7\u91cd\u8bd5");
                                }
                                savedIds.add(id);
                            }
                        } else {
                            // A missing interest_ids array leaves outcome null, which the check
                            // below treats as unconfirmed.
                            savedIds = null;
                            outcome = null;
                        }
                        // The server must confirm exactly the selection that was sent
                        if (json.optInt(0, "code") != 1 || !json.optBoolean("saved", false)
                                || !Objects.equals(json.optString("user_id", ""), userID)
                                || outcome == null || savedIds.size() != selectedIds.size()
                                || !ListUtils.toSet(savedIds).equals(ListUtils.toSet(selectedIds))) {
                            // Reached when code is not 1, saved is not true, user_id differs, the
                            // list is missing, or the ids differ. Order is ignored because sizes
                            // and sets are compared, so saved [b, a] confirms selected [a, b]. The
                            // thrown text is the server msg unless it is blank or exactly "ok".
                            String msg = json.optString("msg", "");
                            Object reason = !StringUtils.isBlank(msg) && !msg.equals("ok")
                                    ? msg
                                    : "\u5174\u8da3\u4fdd\u5b58\u7ed3\u679c\u672a\u786e\u8ba4\uff0c\u8bf7\u91cd\u8bd5";
                            throw new IllegalStateException(reason.toString());
                        }
                    } catch (Throwable error) {
                        // Throwable is caught, so a ClassCastException from an unexpected body
                        // type also becomes the outcome instead of escaping invoke.
                        outcome = com.bumptech.glide.c_2.n(error);
                    }
                    // On success, outcome is the ArrayList of saved ids, boxed before the
                    // continuation receives it.
                    continuation.invoke(d4.ResultShim.box(outcome));
                } else {
                    // Session mismatch: a failure is built without reading the response.
                    Failure failure = com.bumptech.glide.c_2.n(new IllegalStateException("\u767b\u5f55\u72b6\u6001\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"));
                    continuation.invoke(d4.ResultShim.box(failure));
                }
                return Unit.INSTANCE;
            }
            default: {
                Bitmap bitmap = (Bitmap) object;
                CampusInviteController inviteController = (CampusInviteController) this.owner;
                View inviteView = (LinearLayout) this.callback;
                ActionTask stillSharing = (ActionTask) this.userId;
                TopicShareContent content = (TopicShareContent) this.accountToken;
                ShareTarget2 target = (ShareTarget2) this.stateHolder;
                InvitationLaunchFunction launchFunction = (InvitationLaunchFunction) this.items;
                // pendingRefresh is cleared first, even when the screen is gone and nothing else
                // happens.
                inviteController.pendingRefresh = false;
                Activity activity = inviteController.activity;
                // The share goes ahead only while the activity is neither finishing nor destroyed
                // and the invite view is shown, attached and focused. Otherwise the loaded bitmap
                // is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed() && inviteView.isShown()
                        && inviteView.isAttachedToWindow() && inviteView.hasWindowFocus()) {
                    // When stillSharing returns false, the invite content is refreshed and no
                    // share starts.
                    if (!(Boolean) stillSharing.invoke()) {
                        inviteController.refreshContent(false);
                    } else if (bitmap == null) {
                        AppUtils.showToast(activity, "\u9080\u8bf7\u5c01\u9762\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 1200L,
                                MessageType.ERROR);
                    } else {
                        // The bitmap is stored on content before ShareUtils.share, which receives
                        // content as its third argument.
                        content.preloadedThumbnail = bitmap;
                        LaunchOutcome outcome = ShareUtils.share(activity, target, content, false);
                        // Any outcome other than LAUNCHED shows a toast chosen by ordinal 0 to 4.
                        // An ordinal beyond 4 throws NoWhenBranchMatchedException.
                        if (outcome != LaunchOutcome.LAUNCHED) {
                            String text;
                            switch (outcome.ordinal()) {
                                case 0:
                                    text = "\u5df2\u8df3\u8f6c\u5206\u4eab";
                                    break;
                                case 1:
                                    text = "\u94fe\u63a5\u5df2\u590d\u5236";
                                    break;
                                case 2:
                                    text = "\u5206\u4eab\u914d\u7f6e\u672a\u5b8c\u6210";
                                    break;
                                case 3:
                                    text = "\u672a\u5b89\u88c5\u5bf9\u5e94\u5e94\u7528";
                                    break;
                                case 4:
                                    text = "\u5206\u4eab\u5931\u8d25";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            AppUtils.showToast(activity, text, 900L, MessageType.INFO);
                        } else if (target == ShareTarget2.FRIEND) {
                            launchFunction.invoke("wechat");
                        } else if (target == ShareTarget2.TIMELINE) {
                            launchFunction.invoke("wechat_moments");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

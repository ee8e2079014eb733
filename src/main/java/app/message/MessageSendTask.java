/*
 * Runs one of three UI follow-up jobs chosen by kind: sharing a topic, handling the result of
 * sending a reply, or removing a reply from a bottom-sheet list. There are two share variants:
 * kind 0 works against a MessageReplyPeekViewController and any kind other than 0, 1 and 2 works
 * against a LanvivikViewController. Both first write a new share count into the matching cached
 * message when an id and count are present. They then build a TopicShareContent and pick an image:
 * the target message's first image, else a sanitized cover URL. If there is no image, the share
 * goes straight to the controller; otherwise the content is handed to a bitmap callback that an
 * ActionTask feeds. The three constructors fill the same seven untyped fields with different
 * types, so each branch casts them back.
 */
package app.message;

import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import app.campus.ShareTarget2;
import app.campus.TopicShareContent;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikBitmapCallback;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.Payload;
import app.lanvivik.ReplyItemDecoration;
import app.lanvivik.TopicData;
import app.bcp.ActionTask;
import app.text.match.StringUtils;
import app.tracking.ReplyTracker;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.Result.Failure;
import kotlin.Result;

import app.collections.ListUtils;

import app.json.JsonObject;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageSendTask implements Runnable {
    /**
     * These fields are declared as Object or Serializable so all three constructors can share
     * them, and each field means something different per kind. For example, imageUrl holds a List
     * of attachment URLs for kind 1, a cover URL String for the share kinds, and a RecyclerView
     * for kind 2.
     */
    public final Object payload;

    public final Serializable extra;

    public final Object owner;
    public final Object channel;

    public final String messageId;
    public final Object tag;

    public final Object imageUrl;

    /**
     * Builds a kind 1 task from the upload callback, the peek controller, the send Result, the
     * message id, the attachment URLs, the quoted text and the map later passed to ReplyTracker.
     */
    public MessageSendTask(HttpUploadCallback payload, MessageReplyPeekViewController owner, Result extra,
                           String messageId, List imageUrl, String tag, LinkedHashMap channel) {
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
        this.messageId = messageId;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.channel = channel;
        this.kind = 1;
    }

    /**
     * The caller chooses kind, so this is the only constructor that can produce the share
     * branches. Kind 0 later casts owner to MessageReplyPeekViewController and any other share
     * kind casts it to LanvivikViewController, even though the parameter only requires an
     * AppCompatActivity.
     */
    public MessageSendTask(Payload payload, Integer extra, AppCompatActivity owner, String messageId, String tag,
                           String imageUrl, ShareTarget2 channel, int kind) {
        this.payload = payload;
        this.extra = extra;
        this.owner = owner;
        this.messageId = messageId;
        this.tag = tag;
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.kind = kind;
    }

    /**
     * Builds a kind 2 task whose extra is the live display list that run() removes from. Owner is
     * the shared visible-count holder, so changes made here are seen by whoever else holds the
     * same IntRef.
     */
    public MessageSendTask(BottomSheetDialog payload, ArrayList extra, String messageId, Ref.IntRef owner, ReplyItemDecoration tag,
                           RecyclerView imageUrl, LanvivikMessageAdapter channel) {
        this.payload = payload;
        this.extra = extra;
        this.messageId = messageId;
        this.owner = owner;
        this.tag = tag;
        this.imageUrl = imageUrl;
        this.channel = channel;
        this.kind = 2;
    }

    /**
     * Selects the branch in run(). 0 is the reply-peek share, 1 is send-result handling, 2 is
     * reply removal in the dialog, and any other value is the lanvivik share. Each branch casts
     * the Object fields back to the types its constructor took, so a mismatched kind fails with a
     * ClassCastException.
     */
    public final int kind;

    /**
     * Each branch ends in its own return, so only one kind's work runs per call.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Lanvivik share branch, taken for every kind other than 0, 1 and 2.
            default: {
                int i = LanvivikViewController.iconTintColor;
                Payload payload = (Payload) this.payload;
                Intrinsics.checkNotNullParameter(payload, "$payload");
                LanvivikViewController this$0 = (LanvivikViewController) this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ShareTarget2 channel = (ShareTarget2) this.channel;
                Intrinsics.checkNotNullParameter(channel, "$channel");
                // A null id becomes an empty string after trimming, and an empty id skips both the
                // share-count update and the message-image lookup below.
                String msgId = payload.messageId;
                String targetId;
                if (msgId != null) {
                    targetId = StringUtils.trim(msgId).toString();
                } else {
                    targetId = null;
                }
                if (targetId == null)
                    targetId = "";
                int targetLength = targetId.length();
                ArrayList allMessages = this$0.allMessages;
                List allMsgs = allMessages;
                LinkedHashMap topicCache = this$0.topicCache;
                // The share count is written only when the id is non-empty and extra carries a
                // non-null Integer. A null count still lets the share itself proceed.
                if (targetLength > 0) {
                    Integer integer = (Integer) this.extra;
                    if (integer != null) {
                        this$0.collectStates.put(targetId, 1);
                        int cuid = payload.cuid;
                        // The topic cache is looked up by the payload's cuid, and the first item
                        // with a matching id in that topic's message list gets the new count. The
                        // search stops at the first match, so duplicate ids beyond it keep their
                        // old count.
                        TopicData td = (TopicData) topicCache.get(cuid);
                        if (td != null) {
                            List messages = td.messages;
                            if (messages != null) {
                                LanvivikItem matchTarget = null;
                                Iterator iterator = messages.iterator();
                                while (iterator.hasNext()) {
                                    LanvivikItem it = (LanvivikItem) iterator.next();
                                    if (Intrinsics.areEqual(it.itemId, targetId)) {
                                        matchTarget = it;
                                        break;
                                    }
                                }
                                if (matchTarget != null) {
                                    matchTarget.shares = integer;
                                }
                            }
                        }
                        // allMessages is updated by its own search, and only when the payload's
                        // topic is the one currently shown.
                        if (cuid == this$0.currentCuid) {
                            LanvivikItem matchTarget = null;
                            Iterator iterator = allMessages.iterator();
                            while (iterator.hasNext()) {
                                LanvivikItem it = (LanvivikItem) iterator.next();
                                if (Intrinsics.areEqual(it.itemId, targetId)) {
                                    matchTarget = it;
                                    break;
                                }
                            }
                            if (matchTarget != null) {
                                matchTarget.shares = integer;
                            }
                        }
                        // Both the comment adapter and the current model are redrawn in full, each
                        // only if present, because the changed row's position is not tracked.
                        RecyclerView.Adapter baseAdapter2 = this$0.commentAdapter;
                        if (baseAdapter2 != null) {
                            baseAdapter2.notifyDataSetChanged();
                        }
                        RecyclerView.Adapter baseAdapter21 = this$0.getCurrentModel();
                        if (baseAdapter21 != null) {
                            baseAdapter21.notifyDataSetChanged();
                        }
                    }

                }
                // The callback receives the holder, not the content, so it sees whatever
                // share.element holds when it runs.
                Ref.ObjectRef share = new Ref.ObjectRef();
                // A fixed default summary is used when the payload has none.
                String summary = payload.summary;
                if (summary == null)
                    summary = "看看大家怎么说";
                TopicShareContent topicShareContent = new TopicShareContent(payload.cuid,
                        payload.title, this.messageId, payload.messageId, (String) this.tag, summary, null, 448);
                share.element = topicShareContent;
                // The image search list is the current topic's cached messages when they exist,
                // otherwise allMessages. This uses currentCuid rather than the payload's cuid.
                TopicData currentTopicData = (TopicData) topicCache.get(this$0.currentCuid);
                if (currentTopicData != null) {
                    List messages = currentTopicData.messages;
                    if (messages != null) {
                        allMsgs = messages;
                    }
                }
                // A message image takes priority over the cover URL. Once the message has a
                // non-empty first image, the branch returns after starting that load and never
                // reaches the cover path.
                if (targetId.length() > 0) {
                    LanvivikItem imgMsg = null;
                    Iterator iterator = allMsgs.iterator();
                    while (iterator.hasNext()) {
                        LanvivikItem lanvivikItem = (LanvivikItem) iterator.next();
                        if (Intrinsics.areEqual(lanvivikItem.itemId, targetId)) {
                            imgMsg = lanvivikItem;
                            break;
                        }
                    }
                    String thumbnailImageUrl = null;
                    if (imgMsg != null) {
                        thumbnailImageUrl = AppUtils.extractFirstImageUrl(imgMsg);
                    }
                    if (thumbnailImageUrl != null && thumbnailImageUrl.length() != 0 && imgMsg != null) {
                        // copyWith stores the image URL and the type AppUtils reports for that
                        // message in the share content.
                        share.element = TopicShareContent.copyWith((TopicShareContent) share.element, thumbnailImageUrl, null, AppUtils.thumbnailType(imgMsg), 191);
                        // The final argument 0 marks the message-image path; the cover path below
                        // passes 1 to the same callback class.
                        LanvivikBitmapCallback bitmapCallback = new LanvivikBitmapCallback(this$0, channel, share, 0);
                        String trimmedUrl = StringUtils.trim(thumbnailImageUrl).toString();
                        if (trimmedUrl == null)
                            trimmedUrl = "";
                        // A URL that is blank after trimming invokes the callback at once with
                        // null, on this thread, instead of starting a load.
                        if (trimmedUrl.length() == 0) {
                            bitmapCallback.invoke(null);
                        } else {
                            // Otherwise the URL, the application context and the callback are
                            // wrapped in an ActionTask and handed to d_2.a0 under the
                            // ShareThumbnailLoader tag. The callback later reads share.element
                            // through the holder.
                            com.bumptech.glide.d_2.a0("ShareThumbnailLoader",
                                    new ActionTask(this$0.getApplicationContext(), trimmedUrl, bitmapCallback, 13));
                        }
                        return;
                    }
                }
                // A null imageUrl is passed to sanitizeCoverUrl as an empty string.
                String rawImageUrl = (String) this.imageUrl;
                String coverUrl = MessageHelpersKt.sanitizeCoverUrl(rawImageUrl == null ? "" : rawImageUrl);
                // When the sanitized cover is empty, the share dialog opens immediately with
                // image-less content, and no bitmap callback is involved.
                if (coverUrl.length() == 0) {
                    this$0.showShareDialog(channel, (TopicShareContent) share.element);
                } else {
                    // The cover path uses image type 0 instead of a type derived from a message.
                    share.element = TopicShareContent.copyWith((TopicShareContent) share.element, coverUrl, null, 0, 447);
                    LanvivikBitmapCallback bitmapCallback = new LanvivikBitmapCallback(this$0, channel, share, 1);
                    String trimmedUrl = StringUtils.trim(coverUrl).toString();
                    if (trimmedUrl == null)
                        trimmedUrl = "";
                    if (trimmedUrl.length() == 0) {
                        bitmapCallback.invoke(null);
                    } else {
                        com.bumptech.glide.d_2.a0("ShareThumbnailLoader",
                                new ActionTask(this$0.getApplicationContext(), trimmedUrl, bitmapCallback, 13));
                    }
                }
                return;
            }
                case 1:
                    {
                        // Kind 1 handles the outcome of sending a reply from the peek controller.
                        Result result = (Result) this.extra;
                        String quoteContent = (String) this.tag;
                        int i = MessageReplyPeekViewController.USER_ID;
                        HttpUploadCallback task = (HttpUploadCallback) this.payload;
                        MessageReplyPeekViewController this$0 = (MessageReplyPeekViewController) this.owner;
                        Intrinsics.checkNotNullParameter(this$0, "this$0");
                        List attachmentUrls = (List) this.imageUrl;
                        LinkedHashMap extra = (LinkedHashMap) this.channel;

                        // The upload task is detached and isSending cleared before the result is
                        // read, so sending is re-enabled whether the response succeeds, fails or
                        // throws.
                        task.removeFromParent();
                        this$0.isSending = false;

                        // c and success10 start as an empty text and false, so the finally block
                        // reports a failed comment unless a message was actually inserted.
                        String c = "";
                        boolean success10 = false;
                        // the comment result is reported even if handling the response throws
                        try {
                            Object value = d4.ResultShim.unbox(result);
                            // A Failure value skips parsing entirely, and the exceptionOrNull
                            // check below then shows the network error toast.
                            if (!(value instanceof Failure)) {
                                JsonObject ret = (JsonObject) value;
                                int alertCode = ret.getInt(0, "alert");
                                // A positive alert code means the server refused the reply. The
                                // controller shows the alert for this message, then a toast with
                                // the response's msg or a default text, and nothing is inserted.
                                if (alertCode > 0) {
                                    this$0.showAlertFromResponse(ret, this.messageId);
                                    String alertMsg = ret.getString("msg", "发送失败");
                                    Intrinsics.checkNotNullExpressionValue(alertMsg, "optString(...)");
                                    AppUtils.showToast(this$0, alertMsg, 800L, MessageType.INFO);
                                } else {
                                    // The server's newmsg object is parsed with the current user
                                    // id and topic id. If the object is missing or cannot be
                                    // parsed, a local quote message is built from the quoted text
                                    // and attachment URLs instead.
                                    JsonObject newMsgJson = ret.getJsonObject("newmsg");
                                    LanvivikItem newMessage;
                                    if (newMsgJson != null) {
                                        ConcurrentHashMap cuidCounts = TopicParser.cuidCounts;
                                        int topicId = this$0.currentTopicId;
                                        String userId = this$0.currentUserId();
                                        LanvivikItem lanvivikItem = TopicParser.parseMessage(newMsgJson, userId, topicId);
                                        if (lanvivikItem != null) {
                                            newMessage = lanvivikItem;
                                        } else {
                                            newMessage = this$0.buildQuoteMessage(quoteContent, attachmentUrls);
                                        }
                                    } else {
                                        newMessage = this$0.buildQuoteMessage(quoteContent, attachmentUrls);
                                    }
                                    // If neither the parse nor the local build yields an item,
                                    // success10 stays false and the retry toast is shown.
                                    if (newMessage != null) {
                                        c = ret.getString("success_text", "");
                                        success10 = true;
                                        this$0.insertMessage(newMessage);
                                        int topicId = this$0.currentTopicId;
                                        // Each inserted reply is reported to ReplyTracker with its
                                        // id, the current topic, the tracking map and the child
                                        // label.
                                        ReplyTracker.trackReplyCreated(newMessage.itemId, topicId, extra, "child");
                                    }
                                    if (success10) {
                                        // The quote target is cleared only on success, so after a
                                        // failure the reply stays aimed at the same message.
                                        this$0.quoteTargetId = null;
                                    } else {
                                        AppUtils.showToast(this$0, "发送失败，请重试", 800L, MessageType.ERROR);
                                    }
                                }
                            }
                            if (d4.ResultShim.exceptionOrNull(value) != null) {
                                AppUtils.showToast(this$0, "多图发送失败，请检查网络", 800L, MessageType.ERROR);
                            }
                        } finally {
                            // Runs even when the JSON handling throws, so the controller always
                            // learns the final text and success flag.
                            this$0.showCommentResult(c, success10);
                        }
                        return;
                    }
                case 2:
                    {
                        // Kind 2 removes the reply whose id is messageId from the list shown in
                        // the bottom sheet.
                        BottomSheetDialog dialog = (BottomSheetDialog) this.payload;
                        List displayList = (List) this.extra;
                        Intrinsics.checkNotNullParameter(this.messageId, "$messageId");
                        Ref.IntRef visibleCount = (Ref.IntRef) this.owner;
                        ReplyItemDecoration dividerDecoration = (ReplyItemDecoration) this.tag;
                        RecyclerView rv = (RecyclerView) this.imageUrl;
                        RecyclerView.Adapter adapter = (LanvivikMessageAdapter) this.channel;

                        // Nothing happens once the dialog is closed, because its list and view are
                        // no longer visible.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        LanvivikItem lastItem = (LanvivikItem) ListUtils.lastOrNull(displayList);
                        String lastItemId = lastItem != null ? lastItem.itemId : null;
                        // When the target is the last item, the dialog is dismissed and the list
                        // is left unchanged. An empty list yields a null last id, which never
                        // equals the checked non-null messageId.
                        if (Intrinsics.areEqual(lastItemId, this.messageId)) {
                            dialog.dismiss();
                            return;
                        }
                        // This is a linear search for the first item whose id matches, giving -1
                        // if there is none.
                        Iterator iterator = displayList.iterator();
                        int msgIndex = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                msgIndex = -1;
                                break;
                            } else {
                                Object obj = iterator.next();
                                LanvivikItem msg = (LanvivikItem) obj;
                                if (Intrinsics.areEqual(msg.itemId, this.messageId)) {
                                    break;
                                } else {
                                    msgIndex++;
                                }
                            }
                        }
                        int idx = msgIndex;
                        // An index of 0 or -1 returns without change, so only items after the
                        // first position are ever removed here.
                        if (idx <= 0) {
                            return;
                        }
                        displayList.remove(idx);
                        int lanvivikItem = visibleCount.element;
                        // The new count is the larger of the old count minus one and the new size
                        // minus one. For example, old 5 with 3 items left gives max(4, 2) = 4,
                        // while 7 items left gives max(4, 6) = 6.
                        visibleCount.element = Math.max(lanvivikItem - 1, displayList.size() - 1);
                        int max = visibleCount.element;
                        // The divider decoration gets the updated count before the adapter
                        // animates the single removed row at idx.
                        dividerDecoration.setReplyCount(rv, max);
                        adapter.notifyItemRemoved(idx);
                        return;
                    }
                // Kind 0 mirrors the lanvivik share branch for the reply peek controller. It
                // searches one messageList, redraws one adapter, shares through shareToPlatform
                // and uses ChannelBitmapCallback.
                case 0: {
                    int i2 = MessageReplyPeekViewController.USER_ID;
                    Payload payload = (Payload) this.payload;
                    Intrinsics.checkNotNullParameter(payload, "$payload");
                    MessageReplyPeekViewController this$0 = (MessageReplyPeekViewController) this.owner;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    ShareTarget2 channel = (ShareTarget2) this.channel;
                    Intrinsics.checkNotNullParameter(channel, "$channel");
                    String msgId = payload.messageId;
                    String targetId;
                    if (msgId != null) {
                        targetId = StringUtils.trim(msgId).toString();
                    } else {
                        targetId = null;
                    }
                    if (targetId == null)
                        targetId = "";
                    // As in the other share branch, the count is written only for a non-empty id
                    // with a non-null Integer, and only the first matching item is changed.
                    if (targetId.length() > 0) {
                        Integer integer = (Integer) this.extra;
                        if (integer != null) {
                            // The id is recorded in replyCacheE with value 1 before the list is
                            // searched.
                            this$0.replyCacheE.put(targetId, 1);
                            LanvivikItem matchTarget = null;
                            Iterator iterator = this$0.messageList.iterator();
                            while (iterator.hasNext()) {
                                LanvivikItem it = (LanvivikItem) iterator.next();
                                if (Intrinsics.areEqual(it.itemId, targetId)) {
                                    matchTarget = it;
                                    break;
                                }
                            }
                            if (matchTarget != null) {
                                matchTarget.shares = integer;
                            }
                            RecyclerView.Adapter baseAdapter2 = this$0.lanvivikAdapter;
                            if (baseAdapter2 != null) {
                                baseAdapter2.notifyDataSetChanged();
                            }
                        }

                    }
                    Ref.ObjectRef share = new Ref.ObjectRef();
                    String summary = payload.summary;
                    if (summary == null)
                        summary = "看看大家怎么说";
                    TopicShareContent topicShareContent = new TopicShareContent(payload.cuid,
                            payload.title, this.messageId, payload.messageId, (String) this.tag, summary, null, 448);
                    share.element = topicShareContent;
                    // Here the message image is always searched for in messageList, since this
                    // controller keeps no per-topic cache.
                    if (targetId.length() > 0) {
                        LanvivikItem imgMsg = null;
                        Iterator iterator = this$0.messageList.iterator();
                        while (iterator.hasNext()) {
                            LanvivikItem lanvivikItem = (LanvivikItem) iterator.next();
                            if (Intrinsics.areEqual(lanvivikItem.itemId, targetId)) {
                                imgMsg = lanvivikItem;
                                break;
                            }
                        }
                        String thumbnailImageUrl = null;
                        if (imgMsg != null) {
                            thumbnailImageUrl = AppUtils.extractFirstImageUrl(imgMsg);
                        }
                        if (thumbnailImageUrl != null && thumbnailImageUrl.length() != 0 && imgMsg != null) {
                            share.element = TopicShareContent.copyWith((TopicShareContent) share.element, thumbnailImageUrl, null, AppUtils.thumbnailType(imgMsg), 191);
                            // The callback's last argument is 0 for the message-image path and 1
                            // for the cover path, matching the lanvivik branch.
                            ChannelBitmapCallback bitmapCallback = new ChannelBitmapCallback(this$0, channel, share, 0);
                            String trimmedUrl = StringUtils.trim(thumbnailImageUrl).toString();
                            if (trimmedUrl == null)
                                trimmedUrl = "";
                            // A blank trimmed URL calls the callback directly with null instead of
                            // scheduling an ActionTask.
                            if (trimmedUrl.length() == 0) {
                                bitmapCallback.invoke(null);
                            } else {
                                com.bumptech.glide.d_2.a0("ShareThumbnailLoader",
                                        new ActionTask(this$0.getApplicationContext(), trimmedUrl, bitmapCallback, 13));
                            }
                            return;
                        }
                    }
                    String rawImageUrl = (String) this.imageUrl;
                    String coverUrl = MessageHelpersKt.sanitizeCoverUrl(rawImageUrl == null ? "" : rawImageUrl);
                    // An empty sanitized cover shares the text-only content straight away.
                    if (coverUrl.length() == 0) {
                        this$0.shareToPlatform(channel, (TopicShareContent) share.element);
                    } else {
                        // The cover path again stores image type 0 with the sanitized URL before
                        // starting the load.
                        share.element = TopicShareContent.copyWith((TopicShareContent) share.element, coverUrl, null, 0, 447);
                        ChannelBitmapCallback bitmapCallback = new ChannelBitmapCallback(this$0, channel, share, 1);
                        String trimmedUrl = StringUtils.trim(coverUrl).toString();
                        if (trimmedUrl == null)
                            trimmedUrl = "";
                        if (trimmedUrl.length() == 0) {
                            bitmapCallback.invoke(null);
                        } else {
                            com.bumptech.glide.d_2.a0("ShareThumbnailLoader",
                                    new ActionTask(this$0.getApplicationContext(), trimmedUrl, bitmapCallback, 13));
                        }
                    }
                    return;
                }
        }
    }
}

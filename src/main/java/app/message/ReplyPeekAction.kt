/*
 * Bundles the reply peek screen's actions and lazy values into one zero-argument function object.
 * Each instance holds the controller and a case number, and invoke runs the matching branch.
 * Action branches act on the controller and return Unit. Other branches build or read something
 * and return it, such as a gesture detector, a tip popup, the interaction mode or launch extras
 * from the intent. Branch 2 loads a topic page through TopicParser and hands the result to a
 * ScrollAnchorTask, and branch 5 copies text or saves images from the tapped message, reusing this
 * class with case 7 to close the action sheet once a save completes.
 */
package app.message

import android.content.ClipData
import android.content.ClipboardManager
import android.view.GestureDetector
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import app.campus.ApiClient
import app.campus.MessageType
import app.campus.SaveBatchJob
import app.campus.AppUtils
import app.collections.ListUtils
import app.collections.MapUtils
import kotlin.Pair as Pair2
import kotlinx.coroutines.launch
import app.data.trackMessageCopy
import kotlin.jvm.functions.Function0 as Supplier
import app.gesture.GestureListener
import app.lanvivik.LanvivikItem
import app.lanvivik.TipPopup
import app.lanvivik.extractImageUrls
import app.shape.AppHolder
import app.text.match.StringUtils
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController

/**
 * Runs one of the reply peek screen's actions on [controller], chosen by [caseId].
 */
public class ReplyPeekAction(
    val controller: MessageReplyPeekViewController,
    val caseId: Int
) : Supplier<Any?> {

    /**
     * The tag argument is never read; this form always builds case 8, which shows the messages
     * view.
     */
    constructor(controller: MessageReplyPeekViewController, tag: ParsedTopic) : this(controller, 8)

    /**
     * Returns Unit for actions and a real value for the read cases; the branch is fixed at
     * construction, so an instance always takes the same path.
     */
    public override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                // Each call builds a fresh detector with the controller as context; nothing is
                // cached here.
                GestureDetector(
                    controller,
                    GestureListener(2, controller)
                )
            }
            1 -> {
                // Cases 1 and 8 do the same thing.
                controller.showMessagesViewAlpha()
                Unit
            }
            2 -> {
                // While a load is pending this case does nothing, so a second trigger cannot start
                // an overlapping request; the flag is set below just before the request is sent.
                if (!controller.topicLoadPending) {
                    val topicId = controller.currentTopicId
                    if (topicId > 0) {
                        val currentIndex = controller.currentIndex
                        // Falls back to the profile name when currentIndex is outside topicList or
                        // the item's anchorId is null; e.g. index 5 in a 3-item list uses the
                        // profile value.
                        val anchorId = (ListUtils.getOrNull(currentIndex, controller.topicList) as FeedItem?)?.anchorId ?: controller.profileNameProvider.value as String
                        // Picks the endpoint by the mode's ordinal, not its name: ordinals 4 and 5
                        // share one URL, and every other ordinal, including 0, gets the last one.
                        val url = when (controller.viewMode.ordinal) {
                            1 -> "https://service.example/lanvivik/likeopen"
                            2 -> "https://service.example/lanvivik/pullbottom2"
                            3 -> "https://service.example/lanvivik/collectopen"
                            4, 5 -> "https://service.example/lanvivik/shareopen"
                            else -> "https://service.example/lanvivik/replyopen"
                        }
                        // The map is mutable because the mode checks below add keys to it.
                        val params = MapUtils.mutableMapOf(
                            Pair2("cuid", topicId),
                            Pair2("anchor_id", anchorId),
                            Pair2("refresh", 1),
                            Pair2("swipe_limit", 15)
                        )
                        // COLLECTED also asks for the peeked topic with a limit of 400; this check
                        // and the next are independent.
                        if (controller.viewMode == InteractionType.COLLECTED) {
                            params["peek_topic"] = 1
                            params["limit"] = 400
                        }
                        if (controller.viewMode == InteractionType.PROFILE_SPEECH || controller.viewMode == InteractionType.PARTICIPATED) {
                            params["profile_perspective"] = 1
                        }
                        // Incremented before the task is built, so the task captures the new
                        // number; with requestSeq at 3, this request carries 4.
                        controller.requestSeq += 1
                        // Items with a null itemId are left out, so seenIds can be shorter than
                        // messageList.
                        val seenIds = ArrayList<String>()
                        for (item in controller.messageList) {
                            val itemId = item.itemId
                            if (itemId != null) {
                                seenIds.add(itemId)
                            }
                        }
                        controller.topicLoadPending = true
                        // The task receives the topic id, index and anchor as they were when the
                        // request was sent, not the controller's later values.
                        TopicParser.requestTopicPage(
                            url,
                            params,
                            controller,
                            true,
                            null,
                            ScrollAnchorTask(
                                controller,
                                controller.requestSeq,
                                topicId,
                                currentIndex,
                                seenIds,
                                anchorId
                            )
                        )
                    }
                }
                Unit
            }
            3 -> {
                val currentContentId = controller.bottomLanvivikActionView.getCurrentContentId()
                if (currentContentId != null) {
                    controller.hideActionSheet()
                    // Removes the row locally before the server answers, so the list changes at
                    // once whatever the revoke outcome.
                    controller.updateMessageList(null, currentContentId)
                    // topic_id is a fixed 19 for every revoke sent from here.
                    val params = MapUtils.mapOf(
                        Pair2("id", currentContentId),
                        Pair2("topic_id", 19)
                    )
                    ApiClient.requestDefaults(
                        "https://service.example/lanvivik/revokemsg",
                        params, null, controller, null,
                        { result: Any? ->
                            // The row is already gone; only a failure is reported.
                            if (d4.ResultShim.exceptionOrNull(result) != null) {
                                // The toast is posted through runOnUiThread, so it reaches the UI
                                // thread whichever thread runs the callback.
                                controller.runOnUiThread {
                                    AppUtils.showToast(controller, "撤回失败", 700L, MessageType.INFO)
                                }
                            }
                        }, 20
                    )
                }
                Unit
            }
            4 -> {
                val currentContentId = controller.bottomLanvivikActionView.getCurrentContentId()
                if (currentContentId != null) {
                    controller.hideActionSheet()
                    // The sheet closes before the dialog opens; the content id reaches the dialog
                    // only inside the ContinuationTask.
                    AppHolder.showDialog(
                        controller,
                        controller.swipeHintCount,
                        0,
                        false,
                        false,
                        ContinuationTask(currentContentId, 24, controller)
                    )
                }
                Unit
            }
            5 -> {
                val currentContentId = controller.bottomLanvivikActionView.getCurrentContentId()
                if (currentContentId != null) {
                    // This number decides below whether the item's images are saved or its text is
                    // copied.
                    val clickedNum = controller.bottomLanvivikActionView.getCurrentNum()
                    // a reply under a message (its thread preview) is found too
                    val clickedItem: LanvivikItem? = controller.findMessage(currentContentId)
                    if (clickedItem != null) {
                        // Action numbers 4, 41, 42 and 53 save the item's images; any other copies its text
                        if (clickedNum != 4 && clickedNum != 41 && clickedNum != 42 && clickedNum != 53) {
                            val originalItemType = clickedItem.itemType
                            // Text items always count as copyable, image items only when they
                            // carry non-empty text, and any other type is not copied.
                            val hasText = if (originalItemType == "text") {
                                true
                            } else if (originalItemType == "image") {
                                val itemText = clickedItem.text
                                itemText != null && itemText.length != 0
                            } else {
                                false
                            }
                            // The sheet closes in both branches; only the copy path does more.
                            if (!hasText) {
                                controller.hideActionSheet()
                            } else {
                                controller.hideActionSheet()
                                val itemText = clickedItem.text
                                // A text item with null text becomes empty and is skipped, with no
                                // clipboard write and no toast.
                                val contentToCopy = itemText ?: ""
                                if (contentToCopy.length != 0) {
                                    (controller.getSystemService("clipboard") as ClipboardManager)
                                        .setPrimaryClip(ClipData.newPlainText("message", contentToCopy))
                                    val topicId = controller.currentTopicId
                                    val parentId = clickedItem.parentId
                                    val rootId = clickedItem.rootId
                                    // A non-blank parentId gives child; otherwise a null or blank
                                    // rootId gives main, and any other rootId gives child. E.g. a
                                    // blank parentId with rootId "r1" gives child.
                                    val replyType = if (parentId != null && !StringUtils.isBlank(parentId)) {
                                        "child"
                                    } else if (rootId == null || StringUtils.isBlank(rootId)) {
                                        "main"
                                    } else {
                                        "child"
                                    }
                                    // Tracking runs only after the clipboard write, and the source
                                    // tag is the same for every copy sent from here.
                                    trackMessageCopy(topicId, clickedItem.itemId, clickedItem.fakeId, replyType, "message_reply_peek")
                                    AppUtils.showToast(controller, "已复制", 700L, MessageType.INFO)
                                }
                            }
                        } else {
                            // Duplicate URLs are dropped through the set, so each image is saved
                            // once.
                            val allImageUrls = ListUtils.toSet(clickedItem.extractImageUrls())
                            val sortedUrls = ListUtils.toList(allImageUrls)
                            // Case 7 closes the action sheet and runs when the batch save calls
                            // back; in this branch the sheet stays open until then.
                            val callback = ReplyPeekAction(controller, 7)
                            // With no image URLs nothing is launched and the sheet stays open.
                            if (!sortedUrls.isEmpty()) {
                                // The save job runs inside a coroutine on the Main dispatcher.
                                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                                    SaveBatchJob(sortedUrls.map { it.toString() }, controller) { callback.invoke() }.run()
                                }
                            }
                        }
                    }
                }
                Unit
            }
            6 -> {
                // A locked comment input ignores the action and leaves the sheet open.
                if (!controller.commentInputView.isLocked) {
                    val currentContentId = controller.bottomLanvivikActionView.getCurrentContentId()
                    if (currentContentId != null) {
                        controller.hideActionSheet()
                        // quoteTargetId is set first, so it is already in place when the input
                        // opens.
                        controller.quoteTargetId = currentContentId
                        controller.showCommentInput(null, null)
                    }
                }
                Unit
            }
            7 -> {
                controller.hideActionSheet()
                Unit
            }
            8 -> {
                controller.showMessagesViewAlpha()
                Unit
            }
            9 -> {
                // A missing mode extra reads as REPLY.
                val modeStr = controller.getIntent().getStringExtra("mode") ?: "REPLY"
                // An unknown mode name falls back to REPLY
                val result: Any = try {
                    InteractionType.valueOf(modeStr)
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.n(e)
                }
                (result as? InteractionType) ?: InteractionType.REPLY
            }
            10 -> {
                // Cases 10, 11 and 13 all clear the comment.
                controller.clearComment()
                Unit
            }
            11 -> {
                controller.clearComment()
                Unit
            }
            12 -> {
                // Returns 0 when the launch intent has no cuid extra; branch 2 does no loading for
                // topic ids of 0 or less.
                controller.getIntent().getIntExtra("cuid", 0)
            }
            13 -> {
                controller.clearComment()
                Unit
            }
            14 -> {
                // A missing anchor_id reads as an empty string.
                controller.getIntent().getStringExtra("anchor_id") ?: ""
            }
            15 -> {
                // Returns 0 when the launch intent has no profile_target_uid extra.
                controller.getIntent().getIntExtra("profile_target_uid", 0)
            }
            else -> {
                // Any case number not listed above, such as 16 or a negative value, builds a tip
                // popup anchored to the close button.
                TipPopup(controller.closeButton)
            }
        }
    }
}

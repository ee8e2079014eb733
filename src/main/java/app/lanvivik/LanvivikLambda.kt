/*
 * A single function object runs one of the night talk screen's actions against the controller,
 * chosen by caseIndex. The actions open tabs, build the home tab swipe handler, request
 * recommended messages, and show the admin message view. Others revoke, report, remind, copy or
 * save, reply to, and jump into the thread of the message that the bottom action view points at
 * through currentContentId. Case 1 builds more instances of this class with indices 13 and 15 as
 * callbacks. An instance holds only its index and controller, so it can be invoked repeatedly.
 */
package app.lanvivik

import app.data.trackMessageCopy
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import app.campus.ApiClient
import app.campus.Navigator
import app.campus.SaveBatchJob
import com.lordetor.qlb.utils.ToastType
import app.campus.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.shape.AppHolder
import app.comment.ui.AdminMessageView
import app.comment.ui.UserReminderView

// Night talk screen actions, picked by caseIndex.
class LanvivikLambda<R>(
    @JvmField val caseIndex: Int,
    @JvmField val controller: LanvivikViewController,
) : () -> R {
    // Java callers take it as the function type they need (case 16 is a () -> Boolean).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = run() as R

    /**
     * Returns Unit for most cases. Case 1 returns a new swipe handler and case 16 a Boolean, so
     * callers must accept non-Unit results.
     */
    private fun run(): Any {
        when (caseIndex) {
            0 -> {
                // "reply-toast" is the source tag for this entry into the message tab.
                Navigator.openMessageTab(controller, "reply-toast")
            }

            1 -> {
                // The handler goes to the Bcp tab through case 13 and to the profile tab through
                // case 15. Whether a swipe may start is decided by canStartHomeTabSwipe.
                return HomeTabSwipeHandler(
                    controller,
                    controller::canStartHomeTabSwipe,
                    LanvivikLambda<Any>(13, controller),
                    LanvivikLambda<Any>(15, controller),
                )
            }

            2 -> {
                controller.trackEvent("pullmsgReq")
                // The result goes to LanvivikCallback2 case 4.
                controller.requestRecommendedMessages(null, false, LanvivikCallback2(4, controller))
            }

            3 -> {
                // The navigate and dim views are hidden before the admin view is added on top of
                // rootLayout. Its submit goes to LanvivikCallback2 case 2.
                controller.forNavigateView.visibility = View.GONE
                controller.actionDimView.visibility = View.GONE
                val add = AdminMessageView(controller)
                add.setOnSubmit(LanvivikCallback2(2, controller))
                controller.rootLayout.addView(add)
            }

            4 -> {
                // A null or all-whitespace id both become empty, so either one leads to the retry
                // toast.
                val id = controller.bottomLanvivikActionView.currentContentId?.trim() ?: ""
                if (id.isEmpty()) {
                    AppUtils.showToast(controller, "消息状态更新中，请重试", 700L, ToastType.INFO)
                    controller.hideKeyboard()
                } else {
                    // currentMessage is preferred and a lookup by id is the fallback; the result
                    // may be null and is passed on to ActionTask2 as is.
                    val msg = controller.currentMessage ?: controller.getCurrentModel(id)
                    val params =
                        mapOf(
                            "id" to id,
                            "topic_id" to controller.currentCuid,
                        )
                    controller.hideKeyboard()
                    // The message id and the current topic are sent to the revoke endpoint, and
                    // the reply is handled on the UI thread.
                    ApiClient.requestDefaults(
                        "https://app.example/lanvivik/revokemsg",
                        params, null, controller, null,
                        // ActionTask2 8: a server refusal (alert) shows its msg and keeps the message
                        { result: Any? -> controller.runOnUiThread(app.bcp.ActionTask2(controller, id, result, msg, 8)) }, 20,
                    )
                }
            }

            5 -> {
                val id = controller.bottomLanvivikActionView.currentContentId
                // A report needs both the content id and the author's user id.
                if (id != null && controller.bottomLanvivikActionView.currentContentUserId != null) {
                    // With maxVisibleCount 0 and pageCount 3 the no-reports toast shows. With
                    // pageCount 0 the dialog opens even when maxVisibleCount is 0.
                    if (controller.maxVisibleCount <= 0 && controller.pageCount > 0) {
                        AppUtils.showToast(controller, "您今晚已经没有举报次数了", 700L, ToastType.INFO)
                    } else {
                        controller.hideKeyboard()
                        // ActionSubmitCallback gets mode 1 here for a report, against mode 0 for
                        // the reminder in case 6.
                        AppHolder.showDialog(controller, controller.maxVisibleCount, controller.pageCount, false, false, ActionSubmitCallback(id, controller, 1))
                    }
                }
            }

            6 -> {
                val id = controller.bottomLanvivikActionView.currentContentId
                if (id != null) {
                    val cuid = controller.getCuidAtPosition(controller.viewPager2.currentItem)
                    // The message is searched only in the cached topic of the pager's current
                    // page; a missing or non-TopicData entry gives null.
                    val model = (controller.topicCache[cuid] as? TopicData)?.messages?.filterIsInstance<LanvivikItem>()?.let { MessageHelpersKt.findMessage(id, it) }
                    // No reminder is shown for "guanli" items, for the user's own message (fakeId
                    // equals the stored id), or when pageCount is 0.
                    if (model != null && model.itemType != "guanli" && model.fakeId != controller.getStoredId() && controller.pageCount > 0) {
                        controller.hideKeyboard()
                        val cb = ActionSubmitCallback(id, controller, 0)
                        val tip = UserReminderView(controller)
                        tip.setOnSubmit(cb)
                        // The reminder is added to the window's content root rather than to
                        // rootLayout.
                        controller.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(tip)
                    }
                }
            }

            7 -> {
                val id = controller.bottomLanvivikActionView.currentContentId
                if (id != null) {
                    val posId = controller.bottomLanvivikActionView.currentNum
                    val cuid = controller.getCuidAtPosition(controller.viewPager2.currentItem)
                    // a reply shown in a message's thread preview is found too
                    val model = (controller.topicCache[cuid] as? TopicData)?.messages?.filterIsInstance<LanvivikItem>()?.let { MessageHelpersKt.findMessage(id, it) }
                    if (model != null) {
                        // These four positions take the save-images path, and any other position
                        // copies text.
                        if (posId == 4 || posId == 41 || posId == 42 || posId == 53) {
                            // The set drops duplicate URLs and keeps them in first-seen order, so
                            // each image is saved once.
                            val urls = MessageHelpersKt.extractImageUrls(model).toMutableSet().toList()
                            val cb = LanvivikActionCallback(1, controller)
                            if (urls.isNotEmpty()) {
                                // Saving runs in a new Main scope, and LanvivikActionCallback case
                                // 1 is called when it finishes.
                                CoroutineScope(Dispatchers.Main).launch { SaveBatchJob(urls as List<String>, controller, cb as () -> Unit).run() }
                            }
                        } else {
                            val type = model.itemType
                            val content = model.text
                            // Text items are always copied, and image items only when they carry
                            // non-empty text.
                            if (type == "text" || (type == "image" && !content.isNullOrEmpty())) {
                                val cm = controller.getSystemService("clipboard") as ClipboardManager
                                cm.setPrimaryClip(ClipData.newPlainText("Lanvivik Message", content))
                                val replyParent = model.rootId
                                // "main" only when both rootId and parentId are null or blank;
                                // either one set gives "child".
                                val position = if (replyParent.isNullOrBlank()) if (model.parentId.isNullOrBlank()) "main" else "child" else "child"
                                // The copy is tracked with the topic, both message ids and the
                                // main or child position.
                                trackMessageCopy(cuid, model.id, model.fakeId, position, "topic_main")
                                AppUtils.showToast(controller, "已复制", 700L, ToastType.INFO)
                            }
                            // The keyboard is hidden whether or not anything was copied.
                            controller.hideKeyboard()
                        }
                    } else {
                        controller.hideKeyboard()
                    }
                }
            }

            8 -> {
                // Cases 8 and 9 do nothing while the comment input is already showing.
                if (controller.commentInputView.visibility != View.VISIBLE) {
                    val id = controller.bottomLanvivikActionView.currentContentId
                    if (id != null) {
                        val cuid = controller.getCuidAtPosition(controller.viewPager2.currentItem)
                        // This search matches on the id only, and falls back to findMessageById
                        // when the current topic has no match.
                        val item = (controller.topicCache[cuid] as? TopicData)?.messages?.filterIsInstance<LanvivikItem>()?.find { it.id == id }
                            ?: controller.findMessageById(id)
                        if (item != null) {
                            // commentAuthor receives the message id, not a user id; replyTarget
                            // gets the message itself.
                            controller.commentAuthor = item.id
                            controller.replyTarget = item
                            controller.openCommentInput(item, null, null)
                        }
                        // The keyboard is hidden after the input opens, and also when no item was
                        // found.
                        controller.hideKeyboard()
                    }
                }
            }

            9 -> {
                if (controller.commentInputView.visibility != View.VISIBLE) {
                    val id = controller.bottomLanvivikActionView.currentContentId
                    if (id != null) {
                        // Here the keyboard is hidden before the lookup, so it closes even if no
                        // item is found.
                        controller.hideKeyboard()
                        val item = controller.getCurrentModel(id)
                        if (item != null) {
                            controller.targetMessageId = item.id
                            // A null threadNum gives index 0.
                            controller.commentTargetIndex = item.threadNum ?: 0
                            // The channel is cleared before refreshNavState runs with the new
                            // target.
                            controller.setChannel(null)
                            controller.refreshNavState()
                        }
                    }
                }
            }

            10 -> {
                // Cases 10 and 11 tag their source "lanvivik-menu", while cases 13 to 15 tag
                // theirs "lanvivik".
                Navigator.openMessageTab(controller, "lanvivik-menu")
            }

            11 -> {
                Navigator.openProfileTab(controller, "lanvivik-menu")
            }

            12 -> {
                controller.prefetchVisibleScreens()
            }

            13 -> {
                Navigator.openBcpTab(controller, "lanvivik")
            }

            14 -> {
                Navigator.openMessageTab(controller, "lanvivik")
            }

            15 -> {
                Navigator.openProfileTab(controller, "lanvivik")
            }

            // canShowOtherDialogs of the interest preview: only while no other dialog is open.
            16 -> return !controller.isDialogOpen && !controller.isFinishing

            else -> {}
        }
        // Every case without an earlier return, and any unknown index, gives Unit.
        return Unit
    }
}

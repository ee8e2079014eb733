/*
 * Provides several callbacks in one class, selected by the kind given at construction, all acting
 * on a MessageController. Kind 0 opens the screen for a tapped reply, chosen by its type and post
 * type. Kind 1 shows the report and delete bar for a reply. Kind 2 handles the end of a
 * system-list load and is also reached through complete. Kind 3 turns a Result into work posted to
 * the UI thread. Kind 4 shows the delete bar for a system message, and any other kind opens a
 * system message's target. Each branch casts value to the type it expects, so a value that doesn't
 * match the kind throws ClassCastException.
 */
package app.message

import app.bcp.NavigationLambda
import app.bcp.CompletionCallback as ControllerAction2
import app.callbacks2.ActionRunnable
import app.ui.ReplyActionClickListener
import app.emoji.ActionClickListener
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.BottomAction.ReplyBottomActionView
import com.lordetor.qlb.pages.BottomAction.SystemBottomActionView
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController
import com.lordetor.qlb.pages.User.ProfileViewController
import app.tabbar.ScrollToSelectedRunnable
import app.campus.AppUtils
import app.campus.BadgeStore
import app.campus.Navigator
import app.campus.ShareUtils

internal class MessageActionHandler(
    private val controller: MessageController,
    private val kind: Int
) : Function1<Any?, Unit>, LoadCallback {
    /** The system list load's end (kind 2). */
    override fun complete(loaded: Boolean) = invoke(loaded)

    override fun invoke(value: Any?) {
        val controller = controller
        when (kind) {
            0 -> {
                val reply = value as ReplyMessage
                // Types without a branch do nothing; under types 1 and 2, post types other than 1
                // and 2 also do nothing.
                when (reply.type) {
                    1 -> when (reply.postType) {
                        1 -> {
                            val intent = Intent(controller, DongtaiDetailPViewController::class.java)
                            intent.putExtra("postId", reply.postId)
                            controller.startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(controller, DongtaiDetailTViewController::class.java)
                            intent.putExtra("postId", reply.postId)
                            controller.startActivity(intent)
                        }
                    }
                    2 -> when (reply.postType) {
                        1 -> {
                            val intent = Intent(controller, CourseDetailPViewController::class.java)
                            intent.putExtra("postId", reply.postId)
                            controller.startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(controller, CourseDetailTViewController::class.java)
                            intent.putExtra("postId", reply.postId)
                            controller.startActivity(intent)
                        }
                    }
                    3 -> {
                        val intent = Intent(controller, HuatiDetailTViewController::class.java)
                        intent.putExtra("postId", reply.postId)
                        controller.startActivity(intent)
                    }
                    4 -> {
                        val intent = Intent(controller, ProfileViewController::class.java)
                        // For type 4 the reply's postId is passed as the user id extra.
                        intent.putExtra("uid", reply.postId)
                        controller.startActivity(intent)
                    }
                    5 -> {
                        // Falls back to postId when anchorId is empty.
                        val anchorId = if (reply.anchorId.isNotEmpty()) reply.anchorId else reply.postId
                        MessageReplyPeekViewController.presentMessageReplyPeek(controller, reply.lanvivikCuid,
                            anchorId, InteractionType.REPLY)
                    }
                }
            }
            1 -> {
                val reply = value as ReplyMessage
                controller.findViewById<View>(R.id.system_action_container).visibility =
                    View.VISIBLE
                // The stub is inflated on first use and cached on the controller; a ViewStub can
                // be inflated only once and leaves the hierarchy afterwards, so later calls must
                // use the cached view.
                val actionView = controller.replyActionView ?: (controller
                    .findViewById<ViewStub>(R.id.reply_action_stub)
                    .inflate() as ReplyBottomActionView).also { controller.replyActionView = it }
                // Both callbacks are replaced on every call so that they refer to the reply just
                // chosen.
                actionView.onDeleteTapped = DialogSubmitListener(controller, reply)
                actionView.onReportTapped = DialogSubmitListener(reply, controller)
                val container = actionView.container
                // Removes the buttons from an earlier call so repeated calls don't stack them;
                // report is added before delete.
                container.removeAllViews()
                val reportButton = actionView.createActionButton("\u4e3e\u62a5")
                reportButton.setOnClickListener(ReplyActionClickListener(actionView, 0))
                val deleteButton = actionView.createActionButton("\u5220\u9664")
                deleteButton.setOnClickListener(ReplyActionClickListener(actionView, 1))
                container.addView(reportButton)
                container.addView(deleteButton)
                actionView.visibility = View.VISIBLE
            }
            2 -> {
                val refreshTab = value as Boolean
                // The busy flag is cleared and the indicator refreshed after every load end,
                // whatever the flag value.
                controller.isRequesting = false
                controller.updateLoadingIndicator()
                // Only a true flag while the system tab is current restarts the list: the page
                // index goes back to 0 and the saved scroll position is restored with negatives
                // clamped, so a saved -1 gives 0 and a saved 12 stays 12.
                if (refreshTab && controller.currentKind == MessageKind.SYSTEM) {
                    controller.systemRefreshCount++
                    BadgeStore.unreadCount.incrementAndGet()
                    controller.pageIndex = 0
                    controller.scrollPosition =
                        if (controller.savedScrollPosition < 0) 0 else controller.savedScrollPosition
                    val tabBar = controller.messageTopTabBar
                    tabBar.post(ScrollToSelectedRunnable(tabBar, 3, false))
                    controller.reloadMessages()
                }
                // A pending reload request is used up here; it is cleared even when the current
                // kind isn't SYSTEM, and in that case no reload runs.
                if (controller.needsReload) {
                    controller.needsReload = false
                    if (controller.currentKind == MessageKind.SYSTEM) {
                        controller.reloadSystemMessages()
                    }
                }
            }
            3 -> {
                val result = value as Result<*>
                // A Result is either a success or a failure, so exactly one of the two runnables
                // is posted.
                if (result.isSuccess) {
                    controller.runOnUiThread(MessageRunnable(controller, 2))
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    controller.runOnUiThread(ActionRunnable(controller, 7, error))
                }
            }
            4 -> {
                val message = value as SystemMessage
                controller.findViewById<View>(R.id.system_action_container).visibility =
                    View.VISIBLE
                val actionView = controller.systemActionView ?: (controller
                    .findViewById<ViewStub>(R.id.system_action_stub)
                    .inflate() as SystemBottomActionView).also { controller.systemActionView = it }
                val container = actionView.container
                container.removeAllViews()
                // The delete button is built in code at full width, with its text size and height
                // converted from design units by ShareUtils.
                val deleteButton = Button(actionView.context).apply {
                    text = "\u5220\u9664"
                    setTextColor(Color.RED)
                    setBackgroundColor(Color.WHITE)
                    textSize = ShareUtils.designToSp(
                        context,
                        40f
                    )
                    val height =
                        ShareUtils.designToPx(
                            context,
                            114f
                        )
                            .toInt()
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                    )
                    setOnClickListener(ActionClickListener(8, actionView))
                }
                container.addView(deleteButton)
                actionView.visibility = View.VISIBLE
                // Replaced on every call so it refers to the message just chosen; unlike kind 1,
                // this bar offers no report action.
                actionView.onDeleteTapped = ControllerAction2(controller, 9, message)
            }
            else -> {
                val message = value as SystemMessage
                // Message types other than 200 and 201 do nothing.
                when (message.type) {
                    // Opens the named tab, then runs the navigation for the message's postId.
                    200 -> Navigator.openLanvivikTab(controller, "message-system") {
                        NavigationLambda(message.postId, 6).invoke(this)
                    }
                    201 -> {
                        val userId = AppUtils.getUserId(controller)
                        val intent = Intent(controller, ProfileViewController::class.java).apply {
                            userId?.let { putExtra("uid", it) }
                            putExtra("type", 1)
                            // NEW_TASK together with CLEAR_TASK starts the profile in a fresh
                            // task; together with NO_ANIMATION, overridePendingTransition(0, 0)
                            // and finish, the switch shows no transition. The uid extra is left
                            // out when no user id is stored.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        controller.startActivity(intent)
                        controller.overridePendingTransition(0, 0)
                        controller.finish()
                    }
                }
            }
        }
    }
}

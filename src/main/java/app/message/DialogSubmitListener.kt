/*
 * Runs one of the two long-press actions on a reply after hiding the bottom action bar. Both
 * public constructors take the same two types, so their argument order alone picks the action.
 * Delete updates the list, adapter and empty state before sending the request. Report builds a
 * dialog whose submit button hands the chosen reason and typed text to a DialogCallbackHandler.
 */
package app.message

import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout
import app.bcp.DialogCallbackHandler
import app.bcp.ReportUploadErrorCoroutine
import app.campus.PostApi
import com.lordetor.qlb.pages.Message.MessageController
import kotlin.jvm.internal.Ref

/**
 * The two actions of a long-pressed reply: (controller, reply) deletes it, (reply, controller)
 * opens the report form.
 */
class DialogSubmitListener private constructor(
    private val controller: MessageController,
    private val reply: ReplyMessage,
    private val report: Boolean
) : () -> Unit {

    constructor(controller: MessageController, reply: ReplyMessage) : this(controller, reply, false)

    constructor(reply: ReplyMessage, controller: MessageController) : this(controller, reply, true)

    override fun invoke() {
        controller.hideBottomAction()
        if (report) showReportForm() else delete()
    }

    /** Removed at once; a failed request puts the reply back (ActionRunnable 6). */
    private fun delete() {
        // Drops every entry with the reply's messageId, not only the first. The new list is shared
        // by the controller and the adapter.
        val rest = controller.replyMessages.filter { (it as ReplyMessage).messageId != reply.messageId }
        controller.replyMessages = ArrayList(rest)
        controller.replyAdapter.items = controller.replyMessages
        controller.replyAdapter.notifyDataSetChanged()
        controller.updateEmptyState()
        // The request goes out after the list already shows the reply gone, and the error handler
        // is given the reply itself.
        PostApi.fetchById(controller, "delreply", reply.messageId, ReportUploadErrorCoroutine(controller, 22, reply))
    }

    /** Reasons 1..4; 4 (其他) needs the supplement text. The reply's type goes as topic type. */
    private fun showReportForm() {
        val reasons = arrayOf("垃圾广告", "色情低俗", "人身攻击", "其他")
        val supplement = EditText(controller).apply { hint = "补充说明" }
        val column = LinearLayout(controller).apply {
            orientation = LinearLayout.VERTICAL
            addView(supplement)
        }
        // Index of the selected reason, 0 to match the preselected item. Submit adds 1, so the
        // first reason is sent as 1 and the fourth as 4.
        var chosen = 0
        val dialog = AlertDialog.Builder(controller)
            .setTitle("举报")
            .setSingleChoiceItems(reasons, 0) { _, which -> chosen = which }
            .setView(column)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交", null)
            .create()
        val topicType = Ref.IntRef().apply { element = reply.type }
        val handler = DialogCallbackHandler(controller, reply.messageId, topicType, dialog)
        // The positive button was built with a null listener and gets its real one here, after
        // show. A listener set on the button this way does not dismiss the dialog by itself, so
        // the dialog stays open unless the handler closes it.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                handler.invoke(chosen + 1, supplement.text.toString())
            }
        }
        dialog.show()
    }
}

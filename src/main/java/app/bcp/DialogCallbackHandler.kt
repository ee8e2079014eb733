/*
 * Two-argument callback that receives a dialog's result. The public constructor used sets kind,
 * and kind picks the branch. For the Bcp edit screen it gets a success flag and a server message.
 * On success it stores the chosen titles, persists titles, short title and messages, redraws,
 * records history and closes the dialog. For the message screen it gets a chosen option and
 * supplement text, then submits a complaint and closes the dialog.
 */
package app.bcp

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.campus.AppUtils
import app.campus.PostApi
import com.google.gson.Gson
import app.campus.MessageType as ScreenName
import app.message.MessageActionHandler
import com.lordetor.qlb.pages.Bcp.BcpeditController
import com.lordetor.qlb.pages.Message.MessageController
import kotlin.jvm.internal.Ref

/**
 * Dialog result callback; [kind] selects the owning screen.
 */
class DialogCallbackHandler private constructor(
    private val kind: Int,
    private val activity: AppCompatActivity,
    private val title: String,
    private val payload: Any,
    private val dialog: Dialog
) : Function2<Any?, Any?, Unit> {

    constructor(controller: BcpeditController, list: List<String>, title: String, dialog: AlertDialog) :
            this(0, controller, title, list, dialog)

    constructor(controller: MessageController, title: String, payload: Ref.IntRef, dialog: Dialog) :
            this(1, controller, title, payload, dialog)

    /**
     * Both arguments arrive untyped and each branch casts them, so arguments of any other type
     * throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val screen = ScreenName.INFO
        when (kind) {
            0 -> {
                val success = p1 as Boolean
                val serverMessage = p2 as String?
                val c = activity as BcpeditController
                val list = payload as List<String>
                val d = dialog as AlertDialog
                if (success) {
                    val titles = c.titles
                    // The titles list is cleared and refilled in place rather than replaced, so
                    // every holder of that list sees the new entries.
                    titles.clear()
                    titles.addAll(list)
                    c.shortTitle = title
                    c.prefs()
                        .edit()
                        .putString(
                            c.titlesKey(),
                            Gson().toJson(titles)
                        )
                        .apply()
                    c.saveShortTitle()
                    val ms = c.messages
                    // initialMessages is filled only once, from copies of the current messages, so
                    // later edits do not change that first snapshot. saveMessages runs whenever
                    // messages is non-empty.
                    if (!ms.isEmpty()) {
                        val im = c.initialMessages
                        if (im.isEmpty()) {
                            val copies = ms.map { it.copy() }
                            im.addAll(copies)
                            c.saveInitialMessages()
                        }
                        c.saveMessages()
                    }
                    c.renderTitles()
                    c.pushHistory()
                    d.dismiss()
                } else {
                    // On failure the dialog stays open, and the server message, or a fixed
                    // fallback text when it is null, is shown with a duration of 700.
                    AppUtils.showToast(c, serverMessage ?: "操作失败", 700, screen)
                }
            }
            else -> {
                val option = p1 as Int
                val supplement = p2 as String?
                val c = activity as MessageController
                val ref = payload as Ref.IntRef
                // Option 4 needs supplement text. For example, option 4 with an empty string shows
                // a toast and returns with the dialog still open, while option 2 with null goes
                // on.
                if (option == 4 && (supplement == null || supplement.isEmpty())) {
                    AppUtils.showToast(c, "请输入补充说明", 700, screen)
                    return
                }
                c.showLoading()
                // The loading indicator is shown before the request starts, and the dialog is
                // dismissed straight after it starts. The result goes to MessageActionHandler
                // built with 3.
                PostApi.submitComplaint(
                    c,
                    title,
                    option,
                    ref.element,
                    supplement,
                    MessageActionHandler(c, 3)
                )
                dialog.dismiss()
            }
        }
    }
}

/*
 * Handles the buttons of the message-editing screen. Each listener instance is bound to one
 * numeric actionId and, on click, performs that one action against the shared BcpeditController.
 * Most branches read or mutate the controller's parallel lists (messages, checkedStates, titles)
 * and then notify the adapter so the list redraws. Branches that change content also record an
 * undo entry through the controller's history and persist state. Guard branches check the
 * selection or counts first, and on failure they show a short info toast and return instead of
 * acting.
 */
package app.bcp

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.MessageType
import com.bumptech.glide.b_2
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Bcp.BcpMessage
import com.lordetor.qlb.pages.Bcp.BcpeditController
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import app.scan.DialogClickHandler

/**
 * One instance is created per control, and actionId, fixed at construction, selects the branch in
 * onClick. Ids outside 0 to 17 open the same title dialog as id 0.
 */
class BcpeditClickListener(
    val controller: BcpeditController,
    val actionId: Int,
) : View.OnClickListener {
    /**
     * An early return inside any branch ends the whole handler. No later branch or shared code
     * runs after it.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> controller.showTitleDialog()
            1 -> {
                // checkedStates is indexed in parallel with messages and is mutated in place.
                // Setting every entry to true selects all, and the adapter shown after it reads
                // the changed list.
                val checked = controller.checkedStates
                checked.indices.forEach { checked[it] = true }
                controller.adapter.notifyDataSetChanged()
                // A snapshot built from the current messages, checks, titles and short title is
                // pushed onto history so the selection change can be undone. saveCheckedStates
                // then persists the checks.
                val bundle = b_2.o(controller.messages, checked, controller.titles, controller.shortTitle)
                controller.history.push(bundle)
                controller.saveCheckedStates()
            }
            2 -> {
                val checked = controller.checkedStates
                // Each check is inverted. For example, states [true, false, false] become [false,
                // true, true].
                checked.indices.forEach { index -> checked[index] = !checked[index] }
                controller.adapter.notifyDataSetChanged()
                val bundle = b_2.o(controller.messages, checked, controller.titles, controller.shortTitle)
                controller.history.push(bundle)
                controller.saveCheckedStates()
            }
            3 -> {
                // selectedMessageIds yields the ids of checked messages. Editing needs exactly
                // one; zero and more than one each get their own toast.
                val checkedIds = controller.selectedMessageIds()
                when {
                    checkedIds.isEmpty() -> { AppUtils.showToast(controller, "请先选择要编辑的消息", 700L, MessageType.INFO) }
                    checkedIds.size > 1 -> { AppUtils.showToast(controller, "编辑只能选一条", 700L, MessageType.INFO) }
                    else -> controller.startEditMessage(checkedIds[0])
                }
            }
            4 -> {
                val checkedIds = controller.selectedMessageIds()
                val checked = controller.checkedStates
                val messages = controller.messages
                // The number of checked messages picks the operation. One clears that message's
                // reference, two makes the second reference the first, and any other count only
                // explains the rule in a toast that includes the count.
                when (checkedIds.size) {
                    1 -> {
                        // A missing message or index ends the handler silently. A message with no
                        // reference gets a toast and nothing is changed.
                        val source = controller.findMessage(checkedIds[0]) ?: return
                        if (!source.hasReference) {
                            AppUtils.showToast(controller, "该消息没有引用", 700L, MessageType.INFO)
                            return
                        }
                        val index = controller.indexOfMessage(checkedIds[0]) ?: return
                        // Both refid and the copied reference payload are cleared, so the message
                        // keeps no quoted content.
                        messages[index].refid = null
                        messages[index].setRefData(null, null, null)
                        // The selection is cleared after the change. References are then
                        // refreshed, the list redrawn and a history entry pushed, in that order.
                        checked.indices.forEach { checked[it] = false }
                        controller.refreshReferences()
                        controller.adapter.notifyDataSetChanged()
                        controller.pushHistory()
                        AppUtils.showToast(controller, "已去掉引用", 700L, MessageType.INFO)
                    }
                    2 -> {
                        // The order comes from selectedMessageIds: checkedIds[0] is the source
                        // being referenced, and checkedIds[1] is the message that gains the
                        // reference.
                        val firstSource = controller.findMessage(checkedIds[0]) ?: return
                        val secondIndex = controller.indexOfMessage(checkedIds[1]) ?: return
                        // This bounds check runs before messages is indexed with the looked-up
                        // position.
                        if (secondIndex >= messages.size) return
                        messages[secondIndex].refid = firstSource.messageId
                        // Besides refid, the second message stores the source's text, image URLs
                        // and fakeid as its reference data.
                        messages[secondIndex].setRefData(
                            firstSource.text,
                            firstSource.imageURL,
                            firstSource.fakeid,
                            firstSource.originalImageURL,
                        )
                        checked.indices.forEach { checked[it] = false }
                        controller.refreshReferences()
                        controller.adapter.notifyDataSetChanged()
                        controller.pushHistory()
                        AppUtils.showToast(controller, "已设置引用：第二个消息引用第一个消息", 700L, MessageType.INFO)
                    }
                    else -> AppUtils.showToast(controller, "引用：选1条去掉引用，选2条添加引用（后者引用前者），当前选了${checkedIds.size}个", 700L, MessageType.INFO)
                }
            }
            5 -> {
                val checkedIds = controller.selectedMessageIds()
                // Copying requires exactly one selected message, and the current count is shown in
                // the toast.
                if (checkedIds.size != 1) {
                    AppUtils.showToast(controller, "当前选了${checkedIds.size}个消息，只能选一个消息复制", 700L, MessageType.INFO)
                    return
                }
                val source = controller.findMessage(checkedIds[0]) ?: return
                // Whitespace is trimmed before both the emptiness test and the copy, so a
                // whitespace-only message counts as having no text.
                val text = source.text.trim()
                if (text.isEmpty()) {
                    AppUtils.showToast(controller, "该消息没有文本，无法复制", 700L, MessageType.INFO)
                    return
                }
                // The safe cast leaves clipboard null if the service is not a ClipboardManager,
                // and the setPrimaryClip call is then skipped.
                val clipboard = controller.getSystemService("clipboard") as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
                AppUtils.showToast(controller, "已复制", 500L, MessageType.INFO)
            }
            6 -> {
                // A reason dialog is built from a layout with two type buttons, a text input with
                // a live character counter, and cancel and confirm buttons.
                val dialogView = controller.layoutInflater.inflate(R.layout.dialog_reason, null)
                val suspectedButton = dialogView.findViewById<Button>(R.id.btn_type_suspected)
                val confirmedButton = dialogView.findViewById<Button>(R.id.btn_type_confirmed)
                val reasonInput = dialogView.findViewById<EditText>(R.id.et_reason)
                val charCount = dialogView.findViewById<TextView>(R.id.tv_char_count)
                val cancelButton = dialogView.findViewById<Button>(R.id.btn_cancel)
                val confirmButton = dialogView.findViewById<Button>(R.id.btn_confirm)
                // One IntRef is passed to both type-button listeners and to the confirm listener.
                // All three therefore read and write the same selected-type value.
                val selectedType = Ref.IntRef()
                suspectedButton.setOnClickListener(ReasonClickListener(selectedType, controller, suspectedButton, confirmedButton, charCount, reasonInput))
                confirmedButton.setOnClickListener(ReasonClickListener(selectedType, reasonInput, controller, suspectedButton, confirmedButton, charCount))
                reasonInput.addTextChangedListener(CharCounterWatcher(charCount, 0))
                val dialog = AlertDialog.Builder(controller).setView(dialogView).create()
                cancelButton.setOnClickListener(ViewClickHandler(reasonInput, controller, dialog, 3))
                // Every dismissal, whether from cancel, confirm or outside the dialog, runs
                // BcpeditDismissListener with code 1.
                dialog.setOnDismissListener(BcpeditDismissListener(controller, 1))
                confirmButton.setOnClickListener(DispatchClickListener(selectedType, controller, reasonInput, dialog, 2))
                dialog.show()
                // The window background is replaced with the app drawable once the dialog is
                // showing.
                dialog.window?.setBackgroundDrawableResource(R.drawable.bg_container)
            }
            7 -> {
                val checkedIds = controller.selectedMessageIds()
                if (checkedIds.isEmpty()) {
                    AppUtils.showToast(controller, "至少选择一个消息删除", 700L, MessageType.INFO)
                    return
                }
                // Deletion is refused if what would remain breaks the submit limits. For example,
                // messages by authors A, A, B, C with both A messages checked leave 2 messages
                // from 2 authors. That fails when minMessages is 3.
                val deletedIds = checkedIds.toSet()
                val remainingUsers = controller.messages
                    .filterNot { it.messageId in deletedIds }
                    .map { it.fakeid }
                    .toSet()
                    .size
                val remainingCount = controller.messages.count { it.messageId !in deletedIds }
                // The message count is checked before the author count, so only the first failing
                // limit is reported.
                if (remainingCount < controller.minMessages) {
                    AppUtils.showToast(controller, "无法操作，删除后消息数量不足${controller.minMessages}个无法提交", 700L, MessageType.INFO)
                    return
                }
                if (remainingUsers < controller.minUsers) {
                    AppUtils.showToast(controller, "无法操作，删除后用户数量小于${controller.minUsers}个无法提交", 700L, MessageType.INFO)
                    return
                }
                // The confirmation text differs for one message versus several. The ids go to
                // ActionClickListener, which runs only on the positive button; cancel does
                // nothing.
                val message = if (checkedIds.size == 1) {
                    "确认删除此消息吗？"
                } else {
                    "确认删除选中的${checkedIds.size}条消息吗？"
                }
                AlertDialog.Builder(controller).setTitle("确认删除").setMessage(message)
                    .setPositiveButton("确认", ActionClickListener(checkedIds, 0, controller))
                    .setNegativeButton("取消", null).show()
            }
            8 -> {
                // Step the undo history back by one entry, if there is one
                val history = controller.history
                val position = history.position
                // At position 0 there is no earlier snapshot, so undo does nothing.
                val snapshot = if (position > 0) {
                    history.position = position - 1
                    // Only the position moves back; the snapshots list is left as it is.
                    history.snapshots[position - 1]
                } else {
                    null
                }
                if (snapshot != null) {
                    controller.messages.clear()
                    // Each message is restored as a copy(), so later edits to the live list do not
                    // alter the objects held in the snapshot.
                    controller.messages.addAll((snapshot.messages as List<BcpMessage>).map { it.copy() })
                    controller.checkedStates.clear()
                    controller.checkedStates.addAll(snapshot.checkedStates as List<Boolean>)
                    controller.titles.clear()
                    controller.titles.addAll(snapshot.titles as List<String>)
                    controller.shortTitle = snapshot.shortTitle
                    // After the in-memory state is restored, messages, titles (as JSON under
                    // titlesKey) and the short title are persisted. Then the list, titles,
                    // references and undo button are refreshed.
                    controller.saveMessages()
                    controller.prefs().edit().putString(controller.titlesKey(), Gson().toJson(controller.titles)).apply()
                    controller.saveShortTitle()
                    controller.adapter.notifyDataSetChanged()
                    controller.renderTitles()
                    controller.refreshReferences()
                    controller.updateUndoButton()
                }
            }
            9 -> {
                val overlay = controller.recoverOverlay
                // While the recover overlay is visible, the button does nothing, so no second
                // request is sent.
                if (overlay.visibility == View.VISIBLE) return
                val taskId = controller.taskId
                // Without a task id, no request can be built and the user gets a toast.
                if (taskId == null) {
                    AppUtils.showToast(controller, "无法补回消息", 700L, MessageType.INFO)
                    return
                }
                // The loading view is shown before the request goes out. BcpeditCallback with code
                // 7 receives the response.
                controller.submitLoadingView.visibility = View.VISIBLE
                val params = mapOf("task_id" to taskId, "requestall" to 1)
                ApiClient.request(
                    "https://backend.example/bcp/enterbcpeditroomv2",
                    params,
                    "POST", controller, null,
                    BcpeditCallback(controller, 7),
                )
            }
            10 -> {
                val explainText = controller.cachedText
                // The explain dialog is built only when cached text exists and is not blank;
                // otherwise the tap is ignored.
                if (explainText != null && !explainText.isBlank()) {
                    val dialog = ExplainDialogView(controller)
                    ExplainDialogView.bindContent(dialog, explainText)
                }
            }
            11 -> controller.finish()
            12 -> {
                // References are refreshed before validation. The checks run in order: message
                // count range, distinct authors, titles, then short title, and the first failure
                // shows its message and stops. For example, with a range of 3 to 10, 11 messages
                // fail the first check.
                controller.refreshReferences()
                if (controller.messages.size !in controller.minMessages..controller.maxMessages) {
                    AppUtils.showToast(controller, "提交需要${controller.minMessages}-${controller.maxMessages}个消息，当前${controller.messages.size}个", 700L, MessageType.INFO)
                    return
                }
                // Authors are counted as distinct fakeid values, so several messages by one author
                // count once.
                val userCount = controller.messages.map { it.fakeid }.toSet().size
                if (userCount < controller.minUsers) {
                    AppUtils.showToast(controller, "提交需要至少${controller.minUsers}个作者，当前${userCount}个", 700L, MessageType.INFO)
                    return
                }
                // validateTitles and validateShortTitle each return a pair whose second element is
                // an error message or null.
                val titleError = controller.validateTitles().second
                if (titleError != null) {
                    AppUtils.showToast(controller, titleError, 700L, MessageType.INFO)
                    return
                }
                val shortTitleError = BcpeditController.validateShortTitle(controller.shortTitle).second
                if (shortTitleError != null) {
                    AppUtils.showToast(controller, shortTitleError, 700L, MessageType.INFO)
                    return
                }
                // Submission starts only from DialogClickHandler with code 1, after the user
                // confirms.
                AlertDialog.Builder(controller).setTitle("确认提交").setMessage("你确定吗")
                    .setPositiveButton("确定", DialogClickHandler(1, controller))
                    .setNegativeButton("取消", null).show()
            }
            13 -> {
                // A recover entry counts as checked only if its index has a state and that state
                // is true. Entries beyond the end of recoverCheckedStates count as unchecked.
                val checkedMessages = controller.recoverMessages.filterIndexed { index, _ ->
                    index < controller.recoverCheckedStates.size && controller.recoverCheckedStates[index]
                }
                // With nothing checked, the overlay closes and no messages change.
                if (checkedMessages.isEmpty()) {
                    controller.hideRecoverOverlay()
                    return
                }
                // When every recover entry is checked, the message list is replaced outright with
                // copies of them.
                val recoverAll = checkedMessages.size == controller.recoverMessages.size
                val recovered = if (recoverAll) {
                    checkedMessages.map { it.copy() }.toMutableList()
                } else {
                    // Replace messages that are still present, append the others at the end
                    val currentMessages = controller.messages.map { it.copy() }.toMutableList()
                    val idToIndex = currentMessages
                        .mapIndexed { index, message -> message.messageId to index }
                        .toMap()
                        .toMutableMap()
                    // For example, current [m1, m2, m3] with checked [m2', m5] gives [m1, m2', m3,
                    // m5]. idToIndex is updated on each append, so a repeated id later in
                    // checkedMessages replaces the appended copy instead of being added twice.
                    checkedMessages.forEach { message ->
                        val clone = message.copy()
                        val index = idToIndex[message.messageId]
                        if (index != null) {
                            currentMessages[index] = clone
                        } else {
                            currentMessages.add(clone)
                            idToIndex[message.messageId] = currentMessages.lastIndex
                        }
                    }
                    currentMessages
                }
                // The merged list must not exceed maxMessages and must keep at least minUsers
                // distinct authors. The minimum message count is not checked here.
                val error = when {
                    recovered.size > controller.maxMessages -> "补回后消息数量为${recovered.size}条，超过上限${controller.maxMessages}条"
                    recovered.map { it.fakeid }.toSet().size < controller.minUsers -> "补回后用户数量为${recovered.map { it.fakeid }.toSet().size}个，少于至少${controller.minUsers}个"
                    else -> null
                }
                if (error != null) {
                    AppUtils.showToast(controller, error, 700L, MessageType.INFO)
                } else {
                    // On success, every check is reset to false for the new list length, which
                    // keeps checkedStates parallel to messages.
                    controller.messages.clear()
                    controller.messages.addAll(recovered)
                    controller.checkedStates.clear()
                    controller.checkedStates.addAll(List(controller.messages.size) { false })
                    // Only a full recovery resets initialMessages to copies of the new list and
                    // persists them.
                    if (recoverAll) {
                        controller.initialMessages.clear()
                        controller.initialMessages.addAll(controller.messages.map { it.copy() })
                        controller.saveInitialMessages()
                    }
                    // References are refreshed, messages persisted, the list and titles redrawn
                    // and a history entry pushed. Then the overlay closes.
                    controller.refreshReferences()
                    controller.saveMessages()
                    controller.adapter.notifyDataSetChanged()
                    controller.renderTitles()
                    controller.pushHistory()
                    controller.hideRecoverOverlay()
                    AppUtils.showToast(controller, if (recoverAll) "已补回全部消息" else "已补回${checkedMessages.size}条消息，新消息在底部", 700L, MessageType.INFO)
                }
            }
            14 -> {
                // Select-all and invert for the recover list mirror ids 1 and 2. They touch only
                // recoverCheckedStates, push no history and save nothing.
                controller.recoverCheckedStates.indices.forEach { index -> controller.recoverCheckedStates[index] = true }
                controller.recoverAdapter.notifyDataSetChanged()
            }
            15 -> {
                controller.recoverCheckedStates.indices.forEach { index -> controller.recoverCheckedStates[index] = !controller.recoverCheckedStates[index] }
                controller.recoverAdapter.notifyDataSetChanged()
            }
            16 -> controller.hideRecoverOverlay()
            17 -> controller.closeEditOverlay()
            else -> controller.showTitleDialog()
        }
    }
}

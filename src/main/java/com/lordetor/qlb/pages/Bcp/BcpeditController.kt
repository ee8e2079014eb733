/*
 * Runs the screen where a user reworks one task's chat messages and titles: messages can be
 * selected, edited, referenced, deleted, recovered and undone, and the titles are checked against
 * server limits. The working state is four fields: messages, checkedStates, titles and shortTitle.
 * They are mirrored into one private SharedPreferences file under keys ending in the task id, and
 * snapshots of them go into a HistoryStack for undo. onCreate builds the list and toolbars,
 * removes other tasks' cache entries, loads this task's cache, calls enterRoom and then seeds the
 * first snapshot. Server replies and socket events come back through helper callback objects that
 * call the public methods here. The companion functions turn server JSON into BcpMessage objects,
 * prefix relative image paths with a fixed static host, and build the buttons.
 */
package com.lordetor.qlb.pages.Bcp

import androidx.activity.result.contract.ActivityResultContracts
import app.bcp.ViewRunnable
import com.google.gson.Gson
import F4.InsetsPaddingApplier
import I2.ImageUrlUtils
import I4.HistoryStack
import N.ControllerInsetsListener
import app.emoji.BackPressedCallback
import Q2.ViewClickAction
import app.bcp.BcpEditParsedDataImage
import app.bcp.BcpEditSnapshot
import app.bcp.BcpTextWatcher
import app.bcp.BcpeditCallback
import app.bcp.BcpeditClickListener
import app.bcp.BcpeditDismissListener
import app.bcp.BitmapLoadCallback
import app.bcp.ChatMessageAdapter
import S2.ControllerClickListener
import app.bcp.DispatchClickListener
import app.bcp.EditBcpCheckItem
import app.bcp.EditControllerSupplier
import app.bcp.EditTextLayoutListener
import app.bcp.InsetsPaddingListener
import app.bcp.ItemSequenceCallback
import app.bcp.LambdaDispatcher
import app.bcp.MessageDispatcher
import app.bcp.RefInfo
import app.bcp.SortComparator
import app.bcp.ViewClickDispatcher
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import app.bcp.CompletionCallback as ControllerAction2
import app.json.JsonArray
import app.json.JsonObject
import Z3.ImagePickListener
import app.push.PushCallbackHandler
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lordetor.qlb.R
import app.lanvivik.ReferenceTextOverlay
import kotlin.jvm.internal.Ref
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.composer.ImageUploadInfo
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.AppWebSocket
import app.campus.BlankTextUtil
import app.campus.MessageType
import app.campus.Navigator
import app.campus.PhotoPickerLauncher
import app.campus.PickerResultHandler
import app.campus.ShareUtils

/**
 * The activity holds all editing state in plain public fields, because helper listener and
 * callback classes are built with a reference to it and read or change those fields directly.
 */
class BcpeditController : AppCompatActivity() {

    lateinit var selectAllButton: Button
    lateinit var invertSelectionButton: Button
    lateinit var editButton: Button
    lateinit var referenceButton: Button
    lateinit var copyButton: Button
    lateinit var cancelEditButton: Button
    lateinit var discardButton: Button
    lateinit var undoButton: Button
    lateinit var recoverMessagesButton: Button
    lateinit var recoverOverlay: View
    lateinit var recoverRecyclerView: RecyclerView
    lateinit var recoverSelectAllButton: Button
    lateinit var recoverInvertSelectionButton: Button
    lateinit var recoverCancelButton: View
    lateinit var recoverConfirmButton: TextView
    lateinit var recoverAdapter: ChatMessageAdapter
    /**
     * The back-press callback registered in onCreate. hideRecoverOverlay disables it, so a later
     * back press falls through to the dispatcher's default handling.
     */
    var backCallback: BackPressedCallback? = null
    lateinit var operationInstructionsButton: Button
    /**
     * The reference the message being edited will carry if the edit is saved. startEditMessage
     * sets it, closeEditOverlay resets it to originalReference, and restoreMessages clears it.
     */
    var pendingReference: RefInfo? = null
    /**
     * The reference the edited message had when editing began. closeEditOverlay copies it back
     * into pendingReference, so a cancelled edit drops any reference change made in the editor.
     */
    var originalReference: RefInfo? = null
    /**
     * removeFloatingView clears this field before the view's removal actually runs, so a second
     * call finds null and does nothing.
     */
    var floatingView: View? = null
    lateinit var feedbackContainer: View
    /**
     * Set by onPause and cleared by onResume and reconnectIfStarted, so it tracks whether the page
     * is in the background.
     */
    var isPaused = false
    lateinit var feedbackTextView: TextView
    lateinit var titleDisplayStackView: LinearLayout
    lateinit var shortTitleDisplayLabel: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var inputOverlayContainer: FrameLayout
    var draftText: String? = null
    // The "操作必看" instructions from the room's editinfo; the instructions button shows them.
    @JvmField
    var cachedText: String? = null
    // Spinner shown over the page while the full message list is fetched again.
    lateinit var submitLoadingView: View
    var isSubmitting = false
    /**
     * Makes the damaged-cache wipe in pushInitialSnapshotIfNeeded run at most once per activity
     * instance, so a snapshot that keeps failing cannot trigger endless reloads.
     */
    var hasTriggeredReload = false
    lateinit var adapter: ChatMessageAdapter
    lateinit var editCommentInputView: CommentInputView
    lateinit var photoPickerLauncher: PhotoPickerLauncher
    /**
     * The dimmed full-screen layer that holds the edit input. It is non-null only while an edit is
     * open; startEditMessage and closeEditOverlay both detach it from its parent before setting it
     * to null.
     */
    var editOverlay: FrameLayout? = null

    /**
     * Computed on first access and then fixed for the activity's life. Null means there is no
     * task: the network calls are skipped and the cache keys use 0 as their suffix.
     */
    val taskId: Int? by lazy { EditControllerSupplier(this, 0).invoke() as Int? }
    /**
     * The adapter is given this same list object, so every change is made in place and must be
     * followed by an adapter notify call to reach the screen.
     */
    val messages = ArrayList<BcpMessage>()
    /**
     * The fallback message list. loadMessages uses it when the working list is missing from the
     * cache, fails to parse, or has no valid entries.
     */
    val initialMessages = ArrayList<BcpMessage>()
    val titles = ArrayList<String>()
    var shortTitle = ""
    /**
     * One flag per entry of messages, by position. saveMessages and loadMessages keep the two
     * lists the same length, and selectedMessageIds reads them side by side.
     */
    val checkedStates = ArrayList<Boolean>()
    val history = HistoryStack()
    /**
     * The limits below start with these defaults. applyThresholds and applyMaxReplyWords replace
     * them with server values once the room data arrives.
     */
    var minMessages = 6
    var minUsers = 3
    var maxMessages = 12
    var minTitleChars = 3
    var maxTitleChars = 30
    var maxReplyWords = 500
    /**
     * A LinkedHashSet, so keys stay unique and keep insertion order. It is emptied each time an
     * edit starts and each time one closes.
     */
    val pendingImageKeys = LinkedHashSet<String>()
    /**
     * Backs recoverAdapter together with recoverCheckedStates. The recover list is kept separate
     * from the main messages list.
     */
    val recoverMessages = ArrayList<BcpMessage>()
    val recoverCheckedStates = ArrayList<Boolean>()
    /**
     * Ids of the messages the open editor applies to. startEditMessage sets a single id, and
     * closeEditOverlay resets the list to empty.
     */
    var editingMessageIds: List<String> = emptyList()
    /**
     * One listener instance is kept for the activity's life, so removeListener in connectSocket,
     * onPause and onDestroy removes the same object that addListener registered.
     */
    val socketListener = MessageDispatcher(this, 1)
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Cache key for the fallback list. For example, task 42 gives the suffix "_42", and a missing
     * task id gives "_0".
     */
    fun initialMessagesKey(): String {
        return "NighttalkbcpInitialMessages_" + (taskId ?: 0)
    }

    fun messagesKey(): String {
        return "NighttalkbcpMessages_" + (taskId ?: 0)
    }

    /**
     * Walks the flags by index and keeps the id of each checked position that has a message. Flags
     * beyond messages.size are ignored. For example, flags [true, false, true] over three messages
     * give the first and third ids, in list order.
     */
    fun selectedMessageIds(): ArrayList<String> {
        val ids = checkedStates.mapIndexed { index, checked ->
            if (checked && index < messages.size) messages[index].messageId else null
        }
        return ids.filterNotNullTo(ArrayList())
    }

    fun shortTitleKey(): String {
        return "NighttalkbcpShortTitle_" + (taskId ?: 0)
    }

    fun titlesKey(): String {
        return "NighttalkbcpTitles_" + (taskId ?: 0)
    }

    /**
     * Hides the recover panel and disables the back callback, so back presses no longer go to that
     * callback.
     */
    fun hideRecoverOverlay() {
        recoverOverlay.visibility = View.GONE
        backCallback?.isEnabled = false
    }

    /**
     * Initial messages are read first because the working list falls back to them. If the working
     * list is missing, fails to parse or has no valid entries, the initial list is used instead.
     * The fallback adds the same BcpMessage objects to both lists, not copies. Saved check flags
     * are kept only when their count equals the message count; otherwise every message starts
     * unchecked.
     */
    fun loadMessages() {
        val preferences = prefs()
        val initialJson = preferences.getString(initialMessagesKey(), null)
        if (initialJson != null) {
            try {
                val list: List<BcpMessage>? =
                    Gson().fromJson(initialJson, object : TypeToken<List<BcpMessage>>() {}.type)
                initialMessages.clear()
                initialMessages.addAll(filterValidMessages(list))
            } catch (e: Exception) {
                // A damaged cache entry is ignored.
            }
        }
        val messagesJson = preferences.getString(messagesKey(), null)
        if (messagesJson != null) {
            try {
                val list: List<BcpMessage>? =
                    Gson().fromJson(messagesJson, object : TypeToken<List<BcpMessage>>() {}.type)
                messages.clear()
                val valid = filterValidMessages(list)
                // An empty result after filtering counts as no saved list, so a cache holding only
                // blank-id entries does not leave the page empty while initial messages exist.
                messages.addAll(if (valid.isEmpty()) initialMessages else valid)
            } catch (e: Exception) {
                messages.clear()
                messages.addAll(initialMessages)
            }
        } else {
            messages.clear()
            messages.addAll(initialMessages)
        }
        val checkedJson = prefs().getString(checkedStatesKey(), null)
        if (checkedJson != null) {
            try {
                val list: List<Boolean>? =
                    Gson().fromJson(checkedJson, object : TypeToken<List<Boolean>>() {}.type)
                // For example, five stored flags against six messages are discarded, and the
                // method falls through to six false flags.
                if (list != null && list.size == messages.size) {
                    checkedStates.clear()
                    checkedStates.addAll(list)
                    return
                }
            } catch (e: Exception) {
                // Falls back to all unchecked below.
            }
        }
        checkedStates.clear()
        checkedStates.addAll(List(messages.size) { false })
    }

    /**
     * The list is cleared before parsing, so a missing or unreadable entry leaves titles empty
     * instead of holding stale values.
     */
    fun loadTitles() {
        val json = prefs().getString(titlesKey(), null)
        titles.clear()
        if (json != null) {
            try {
                val list: List<String>? =
                    Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
                titles.addAll(list ?: emptyList())
            } catch (e: Exception) {
                // A damaged cache entry is ignored.
            }
        }
    }

    /**
     * Prepares the shared input view for one message: it stores the reference, removes any old
     * overlay, resets the input, applies the reply limit and sets the text. When the message has
     * images, each one is loaded first and the onLoaded action runs once the pending count reaches
     * zero. A message with no image opens the overlay straight away. An unknown id returns without
     * changing anything.
     */
    fun startEditMessage(messageId: String) {
        val message = findMessage(messageId) ?: return
        val reference =
            if (message.hasReference) {
                RefInfo(message.refid, message.refText, message.refUrl, message.refFakeid, message.refOriginalUrl)
            } else {
                null
            }
        // Both fields get the same value, so cancelling through closeEditOverlay restores exactly
        // this reference.
        pendingReference = reference
        originalReference = reference
        var text = message.text
        val overlay = editOverlay
        if (overlay != null) {
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        editOverlay = null
        editingMessageIds = listOf(messageId)
        pendingImageKeys.clear()
        editCommentInputView.reset()
        editCommentInputView.setMaxLength(maxReplyWords)
        editCommentInputView.setHint("请输入文字或添加图片")
        editCommentInputView.setSendButtonLabel("保存")
        // The text is cut to the limit before it is shown. For example, 620 characters with a 500
        // limit keep the first 500.
        if (text.length > maxReplyWords) {
            text = text.take(maxReplyWords)
        }
        editCommentInputView.setInputText(text)
        val target = findMessage(messageId)
        if (target != null) {
            imagePathsOf(target)
        }
        if (target != null && target.hasImage) {
            val onLoaded = ControllerAction2(this, 5, text)
            val images: List<BcpEditImageItem>
            val multiImages = target.images
            if (target.isMultiImage && multiImages != null && multiImages.isNotEmpty()) {
                // For multi-image messages the revealed items are used when there are any;
                // otherwise the message's own images list is used.
                images = if (target.revealedImageItems.isNotEmpty()) {
                    target.revealedImageItems
                } else {
                    target.images!!
                }
            } else {
                val imageURL = target.imageURL
                // With no usable single URL there is nothing to load, so the follow-up action runs
                // at once and the method ends.
                if (!target.hasImage || imageURL == null || imageURL.length == 0) {
                    onLoaded.invoke()
                    return
                }
                images = listOf(BcpEditImageItem(target.imageURL!!, target.imageWidth, target.imageHeight, 0))
            }
            // The counter starts at the number of images. Each image decrements it once, so the
            // action runs only after the last one finishes.
            if (images.isEmpty()) {
                onLoaded.invoke()
            } else {
                // Counts the images still loading; the editor opens when it reaches zero.
                val remaining = Ref.IntRef()
                remaining.element = images.size
                for (item in images) {
                    val url = item.url
                    if (url.startsWith("solid://")) {
                        if (--remaining.element == 0) {
                            onLoaded.invoke()
                        }
                        continue
                    }
                    // The display URL is used when resolveDisplayUrl returns one; otherwise the
                    // stored URL is loaded as it is.
                    val loadUrl = ImageUrlUtils.resolveDisplayUrl(url) ?: url
                    val info = ImageUploadInfo(url, item.width, item.height, null)
                    // Each bitmap target receives the shared counter and the same follow-up
                    // action, so image loads finishing in any order lead to one final invocation.
                    Glide.with(this).asBitmap().load(loadUrl)
                        .into(BitmapLoadCallback(this, info, remaining, onLoaded))
                }
            }
        } else {
            showEditOverlay(this, text)
        }
    }

    /**
     * A reference is valid only if it points to a message earlier in the list. Walking from last
     * to first, a reference is cleared when its target is gone or sits at the same or a later
     * index. For example, after a reorder, message 2 pointing at message 4 loses its reference. A
     * valid reference gets the target's current text, image URL and fakeid copied in when any of
     * them differ.
     */
    fun refreshReferences() {
        var changed = false
        for (index in messages.size - 1 downTo 0) {
            val message = messages[index]
            if (message.hasReference) {
                val refid = message.refid
                if (refid != null) {
                    val refIndex = indexOfMessage(refid)
                    if (refIndex == null) {
                        message.refid = null
                        message.setRefData(null, null, null)
                        changed = true
                    } else if (refIndex >= index) {
                        message.refid = null
                        message.setRefData(null, null, null)
                        changed = true
                    } else {
                        val target = findMessage(refid)
                        if (target != null && (message.refText != target.text ||
                                message.refUrl != target.imageURL ||
                                message.refFakeid != target.fakeid)
                        ) {
                            message.setRefData(target.text, target.imageURL, target.fakeid, target.originalImageURL)
                            changed = true
                        }
                    }
                }
            }
        }
        // The list is saved on every call, but the adapter is refreshed only when some reference
        // actually changed.
        saveMessages()
        if (changed) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the cancel choice and reason for the current task, with a null reason sent as an empty
     * string. Without a task id nothing is sent and a toast is shown instead.
     */
    fun cancelEdit(choice: Int, reason: String?) {
        val id = taskId
        if (id != null) {
            ApiClient.request(
                "https://service.example/bcp/canceleditbcp",
                mapOf("task_id" to id, "choice" to choice, "reason" to (reason ?: "")),
                "POST", this, null,
                BcpeditCallback(this, 9)
            )
            return
        }
        AppUtils.showToast(this, "无法提交", 700L, MessageType.INFO)
    }

    /**
     * Records the current messages, flags, titles and short title as a new undo step, then updates
     * the undo button, since the stack index has moved.
     */
    fun pushHistory() {
        val snapshot: BcpEditSnapshot = com.bumptech.glide.b_2.o(messages, checkedStates, titles, shortTitle)
        history.push(snapshot)
        updateUndoButton()
    }

    /**
     * Seeds the undo stack with the loaded state only when the stack has no snapshot at its
     * current index and there is at least one message. If building the snapshot throws, the cached
     * state is treated as damaged: the whole prefs file and the in-memory lists are wiped, the
     * page is redrawn and the room is entered again, at most once per activity.
     */
    fun pushInitialSnapshotIfNeeded() {
        val stack = history
        val snapshots = stack.snapshots
        val size = snapshots.size
        val index = stack.index
        if ((if (index >= 0 && index < size) snapshots[index] else null) != null) {
            return
        }
        if (messages.isEmpty()) {
            return
        }
        try {
            stack.push(com.bumptech.glide.b_2.o(messages, checkedStates, titles, shortTitle))
        } catch (e: Throwable) {
            if (!hasTriggeredReload) {
                hasTriggeredReload = true
                Log.e("BcpeditWS", "检测到本地半成品编辑数据损坏，触发重拉。from=pushInitialSnapshotIfNeeded", e)
                clearPrefs()
                initialMessages.clear()
                messages.clear()
                checkedStates.clear()
                titles.clear()
                // The check keeps this path from throwing if it runs while the adapter property is
                // not yet assigned.
                if (::adapter.isInitialized) {
                    adapter.notifyDataSetChanged()
                }
                renderTitles()
                enterRoom()
                AppUtils.showToast(this, "检测到本地缓存异常，已清空并重新拉取", 900L, MessageType.INFO)
            }
            // After a failure the method returns without updating the undo button, because nothing
            // was pushed.
            return
        }
        updateUndoButton()
    }

    /**
     * Reconnects with the same steps as onResume plus onForeground. It acts only when there is a
     * task id and the lifecycle is at least STARTED, so it does nothing while the page is stopped.
     */
    fun reconnectIfStarted() {
        if (taskId != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            isPaused = false
            AppWebSocket.running = true
            AppWebSocket.reset()
            AppWebSocket.sendPage("bcpedit")
            connectSocket()
            AppWebSocket.onForeground()
        }
    }

    /**
     * Checks one item per call. Each request's reply goes to a ContinuationTask that wraps next,
     * which is built from the same items, index and callback. Once index reaches items.size the
     * callback gets (true, null), so an empty list passes at once. Without a task id, next gets
     * (false, "无法提交") and no request is sent.
     */
    fun checkEditsSequentially(items: List<EditBcpCheckItem>, index: Int, callback: (Boolean, String?) -> Unit) {
        if (index >= items.size) {
            callback(true, null)
            return
        }
        val item = items[index]
        val messageId = item.messageId
        val next = ItemSequenceCallback(this, items, index, callback)
        val id = taskId
        if (id != null) {
            val params = mutableMapOf<String, Any>(
                "task_id" to id,
                "messageid" to messageId,
                "device_model" to (AppUtils.deviceInfo()["device_model"] as? String ?: "")
            )
            // Text is sent whenever it is non-null, even when empty. The image URL is sent only
            // when non-empty and is converted to an upload path first. imgs is sent only when
            // non-empty.
            val text = item.text
            if (text != null) {
                params["text"] = text
            }
            val url = item.url
            if (!url.isNullOrEmpty()) {
                params["url"] = ImageUrlUtils.toUploadPath(url)
            }
            val imgs = item.imgs
            if (!imgs.isNullOrEmpty()) {
                params["imgs"] = imgs
            }
            ApiClient.request(
                "https://service.example/bcp/editbcpcheckv2",
                params,
                "POST", this, null,
                ContinuationTask(this, 2, next)
            )
        } else {
            next(false, "无法提交")
        }
    }

    /**
     * apply() writes asynchronously. The in-memory list stays the source of truth and the prefs
     * copy catches up.
     */
    fun saveCheckedStates() {
        prefs().edit().putString(checkedStatesKey(), Gson().toJson(checkedStates)).apply()
    }

    fun saveInitialMessages() {
        prefs().edit().putString(initialMessagesKey(), Gson().toJson(initialMessages)).apply()
    }

    /**
     * Drops messages with blank ids, then forces checkedStates to the same length by cutting the
     * end off or padding it with false. Flags are kept by position, not by id. For example, six
     * messages with one blank id become five, and the first five flags are kept. Both lists are
     * then written in one edit.
     */
    fun saveMessages() {
        val valid = filterValidMessages(messages)
        if (valid.size != messages.size) {
            messages.clear()
            messages.addAll(valid)
            val aligned = checkedStates.take(messages.size).toMutableList()
            while (aligned.size < messages.size) {
                aligned.add(false)
            }
            checkedStates.clear()
            checkedStates.addAll(aligned)
            Log.w("BcpeditWS", "saveMessages 发现并清理了异常消息，已对齐勾选状态")
        } else if (checkedStates.size != messages.size) {
            val aligned = checkedStates.take(messages.size).toMutableList()
            while (aligned.size < messages.size) {
                aligned.add(false)
            }
            checkedStates.clear()
            checkedStates.addAll(aligned)
        }
        // Writing both keys in a single edit keeps the stored messages and flags in step for the
        // next loadMessages.
        prefs().edit()
            .putString(messagesKey(), Gson().toJson(messages))
            .putString(checkedStatesKey(), Gson().toJson(checkedStates))
            .apply()
    }

    fun saveShortTitle() {
        prefs().edit().putString(shortTitleKey(), shortTitle).apply()
    }

    /**
     * The listener is removed before it is added, so repeated calls leave it registered only once.
     * The edit flags are reset first and set again only when no socket exists yet, just before
     * connect. ensureConnected runs in either case. Nothing happens without a task id.
     */
    fun connectSocket() {
        val id = taskId
        if (id != null) {
            AppWebSocket.removeListener(socketListener)
            AppWebSocket.bcpEditActive = false
            AppWebSocket.editTaskId = null
            AppWebSocket.addListener(socketListener)
            if (AppWebSocket.socket == null) {
                AppWebSocket.bcpEditActive = true
                AppWebSocket.editTaskId = id
                AppWebSocket.connect()
            }
            AppWebSocket.ensureConnected()
        }
    }

    /**
     * The overlay is attached only when the window's decor view is a ViewGroup; otherwise the call
     * silently shows nothing.
     */
    fun showReferenceText(text: String) {
        val overlay = ReferenceTextOverlay(this)
        overlay.setReferenceText(text)
        val decor = window.decorView as? ViewGroup
        if (decor != null) {
            overlay.show(decor)
        }
    }

    /**
     * Shows all titles in one field, one per line, plus a separate short-title field, each with a
     * live counter. The save button's listener is attached after show(), because the dialog's
     * buttons exist only once it is shown. Replacing the listener also stops the dialog from
     * closing by itself, so the dispatch listener decides when to dismiss.
     */
    fun showTitleDialog() {
        val view = layoutInflater.inflate(R.layout.layout_bcpedit_title, null)
        val titleInput = view.findViewById<EditText>(R.id.edit_fuzhu)
        val titleCounter = view.findViewById<TextView>(R.id.hint_fuzhu)
        val shortTitleInput = view.findViewById<EditText>(R.id.edit_duanbiaoti)
        val shortTitleCounter = view.findViewById<TextView>(R.id.hint_duanbiaoti)
        titleInput.hint = "标题要求:1 第一眼就让人知道这帖在说什么 2 符合半成品，不搞标题党 3 至少" +
            minTitleChars + "个字，总字数最多" + maxTitleChars + "字。"
        AppUtils.setupInput(titleInput)
        titleInput.setText(titles.joinToString("\n"))
        shortTitleInput.hint = "必填，最多15字"
        AppUtils.setupInput(shortTitleInput)
        shortTitleInput.setText(shortTitle)
        updateTitleCounter(titleInput, titleCounter, this)
        updateShortTitleCounter(shortTitleInput, shortTitleCounter, this)
        titleInput.addTextChangedListener(BcpTextWatcher(titleInput, titleCounter, this))
        shortTitleInput.addTextChangedListener(BcpTextWatcher(shortTitleInput, this, shortTitleCounter, 0))
        val dialog = AlertDialog.Builder(this).setView(view).setTitle("编辑标题")
            .setPositiveButton("保存", null).setNegativeButton("取消", null).create()
        // Opens the keyboard with the dialog and resizes the layout around it, so the inputs and
        // counters stay visible.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        dialog.show()
        titleInput.requestFocus()
        titleInput.viewTreeObserver.addOnGlobalLayoutListener(EditTextLayoutListener(titleInput, this))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(DispatchClickListener(titleInput, this, shortTitleInput, dialog, 1))
        dialog.window?.setBackgroundDrawableResource(2131165343)
        view.setOnClickListener(ViewClickAction(4, titleInput))
        dialog.setOnDismissListener(BcpeditDismissListener(this, 0))
    }

    /**
     * Reads the server limits, passing 6, 3, 12, 3 and 30 to Navigator.toInt as fallbacks. The
     * minimum title length is raised to at least 1. A non-positive maximum becomes 30, and a
     * maximum below the minimum is raised to it. For example, min 5 and max 3 give max 5.
     */
    fun applyThresholds(json: JsonObject) {
        minMessages = Navigator.toInt(json.opt("bcpeditminmsg"), 6)
        minUsers = Navigator.toInt(json.opt("bcpeditminuser"), 3)
        maxMessages = Navigator.toInt(json.opt("bcpeditmaxmsg"), 12)
        val minChars = Navigator.toInt(json.opt("bcpeditmintitlechars"), 3)
        minTitleChars = if (minChars < 1) 1 else minChars
        var maxChars = 30
        val parsed = Navigator.toInt(json.opt("bcpeditmaxtitlechars"), 30)
        if (parsed > 0) {
            maxChars = parsed
        }
        maxTitleChars = if (maxChars < minTitleChars) minTitleChars else maxChars
    }

    /**
     * Hides the feedback area when the value is JSON null, missing or empty. Otherwise, literal
     * backslash-n pairs become line breaks, and one leading "修改要求" label, with either a half-width
     * or full-width colon, is removed before the label is added back. For example, "修改要求：补图" is
     * shown as "修改要求: 补图".
     */
    fun applyFeedback(json: JsonObject) {
        val feedback: String? =
            if (json.isNull("feedback")) {
                null
            } else {
                json.optString("feedback", "").takeIf { it.length > 0 }
            }
        if (!feedback.isNullOrEmpty()) {
            feedbackContainer.visibility = View.VISIBLE
            var content = feedback.replace("\\n", "\n").trim()
            for (prefix in listOf("修改要求:", "修改要求：")) {
                if (content.startsWith(prefix)) {
                    content = content.removePrefix(prefix).trim()
                    break
                }
            }
            feedbackTextView.text = "修改要求: $content"
            return
        }
        feedbackContainer.visibility = View.GONE
    }

    /**
     * Replaces local image paths with uploaded ones, keyed by message id. It returns early unless
     * some message has a local image. null, JSON null and an empty array count as an empty map, so
     * every local image is then cleared; any other non-object value leaves the list untouched.
     * Results go through replaceCurrentSnapshot, not pushHistory, so no new undo step is created.
     */
    fun applyUploadedImages(value: Any?) {
        if (messages.isEmpty()) {
            return
        }
        if (!messages.any { val url = it.imageURL; url != null && ImageUrlUtils.isLocalImage(url) }) {
            return
        }
        val result: JsonObject? = when {
            value == null -> JsonObject()
            value === JsonObject.NULL -> JsonObject()
            value is JsonObject -> value
            value is JsonArray && value.values.size == 0 -> JsonObject()
            else -> null
        }
        if (result == null) {
            return
        }
        var changed = false
        for (index in 0 until messages.size) {
            val imageURL = messages[index].imageURL
            if (imageURL != null && ImageUrlUtils.isLocalImage(imageURL)) {
                val messageId = messages[index].messageId
                val map = result.map
                var entry: Any? =
                    if (map.containsKey(messageId)) {
                        result.get(messageId)
                    } else {
                        // Falls back to the id's integer form. For example, message id "007"
                        // matches the key "7".
                        val numericId = messageId.toIntOrNull()
                        if (numericId != null && map.containsKey(numericId.toString())) {
                            result.get(numericId.toString())
                        } else {
                            null
                        }
                    }
                if (entry === JsonObject.NULL) {
                    entry = null
                }
                // A local image with no entry is removed, and its size is reset to 0.
                if (entry == null) {
                    messages[index].imageURL = null
                    messages[index].imageWidth = 0
                    messages[index].imageHeight = 0
                    messages[index].originalImageURL = null
                } else {
                    // An entry that parseImage cannot read leaves the message unchanged and does
                    // not count as a change.
                    val parsed = parseImage(messages[index].imageWidth, entry, messages[index].imageHeight) ?: continue
                    messages[index].imageURL = parsed.url
                    messages[index].imageWidth = parsed.width
                    messages[index].imageHeight = parsed.height
                    messages[index].originalImageURL = parsed.originalUrl
                }
                changed = true
            }
        }
        // References are refreshed after saving because they hold copies of the target's image
        // URL, which may just have changed.
        if (changed) {
            saveMessages()
            refreshReferences()
            replaceCurrentSnapshot()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Accepts a number, a numeric string or true, where true counts as 1. Anything else, including
     * zero or negative values, falls back to 500. For example, "800" gives 800, while "abc" or
     * false give 500. The input view is updated only if it has been assigned.
     */
    fun applyMaxReplyWords(json: JsonObject) {
        val raw = json.opt("maxreplywords")
        var limit = 0
        if (raw != null) {
            if (raw is Number) {
                limit = raw.toInt()
            } else if (raw is String) {
                val parsed = raw.toIntOrNull()
                if (parsed != null) {
                    limit = parsed
                }
            } else if (raw is Boolean && raw) {
                limit = 1
            }
        }
        if (limit <= 0) {
            limit = 500
        }
        maxReplyWords = limit
        if (::editCommentInputView.isInitialized) {
            editCommentInputView.setMaxLength(limit)
        }
    }

    /**
     * Rebuilds the title rows from scratch on every call. Left padding is 8/750 of the screen
     * width; for example, a 1080-pixel-wide screen gives 11 pixels. When there are no titles, one
     * grey placeholder row is shown. The short title is trimmed before the check for empty.
     */
    fun renderTitles() {
        titleDisplayStackView.removeAllViews()
        if (titles.isEmpty()) {
            val view = TextView(this)
            view.text = "点击此处输入标题"
            view.setTextColor(Color.GRAY)
            view.textSize = 18.0f
            view.setPadding((8.0f * resources.displayMetrics.widthPixels / 750.0f).toInt(), 0, 0, 0)
            titleDisplayStackView.addView(view)
        } else {
            for (title in titles) {
                val view = TextView(this)
                view.text = title
                view.setTextColor(Color.BLACK)
                view.typeface = Typeface.DEFAULT_BOLD
                view.textSize = 18.0f
                view.maxLines = 2
                view.setPadding((resources.displayMetrics.widthPixels * 8.0f / 750.0f).toInt(), 0, 0, 0)
                titleDisplayStackView.addView(view)
            }
        }
        val shortText = shortTitle.trim()
        if (shortText.isEmpty()) {
            shortTitleDisplayLabel.text = "短标题(用于转发分享）· 点击填写"
            shortTitleDisplayLabel.setTextColor(Color.parseColor("#B3B3B3"))
        } else {
            shortTitleDisplayLabel.text = "短标题：" + shortText
            shortTitleDisplayLabel.setTextColor(Color.parseColor("#737373"))
        }
    }

    /**
     * Enabled only above the first snapshot, so undo can never go back past the starting state.
     */
    fun updateUndoButton() {
        undoButton.isEnabled = history.index > 0
    }

    /**
     * Requires both a non-empty user id and a non-empty token. Otherwise it shows the login toast
     * and returns false.
     */
    fun checkLogin(): Boolean {
        val userId = AppUtils.getUserId(this)
        if (!userId.isNullOrEmpty()) {
            val token = AppUtils.getToken(this)
            if (!token.isNullOrEmpty()) {
                return true
            }
        }
        AppUtils.showToast(this, "请先登录", 700L, MessageType.INFO)
        return false
    }

    /**
     * Overwrites the snapshot at the current index without adding an undo step. An empty stack
     * gets this snapshot as entry 0. When the index is outside a non-empty stack, nothing is
     * written. Any redo entries after the index are then discarded.
     */
    fun replaceCurrentSnapshot() {
        val snapshot: BcpEditSnapshot = com.bumptech.glide.b_2.o(messages, checkedStates, titles, shortTitle)
        val stack = history
        val snapshots = stack.snapshots
        val size = snapshots.size
        val index = stack.index
        if (index >= 0 && index < size) {
            snapshots[index] = snapshot
        } else if (snapshots.isEmpty()) {
            snapshots.add(snapshot)
            stack.index = 0
            updateUndoButton()
            return
        }
        // Drops the redo entries after the current snapshot.
        if (stack.index + 1 < snapshots.size) {
            snapshots.subList(stack.index + 1, snapshots.size).clear()
        }
        updateUndoButton()
    }

    /**
     * The order matters. Views and adapters are built before loadMessages fills the shared lists.
     * enterRoom, renderTitles and the first snapshot come last, after the cached state is in
     * place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.bumptech.glide.b_2.K(window, false)
        setContentView(R.layout.activity_bcpedit)
        // The spinner is added straight to the decor view, centred at wrap-content size (-2), so
        // it shows above the content layout.
        submitLoadingView = android.widget.ProgressBar(this).apply { visibility = View.GONE }
        (window.decorView as ViewGroup).addView(
            submitLoadingView, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER)
        )

        val rootView = findViewById<View>(R.id.main).parent as? ViewGroup
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsPaddingApplier(4))
            rootView.post(ViewRunnable(8, rootView))
        }

        val toolBar = findViewById<View>(R.id.bcp_bottom_tool_bar)
        ViewCompat.setOnApplyWindowInsetsListener(toolBar, InsetsPaddingApplier(5))
        toolBar.post(ViewRunnable(2, toolBar))

        feedbackContainer = findViewById(R.id.feedback_container)
        feedbackTextView = findViewById(R.id.feedback_text)
        titleDisplayStackView = findViewById(R.id.edit_title_container)
        shortTitleDisplayLabel = findViewById(R.id.edit_title_text)
        recyclerView = findViewById(R.id.recycler_bcp_items)
        inputOverlayContainer = findViewById(R.id.input_overlay)

        recoverOverlay = findViewById(R.id.chat_window)
        recoverRecyclerView = findViewById(R.id.recycler_chat_history)
        val bottomContainer = findViewById<View>(R.id.chatBottomContainer)
        recoverCancelButton = findViewById(R.id.viewTopLine)
        recoverConfirmButton = findViewById(R.id.tvSubmit)
        val buttonsContainer = findViewById<LinearLayout>(R.id.chatButtonsContainer)
        ViewCompat.setOnApplyWindowInsetsListener(bottomContainer, ControllerInsetsListener(2, this))
        bottomContainer.post(ViewRunnable(1, bottomContainer))
        ViewCompat.setOnApplyWindowInsetsListener(buttonsContainer, InsetsPaddingApplier(3))
        buttonsContainer.post(ViewRunnable(6, buttonsContainer))

        // The recover list has its own adapter, backed by recoverMessages and
        // recoverCheckedStates, so changes there never touch the main list.
        recoverAdapter = ChatMessageAdapter(
            recoverMessages,
            recoverCheckedStates,
            ControllerClickListener(this, 0),
            BcpeditCallback(this, 3),
            BcpeditCallback(this, 4),
            null,
            null
        )
        recoverRecyclerView.layoutManager = LinearLayoutManager(this)
        recoverRecyclerView.adapter = recoverAdapter
        val recoverTopPadding = ShareUtils.designToPx(this, 24.0f).toInt()
        recoverRecyclerView.setPadding(
            recoverRecyclerView.paddingLeft,
            recoverTopPadding,
            recoverRecyclerView.paddingRight,
            recoverRecyclerView.paddingBottom
        )
        val containerPadding = ShareUtils.designToPx(this, 16.0f).toInt()
        buttonsContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding)
        val recoverButtonHeight = ShareUtils.designToPx(this, 76.0f).toInt()
        val recoverButtonGap = ShareUtils.designToPx(this, 48.0f).toInt()
        val recoverTextSize = ShareUtils.designToSp(this, 32.0f)
        val recoverRow = LinearLayout(this)
        recoverRow.orientation = LinearLayout.HORIZONTAL
        recoverRow.gravity = Gravity.CENTER_HORIZONTAL
        recoverRow.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val recoverSelectAll = createRecoverButton(this, recoverTextSize, recoverButtonHeight, "全选")
        (recoverSelectAll.layoutParams as LinearLayout.LayoutParams).marginEnd = recoverButtonGap
        recoverRow.addView(recoverSelectAll)
        recoverSelectAllButton = recoverSelectAll
        val recoverInvert = createRecoverButton(this, recoverTextSize, recoverButtonHeight, "反选")
        recoverRow.addView(recoverInvert)
        recoverInvertSelectionButton = recoverInvert
        buttonsContainer.addView(recoverRow)
        recoverSelectAllButton.setOnClickListener(BcpeditClickListener(this, 14))
        recoverInvertSelectionButton.setOnClickListener(BcpeditClickListener(this, 15))
        recoverCancelButton.setOnClickListener(BcpeditClickListener(this, 16))
        recoverConfirmButton.setOnClickListener(BcpeditClickListener(this, 13))

        val callback = BackPressedCallback(2, this)
        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
        backCallback = callback

        // The input view is created once and stays hidden. showEditOverlay moves it into each new
        // overlay, and closeEditOverlay hides it again.
        val inputView = CommentInputView(this, false, true, maxReplyWords, 9, 6)
        inputView.setHint("请输入文字或添加图片")
        inputView.setClearInputAfterSend(false)
        inputView.visibility = View.GONE
        editCommentInputView = inputView

        val onPicked = EditControllerSupplier(this, 1)
        val onPickerResult = BcpeditCallback(this, 6)
        // The result callback has to be registered before the picker exists, because
        // registerForActivityResult must run before the activity starts. The handler therefore
        // gets this holder, which is filled in just after the picker is built.
        val launcherRef = Ref.ObjectRef<PhotoPickerLauncher>()
        val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultHandler(onPicked, launcherRef, 2) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>)
        val picker = PhotoPickerLauncher(this, resultLauncher, onPickerResult)
        launcherRef.element = picker
        photoPickerLauncher = picker

        val preferences = prefs()
        val currentTaskId = taskId ?: 0
        // When no cache entry exists for this task, the whole file is cleared. Otherwise only keys
        // of the five known kinds with a numeric suffix for another task are removed. For example,
        // with task 42, a key ending in "_17" is removed, and keys with a non-numeric suffix are
        // kept.
        if (preferences.getString(messagesKey(), null) == null &&
            preferences.getString(initialMessagesKey(), null) == null &&
            preferences.getString(titlesKey(), null) == null &&
            !preferences.contains(shortTitleKey())
        ) {
            clearPrefs()
        } else {
            // Removes cached entries that belong to other tasks.
            val editor = preferences.edit()
            for (key in preferences.all.keys) {
                val keyTaskId = when {
                    key.startsWith("NighttalkbcpMessages_") ->
                        key.removePrefix("NighttalkbcpMessages_").toIntOrNull()
                    key.startsWith("NighttalkbcpInitialMessages_") ->
                        key.removePrefix("NighttalkbcpInitialMessages_").toIntOrNull()
                    key.startsWith("NighttalkbcpTitles_") ->
                        key.removePrefix("NighttalkbcpTitles_").toIntOrNull()
                    key.startsWith("NighttalkbcpShortTitle_") ->
                        key.removePrefix("NighttalkbcpShortTitle_").toIntOrNull()
                    key.startsWith("NighttalkbcpCheckedStates_") ->
                        key.removePrefix("NighttalkbcpCheckedStates_").toIntOrNull()
                    else -> null
                }
                if (keyTaskId != null && keyTaskId != currentTaskId) {
                    editor.remove(key)
                }
            }
            editor.apply()
        }

        // Loads the cache into the lists before the adapter below is built on them.
        loadMessages()
        loadTitles()
        shortTitle = prefs().getString(shortTitleKey(), null) ?: ""

        // The same touch helper is attached to the list and passed to the adapter.
        val touchHelper = ItemTouchHelper(ImagePickListener(this))
        touchHelper.attachToRecyclerView(recyclerView)

        adapter = ChatMessageAdapter(
            messages,
            checkedStates,
            ControllerClickListener(this, 2),
            BcpeditCallback(this, 0),
            BcpeditCallback(this, 1),
            BcpeditCallback(this, 2),
            LambdaDispatcher(0, touchHelper)
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        findViewById<View>(R.id.bcpedit_close_button).setOnClickListener(BcpeditClickListener(this, 11))
        val btnSubmit = findViewById<View>(R.id.bcpedit_save_button)
        btnSubmit.setOnClickListener(BcpeditClickListener(this, 12))

        val toolBarLayout = findViewById<LinearLayout>(R.id.bcp_bottom_tool_bar)
        val toolBarPadding = ShareUtils.designToPx(this, 16.0f).toInt()
        toolBarLayout.setPadding(toolBarPadding, toolBarPadding, toolBarPadding, toolBarPadding)
        toolBarLayout.gravity = Gravity.CENTER_HORIZONTAL
        val buttonHeight = ShareUtils.designToPx(this, 60.0f).toInt()
        val buttonMargin = ShareUtils.designToPx(this, 12.0f).toInt()
        val rowSpacing = ShareUtils.designToPx(this, 12.0f).toInt()
        val buttonTextSize = ShareUtils.designToSp(this, 28.0f)

        val firstRow = LinearLayout(this)
        firstRow.orientation = LinearLayout.HORIZONTAL
        firstRow.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Buttons are 100 design units wide, or 150 for the longer labels. The last button in each
        // row has its end margin set to 0, so rows end flush.
        val selectAll = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "全选", 100.0f)
        firstRow.addView(selectAll)
        selectAllButton = selectAll
        val invert = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "反选", 100.0f)
        firstRow.addView(invert)
        invertSelectionButton = invert
        val edit = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "编辑", 100.0f)
        firstRow.addView(edit)
        editButton = edit
        val reference = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "引用", 100.0f)
        firstRow.addView(reference)
        referenceButton = reference
        val copy = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "复制", 100.0f)
        firstRow.addView(copy)
        copyButton = copy
        val cancelEdit = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "放弃编辑", 150.0f)
        (cancelEdit.layoutParams as LinearLayout.LayoutParams).marginEnd = 0
        firstRow.addView(cancelEdit)
        cancelEditButton = cancelEdit
        toolBarLayout.addView(firstRow)

        val secondRow = LinearLayout(this)
        secondRow.orientation = LinearLayout.HORIZONTAL
        val secondRowParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        secondRowParams.topMargin = rowSpacing
        secondRow.layoutParams = secondRowParams
        val discard = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "删除", 100.0f)
        secondRow.addView(discard)
        discardButton = discard
        val undo = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "撤回", 100.0f)
        secondRow.addView(undo)
        undoButton = undo
        val recover = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "补回消息", 150.0f)
        secondRow.addView(recover)
        recoverMessagesButton = recover
        val instructions = createToolbarButton(this, buttonTextSize, buttonHeight, buttonMargin, "操作必看", 150.0f)
        (instructions.layoutParams as LinearLayout.LayoutParams).marginEnd = 0
        secondRow.addView(instructions)
        operationInstructionsButton = instructions
        toolBarLayout.addView(secondRow)

        selectAllButton.setOnClickListener(BcpeditClickListener(this, 1))
        invertSelectionButton.setOnClickListener(BcpeditClickListener(this, 2))
        editButton.setOnClickListener(BcpeditClickListener(this, 3))
        referenceButton.setOnClickListener(BcpeditClickListener(this, 4))
        copyButton.setOnClickListener(BcpeditClickListener(this, 5))
        cancelEditButton.setOnClickListener(BcpeditClickListener(this, 6))
        discardButton.setOnClickListener(BcpeditClickListener(this, 7))
        undoButton.setOnClickListener(BcpeditClickListener(this, 8))
        recoverMessagesButton.setOnClickListener(BcpeditClickListener(this, 9))
        // The instructions button starts disabled.
        operationInstructionsButton.isEnabled = false
        operationInstructionsButton.setOnClickListener(BcpeditClickListener(this, 10))
        titleDisplayStackView.setOnClickListener(BcpeditClickListener(this, 0))
        shortTitleDisplayLabel.setOnClickListener(BcpeditClickListener(this, 18))

        // The first snapshot is taken from cached data, before any server reply. With an empty
        // cache no snapshot is made here.
        enterRoom()
        renderTitles()
        pushInitialSnapshotIfNeeded()
        updateUndoButton()
    }

    /**
     * The listener is removed and the edit flags cleared, so socket events no longer reach a
     * destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppWebSocket.removeListener(socketListener)
        AppWebSocket.bcpEditActive = false
        AppWebSocket.editTaskId = null
    }

    /**
     * The same teardown as onDestroy, so a paused page receives no socket events. onResume
     * registers the listener again through connectSocket.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        AppWebSocket.removeListener(socketListener)
        AppWebSocket.bcpEditActive = false
        AppWebSocket.editTaskId = null
    }

    /**
     * Titles are always reloaded from prefs. Messages are reloaded only when their key exists, so
     * a missing entry does not replace the in-memory list with initial messages.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        if (taskId != null) {
            AppWebSocket.running = true
            AppWebSocket.reset()
            AppWebSocket.sendPage("bcpedit")
        }
        connectSocket()
        loadTitles()
        if (prefs().contains(messagesKey())) {
            loadMessages()
            adapter.notifyDataSetChanged()
        }
        renderTitles()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Cleans each title and skips blank ones. Any non-blank title shorter than minTitleChars fails
     * the whole set and is named by its 1-based position. The total length must not exceed
     * maxTitleChars. For example, with min 3 and max 30, a first title of 2 characters gives the
     * error for 第1条. On failure the list is empty; on success the error is null.
     */
    fun validateTitles(): Pair<List<String>, String?> {
        val valid = ArrayList<String>()
        titles.forEachIndexed { index, raw ->
            val cleaned = BlankTextUtil.cleanTitle(raw)
            if (!BlankTextUtil.isTrimmedEmpty(cleaned)) {
                if (cleaned.length < minTitleChars) {
                    return Pair(
                        emptyList(),
                        "每条标题至少" + minTitleChars + "个字（第" + (index + 1) + "条当前" + cleaned.length + "字）"
                    )
                }
                valid.add(cleaned)
            }
        }
        if (valid.isEmpty()) {
            return Pair(emptyList(), "标题至少" + minTitleChars + "个字")
        }
        val total = valid.sumOf { it.length }
        if (total > maxTitleChars) {
            return Pair(emptyList(), "标题总字数最多" + maxTitleChars + "字，当前" + total + "字")
        }
        return Pair(valid, null)
    }

    /**
     * Clears the entire prefs file, including entries for other task ids, not just this task's
     * keys.
     */
    fun clearPrefs() {
        getSharedPreferences("BcpEditPrefs", Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * The removal is posted to the parent's queue, not run now. Without a parent, the field is
     * cleared but nothing is posted.
     */
    fun removeFloatingView() {
        val view = floatingView ?: return
        floatingView = null
        val parent = view.parent as? ViewGroup
        parent?.post(ViewRunnable(0, view))
    }

    /**
     * Undoes what startEditMessage and showEditOverlay set up: detaches the overlay, resets and
     * hides the input, and restores the original reference. It also hides the keyboard when a view
     * has focus.
     */
    fun closeEditOverlay() {
        val overlay = editOverlay
        if (overlay != null) {
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        editOverlay = null
        editCommentInputView.reset()
        editCommentInputView.visibility = View.GONE
        pendingImageKeys.clear()
        pendingReference = originalReference
        editingMessageIds = emptyList()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val focus = currentFocus
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    /**
     * Entering the room is skipped without a task id, so a page with no task never receives room
     * data.
     */
    fun enterRoom() {
        val id = taskId
        if (id != null) {
            ApiClient.request(
                "https://service.example/bcp/enterbcpeditroomv2",
                mapOf("task_id" to id),
                "POST", this, null,
                BcpeditCallback(this, 5)
            )
        }
    }

    /**
     * Returns the first match. With duplicate ids, later entries are never found.
     */
    fun findMessage(messageId: String): BcpMessage? {
        return messages.firstOrNull { it.messageId == messageId }
    }

    /**
     * Uses null instead of -1 for no match, so callers such as refreshReferences can tell a
     * missing target apart by a null check.
     */
    fun indexOfMessage(messageId: String): Int? {
        val index = messages.indexOfFirst { it.messageId == messageId }
        return if (index >= 0) index else null
    }

    fun prefs(): SharedPreferences {
        return getSharedPreferences("BcpEditPrefs", Context.MODE_PRIVATE)
    }

    fun checkedStatesKey(): String {
        return "NighttalkbcpCheckedStates_" + (taskId ?: 0)
    }

    companion object {
        // Read by helper classes only so this class is loaded first; the value means nothing.
        const val DEFAULT_INDEX = 0
        const val INIT_MARKER = 0

        @JvmStatic
        fun restoreMessages(controller: BcpeditController, list: ArrayList<BcpMessage>) {
            controller.messages.clear()
            controller.messages.addAll(list.map { it.copy() })
            val checkedStates = controller.checkedStates
            for (index in checkedStates.indices) {
                checkedStates[index] = false
            }
            controller.pendingReference = null
            controller.originalReference = null
            controller.saveMessages()
            controller.refreshReferences()
            controller.adapter.notifyDataSetChanged()
            controller.pushHistory()
            controller.closeEditOverlay()
        }

        @JvmStatic
        fun parseImage(width: Int, value: Any?, height: Int): BcpEditParsedDataImage? {
            if (value is String) {
                val trimmed = value.trim()
                if (trimmed.length == 0) {
                    return null
                }
                val url = if (!trimmed.startsWith("http")) {
                    "https://static.service.example/" + trimmed.replace("\\/", "/")
                } else {
                    trimmed
                }
                val imageWidth = if (width <= 0) 100 else width
                val imageHeight = if (height <= 0) 100 else height
                return BcpEditParsedDataImage(url, imageWidth, imageHeight, null)
            }
            if (value is JsonObject) {
                // Reads "url" first, then "imageURL". The original image reads "originalurl", then
                // "original_url", and an empty value means no original.
                val rawUrl = value.optString("url", value.optString("imageURL", ""))
                var url = rawUrl.trim()
                if (url.length == 0) {
                    return null
                }
                if (!url.startsWith("http")) {
                    url = "https://static.service.example/" + url.replace("\\/", "/")
                }
                var imageWidth = Navigator.toInt(value.opt("width"), 0)
                var imageHeight = Navigator.toInt(value.opt("height"), 0)
                if (imageWidth <= 0) {
                    imageWidth = if (width <= 0) 100 else width
                }
                if (imageHeight <= 0) {
                    imageHeight = if (height <= 0) 100 else height
                }
                var original: String? = value.optString("originalurl", value.optString("original_url", ""))
                if (original!!.length <= 0) {
                    original = null
                }
                val originalUrl =
                    if (original != null) {
                        if (!original.startsWith("http")) {
                            "https://static.service.example/" + original.replace("\\/", "/")
                        } else {
                            original
                        }
                    } else {
                        null
                    }
                return BcpEditParsedDataImage(url, imageWidth, imageHeight, originalUrl)
            }
            return null
        }

        @JvmStatic
        fun parseMessages(value: Any?): List<BcpMessage> {
            val rows: List<Map<String, Any?>> =
                if (value is JsonArray) {
                    val result = ArrayList<Map<String, Any?>>()
                    for (index in 0 until value.values.size) {
                        val item = value.optJsonObject(index)
                        val row: Map<String, Any?>? =
                            if (item != null) {
                                val entries = LinkedHashMap<String, Any?>()
                                val keys = item.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next() as String
                                    entries[key] = item.opt(key)
                                }
                                entries
                            } else {
                                null
                            }
                        if (row != null) {
                            result.add(row)
                        }
                    }
                    result
                } else {
                    emptyList()
                }
            val parsed = ArrayList<Pair<BcpMessage, String?>>()
            for (row in rows) {
                val entry: Pair<BcpMessage, String?>? = run {
                    val id = (row["id"] as? Number)?.toString() ?: (row["id"] as? String) ?: return@run null
                    val text = row["text"] as? String ?: ""
                    val rawUrl = row["url"] as? String
                    var originalUrl = row["originalurl"] as? String ?: row["original_url"] as? String
                    // The "images" field is used first, and "images_json" is used only when
                    // "images" gives nothing.
                    var images = parseImages("images", row)
                    if (images.isEmpty()) {
                        images = parseImages("images_json", row)
                    }
                    val count = Navigator.toInt(row["image_count"], 0)
                    // A positive image_count is used as it stands; otherwise the count is the
                    // parsed image count, or null when there are none.
                    val imageCount: Int? =
                        if (count > 0) {
                            count
                        } else if (images.isEmpty()) {
                            null
                        } else {
                            images.size
                        }
                    var type = row["type1"] as? String
                    // Two or more images, or an image_count of at least 2, mark the row as
                    // multi_image whatever type1 said.
                    if (type != "multi_image" && (images.size >= 2 || (imageCount ?: 0) >= 2)) {
                        type = "multi_image"
                    }
                    val multiImage = type == "multi_image" || images.size >= 2
                    var url: String? =
                        if (multiImage || !rawUrl.isNullOrEmpty() || type == "image") rawUrl ?: "" else null
                    if (!url.isNullOrEmpty() && !url.startsWith("http")) {
                        url = "https://static.service.example/" + url.replace("\\/", "/")
                    } else if (multiImage && url.isNullOrEmpty() && images.isNotEmpty()) {
                        url = images.first().url
                    }
                    if (!originalUrl.isNullOrEmpty() && !originalUrl.startsWith("http")) {
                        originalUrl = "https://static.service.example/" + originalUrl.replace("\\/", "/")
                    }
                    // Sizes default to 100 when there is a URL. A text-only row gets 0 for both,
                    // whatever was sent.
                    val width = Navigator.toInt(row["width"], if (url != null) 100 else 0)
                    var height = Navigator.toInt(row["height"], if (url != null) 100 else 0)
                    // Fakeid is upper-cased, and "A" is used when it is missing.
                    val fakeid = (row["fakeid"] as? String)?.uppercase() ?: "A"
                    val rawReference = row["reference_id"]
                    val referenceId = when (rawReference) {
                        is String -> if (rawReference.length > 0) rawReference else null
                        is Number -> rawReference.toString()
                        else -> null
                    }
                    val imageWidth = if (url != null) width else 0
                    if (url == null) {
                        height = 0
                    }
                    val imageList = if (images.isNotEmpty()) images else null
                    val message = BcpMessage(
                        id, fakeid, text, url, imageWidth, height, null, null, null, null,
                        originalUrl, null, type, imageList, imageCount
                    )
                    Pair(message, referenceId)
                }
                if (entry != null) {
                    parsed.add(entry)
                }
            }
            if (parsed.isEmpty()) {
                return emptyList()
            }
            // Indexes in unique match those in result, because result is mapped from unique in
            // order. This lets the loop below set references by position.
            val unique = parsed.distinctBy { it.first.messageId }
            val result = unique.map { it.first }.toMutableList()
            val byId = result.associateBy { it.messageId }
            unique.forEachIndexed { index, (_, referenceId) ->
                if (!referenceId.isNullOrEmpty()) {
                    val target = byId[referenceId]
                    if (target != null) {
                        result[index].refid = referenceId
                        result[index].setRefData(target.text, target.imageURL, target.fakeid, target.originalImageURL)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun stripBaseUrl(url: String?): String? {
            if (!url.isNullOrEmpty()) {
                return if (url.startsWith("https://static.service.example/")) {
                    url.removePrefix("https://static.service.example/")
                } else {
                    url
                }
            }
            return null
        }

        @JvmStatic
        fun filterValidMessages(list: List<BcpMessage>?): List<BcpMessage> {
            if (list != null && !list.isEmpty()) {
                return list.mapNotNull { message ->
                    try {
                        if (!message.messageId.isBlank()) message else null
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            return emptyList()
        }

        @JvmStatic
        fun createRecoverButton(controller: BcpeditController, textSize: Float, height: Int, text: String): Button {
            val width = ShareUtils.designToPx(controller, 150.0f).toInt()
            val button = Button(controller)
            button.text = text
            button.setTextColor(Color.parseColor("#333333"))
            button.setBackgroundResource(R.drawable.ic_delete_bottom)
            button.textSize = textSize
            button.maxLines = 1
            button.gravity = Gravity.CENTER
            button.minHeight = 0
            button.minimumHeight = 0
            button.setPadding(
                ShareUtils.designToPx(controller, 6.0f).toInt(),
                ShareUtils.designToPx(controller, 8.0f).toInt(),
                ShareUtils.designToPx(controller, 6.0f).toInt(),
                ShareUtils.designToPx(controller, 8.0f).toInt()
            )
            button.layoutParams = LinearLayout.LayoutParams(width, height)
            return button
        }

        @JvmStatic
        fun updateToggleButtons(
            state: Ref.IntRef,
            input: EditText,
            controller: BcpeditController,
            firstButton: Button,
            secondButton: Button,
            counter: TextView
        ) {
            val selected = ContextCompat.getDrawable(controller, R.drawable.ic_auser)
            val unselected = ContextCompat.getDrawable(controller, R.drawable.ic_selected_right)
            val firstSelected = state.element == 1
            val secondSelected = state.element == 2
            firstButton.background = if (firstSelected) selected else unselected
            secondButton.background = if (secondSelected) selected else unselected
            firstButton.setTextColor(if (firstSelected) Color.WHITE else Color.BLACK)
            secondButton.setTextColor(if (secondSelected) Color.WHITE else Color.BLACK)
            firstButton.backgroundTintList = null
            secondButton.backgroundTintList = null
            counter.text = "${input.text.length}/80"
        }

        @JvmStatic
        fun showEditOverlay(controller: BcpeditController, text: String) {
            val root = controller.findViewById<View>(android.R.id.content) as? ViewGroup
                ?: controller.window.decorView as ViewGroup
            val overlay = FrameLayout(controller)
            overlay.id = 2002
            overlay.setBackgroundColor(Color.argb(128, 0, 0, 0))
            val panel = FrameLayout(controller)
            panel.setBackgroundColor(Color.WHITE)
            val inputView = controller.editCommentInputView
            (inputView.parent as? ViewGroup)?.removeView(inputView)
            inputView.visibility = View.VISIBLE
            panel.addView(
                inputView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM
            overlay.addView(panel, params)
            ViewCompat.setOnApplyWindowInsetsListener(overlay, InsetsPaddingListener(panel, 0))
            overlay.setOnClickListener(BcpeditClickListener(controller, 17))
            panel.setOnClickListener(ViewClickDispatcher(0))
            root.addView(overlay)
            controller.editOverlay = overlay
            ViewCompat.requestApplyInsets(overlay)
            controller.editCommentInputView.setOnImagePickListener(PushCallbackHandler(2, controller))
            controller.editCommentInputView.setSendButtonClickListener(ControllerClickListener(controller, 1))
            controller.editCommentInputView.setInputText(text)
            controller.editCommentInputView.showKeyboard()
        }

        @JvmStatic
        fun updateShortTitleCounter(input: EditText, counter: TextView, controller: BcpeditController) {
            val raw = input.text?.toString() ?: ""
            val length = BlankTextUtil.cleanTitle(raw).length
            counter.text = "$length/15"
            counter.setTextColor(
                if (length > 15) {
                    Color.RED
                } else if (length == 15) {
                    Color.parseColor("#FF9900")
                } else {
                    Color.parseColor("#999999")
                }
            )
        }

        @JvmStatic
        fun updateTitleCounter(input: EditText, counter: TextView, controller: BcpeditController) {
            val raw = input.text?.toString() ?: ""
            val total = raw.split("\n")
                .map { BlankTextUtil.cleanTitle(it) }
                .filter { !BlankTextUtil.isTrimmedEmpty(it) }
                .filter { it.length >= controller.minTitleChars }
                .sumOf { it.length }
            val max = controller.maxTitleChars
            counter.text = "$total/$max"
            counter.setTextColor(
                if (total > max) {
                    Color.RED
                } else if (total == max) {
                    Color.parseColor("#FF9900")
                } else {
                    Color.parseColor("#999999")
                }
            )
        }

        @JvmStatic
        fun applyReference(message: BcpMessage, reference: RefInfo?) {
            message.refid = reference?.refid
            if (reference != null) {
                message.setRefData(reference.refText, reference.refUrl, reference.refFakeid, reference.refOriginalUrl)
            } else {
                message.setRefData(null, null, null)
            }
        }

        @JvmStatic
        fun imagePathsOf(message: BcpMessage): String {
            if (message.isMultiImage) {
                val images = message.images
                if (images != null && images.isNotEmpty()) {
                    return images.map { item ->
                        item.url?.trim()?.takeIf { it.length > 0 }?.let { ImageUrlUtils.toUploadPath(it) } ?: ""
                    }.joinToString("|")
                }
            }
            return message.imageURL?.trim()?.takeIf { it.length > 0 }?.let { ImageUrlUtils.toUploadPath(it) } ?: ""
        }

        @JvmStatic
        fun optId(json: JsonObject): String? {
            if (json.map.containsKey("id") && !json.isNull("id")) {
                val id = json.optString("id", "")
                if (id.length == 0 || id.equals("null", ignoreCase = true)) {
                    return null
                }
                return id
            }
            return null
        }

        @JvmStatic
        fun parseImages(key: String, map: Map<String, Any?>): List<BcpEditImageItem> {
            val raw = map[key]
            val array: JsonArray? =
                if (raw is JsonArray) {
                    raw
                } else if (raw is String && raw.length > 0) {
                    try {
                        JsonArray(raw)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            if (array != null) {
                val values = array.values
                if (values.size != 0) {
                    val result = ArrayList<BcpEditImageItem>()
                    val size = values.size
                    for (index in 0 until size) {
                        val item = array.optJsonObject(index)
                        if (item != null) {
                            var url = Navigator.toStringOrDefault(item.opt("url"), "")
                            if (url.length != 0) {
                                if (!url.startsWith("http")) {
                                    url = "https://static.service.example/" + url.replace("\\/", "/")
                                }
                                result.add(
                                    BcpEditImageItem(
                                        url,
                                        maxOf(0, Navigator.toInt(item.opt("width"), 0)),
                                        maxOf(0, Navigator.toInt(item.opt("height"), 0)),
                                        Navigator.toInt(item.opt("rank"), index)
                                    )
                                )
                            }
                        }
                    }
                    return result.sortedWith(SortComparator(1))
                }
            }
            return emptyList()
        }

        @JvmStatic
        fun validateShortTitle(text: String): Pair<String, String?> {
            val cleaned = BlankTextUtil.cleanTitle(text)
            if (cleaned.length == 0) {
                return Pair("", "请填写短标题")
            }
            if (cleaned.length > 15) {
                return Pair("", "短标题最多15字，当前" + cleaned.length + "字")
            }
            return Pair(cleaned, null)
        }

        @JvmStatic
        fun createToolbarButton(
            controller: BcpeditController,
            textSize: Float,
            height: Int,
            marginEnd: Int,
            text: String,
            widthDesign: Float
        ): Button {
            val width = ShareUtils.designToPx(controller, widthDesign).toInt()
            val button = Button(controller)
            button.text = text
            button.setTextColor(Color.parseColor("#333333"))
            button.setBackgroundResource(R.drawable.ic_delete_bottom)
            button.textSize = textSize
            button.maxLines = 1
            button.gravity = Gravity.CENTER
            button.minHeight = 0
            button.minimumHeight = 0
            button.setPadding(
                ShareUtils.designToPx(controller, 6.0f).toInt(),
                ShareUtils.designToPx(controller, 8.0f).toInt(),
                ShareUtils.designToPx(controller, 6.0f).toInt(),
                ShareUtils.designToPx(controller, 8.0f).toInt()
            )
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(width, height)
            params.marginEnd = marginEnd
            button.layoutParams = params
            return button
        }
    }
}

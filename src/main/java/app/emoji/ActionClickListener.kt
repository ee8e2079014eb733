/*
 * Routes a click to one of many actions chosen by the integer actionId given at construction,
 * casting the stored target to the type that id expects. Most ids forward the click to a single
 * callback or view call on the target. The larger branches check form input in a fixed order and
 * submit it, and id 0 builds and opens an emoji picker panel for an edit text. An id paired with
 * the wrong target type fails only when the click happens, with a ClassCastException from the
 * cast. A failed input check shows a short info toast and returns without sending anything.
 */
package app.emoji

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.bcp.ActionTask
import app.bcp.ImagePreviewAction
import app.bcp.LoadStateView
import app.bcp.DialogOrRetryTask
import app.bcp.LambdaDispatcher

import app.comment.actions.CysaLorSubmitCoroutine
import app.comment.actions.PopupOverlayLayout

import app.pages.DispatchRunnable
import app.scan.DialogClickHandler
import app.comment.CommentPromptView
import app.comment.ui.ReportView
import app.cysalor.CourseSelectorView
import app.cysalor.CourseActionCallback
import app.cysalor.CoursePublishCallback
import app.dongtai.SubmitTextCoroutine
import app.message.FeedbackView
import app.message.ReplyItemView
import app.lanvivik.ContextAction
import app.lanvivik.AnchorScroller
import app.lanvivik.TopicTabBar
import app.lanvivik.TipPopup
import app.campus.AppUtils
import app.campus.ApiClient
import app.campus.ShareUtils
import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController
import app.campus.MessageType
import app.util.HashUtils
import com.google.gson.Gson

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import com.lordetor.qlb.pages.Bcp.YzbcpController
import com.lordetor.qlb.pages.BottomAction.SystemBottomActionView
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController
import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView
import com.lordetor.qlb.pages.Lanvivik.PreTopicViewController
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationActions

/**
 * Holds one action id and its target for the listener's whole life; the same class serves many
 * unrelated views, so the id alone decides how target is cast and used.
 */
class ActionClickListener(
    val actionId: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 28 have their own branches; any other value, including negatives, falls to the
        // last branch, which treats target as an AnchorScroller and invokes its cornerColor
        // callback if set.
        when (actionId) {
            0 -> {
                // Opens the emoji panel for the edit text inside this layout; if either the edit
                // text or its panel is not found, the click does nothing.
                val panelLayout = target as EmojiPanelLayout
                val e = EmojiPanelLayout.findEditText(panelLayout)
                if (e != null) {
                    val p = e.findEmojiPanel()
                    if (p != null) {
                        // When the panel is already shown for this same edit text, the click acts
                        // as a toggle: it hides the panel, refocuses the field and posts a
                        // follow-up runnable, then returns before any rebuild.
                        if (p.isPanelShown()) {
                            val cur = p.editText
                            if (cur === e) {
                                val et: EmojiEditText? = cur
                                if (et == null) return
                                p.hidePanel()
                                et.requestFocus()
                                et.post(DispatchRunnable(et, 3, p))
                                return
                            }
                        }
                        // Otherwise, when the panel is hidden or shown for a different field, it
                        // is hidden, pointed at e and rebuilt from scratch; the field's own
                        // show-soft-input-on-focus setting is saved on the panel before being
                        // switched off, so focusing the field here does not raise the keyboard
                        // over the panel.
                        p.hidePanel()
                        p.editText = e
                        p.softInputOnFocus = e.showSoftInputOnFocus
                        e.showSoftInputOnFocus = false
                        e.clearComposingText()
                        e.refreshSpans(e.text)
                        e.requestFocus()
                        // The panel container must exist; a null container throws
                        // IllegalArgumentException after the field has already been retargeted and
                        // focused.
                        val panelContainer = p.panel ?: throw IllegalArgumentException("Required value was null.")
                        // Clearing old children first keeps repeated opens from stacking a second
                        // picker on top of the first.
                        panelContainer.removeAllViews()
                        val root = LinearLayout(e.context).apply {
                            orientation = LinearLayout.VERTICAL
                            setPadding(e.dpToPx(8), e.dpToPx(8), e.dpToPx(8), e.dpToPx(8))
                            background = GradientDrawable().apply {
                                setColor(Color.WHITE)
                                cornerRadius = e.dpToPx(12).toFloat()
                            }
                        }
                        val grid = LinearLayout(e.context).apply { orientation = LinearLayout.VERTICAL }
                        val emojis = EmojiManager.getEnabledEmojis(e.context)
                        val columns = 6
                        // Rounds up so a partial last row still gets a row; for example 13 emojis
                        // give (13 + 5) / 6 = 3 rows, and an empty list gives 0 rows and an empty
                        // grid.
                        val rows = (emojis.size + columns - 1) / columns
                        for (row in 0 until rows) {
                            val rowLayout = LinearLayout(e.context)
                            for (column in 0 until columns) {
                                val index = row * columns + column
                                // Cells past the end of the list get a blank View, so the last row
                                // keeps six equal slots instead of stretching its few buttons
                                // across the width.
                                val view = if (index < emojis.size) {
                                    val emoji = emojis[index]
                                    EmojiButton(e.context, emoji.name).apply {
                                        setImageBitmap(EmojiManager.getBitmap(context, emoji))
                                        scaleType = ImageView.ScaleType.FIT_CENTER
                                        setPadding(e.dpToPx(10), e.dpToPx(10), e.dpToPx(10), e.dpToPx(10))
                                        setBackgroundColor(Color.TRANSPARENT)
                                        contentDescription = emoji.name
                                        tag = "qing.emoji." + emoji.id
                                        // Each emoji button hands its emoji to MultiClickListener
                                        // in mode 0, with the edit text as the target.
                                        setOnClickListener(MultiClickListener(e, 0, emoji))
                                    }
                                } else {
                                    View(e.context)
                                }
                                val cellHeight = e.dpToPx(56)
                                // Width 0 with weight 1 makes all six cells share the row width
                                // equally; only the height is fixed at 56dp.
                                rowLayout.addView(view, LinearLayout.LayoutParams(0, cellHeight, 1f))
                            }
                            grid.addView(rowLayout)
                        }
                        val scrollView = ScrollView(e.context).apply {
                            isFillViewport = true
                            addView(grid)
                        }
                        // Height 0 with weight 1 gives the scrolling grid all the space left after
                        // the fixed 44dp footer below.
                        root.addView(scrollView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0,
                            1f
                        ))
                        val footer = FrameLayout(e.context)
                        val deleteButton = ImageButton(e.context).apply {
                            setImageDrawable(DeleteEmojiDrawable(false))
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setPadding(e.dpToPx(10), e.dpToPx(10), e.dpToPx(10), e.dpToPx(10))
                            setBackgroundColor(Color.TRANSPARENT)
                            contentDescription = "删除前一个字符或表情"
                            tag = "qing.emoji.delete"
                            // Not focusable, so tapping delete does not pull focus away from the
                            // edit text it edits; its clicks go to MultiClickListener in mode 1
                            // with the button itself.
                            isFocusable = false
                            setOnClickListener(MultiClickListener(e, 1, this))
                        }
                        val deleteWidth = e.dpToPx(48)
                        val deleteHeight = e.dpToPx(44)
                        footer.addView(deleteButton, FrameLayout.LayoutParams(
                            deleteWidth, deleteHeight, Gravity.END
                        ))
                        val footerHeight = e.dpToPx(44)
                        root.addView(footer, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            footerHeight
                        ))
                        panelContainer.addView(root, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ))
                        // The panel is marked shown only after its content is attached, then the
                        // toggle state and back handling are updated to match.
                        p.panelShown = true
                        p.updateToggleState()
                        p.backCallback?.isEnabled = true
                        // The global layout listener is created once per panel and kept in
                        // layoutListener, so reopening the picker never registers a second one.
                        if (p.layoutListener == null) {
                            val listener = GlobalLayoutAdapter(p, 0).also { p.layoutListener = it }
                            p.viewTreeObserver.addOnGlobalLayoutListener(listener)
                        }
                        // Before API 30 the insets controller is built from the hosting activity's window.
                        val c: WindowInsetsControllerCompat? = if (Build.VERSION.SDK_INT < 30) {
                            // Walks the ContextWrapper chain to the first Activity; if no Activity
                            // is found, or its window is null, c stays null and only the
                            // InputMethodManager call below hides the keyboard.
                            var context: Context? = e.context
                            var found: WindowInsetsControllerCompat? = null
                            while (context is ContextWrapper) {
                                if (context is Activity) {
                                    val window = context.window
                                    if (window != null) {
                                        found = WindowInsetsControllerCompat(window, window.decorView)
                                    }
                                    break
                                }
                                context = context.baseContext
                            }
                            found
                        } else {
                            ViewCompat.getWindowInsetsController(e)
                        }
                        // 8 is the IME insets type.
                        if (c != null) {
                            c.hide(8)
                        }
                        // The keyboard is also hidden through InputMethodManager, but only while
                        // the field is attached to a window and so has a token.
                        val t = e.windowToken
                        if (t != null) {
                            (p.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(t, 0)
                        }
                        // The panel is synced with the IME state only after both hide calls have
                        // been made.
                        p.syncPanelWithIme()
                        EmojiManager.syncAssets(p.context)
                    }
                }
            }
            // Ids 1 and 3 run the same image preview action.
            1 -> (target as ImagePreviewAction).invoke()
            2 -> (target as LoadStateView).onRetry.invoke()
            3 -> (target as ImagePreviewAction).invoke()
            4 -> (target as EditText).clearFocus()
            5 -> (target as ActionTask).invoke()
            6 -> (target as DialogOrRetryTask).invoke()
            7 -> (target as YzbcpController).finish()
            8 -> (target as SystemBottomActionView).onDeleteTapped?.invoke()
            9 -> {
                // Report form: empty text, or text equal to the fixed prompt string, counts as no
                // reason given and shows the "enter a reason" toast.
                val v = (target as ReportView)
                val text = HashUtils.textOf(v.input)
                if (text.isNotEmpty() && text != "请说明举报Ta的原因。您的信息将被严格保护。") {
                    // Accepted lengths are 5 to 400 characters; 4 characters shows the too-short
                    // toast and 401 the too-long toast.
                    if (text.length < 5) {
                        AppUtils.showToast(v.context, "举报原因至少需要5个字", 700, MessageType.INFO)
                    } else if (text.length > 400) {
                        AppUtils.showToast(v.context, "举报原因不能超过400个字", 700, MessageType.INFO)
                    } else {
                        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(v.input.windowToken, 0)
                        // onSubmit runs after the keyboard is hidden and before the view removes
                        // itself from its parent; with no parent, the view simply stays where it
                        // is.
                        v.onSubmit?.invoke(text)
                        (v.parent as? ViewGroup)?.let { parent -> parent.removeView(v) }
                    }
                } else {
                    AppUtils.showToast(v.context, "请输入举报原因", 700, MessageType.INFO)
                }
            }
            10 -> (target as CommentPromptView).onTapLabel?.invoke()
            11 -> {
                // Saves an edited course post. Checks run in this order and stop at the first
                // failure: title present, title length 4 to 40, a course chosen (courseId not 0),
                // rich-text JSON present and not empty.
                val v = (target as CysaLorTEditViewController)
                val title = HashUtils.textOf(v.titleEditText)
                if (title.isEmpty()) {
                    AppUtils.showToast(v, "请输入标题", 700, MessageType.INFO)
                } else if (title.length in 4..40) {
                    if (v.courseId == 0) {
                        AppUtils.showToast(v, "请选择课程", 700, MessageType.INFO)
                    } else {
                        val content = v.richEditorView.getContentAsJSON()
                        if (content == null || content.length == 0) {
                            AppUtils.showToast(v, "请输入正文", 700, MessageType.INFO)
                        } else {
                            // A linked map keeps the keys in insertion order; the post id is sent
                            // as a string, and type is fixed at 2.
                            val params = linkedMapOf(
                                Pair("title", title),
                                Pair("content", content),
                                Pair("id", v.postId.toString()),
                                Pair("type", 2),
                                Pair("course_id", v.courseId)
                            )
                            // The submit coroutine runs on Dispatchers.IO in a new scope, with the
                            // controller passed to it.
                            CoroutineScope(Dispatchers.IO).launch(block = CysaLorSubmitCoroutine(params, v, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else {
                    AppUtils.showToast(v, "标题字数应在4到40之间", 700, MessageType.INFO)
                }
            }
            12 -> (target as PopupOverlayLayout).visibility = View.GONE
            13 -> {
                // Course picker: nothing happens when the course list is empty, so no dialog
                // without choices is shown.
                val v = (target as CourseSelectorView)
                if (v.courses.isNotEmpty()) {
                    val courses = v.courses
                    // Each course is read as a map; a missing or null "name" shows as an empty row
                    // rather than failing.
                    val courseNames = courses.map { ((it as Map<*, *>)["name"] as String?) ?: "" }
                    val builder = AlertDialog.Builder(v.context)
                    builder.setTitle("选择课程")
                    val adapter = ArrayAdapter(v.context, android.R.layout.simple_list_item_single_choice, courseNames)
                    // indexOfFirst returns -1 when the selected course is not in the list, which
                    // opens the dialog with no row checked.
                    val checked = courses.indexOfFirst { it == v.selectedCourse }
                    // Taps on a row go to DialogClickHandler in mode 3 with the selector view.
                    val dialogClickHandler = DialogClickHandler(3, v)
                    builder.setSingleChoiceItems(adapter, checked, dialogClickHandler)
                    builder.setNegativeButton("取消", null)
                    builder.create().show()
                }
            }
            14 -> (target as CourseActionCallback).invoke()
            15 -> {
                // Publishes a new course post with the same checks as the edit branch, except that
                // the course id comes from the selector's chosen course.
                val v = (target as CourseTPublishViewcontroller)
                val title = HashUtils.textOf(v.titleEditText)
                if (title.isEmpty()) {
                    AppUtils.showToast(v, "请输入标题", 700, MessageType.INFO)
                } else if (title.length in 4..40) {
                    val course = v.courseSelectorView.selectedCourse
                    val courseId = if (course != null) {
                        val id = course["id"]
                        // The id is converted by its string form; for example "25" gives 25, while
                        // a missing key, no selection or a non-numeric value gives 0 and the
                        // select-course toast.
                        if (id != null) id.toString().toIntOrNull() ?: 0 else 0
                    } else {
                        0
                    }
                    if (courseId == 0) {
                        AppUtils.showToast(v, "请选择课程", 700, MessageType.INFO)
                    } else {
                        val content = v.richEditorView.getContentAsJSON()
                        if (content == null || content.length == 0) {
                            AppUtils.showToast(v, "请输入正文", 700, MessageType.INFO)
                        } else {
                            val params = mapOf(
                                Pair("title", title),
                                Pair("content", content),
                                Pair("hide", if (v.anonymousSwitch.isChecked) 1 else 0),
                                Pair("course_id", courseId)
                            )
                            ApiClient.requestDefaults(
                                "https://service.example/app1/coursetajax",
                                params,
                                null,
                                v,
                                null,
                                CoursePublishCallback(v, 0),
                                20
                            )
                        }
                    }
                } else {
                    AppUtils.showToast(v, "标题字数应在4到40之间", 700, MessageType.INFO)
                }
            }
            16 -> {
                // Saves an edited post that needs tags. Checks: title present, title length 4 to
                // 40, at least one parsed tag, then rich-text JSON present.
                val v = (target as DongtaiTEditViewController)
                val title = HashUtils.textOf(v.titleEditText)
                if (title.isEmpty()) {
                    AppUtils.showToast(v, "请输入标题", 700, MessageType.INFO)
                } else if (title.length in 4..40) {
                    val tagText = v.tagEditText.text.toString()
                    // Only the first element of the parse result is used as the tag list; a tag
                    // field with nothing the parser accepts yields an empty list and the tag
                    // toast.
                    val tags = AddPersonalTagsViewController.parseTags(tagText).first
                    if (tags.isEmpty()) {
                        AppUtils.showToast(v, "至少加一个标签", 700, MessageType.INFO)
                    } else {
                        val content = v.richEditorView.getContentAsJSON()
                        if (content == null || content.length == 0) {
                            AppUtils.showToast(v, "请输入正文", 700, MessageType.INFO)
                        } else {
                            val params = linkedMapOf(
                                Pair("title", title),
                                Pair("content", content),
                                Pair("tags", Gson().toJson(tags)),
                                Pair("contentwithtags", tagText),
                                Pair("id", v.postId.toString()),
                                Pair("type", 2)
                            )
                            params.toString()
                            CoroutineScope(Dispatchers.IO).launch(block = SubmitTextCoroutine(params, v, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else {
                    AppUtils.showToast(v, "标题字数应在4到40之间", 700, MessageType.INFO)
                }
            }
            17 -> (target as AlertDialog).dismiss()
            18 -> (target as CampusVerificationActions).invoke()
            19 -> {
                // Publishes a new tagged post with the same checks and tag handling as the edit
                // branch above.
                val v = (target as DongtaiTPublishViewcontroller)
                val title = HashUtils.textOf(v.titleEditText)
                if (title.isEmpty()) {
                    AppUtils.showToast(v, "请输入标题", 700, MessageType.INFO)
                } else if (title.length in 4..40) {
                    val tagText = v.tagEditText.text.toString()
                    val tags = AddPersonalTagsViewController.parseTags(tagText).first
                    if (tags.isEmpty()) {
                        AppUtils.showToast(v, "至少加一个标签", 700, MessageType.INFO)
                    } else {
                        val content = v.richEditorView.getContentAsJSON()
                        if (content == null || content.length == 0) {
                            AppUtils.showToast(v, "请输入正文", 700, MessageType.INFO)
                        } else {
                            val params = mapOf(
                                Pair("title", title),
                                Pair("content", content),
                                Pair("tags", Gson().toJson(tags)),
                                Pair("contentwithtags", tagText),
                                Pair("imgs", "[]")
                            )
                            ApiClient.requestDefaults(
                                "https://service.example/app1/dongtaitajax",
                                params,
                                null,
                                v,
                                null,
                                LambdaDispatcher(11, v),
                                20
                            )
                        }
                    }
                } else {
                    AppUtils.showToast(v, "标题字数应在4到40之间", 700, MessageType.INFO)
                }
            }
            20 -> {
                val v = (target as FeedbackView)
                // The text is trimmed, so whitespace-only input counts as empty and shows the
                // fill-in toast.
                val text = v.input.text?.toString()?.let { it.trim() } ?: ""
                if (text.isEmpty()) {
                    AppUtils.showToast(v.activity, "请先填写反馈内容", 700, MessageType.INFO)
                } else {
                    // The submit button is disabled before the request goes out, so repeated taps
                    // cannot send duplicates; this branch never re-enables it.
                    v.submitButton.isEnabled = false
                    // The body is a one-entry map holding the trimmed text, and the response goes
                    // to LambdaDispatcher in mode 15 with the feedback view.
                    val params = HashUtils.singletonMap("content", text)
                    ApiClient.requestDefaults(
                        "https://service.example/app1/systemajax",
                        params,
                        null,
                        v.activity,
                        null,
                        LambdaDispatcher(15, v),
                        20
                    )
                }
            }
            21 -> {
                val v = (target as MessageController)
                // Hides the view with this resource id, then reloads the message list.
                v.findViewById<View>(2131296376).visibility = View.GONE
                v.refreshMessages()
            }
            22 -> {
                val itemView: ReplyItemView = target as ReplyItemView
                val message = itemView.holder
                // onTap is called only when the item has a message bound to it; a null holder
                // makes the tap a no-op.
                if (message != null) itemView.onTap?.invoke(message)
            }
            // Forwards this click to another button, which runs that button's own listener.
            23 -> (target as ImageButton).performClick()
            24 -> (target as TipPopup).dismiss()
            25 -> {
                val v = (target as LanvivikHuatiViewController)
                // The red dot is hidden before PreTopicViewController is started, with the
                // controller used as the Intent's context.
                v.redDotView.visibility = View.GONE
                v.startActivity(Intent(v, PreTopicViewController::class.java))
            }
            // Hides the overlay, passing null as the only argument.
            26 -> (target as LanvivikLatestTopicsOverlayView).hide(null)
            27 -> (target as ContextAction).invoke()
            28 -> (target as TopicTabBar).backIndicatorListener?.invoke()
            else -> (target as AnchorScroller).cornerColor?.invoke()
        }
    }
}

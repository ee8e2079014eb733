/*
 * Applies the outcome of a background step, such as a network reply, a loaded font, a finished
 * image job or a newly posted comment, to an activity, panel, dialog or view. Each instance holds
 * only the two references and the kind it was built with, and run() reads them without changing
 * them. Running the same instance twice repeats its effects, so a comment kind would insert the
 * comment again and add another count. Replies wrapped in Result are split into a success part and
 * a failure part, and only one of the two can fire for a given Result.
 */
package app.pages

import app.json.JsonArray
import app.json.JsonObject
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Bcp.BcpeditController
import com.lordetor.qlb.pages.Bcp.YanzhengMessage
import com.lordetor.qlb.pages.Bcp.BcptalkController
import com.lordetor.qlb.pages.Bcp.YzbcpController
import com.lordetor.qlb.pages.Bcp.YzbcptopicController
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController
import app.bcp.ItemSequenceCallback
import app.bcp.TopicPanel
import app.bcp.ContentParser
import app.bcp.TalkMessage
import app.bcp.SortComparator
import app.comment.actions.DongtaiCommentAdapter
import app.comment.actions.DongtaiTCommentAdapter
import app.comments.CommentAdapter
import app.dongtai.detail.CommentListAdapter
import app.emoji.EmojiEditText
import app.emoji.EmojiPanelLayout
import app.campus.AppUtils
import app.campus.MessageType
import app.worker.DelayedTask
import com.lordetor.qlb.pages.Models.Comment
import app.text.DataSourceHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Random

/**
 * One Runnable for many callbacks: run() casts target and payload according to kind, so a kind
 * paired with the wrong objects throws ClassCastException. Kinds 0 to 28 have their own branches,
 * and any other value falls through to the last branch. Kinds 1, 2 and 5 are left out: no caller
 * posts them (1 and 2 were bodies of library classes merged in by the optimiser).
 */
class DispatchRunnable(val target: Any?, val kind: Int, val payload: Any?) : Runnable {

    /**
     * The branch is fixed at construction, so each call to run performs the same work on the same
     * two objects and returns nothing. Every outcome shows up only as side effects on the target,
     * the payload or the views they own.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Passes the loaded Typeface straight to the FontCallback's onFontRetrieved, with
                // no check or conversion.
                val font = payload as Typeface
                val t = target as androidx.core.content.res.ResourcesCompat.FontCallback
                t.onFontRetrieved(font)
            }
            3 -> {
                val emojiEditText = target as EmojiEditText
                val emojiPanelLayout = payload as EmojiPanelLayout
                // Asks for the keyboard only while the field is attached and its window has focus.
                // Otherwise nothing happens, and no retry is scheduled.
                if (emojiEditText.isAttachedToWindow && emojiEditText.hasWindowFocus()) {
                    val inputMethodManager = emojiPanelLayout.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(emojiEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            4 -> {
                val callback = payload as ItemSequenceCallback
                val resultWrapper = target as Result<*>
                // Kotlin's Result is either a success or a failure, so exactly one callback call
                // is made: one from this block or one from the exception check below.
                if (resultWrapper.isSuccess) {
                    val jsonResponse = resultWrapper.getOrNull() as JsonObject
                    val alertFlag = jsonResponse.opt("alert").safeInt0()
                    // Only a positive alert value counts as a failure. A missing, zero, negative
                    // or unparsable alert reads as 0 through safeInt0 and reports success with a
                    // null message.
                    if (alertFlag > 0) {
                        val message = jsonResponse.optString("msg", "")
                        val finalMessage = if (message.isEmpty()) "操作失败" else message
                        callback.invoke(false, finalMessage)
                    } else {
                        callback.invoke(true, null)
                    }
                }
                // Any failure gets the same fixed network-error text, whatever the exception was.
                val exception = resultWrapper.exceptionOrNull()
                if (exception != null) {
                    callback.invoke(false, "网络错误，请重试")
                }
            }
            6 -> {
                val controller = payload as BcptalkController
                val resultWrapper = target as Result<*>
                // On success, the server's msg is shown as a toast even if it is empty. The alert
                // field is not checked here.
                if (resultWrapper.isSuccess) {
                    val message = (resultWrapper.getOrNull() as JsonObject).optString("msg", "")
                    AppUtils.showToast(controller, message, 700L, MessageType.INFO)
                }
                val exception = resultWrapper.exceptionOrNull()
                // A failed request shows a modal dialog instead of a toast. Its positive button
                // has a null listener, so it only closes the dialog.
                if (exception != null) {
                    AlertDialog.Builder(controller)
                        .setTitle("举报失败")
                        .setMessage("无法举报消息，请稍后重试")
                        .setPositiveButton("确定", null)
                        .show()
                }
            }
            7 -> {
                val panel = payload as TopicPanel
                val resultWrapper = target as Result<*>
                // On success this branch updates the length limit, the hint label, the bound data
                // and the topic list, in that order.
                if (resultWrapper.isSuccess) {
                    val json = resultWrapper.getOrNull() as JsonObject
                    // The limit is applied only when it is positive. A missing or zero value keeps
                    // the panel's current maxLength and the input view's limit.
                    val maxLen = json.opt("maxtopiclength").safeInt0()
                    if (maxLen > 0) {
                        panel.maxLength = maxLen
                        panel.commentInputView?.setMaxLength(maxLen)
                    }
                    // The hint comes from a different key in school mode. A missing or non-string
                    // value leaves an empty hint.
                    val key = if (panel.schoolMode) "campuswritetopicnotice" else "writetopicnotice1"
                    panel.topicHint = (json.opt(key) as? String)?.trim()?.toString() ?: ""
                    val label = panel.root.findViewById<TextView>(R.id.topic_public_label1)
                    // The label uses topicLoaded as it stands before bindTopicData runs below. It
                    // shows only when topics are loaded and the trimmed hint is non-empty.
                    label.visibility = if (panel.topicLoaded && panel.topicHint.isNotEmpty()) View.VISIBLE else View.GONE
                    label.text = panel.topicHint
                    // bindTopicData gets the whole reply before the list is rebuilt, so anything
                    // it reads from topics still sees the old entries.
                    panel.bindTopicData(json, true)
                    val array = json.optJsonArray("list")
                    // With no list in the reply, the current topics are kept and false is passed
                    // as the empty-state flag.
                    if (array == null) {
                        panel.setEmptyState(false)
                        panel.showTopicArea()
                    } else {
                        // The old topics are cleared before parsing, so a reply that yields no
                        // usable rows leaves the list empty, not stale.
                        panel.topics.clear()
                        val size = array.values.size
                        for (i in 0 until size) {
                            val item = array.getJsonObject(i)
                            val title = item["title"].toString()
                            // The time must be a JSON number. A missing, string or zero time gives
                            // 0.0 and skips the row.
                            val timestamp = (item["time"] as? Number)?.toDouble() ?: 0.0
                            if (timestamp == 0.0) continue
                            // The time is read as seconds and turned into milliseconds. For
                            // example, 12.5 becomes 12500 ms.
                            val date = Date((1000 * timestamp).toLong())
                            val idValue = item["id"]
                            // The id is kept if it is a String or an Int. Otherwise it falls back
                            // to "msg_" plus the original index plus one, so the row at index 2
                            // gets "msg_3" even when earlier rows were skipped.
                            panel.topics.add(
                                TalkMessage(
                                    if (idValue is String) idValue
                                    else if (idValue is Int) idValue.toString() else "msg_${i + 1}",
                                    title,
                                    date,
                                    item.optInt(0, "voter_count")
                                )
                            )
                        }
                        // One full notify after all inserts. The adapter is then told whether any
                        // topics exist, and the topic area is shown either way.
                        panel.adapter.notifyDataSetChanged()
                        panel.setEmptyState(panel.topics.isNotEmpty())
                        panel.showTopicArea()
                    }
                }
                // On failure, whatever topics the panel already had stay in place, and the empty
                // state and area are refreshed from them.
                if (resultWrapper.exceptionOrNull() != null) {
                    panel.setEmptyState(panel.topics.isNotEmpty())
                    panel.showTopicArea()
                }
            }
            8 -> {
                val controller = target as YzbcpController
                val viewPager = payload as ViewPager2
                val adapter = controller.pagerAdapter
                // The pager starts in the middle of its repeated pages so it can be swiped both
                // ways. For example, 5 pages repeated 100 times gives item 250. With no adapter it
                // starts at 0.
                var middle = if (adapter == null) 0 else (adapter.pageCount * adapter.repeatCount) / 2
                // This clamps a negative product, such as one from negative counts or an Int
                // overflow, to item 0.
                if (middle < 0) middle = 0
                // Passing false jumps to the item without a scroll animation.
                viewPager.setCurrentItem(middle, false)
            }
            9 -> {
                val activity = target as YzbcpController
                val message = payload as String
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
                // The toast is shown before finish, so the message is queued while the activity is
                // still alive.
                activity.finish()
            }
            10 -> {
                val controller = target as YzbcpController
                val data = payload as JsonObject
                val newRichContents = mutableListOf<List<YanzhengMessage>>()
                val newOptionTitles = mutableListOf<String>()
                val newOptionIds = mutableListOf<Int>()
                // A reply without a list key is treated as one empty page: topicCount becomes 1
                // and the three parallel lists are replaced with empty ones.
                if (!data.map.containsKey("list")) {
                    controller.topicCount = 1
                    controller.topicOptions = newRichContents
                    controller.topicTitles = newOptionTitles
                    controller.topicIds = newOptionIds
                    controller.renderContent()
                } else {
                    // The list may arrive as a JSON array or as a string holding one. Anything
                    // else, or a string that fails to parse, is logged and becomes null.
                    val listValue = data.opt("list")
                    val list: JsonArray? = when (listValue) {
                        is JsonArray -> listValue
                        is String -> try { JsonArray(listValue) } catch (e: Exception) { DataSourceHelper.logError("❌ 解析 list 字符串失败: ", e.message, "Yzbcp"); null }
                        else -> { DataSourceHelper.logError("❌ list 的类型不支持: ", listValue?.javaClass?.simpleName, "Yzbcp"); null }
                    }
                    if (list != null) {
                        val items = list.values
                        val pageTotal = items.size
                        // topicCount counts every list entry, including entries that are not
                        // objects, and is never below 1. For example, an empty array still gives
                        // 1.
                        controller.topicCount = if (pageTotal < 1) 1 else pageTotal
                        val firstPage = list.optJsonObject(0)
                        // A first entry with an author and no numeric keys means the whole list is one page
                        val singlePage = firstPage != null && firstPage.map.containsKey("author") &&
                            firstPage.keys().asSequence().none { key -> key.toIntOrNull()?.let { it >= 0 } == true }
                        // In single-page mode each list entry is one message, and all of them go
                        // into a single page with an empty title and id 0.
                        if (singlePage && items.size > 0) {
                            val contentList = ArrayList<YanzhengMessage>()
                            // Entries that are not objects are dropped silently here. Unlike the
                            // multi-page path, they get no placeholder.
                            for (i in 0 until items.size) {
                                val contentObject = list.optJsonObject(i)
                                if (contentObject != null) {
                                    val parsed = ContentParser.parseMedia(contentObject)
                                    ContentParser.fillReferences(parsed, contentObject, list, null, null)
                                    contentList.add(parsed)
                                }
                            }
                            // The title, id and content lists are filled together, so the same
                            // index refers to the same page in all three.
                            newRichContents.add(contentList)
                            newOptionTitles.add("")
                            newOptionIds.add(0)
                        } else {
                            // Multi-page mode: each list entry is a page whose messages sit under
                            // keys that parse as non-negative integers, such as "0" or "1".
                            for (i in 0 until items.size) {
                                val pageValue = list.opt(i)
                                // A page that is not an object still gets an empty placeholder in
                                // all three lists, so later pages keep their list positions.
                                if (pageValue !is JsonObject) {
                                    Log.e("Yzbcp", "❌ 第 $i 页不是 JSONObject，跳过")
                                    newOptionTitles.add("")
                                    newOptionIds.add(0)
                                    newRichContents.add(emptyList())
                                    continue
                                }
                                val page = pageValue
                                // Keys like "title", "id" or "-1" are left out. Only keys for
                                // which toIntOrNull returns 0 or more are treated as message
                                // slots.
                                val filtered = page.keys().asSequence().toList()
                                    .filter { it.toIntOrNull()?.let { k -> k >= 0 } == true }
                                if (filtered.isNotEmpty()) {
                                    // The numeric keys are ordered with SortComparator(3) before
                                    // parsing, and the same ordered key list is also passed to
                                    // fillReferences for each message.
                                    val sortedKeys = filtered.sortedWith(SortComparator(3))
                                    val contentList = ArrayList<YanzhengMessage>()
                                    for (key in sortedKeys) {
                                        val optValue = page.optJsonObject(key)
                                        if (optValue != null) {
                                            val parsed = ContentParser.parseMedia(optValue)
                                            // In multi-page mode fillReferences gets the ordered
                                            // keys and the page object but no list. The
                                            // single-page path passes the list and two nulls
                                            // instead.
                                            ContentParser.fillReferences(parsed, optValue, null, sortedKeys, page)
                                            contentList.add(parsed)
                                            continue
                                        }
                                        Log.e("Yzbcp", "❌ 键 $key 对应的值不是 JSONObject: ${page.opt(key)}")
                                    }
                                    // A page with numeric keys records its title and id next to
                                    // its parsed messages. A missing title gives "" and a bad id
                                    // gives 0.
                                    val pageTitle = page.optString("title", "")
                                    val pageId = page.opt("id").safeInt0()
                                    newOptionTitles.add(pageTitle)
                                    newOptionIds.add(pageId)
                                    newRichContents.add(contentList)
                                } else {
                                    val pageTitle = page.optString("title", "")
                                    val pageId = page.opt("id").safeInt0()
                                    newOptionTitles.add(pageTitle)
                                    newOptionIds.add(pageId)
                                    newRichContents.add(emptyList())
                                }
                            }
                        }
                        // The result can be empty only when the array had no entries. In that case
                        // the controller keeps its previous options, titles and ids and only
                        // topicCount has been reset.
                        if (newRichContents.isEmpty()) {
                            Log.w("Yzbcp", "⚠️ 没有页面数据")
                            controller.renderContent()
                        } else {
                            // All three lists are replaced before renderContent, so rendering sees
                            // a matching set.
                            controller.topicOptions = newRichContents
                            controller.topicTitles = newOptionTitles
                            controller.topicIds = newOptionIds
                            newRichContents.forEach { page -> page.size }
                            controller.renderContent()
                        }
                    } else {
                        // If the list value was present but unusable, the page falls back to a
                        // single empty page, as when the key is missing.
                        controller.topicCount = 1
                        Log.w("Yzbcp", "⚠️ list 解析失败，页面为空")
                        controller.topicOptions = newRichContents
                        controller.topicTitles = newOptionTitles
                        controller.topicIds = newOptionIds
                        controller.renderContent()
                    }
                }
            }
            11 -> {
                val controller = target as YzbcptopicController
                // The overlay is hidden before the result is checked, so it goes away on success
                // and on failure alike.
                controller.overlayView?.visibility = View.GONE
                val resultWrapper = payload as Result<*>
                if (resultWrapper.isSuccess) {
                    val json = resultWrapper.getOrNull() as JsonObject
                    // A missing or unparsable alert reads as -1 here, not 0. Only an explicit
                    // alert of 0 lets the list be used; any other value resets the controller.
                    val alertFlag = json.opt("alert").safeIntN(-1)
                    if (alertFlag != 0) {
                        controller.reset()
                        controller.setupViews()
                    } else {
                        // A missing list, an empty list or a list of an unsupported type all lead
                        // to reset followed by setupViews.
                        val listValue = json.opt("list")
                        if (listValue == null) {
                            controller.reset()
                            controller.setupViews()
                        } else {
                            // A JsonArray is copied element by element into a Kotlin list. A plain
                            // List is used as is.
                            val listItems: List<Any?> = when (listValue) {
                                is JsonArray -> (0 until listValue.values.size).map { listValue.get(it) }
                                is List<*> -> listValue
                                else -> emptyList()
                            }
                            if (listItems.isEmpty()) {
                                controller.reset()
                                controller.setupViews()
                            } else {
                                val titles = mutableListOf<String>()
                                val ids = mutableListOf<Int>()
                                for (item in listItems) {
                                    // Entries that are not objects add no title or id, but they
                                    // are still counted in listItems.size below.
                                    val itemJson = item as? JsonObject ?: continue
                                    val title = itemJson.optString("title", "")
                                    titles.add(title)
                                    val idValue = itemJson.opt("id").safeInt0()
                                    ids.add(idValue)
                                }
                                // The counts and the copied title and id lists are set before
                                // setupViews, which runs last so it sees the new values.
                                controller.run {
                                    pageCount = listItems.size
                                    topics = ArrayList(titles)
                                    optionIds = ArrayList(ids)
                                    setupViews()
                                }
                            }
                        }
                    }
                }
                // A failed request resets the controller and rebuilds its views, as an unusable
                // reply does.
                val exception = resultWrapper.exceptionOrNull()
                if (exception != null) {
                    controller.reset()
                    controller.setupViews()
                }
            }
            12 -> {
                val controller = target as CourseDetailPViewController
                val comment = payload as Comment
                // The count is incremented only when it is stored as an Int. A missing value, or
                // any other type such as Long or Double, counts as 0, so it becomes 1. For
                // example, 4 becomes 5.
                val count = (controller.detailData["comments"] as? Int ?: 0) + 1
                // A copy of the map is changed and assigned back instead of editing the current
                // detailData map.
                val updatedData = controller.detailData.toMutableMap()
                updatedData["comments"] = count
                controller.run { detailData = updatedData }
                val comments = controller.comments
                val parentId = comment.parentId
                // A parentId of null or "0" marks a top-level comment, which goes to the front of
                // the list.
                if (parentId != null && parentId != "0") {
                    // A reply goes right after its parent, ahead of that parent's earlier replies.
                    // For example, with the parent at index 2 the reply goes in at 3. If the
                    // parent is not in the list, the reply goes to the front.
                    val parentIndex = comments.indexOfFirst { it.id == parentId }
                    if (parentIndex != -1) {
                        comments.add(parentIndex + 1, comment)
                    } else {
                        comments.add(0, comment)
                    }
                } else {
                    comments.add(0, comment)
                }
                // If the adapter is missing or of another type, the as? cast gives null and the
                // refresh is skipped, though the count and the list have already changed.
                val adapter = controller.recyclerView.adapter as? com.lordetor.qlb.pages.CysaLor.DongtaiDetailAdapter1
                @Suppress("UNCHECKED_CAST")
                adapter?.updateData(controller.detailData as Map<String, Any>, comments)
            }
            13 -> {
                val activity = target as CourseDetailPViewController
                // The exception message goes into the template as is, so a null message shows up
                // as the text "null".
                val message = "网络请求失败：${(payload as Exception).message}"
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
            }
            14 -> {
                val controller = target as CourseDetailTViewController
                val comment = payload as Comment
                @Suppress("UNCHECKED_CAST")
                val post = controller.postData as Map<String, Any?>
                val count = (post["comments"] as? Int ?: 0) + 1
                val updatedData = post.toMutableMap()
                updatedData["comments"] = count
                controller.run { postData = updatedData }
                val comments = controller.items
                val parentId = comment.parentId
                if (parentId != null && parentId != "0") {
                    // Items are matched only when they are Comment instances, so other entries in
                    // the list never count as the parent.
                    val parentIndex = comments.indexOfFirst { (it as? Comment)?.id == parentId }
                    if (parentIndex != -1) {
                        comments.add(parentIndex + 1, comment)
                    } else {
                        comments.add(0, comment)
                    }
                } else {
                    comments.add(0, comment)
                }
                // Only a DongtaiTCommentAdapter is refreshed, with the updated postData and the
                // same list that was just changed.
                val adapter = controller.recyclerView.adapter as? DongtaiTCommentAdapter
                @Suppress("UNCHECKED_CAST")
                adapter?.setData(controller.postData as Map<String, Any?>, comments as List<Comment>)
            }
            15 -> {
                val activity = target as CourseDetailTViewController
                val message = "网络请求失败：${(payload as Exception).message}"
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
            }
            16 -> {
                val controller = target as CysaLorPEditViewController
                @Suppress("UNCHECKED_CAST")
                val courses = payload as ArrayList<Map<String, String?>>
                controller.courseSelectorView.setCourses(courses)
                // A courseId of 0 means no course is preselected. Otherwise the selector gets the
                // id as a string plus the current courseName, which may be null.
                if (controller.courseId != 0) {
                    controller.courseSelectorView.setSelectedCourse(mapOf(
                        "id" to controller.courseId.toString(),
                        "name" to controller.courseName
                    ))
                }
            }
            17 -> {
                val dialog = target as ProgressDialog
                // The progress dialog is dismissed before the thumbnails are refreshed.
                // refreshThumbnails runs before populateThumbnailStrip, which then builds the
                // strip.
                dialog.dismiss()
                val controller = payload as CysaLorPEditViewController
                controller.refreshThumbnails()
                controller.populateThumbnailStrip()
            }
            18 -> {
                val controller = target as CysaLorTEditViewController
                @Suppress("UNCHECKED_CAST")
                val courses = payload as ArrayList<Map<String, String?>>
                controller.courseSelectorView.setCourses(courses)
                if (controller.courseId != 0) {
                    controller.courseSelectorView.setSelectedCourse(mapOf(
                        "id" to controller.courseId.toString(),
                        "name" to controller.courseName
                    ))
                }
            }
            19 -> {
                val activity = target as CysaLorTEditViewController
                val message = "发布失败：${(payload as Exception).message}"
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
            }
            20 -> {
                val resultWrapper = target as Result<*>
                val exception = resultWrapper.exceptionOrNull()
                val controller = payload as CysaLorTEditViewController
                // Success is judged only by the absence of an exception. The value inside the
                // Result is not read.
                if (exception == null) {
                    AppUtils.showToast(controller, "发布成功", 700L, MessageType.INFO)
                    // The broadcast carries postId in its own type, while the detail screen below
                    // gets it as a String.
                    val intent = Intent("PostUpdatedNotification")
                    intent.putExtra("postId", controller.postId)
                    controller.sendBroadcast(intent)
                    // The detail screen is started before this editor finishes, so the user goes
                    // straight from the editor to the updated post.
                    val detailIntent = Intent(controller, CourseDetailTViewController::class.java)
                    detailIntent.putExtra("postId", controller.postId.toString())
                    controller.startActivity(detailIntent)
                    controller.finish()
                } else {
                    AppUtils.showToast(controller, "发布失败：${exception.message}", 700L, MessageType.INFO)
                }
            }
            21 -> {
                val controller = target as CourseppublishViewController
                @Suppress("UNCHECKED_CAST")
                val courses = payload as ArrayList<Map<String, String?>>
                controller.courseSelectorView.setCourses(courses)
            }
            22 -> {
                val activity = target as CourseppublishViewController
                val message = "获取签名失败：${(payload as Throwable).message}"
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
            }
            23 -> {
                val controller = target as CourseTPublishViewcontroller
                @Suppress("UNCHECKED_CAST")
                val courses = payload as ArrayList<Map<String, String?>>
                controller.courseSelectorView.setCourses(courses)
            }
            24 -> {
                val dialog = target as ProgressDialog
                dialog.dismiss()
                val controller = payload as DongtaiPEditViewController
                controller.refreshThumbnails()
                controller.rebuildPreviewThumbnails()
            }
            25 -> {
                val activity = target as DongtaiTEditViewController
                val message = "发布失败：${(payload as Exception).message}"
                AppUtils.showToast(activity, message, 700L, MessageType.INFO)
            }
            26 -> {
                val resultWrapper = target as Result<*>
                val exception = resultWrapper.exceptionOrNull()
                val controller = payload as DongtaiTEditViewController
                if (exception == null) {
                    AppUtils.showToast(controller, "发布成功", 700L, MessageType.INFO)
                    val intent = Intent("PostUpdatedNotification")
                    intent.putExtra("postId", controller.postId)
                    controller.sendBroadcast(intent)
                    val detailIntent = Intent(controller, DongtaiDetailTViewController::class.java)
                    detailIntent.putExtra("postId", controller.postId.toString())
                    controller.startActivity(detailIntent)
                    controller.finish()
                } else {
                    AppUtils.showToast(controller, "发布失败：${exception.message}", 700L, MessageType.INFO)
                }
            }
            27 -> {
                // This line only checks the target's type. Only the context is used after this.
                target as ProfileInstallerInitializer
                val context = payload as Context
                // Both handlers post to the main looper. Handler.createAsync is used only from
                // API 28 (P) on.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) returns 0 to 999, so the delay is between 5000 and 5999 ms.
                val delay = (Random().nextInt(maxOf(1000, 1)) + 5000).toLong()
                // A new DelayedTask is built on each run, and it gets the payload context and 0 as
                // its arguments.
                val task = DelayedTask(context, 0)
                handler.postDelayed(task, delay)
            }
            28 -> {
                val controller = target as DongtaiDetailPViewController
                val comment = payload as Comment
                @Suppress("UNCHECKED_CAST")
                val post = controller.postData as Map<String, Any?>
                // As with the other comment kinds, only an Int count is incremented. Any other
                // stored type restarts the count at 1.
                val count = (post["comments"] as? Int ?: 0) + 1
                val updatedData = post.toMutableMap()
                updatedData["comments"] = count
                controller.run { postData = updatedData }
                val comments = controller.items
                val parentId = comment.parentId
                if (parentId != null && parentId != "0") {
                    // The parent is looked up in items, and the reply goes right after it or at
                    // the front, the same rule as for the other comment kinds.
                    val parentIndex = comments.indexOfFirst { (it as? Comment)?.id == parentId }
                    if (parentIndex != -1) {
                        comments.add(parentIndex + 1, comment)
                    } else {
                        comments.add(0, comment)
                    }
                } else {
                    comments.add(0, comment)
                }
                // This kind refreshes the adapter on commentList, not on a recyclerView, and only
                // when that adapter is a CommentListAdapter.
                val adapter = controller.commentList.adapter as? CommentListAdapter
                @Suppress("UNCHECKED_CAST")
                adapter?.updateData(controller.postData as Map<String, Any>, comments as List<Comment>)
            }
            else -> {
                // Every kind without its own branch ends up here, so any such kind must come with
                // a DongtaiDetailTViewController and a Comment, or the casts throw.
                val controller = target as DongtaiDetailTViewController
                val comment = payload as Comment
                @Suppress("UNCHECKED_CAST")
                val post = controller.postData as Map<String, Any?>
                val count = (post["comments"] as? Int ?: 0) + 1
                val updatedData = post.toMutableMap()
                updatedData["comments"] = count
                controller.run { postData = updatedData }
                val comments = controller.items
                val parentId = comment.parentId
                if (parentId != null && parentId != "0") {
                    val parentIndex = comments.indexOfFirst { (it as? Comment)?.id == parentId }
                    if (parentIndex != -1) {
                        comments.add(parentIndex + 1, comment)
                    } else {
                        comments.add(0, comment)
                    }
                } else {
                    comments.add(0, comment)
                }
                val adapter = controller.recyclerView.adapter as? CommentAdapter
                @Suppress("UNCHECKED_CAST")
                adapter?.updateData(controller.postData as Map<String, Any>, comments as List<Comment>)
            }
        }
    }

}

// Reads a loosely typed JSON value as an int: numbers as is, numeric strings parsed, true as 1, anything else as 0.
private fun Any?.safeInt0(): Int = safeIntN(0)

// Same as safeInt0, but missing, unparsable or unsupported values give the fallback; booleans still map to 1 or 0.
private fun Any?.safeIntN(fallback: Int): Int = when (this) {
    // Numbers are truncated by toInt, so 3.9 gives 3. Strings must be whole integers, so "12"
    // gives 12 while "1.5" or "" gives the fallback.
    null -> fallback
    is Number -> toInt()
    is String -> toIntOrNull() ?: fallback
    is Boolean -> if (this) 1 else 0
    else -> fallback
}

/*
 * Runs a two-stage screen for publishing a course post with images. onCreate shows
 * CourseImageEditorView and opens the image picker at once, and the confirm button calls
 * buildContentView, which builds the second stage in code: a header, a thumbnail strip, a course
 * picker with an anonymous switch, a title field and a rich-text body. Picked images live in the
 * shared images list as maps, and selectedIndex points into that list. uploadImages runs on the IO
 * dispatcher: it fetches an upload signature, compresses and uploads each entry that has no
 * address yet, and writes every new map version back on the main thread. submitArticle waits up to
 * five seconds for all entries to get an "addr", checks the title, body, images and course, then
 * passes the request parameters to SubmitCoursesCoroutine. thumbnailContainer and
 * courseSelectorView exist only after buildContentView, so code that can run earlier checks
 * isInitialized first.
 */
package com.lordetor.qlb.pages.CysaLor.ppublish

import app.campus.AppUtils
import app.campus.ApiClient
import app.campus.Navigator
import app.campus.ShareUtils
import app.campus.CompressConfig
import app.campus.PostApi
import app.campus.MessageType
import app.campus.HttpUploadCallback
import app.campus.UploadPayload
import app.campus.uploadPayloads
import app.campus.UploadSignature
import app.campus.BackPressCallback
import app.cysalor.CourseSelectorView
import app.cysalor.CourseImageEditorView
import app.json.JsonObject
import com.google.gson.Gson
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.richeditor.views.RichEditorView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CourseppublishViewController : AppCompatActivity() {
    lateinit var coursePublishView: CourseImageEditorView
    /**
     * Ordered list of picked images, trimmed to 15 by refreshThumbnails. uploadImages replaces
     * whole entries and never edits them in place, and replaceEntry finds entries by identity, so
     * code holding an entry map must expect it to be swapped out.
     */
    @JvmField val images = ArrayList<MutableMap<String, Any>>()
    /**
     * Index of the previewed image; it becomes -1 when a deletion or trim empties the list, and
     * showSelectedImage ignores any value outside the list.
     */
    @JvmField var selectedIndex = 0
    lateinit var titleEditText: EditText
    private lateinit var thumbnailScrollView: HorizontalScrollView
    private lateinit var thumbnailContainer: LinearLayout
    /**
     * Copied into the title field at the end of buildContentView.
     */
    var titleText: String = ""
    /**
     * Passed to setContentFromJSON at the end of buildContentView, but only when it is not empty.
     */
    var contentHtml: String = ""
    lateinit var richEditorView: RichEditorView
    @JvmField var isSubmitting = false
    lateinit var courseSelectorView: CourseSelectorView
    @JvmField val pendingUploads = ArrayList<Map<String, Any>>()
    private lateinit var anonymousSwitch: Switch

    /**
     * Takes every Uri from a multi-select result (clipData) or the single data Uri, decodes each
     * one to a bitmap and appends only those that decode. A cancelled pick changes nothing.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val uris = ArrayList<Uri>()
                val clipData = data.clipData
                if (clipData != null) {
                    for (position in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(position).uri)
                    }
                } else {
                    data.data?.let { uris.add(it) }
                }
                for (uri in uris) {
                    // A null stream or a failed decode gives null, so that Uri is skipped without
                    // a message; use closes the stream either way.
                    val bitmap: Bitmap? = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) {
                        // Each entry starts with the decoded bitmap under "url" and its source Uri
                        // under "oldurl" (what cropping starts from). "addr",
                        // "compressed", "width" and "height" are added by uploadImages.
                        images.add(mutableMapOf<String, Any>("url" to bitmap, "oldurl" to uri))
                    }
                }
                // After the last image has been deleted selectedIndex is -1, so a new pick points
                // it back at the first image.
                if (selectedIndex < 0 && images.isNotEmpty()) {
                    selectedIndex = 0
                }
                refreshThumbnails()
                showSelectedImage()
                // In the first stage no upload starts here; the confirm button's buildContentView
                // starts the first pass instead. After that, each new pick starts another pass.
                if (::thumbnailContainer.isInitialized) {
                    CoroutineScope(Dispatchers.IO).launch { uploadImages(this@CourseppublishViewController) }
                }
            }
        }
    }

    /** ImageCrop's result (ActivityResultHandler kind 1) puts the cropped bitmap into the selected entry. */
    val cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { app.cysalor.ActivityResultHandler(this, 1).onActivityResult(it) }

    /**
     * A press outside the on-screen rectangle of the focused EditText clears its focus and hides
     * the keyboard. The event still goes on to super, so the tapped view gets it as well.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentFocus: View? = currentFocus
            if (currentFocus is EditText) {
                val outRect = Rect()
                currentFocus.getGlobalVisibleRect(outRect)
                // rawX/rawY are screen coordinates, which matches the global rectangle they are
                // tested against.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    currentFocus.clearFocus()
                    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Switches to the second stage: it hides the first-stage controls, empties container1 and
     * rebuilds the header, thumbnails, course row, title and editor in that order, then starts an
     * upload pass and restores the saved text. Each call creates thumbnailContainer,
     * courseSelectorView and anonymousSwitch anew.
     */
    fun buildContentView() {
        Log.e("CourseppublishViewController", "handleNextButtonTap被调用")

        // 隐藏第一阶段的视图
        coursePublishView.thumbnailScrollView.visibility = View.GONE
        coursePublishView.previewImageView.visibility = View.GONE
        coursePublishView.firstImageButton.visibility = View.GONE
        coursePublishView.cropButton.visibility = View.GONE
        coursePublishView.confirmButton.visibility = View.GONE

        // 显示第二阶段的容器
        coursePublishView.container1.visibility = View.VISIBLE

        // 清空容器
        coursePublishView.container1.removeAllViews()

        // 1. 顶部导航
        val headerRow = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 16f).toInt(),
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 16f).toInt()
            )

            // 返回按钮
            val backButton = Navigator.createBackButton(this@CourseppublishViewController) {
                // Goes through the dispatcher, so the BackPressCallback registered in onCreate
                // handles this tap just like the system back button.
                onBackPressedDispatcher.onBackPressed()
            }.apply {
                layoutParams = LinearLayout.LayoutParams(
                    Navigator.dpToPx(this@CourseppublishViewController, 44f),
                    Navigator.dpToPx(this@CourseppublishViewController, 44f)
                ).apply {
                    // Raw pixels, not scaled by designToPx like the other spacings.
                    marginEnd = 16
                    topMargin = 0
                }
            }

            // 发布按钮
            val publishButton = TextView(this@CourseppublishViewController).apply {
                text = "发布"
                setTextColor(Color.WHITE)
                textSize = ShareUtils.designToSp(context, 32f)
                gravity = Gravity.CENTER

                val paddingH = ShareUtils.designToPx(context, 32f).toInt()
                val paddingV = ShareUtils.designToPx(context, 8f).toInt()
                setPadding(paddingH, paddingV, paddingH, paddingV)

                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#007AFF"))
                    cornerRadius = 8f
                }

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                setOnClickListener {
                    submitArticle()
                }
            }

            // 配置顶部栏并添加子视图
            Navigator.configureHeaderRow(this, null)
            addView(backButton)

            // 占位视图
            val spacer = View(this@CourseppublishViewController).apply {
                // A zero-size view with weight 1 takes up the free width and pushes the publish
                // button to the right edge.
                layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
            }
            addView(spacer)
            addView(publishButton)
        }
        coursePublishView.container1.addView(headerRow)

        // 2. 缩略图滚动视图
        thumbnailScrollView = HorizontalScrollView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ShareUtils.designToPx(context, 150f).toInt()
            ).apply {
                setMargins(
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 50f).toInt(),
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 50f).toInt()
                )
            }
            tag = 1001
            isHorizontalScrollBarEnabled = false
        }
        thumbnailContainer = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.HORIZONTAL
            tag = 1002
            setPadding(0, 0, 0, 0)
        }
        thumbnailScrollView.addView(thumbnailContainer)
        coursePublishView.container1.addView(thumbnailScrollView)

        // Setup course selector view
        courseSelectorView = CourseSelectorView(this)
        // Width 0 with weight 0.5 here and on the access row splits the row's width evenly between
        // the two.
        courseSelectorView.layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 0.5f
            setMargins(
                ShareUtils.designToPx(courseSelectorView.context, 32f).toInt(),
                ShareUtils.designToPx(courseSelectorView.context, 10f).toInt(),
                ShareUtils.designToPx(courseSelectorView.context, 32f).toInt(),
                ShareUtils.designToPx(courseSelectorView.context, 10f).toInt()
            )
        }
        // Nothing happens on selection; submitArticle reads the choice through getSelectedCourse.
        courseSelectorView.onCourseSelected = { }

        // 访问控制开关
        val accessControlLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 0.5f
                setMargins(
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt(),
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt()
                )

                gravity = Gravity.CENTER_VERTICAL
            }
            orientation = LinearLayout.HORIZONTAL
        }

        val accessControlLabel = TextView(this).apply {
            text = "匿名发布"
            textSize = ShareUtils.designToSp(context, 32f)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = ShareUtils.designToPx(context, 16f).toInt()
            }
        }

        anonymousSwitch = Switch(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        accessControlLayout.addView(accessControlLabel)
        accessControlLayout.addView(anonymousSwitch)

        val courseContainer = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }
        courseContainer.addView(courseSelectorView)
        courseContainer.addView(accessControlLayout)
        coursePublishView.container1.addView(courseContainer)

        // 获取课程列表
        loadMyCourses()

        // 3. 内容部分
        val contentInput = EditText(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt(),
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt()
                )
            }
            hint = "输入标题"
            AppUtils.applyPlaceholderColors(this)
            maxLines = 2
        }
        titleEditText = contentInput
        coursePublishView.container1.addView(titleEditText)

        // 创建富文本编辑器
        richEditorView = RichEditorView(this, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ShareUtils.designToPx(context, 600f).toInt() // fixed height for editor
            ).apply {
                setMargins(
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt(),
                    ShareUtils.designToPx(context, 32f).toInt(),
                    ShareUtils.designToPx(context, 10f).toInt()
                )
            }
        }
        val toolbarContainer = richEditorView.findViewById<View>(R.id.toolbar_container)
        // The editor's toolbar is hidden; only its text field, found by R.id.editor, gets the hint
        // and colours.
        toolbarContainer?.visibility = View.GONE
        val editText = richEditorView.findViewById<EditText>(R.id.editor)
        editText?.apply {
            hint = "输入正文"
            setHintTextColor(ColorStateList.valueOf(Color.parseColor("#999999")))
            setTextColor(Color.parseColor("#1A1A1A"))
        }
        coursePublishView.container1.addView(richEditorView)

        // Repeats the focus rule of dispatchTouchEvent for the container; returning false leaves
        // the touch unconsumed.
        coursePublishView.container1.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = this@CourseppublishViewController.currentFocus
                if (currentFocus is EditText) {
                    val outRect = Rect()
                    currentFocus.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        currentFocus.clearFocus()
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                }
            }
            false
        }

        // 更新缩略图
        thumbnailContainer.removeAllViews()
        images.forEachIndexed { index, imageData ->
            val thumbnailImageView = ImageView(this).apply {
                // Sizes follow a 750-unit screen width: on a 1080 px screen a thumbnail is
                // 1080*150/750 = 216 px and the margin is 20*1080/750 = 28.8, truncated to 28 px.
                val thumbnailSize = (context.resources.displayMetrics.widthPixels * 150f / 750f).toInt()
                layoutParams = LinearLayout.LayoutParams(thumbnailSize, thumbnailSize).apply {
                    marginEnd = (20f * context.resources.displayMetrics.widthPixels / 750f).toInt()
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                tag = index
            }

            // The cast assumes every entry holds a Bitmap under "url", which the picker and
            // uploadImages both ensure.
            thumbnailImageView.setImageBitmap(imageData["url"] as Bitmap)
            thumbnailImageView.setOnClickListener {
                selectedIndex = index
                showSelectedImage()
            }
            thumbnailContainer.addView(thumbnailImageView)
        }

        // 添加加号按钮（最多15张图片）
        if (images.size < 15) {
            val addButton = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ShareUtils.designToPx(context, 150f).toInt(),
                    ShareUtils.designToPx(context, 150f).toInt()
                ).apply {
                    marginEnd = ShareUtils.designToPx(context, 20f).toInt()
                }
                text = "+"
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.GRAY)
                gravity = Gravity.CENTER
                textSize = ShareUtils.designToSp(context, 48f)

                setOnClickListener {
                    pickImages()
                }
            }
            thumbnailContainer.addView(addButton)
        }

        // The pass skips entries that already have an addr or are marked compressed, so images
        // uploaded earlier are not sent again.
        CoroutineScope(Dispatchers.IO).launch {
            uploadImages(this@CourseppublishViewController)
        }

        // 全部渲染完成后填充已保存的内容
        titleEditText.setText(titleText)
        if (contentHtml.isNotEmpty()) {
            richEditorView.setContentFromJSON(contentHtml)
        }
    }

    /**
     * Opens the system picker for external images with multi-select allowed; the result comes back
     * through pickImageLauncher.
     */
    fun pickImages() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        pickImageLauncher.launch(intent)
    }

    /**
     * Two phases. While some entry lacks an "addr", it starts a retry upload and checks again
     * every 100 ms for up to 5000 ms (about 50 checks); once all have one it calls itself again.
     * On the second call it checks title, body, images and course, in that order, then sends.
     */
    fun submitArticle() {
        // Ensure all images are uploaded first
        val uploadedImages = images.filter { (it["addr"] as? String).isNullOrEmpty() }
        if (uploadedImages.isNotEmpty()) {
            val loadingDialog = showProgressDialog("提交")
            // Retries the images whose earlier upload failed.
            CoroutineScope(Dispatchers.IO).launch { uploadImages(this@CourseppublishViewController) }
            val startTime = System.currentTimeMillis()
            val handler = Handler(Looper.getMainLooper())
            val checkUpload = object : Runnable {
                override fun run() {
                    // If an image keeps failing to compress it never gets an addr, so this wait
                    // always ends with the timeout toast ("图片上传失败", image upload failed).
                    val stillUploading = images.any { (it["addr"] as? String).isNullOrEmpty() }
                    if (!stillUploading) {
                        loadingDialog.dismiss()
                        // Calls itself again; the filter now finds nothing, so the second call
                        // goes on to validation.
                        submitArticle()
                    } else if (System.currentTimeMillis() - startTime < 5000) {
                        handler.postDelayed(this, 100)
                    } else {
                        loadingDialog.dismiss()
                        AppUtils.showToast(
                            this@CourseppublishViewController,
                            "图片上传失败",
                            700L,
                            MessageType.INFO
                        )
                    }
                }
            }
            handler.post(checkUpload)
            return
        }

        val text = titleEditText.text.toString()
        // 标题验证 4-40字符
        if (text.isEmpty()) {
            AppUtils.showToast(this, "请输入标题", 700L, MessageType.INFO)
            return
        }
        // Length counts UTF-16 chars: a 3-char title is rejected, 4 and 40 pass, 41 is rejected.
        if (text.length < 4 || text.length > 40) {
            AppUtils.showToast(this, "标题字数应在4到40之间", 700L, MessageType.INFO)
            return
        }
        val content = richEditorView.getContentAsJSON()
        if (content == null || content.isEmpty()) {
            AppUtils.showToast(this, "请输入正文", 700L, MessageType.INFO)
            return
        }

        if (images.isEmpty()) {
            AppUtils.showToast(this, "请至少上传一张图片", 700L, MessageType.INFO)
            return
        }

        // 构造imgs参数: JSON数组，元素为 {"addr":"路径","width":数字,"height":数字}
        val imgsList = images.mapNotNull { imageData ->
            var addr = imageData["addr"] as? String
            if (addr.isNullOrEmpty()) {
                // 图片对象还没获得远端路径，跳过（理论上前面已阻止提交）
                return@mapNotNull null
            }
            // 去掉域名前缀，仅保留相对路径
            if (addr.startsWith("https://cdn.learning.example/")) {
                addr = addr.substring("https://cdn.learning.example/".length)
            }
            mapOf(
                "addr" to addr,
                "width" to (imageData["width"] ?: 0),
                "height" to (imageData["height"] ?: 0)
            )
        }

        // loadMyCourses stores ids as Strings, so "7" becomes 7. No selection, a non-numeric
        // string or any non-String value gives 0, which counts as no course chosen.
        val courseId = courseSelectorView.getSelectedCourse()?.get("id").let {
            when (it) {
                is String -> it.toIntOrNull() ?: 0
                else -> 0
            }
        }
        if (courseId == 0) {
            AppUtils.showToast(this, "请选择课程", 700L, MessageType.INFO)
            return
        }

        // hide is 1 when the anonymous switch is on. imgs goes out as one JSON string, not as a
        // nested list.
        val params = mapOf(
            "title" to text,
            "content" to content,
            "hide" to if (anonymousSwitch.isChecked) 1 else 0,
            "course_id" to courseId,
            "imgs" to Gson().toJson(imgsList)
        )
        val loadingDialog = showProgressDialog("发布")
        // SubmitCoursesCoroutine sends the post; its answer dismisses the dialog.
        @Suppress("UNCHECKED_CAST")
        val send = app.cysalor.SubmitCoursesCoroutine(params, this, loadingDialog, null) as suspend CoroutineScope.() -> Unit
        CoroutineScope(Dispatchers.IO).launch(block = send)
    }

    /**
     * Adds "中..." ("in progress") to the message and shows a dialog that cannot be cancelled; the
     * caller must dismiss it.
     */
    fun showProgressDialog(message: String): ProgressDialog {
        val dialog = ProgressDialog(this).apply {
            setMessage("${message}中...")
            setCancelable(false)
            show()
        }
        return dialog
    }

    /**
     * Does nothing for an empty list or an index of -1 or past the end, so callers need not check.
     */
    fun showSelectedImage() {
        if (images.isNotEmpty() && selectedIndex >= 0 && selectedIndex < images.size) {
            val selectedImage = images[selectedIndex]["url"] as Bitmap
            coursePublishView.previewImageView.setImageBitmap(selectedImage)
        }
    }

    /**
     * Trims images to 15, clamps selectedIndex, then rebuilds every thumbnail as a frame with a
     * hidden delete button and adds a "+" tile while there is room. Every listener is rebuilt, so
     * the indices it captures always match the current list.
     */
    fun refreshThumbnails() {
        // Remove thumbnails beyond the 15-image limit
        if (images.size > 15) {
            // Clearing the subList removes the extra entries from images itself.
            images.subList(15, images.size).clear()
        }
        // For example, with 3 images left and selectedIndex 3, it goes back to 0; it becomes -1
        // only when the list is empty.
        if (selectedIndex >= images.size) {
            selectedIndex = if (images.isNotEmpty()) 0 else -1
        }
        val onThumbnailSelected: (Int) -> Unit = { index ->
            selectedIndex = index
            showSelectedImage()
        }
        // Shows only this frame's delete button, found by its tag; the next redraw hides all of
        // them again.
        val onThumbnailLongPressed: (FrameLayout, Int) -> Unit = { frame, _ ->
            frame.findViewWithTag<View>("delete_button")?.visibility = View.VISIBLE
        }
        // After removeAt the later images move down by one, so the strip must be redrawn at once.
        // Deleting index 1 of 3 turns the old index 2 into 1, and the new listeners capture that.
        val onDeleteImage: (Int) -> Unit = { index ->
            images.removeAt(index)
            if (selectedIndex >= images.size) {
                selectedIndex = if (images.isNotEmpty()) 0 else -1
            }
            refreshThumbnails()
        }
        val onAddButtonTapped: () -> Unit = {
            pickImages()
        }

        // This rebuilds the editor view's container until buildContentView has created the
        // thumbnailContainer field, and that visible second-stage strip afterwards.
        val container = if (::thumbnailContainer.isInitialized) thumbnailContainer else coursePublishView.thumbnailContainer
        container.removeAllViews()
        images.forEachIndexed { index, imageData ->
            val frame = FrameLayout(coursePublishView.context)
            val frameSize = ShareUtils.designToPx(frame.context, 150f).toInt()
            frame.layoutParams = LinearLayout.LayoutParams(frameSize, frameSize).apply {
                marginEnd = ShareUtils.designToPx(frame.context, 20f).toInt()
            }

            val imageView = ImageView(coursePublishView.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageBitmap(imageData["url"] as Bitmap)
            }
            frame.addView(imageView)

            val deleteButton = TextView(coursePublishView.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ShareUtils.designToPx(context, 60f).toInt(),
                    ShareUtils.designToPx(context, 60f).toInt()
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    setMargins(
                        0,
                        ShareUtils.designToPx(context, 10f).toInt(),
                        ShareUtils.designToPx(context, 10f).toInt(),
                        0
                    )
                }
                text = "删"
                textSize = ShareUtils.designToSp(context, 30f)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.RED)
                    setStroke(2, Color.WHITE)
                }
                // Hidden at first; a long press on the thumbnail shows it.
                visibility = View.GONE
                tag = "delete_button"
                setOnClickListener {
                    onDeleteImage(index)
                }
            }
            frame.addView(deleteButton)

            imageView.setOnLongClickListener {
                onThumbnailLongPressed(frame, index)
                true
            }
            imageView.setOnClickListener {
                onThumbnailSelected(index)
            }
            container.addView(frame)
        }

        if (images.size < 15) {
            val addButton = TextView(coursePublishView.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ShareUtils.designToPx(context, 150f).toInt(),
                    ShareUtils.designToPx(context, 150f).toInt()
                ).apply {
                    marginEnd = ShareUtils.designToPx(context, 20f).toInt()
                }
                text = "+"
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.GRAY)
                gravity = Gravity.CENTER
                textSize = ShareUtils.designToSp(context, 36f)
                setOnClickListener {
                    onAddButtonTapped()
                }
            }
            container.addView(addButton)
        }
    }

    /**
     * Registers the back handler, shows the first-stage view, wires its three buttons, opens the
     * picker at once and requests the course list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handlePageBack calls goBack directly, so back leaves the page with no confirmation and
        // no saving.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(::handlePageBack, onBackPressedDispatcher))
        Log.e("CourseppublishViewController", "onCreate被调用")
        coursePublishView = CourseImageEditorView(this)
        setContentView(coursePublishView)
        // 设为首图 moves the selected image first; 裁剪 crops it from its source Uri in ImageCrop.
        coursePublishView.firstImageButton.setOnClickListener(app.cysalor.PublishClickListener(this, 0))
        coursePublishView.cropButton.setOnClickListener(app.cysalor.PublishClickListener(this, 2))
        coursePublishView.confirmButton.setOnClickListener {
            buildContentView()
        }
        // No images exist until the picker result arrives; the preview stays empty until then.
        pickImages()
        Log.e("CourseppublishViewController", "onCreate执行完成")
        // Until buildContentView has run, courseSelectorView does not exist and this result is
        // dropped.
        loadMyCourses()
    }

    /** Fills the course picker with the user's courses, each as {id, name}. */
    private fun loadMyCourses() {
        // A failed request, a non-JsonObject result or a missing "list" leaves the picker as it
        // is. The update is posted with runOnUiThread because it touches a view.
        ApiClient.requestDefaults("https://learning.example/app1/getmycourse", emptyMap<String, Any>(), null, this, null, { result: Result<Any?> ->
            // {"course_id":7,"name":"Math"} gives {id="7", name="Math"}.
            val list = (result.getOrNull() as? JsonObject)?.optJsonArray("list")
            if (list != null) {
                val courses = (0 until list.size()).map { i ->
                    val item = list.getObject(i)
                    mapOf("id" to item.optInt(0, "course_id").toString(), "name" to item.optString("name", ""))
                }
                runOnUiThread {
                    if (::courseSelectorView.isInitialized) {
                        courseSelectorView.setCourses(courses)
                    }
                }
            }
        }, 20)
    }

    /**
     * Calls the given back action with nothing done first.
     */
    private fun handlePageBack(goBack: () -> Unit) {
        goBack()
    }

    companion object {

        const val REQUEST_CODE_DEFAULT = 0

        /**
         * Looks up the entry by reference, not by equal contents. If the user deleted it or
         * another pass already replaced it, the write is skipped, so deleted images never come
         * back. Callers run it on the main thread.
         */
        private fun replaceEntry(list: ArrayList<MutableMap<String, Any>>, old: Map<String, Any>, new: MutableMap<String, Any>) {
            val i = list.indexOfFirst { it === old }
            if (i >= 0) list[i] = new
        }

        @JvmStatic
        suspend fun uploadImages(viewController: CourseppublishViewController) {
            var signature: UploadSignature? = null
            // The callback is the only thing that sets signature; the loop below polls it.
            PostApi.postOnMainThread(viewController) { result: Result<Any?> ->
                signature = result.getOrNull() as? UploadSignature
            }
            var attempts = 0
            val maxAttempts = 50
            // At most 50 × 100 ms, about five seconds. On timeout it logs "获取上传签名超时" (timed out
            // getting the upload signature) and returns without touching images or refreshing
            // thumbnails.
            while (signature == null && attempts < maxAttempts) {
                delay(100)
                attempts++
            }
            val uploadSignature = signature
            if (uploadSignature == null) {
                Log.e("courseppublishviewController", "获取上传签名超时")
                return
            }

            // Each entry is written back on the main thread as a new map copy rather than changed in place.
            val snapshot = withContext(Dispatchers.Main) { ArrayList(viewController.images) }
            snapshot.forEachIndexed { index, img ->
                val oldBitmap = img["url"] as? Bitmap
                val oldAddr = img["addr"] as? String

                // Only images that have a bitmap but no uploaded address yet
                if (oldBitmap == null || !oldAddr.isNullOrEmpty()) return@forEachIndexed

                // Skip images that are already compressed
                val compressed = img["compressed"] as? Boolean
                // The "compressed" flag is stored before the upload starts and cleared again if
                // the upload fails, so a later run retries that entry.
                if (compressed == true) return@forEachIndexed

                // Step 1: Compress image using AppUtils
                val (compressedData, _) = AppUtils.compressBitmap(
                    oldBitmap,
                    CompressConfig.DEFAULT
                )
                // If compression fails the entry is left unchanged and stays without an address,
                // so the next pass tries it again.
                if (compressedData != null) {
                    // Decode compressed data into a bitmap
                    val compressedImage = BitmapFactory.decodeByteArray(compressedData, 0, compressedData.size)

                    // Update image data
                    var updated = img.toMutableMap()
                    updated["url"] = compressedImage
                    updated["compressed"] = true
                    val compressedWidth = compressedImage.width
                    updated["width"] = compressedWidth
                    val compressedHeight = compressedImage.height
                    updated["height"] = compressedHeight
                    val compressedEntry = updated
                    // The entry is marked compressed before the upload, so a pass that starts
                    // during this upload skips it.
                    withContext(Dispatchers.Main) { replaceEntry(viewController.images, img, compressedEntry) }

                    // Step 2: Upload compressed image
                    // One image goes in, so only the first returned URL is used.
                    val uploadedUrls = uploadPayloads(
                        listOf(UploadPayload(compressedData)),
                        "upload/coursep/",
                        uploadSignature,
                        HttpUploadCallback(),
                        false
                    )
                    if (uploadedUrls.isNotEmpty()) {
                        // Update image data with uploaded URL
                        updated = compressedEntry.toMutableMap()
                        updated["addr"] = uploadedUrls[0]
                        val uploadedEntry = updated
                        // This replacement is matched against compressedEntry, so it is skipped if
                        // the image was deleted meanwhile; the uploaded file is then not
                        // referenced by any entry.
                        withContext(Dispatchers.Main) { replaceEntry(viewController.images, compressedEntry, uploadedEntry) }
                        val uploadedUrl = uploadedUrls[0]
                    } else {
                        // Puts back the entry without the compressed flag, so the next pass, for
                        // example the retry started by submitArticle, uploads it again.
                        val retryEntry = compressedEntry.toMutableMap()
                        retryEntry.remove("compressed")
                        withContext(Dispatchers.Main) { replaceEntry(viewController.images, compressedEntry, retryEntry) }
                        Log.e("courseppublishviewController", "图片 ${index} 上传失败")
                    }
                } else {
                    Log.e("courseppublishviewController", "图片 ${index} 压缩失败")
                }
            }

            // Final validation
            viewController.images.forEach { imageData ->
                val hasUrl = imageData["addr"] is String
                val isCompressed = imageData["compressed"] is Boolean
                val width = imageData["width"]
                val height = imageData["height"]
            }

            // Trigger UI refresh
            viewController.runOnUiThread {
                viewController.refreshThumbnails()
            }
        }
    }
}

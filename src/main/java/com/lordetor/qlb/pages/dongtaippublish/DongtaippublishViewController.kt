/*
 * Lets the user pick images, preview and crop them, then fill in a title, tags and a rich-text
 * body and publish a post with those images. onCreate shows PublishPreviewLayout and opens the
 * picker at once; pickImageLauncher decodes each returned Uri into a Bitmap and appends an entry
 * to images, after which refreshThumbnails rebuilds the preview row and showSelectedPreview shows
 * images[selectedIndex]. The confirm button calls buildEditorLayout, which replaces the preview
 * controls with an editor inside the same layout and starts uploadImages on an IO coroutine. Each
 * entry in images is a mutable map keyed "url" (Bitmap), "oldurl" (source Uri), "cropped" and,
 * once uploaded, "addr", "width" and "height". publishPost waits until every entry has an addr,
 * validates the fields and hands the parameters to PublishUploadTask.
 */
package com.lordetor.qlb.pages.dongtaippublish

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.campus.BackPressCallback
import app.campus.CompressConfig
import app.campus.MessageType
import app.campus.AppUtils
import app.campus.HttpUploadCallback
import app.campus.Navigator
import app.campus.PostApi
import app.campus.ShareUtils
import app.campus.uploadPayloads
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.compressBitmap
import com.google.gson.Gson
import app.publish.PublishPreviewLayout
import app.publish.PublishUploadTask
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
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.richeditor.views.RichEditorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class DongtaippublishViewController : AppCompatActivity() {

    //----图片列表
    @JvmField val images = ArrayList<MutableMap<String, Any>>()
    /**
     * Index of the image shown in the preview and targeted by crop. refreshThumbnails resets it to
     * 0 once it falls out of range, or to -1 when the list is empty.
     */
    @JvmField var selectedIndex = 0

    /**
     * Initial values that buildEditorLayout copies into the title, tag and body editors; content
     * is passed to setContentFromJSON only when it is non-empty.
     */
    var titleText = ""
    var tags = ""
    var content = ""


    /**
     * A multi-selection arrives in clipData and a single pick in data; both end up in uris. A Uri
     * that cannot be opened or decoded is skipped through runCatching/getOrNull, so picking three
     * images where one fails to decode adds two entries.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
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
                val bitmap = runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: continue
                images.add(mutableMapOf<String, Any>("url" to bitmap, "oldurl" to uri))
            }
            // selectedIndex is negative only after the list was emptied; once new images arrive it
            // points at the first one again.
            if (selectedIndex < 0 && images.isNotEmpty()) selectedIndex = 0
            // refreshThumbnails runs before the preview because it trims the list to 15 and clamps
            // selectedIndex, which showSelectedPreview then reads.
            refreshThumbnails()
            showSelectedPreview()
        }
    }

    /**
     * Replaces the selected entry's bitmap in place. Removing addr makes uploadImages and
     * publishPost treat the entry as not yet uploaded, and cropped=true stops uploadImages from
     * reading the original file for a motion video.
     */
    @JvmField val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // ImageCrop answers with "cropped_bitmap_uri".
        val croppedUri = result.data?.getParcelableExtra<Uri>("cropped_bitmap_uri")
        // The index check covers the list having shrunk while the crop screen was open; in that
        // case the result is dropped.
        if (result.resultCode == RESULT_OK && croppedUri != null && selectedIndex in images.indices) {
            val bitmap = contentResolver.openInputStream(croppedUri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                val item = images[selectedIndex]
                item["url"] = bitmap
                item["cropped"] = true
                item.remove("addr")
                refreshThumbnails()
                showSelectedPreview()
            }
        }
    }
    //----预览
    lateinit var dongtaippublishview: PublishPreviewLayout
    /**
     * Created by buildEditorLayout. publishPost reads these, so it can only run after the editor
     * has been built, and its button exists only there.
     */
    lateinit var titleEditText: EditText
    lateinit var tagEditText: EditText
    lateinit var richEditorView: RichEditorView

    /**
     * buildEditorLayout assigns these to a new strip in the editor. This is a different container
     * from dongtaippublishview.thumbnailContainer, which refreshThumbnails fills.
     */
    lateinit var thumbnailScrollView: HorizontalScrollView
    lateinit var thumbnailContainer: LinearLayout

    @JvmField var isSubmitting = false
    /**
     * Runs for every touch before any child sees it. A press outside the focused EditText's
     * visible bounds clears its focus and hides the keyboard, and the event is then dispatched as
     * usual, so the tapped control still receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Swaps the preview page for the editor without starting a new screen. Preview controls are
     * hidden, then container1 is cleared and refilled top to bottom with the header row, a
     * thumbnail strip, the title and tag fields and the body editor. Each call rebuilds all of
     * this and starts another upload pass.
     */
    fun buildEditorLayout() {
        Log.e("DongtaippublishViewController", "handleNextButtonTap被调用")
        dongtaippublishview.apply {
            thumbnailScrollView.visibility = View.GONE
            previewImageView.visibility = View.GONE
            firstImageButton.visibility = View.GONE
            cropButton.visibility = View.GONE
            confirmButton.visibility = View.GONE
            container1.visibility = View.VISIBLE
            container1.removeAllViews()
            val headerRow = LinearLayout(context)
            headerRow.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerRow.orientation = LinearLayout.HORIZONTAL
            headerRow.gravity = Gravity.END
            headerRow.setPadding(
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 16f).toInt(),
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 16f).toInt()
            )

            // 创建返回按钮
            val backButton = Navigator.createBackButton(context) { finish() }
            val backParams = LinearLayout.LayoutParams(
                Navigator.dpToPx(context, 44f),
                Navigator.dpToPx(context, 44f)
            )
            // These margins are raw pixels, unlike the design-unit sizes used around them.
            backParams.marginEnd = 16
            backParams.topMargin = 0
            backButton.layoutParams = backParams
            Navigator.configureHeaderRow(headerRow, null)
            headerRow.addView(backButton)

            // The zero-size spacer with weight 1 takes up all the free width, which pushes the
            // publish button to the far end of the row.
            val spacer = View(context)
            spacer.layoutParams =
                LinearLayout.LayoutParams(0, 0, 1f)
            headerRow.addView(spacer)

            val publishButton = TextView(context)
            publishButton.text = "发布"
            publishButton.setTextColor(Color.WHITE)
            publishButton.textSize = ShareUtils.designToSp(context, 28f)
            publishButton.gravity = Gravity.CENTER

            publishButton.setPadding(
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 8f).toInt(),
                ShareUtils.designToPx(context, 32f).toInt(),
                ShareUtils.designToPx(context, 8f).toInt()
            )
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(Color.parseColor("#007AFF"))
            bgDrawable.cornerRadius = 8f
            publishButton.background = bgDrawable
            publishButton.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            publishButton.setOnClickListener { publishPost() }
            headerRow.addView(publishButton)
            container1.addView(headerRow)
            this@DongtaippublishViewController.thumbnailScrollView = HorizontalScrollView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ShareUtils.designToPx(context, 150f).toInt()
                ).also { it.setMargins(ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 50f).toInt(), ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 50f).toInt()) }
                tag = 1001
                isHorizontalScrollBarEnabled = false
            }
            this@DongtaippublishViewController.thumbnailContainer = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                orientation = LinearLayout.HORIZONTAL
                tag = 1002
                setPadding(0, 0, 0, 0)
            }

            this@DongtaippublishViewController.thumbnailScrollView.addView(this@DongtaippublishViewController.thumbnailContainer)
            container1.addView(this@DongtaippublishViewController.thumbnailScrollView)

            // 标题输入框
            titleEditText = EditText(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.setMargins(ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt(), ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt()) }
                hint = "输入标题"
                AppUtils.applyPlaceholderColors(this)
                maxLines = 2
            }
            container1.addView(titleEditText)

            // 标签输入框
            tagEditText = EditText(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.setMargins(ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt(), ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt()) }
                hint = "添加标签（空格分隔，#开头）"
                AppUtils.applyPlaceholderColors(this)
                maxLines = 2
            }
            container1.addView(tagEditText)

            // 正文编辑器

            richEditorView = RichEditorView(context, null)
            richEditorView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ShareUtils.designToPx(context, 600f).toInt()
            ).also { it.setMargins(ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt(), ShareUtils.designToPx(context, 32f).toInt(), ShareUtils.designToPx(context, 10f).toInt()) }
            // Hides RichEditorView's own button row and restyles its text input; if findViewById
            // returns null, that step is skipped.
            richEditorView.findViewById<android.view.View>(R.id.button_container)?.visibility =
                android.view.View.GONE
            richEditorView.findViewById<android.widget.EditText>(R.id.editor_content_input)?.apply {
                hint = "输入正文"
                setHintTextColor(ColorStateList.valueOf(Color.parseColor("#999999")))
                setTextColor(Color.parseColor("#1A1A1A"))
            }
            container1.addView(richEditorView)

            // Repeats the focus-clearing of dispatchTouchEvent for touches that reach container1
            // itself.
            container1.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val currentFocus = this@DongtaippublishViewController.currentFocus
                    if (currentFocus is android.widget.EditText) {
                        val rect = android.graphics.Rect()
                        currentFocus.getGlobalVisibleRect(rect)
                        val eventX = event.rawX.toInt()
                        val eventY = event.rawY.toInt()

                        if (!rect.contains(eventX, eventY)) {
                            currentFocus.clearFocus()
                            val imm = this@DongtaippublishViewController.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                        }
                    }
                }
                false // 返回 false，让事件继续传递给其他控件
            }

            // Redrawing container1 on focus keeps the layout current when a field gains focus.
            titleEditText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) container1.invalidate() }
            tagEditText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) container1.invalidate() }

            this@DongtaippublishViewController.thumbnailContainer.removeAllViews()
            // Thumbnails here are 250 raw pixels with a click that only records selectedIndex; the
            // preview image is hidden at this stage and nothing else is refreshed. Every entry
            // holds a Bitmap under "url" because both launchers store one there, so the cast
            // holds.
            images.forEachIndexed { index, imgData ->
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(250, 250).also {
                        it.marginEnd = 20
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    tag = index
                    setImageBitmap(imgData["url"] as Bitmap)
                    setOnClickListener {
                        selectedIndex = index
                    }
                }
                this@DongtaippublishViewController.thumbnailContainer.addView(imageView)
            }
            // The add tile appears only while fewer than 15 images exist, matching the cap that
            // refreshThumbnails enforces.
            if (images.size < 15) {
                val addButton = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(250, 250).also {
                        it.marginEnd = 20
                    }
                    text = "+"
                    setTextColor(Color.WHITE)
                    setBackgroundColor(Color.GRAY)
                    gravity = Gravity.CENTER
                    textSize = 36f
                    setOnClickListener { pickImages() }
                }
                this@DongtaippublishViewController.thumbnailContainer.addView(addButton)
            }
            // Uploading starts as soon as the editor appears, so most images are already uploaded
            // when publish is tapped. The coroutine is not bound to the activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                uploadImages()
            }
            titleEditText.setText(titleText)
            tagEditText.setText(tags)
            if (content.length > 0) {
                richEditorView.setContentFromJSON(content)
            }

        }
    }

    /**
     * Fetches an upload signature, then uploads, one at a time, every entry that has a Bitmap and
     * no addr, and stores the returned address and the uploaded image's size. Entries that already
     * carry addr are skipped, so repeated passes from buildEditorLayout and publishPost upload
     * only what is left.
     */
    suspend fun uploadImages() {
        var signature: UploadSignature? = null
        // The signature arrives through a callback, so the loop below polls the local variable
        // instead of receiving a return value.
        PostApi.postOnMainThread(this) { result: Result<Any?> -> signature = result.getOrNull() as? UploadSignature }
        // 等待上传签名返回，每100毫秒检查一次，最多50次
        var attempts = 0
        while (signature == null && attempts < 50) {
            delay(100L)
            attempts++
        }
        // After about 5 seconds (50 × 100 ms) without a signature, the pass ends with every entry
        // still lacking addr. Unless another pass succeeds, publishPost's 30-second wait then
        // times out.
        if (signature == null) {
            Log.e("DongtaippublishViewController", "获取上传签名超时")
            return
        }
        // count is read once, and getOrNull skips indices whose entries were deleted while the
        // loop was running.
        val count = images.size
        for (index in 0 until count) {
            val item = images.getOrNull(index) ?: continue
            val bitmap = item["url"] as? Bitmap ?: continue
            val addr = item["addr"] as? String
            if (!addr.isNullOrEmpty()) continue
            try {
                // The first element of the pair holds the compressed bytes. A null result throws,
                // and the catch below leaves the entry without addr.
                val compressed = compressBitmap(bitmap, CompressConfig.STANDARD).first
                    ?: throw IllegalArgumentException("图片压缩失败")
                // The compressed bytes are decoded only to read the width and height stored with
                // the address; if decoding fails, the original bitmap's dimensions are used.
                val uploadBitmap = BitmapFactory.decodeByteArray(compressed, 0, compressed.size) ?: bitmap
                val originalUri = item["oldurl"] as? Uri
                val cropped = item["cropped"] == true
                // 未裁剪的图片附带原图数据
                val originalBytes = if (!cropped && originalUri != null) {
                    contentResolver.openInputStream(originalUri)?.use { stream ->
                        // A live photo keeps its motion video.
                        AppUtils.extractMotionPhotoVideo(stream.readBytes())
                    }
                } else {
                    null
                }
                val urls = uploadPayloads(
                    listOf(UploadPayload(compressed, liveVideo = originalBytes)),
                    "upload/dongtaip/",
                    signature!!,
                    HttpUploadCallback(),
                    true
                )
                val url = urls.firstOrNull() ?: throw IOException("图片上传失败")
                // The identity check skips saving the address when the entry's bitmap was replaced
                // during the upload, for example by a crop. The new bitmap is then uploaded on a
                // later pass instead of being published under the old image's address.
                withContext(Dispatchers.Main) {
                    if (item["url"] === bitmap) {
                        item["addr"] = url
                        item["width"] = uploadBitmap.width
                        item["height"] = uploadBitmap.height
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("DongtaippublishViewController", "图片上传失败", e)
                }
            }
        }
    }

    /**
     * Requests several images from the gallery; the result is handled by pickImageLauncher.
     */
    fun pickImages() {
        val pickIntent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        pickImageLauncher.launch(pickIntent)
    }

    /**
     * Works in two phases. While any entry lacks addr, it shows a dialog, starts another upload
     * pass and polls on the main thread, calling itself again once every entry has an address.
     * After that, it validates the title, tags, body and image count and submits.
     */
    fun publishPost() {
        // 校验图片是否都上传完成
        val unuploadedImages = images.filter { ((it["addr"] as? String) ?: "").isEmpty() }
        if (unuploadedImages.isNotEmpty()) {
            val dialog = showProgressDialog("提交")
            // Starts another upload pass for the images that still have no address.
            CoroutineScope(Dispatchers.IO).launch {
                uploadImages()
            }
            // 等待图片上传完成
            val startTime = System.currentTimeMillis()
            // The Runnable reschedules itself every 200 ms, so a 30000 ms limit allows about 150
            // checks before the timeout toast.
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    if (System.currentTimeMillis() - startTime > 30000) {
                        dialog.dismiss()
                        AppUtils.showToast(this@DongtaippublishViewController, "图片上传超时，请重试", 2000L, MessageType.ERROR)
                        return
                    }
                    val stillUnuploaded = images.any { ((it["addr"] as? String) ?: "").isEmpty() }
                    if (!stillUnuploaded) {
                        dialog.dismiss()
                        // The recursive call re-runs the upload check; validation and submission
                        // happen only in the call that finds every address present.
                        publishPost()
                    } else {
                        handler.postDelayed(this, 200)
                    }
                }
            })
            return
        }

        // 检查标题
        val title = titleEditText.text.toString().trim()
        if (title.isEmpty()) {
            AppUtils.showToast(this@DongtaippublishViewController, "请输入标题", 700L, MessageType.INFO)
            return
        }
        // The length counts the characters of the trimmed title: 3 is rejected, while 4 through 40
        // inclusive pass.
        if (title.length<4||title.length>40) {
            AppUtils.showToast(this@DongtaippublishViewController, "标题字数应在4到40之间", 700L, MessageType.INFO)
            return
        }
        // 提取标签
        val tagText = tagEditText.text.toString()
        // The first component becomes the JSON tags field; the raw text of the tag field is sent
        // separately as contentwithtags.
        val (tags, mergedTagText) = ShareUtils.extractTopics(tagText)

        if (tags.isEmpty()) {
            AppUtils.showToast(this@DongtaippublishViewController, "至少加一个标签", 700L, MessageType.INFO)
            return
        }

        // 获取编辑器内容
        val contentJSON = richEditorView.getContentAsJSON()
        if (contentJSON == null || contentJSON.length == 0) {
            AppUtils.showToast(this@DongtaippublishViewController, "请输入正文", 700L, MessageType.INFO)
            return
        }

        // 检查图片
        if (images.isEmpty()) {
            AppUtils.showToast(this@DongtaippublishViewController, "请至少上传一张图片", 700L, MessageType.INFO)
            return
        }

        // 构造图片信息
        val imgs = images.mapNotNull { item ->
            val serverUrl = item["addr"] as? String
            val url = if (!serverUrl.isNullOrEmpty()) {
                val finalUrl =
                    if (serverUrl.startsWith("https://cdn.example/"))
                        serverUrl.substring("https://cdn.example/".length)
                    else serverUrl
                mapOf(
                    "addr" to finalUrl,
                    "width" to (item["width"] ?: 0),
                    "height" to (item["height"] ?: 0)
                )
            } else if (item["url"] is Bitmap) {
                null
            } else {
                null
            }
            url
        }

        // 构造提交参数
        val params = mapOf(
            "title" to title,
            "content" to contentJSON,
            "tags" to Gson().toJson(tags),
            "contentwithtags" to tagText,
            "imgs" to Gson().toJson(imgs)
        )

        val progressDialog = showProgressDialog("发布")
        // PublishUploadTask sends the post and reports to the dialog.
        @Suppress("UNCHECKED_CAST")
        val send = PublishUploadTask(params, this, progressDialog, null) as suspend CoroutineScope.() -> Unit
        CoroutineScope(Dispatchers.IO).launch(block = send)
    }

    /**
     * The dialog cannot be dismissed by the user, so the code that opens it must dismiss it. The
     * action word is followed by "中...".
     */
    fun showProgressDialog(action: String): ProgressDialog {
        val dialog = ProgressDialog(this).apply {
            setMessage("${action}中...")
            setCancelable(false)
            show()
        }
        return dialog
    }

    /**
     * Does nothing when the list is empty or selectedIndex is out of range, for example -1 after
     * the last image was deleted.
     */
    fun showSelectedPreview() {
        if (images.isNotEmpty() && selectedIndex >= 0 && selectedIndex < images.size) {
            dongtaippublishview.previewImageView.setImageBitmap(images[selectedIndex]["url"] as Bitmap)
        }
    }

    /**
     * Trims images to 15 and clamps selectedIndex, then rebuilds dongtaippublishview's thumbnail
     * row from scratch: one frame per image with a hidden delete badge, plus an add tile while
     * fewer than 15 remain. Click handlers capture the index at build time, which is why each
     * deletion rebuilds the row.
     */
    fun refreshThumbnails() {
        if (images.size > 15) images.subList(15, images.size).clear()
        // For example, with 3 images and the last one deleted while selected, index 2 becomes 0;
        // once the list is empty it becomes -1.
        if (selectedIndex >= images.size) selectedIndex = if (images.isNotEmpty()) 0 else -1

        val onItemClick: (Int) -> Unit = { index ->
            selectedIndex = index
            showSelectedPreview()
        }
        // 长按显示该缩略图的删除按钮
        val onLongPress: (FrameLayout, Int) -> Unit = { itemLayout, _ ->
            itemLayout.findViewWithTag<View>("delete_button")?.visibility = View.VISIBLE
        }
        // Removing an entry shifts every later index down by one, so the row is rebuilt at once; a
        // stale index outside the list is ignored.
        val onDeleteClick: (Int) -> Unit = { index ->
            if (index in images.indices) images.removeAt(index)
            refreshThumbnails()
            showSelectedPreview()
        }
        val onAddClick: () -> Unit = { pickImages() }

        val imageRow = dongtaippublishview.thumbnailContainer
        imageRow.removeAllViews()
        images.forEachIndexed { index, item ->
            val itemLayout = FrameLayout(dongtaippublishview.context)
            // These tiles are sized in design units (150), unlike the 250-pixel tiles in the
            // editor strip.
            itemLayout.layoutParams = LinearLayout.LayoutParams(
                ShareUtils.designToPx(itemLayout.context, 150f).toInt(),
                ShareUtils.designToPx(itemLayout.context, 150f).toInt()
            ).also { it.marginEnd = ShareUtils.designToPx(itemLayout.context, 20f).toInt() }

            val imageView = ImageView(dongtaippublishview.context)
            imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageBitmap(item["url"] as Bitmap)
            itemLayout.addView(imageView)

            val deleteButton = TextView(dongtaippublishview.context)
            deleteButton.layoutParams = FrameLayout.LayoutParams(
                ShareUtils.designToPx(deleteButton.context, 60f).toInt(),
                ShareUtils.designToPx(deleteButton.context, 60f).toInt()
            ).also {
                it.gravity = Gravity.TOP or Gravity.END
                it.setMargins(
                    0,
                    ShareUtils.designToPx(deleteButton.context, 10f).toInt(),
                    ShareUtils.designToPx(deleteButton.context, 10f).toInt(),
                    0
                )
            }
            deleteButton.text = "删"
            deleteButton.textSize = ShareUtils.designToSp(deleteButton.context, 30f)
            deleteButton.setTextColor(Color.WHITE)
            deleteButton.gravity = Gravity.CENTER
            val circle = GradientDrawable()
            circle.shape = GradientDrawable.OVAL
            circle.setColor(Color.RED)
            circle.setStroke(2, Color.WHITE)
            deleteButton.background = circle
            deleteButton.visibility = View.GONE
            // The tag lets onLongPress find this badge inside its own frame only.
            deleteButton.tag = "delete_button"
            deleteButton.setOnClickListener { onDeleteClick(index) }
            itemLayout.addView(deleteButton)

            // Returning true consumes the long press, so it does not also count as a click.
            imageView.setOnLongClickListener {
                onLongPress(itemLayout, index)
                true
            }
            imageView.setOnClickListener { onItemClick(index) }
            imageRow.addView(itemLayout)
        }
        if (images.size < 15) {
            val addButton = TextView(dongtaippublishview.context)
            addButton.layoutParams = LinearLayout.LayoutParams(
                ShareUtils.designToPx(addButton.context, 150f).toInt(),
                ShareUtils.designToPx(addButton.context, 150f).toInt()
            ).also { it.marginEnd = ShareUtils.designToPx(addButton.context, 20f).toInt() }
            addButton.text = "+"
            addButton.setTextColor(Color.WHITE)
            addButton.setBackgroundColor(Color.GRAY)
            addButton.gravity = Gravity.CENTER
            addButton.textSize = ShareUtils.designToSp(addButton.context, 36f)
            addButton.setOnClickListener { onAddClick() }
            imageRow.addView(addButton)
        }
    }

    /**
     * Registers the back callback, installs the preview layout, wires its buttons and opens the
     * picker straight away. The result launchers are registered as field initializers, which the
     * AndroidX contract requires to happen before the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(::handlePageBack, onBackPressedDispatcher))

        dongtaippublishview = PublishPreviewLayout(this)
        setContentView(dongtaippublishview)
        dongtaippublishview.run {
            // 设为首图 moves the selected image first; 裁剪 crops it from its source Uri in ImageCrop.
            firstImageButton.setOnClickListener(app.publish.DongtaiClickListener(this@DongtaippublishViewController, 0))
            cropButton.setOnClickListener(app.publish.DongtaiClickListener(this@DongtaippublishViewController, 2))
            confirmButton.setOnClickListener { buildEditorLayout() }
        }
        pickImages()
    }

    /** Back leaves the page as the system back would. */
    private fun handlePageBack(goBack: () -> Unit) {
        goBack()
    }

    companion object {
        /** The request code the Java helpers of this screen read; never changes. */
        const val DEFAULT_VALUE = 0

        /** uploadImages for the Java continuation that re-enters it. */
        @JvmStatic
        suspend fun uploadImages(controller: DongtaippublishViewController) = controller.uploadImages()
    }
}

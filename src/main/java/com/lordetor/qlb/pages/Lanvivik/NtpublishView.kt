/*
 * Shows a full-screen popup where the user writes a comment of at most 150 characters, can attach
 * one image, and hands the result to NtpublishViewDelegate. setupView builds the layout once and
 * wires the listeners. prepareForShow and loadDraft let the same instance be reused for the next
 * showing. Picking an image stores the bitmap at once and starts a background compress-and-upload
 * whose result fills imageUploadInfo; publish is refused while a selected image has no upload info
 * yet. The cancel button, a tap outside the card and publish each may report a draft, then clear
 * content, hide the keyboard, notify the delegate and dismiss, and image picking works only after
 * registerImagePickerLauncher has been called.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.imageview.ShapeableImageView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.CompressWebp
import com.lordetor.qlb.utils.ImageUploadManager
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.SocialNetworkManager
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.UploadSignature
import com.lordetor.qlb.utils.showCustomToasty
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Popup editor that owns its views and the pending image state; the delegate receives the
 * published text, bitmap, upload info and dialogId, plus draft and dismiss notifications. The
 * config argument only seeds currentConfig, which prepareForShow can replace later.
 */
class NtpublishView(
    private val context: Context,
    private val delegate: NtpublishViewDelegate,
    config: NtpublishViewConfig = NtpublishViewConfig()
) : PopupWindow(context) {

    // UI组件
    private lateinit var containerView: View
    /**
     * All view fields below are assigned by setupView during construction, so they are set before
     * any public method can run.
     */
    private lateinit var cancelButton: Button
    private lateinit var publishButton: Button
    private lateinit var titleTextView: TextView
    private lateinit var textInputView: EditText
    private lateinit var thumbnailImageView: ShapeableImageView
    private lateinit var imageActionButton: ImageView
    private lateinit var deleteImageButton: ImageView
    private lateinit var characterCountLabel: TextView

    // 图片选择器启动器
    private var imagePickerLauncher: ActivityResultLauncher<String>? = null

    // 所属对话ID
    var dialogId: Int? = null

    // 配置
    private var currentConfig: NtpublishViewConfig

    // 状态
    var hasReference: Boolean = false
        set(value) {
            // Setting this re-runs updatePlaceholder, so changing it while shown swaps the hint,
            // unless the config supplies its own placeholder, which always wins.
            field = value
            updatePlaceholder()
        }

    // 图片上传信息
    private var imageUploadInfo: ImageUploadInfo? = null
    /**
     * A non-null selectedImage with a null imageUploadInfo means an upload is still pending, and
     * publish refuses in that state; both null means no image is attached.
     */
    private var selectedImage: Bitmap? = null

    // 最大字符数
    private val maxCommentLength = 150

    /**
     * currentConfig must be assigned before setupView, because setupView reads the title, button
     * text, placeholder and draft flag from it.
     */
    init {
        // 保存初始配置
        this.currentConfig = config
        setupView()
    }

    private fun setupView() {
        // 创建内容视图
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the root's own layout_ attributes are ignored; the
        // container below supplies the width and gravity when it adds this view.
        val contentView = inflater.inflate(R.layout.view_ntpublish, null)

        // 初始化UI组件
        cancelButton = contentView.findViewById(R.id.cancelButton)
        publishButton = contentView.findViewById(R.id.publishButton)
        titleTextView = contentView.findViewById(R.id.titleTextView)
        textInputView = contentView.findViewById(R.id.textInputView)
        thumbnailImageView = contentView.findViewById(R.id.thumbnailImageView)
        imageActionButton = contentView.findViewById(R.id.imageActionButton)
        deleteImageButton = contentView.findViewById(R.id.deleteImageButton)
        characterCountLabel = contentView.findViewById(R.id.characterCountLabel)

        // 设置标题
        titleTextView.text = currentConfig.title

        // 设置确认按钮文本
        publishButton.text = currentConfig.confirmButtonText

        // 设置占位符
        currentConfig.placeholder?.let { textInputView.hint = it }

        // 设置布局参数
        // 设置顶部操作区高度(100rpx)
        val topActionBar = contentView.findViewById<ViewGroup>(R.id.topActionBar)
        topActionBar?.let {
            // rpxToPx gives a float that toInt truncates; the bar only gets a minimum height, so
            // taller content can still make it grow, and the let skips this if the layout has no
            // topActionBar.
            val topActionBarHeight = ScreenUtils.rpxToPx(context, 100f).toInt()
            it.minimumHeight = topActionBarHeight
        }

        // 设置输入区域高度(200rpx)
        val textInputHeight = ScreenUtils.rpxToPx(context, 200f).toInt()
        textInputView.minimumHeight = textInputHeight

        // 添加字数限制并设置监听器
        textInputView.filters = arrayOf(InputFilter.LengthFilter(maxCommentLength))
        textInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the setText calls in clearContent and
                // loadDraft, so the counter also follows changes made by code.
                updateCharacterCount()
            }
        })

        // 初始更新字数
        updateCharacterCount()

        // 设置图片容器大小(200rpx)
        val mediaContainer = contentView.findViewById<FrameLayout>(R.id.mediaContainer)
        val mediaSize = ScreenUtils.rpxToPx(context, 200f).toInt()
        // Minimum sizes only: the media container is at least this square but can grow with its
        // content.
        mediaContainer.minimumWidth = mediaSize
        mediaContainer.minimumHeight = mediaSize

        // 设置缩略图大小(120rpx)
        val thumbnailSize = ScreenUtils.rpxToPx(context, 120f).toInt()
        val thumbnailParams = thumbnailImageView.layoutParams
        thumbnailParams.width = thumbnailSize
        thumbnailParams.height = thumbnailSize
        // Reassigning layoutParams makes the view request a new layout with the changed width and
        // height; editing the object alone would not.
        thumbnailImageView.layoutParams = thumbnailParams

        // 设置删除按钮大小和位置(36rpx)并确保在顶层
        val deleteButtonSize = ScreenUtils.rpxToPx(context, 36f).toInt()
        // The cast throws ClassCastException unless the delete button's parent in the layout is a
        // FrameLayout, which the gravity and margins below rely on.
        val deleteButtonParams = deleteImageButton.layoutParams as FrameLayout.LayoutParams
        deleteButtonParams.width = deleteButtonSize
        deleteButtonParams.height = deleteButtonSize
        // 设置位置偏移 - 放在右上角
        deleteButtonParams.gravity = Gravity.TOP or Gravity.END
        // TOP or END with equal top and end margins pins the button just inside the top-right
        // corner of the thumbnail area, mirrored in right-to-left layouts.
        val marginOffset = ScreenUtils.rpxToPx(context, 4f).toInt()
        deleteButtonParams.topMargin = marginOffset
        deleteButtonParams.marginEnd = marginOffset
        deleteImageButton.layoutParams = deleteButtonParams
        deleteImageButton.elevation = 8f // 设置一个确保在其他元素上方的elevation
        deleteImageButton.isClickable = true
        deleteImageButton.isFocusable = true

        // 确保所有按钮都有透明背景
        cancelButton.background = null
        // Clearing background, tint, elevation and stateListAnimator removes the Material button's
        // filled shape and its pressed lift, so only the label shows; the image button gets the
        // same treatment without the tint.
        cancelButton.setBackgroundColor(Color.TRANSPARENT)
        cancelButton.stateListAnimator = null
        cancelButton.elevation = 0f
        cancelButton.backgroundTintList = null

        publishButton.background = null
        publishButton.setBackgroundColor(Color.TRANSPARENT)
        publishButton.stateListAnimator = null
        publishButton.elevation = 0f
        publishButton.backgroundTintList = null

        imageActionButton.background = null
        imageActionButton.setBackgroundColor(Color.TRANSPARENT)
        imageActionButton.stateListAnimator = null
        imageActionButton.elevation = 0f

// 创建全屏容器视图
        val containerFrameLayout = FrameLayout(context).apply {
            // This full-screen FrameLayout becomes the popup's real content, so every tap on
            // screen reaches this window instead of the views beneath it.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

// 添加透明背景视图
        val backgroundView = View(containerFrameLayout.context).apply {
            // A non-clickable transparent filler over the whole container; it draws nothing and
            // does not consume touches.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
        containerFrameLayout.addView(backgroundView)

// 计算屏幕宽度的90%
        val screenWidth = containerFrameLayout.context.resources.displayMetrics.widthPixels
        // Example: a 1080 px wide screen gives contentWidth 972; toInt drops fractions, so 1079 px
        // gives 971.1, stored as 971.
        val contentWidth = (screenWidth * 0.9).toInt()

// 将实际内容视图添加到容器中居中
        val layoutParams = FrameLayout.LayoutParams(
            contentWidth,  // 宽度为屏幕宽度的90%
            FrameLayout.LayoutParams.WRAP_CONTENT  // 高度自适应
        ).apply {
            gravity = Gravity.CENTER
        }
        containerFrameLayout.addView(contentView, layoutParams)

// 点击背景关闭
        containerFrameLayout.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 检查点击是否在contentView之外
                val contentRect = Rect()
                // getHitRect gives contentView's bounds in its parent's coordinates, which is the
                // container, the same space as event.x and event.y here, so they compare directly.
                contentView.getHitRect(contentRect)
                val x = event.x.toInt()
                val y = event.y.toInt()

                // 如果点击在contentView之外，则消费此事件并关闭窗口
                if (!contentRect.contains(x, y)) {
                    // The trimmed text decides whether a draft is worth saving; text made only of
                    // spaces with no image saves nothing.
                    val text = textInputView.text.toString().trim()
                    // 离开页面时也保存草稿
                    if (currentConfig.saveDraftOnOutsideClick &&
                        (text.isNotEmpty() || selectedImage != null)) {
                        delegate.ntpublishViewDidSaveDraft(
                            this,
                            text,
                            selectedImage,
                            imageUploadInfo
                        )
                    }
                    // Clearing comes after the draft callback, which has already been handed the
                    // current text and image; clearing first would pass the delegate empty values.
                    clearContent()
                    textInputView.clearFocus()
                    hideKeyboard()
                    delegate.ntpublishViewDidDismiss(this)
                    dismiss()
                    // Returning true consumes the outside tap as the window closes; taps on the
                    // card return false and go on to normal handling.
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

// 保存容器视图引用
        containerView = containerFrameLayout

// 设置PopupWindow尺寸为全屏
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        setContentView(containerView)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches do not apply because the window fills the screen, and taps beside the
        // card go to the container listener; focusable is needed for the EditText inside a
        // PopupWindow to get keyboard input.
        isOutsideTouchable = false
        isTouchable = true
        isFocusable = true
        containerFrameLayout.isClickable = true
        containerFrameLayout.isFocusableInTouchMode = true

        // 为contentView添加触摸事件监听，使点击输入框外区域时输入框失焦并收起键盘
        contentView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 获取输入框的位置和尺寸
                val textInputLocation = Rect()
                // The visible rect is in the popup's root coordinates; adding contentView's window
                // location to the local touch point moves it into the same space, e.g. a touch at
                // (10, 20) in a contentView placed at (54, 300) is tested as (64, 320).
                textInputView.getGlobalVisibleRect(textInputLocation)

                // 如果点击在输入框之外，则取消焦点并收起键盘
                val windowOffset = IntArray(2).also { contentView.getLocationInWindow(it) }
                val touchX = event.x.toInt() + windowOffset[0]
                val touchY = event.y.toInt() + windowOffset[1]

                if (!textInputLocation.contains(touchX, touchY)) {
                    textInputView.clearFocus()
                    hideKeyboard()
                }
            }
            // Returning false leaves the touch unconsumed, so buttons and the text field still
            // handle it normally.
            false
        }

        // 设置按钮监听
        setupButtonActions()

        // 设置图片选择相关功能
        setupImageSelection()

        // 更新占位符
        updatePlaceholder()
    }

    /**
     * Wires the two top-bar buttons; both end with the same clear, unfocus, hide keyboard, notify
     * and dismiss sequence as the outside tap.
     */
    private fun setupButtonActions() {
        // 取消按钮
        cancelButton.setOnClickListener {
            // 点击取消时保存草稿
            val text = textInputView.text.toString().trim()
            // Cancel reuses saveDraftOnOutsideClick, so that one config flag controls draft saving
            // for both cancel and outside taps.
            if (currentConfig.saveDraftOnOutsideClick &&
                (text.isNotEmpty() || selectedImage != null)) {
                delegate.ntpublishViewDidSaveDraft(
                    this,
                    text,
                    selectedImage,
                    imageUploadInfo
                )
            }

            // 清空输入框
            clearContent()
            textInputView.clearFocus()
            hideKeyboard()
            delegate.ntpublishViewDidDismiss(this)
            dismiss()
        }

        // 发布按钮
        publishButton.setOnClickListener {
            // The trimmed text is what the checks below measure and what is published.
            val text = textInputView.text.toString().trim()

            // 验证内容是否为空
            if (text.isEmpty() && selectedImage == null) {
                // Example: "   " with no image is rejected here, while "   " with an image passes
                // and publishes empty text with the image.
                showCustomToasty(
                    context as AppCompatActivity,
                    "请输入文字或添加图片",
                    700L,
                    type = ToastType.INFO
                )
                return@setOnClickListener
            }

            // 验证字数是否超过限制
            if (text.length > maxCommentLength) {
                showCustomToasty(
                    context as AppCompatActivity,
                    "文字不能超过${maxCommentLength}个字",
                    700L,
                    type = ToastType.INFO
                )
                return@setOnClickListener
            }

            // 如果有图片正在上传，提示等待
            if (selectedImage != null && imageUploadInfo == null) {
                // A selected image without upload info means processAndUploadImage has not
                // finished; the user must wait and tap publish again.
                showCustomToasty(
                    context as AppCompatActivity,
                    "图片正在上传中，请稍候...",
                    700L,
                    type = ToastType.INFO
                )
                return@setOnClickListener
            }

            // 传递文本和图片上传信息
            delegate.ntpublishView(this, text, selectedImage, imageUploadInfo, dialogId)
            // 清空草稿
            delegate.ntpublishViewDidSaveDraft(
                this,
                "",
                null,
                null
            )
            // Publish reports an empty draft so the delegate learns that nothing is left to keep;
            // clearing comes after both delegate calls because they read the current fields, and
            // dialogId is passed on but never reset here.
            clearContent()
            textInputView.clearFocus()
            hideKeyboard()
            delegate.ntpublishViewDidDismiss(this)
            dismiss()
        }
    }

    /**
     * The add button and the thumbnail open the same picker, so tapping the thumbnail replaces the
     * current image.
     */
    private fun setupImageSelection() {
        // 图片操作按钮点击事件
        imageActionButton.setOnClickListener {
            openImagePicker()
        }

        // 缩略图点击事件
        thumbnailImageView.setOnClickListener {
            openImagePicker()
        }

        // 删除图片按钮点击事件
        deleteImageButton.setOnClickListener {
            // Deleting nulls both fields, so a result still arriving for the old bitmap fails the
            // identity check in processAndUploadImage and is dropped.
            selectedImage = null
            imageUploadInfo = null
            updateThumbnailImageView()
        }
    }

    /**
     * 注册系统图片选择回调。
     * 必须在页面初始化阶段调用（不能在点击时注册）。
     */
    fun registerImagePickerLauncher() {
        if (imagePickerLauncher != null) return // 已注册则不重复注册

        // Without an AppCompatActivity the launcher stays null and openImagePicker does nothing.
        val activity = context as? AppCompatActivity ?: return

        // GetContent delivers a null Uri when the user backs out of the picker, which the let
        // skips.
        imagePickerLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                // 读取选中的图片
                try {
                    // use closes the stream; decodeStream returns null for data it cannot decode,
                    // and then nothing is shown or uploaded.
                    val bitmap = (context as AppCompatActivity).contentResolver.openInputStream(it)?.use { inputStream ->
                        BitmapFactory.decodeStream(inputStream)
                    }
                    if (bitmap != null) {
                        processAndUploadImage(bitmap)
                    }
                } catch (e: Exception) {
                    showCustomToasty(
                        context as AppCompatActivity,
                        "图片选择失败",
                        700L,
                        type = ToastType.ERROR
                    )
                }
            }
        }
    }

    /**
     * The MIME pattern limits the system content picker to images.
     */
    private fun openImagePicker() {
        // launcher 未注册时不做处理
        imagePickerLauncher?.launch("image/*")
    }

    /**
     * 压缩选中的图片并上传。
     */
    private fun processAndUploadImage(image: Bitmap) {
        // 保存原图到本地变量
        selectedImage = image
        // Nulling the upload info marks the new image as pending, which blocks publish until the
        // coroutine below fills it in.
        imageUploadInfo = null

        // 确保在主线程更新 UI
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前在主线程，直接更新
            updateThumbnailImageView()
        } else {
            // 不在主线程，用 post 切换到主线程
            Handler(Looper.getMainLooper()).post {
                updateThumbnailImageView()
            }
        }

        // Compression, the signature request and the upload run on the IO dispatcher; this scope
        // is not tied to the popup's lifetime, so the work goes on after dismiss.
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception here, including a failed Result passed to resumeWith by the signature
            // callback, lands in the catch, which shows a toast and removes the image.
            try {
                // 使用CompressWebp直接处理图片
                val (byteArray, _) = CompressWebp.process(image)

                // process returns a pair whose first element is the compressed bytes; null bytes
                // take the compression-failure branch below.
                if (byteArray != null) {
                    // 从压缩后的字节数组创建bitmap以获取压缩后的尺寸
                    val compressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    // Width and height come from decoding the compressed bytes, not the original
                    // bitmap, so they describe the uploaded file.
                    val compressedBitmapWidth = compressedBitmap.width
                    val compressedBitmapHeight = compressedBitmap.height

                    // 获取上传签名
                    val sign = suspendCoroutine<UploadSignature> { cont ->
                        SocialNetworkManager.getUploadSignature(
                            context as AppCompatActivity,
                            cont::resumeWith
                        )
                    }

                    // 上传路径,使用nightchat文件夹
                    val path = "upload/nightchat/"

                    // 使用ImageUploadManager上传压缩后的图片
                    val imgUrls = ImageUploadManager.getInstance().uploadImages(
                        listOf(byteArray),
                        sign,
                        path
                    )

                    withContext(Dispatchers.Main) {
                        // Identity check against the bitmap this upload started with: if the user
                        // deleted it, picked another or the content was cleared meanwhile, the
                        // result is discarded so no stale URL is attached.
                        if (selectedImage !== image) return@withContext
                        // One byte array was sent, so the first URL in the list is taken as the
                        // image's address.
                        if (imgUrls.isNotEmpty()) {
                            // 设置图片URL和压缩后的尺寸
                            val imageUrl = imgUrls[0]
                            imageUploadInfo = ImageUploadInfo(
                                url = imageUrl,
                                width = compressedBitmapWidth,
                                height = compressedBitmapHeight
                            )
                        } else {
                            // An empty URL list counts as failure: the thumbnail is removed and
                            // the user has to pick the image again.
                            showCustomToasty(
                                context as AppCompatActivity,
                                "图片上传失败",
                                700L,
                                type = ToastType.ERROR
                            )
                            // 上传失败时清除图片
                            selectedImage = null
                            updateThumbnailImageView()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showCustomToasty(
                            context as AppCompatActivity,
                            "图片压缩失败",
                            700L,
                            type = ToastType.ERROR
                        )
                        // 压缩失败时清除图片
                        selectedImage = null
                        updateThumbnailImageView()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showCustomToasty(
                        context as AppCompatActivity,
                        "图片上传出错：${e.message}",
                        700L,
                        type = ToastType.ERROR
                    )
                    // 发生异常时清除图片
                    selectedImage = null
                    updateThumbnailImageView()
                }
            }
        }
    }

    // 更新缩略图显示
    private fun updateThumbnailImageView() {
        // Thumbnail and add button never show together: with an image the add button is GONE and
        // the thumbnail, which also reopens the picker, takes its place.
        selectedImage?.let { bitmap ->
            // 有图片时，显示缩略图和删除按钮
            thumbnailImageView.setImageBitmap(bitmap)
            thumbnailImageView.visibility = View.VISIBLE
            deleteImageButton.visibility = View.VISIBLE
            imageActionButton.visibility = View.GONE
        } ?: run {
            // 没有图片时，只显示操作按钮
            thumbnailImageView.setImageDrawable(null)
            thumbnailImageView.visibility = View.GONE
            deleteImageButton.visibility = View.GONE
            imageActionButton.visibility = View.VISIBLE
        }
    }

    /**
     * Gravity.CENTER with zero offsets and a MATCH_PARENT size makes the popup cover anchorView's
     * whole window; the anchor only supplies the window token.
     */
    fun show(anchorView: View) {
        // 使用 showAtLocation 以确保覆盖整个屏幕
        showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * setText("") fires the TextWatcher, resetting the counter to 0/150, and nulling both image
     * fields makes any upload result still in flight fail the identity check.
     */
    private fun clearContent() {
        textInputView.setText("")
        selectedImage = null
        imageUploadInfo = null
        updateThumbnailImageView()
    }

    private fun hideKeyboard() {
        // Hides the keyboard for the text field's window; the as? cast gives null if the service
        // is not an InputMethodManager, and then nothing happens.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(textInputView.windowToken, 0)
    }

    /**
     * Hint order: the config placeholder first, then the reference hint, then the default hint;
     * called from setupView, the hasReference setter and prepareForShow.
     */
    private fun updatePlaceholder() {
        // 如果有自定义占位符则使用，否则根据是否有引用显示不同文字
        textInputView.hint = currentConfig.placeholder ?:
                if (hasReference) "回复引用消息" else "输入评论内容（图片可选）"
    }

    // 更新字数统计
    private fun updateCharacterCount() {
        // Counts the raw, untrimmed text, so spaces count here even though publish trims them.
        val currentCount = textInputView.text.length
        characterCountLabel.text = "$currentCount/$maxCommentLength"

        // 当字数接近或超过限制时改变颜色
        if (currentCount > maxCommentLength) {
            characterCountLabel.setTextColor(android.graphics.Color.parseColor("#FF3B30")) // 红色警告
        } else if (currentCount > maxCommentLength * 9/10) {
            // Integer math gives 150 * 9 / 10 = 135, so counts from 136 to 150 turn orange; e.g.
            // 140 shows "140/150" in orange while 135 stays grey.
            characterCountLabel.setTextColor(android.graphics.Color.parseColor("#FF9900")) // 橙色警告
        } else {
            characterCountLabel.setTextColor(android.graphics.Color.parseColor("#999999")) // 默认灰色
        }
    }

    /**
     * 更新配置 - 在重新使用视图前调用
     */
    fun prepareForShow(config: NtpublishViewConfig) {
        // 应用新配置
        currentConfig = config

        // 更新UI元素
        titleTextView.text = currentConfig.title
        // Only title, button text and hint are refreshed; the text, image, hasReference and
        // dialogId keep their earlier values.
        publishButton.text = currentConfig.confirmButtonText
        // let returns Unit when a placeholder exists, so the elvis runs updatePlaceholder only
        // when the new config has no placeholder.
        currentConfig.placeholder?.let { textInputView.hint = it }
            ?: updatePlaceholder()
    }

    /**
     * 加载草稿内容到编辑器
     */
    fun loadDraft(text: String, image: Bitmap?, imageUploadInfo: ImageUploadInfo?) {
        // setText goes through the LengthFilter, so a draft longer than 150 characters is cut to
        // its first 150.
        textInputView.setText(text)
        updateCharacterCount()

        // An image passed without upload info is uploaded again, and publishing waits until that
        // upload finishes.
        this.selectedImage = image
        this.imageUploadInfo = imageUploadInfo

        updateThumbnailImageView()
        // When the draft brings upload info, its stored URL and size are reused and no new upload
        // starts.
        if (image != null && imageUploadInfo == null) processAndUploadImage(image)
    }
}

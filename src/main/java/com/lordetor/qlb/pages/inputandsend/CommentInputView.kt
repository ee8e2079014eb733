/*
 * A bottom comment bar: a multi-line text field, a send button, an image button with a removable
 * thumbnail, and an optional anonymity switch, all built in code and placed in one ConstraintSet.
 * Text changes feed two watchers: one resizes the field and refreshes the counter, the other
 * records typing statistics in creationStats. A send reads the trimmed text and the visible
 * thumbnail, encodes the bitmap to Base64 JPEG and passes both to onEditCallback in edit mode or
 * to sendButtonClickListener otherwise. Upload results arrive through setPendingImageUpload,
 * either for a single thumbnail ("single") or for queued pendingImages when maxImages is above 1.
 * lock and unlock bracket a send that waits for the server, and a successful unlock resets text,
 * images and statistics.
 */
package com.lordetor.qlb.pages.inputandsend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Comment
import app.composer.Dismissible
import app.composer.ImageUploadInfo
import app.composer.PendingImageItem
import app.composer.TypingStats
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils.rpxToPx

import java.io.ByteArrayOutputStream

/**
 * The view starts GONE and appears through show(). When maxLength is non-null, the init block
 * applies it as an input filter and shows the counter. In the six-argument constructor, each bit
 * of mask forces its option to the default: mask 40 (8 | 32) shows the anonymity switch and drops
 * maxLength to null, whatever was passed.
 */
class CommentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @JvmField val showAnonymousOption: Boolean = true,
    @JvmField val showImageOption: Boolean = true,
    private var maxLength: Int? = null
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Built in code: with or without the anonymity switch and the image button. */
    constructor(context: Context, imagePickerMode: Boolean, plusVisible: Boolean) :
        this(context, null, 0, imagePickerMode, plusVisible, null)

    /** The optimised build's default-arguments form: a set bit of mask (8, 16, 32) gives that option its default. */
    constructor(context: Context, showAnonymousOption: Boolean, showImageOption: Boolean, maxLength: Int?, unused: Int, mask: Int) :
        this(context, null, 0, showAnonymousOption || mask and 8 != 0, showImageOption || mask and 16 != 0, if (mask and 32 != 0) null else maxLength)

    /** A bar with both options and a character limit. */
    constructor(activity: android.app.Activity, maxChars: Int) :
        this(activity, null, 0, true, true, maxChars)

    val targetComment: Comment? = null
    /**
     * The setter refreshes the send button. The property initializer writes the backing field
     * directly, so the setter never runs before sendButton exists.
     */
    var imageUploadInfo: ImageUploadInfo? = null
        set(value) {
            field = value
            updateSendEnabled()
        }

    /** Asked to open the image picker when the image button is tapped. */
    @JvmField var imagePickListener: Dismissible? = null

    var onImagePickListener: Dismissible?
        get() = imagePickListener
        @JvmName("assignOnImagePickListener")
        set(value) { imagePickListener = value }

    fun setOnImagePickListener(listener: Dismissible?) {
        this.imagePickListener = listener
    }

    /**
     * The field's height is clamped to this range. The upper bound is three times the lower one,
     * which also matches the 140-rpx height given in the constraints.
     */
    private val minHeight = rpxToPx(context, 140f).toInt()
    private val maxHeight = rpxToPx(context, 420f).toInt()
    private val textView: EditText
    @JvmField val sendButton: Button
    @JvmField val imageButton: ImageButton
    @JvmField val anonymousLabel: TextView
    private val checkboxButton: Switch
    @JvmField val thumbnailView: ImageView
    val thumbnailImageView: ImageView
    val removeThumbnailButton: ImageButton
    var replyingToComment: Comment? = null
    private val characterCountLabel: TextView

    /** The text field, the anonymity switch and the character counter, for callers that lay them out. */
    @JvmField val inputField: EditText
    @JvmField val anonymousSwitch: Switch
    @JvmField val counterView: TextView
    /** The view next to the thumbnail (its remove button). */
    @JvmField val secondaryView: View
    /** The view the send row is laid out against (the text field). */
    @JvmField val placeholderView: View
    /**
     * A copy of minHeight exposed to outside callers.
     */
    @JvmField val minHeightPx: Int

    /** A send is in flight: sending again is refused until it ends. */
    @JvmField var isSending = false
    /** Locked while a sent comment waits for the server; see lock()/unlock(). */
    @JvmField var isLocked = false
    /**
     * Set by beginEditing only when editing is requested and a comment is given.
     */
    @JvmField var isEditingComment = false
    /** Set while the text is replaced in code, so the typing statistics ignore it. */
    @JvmField var isSuppressingTextChange = false
    /** When set, asked before each send; false stops the send. */
    @JvmField var shouldBeginSend: (() -> Boolean)? = null
    /** The job waiting for image uploads before a send. */
    @JvmField var draftHandler: kotlinx.coroutines.Job? = null
    /** Images picked for a multi-image message, in order, each with its upload once done. */
    @JvmField val pendingImages = ArrayList<PendingImageItem>()
    /** How many images one message may carry; 1 keeps the single-thumbnail mode. */
    @JvmField var maxImages = 1
    /** How the current text was produced (typed, pasted, prefilled), reported with the comment. */
    @JvmField val creationStats = TypingStats().apply { sessionStart = System.currentTimeMillis() }
    /**
     * When false, submit leaves the text, image and reply target in place after sending.
     */
    private var clearInputAfterSend = true
    private var lockDimView: View? = null
    /**
     * This action is read when the dim view is tapped rather than when lock is called, so unlock
     * clearing it makes later taps do nothing.
     */
    private var lockTapAction: (() -> Any?)? = null
    /**
     * The hint restored by clearReplyingComment and resetHint when no hint is passed; setHint
     * replaces it.
     */
    private var defaultHint: String = "说点什么吧..."

    /**
     * Both fields are set together by setEditContent and cleared together by resetEditMode and
     * resetInputView. submit takes the edit path only when both are set.
     */
    private var isEditMode = false
    private var editingComment: Comment? = null
    var onEditCallback: ((Comment) -> Any?)? = null
    /**
     * The listener receives the trimmed text and the Base64 JPEG string, or null when no thumbnail
     * was visible.
     */
    @JvmField var sendButtonClickListener: ((String, String?) -> Any?)? = null

    /**
     * The views are created first, then added, then constrained by id, so every generated id
     * exists before connect refers to it. The option flags and maxLength are applied last.
     */
    init {
        setVisibility(View.GONE)
        setBackgroundColor(Color.WHITE)
        setElevation(rpxToPx(context, 10f))

        // The field gets padding on all four sides; updateTextViewHeight adds that padding to the
        // line height when it measures the field.
        textView = EditText(context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.parseColor("#F0F0F0"))
            setPadding(
                rpxToPx(context, 8f).toInt(),
                rpxToPx(context, 8f).toInt(),
                rpxToPx(context, 8f).toInt(),
                rpxToPx(context, 8f).toInt()
            )
            setTextSize(14f)
            gravity = Gravity.START or Gravity.TOP
            setSingleLine(false)
            // TYPE_TEXT_FLAG_MULTI_LINE together with setHorizontallyScrolling(false) makes long
            // text wrap. updateTextViewHeight then grows the field line by line.
            setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            setVerticalScrollBarEnabled(true)
            isScrollContainer = true
            setHorizontallyScrolling(false)
        }

        // 添加 TextWatcher 来动态调整高度和更新字数统计
        textView.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The height is recomputed on every change. The counter is refreshed only while a
            // limit is set, because updateCharacterCount does nothing without one.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTextViewHeight()
                maxLength?.let {
                    updateCharacterCount()
                }
            }

            override fun afterTextChanged(s: android.text.Editable?) {
            }
        })

        // A tap goes through onSendButtonClicked, which applies the sending and lock guards before
        // submit. updateSendEnabled also greys the button out.
        sendButton = Button(context).apply {
            id = View.generateViewId()
            text = "发送"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.parseColor("#007AFF"))
            background = null
            setOnClickListener {
                android.util.Log.d("CommentInputView", "发送按钮被点击")
                onSendButtonClicked()
            }
        }

        // The image button is square, 80 rpx on each side, the same size as the thumbnail that
        // replaces it in the same spot once an image is picked.
        imageButton = ImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_photo_camera)
            setColorFilter(Color.parseColor("#007AFF"))
            setBackgroundColor(Color.TRANSPARENT)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = LayoutParams(rpxToPx(context, 80f).toInt(), rpxToPx(context, 80f).toInt())
        }

        anonymousLabel = TextView(context).apply {
            id = View.generateViewId()
            text = "匿名发布"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.DKGRAY)
        }

        checkboxButton = Switch(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The switch state is not stored anywhere else; isAnonymous reads isChecked directly,
            // and reset paths set it back to false.
            setOnCheckedChangeListener { _, isChecked ->
                android.util.Log.d("CommentInputView", "Anonymous status: $isChecked")
            }
        }

        // The outline is computed from the view's current width and height each time it is
        // requested, so the 20-rpx rounded corners follow any size the layout gives it.
        thumbnailView = ImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, rpxToPx(context, 20f))
                }
            }
            layoutParams = LayoutParams(rpxToPx(context, 80f).toInt(), rpxToPx(context, 80f).toInt())
            visibility = View.GONE
        }
        thumbnailImageView = thumbnailView

        // A semi-transparent black rounded square with a white close icon. A tap clears the image
        // through setSelectedImage(null), which also drops imageUploadInfo.
        removeThumbnailButton = ImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_close)
            setColorFilter(Color.WHITE)
            val drawable = android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.argb(128, 0, 0, 0))
                cornerRadius = rpxToPx(context, 20f)
            }
            background = drawable
            layoutParams = LayoutParams(rpxToPx(context, 40f).toInt(), rpxToPx(context, 40f).toInt())
            setOnClickListener {
                setSelectedImage(null)
            }
            visibility = View.GONE
        }

        characterCountLabel = TextView(context).apply {
            id = View.generateViewId()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.END
            visibility = View.GONE
        }

        // Children are drawn in the order they are added, so the remove button, added after the
        // thumbnail, sits on top of it where the two overlap.
        addView(textView)
        addView(characterCountLabel)
        addView(sendButton)
        addView(imageButton)
        addView(anonymousLabel)
        addView(checkboxButton)
        addView(thumbnailImageView)
        addView(removeThumbnailButton)

        // The text field sits at the top left and the send button is pinned right and centred on
        // the field vertically. The image button, the thumbnail and the anonymity row share the
        // row below, each 16 rpx under the field and 32 rpx above the bottom.
        ConstraintUtils.applyConstraints(this@CommentInputView) {
            val constraintSet: ConstraintSet = this
            constraintSet.connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, rpxToPx(context, 32f).toInt())
            constraintSet.connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, rpxToPx(context, 16f).toInt())
            constraintSet.connect(textView.id, ConstraintSet.RIGHT, sendButton.id, ConstraintSet.LEFT, rpxToPx(context, 16f).toInt())
            // The 500-rpx width and 140-rpx height are only starting values; updateTextViewHeight
            // later overwrites layoutParams.height.
            constraintSet.constrainWidth(textView.id, rpxToPx(context, 500f).toInt())
            constraintSet.constrainHeight(textView.id, rpxToPx(context, 140f).toInt())

            constraintSet.connect(sendButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, rpxToPx(context, 32f).toInt())
            constraintSet.connect(sendButton.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.BOTTOM)
            constraintSet.connect(sendButton.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP)

            constraintSet.connect(imageButton.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, rpxToPx(context, 32f).toInt())
            constraintSet.connect(imageButton.id, ConstraintSet.TOP, textView.id, ConstraintSet.BOTTOM, rpxToPx(context, 16f).toInt())
            constraintSet.connect(imageButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, rpxToPx(context, 32f).toInt())

            // The left margin is 32 + 100 + 200 rpx, each part converted and truncated separately.
            // This puts the anonymity label to the right of the image button and thumbnail slot.
            constraintSet.connect(anonymousLabel.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, rpxToPx(context, 32f).toInt() + rpxToPx(context, 100f).toInt() + rpxToPx(context, 200f).toInt())
            constraintSet.connect(anonymousLabel.id, ConstraintSet.TOP, textView.id, ConstraintSet.BOTTOM, rpxToPx(context, 16f).toInt())
            constraintSet.connect(anonymousLabel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, rpxToPx(context, 32f).toInt())

            constraintSet.connect(checkboxButton.id, ConstraintSet.LEFT, anonymousLabel.id, ConstraintSet.RIGHT, rpxToPx(context, 16f).toInt())
            constraintSet.connect(checkboxButton.id, ConstraintSet.TOP, anonymousLabel.id, ConstraintSet.TOP)
            constraintSet.connect(checkboxButton.id, ConstraintSet.BOTTOM, anonymousLabel.id, ConstraintSet.BOTTOM)

            constraintSet.connect(thumbnailImageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, rpxToPx(context, 32f).toInt())
            constraintSet.connect(thumbnailImageView.id, ConstraintSet.TOP, textView.id, ConstraintSet.BOTTOM, rpxToPx(context, 16f).toInt())
            constraintSet.connect(thumbnailImageView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, rpxToPx(context, 32f).toInt())

            // Both margins are zero, so the close button's top-right corner lines up with the
            // thumbnail's top-right corner.
            constraintSet.connect(removeThumbnailButton.id, ConstraintSet.TOP, thumbnailImageView.id, ConstraintSet.TOP, -rpxToPx(context, 0f).toInt())
            constraintSet.connect(removeThumbnailButton.id, ConstraintSet.RIGHT, thumbnailImageView.id, ConstraintSet.RIGHT, rpxToPx(context, 0f).toInt())

            constraintSet.connect(characterCountLabel.id, ConstraintSet.RIGHT, textView.id, ConstraintSet.RIGHT, rpxToPx(context, 12f).toInt())
            constraintSet.connect(characterCountLabel.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.BOTTOM, rpxToPx(context, 12f).toInt())
        }

        // The tap only calls dismiss() on the listener; nothing else in this view reacts to it.
        imageButton.setOnClickListener {
            // 触发选择图片回调
            imagePickListener?.dismiss()
        }

        inputField = textView
        anonymousSwitch = checkboxButton
        counterView = characterCountLabel
        secondaryView = removeThumbnailButton
        placeholderView = textView
        minHeightPx = minHeight
        // Typing statistics (typed / pasted / deleted) for the creation summary; the counter is
        // refreshed by the watcher above, so none is passed here.
        textView.addTextChangedListener(app.composer.InputStatsWatcher(this, null))

        thumbnailImageView.setOnClickListener {
            android.util.Log.d("CommentInputView", "点击了缩略图")
        }

        // Hiding both the label and the switch leaves the row with only the image button.
        if (!showAnonymousOption) {
            anonymousLabel.visibility = View.GONE
            checkboxButton.visibility = View.GONE
        }

        if (!showImageOption) {
            imageButton.visibility = View.GONE
        }
        
        // 设置最大字数限制（必须在所有 View 初始化完成后调用）
        maxLength?.let {
            setMaxLength(it)
        }
    }

    /**
     * This fills the bar from an existing comment. If the comment has an image, the image is
     * loaded asynchronously; otherwise the thumbnail is hidden and the image button comes back,
     * subject to showImageOption.
     */
    fun setEditContent(comment: Comment) {
        isEditMode = true
        editingComment = comment
        textView.setText(comment.content)
        updateTextViewHeight()

        val imageUrl = comment.image
        if (imageUrl != null) {
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // A load can finish after edit mode has ended or another comment has been
                        // opened. The identity check drops such a result so it does not overwrite
                        // the current thumbnail.
                        if (!isEditMode || editingComment !== comment) return
                        thumbnailImageView.setImageBitmap(resource)
                        thumbnailImageView.visibility = View.VISIBLE
                        removeThumbnailButton.visibility = View.VISIBLE
                        imageButton.visibility = View.GONE
                    }
                })
        } else {
            thumbnailImageView.visibility = View.GONE
            removeThumbnailButton.visibility = View.GONE
            imageButton.visibility = if (showImageOption) View.VISIBLE else View.GONE
        }
        
        sendButton.text = "更新"
    }

    /**
     * This does nothing when not in edit mode. It clears imageUploadInfo, which also refreshes the
     * send button, but the text and thumbnail are left as they are.
     */
    fun resetEditMode() {
        if (isEditMode) {
            isEditMode = false
            editingComment = null
            imageUploadInfo = null
            sendButton.text = "发送"
            checkboxButton.isChecked = false
        }
    }

    /**
     * It runs only when the private isVisible flag is false, so calling it twice starts one
     * animation.
     */
    fun show() {
        if (!isVisible) {
            visibility = View.VISIBLE
            // The bar starts offset by its own height and slides to 0 over 200 ms.
            translationY = height.toFloat()
            animate()
                .translationY(0f)
                .setDuration(200)
                .start()
            isVisible = true
            
            // focusTextView waits another 100 ms itself, so focus and keyboard come about 200 ms
            // after show().
            postDelayed({
                focusTextView()
            }, 100)
        }
    }
    
    /**
     * A non-null comment puts the author's nickname into the hint; null restores a fixed hint
     * rather than defaultHint.
     */
    fun show(replyToComment: Comment? = null) {
        replyingToComment = replyToComment
        if (replyToComment != null) {
            textView.hint = "回复 ${replyToComment.user.nickname}:"
        } else {
            textView.hint = "说点什么吧..."
        }
        show()
    }

    /**
     * The keyboard is dismissed before the slide-down. Visibility becomes GONE only when the
     * animation ends.
     */
    fun hide() {
        if (isVisible) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
            
            animate()
                .translationY(height.toFloat())
                .setDuration(200)
                .withEndAction {
                    visibility = View.GONE
                }
                .start()
            // The flag flips at once, not at the end of the animation, so toggle sees the new
            // state immediately.
            isVisible = false
        }
    }

    /**
     * This flag is the bar's own record of being shown or hidden, separate from the view's
     * visibility. show and hide are its only writers.
     */
    private var isVisible = false

    /**
     * An active edit is cancelled first, so toggling never reopens the bar with stale edit
     * content.
     */
    fun toggle() {
        if (isEditMode) {
            resetEditMode()
        }

        if (isVisible) {
            hide()
        } else {
            show()
        }
    }

    fun isAnonymous(): Boolean {
        return checkboxButton.isChecked
    }

    /**
     * Only the hint changes; replyingToComment is left untouched.
     */
    fun setTargetComment(comment: Comment) {
        android.util.Log.d("CommentInputView", "设置回复目标: ${comment.user.nickname}")
        textView.hint = "回复 ${comment.user.nickname}"
    }

    /**
     * A bitmap swaps the image button for the thumbnail. Null reverses this and clears
     * imageUploadInfo, so an earlier upload is not attached to a later send.
     */
    fun setSelectedImage(bitmap: Bitmap?) {
        if (bitmap != null) {
            thumbnailImageView.setImageBitmap(bitmap)
            thumbnailImageView.visibility = View.VISIBLE
            removeThumbnailButton.visibility = View.VISIBLE
            imageButton.visibility = View.GONE
            android.util.Log.d("CommentInputView", "图片已选择")
        } else {
            thumbnailImageView.setImageBitmap(null)
            thumbnailImageView.visibility = View.GONE
            removeThumbnailButton.visibility = View.GONE
            imageUploadInfo = null
            imageButton.visibility = if (showImageOption) View.VISIBLE else View.GONE
            android.util.Log.d("CommentInputView", "图片已清除")
        }
    }

    private fun onSendButtonClicked() {
        if (isSending || isLocked) return
        if (shouldBeginSend?.invoke() == false) return
        // The drawable is used only if it is a BitmapDrawable. Even then it is passed only while
        // the thumbnail is visible, so a hidden, stale image is never sent.
        val bitmap = (thumbnailImageView.drawable as? BitmapDrawable)?.bitmap
        submit(textView.text.toString().trim(), if (thumbnailImageView.visibility == View.VISIBLE) bitmap else null)
    }

    /** Sends text and image: the edit callback in edit mode, the send listener otherwise. */
    fun submit(text: String, image: Bitmap?) {
        // The text is trimmed again here because outside callers may call submit directly.
        val cleanedText = text.trim()
        var imageData: String? = null

        // A picked bitmap and one loaded by Glide in edit mode are both re-encoded here as JPEG at
        // quality 100. Base64.DEFAULT inserts line breaks into the output.
        run {
            // Quality 100 keeps the JPEG near lossless at the cost of size. Base64.DEFAULT output
            // contains line breaks.
            run {
                val bitmap: Bitmap? = image
                if (bitmap != null) {
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    val byteArray = stream.toByteArray()
                    imageData = Base64.encodeToString(byteArray, Base64.DEFAULT)
                }
            }
        }

        // Empty text with no image returns before any callback. It also skips marking the
        // statistics as submitted and leaves the bar uncleared.
        if (cleanedText.isEmpty() && imageData == null) {
            return
        }

        // In edit mode, a missing new image keeps the comment's existing image field. The
        // thumbnail removed with the close button therefore still falls back to the old image.
        if (isEditMode && editingComment != null) {
            // 编辑模式：更新评论
            val updatedComment = editingComment!!.copy(
                content = cleanedText,
                image = imageData ?: editingComment!!.image
            )
            onEditCallback?.invoke(updatedComment)
        } else {
            // 新评论模式：调用发送回调
            sendButtonClickListener?.invoke(cleanedText, imageData)
        }

        // Marked only after a callback path ran, so abandoned drafts keep submitted false.
        creationStats.submitted = true
        if (clearInputAfterSend) {
            resetInputView()
        }
    }

    /**
     * This clears text, reply target, edit state, image and switch. creationStats and
     * pendingImages are untouched here; reset() clears those too.
     */
    fun resetInputView() {
        isEditMode = false
        editingComment = null
        imageUploadInfo = null
        checkboxButton.isChecked = false
        textView.text.clear()
        clearReplyingComment()
        setSelectedImage(null)
        sendButton.text = "发送"
        
        // 重置字数统计
        maxLength?.let {
            // The counter is reset directly to "0/max" in grey, without waiting for the text
            // watcher.
            characterCountLabel.text = "0/$it"
            characterCountLabel.setTextColor(Color.parseColor("#999999"))
        }
        
        // 重置输入框高度
        updateTextViewHeight()
    }
    
    fun setSendButtonClickListener(listener: (String, String?) -> Any?) {
        sendButtonClickListener = listener
    }

    private fun updateTextViewHeight() {
        // Before the first layout pass the field has no Layout, so the minimum height is used. For
        // example, with minHeight 140 and maxHeight 420 pixels, 10 lines of 40 plus 16 padding
        // give 416, which is kept; 11 lines give 456, which is clamped to 420 and turns the
        // scrollbar on.
        val desiredHeight = textView.layout?.let { layout ->
            val lineCount = layout.lineCount
            val paddingTop = textView.paddingTop
            val paddingBottom = textView.paddingBottom
            (lineCount * textView.lineHeight) + paddingTop + paddingBottom
        } ?: minHeight

        // 根据总高度（包括padding）来限制范围
        val adjustedHeight = desiredHeight.coerceIn(minHeight, maxHeight)

        // Writing layoutParams back, not just changing the height, is what makes the parent
        // request a new layout.
        val params = textView.layoutParams
        params.height = adjustedHeight
        textView.layoutParams = params
        
        // 设置滚动条可见性
        textView.isVerticalScrollBarEnabled = desiredHeight > maxHeight
    }

    // 公共方法：外部调用以聚焦 textView
    fun focusTextView() {
        // Visibility is forced without updating isVisible or animating. The 100 ms delay lets the
        // view attach before requesting the keyboard.
        visibility = View.VISIBLE
        postDelayed({
            textView.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * The keyboard is hidden first, then focus and keyboard are requested 100 ms later.
     */
    fun willAppear() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        postDelayed({
            textView.requestFocus()
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    fun willDisappear() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * The null case uses a fixed hint rather than defaultHint.
     */
    fun setPlaceholder(replyTo: String?) {
        textView.hint = if (replyTo != null) "回复 $replyTo" else "说点什么..."
    }

    /**
     * Stored as defaultHint so later resets return to it, not to the built-in text.
     */
    fun setHint(hint: String) {
        defaultHint = hint
        textView.hint = hint
    }

    /**
     * It can be called again later. Each call replaces the input filter and sets the bottom
     * padding to 24 rpx so text does not run under the counter.
     */
    fun setMaxLength(max: Int) {
        maxLength = max
        // The LengthFilter cuts input beyond max, so the text length stays at or below max.
        textView.filters = arrayOf(android.text.InputFilter.LengthFilter(max))
        characterCountLabel.visibility = View.VISIBLE
        characterCountLabel.text = "0/$max"
        
        // 增加内边距，确保字数统计和文字之间有间距
        val currentPadding = textView.paddingLeft
        val currentPaddingTop = textView.paddingTop
        val currentPaddingRight = textView.paddingRight
        textView.setPadding(
            currentPadding,
            currentPaddingTop,
            currentPaddingRight,
            rpxToPx(context, 24f).toInt() // 底部增加padding为字数统计文本腾出空间
        )
        
        updateCharacterCount()
    }

    /**
     * Colours: grey normally, orange above 90% (integer maths), red above max. With max 100, 91
     * turns orange and 90 stays grey; with max 15, 15*9/10 is 13, so 14 is orange.
     */
    private fun updateCharacterCount() {
        maxLength?.let { max ->
            val currentLength = textView.text?.length ?: 0
            characterCountLabel.text = "$currentLength/$max"
            
            // 根据字数变化颜色
            characterCountLabel.setTextColor(
                when {
                    currentLength > max -> Color.RED
                    currentLength > max * 9 / 10 -> Color.parseColor("#FF9900") // 接近大限制显示橙色警告
                    else -> Color.parseColor("#999999")
                }
            )
        }
    }

    fun clearText() {
        textView.text.clear()
        updateTextViewHeight()
    }

    // 设置编辑模式
    fun setEditMode(mode: Boolean, comment: Comment? = null) {
        // With mode false, isEditMode stays true if it was true, so resetEditMode, which checks
        // that flag, still clears everything. In effect, edit mode survives only when mode is true
        // and comment is non-null.
        isEditMode = mode || isEditMode
        editingComment = comment
        checkboxButton.isChecked = false
        
        if (mode && comment != null) {
            setEditContent(comment)
        } else {
            resetEditMode()
        }
    }

    // 设置回复的评论
    fun setReplyingComment(comment: Comment) {
        replyingToComment = comment
    }

    // 设置引用占位符
    fun setQuotePlaceholder(userName: String, text: String) {
        // A quote longer than 30 characters is cut: 45 characters become the first 30 plus "...".
        val truncatedQuote = if (text.length > 30) {
            text.take(30) + "..."
        } else {
            text
        }
        textView.hint = "回复 $userName: $truncatedQuote"
    }

    // 清除回复评论
    fun clearReplyingComment(defaultHint: String? = null) {
        // The parameter shadows the field, so null falls back to the stored defaultHint.
        replyingToComment = null
        textView.hint = defaultHint ?: this.defaultHint
    }

    // 处理图片选择结果
    fun handleImagePickerResult(bitmap: Bitmap?) {
        // Unlike setSelectedImage, null is ignored here and imageUploadInfo is left as it was.
        bitmap?.let {
            thumbnailImageView.setImageBitmap(it)
            thumbnailImageView.visibility = View.VISIBLE
            removeThumbnailButton.visibility = View.VISIBLE
            imageButton.visibility = View.GONE
        }
    }

    // 重置图片上传信息
    fun resetImageUploadInfo() {
        imageUploadInfo = null
    }

    // 设置图片上传信息
    fun setImageUploadInfo(url: String, width: Int, height: Int, originalUrl: String? = null) {
        // Assigning through the property setter refreshes the send button.
        imageUploadInfo = ImageUploadInfo(url, width, height, originalUrl)
    }

    // ---- members the screens call (composer API) ----

    var replyingComment: Comment?
        get() = replyingToComment
        @JvmName("assignReplyingComment")
        set(value) { replyingToComment = value }

    var placeholder: String?
        get() = textView.hint?.toString()
        @JvmName("assignPlaceholder")
        set(value) { setPlaceholder(value) }

    val maxImageCount: Int
        get() = maxImages

    /** The picked images of a multi-image message (same list as pendingImages). */
    val uploadItems: List<PendingImageItem>
        get() = pendingImages

    /** Shows the bar after the current layout pass, e.g. right after the screen changed. */
    fun showDelayed() {
        // Waits 100 ms before show(), which itself checks isVisible.
        postDelayed({ show() }, 100L)
    }

    /** Clears text, image, reply target and edit mode. */
    fun reset() {
        // Clears the pending list before refreshThumbnails, so in multi-image mode the thumbnail
        // is hidden too.
        resetInputView()
        pendingImages.clear()
        refreshThumbnails()
        resetCreationStats()
    }

    /** Clears the bar (keeping the typed text when keepText) and sets the hint (default when null). */
    fun reset(keepText: Boolean, hint: String?) {
        // The text is read before reset() clears it. If kept, it is written back through
        // setInputText, so it counts as prefilled in the new statistics.
        val text = textView.text?.toString()
        reset()
        if (keepText && !text.isNullOrEmpty()) {
            setInputText(text)
        }
        resetHint(hint)
    }

    /** Back to the default hint, or to the given one. */
    fun resetHint(hint: String?) {
        textView.hint = hint ?: defaultHint
    }

    fun getImageButton(): ImageButton = imageButton

    fun beginEditing(editing: Boolean, comment: Comment?) {
        // isEditingComment is true only when both arguments allow it, mirroring the condition
        // setEditMode uses to keep edit mode.
        isEditingComment = editing && comment != null
        setEditMode(editing, comment)
    }

    fun setImageUploadUrl(url: String, width: Int, height: Int) {
        imageUploadInfo = ImageUploadInfo(url, width, height, null)
    }

    /**
     * Locks the bar while a sent comment waits for the server: input and send are disabled and
     * dimView (when given) covers the screen; a tap on it runs onTap. False when already locked.
     */
    fun lock(dimView: View?, onTap: (() -> Any?)?): Boolean {
        // A second lock returns false without touching the dim view or the stored tap action, so
        // the first caller keeps ownership.
        if (isLocked) return false
        isLocked = true
        lockDimView = dimView
        lockTapAction = onTap
        textView.isEnabled = false
        hideKeyboard()
        dimView?.let {
            it.visibility = View.VISIBLE
            it.isClickable = true
            it.setOnClickListener { lockTapAction?.invoke() }
        }
        updateSendEnabled()
        return true
    }

    /** Ends the lock; after a successful send the input is cleared. */
    fun unlock(success: Boolean) {
        // Without a matching lock it does nothing, so calling it twice is harmless.
        if (!isLocked) return
        isLocked = false
        textView.isEnabled = true
        lockDimView?.let {
            it.setOnClickListener(null)
            it.visibility = View.GONE
        }
        lockDimView = null
        lockTapAction = null
        // On failure the text and images stay so the user can retry; on success reset() clears
        // them along with the statistics.
        if (success) {
            reset()
        }
        updateSendEnabled()
    }

    /** How the text was produced: "typed", "pasted", "mixed", "prefilled" or "empty". */
    fun getInputSource(): String = creationStats.inputSource()

    /** Typing statistics of the current text, sent along with the comment. */
    fun getCreationSummary(): Map<String, Any?> {
        // compose_ms is measured from the first recorded input and is 0 when nothing was typed or
        // pasted. final_chars is read from the field at call time.
        val stats = creationStats
        val now = System.currentTimeMillis()
        return linkedMapOf(
            "input_source" to stats.inputSource(),
            "typed_chars" to stats.typedChars,
            "pasted_chars" to stats.pastedChars,
            "paste_count" to stats.pasteCount,
            "deleted_chars" to stats.deletedChars,
            "max_chars" to stats.maxChars,
            "final_chars" to (textView.text?.length ?: 0),
            "compose_ms" to if (stats.firstInputTime > 0) now - stats.firstInputTime else 0L,
        )
    }

    /**
     * Every counter and flag goes back to its empty state. sessionStart is restarted, so timing
     * for the next comment begins at the reset.
     */
    private fun resetCreationStats() {
        val stats = creationStats
        stats.typed = false
        stats.pasted = false
        stats.prefilled = false
        stats.firstInputTime = 0L
        stats.lastPasteTime = 0L
        stats.pasteCount = 0
        stats.pastedChars = 0
        stats.maxChars = 0
        stats.typedChars = 0
        stats.deletedChars = 0
        stats.charsAfterPaste = 0
        stats.submitted = false
        stats.pastePending = false
        stats.firstPasteDelay = null
        stats.sessionStart = System.currentTimeMillis()
    }

    /** True when every picked image (or the single image) has finished uploading. */
    fun allImagesUploaded(): Boolean =
        if (maxImages > 1) pendingImages.all { it.uploadInfo != null } else imageUploadInfo != null || thumbnailImageView.visibility != View.VISIBLE

    /**
     * Single-image mode yields zero or one entry from imageUploadInfo; multi-image mode lists
     * finished uploads in pick order, skipping those still pending.
     */
    fun getUploadedImageInfos(): List<ImageUploadInfo> =
        if (maxImages > 1) pendingImages.mapNotNull { it.uploadInfo } else listOfNotNull(imageUploadInfo)

    /** How many more images may be picked. */
    fun getRemainingSlots(): Int =
        if (maxImages > 1) (maxImages - pendingImages.size).coerceAtLeast(0) else if (thumbnailImageView.visibility == View.VISIBLE) 0 else 1

    /**
     * Adds a picked image: in single-image mode it becomes the thumbnail and "single" is
     * returned; otherwise it is queued and its new item id is returned ("" when full).
     */
    fun addImage(bitmap: Bitmap?): String {
        // A null bitmap returns "" like a full queue, so callers cannot tell the two apart.
        if (bitmap == null) return ""
        if (maxImages <= 1) {
            imageUploadInfo = null
            setSelectedImage(bitmap)
            updateSendEnabled()
            return "single"
        }
        // With maxImages 4 and 4 items queued, the fifth pick is refused with "".
        if (pendingImages.size >= maxImages) return ""
        // A random UUID per item lets upload results be matched back by id even after other items
        // change.
        val item = PendingImageItem(java.util.UUID.randomUUID().toString(), bitmap)
        pendingImages.add(item)
        refreshThumbnails()
        return item.itemId
    }

    /** Records the finished upload of the image itemId ("single" for the thumbnail). */
    fun setPendingImageUpload(itemId: String, info: ImageUploadInfo?) {
        // "single" routes to the thumbnail's upload; any other id is looked up in the queue, and
        // an unknown id changes nothing.
        if (itemId == "single") {
            imageUploadInfo = info
        } else {
            pendingImages.firstOrNull { it.itemId == itemId }?.uploadInfo = info
            syncImageUploadInfo()
        }
        updateSendEnabled()
    }

    fun setPendingImageBitmap(itemId: String, bitmap: Bitmap?) {
        pendingImages.firstOrNull { it.itemId == itemId }?.bitmap = bitmap
        refreshThumbnails()
    }

    /** Keeps imageUploadInfo on the first uploaded pending image. */
    fun syncImageUploadInfo() {
        if (maxImages > 1) {
            // Takes the upload of the first item in the list, so this stays null until that item's
            // own upload is recorded, even if later items finished.
            imageUploadInfo = pendingImages.firstOrNull()?.uploadInfo
        }
    }

    /** Shows the first pending image as the thumbnail (multi-image mode). */
    fun refreshThumbnails() {
        // In multi-image mode an empty queue passes null, which hides the thumbnail, brings back
        // the image button and clears imageUploadInfo.
        if (maxImages <= 1) return
        val first = pendingImages.firstOrNull()?.bitmap
        setSelectedImage(first)
        updateSendEnabled()
    }

    /** Send is enabled unless a send or lock is in progress. */
    fun updateSendEnabled() {
        // Upload state does not affect this; only isSending and isLocked do.
        val enabled = !isSending && !isLocked
        sendButton.isEnabled = enabled
        sendButton.alpha = if (enabled) 1f else 0.4f
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token; hide() uses the bar's own, which belongs to the same
        // window.
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    fun showKeyboard() {
        textView.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    fun requestInputFocus() {
        if (isLocked || isSending) return
        textView.requestFocus()
        // The cursor is moved to the end so typing continues after existing text.
        textView.setSelection(textView.text?.length ?: 0)
        showKeyboard()
    }

    fun requestFocusDelayed() {
        postDelayed({ requestInputFocus() }, 100L)
    }

    /** Re-measures the text field's height after its text changed. */
    fun updateInputHeight() {
        updateTextViewHeight()
    }

    /** Refreshes the character counter. */
    fun updateCounter() {
        updateCharacterCount()
    }

    /**
     * The result is truncated: 3 dp at density 2.75 gives 8.25, so 8.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun dp(dp: Int): Int = dpToPx(dp)

    /** A length from the 750-wide design in pixels. */
    fun scaledSize(value: Int): Int = rpxToPx(context, value.toFloat()).toInt()

    fun getEmojiButtonId(): Int = imageButton.id

    fun getEmojiContentBottomId(): Int = textView.id

    fun setSendButtonLabel(label: String) {
        sendButton.text = label
    }

    /** Replaces the text (a draft), moving the cursor to its end; counted as prefilled. */
    fun setInputText(text: String?) {
        // The flag is cleared in finally so a failure in setText cannot leave statistics muted.
        isSuppressingTextChange = true
        try {
            textView.setText(text ?: "")
            textView.setSelection(textView.text?.length ?: 0)
        } finally {
            isSuppressingTextChange = false
        }
        // Written after setText, so it reflects the new text whatever the watcher recorded.
        creationStats.prefilled = !text.isNullOrEmpty()
        updateTextViewHeight()
    }

    fun setClearInputAfterSend(clear: Boolean) {
        clearInputAfterSend = clear
    }

    companion object {
        /** The value of an option that was never chosen. */
        @JvmField
        val UNSET_VALUE = -1

        @JvmStatic
        fun setImageUploadUrl(view: CommentInputView, url: String, width: Int, height: Int, originalUrl: String?) {
            // Goes through the property setter, so the send button state is refreshed as with the
            // instance methods.
            view.imageUploadInfo = ImageUploadInfo(url, width, height, originalUrl)
        }

        @JvmStatic
        fun setImageUploadUrl(view: CommentInputView, url: String, width: Int, height: Int) {
            setImageUploadUrl(view, url, width, height, null)
        }

        /** A full https url for an upload path; null for a blank one. */
        @JvmStatic
        fun normalizeImageUrl(url: String?): String? {
            val value = url?.trim()
            if (value.isNullOrEmpty()) return null
            return when {
                value.startsWith("http://") || value.startsWith("https://") -> value
                value.startsWith("//") -> "https:$value"
                else -> "https://" + value.trimStart('/')
            }
        }

        /** Re-measures the text field after its text changed in code. */
        @JvmStatic
        fun relayoutInputText(view: CommentInputView) {
            // Both steps are needed: the height follows the new line count, and the counter
            // follows the new length.
            view.updateTextViewHeight()
            view.updateCharacterCount()
        }

        /** Re-measures the text field after its hint changed. */
        @JvmStatic
        fun relayoutInputHint(view: CommentInputView) {
            view.updateTextViewHeight()
        }
    }
}

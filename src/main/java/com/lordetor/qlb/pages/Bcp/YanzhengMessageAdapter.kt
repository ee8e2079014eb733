/*
 * Binds a list of YanzhengMessage items into RecyclerView rows that show an avatar, a generated
 * "用户X" name, optional text and image content in a bubble, and an optional quoted message. Author
 * and quoted-author ids become letter names (A, B, …, Z, AA, …) in order of first appearance, and
 * that mapping is built lazily from the list given to the constructor. onCreateViewHolder sizes
 * the avatar once per inflated row, while onBindViewHolder resets each part of a reused holder for
 * the new position. Image loads go through Glide, and taps on images or quoted text are passed to
 * ImageViewer.show or to the registered reference-text listener.
 */
package com.lordetor.qlb.pages.Bcp

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Lanvivik.OnReferenceTextClickListener
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 验 Bcp 消息列表适配器。
 */
class YanzhengMessageAdapter(
    private val messages: List<YanzhengMessage>,
    private val context: Context
) : RecyclerView.Adapter<YanzhengMessageAdapter.MessageViewHolder>() {

    /**
     * Optional; when it is null, taps on quoted text do nothing. The click lambdas set at bind
     * time read this field when tapped, so a listener set after binding still takes effect.
     */
    private var onReferenceTextClickListener: OnReferenceTextClickListener? = null

    fun setOnReferenceTextClickListener(listener: OnReferenceTextClickListener) {
        this.onReferenceTextClickListener = listener
    }

    /**
     * Built once, on first access, from the messages list as it stands then; later changes to the
     * list's contents do not change the letters.
     */
    private val userIdToLetterMap: Map<Int, String> by lazy { buildUserIdToLetterMap() }

    /**
     * Walks the messages in order and, per message, checks the author before the quoted author,
     * giving each unseen id the next letter name; null ids are skipped and repeated ids keep their
     * first letter. Example: authors 7, 9, 7, with refAuthor 9 on the second message, give 7→A and
     * 9→B.
     */
    private fun buildUserIdToLetterMap(): Map<Int, String> {
        val map = mutableMapOf<Int, String>()
        var letterIndex = 0
        for (message in messages) {
            message.author?.let { authorId ->
                if (!map.containsKey(authorId)) {
                    map[authorId] = indexToLetterName(letterIndex)
                    letterIndex++
                }
            }
            message.refAuthor?.let { refAuthorId ->
                if (!map.containsKey(refAuthorId)) {
                    map[refAuthorId] = indexToLetterName(letterIndex)
                    letterIndex++
                }
            }
        }
        return map
    }

    /**
     * Turns a zero-based index into a spreadsheet-column style name: base-26 digits with 'A' as 0,
     * and subtracting 1 after each division makes the scheme bijective. Traces: 0→"A", 25→"Z", 26
     * appends 'A', num becomes 0, appends 'A' again and gives "AA"; 27 gives "AB"; 701 gives "ZZ".
     * Letters come out least significant first, hence the reverse.
     */
    private fun indexToLetterName(index: Int): String {
        if (index < 0) return "A"
        var num = index
        val result = StringBuilder()
        while (num >= 0) {
            result.append(('A'.code + (num % 26)).toChar())
            num = (num / 26) - 1
        }
        return result.reverse().toString()
    }

    /**
     * Ids absent from the map fall back to "A", which is also the letter of the first id found
     * when the map was built.
     */
    private fun getUserIdToLetterName(userId: Int): String = userIdToLetterMap[userId] ?: "A"

    /**
     * Inflates without attaching to the parent (RecyclerView attaches it) and applies the avatar
     * size and start margin once; the same values are applied again on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_yanzheng_message, parent, false)
        val holder = MessageViewHolder(view)
        // 68rpx 头像
        val avatarSize = ScreenUtils.rpxToPx(context, 68f).toInt()
        holder.avatarImageView.layoutParams.let { lp ->
            lp.width = avatarSize
            lp.height = avatarSize
            holder.avatarImageView.layoutParams = lp
        }
        // 12rpx 间距
        val avatarGapPx = ScreenUtils.rpxToPx(context, 12f).toInt()
        // Margins are changed only when the avatar's parent is a ConstraintLayout; under any other
        // parent the margins from the layout file stay.
        val avatarLp = holder.avatarImageView.layoutParams
        if (avatarLp is ConstraintLayout.LayoutParams) {
            avatarLp.marginStart = avatarGapPx
            avatarLp.leftMargin = avatarGapPx
            holder.avatarImageView.layoutParams = avatarLp
        }
        holder.avatarImageView.visibility = View.VISIBLE
        return holder
    }

    /**
     * Order of work: avatar, name, bubble width, text, image, then quote. Each optional section
     * sets its visibility in both branches so content from the item this holder showed before
     * stays hidden.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]

        // 头像：68rpx 圆形、12rpx 间距（先清掉占位图再设背景，避免占位图盖住头像）
        val avatarSize = ScreenUtils.rpxToPx(context, 68f).toInt()
        (holder.avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.width = avatarSize
            lp.height = avatarSize
        }
        val avatarGapPx = ScreenUtils.rpxToPx(context, 12f).toInt()
        (holder.avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { it.setMarginStart(avatarGapPx); it.leftMargin = avatarGapPx }
        // Assigning the params back makes the view apply the width, height and margin changes made
        // in place above.
        holder.avatarImageView.layoutParams = holder.avatarImageView.layoutParams as? ConstraintLayout.LayoutParams
        // 按作者分配的字母名
        val userName = getUserIdToLetterName(message.author)
        holder.avatarImageView.setImageDrawable(null)
        holder.avatarImageView.background = createYzbcpAvatarDrawable(yzbcpLetterToAvatarColor(userName))
        holder.avatarImageView.visibility = View.VISIBLE

        // 显示「用户X」（X 为字母名）
        holder.userNameLabel.text = "用户$userName"
        holder.userNameLabel.setTextColor(Color.parseColor("#6198FF"))
        holder.userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 28f))

        // 气泡最大宽度 67% 屏；包文字时随内容变窄
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Caps the bubble at 67% of the screen width in pixels, e.g. 1080 × 0.67 = 723.6,
        // truncated to 723 px.
        val maxBubbleWidthPx = (screenWidth * 0.67).toInt()
        (holder.bubbleView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.matchConstraintMaxWidth = maxBubbleWidthPx
            holder.bubbleView.layoutParams = lp
        }

        // 消息内容（文本和图片独立显示）
        val hasText = !message.text.isNullOrEmpty()
        // Null and "" hide the label, but text of only spaces still counts as text. Text and image
        // are decided separately, so a message can show both, either or neither.
        val hasImage = message.hasImage

        // 显示文本（若有）
        if (hasText) {
            holder.messageLabel.visibility = View.VISIBLE
            holder.messageLabel.text = message.text
            // 字号 32rpx，文字大时气泡跟内容变大（WRAP_CONTENT，受 TextView maxWidth 67% 限制，超出才换行）
            holder.messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 32f))
            // Matching the bubble cap makes long text wrap inside the bubble instead of widening
            // it.
            holder.messageLabel.maxWidth = maxBubbleWidthPx
            val lpText = holder.messageLabel.layoutParams as? LinearLayout.LayoutParams
            lpText?.let {
                it.width = LinearLayout.LayoutParams.WRAP_CONTENT
                holder.messageLabel.layoutParams = it
            }
        } else {
            holder.messageLabel.visibility = View.GONE
        }

        // 显示图片（若有）
        if (hasImage) {
            holder.imageMessageView.visibility = View.VISIBLE
            // 获取最大尺寸
            val maxImageWidth = ScreenUtils.rpxToPx(context, 300f).toInt()
            val maxImageHeight = ScreenUtils.rpxToPx(context, 400f).toInt()

            // 获取图片原始尺寸
            val imgWidth = message.width
            val imgHeight = message.height

            // 计算缩放后的尺寸
            var finalWidth = maxImageWidth
            var finalHeight = maxImageHeight

            val imgWidthFloat = imgWidth.toFloat()
            val imgHeightFloat = imgHeight.toFloat()

            // Aspect-preserving fit: a side gets a ratio below 1 only if it exceeds its limit, and
            // the smaller ratio scales both sides, so images shrink but never grow. With limits
            // 300×400 px, a 1200×800 image gives ratios 0.25 and 0.5, so scale 0.25 and 300×200; a
            // 100×50 image stays 100×50. If either side is zero or negative, the view gets the
            // full limit box.
            if (imgWidthFloat > 0 && imgHeightFloat > 0) {
                val widthRatio = if (imgWidthFloat > maxImageWidth) (maxImageWidth / imgWidthFloat) else 1f
                val heightRatio = if (imgHeightFloat > maxImageHeight) (maxImageHeight / imgHeightFloat) else 1f

                val scale = minOf(widthRatio, heightRatio)

                finalWidth = (imgWidthFloat * scale).toInt()
                finalHeight = (imgHeightFloat * scale).toInt()
            }

            // 只改宽高，不改 layout_gravity
            val imageLayoutParams = holder.imageMessageView.layoutParams
            imageLayoutParams.width = finalWidth
            imageLayoutParams.height = finalHeight
            holder.imageMessageView.layoutParams = imageLayoutParams

            // 加载图片
            val fullImageURL = message.fullImageURL
            // With a URL, Glide shows the placeholder until the load completes.
            if (fullImageURL != null) {
                Glide.with(holder.imageMessageView.context)
                    .load(fullImageURL)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.imageMessageView)
            } else {
                // Cancels any Glide request still attached to this reused view, so a late load for
                // an earlier item cannot fill it.
                Glide.with(holder.imageMessageView.context).clear(holder.imageMessageView)
                holder.imageMessageView.setImageDrawable(null)
            }

            // 添加点击事件（点击看大图）
            holder.imageMessageView.setOnClickListener {
                // The URL is read again at tap time, and without one the tap does nothing; each
                // bind replaces the listener with one that captures the current message.
                message.fullImageURL?.let { url ->
                    ImageViewer.show(context, url)
                }
            }
        } else {
            holder.imageMessageView.visibility = View.GONE
        }

        // 引用消息处理
        val refHasImage = message.refHasImage
        // A quote is shown only when the message flags one and has either quoted text or a quoted
        // image; a flag with neither hides the container.
        val hasReference = message.hasReference && (message.refText != null || refHasImage)

        if (hasReference) {
            holder.referenceMessageContainer.visibility = View.VISIBLE

            // 引用人名：显示「用户X」
            val refAuthor = message.refAuthor
            // Without a quoted author the name line is hidden instead of showing a fallback
            // letter.
            if (refAuthor != null) {
                val refUserName = getUserIdToLetterName(refAuthor)
                holder.referenceNameView.text = "用户$refUserName"
                holder.referenceNameView.visibility = View.VISIBLE
            } else {
                holder.referenceNameView.visibility = View.GONE
            }

            // 引用内容：有图则单行截断，否则两行；每行超过 50 字截断并加 ...
            clearReferenceImageView(holder.referenceImageView)

            val refText = message.refText
            // Null or blank quoted text hides the content line. truncateText shortens the string
            // first, and maxLines with END ellipsize then limits what is drawn.
            if (!refText.isNullOrBlank()) {
                val displayText: String
                if (refHasImage) {
                    displayText = truncateText(refText, maxLines = 1)
                    holder.referenceContentView.text = displayText
                    holder.referenceContentView.maxLines = 1
                } else {
                    displayText = truncateText(refText, maxLines = 2)
                    holder.referenceContentView.text = displayText
                    holder.referenceContentView.maxLines = 2
                }
                holder.referenceContentView.ellipsize = TextUtils.TruncateAt.END
                holder.referenceContentView.visibility = View.VISIBLE
            } else {
                holder.referenceContentView.visibility = View.GONE
            }

            // 引用气泡文字可点击：点击后回调引用文字
            holder.referenceMessageContainer.isClickable = message.refText != null
            holder.referenceMessageContainer.isFocusable = false
            // Both the card and the text view pass the full refText to the listener, not the
            // shortened display text.
            holder.referenceMessageContainer.setOnClickListener {
                message.refText?.let { text ->
                    onReferenceTextClickListener?.onReferenceTextClick(text)
                }
            }
            holder.referenceContentView.isClickable = message.refText != null
            holder.referenceContentView.isFocusable = false
            holder.referenceContentView.setOnClickListener {
                message.refText?.let { text ->
                    onReferenceTextClickListener?.onReferenceTextClick(text)
                }
            }

            // 图片：给 100rpx 尺寸 + centerCrop；点击看大图
            if (refHasImage) {
                holder.referenceImageView.visibility = View.VISIBLE
                // The quoted thumbnail is a fixed 100rpx square; Glide loads it at that size and
                // centre-crops it, so any aspect ratio fills the square.
                val refImageSize = ScreenUtils.rpxToPx(context, 100f).toInt()
                val lp = holder.referenceImageView.layoutParams
                lp.width = refImageSize
                lp.height = refImageSize
                holder.referenceImageView.layoutParams = lp
                Glide.with(holder.referenceImageView.context)
                    .load(message.fullRefImageURL)
                    .placeholder(R.drawable.image_placeholder)
                    .override(refImageSize, refImageSize)
                    .centerCrop()
                    .into(holder.referenceImageView)
                holder.referenceImageView.setOnClickListener {
                    message.fullRefImageURL?.let { url ->
                        ImageViewer.show(context, url)
                    }
                }
            }
        } else {
            // With no quote, the image view is still cleared so a pending Glide load from an
            // earlier item cannot fill it again.
            holder.referenceMessageContainer.visibility = View.GONE
            clearReferenceImageView(holder.referenceImageView)
        }
    }

    /** 清理引用图 ImageView，避免 RecyclerView 复用时残留上一张图。 */
    private fun clearReferenceImageView(imageView: ImageView) {
        // Glide is cleared first so a pending request cannot set an image after the drawable is
        // removed. The rest drops the drawable, bitmap, resource and background, hides the view,
        // removes its click listener and requests a layout.
        com.bumptech.glide.Glide.with(imageView.context).clear(imageView)
        imageView.setImageDrawable(null)
        imageView.setImageBitmap(null)
        imageView.setImageResource(0)
        imageView.background = null
        imageView.visibility = View.GONE
        imageView.setOnClickListener(null)
        imageView.requestLayout()
    }

    /** 引用正文截断：按行数或每行 50 字，尾部加 ...。 */
    private fun truncateText(text: String?, maxLines: Int): String {
        // Null or empty text returns "". Too many lines: keeps the first maxLines joined by
        // newlines plus a trailing "...", and long lines among them are left uncut. Otherwise each
        // line over 50 characters is cut to 50 plus "...". With maxLines 2, "a\nb\nc" becomes
        // "a\nb...", and a single 60-character line becomes its first 50 characters plus "...".
        if (text == null || text.isEmpty()) return ""
        val lines = text.split("\n")
        return when {
            lines.size > maxLines -> lines.take(maxLines).joinToString("\n") + "..."
            lines.any { it.length > 50 } -> lines.map { if (it.length > 50) it.substring(0, 50) + "..." else it }.take(maxLines).joinToString("\n")
            else -> text
        }
    }

    /**
     * Item count follows the size of the list given to the constructor, while the lazy letter map
     * reflects that list only as it was on first use.
     */
    override fun getItemCount(): Int = messages.size

    /**
     * Looks up each child view once per inflated row. The properties are declared non-null, so the
     * row layout must contain every one of these ids.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarImageView: de.hdodenhof.circleimageview.CircleImageView =
            itemView.findViewById(R.id.avatarImageView)
        val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        val messageLabel: TextView = itemView.findViewById(R.id.messageLabel)
        val imageMessageView: android.widget.ImageView = itemView.findViewById(R.id.imageMessageView)
        val bubbleView: LinearLayout = itemView.findViewById(R.id.bubbleView)
        val referenceMessageContainer: androidx.cardview.widget.CardView =
            itemView.findViewById(R.id.referenceMessageContainer)
        val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        val referenceImageView: android.widget.ImageView = itemView.findViewById(R.id.referenceImageView)
    }
}

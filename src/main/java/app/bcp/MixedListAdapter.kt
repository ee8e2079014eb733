/*
 * Runs one RecyclerView adapter in three modes, chosen by which secondary constructor is called.
 * Mode 0 shows YanzhengMessage rows with a letter avatar, text, a single thumbnail or a grid of up
 * to three images, and a quoted reference block. Mode 1 shows follower rows built in code with an
 * avatar, a name and a follow-status button. Mode 2 shows a cover grid: position 0 is a
 * custom-cover header and the other positions are cover backgrounds. The untyped fields data,
 * owner, callback and provider hold different objects in each mode, and every method casts them
 * back by mode, so the mode must match what was passed in. Most sizes scale the screen width
 * against a 750-unit design width.
 */
package app.bcp

import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Bcp.YanzhengImageItem
import com.lordetor.qlb.pages.Bcp.YanzhengMessage
import app.emoji.ActionClickListener
import app.emoji.MultiClickListener
import app.callbacks2.ActionRunnable
import app.lifecycle.ActionDispatcher
import app.lanvivik.MessageHelpersKt.showReferenceStrip
import app.settings.CoverBackgroundItem
import app.settings.CoverBackgroundListener
import app.settings.CoverCallback
import app.settings.CoverGridUiState
import app.settings.CoverImageView
import app.settings.CustomCoverView
import app.settings.EditNtCoverBgCallback
import app.settings.GrowthHeaderHolder
import app.settings.LevelViewHolder
import app.ui3.ActionItemViewHolder
import app.ui3.FollowClickAction
import app.ui3.FollowerUser
import app.ui3.FollowersAction
import app.ui3.FollowersResultHandler
import app.campus.AppUtils
import app.campus.ShareUtils
import app.campus.ViewAttachHelper

/**
 * The primary constructor is private, so every instance comes from one of the three secondary
 * constructors. Each one fixes mode and decides what data, owner, callback and provider hold. Any
 * cast below that does not match that mode's objects throws ClassCastException.
 */
class MixedListAdapter private constructor(
    val mode: Int,
    var data: Any,
    val owner: Any,
    var callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a different object in each mode: a Lazy label map in mode 0, a FollowersAction in mode
     * 1 and the pick listener in mode 2. onBindViewHolder reads it as assetMap and casts it by
     * mode.
     */
    var provider: Any? = null

    /**
     * Mode 0 constructor. The messages list becomes data, the Context becomes owner and callback
     * stays null. onCreateViewHolder and onBindViewHolder cast owner to Context in this mode.
     */
    constructor(context: Context, messages: List<YanzhengMessage>)
        : this(0, messages, context, null) {
        // Lazily built map from author id to display label
        provider = lazy(ActionDispatcher(5, this))
    }

    /**
     * Mode 1 constructor. The results handler is stored as owner and isAutoFollow as callback;
     * both are handed to each ActionItemViewHolder when it is created.
     */
    constructor(
        followings: ArrayList<FollowerUser>,
        callbacks: FollowersResultHandler,
        isAutoFollow: ActionHandler,
        isFollowingMe: FollowersAction
    ) : this(1, followings, callbacks, isAutoFollow) {
        // Queried once per bind. Its execute() result is cast to Boolean and decides whether the
        // follow button is hidden.
        provider = isFollowingMe
    }

    /**
     * Mode 2 constructor. listener becomes owner, presenter becomes callback and lifecycle becomes
     * provider. In the header bind, callback is used as the delete listener and provider as the
     * pick listener.
     */
    constructor(
        state: CoverGridUiState,
        listener: CoverCallback,
        presenter: EditNtCoverBgCallback,
        lifecycle: EditNtCoverBgCallback
    ) : this(2, state, listener, presenter) {
        // Stored here because the primary constructor has only one slot for callbacks.
        provider = lifecycle
    }

    /**
     * In mode 2 the count is one more than the cover list, because position 0 is the custom-cover
     * header. For example, 5 backgrounds give 6 rows.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (data as List<*>).size
            1 -> (data as ArrayList<*>).size
            else -> (data as CoverGridUiState).coverBackgrounds.size + 1
        }
    }

    /**
     * Mode 0 ranks checks from most to least specific, so a message with several images is type 4
     * even if it also has a reference. Mode 2 returns 0 only for the header. Other modes use the
     * adapter default.
     */
    override fun getItemViewType(i: Int): Int {
        return when (mode) {
            0 -> {
                // An index outside the list yields type 0 instead of throwing.
                val item = (data as List<*>).getOrNull(i) as YanzhengMessage? ?: return 0
                return when {
                    item.hasMultipleImages() -> 4
                    // Type 3 means a reference plus either a displayable image or valid reference
                    // content. A reference without either is type 2.
                    item.hasValidReference() && (item.isDisplayable() || item.hasValidRefContent()) -> 3
                    item.hasValidReference() -> 2
                    item.isDisplayable() -> 1
                    else -> 0
                }
            }
            2 -> if (i == 0) 0 else 1
            else -> super.getItemViewType(i)
        }
    }

    /**
     * All mode-0 view types inflate the same layout; the bind step shows or hides parts of it per
     * message. Mode 1 builds its row entirely in code. Mode 2 picks the header or a cover cell by
     * view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.bcp_wovo_conversa, parent, false)
                val view2 = CommentViewHolder(view)
                val context = this.owner as Context
                val displayMetrics = context.resources.displayMetrics
                // The avatar side is 68 design units of a 750-unit width. On a 1080 px wide screen
                // that is 68 × 1080 / 750 = 97.92, truncated to 97 px.
                val size = (68.0f * displayMetrics.widthPixels / 750.0f).toInt()
                val holder = view2.avatar
                val layoutParams = holder.layoutParams
                layoutParams.width = size
                layoutParams.height = size
                holder.layoutParams = layoutParams
                val displayMetrics2 = context.resources.displayMetrics
                // The avatar start margin is 12 design units, which is 17 px on a 1080 px screen.
                val size2 = (12.0f * displayMetrics2.widthPixels / 750.0f).toInt()
                val layoutParams2 = layoutParams
                // Margins are set only when the params are ConstraintLayout.LayoutParams. Start and left margin get the
                // same value.
                if (layoutParams2 is ConstraintLayout.LayoutParams) {
                    layoutParams2.setMarginStart(size2)
                    layoutParams2.leftMargin = size2
                    holder.layoutParams = layoutParams
                }
                // The avatar is shown here, and onBindViewHolder resets its size, margins and
                // background on every bind.
                holder.visibility = View.VISIBLE
                return view2
            }
            1 -> {
                // Orientation 0 is horizontal. The row is full width and wraps its content height.
                val linearLayout = LinearLayout(parent.context)
                linearLayout.orientation = 0
                linearLayout.layoutParams = ViewGroup.LayoutParams(-1, -2)
                val scaleWidth = ShareUtils.designToPx(parent.context, 30.0f).toInt()
                val scaleWidth2 = ShareUtils.designToPx(parent.context, 20.0f).toInt()
                val scaleWidth3 = ShareUtils.designToPx(parent.context, 30.0f).toInt()
                val scaleWidth4 = ShareUtils.designToPx(parent.context, 20.0f).toInt()
                // The padding is 30 units on the left and right and 20 units on the top and
                // bottom, each converted through ShareUtils.designToPx.
                linearLayout.setPadding(scaleWidth, scaleWidth2, scaleWidth3, scaleWidth4)
                val imageView = ImageView(parent.context)
                val scaleWidth5 = ShareUtils.designToPx(parent.context, 140.0f).toInt()
                val scaleWidth6 = ShareUtils.designToPx(parent.context, 140.0f).toInt()
                val layoutParams = LinearLayout.LayoutParams(scaleWidth5, scaleWidth6).apply {
                    setMarginEnd(ShareUtils.designToPx(parent.context, 30.0f).toInt())
                    gravity = Gravity.CENTER_VERTICAL
                }
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.clipToOutline = true
                val textView = TextView(parent.context)
                // Width 0 with weight 1 lets the name take all space left between the 140-unit
                // avatar and the button.
                val layoutParams2 = LinearLayout.LayoutParams(0, -2, 1.0f).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setMarginEnd(ShareUtils.designToPx(parent.context, 16.0f).toInt())
                }
                textView.layoutParams = layoutParams2
                textView.setTextColor(android.graphics.Color.BLACK)
                textView.textSize = ShareUtils.designToSp(parent.context, 32.0f)
                textView.setTypeface(null, Typeface.BOLD)
                val button = Button(parent.context)
                val layoutParams3 = LinearLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                button.layoutParams = layoutParams3
                button.minimumWidth = ShareUtils.designToPx(parent.context, 100.0f).toInt()
                linearLayout.addView(imageView)
                linearLayout.addView(textView)
                linearLayout.addView(button)
                // The handler and the auto-follow action are captured per holder. That is why
                // owner and callback must be the mode-1 types by the time the first row is
                // created.
                val owner = this.owner as FollowersResultHandler
                val callback = this.callback as ActionHandler
                return ActionItemViewHolder(linearLayout, imageView, textView, button, owner, callback)
            }
            else -> {
                val context2 = parent.context
                // This is an initial square of 200 design units. applyItemWidth later resizes the
                // cell to a third of the list's usable width once the RecyclerView has been
                // measured.
                val dimensionPixelSize = (200.0f * context2.resources.displayMetrics.widthPixels / 750.0f).toInt()
                val layoutParams4 = RecyclerView.LayoutParams(dimensionPixelSize, dimensionPixelSize)
                // View type 0 is the custom-cover header at position 0; every other position gets
                // a cover image cell.
                return if (i == 0) {
                    GrowthHeaderHolder(CustomCoverView(parent.context).apply {
                        this.layoutParams = layoutParams4
                    })
                } else {
                    LevelViewHolder(CoverImageView(parent.context).apply {
                        this.layoutParams = layoutParams4
                    })
                }
            }
        }
    }

    /**
     * Only mode 2 resizes on attach. The resize runs only when the parent RecyclerView already has
     * a width, because applyItemWidth divides that width into three cells.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (mode != 2) return

        val view = holder.itemView
        val recyclerView = view.parent as? RecyclerView
        if (recyclerView != null && recyclerView.width > 0) {
             applyItemWidth(recyclerView, holder)
        }
    }

    /**
     * The mode-0 branch rebuilds every part of the recycled row, because a holder can come back
     * with views left from a different message. That includes avatar size and colour, name, text,
     * image grid or thumbnail, and the reference block.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val context = this.owner
        val assetMap = this.provider
        when (mode) {
            0 -> {
                val comment = holder as CommentViewHolder
                val message = (data as List<*>)[i] as YanzhengMessage
                val context2 = context as Context
                val displayMetrics = context2.resources.displayMetrics
                // This repeats the sizing from onCreateViewHolder, so a recycled row gets the same
                // 68-unit avatar and 12-unit margin.
                val i2 = (68.0f * displayMetrics.widthPixels / 750.0f).toInt()
                val avatarView = comment.avatar
                val layoutParams = avatarView.layoutParams
                // If the avatar's params are not ConstraintLayout.LayoutParams, the safe cast
                // gives null. The size and margin updates are then skipped, and null is assigned
                // as the avatar's params.
                val marginLayoutParams = layoutParams as? ConstraintLayout.LayoutParams
                marginLayoutParams?.width = i2
                marginLayoutParams?.height = i2
                val displayMetrics2 = context2.resources.displayMetrics
                val i3 = (12.0f * displayMetrics2.widthPixels / 750.0f).toInt()
                marginLayoutParams?.marginStart = i3
                marginLayoutParams?.leftMargin = i3
                avatarView.layoutParams = marginLayoutParams
                val author = message.author
                // Forcing the Lazy builds the author-to-label map on the first bind; later binds
                // reuse it.
                val labels = (assetMap as Lazy<*>).value as Map<*, *>
                // Authors with no entry in the map fall back to the label "A".
                val nickname = labels[author] as String? ?: "A"
                avatarView.setImageDrawable(null)
                val palette = ContentParser.palette
                // The avatar colour comes from the uppercase label read as a base-26 number, with
                // letters outside A–Z skipped. For example, "AB" gives 0 × 26 + 1 = 1, which picks
                // palette[1 % palette.size].
                val str = nickname.uppercase()
                val i4 = str.length
                val getPalette: Int = if (i4 == 0) {
                    palette[0]
                } else {
                    // This loop starts at 0 and adds one base-26 digit per letter.
                    var i3_ = 0
                    for (element in str) {
                        if (element in 'A'..'Z') {
                            i3_ = (i3_ * 26) + (element.code - 65)
                        }
                    }
                    // A long label can overflow Int and wrap to a negative value. coerceAtLeast(0)
                    // maps that case to 0, so the modulo never produces a negative index.
                    val coerceAtLeast = i3_.coerceAtLeast(0)
                    palette[coerceAtLeast % palette.size]
                }
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.OVAL
                gradientDrawable.setColor(getPalette)
                avatarView.background = gradientDrawable
                avatarView.visibility = View.VISIBLE
                // The visible name is the label with a fixed prefix. The reference author further
                // down uses the same form.
                val displayName = "用户$nickname"
                val textView = comment.nameText
                textView.text = displayName
                textView.setTextColor(Color.parseColor("#6198FF"))
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    28.0f * context2.resources.displayMetrics.widthPixels / 750.0f
                )
                // The bubble wraps its content but is capped at 67% of the screen width. The same
                // cap limits the text view's maxWidth below.
                val dimensionPixelSize = (context2.resources.displayMetrics.widthPixels * 0.67).toInt()
                val actionLayout = comment.actionLayout
                val layoutParams2 = actionLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.width = -2
                layoutParams2.matchConstraintMaxWidth = dimensionPixelSize
                actionLayout.layoutParams = layoutParams2
                val text = message.text
                val isTextEmpty = text.isNullOrEmpty()
                val hasMultipleImages = message.hasMultipleImages()
                // A message with several images uses the grid, so its single thumbnail is
                // suppressed even when it is otherwise displayable.
                val isDisplayable = message.isDisplayable() && !hasMultipleImages
                comment.divider.visibility = if (hasMultipleImages) View.VISIBLE else View.GONE
                val replyLayout = comment.replyLayout
                val thumbnail = comment.thumbnail
                val url = message.url
                // Grid path: the single thumbnail is hidden and the grid container is emptied
                // before new cells are added, because a recycled row may still hold cells from an
                // earlier message.
                if (hasMultipleImages) {
                    thumbnail.visibility = View.GONE
                    replyLayout.removeAllViews()
                    replyLayout.isClickable = false
                    // The grid starts from getValidImages. If that is empty, it uses every image
                    // not flagged by ContentParser.isUnderReviewImage. If that is empty too, the
                    // list stays as it was.
                    var list = message.getValidImages()
                    if (list.isEmpty()) {
                        val allImages = message.images ?: emptyList()
                        val list2 = ArrayList<YanzhengImageItem>()
                        for (item in allImages) {
                            if (!ContentParser.isUnderReviewImage(item.url)) {
                                list2.add(item)
                            }
                        }
                        if (list2.isNotEmpty()) {
                            list = list2
                        }
                    }
                    // Each URL is made absolute through ContentParser. If that gives null or
                    // empty, the raw URL is kept only when it starts with "http"; otherwise it is
                    // dropped.
                    var processedUrls: List<String> = list.mapNotNull { item ->
                        ContentParser.toAbsoluteUrl(item.url)?.takeIf { it.isNotEmpty() }
                            ?: item.url.takeIf { it.startsWith("http") }
                    }
                    // If no grid image survives, the message's own url is used, provided it is
                    // non-empty and not under review.
                    if (processedUrls.isEmpty()) {
                        val fallback = if (!url.isNullOrEmpty() && !ContentParser.isUnderReviewImage(url)) url else null
                        processedUrls = if (fallback != null) {
                            listOfNotNull(
                                ContentParser.toAbsoluteUrl(fallback) ?: fallback.takeIf { it.startsWith("http") }
                            )
                        } else {
                            emptyList()
                        }
                    }
                    // sourceUrls is the list handed to each cell's click task. items is what the
                    // cells actually display.
                    val sourceUrls = processedUrls.toMutableList()
                    var items: List<String> = sourceUrls.toMutableList()
                    // This is a second fallback to the message url, applied when items is still
                    // empty. It keeps the raw url if it cannot be made absolute.
                    if (items.isEmpty() && url != null) {
                        val fallback = if (url.isNotEmpty() && !ContentParser.isUnderReviewImage(url)) url else null
                        if (fallback != null) {
                            val fixedUrl = ContentParser.toAbsoluteUrl(fallback)
                            items = arrayListOf(fixedUrl ?: fallback)
                        }
                    }
                    val validImages = message.getValidImages()
                    val imageCount = message.imageCount
                    // The total shown on the overflow badge is the largest of the declared
                    // imageCount, the valid image count and the display list size.
                    val maxOf = Math.max(imageCount ?: 0, Math.max(validImages.size, items.size))
                    val displayMetrics4 = context2.resources.displayMetrics
                    // Cell side: for a 1080 px screen, 500 units is 720 px and the gap is 11 px,
                    // so (720 − 22) / 3 = 232. The cap of 168 units is 241 px, so cg = min(232,
                    // 241) = 232. Each term is floored at 1.
                    val i8 = ((500.0f * displayMetrics4.widthPixels / 750.0f).toInt() -
                            (displayMetrics4.widthPixels * 8.0f / 750.0f).toInt() * 2) / 3
                    val i9 = (168.0f * context2.resources.displayMetrics.widthPixels / 750.0f).toInt()
                    val cg = Math.min(if (i8 < 1) 1 else i8, if (i9 < 1) 1 else i9)
                    val cgap = (context2.resources.displayMetrics.widthPixels * 8.0f / 750.0f).toInt()
                    // Between one and three cells are drawn. With 5 URLs, maxOf is 5, maxOf2 is 5
                    // and displayCount is 3.
                    val maxOf2 = Math.max(items.size, Math.min(maxOf, 3))
                    val displayCount = Math.min(3, if (maxOf2 < 1) 1 else maxOf2)
                    // When the context does not resolve to an Activity, the plain context is
                    // passed to the click task instead.
                    val activity = AppUtils.findActivity(context2) ?: context2
                    for (idx in 0 until displayCount) {
                        // A slot beyond items falls back to the message url, absolute if possible.
                        // A slot that still has no URL is skipped, so fewer than displayCount
                        // cells can appear.
                        val img = items.getOrNull(idx) ?: if (url != null) ContentParser.toAbsoluteUrl(url) ?: url else null
                        if (img == null) continue
                        val container = FrameLayout(context2)
                        val lp = LinearLayout.LayoutParams(cg, cg)
                        if (idx > 0) lp.marginStart = cgap
                        container.layoutParams = lp
                        container.isClickable = true
                        container.isFocusable = true
                        val iv = ImageView(context2)
                        iv.layoutParams = FrameLayout.LayoutParams(-1, -1)
                        iv.scaleType = ImageView.ScaleType.CENTER_CROP
                        container.addView(iv)
                        com.bumptech.glide.Glide.with(context2).load(img).override(cg, cg).centerCrop().into(iv)
                        ViewAttachHelper.bindText(iv, img)
                        // Each cell gets its own copy of sourceUrls, together with its URL and
                        // index, so the click task sees the list as it was at bind time.
                        container.setOnClickListener(ActionClickListener(6, DialogOrRetryTask(ArrayList(sourceUrls), img, idx, activity)))
                        // Only the third cell gets the dark overlay and total-count badge, and
                        // only when there are more than three images. For example, 5 images show
                        // three cells and a badge with 5.
                        if (idx == 2 && maxOf > 3) {
                            val overlay = android.view.View(context2)
                            overlay.layoutParams = FrameLayout.LayoutParams(-1, -1)
                            overlay.setBackgroundColor(Color.argb(115, 0, 0, 0))
                            val tv = TextView(context2)
                            tv.layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)
                            tv.text = "共${maxOf}张"
                            tv.setTextColor(Color.WHITE)
                            tv.textSize = context2.resources.displayMetrics.widthPixels * 24.0f / 750.0f /
                                    context2.resources.displayMetrics.scaledDensity
                            container.addView(overlay)
                            container.addView(tv)
                        }
                        replyLayout.addView(container)
                    }
                } else {
                    replyLayout.removeAllViews()
                }
                val contentText = comment.contentText
                // Empty or null text hides the text view entirely, so it takes no space in the
                // bubble.
                if (isTextEmpty) {
                    contentText.visibility = View.GONE
                } else {
                    contentText.visibility = View.VISIBLE
                    contentText.text = text
                    val displayMetrics6 = context2.resources.displayMetrics
                    contentText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        32.0f * displayMetrics6.widthPixels / 750.0f
                    )
                    // The width is set to wrap only when the parent is a LinearLayout. Other
                    // parent layouts keep their own width rule.
                    contentText.maxWidth = dimensionPixelSize
                    val layoutParams3 = contentText.layoutParams
                    val linearLayoutParams = layoutParams3 as? LinearLayout.LayoutParams
                    if (linearLayoutParams != null) {
                        linearLayoutParams.width = -2
                        contentText.layoutParams = linearLayoutParams
                    }
                }
                // The thumbnail is bound to its absolute URL only when the message uses it;
                // otherwise it is bound to null, which drops any URL left from a recycled row.
                val fixedDirectUrl = ContentParser.toAbsoluteUrl(url)
                val finalDirectUrl = if (isDisplayable) fixedDirectUrl else null
                ViewAttachHelper.bindText(thumbnail, finalDirectUrl)
                if (isDisplayable) {
                    thumbnail.visibility = View.VISIBLE
                    val displayMetrics7 = context2.resources.displayMetrics
                    // The default thumbnail box is 300 × 400 design units, which is 432 × 576 px
                    // on a 1080 px screen. It is used as-is when the message has no positive width
                    // and height.
                    var i12 = (300.0f * displayMetrics7.widthPixels / 750.0f).toInt()
                    val displayMetrics8 = context2.resources.displayMetrics
                    var i13 = (400.0f * displayMetrics8.widthPixels / 750.0f).toInt()
                    val messageWidth = message.width
                    // Both dimensions must be positive before scaling; otherwise the default box
                    // is kept.
                    if (messageWidth > 0) {
                        val messageHeight = message.height
                        if (messageHeight > 0) {
                            // Scale the image down to fit the bounds, keeping its aspect ratio
                            val scale = Math.min(
                                if (messageWidth > i12) i12.toFloat() / messageWidth else 1.0f,
                                if (messageHeight > i13) i13.toFloat() / messageHeight else 1.0f
                            )
                            // Example on a 1080 px screen: a 1000 × 500 image gives scale =
                            // min(432 / 1000, 1.0) = 0.432, so the thumbnail becomes 432 × 216.
                            // Images already inside the box keep a scale of 1.0.
                            i12 = (messageWidth * scale).toInt()
                            i13 = (messageHeight * scale).toInt()
                        }
                    }
                    val thumbnailParams = thumbnail.layoutParams
                    thumbnailParams.width = i12
                    thumbnailParams.height = i13
                    thumbnail.layoutParams = thumbnailParams
                    val urlFixed = ContentParser.toAbsoluteUrl(url)
                    if (urlFixed != null) {
                        com.bumptech.glide.Glide.with(thumbnail.context).load(urlFixed).placeholder(R.drawable.bcp_pixel_mediano).into(thumbnail)
                    }
                    // The last argument tells MessageClickListener which view was tapped: 0 for
                    // the thumbnail, 1 for the reference card, 2 for the reference title.
                    thumbnail.setOnClickListener(MessageClickListener(message, this, 0))
                } else {
                    thumbnail.visibility = View.GONE
                }
                // Reference block: it is shown only when the message has a valid reference and
                // either reference text or valid reference content. Otherwise the card is hidden
                // and the reference image is reset.
                val message_hasValidRefImages = message.hasValidRefContent()
                val hasValidReference = message.hasValidReference()
                val extract = comment.iconView
                val replyContainer = comment.cardView
                if (hasValidReference) {
                    // A reference with neither text nor valid content is treated like having no
                    // reference at all.
                    if (message.refText == null && !message_hasValidRefImages) {
                        replyContainer.visibility = View.GONE
                        resetImage(extract)
                    } else {
                        replyContainer.visibility = View.VISIBLE
                        val refAuthor = message.refAuthor
                        val authorName = comment.countText
                        // The quoted author's name uses the same label map and the same "A"
                        // fallback as the row's own author.
                        if (refAuthor != null) {
                            val replyAuthorName = labels[refAuthor] as String? ?: "A"
                            authorName.text = "用户$replyAuthorName"
                            authorName.visibility = View.VISIBLE
                        } else {
                            authorName.visibility = View.GONE
                        }
                        // The reference image is cleared before the title is set, so nothing from
                        // an earlier message stays visible. The image is rebuilt further down only
                        // when there are reference images.
                        resetImage(extract)
                        val ref = message.refText
                        if (ref == null || ref.isBlank()) {
                            comment.titleText.visibility = View.GONE
                        } else {
                            val titleText = comment.titleText
                            // With a reference image, the title is limited to one line to leave
                            // room for the image; otherwise it can use two lines. truncateLines
                            // also shortens the text itself.
                            if (message_hasValidRefImages) {
                                titleText.text = truncateLines(1, ref)
                                titleText.maxLines = 1
                            } else {
                                titleText.text = truncateLines(2, ref)
                                titleText.maxLines = 2
                            }
                            titleText.ellipsize = TextUtils.TruncateAt.END
                            titleText.visibility = View.VISIBLE
                        }
                        // The card and the title respond to taps only when there is reference
                        // text. Both are kept non-focusable.
                        replyContainer.isClickable = (message.refText != null)
                        replyContainer.isFocusable = false
                        replyContainer.setOnClickListener(MessageClickListener(message, this, 1))
                        comment.titleText.isClickable = (message.refText != null)
                        comment.titleText.isFocusable = false
                        comment.titleText.setOnClickListener(MessageClickListener(message, this, 2))
                        // Reference image URLs are collected only when the image view has a parent
                        // ViewGroup, since the multi-image strip is added to that parent.
                        if (message_hasValidRefImages) {
                            val hasMultiRefImages = extract.parent as? ViewGroup
                            if (hasMultiRefImages != null) {
                                val displayMetrics9 = context2.resources.displayMetrics
                                val i10 = (8.0f * displayMetrics9.widthPixels / 750.0f).toInt()
                                var refImgs: List<String> = emptyList()
                                // With several reference images, each is made absolute or kept if
                                // it starts with "http". If none survive, a single absolute refUrl
                                // is used, provided it is non-empty and not under review.
                                if (message.hasMultiRefImages()) {
                                    val collected = ArrayList<String>()
                                    refImgs = collected
                                    for (item in message.getValidRefImages()) {
                                        val absolute = ContentParser.toAbsoluteUrl(item.url)
                                            ?: item.url.takeIf { it.startsWith("http") }
                                        if (absolute != null) {
                                            collected.add(absolute)
                                        }
                                    }
                                    // Here refImgs still points at the empty collected list. It is
                                    // replaced only when refUrl yields an absolute URL.
                                    if (collected.isEmpty()) {
                                        val h = message.refUrl
                                        if (h != null && h.isNotEmpty() && !ContentParser.isUnderReviewImage(h)) {
                                            val absHead = ContentParser.toAbsoluteUrl(h)
                                            if (absHead != null) {
                                                refImgs = listOf(absHead)
                                            }
                                        }
                                    }
                                } else {
                                    val h = message.refUrl
                                    if (h != null && h.isNotEmpty() && !ContentParser.isUnderReviewImage(h)) {
                                        refImgs = listOfNotNull(ContentParser.toAbsoluteUrl(h))
                                    }
                                }
                                // Fewer than two reference images means no strip. Exactly one is
                                // shown as a square image; none hides the image view.
                                if (refImgs.size < 2) {
                                    if (refImgs.isNotEmpty()) {
                                        // A single reference image is shown directly instead of a strip
                                        ViewAttachHelper.unbind(extract)
                                        // Any strip left from a recycled row is found among the
                                        // siblings by its tag and removed, so it cannot appear
                                        // next to the single image.
                                        var strip: View? = null
                                        for (idx in 0 until hasMultiRefImages.childCount) {
                                            val child = hasMultiRefImages.getChildAt(idx)
                                            if (child.tag == "lanvivik_ref_multi_strip") {
                                                strip = child
                                                break
                                            }
                                        }
                                        if (strip != null) {
                                            hasMultiRefImages.removeView(strip)
                                        }
                                        extract.visibility = View.GONE
                                        // The single reference image is 100 design units square.
                                        // New LinearLayout params are created if the view has
                                        // none.
                                        val i12 = (100.0f * context2.resources.displayMetrics.widthPixels / 750.0f).toInt()
                                        var refParams: ViewGroup.LayoutParams? = extract.layoutParams
                                        if (refParams != null) {
                                            refParams.width = i12
                                            refParams.height = i12
                                        } else {
                                            refParams = LinearLayout.LayoutParams(i12, i12)
                                        }
                                        extract.layoutParams = refParams
                                        extract.visibility = View.VISIBLE
                                        com.bumptech.glide.Glide.with(extract.context)
                                            .load(refImgs.first())
                                            .placeholder(R.drawable.bcp_pixel_mediano)
                                            .override(i12, i12)
                                            .centerCrop()
                                            .into(extract)
                                        ViewAttachHelper.bindText(extract, refImgs.first())
                                        // A tap passes the one-element URL list to
                                        // MultiClickListener with code 9.
                                        extract.setOnClickListener(MultiClickListener(this, 9, refImgs))
                                        // This return ends the bind. That is safe because the
                                        // reference block is the last step of the mode-0 branch.
                                        return
                                    }
                                    // No usable reference image: the strip is removed, the image
                                    // view is hidden, and the bind ends.
                                    ViewAttachHelper.unbind(extract)
                                    var strip: View? = null
                                    for (idx in 0 until hasMultiRefImages.childCount) {
                                        val child = hasMultiRefImages.getChildAt(idx)
                                        if (child.tag == "lanvivik_ref_multi_strip") {
                                            strip = child
                                            break
                                        }
                                    }
                                    if (strip != null) {
                                        hasMultiRefImages.removeView(strip)
                                    }
                                    extract.visibility = View.GONE
                                    extract.visibility = View.GONE
                                    return
                                }
                                // The strip's count is the larger of the declared refImageCount
                                // and the number of URLs collected. For example, 2 URLs with
                                // refImageCount 4 give 4.
                                val maxOf = (message.refImageCount ?: 0).coerceAtLeast(refImgs.size)
                                showReferenceStrip(
                                    context2, hasMultiRefImages, comment.iconView, refImgs, maxOf, i10,
                                    ReportUploadErrorCoroutine(this, 7, refImgs)
                                )
                            }
                        } else {
                            // The reference has text but no image content, so any image or strip
                            // from a recycled row is cleared.
                            resetImage(extract)
                        }
                    }
                } else {
                    // A message with no valid reference hides the card and clears the reference
                    // image.
                    replyContainer.visibility = View.GONE
                    resetImage(extract)
                }
            }
            // Mode 1: binds one FollowerUser to a row built in onCreateViewHolder.
            1 -> {
                val regionAdapter = holder as ActionItemViewHolder
                val item = (data as ArrayList<*>)[i] as FollowerUser
                // provider must be the FollowersAction passed to the constructor. When execute()
                // returns true, the follow button is hidden for every row.
                val getIgnoreErrors = (assetMap as FollowersAction).execute() as Boolean
                regionAdapter.titleView.text = item.username
                com.bumptech.glide.Glide.with(regionAdapter.itemView.context)
                    .load(item.avatarUrl)
                    .placeholder(R.drawable.bcp_avatar)
                    .circleCrop()
                    .into(regionAdapter.iconView)

                val button = regionAdapter.actionButton
                if (!getIgnoreErrors) {
                    button.visibility = View.VISIBLE
                    button.background = null
                    // The button label and colour follow the ordinal of followStatus: 0, 1 and 2
                    // each have their own text and colour. Any other ordinal throws.
                    when (item.followStatus.ordinal) {
                        0 -> {
                            button.text = "已关注"
                            button.setTextColor(android.graphics.Color.GRAY)
                        }
                        1 -> {
                            button.text = "已互关"
                            button.setTextColor(Color.parseColor("#007AFF"))
                        }
                        2 -> {
                            button.text = "已关我"
                            button.setTextColor(Color.parseColor("#34C759"))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The second argument of FollowClickAction tells the taps apart: 0 for the
                    // button, 1 for the whole row, 2 for the avatar, 3 for the name.
                    button.setOnClickListener(FollowClickAction(regionAdapter, item, 0))
                } else {
                    button.visibility = View.GONE
                }
                regionAdapter.itemView.setOnClickListener(FollowClickAction(regionAdapter, item, 1))
                regionAdapter.iconView.setOnClickListener(FollowClickAction(regionAdapter, item, 2))
                regionAdapter.titleView.setOnClickListener(FollowClickAction(regionAdapter, item, 3))
            }
            else -> {
                // Mode 2: when the parent RecyclerView is not measured yet, ActionRunnable is
                // posted to the item view. Otherwise the cell is sized right away.
                val item = holder.itemView
                val recyclerView = item.parent as? RecyclerView
                if (recyclerView == null || recyclerView.width <= 0) {
                    item.post(ActionRunnable(holder, 24, this))
                } else {
                    applyItemWidth(recyclerView, holder)
                }
                // Header branch: it reads the upload and display state from the CoverGridUiState
                // in data, and wires the delete and pick listeners from callback and provider.
                if (holder is GrowthHeaderHolder) {
                    val customCover = item as CustomCoverView
                    val state = data as CoverGridUiState
                    val uiState = state.mingpianDisplayState
                    // The header counts as selected when selectedId equals "-1".
                    val isSelected = state.selectedId == "-1"
                    val isLoading = (data as CoverGridUiState).isUploadingCustomCover
                    val listener = this.callback as EditNtCoverBgCallback
                    val presenter = this.provider as EditNtCoverBgCallback
                    customCover.deleteListener = listener
                    customCover.pickListener = presenter
                    val imageView = customCover.previewImage
                    imageView.setImageDrawable(null)
                    val reviewingText = customCover.plusText
                    reviewingText.visibility = View.VISIBLE
                    val defaultAddText = customCover.labelText
                    defaultAddText.visibility = View.VISIBLE
                    defaultAddText.text = "自定义"
                    defaultAddText.textSize = ShareUtils.designToSp(customCover.context, 28.0f)
                    defaultAddText.setTextColor(Color.parseColor("#48484A"))
                    reviewingText.setTextColor(Color.parseColor("#48484A"))
                    val badgeView = customCover.removeButton
                    val placeholderView = customCover.addButton
                    val bitmap = state.customCoverBitmap
                    // Display states by ordinal: 0 shows the local bitmap if one exists, or the
                    // add placeholder. 1 shows the placeholder with an under-review message and a
                    // smaller font. 2 shows the bitmap, or loads mingpianPath when there is no
                    // bitmap. Any other ordinal throws.
                    when (uiState.ordinal) {
                        0 -> {
                            placeholderView.visibility = View.VISIBLE
                            imageView.visibility = View.GONE
                            // In state 0 the badge shows only when there is a local bitmap to
                            // remove or select.
                            badgeView.visibility = if (bitmap != null) View.VISIBLE else View.GONE
                            if (bitmap != null) {
                                placeholderView.visibility = View.GONE
                                imageView.visibility = View.VISIBLE
                                imageView.setImageBitmap(bitmap)
                            }
                        }
                        1 -> {
                            placeholderView.visibility = View.VISIBLE
                            imageView.visibility = View.GONE
                            badgeView.visibility = View.VISIBLE
                            reviewingText.visibility = View.GONE
                            defaultAddText.text = "审核中，完成后替换"
                            defaultAddText.textSize = ShareUtils.designToSp(customCover.context, 24.0f)
                            defaultAddText.setTextColor(Color.parseColor("#48484A"))
                        }
                        2 -> {
                            placeholderView.visibility = View.GONE
                            imageView.visibility = View.VISIBLE
                            badgeView.visibility = View.VISIBLE
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap)
                            } else {
                                // With no local bitmap, the remote path is loaded only when it is
                                // non-empty. Otherwise the preview stays cleared.
                                val remotePath = state.mingpianPath
                                if (!remotePath.isNullOrEmpty()) {
                                    customCover.setRemoteImagePath(remotePath)
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val loadingBar = customCover.loadingBar
                    // While an upload runs, both labels are hidden, a visible preview is dimmed to
                    // 55% opacity, and the progress bar is shown. Otherwise the opacity is
                    // restored to full.
                    if (isLoading) {
                        reviewingText.visibility = View.GONE
                        defaultAddText.visibility = View.GONE
                        if (imageView.visibility == View.VISIBLE) {
                            imageView.alpha = 0.55f
                        }
                        loadingBar.visibility = View.VISIBLE
                    } else {
                        imageView.alpha = 1.0f
                        loadingBar.visibility = View.GONE
                    }
                    // A selected badge is a green circle with a check mark. An unselected one is
                    // an empty white circle with a grey border. Both stroke widths are 2 design
                    // units.
                    if (isSelected) {
                        badgeView.text = "✓"
                        badgeView.setTextColor(Color.WHITE)
                        val gradientDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#34C759"))
                            setStroke((2.0f * customCover.context.resources.displayMetrics.widthPixels / 750.0f).toInt(), Color.WHITE)
                        }
                        badgeView.background = gradientDrawable
                    } else {
                        badgeView.text = ""
                        val gradientDrawable2 = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.WHITE)
                            setStroke((2.0f * customCover.context.resources.displayMetrics.widthPixels / 750.0f).toInt(), Color.parseColor("#D1D1D6"))
                        }
                        badgeView.background = gradientDrawable2
                    }
                } else if (holder is LevelViewHolder) {
                    // Grid positions are shifted by one because position 0 is the header, so
                    // position 1 shows coverBackgrounds[0].
                    val itemX = (data as CoverGridUiState).coverBackgrounds[i - 1] as CoverBackgroundItem
                    val coverImageView = item as CoverImageView
                    val url = itemX.imageUrl
                    val selectedId = (data as CoverGridUiState).selectedId
                    // A cell is selected when its id equals selectedId. Since the header uses
                    // "-1", a background with that id would also show as selected.
                    val isSelectedX = itemX.id == selectedId
                    // The cell's callback is rebound on every bind, so a recycled cell always
                    // reports the background it shows now.
                    coverImageView.callback = CompletionCallback(this, 21, itemX)
                    val check = ShareUtils.designToPx(coverImageView.context, 40.0f)
                    val border = ShareUtils.designToPx(coverImageView.context, 20.0f)
                    val statusIcon = coverImageView.badgeView
                    if (isSelectedX) {
                        statusIcon.text = "✓"
                        statusIcon.setTextColor(Color.WHITE)
                        val gradientDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.parseColor("#34C759"))
                            setStroke(ShareUtils.designToPx(coverImageView.context, 2.0f).toInt(), Color.WHITE)
                        }
                        statusIcon.background = gradientDrawable
                    } else {
                        statusIcon.text = ""
                        val gradientDrawable2 = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(Color.WHITE)
                            setStroke(ShareUtils.designToPx(coverImageView.context, 2.0f).toInt(), Color.parseColor("#D1D1D6"))
                        }
                        statusIcon.background = gradientDrawable2
                    }
                    // The item's imageUrl is used as a relative path and appended to a fixed base
                    // to form the load URL.
                    val finalUrl = "https://assets.example/$url"
                    val finalVariable2 = coverImageView.width
                    val iconParams = coverImageView.height
                    val listener = coverImageView.getMeasuredWidth()
                    val checkParams = coverImageView.getMeasuredHeight()
                    val previewView = coverImageView.imageView
                    val previewWidth = previewView.getWidth()
                    val imageHeight = previewView.getHeight()
                    val measuredMeasuredWidth = previewView.getMeasuredWidth()
                    val measuredMeasuredHeight = previewView.getMeasuredHeight()
                    // The cover image cross-fades in over a light grey placeholder. A darker grey
                    // is shown if the load fails, and centerCrop fills the square cell.
                    val transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()
                    com.bumptech.glide.Glide.with(coverImageView.context)
                        .load(finalUrl)
                        .placeholder(ColorDrawable(Color.parseColor("#F5F5F5")))
                        .error(ColorDrawable(Color.parseColor("#E0E0E0")))
                        .transition(transitionOptions)
                        .centerCrop()
                        // CoverBackgroundListener is a raw RequestListener (L0.f_2).
                        .listener(CoverBackgroundListener(finalUrl, coverImageView) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>)
                        .into(previewView)
                }
            }
        }
    }

    companion object {
        /**
         * Truncation rules: if str has more lines than i, the first i lines are kept and "..." is
         * added. For example, truncateLines(2, "a\nb\nc") gives "a\nb...". If not, each line over
         * 50 characters is cut to 50 characters plus "..." and the first i lines are kept. If no
         * line is too long, str is returned unchanged. Null or empty input gives "".
         */
        @JvmStatic
        fun truncateLines(i: Int, str: String?): String {
            if (str.isNullOrEmpty()) return ""
            val lines = str.split("\n")
            val previewText: String
            if (lines.size > i) {
                previewText = lines.take(i).joinToString("\n") +
                        "..."
            } else {
                val newBaseString: String
                // In this branch there are at most i lines. The take(i) therefore only matters
                // when lines were shortened, and it keeps the result within i lines.
                if (lines.any { it.length > 50 }) {
                    val newLines = lines.map { if (it.length > 50) it.substring(0, 50) +
                            "..." else it }
                    newBaseString = newLines.take(i).joinToString("\n")
                } else {
                    newBaseString = str
                }
                previewText = newBaseString
            }
            return previewText
        }

        /**
         * Makes a mode-2 cell a square a third of the usable list width. On a 1080 px screen the
         * inset terms are 28 px and two of 57 px. A 1080 px wide list then gives (1080 − 57 − 57 −
         * 56) / 3 = 303 px per cell.
         */
        @JvmStatic
        fun applyItemWidth(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder) {
            val dp20 = (20.0f * recyclerView.context.resources.displayMetrics.widthPixels / 750.0f).toInt()
            val dp40 = (recyclerView.context.resources.displayMetrics.widthPixels * 40.0f / 750.0f).toInt()
            val dp80 = (40.0f * recyclerView.context.resources.displayMetrics.widthPixels / 750.0f).toInt()
            val max = (recyclerView.width - dp40 - dp80 - dp20 * 2) / 3
            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams
            // If the item's params are not RecyclerView.LayoutParams, the cell keeps its current size.
            val recyclerLayoutParams = layoutParams as? RecyclerView.LayoutParams ?: return
            // Params are written and a layout is requested only when the size actually changes.
            // Calls from both the attach and bind paths therefore do not trigger repeated layouts.
            if (recyclerLayoutParams.width != max || recyclerLayoutParams.height != max) {
                recyclerLayoutParams.width = max
                recyclerLayoutParams.height = max
                itemView.layoutParams = recyclerLayoutParams
                itemView.requestLayout()
            }
        }

        /**
         * Converts an index to letters in bijective base 26: 0 → "A", 25 → "Z", 26 → "AA", 27 →
         * "AB". Negative input gives "A".
         */
        @JvmStatic
        fun indexToLabel(i: Int): String {
            if (i < 0) return "A"
            var n = i
            val sb = StringBuilder()
            // Each step adds the least significant letter, then subtracts one after dividing,
            // which is how a base without a zero digit works. The letters are collected in reverse
            // and flipped at the end.
            while (n >= 0) {
                sb.append(('A' + (n % 26)))
                n = n / 26 - 1
            }
            return sb.reverse().toString()
        }

        /**
         * Fully clears a reference image view so a recycled row shows nothing left over from an
         * earlier message.
         */
        @JvmStatic
        fun resetImage(imageView: ImageView) {
            // The tagged strip can only be found through the parent, so the unbind and strip
            // removal happen only when the view is attached to a ViewGroup.
            val peek = imageView.parent as? ViewGroup
            if (peek != null) {
                ViewAttachHelper.unbind(imageView)
                val tempParent = peek
                var toRemove: View? = null
                for (idx in 0 until tempParent.childCount) {
                    val child = tempParent.getChildAt(idx)
                    if (child.tag == "lanvivik_ref_multi_strip") {
                        toRemove = child
                        break
                    }
                }
                if (toRemove != null) {
                    tempParent.removeView(toRemove)
                }
                imageView.visibility = View.GONE
            }
            // Clearing the Glide request stops a pending load from a previous bind from later
            // filling this recycled view.
            com.bumptech.glide.Glide.with(imageView.context)
                .clear(imageView)
            imageView.setImageDrawable(null)
            imageView.setImageBitmap(null)
            imageView.setImageResource(0)
            imageView.background = null
            // Every drawable, background and click listener is removed and the view is hidden, so
            // a later bind has to set it up again before showing it.
            imageView.visibility = View.GONE
            imageView.setOnClickListener(null)
            imageView.requestLayout()
        }
    }
}

/*
 * Drives a RecyclerView over one of six kinds of list. The public constructor that builds the
 * adapter fixes a type code from 0 to 5 and stores the item collection and a listener as untyped
 * values. Every override branches on that code, so the casts of items, listener and holder in each
 * branch must match the pairing that constructor made. Types 0 and 1 inflate layouts, types 2, 3
 * and 5 build their rows in code, and type 4 lets PostItemHolder build its own view. Type 1
 * holders own a bound photo item that is stopped on detach and released before each rebind and on
 * recycle.
 */
package app.bcp

import app.bcp.CompletionCallback as ControllerAction2

import com.lordetor.qlb.R
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.campus.TouchReleaseLayout
import app.campus.UrlUtils
import app.campus.ViewAttachHelper
import app.campus.ShareUtils
import app.campus.Navigator.Companion.bindPhoto
import app.course.Course
import app.course.CourseLoadCallback
import app.course.PostItemHolder
import app.emoji.MultiClickListener
import app.json.JsonArray
import app.post.detail.DeferredAction
import app.post.detail.ImageViewHolder
import app.post.detail.PostDetailView
import app.school.CallbackHandler
import app.school.PhotoItemViewHolder
import app.school.School
import app.ui3.GroupItemHolder
import app.ui3.LikesDetailCallback
import app.ui3.ReceivedLikeGroup
import app.ui3.ReceivedLikeUser
import app.ui3.UserItemHolder
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * Private, so the type code can only come from the secondary constructors below, which keep each
 * code paired with the collection and listener classes that the branches cast to.
 */
class MultiTypeAdapter2 private constructor(
    val type: Int,
    val items: Iterable<*>,
    val listener: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 holds talk messages shown through BcpTalkViewHolder.
     */
    constructor(items: ArrayList<TalkMessage>, listener: MessageCallback) :
            this(0, items, listener)

    /**
     * Type 1 holds photo objects in a JsonArray rather than a List; the PostDetailView also
     * supplies the Context for Glide.
     */
    constructor(listener: PostDetailView, items: JsonArray) :
            this(1, items, listener)

    /**
     * Type 2 holds users who sent likes, each rendered as a single row.
     */
    constructor(items: ArrayList<ReceivedLikeUser>, listener: LikesDetailCallback) :
            this(2, items, listener)

    /**
     * Type 3 holds grouped likes, and the LambdaDispatcher receives row clicks.
     */
    constructor(items: ArrayList<ReceivedLikeGroup>, listener: LambdaDispatcher) :
            this(3, items, listener)

    /**
     * Type 4 holds courses, and its CourseLoadCallback is handed to each PostItemHolder.
     */
    constructor(items: ArrayList<Course>, listener: CourseLoadCallback) :
            this(4, items, listener)

    /**
     * Type 5 holds schools, and its CallbackHandler is handed to each PhotoItemViewHolder.
     */
    constructor(items: ArrayList<School>, listener: CallbackHandler) :
            this(5, items, listener)

    /**
     * Type 1 counts the JsonArray's values; every other code treats items as a List, which each
     * ArrayList passed by the constructors satisfies.
     */
    override fun getItemCount(): Int = when (type) {
        0 -> (items as List<*>).size
        1 -> (items as JsonArray).values.size
        2 -> (items as List<*>).size
        3 -> (items as List<*>).size
        4 -> (items as List<*>).size
        5 -> (items as List<*>).size
        else -> (items as List<*>).size
    }

    /**
     * viewType is ignored: each adapter instance shows one kind of row, so the stored type alone
     * picks the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bcp_talk, parent, false)
                return BcpTalkViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image, parent, false)
                // The inflated image layout is wrapped in a TouchReleaseLayout because
                // onBindViewHolder casts itemView to that class when binding the photo; any other
                // root would fail that cast.
                val topLayout = TouchReleaseLayout(parent.context)
                topLayout.layoutParams = android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
                topLayout.addView(view, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                return ImageViewHolder(topLayout)
            }
            2 -> {
                // 用户条目
                val ctx = parent.context
                // The row height and horizontal padding come from ShareUtils.designToPx, so they
                // scale with the device rather than being fixed pixels.
                val row = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ShareUtils.designToPx(ctx, 120f).toInt()
                    )
                    setPadding(ShareUtils.designToPx(ctx, 30f).toInt(), 0, ShareUtils.designToPx(ctx, 30f).toInt(), 0)
                }
                val avatar = ImageView(ctx).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = LinearLayout.LayoutParams(
                        ShareUtils.designToPx(ctx, 100f).toInt(),
                        ShareUtils.designToPx(ctx, 100f).toInt()
                    ).apply { marginEnd = ShareUtils.designToPx(ctx, 24f).toInt() }
                }
                // A width of 0 with weight 1 gives the name all the space left after the avatar
                // and time, which pushes the time to the row's end.
                val name = TextView(ctx).apply {
                    setTextColor(0xFF000000.toInt())
                    textSize = ShareUtils.designToSp(ctx, 30f)
                    setTypeface(null, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                    )
                }
                val time = TextView(ctx).apply {
                    setTextColor(0xFFCCCCCC.toInt())
                    textSize = ShareUtils.designToSp(ctx, 24f)
                }
                row.addView(avatar)
                row.addView(name)
                row.addView(time)
                // The child views are handed straight to the holder, so binding never has to look
                // them up.
                return UserItemHolder(row, avatar, name, time)
            }
            3 -> {
                // 聚合赞条目
                val ctx = parent.context
                // These sizes are converted once per created holder and shared by the views below.
                val THUMB = ShareUtils.designToPx(ctx, 96f).toInt()
                val AVATAR = ShareUtils.designToPx(ctx, 100f).toInt()
                val PAD_H = ShareUtils.designToPx(ctx, 30f).toInt()
                val PAD_V = ShareUtils.designToPx(ctx, 24f).toInt()
                val row = ConstraintLayout(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(PAD_H, PAD_V, ShareUtils.designToPx(ctx, 24f).toInt(), PAD_V)
                }
                val avatar = ImageView(ctx).apply {
                    // Each view gets a generated id because ConstraintLayout constraints refer to
                    // siblings by id. A view must also be created before any sibling whose
                    // constraints read its id, which is why showTime is built before imageView.
                    id = View.generateViewId()
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ConstraintLayout.LayoutParams(AVATAR, AVATAR).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
                // The clock icon is pinned to the end edge and centred vertically; the thumbnail
                // below is anchored to its start.
                val showTime = ImageView(ctx).apply {
                    id = View.generateViewId()
                    setImageResource(R.drawable.ic_baseline_access_time_24)
                    setColorFilter(0xFFCCCCCC.toInt())
                    layoutParams = ConstraintLayout.LayoutParams(
                        ShareUtils.designToPx(ctx, 20f).toInt(), ShareUtils.designToPx(ctx, 20f).toInt()
                    ).apply {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }
                val imageView = ImageView(ctx).apply {
                    id = View.generateViewId()
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(android.graphics.Color.parseColor("#F0F0F0"))
                    layoutParams = ConstraintLayout.LayoutParams(
                        THUMB,
                        THUMB
                    ).apply {
                        endToStart = showTime.id
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                        marginEnd = ShareUtils.designToPx(ctx, 10f).toInt()
                    }
                }
                // The count badge is aligned to the thumbnail's bottom end corner so it overlays
                // the image. It stays GONE until a bind finds more than one content image.
                val countTv = TextView(ctx).apply {
                    id = View.generateViewId()
                    setTextColor(android.graphics.Color.WHITE)
                    textSize = ShareUtils.designToSp(ctx, 20f)
                    gravity = Gravity.CENTER
                    setBackgroundColor(android.graphics.Color.parseColor("#94000000"))
                    setPadding(ShareUtils.designToPx(ctx, 8f).toInt(), 0, ShareUtils.designToPx(ctx, 8f).toInt(), 0)
                    visibility = View.GONE
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ShareUtils.designToPx(ctx, 30f).toInt()
                    ).apply {
                        endToEnd = imageView.id
                        bottomToBottom = imageView.id
                    }
                }
                // The time sits at the top, just before the thumbnail.
                val time = TextView(ctx).apply {
                    id = View.generateViewId()
                    setTextColor(0xFFCCCCCC.toInt())
                    textSize = ShareUtils.designToSp(ctx, 24f)
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = imageView.id
                        marginEnd = ShareUtils.designToPx(ctx, 12f).toInt()
                    }
                }
                // A width of 0 lets the constraints size the title between the avatar and the
                // time, and maxLines keeps it to one line.
                val title = TextView(ctx).apply {
                    id = View.generateViewId()
                    maxLines = 1
                    textSize = ShareUtils.designToSp(ctx, 30f)
                    setTextColor(0xFF000000.toInt())
                    layoutParams = ConstraintLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToEnd = avatar.id
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = time.id
                        marginStart = ShareUtils.designToPx(ctx, 20f).toInt()
                        marginEnd = ShareUtils.designToPx(ctx, 12f).toInt()
                    }
                }
                // The preview starts under the title, ends at the thumbnail and is capped at two
                // lines.
                val preview = TextView(ctx).apply {
                    id = View.generateViewId()
                    maxLines = 2
                    textSize = ShareUtils.designToSp(ctx, 26f)
                    setTextColor(0xFF888888.toInt())
                    layoutParams = ConstraintLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToStart = title.id
                        topToBottom = title.id
                        endToStart = imageView.id
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = ShareUtils.designToPx(ctx, 6f).toInt()
                    }
                }
                // The order in which views are added is their drawing order, so countTv, added
                // after imageView, is drawn over the thumbnail.
                row.addView(avatar)
                row.addView(title)
                row.addView(preview)
                row.addView(time)
                row.addView(imageView)
                row.addView(countTv)
                row.addView(showTime)
                // The clock icon is not given to the holder, because nothing about it changes per
                // item.
                return GroupItemHolder(row, avatar, title, preview, time, imageView, countTv)
            }
            4 -> {
                val context = parent.context
                // PostItemHolder builds its own view from the context; the listener cast only
                // succeeds because type 4 is built with a CourseLoadCallback.
                return PostItemHolder(context, listener as CourseLoadCallback)
            }
            else -> {
                val context = parent.context
                // Reached for type 5 here, since the constructors produce no other codes.
                val item = LinearLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        ShareUtils.designToPx(context, 30f).toInt(),
                        ShareUtils.designToPx(context, 24f).toInt(),
                        ShareUtils.designToPx(context, 30f).toInt(),
                        ShareUtils.designToPx(context, 24f).toInt()
                    )
                }
                val tv = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setTextColor(0xFF000000.toInt())
                    textSize = 16f
                }
                item.addView(tv)
                // The holder receives the CallbackHandler from the type 5 constructor.
                return PhotoItemViewHolder(item, listener as CallbackHandler)
            }
        }
    }

    /**
     * The unchecked casts of items are safe only while each branch uses the element type its
     * constructor accepted. Each branch also recasts the holder to the class created for the same
     * code.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            // ── type 0: BCP Talk ──────────────────────────────────
            0 -> {
                val holder = holder as BcpTalkViewHolder
                val msg = (items as ArrayList<TalkMessage>)[position]
                val isFirstItem = position == 0
                val ctx = holder.itemView.context
                // Sizes are converted on every bind from the holder's own context.
                val PAD_V = ShareUtils.designToPx(ctx, 12f).toInt()
                val PAD_H = ShareUtils.designToPx(ctx, 30f).toInt()
                val TIME_MT = ShareUtils.designToPx(ctx, 12f).toInt()
                val DIM = ShareUtils.designToPx(ctx, 6f).toInt()

                // Padding and margins are applied on every bind because a reused holder may carry
                // values from an earlier position.
                holder.container.setPadding(PAD_H, PAD_V, PAD_H, PAD_V)
                (holder.timeView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.topMargin = TIME_MT

                // 时间格式化
                val now = java.util.Date()
                val ts = msg.timestamp
                val cal = java.util.Calendar.getInstance().apply { time = ts }
                val calNow = java.util.Calendar.getInstance().apply { time = now }
                // A timestamp in the current calendar year is shown as month-day, such as "3-5",
                // while an older one gains a two-digit year prefix.
                val pattern = if (cal.get(java.util.Calendar.YEAR) ==
                    calNow.get(java.util.Calendar.YEAR)) "M-d" else "yy-M-d"
                val dateStr = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault())
                    .format(ts)
                // A positive voter count is appended after the date, so a date of "3-5" with 4
                // voters becomes "3-5 · 4 人已投"; a count of zero or less leaves just the date.
                val timeText = if (msg.voterCount > 0) "$dateStr · ${msg.voterCount} 人已投" else dateStr

                // In this holder, nameView carries the date line and timeView carries the message
                // text, and their text sizes are set here to match.
                holder.nameView.text = timeText
                holder.nameView.textSize = ShareUtils.designToSp(ctx, 24f)

                holder.timeView.text = msg.text
                holder.timeView.textSize = ShareUtils.designToSp(ctx, 32f)
                holder.timeView.setLineSpacing(DIM.toFloat(), 1f)

                // 第一项加 header 空间
                val topMargin = if (isFirstItem) ShareUtils.designToPx(ctx, 12f).toInt() else 0
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.topMargin = topMargin

                // A long press hands this adapter, the constant 1 and the message to
                // LongClickHandler.
                holder.itemView.setOnLongClickListener(LongClickHandler(this, 1, msg))
            }

            // ── type 1: PostDetail 图片 ───────────────────────────
            1 -> {
                val holder = holder as ImageViewHolder

                // Each photo object must supply img, width and height.
                val photo = (items as JsonArray).getObject(position)
                // The img value is appended directly to the media host prefix.
                val photoPath = "https://media.example/" +photo.getString("img")
                val photoWidth = photo.getInt("width")
                val photoHeight = photo.getInt("height")

                // 先释放旧 item
                holder.item?.release()
                val postDetailListener = listener as PostDetailView
                // ControllerAction2 is an import alias for CompletionCallback. The cast on the
                // next line requires that class to implement a no-argument function type, or it
                // throws ClassCastException.
                val ctrlAction = ControllerAction2( postDetailListener, 8, photoPath )
                holder.item = bindPhoto( holder.imageView, photoPath, ctrlAction as () -> Unit, holder.itemView as TouchReleaseLayout, false )

                // Glide loads the same path into the image view, using the PostDetailView's
                // context.
                Glide.with(postDetailListener.context)
                    .load(photoPath).into(holder.imageView)


                // post queues DeferredAction on the view's message queue, so it runs after this
                // bind returns. Note that it takes the height before the width.
                holder.itemView.post(
                    DeferredAction( holder, photoHeight, photoWidth, 0 )
                )
            }

            // ── type 2: Received Likes ────────────────────────────
            2 -> {
                val holder = holder as UserItemHolder
                // Type 2 binds a single user: name, time text and avatar.
                val m = (items as List<ReceivedLikeUser>)[position]
                val dispatcher = listener as LikesDetailCallback
                holder.name.text = m.name;
                holder.time.text = m.timeText;

                // An empty avatar loads the placeholder drawable, and a value not starting with
                // "http" is appended to the media host prefix with no separator added. Any other
                // value is loaded as given.
                Glide.with(holder.itemView.context)
                    .load(if (m.avatar.isEmpty()) R.drawable.avatar_placeholder
                    else if (!m.avatar.startsWith("http")) "https://media.example${m.avatar}"
                    else m.avatar)
                    .placeholder(R.drawable.avatar_placeholder)
                    .circleCrop()
                    .into(holder.avatar)

                // Only the avatar is clickable; it passes the dispatcher, the constant 27 and the
                // user to MultiClickListener.
                holder.avatar.setOnClickListener(
                    MultiClickListener(dispatcher, 27, m)
                )
            }

            // ── type 3: Received Like Groups ──────────────────────
            3 -> {
                val holder = holder as GroupItemHolder
                val item = (items as List<ReceivedLikeGroup>)[position]
                val dispatcher = listener as LambdaDispatcher

                // ① 标题
                val name = item.latestLikerName.ifEmpty { "有人" }
                val countStr = if (item.likeCount <= 1) "${name}赞了我"
                else "${name}等${item.likeCount}人赞了我"
                holder.title.text = countStr

                // ② 时间
                holder.time.text = item.time1

                // Preview text is cut to 28 characters plus an ellipsis
                fun String.truncate(maxLen: Int, suffix: String = "…"): String =
                    if (length <= maxLen) this else take(maxLen) + suffix
                // truncate counts UTF-16 chars, so a 30-char preview becomes its first 28 chars
                // plus "…", which is 29 in all. A null previewText hides the preview instead.
                val previewStr = item.previewText()?.truncate(28)

                if (previewStr != null) {
                    holder.preview.text = previewStr
                    holder.preview.visibility = View.VISIBLE;
                } else {
                    // The text is cleared as well as hidden, so a recycled holder keeps no old
                    // preview.
                    holder.preview.text = null
                    holder.preview.visibility = View.GONE
                }


                val imageUrl = item.resolveImageUrl()
                val keys = ViewAttachHelper.attachedListeners

                // ViewAttachHelper.bindText receives the resolved URL even when it is null.
                ViewAttachHelper.bindText(holder.contentImage, imageUrl)

                // With an image present, the badge shows the image count only when it is above 1,
                // so a count of 3 reads "3" and a count of 1 hides the badge.
                if (imageUrl != null) {
                    holder.contentImage.visibility = View.VISIBLE
                    val count = item.contentImageCount
                    holder.likeCount.visibility =  if (count > 1) View.VISIBLE else View.GONE;
                    holder.likeCount.text = if (count > 1) "$count" else null


                    Glide.with(holder.itemView.context)
                        .load(imageUrl)
                        .into(holder.contentImage)

                } else {
                    // Without an image, the thumbnail and badge are hidden and the drawable is
                    // cleared, so a reused holder cannot show a previous group's picture.
                    holder.contentImage.visibility = View.GONE
                    holder.likeCount.visibility = View.GONE;
                    holder.likeCount.text = null
                    holder.contentImage.setImageDrawable(null)
                }

                val avatarUrl = item.latestLikerAvatar
                // An empty avatar URL loads the placeholder directly.
                if (avatarUrl.isEmpty()) {
                    Glide.with(holder.itemView.context)
                        .load(R.drawable.avatar_placeholder).circleCrop().into(holder.avatar);
                }
                else {
                    // runCatching turns any exception from normalizeUrl into null, so a bad URL
                    // reaches Glide as a null model instead of throwing out of the bind.
                    val safeUrl = runCatching { UrlUtils.normalizeUrl(avatarUrl) }.getOrNull()
                    Glide.with(holder.itemView.context)
                        .load(safeUrl)
                        .placeholder(R.drawable.avatar_placeholder)
                        .circleCrop()
                        .into(holder.avatar)
                }



                // The whole row is clickable; it passes the dispatcher, the constant 28 and the
                // group to MultiClickListener.
                holder.itemView.setOnClickListener(
                    MultiClickListener(dispatcher, 28, item)
                )
            }

// ── type 4: Course ────────────────────────────────────
            4 -> {
                val holder = holder as PostItemHolder
                val course = (items as List<Course>)[position]
                // The course is stored on the holder, replacing any course left there by a
                // previous bind.
                holder.clickListener = course


                val titleText = course.name
                holder.titleView.text = titleText
                holder.subtitleView.text = "教师: ${course.teacher}"
                holder.detailView.text = "时间: ${course.time}"
                // A selected course shows "已选" in #007AFF, and an unselected one shows empty text
                // in dark gray. Both text and colour are set every time, so recycled rows are
                // reset.
                val status = if (course.isSelected) "已选" else ""
                holder.actionView.text = status
                holder.actionView.setTextColor(if (course.isSelected) android.graphics.Color.parseColor("#007AFF") else android.graphics.Color.DKGRAY)
            }

// ── type 5: School ────────────────────────────────────
            else -> {
                // Type 5 stores the school on the holder and shows only its name.
                val holder = holder as PhotoItemViewHolder
                val school = (items as List<School>)[position]
                holder.item = school
                holder.label.text = school.name
            }
        }
    }

    /**
     * Only type 1 reacts here: playback stops but the item stays on the holder, so a later rebind
     * or recycle can still release it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (type) {
            1 -> (holder as ImageViewHolder).item?.stopPlayback()
        }
    }

    /**
     * For type 1, the item is released and then set to null, so the release at the start of the
     * next bind finds nothing left over from this one.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (type) {
            1 -> (holder as ImageViewHolder).let {
                it.item?.release(); it.item = null
            }
        }
    }
}

/*
 * Builds one feed card in code: a rounded cover image, a one-line title, an author row with
 * avatar, name and school, two small labels at the row's right, and a thin divider. The
 * constructor creates the children, gives each a generated id, adds them, and only then builds the
 * ConstraintLayout params, because those params point at sibling ids. bind fills the views from a
 * loosely typed map and keeps that map in currentPost. It also loads the cover and avatar through
 * Glide with gray placeholder and error drawables. Missing fields fall back to empty text or a
 * light gray fill.
 */
package app.dongtai2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import de.hdodenhof.circleimageview.CircleImageView

import app.campus.AppUtils
import app.campus.ShareUtils
import app.campus.ViewAttachHelper

class PostCardView(context: Context) : ConstraintLayout(context) {

    /**
     * Holds the map most recently passed to bind; it stays null until the first bind call.
     */
    var currentPost: Map<String, Any>? = null

    /**
     * CENTER_CROP fills the rounded frame without distortion. This id is set here, while the other
     * labels get theirs in init.
     */
    private val coverImage = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }

    /**
     * Limited to one line with an end ellipsis, so a long title keeps a fixed height and never
     * pushes the author row down.
     */
    private val titleView = TextView(context).apply {
        textSize = AppUtils.scaleSize(context, 32F)
        setTextColor(Color.BLACK)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    private val avatarView = CircleImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val nameView = TextView(context).apply {
        textSize = AppUtils.scaleSize(context, 28F)
        setTextColor(Color.DKGRAY)
    }

    private val schoolView = TextView(context).apply {
        textSize = AppUtils.scaleSize(context, 24F)
        setTextColor(Color.LTGRAY)
    }

    private val imageCountView = TextView(context).apply {
        textSize = AppUtils.scaleSize(context, 24F)
        setTextColor(Color.DKGRAY)
    }

    private val likesView = TextView(context).apply {
        textSize = AppUtils.scaleSize(context, 24F)
        setTextColor(Color.DKGRAY)
    }

    init {

        // The CardView clips the cover to its rounded corners, and an elevation of 0 keeps it flat
        // with no shadow.
        val coverContainer = CardView(context, null).apply {
            id = generateViewId()
            radius = AppUtils.scaleWidth(context, 16F)
            clipToPadding = true
            cardElevation = 0f
        }

        val divider = View(context).apply {
            id = generateViewId()
            setBackgroundColor(Color.LTGRAY)
        }

        // Ids must exist before the params below are built, since every constraint names a sibling
        // by its id.
        titleView.id = View.generateViewId()
        avatarView.id = View.generateViewId()
        nameView.id = View.generateViewId()
        schoolView.id = View.generateViewId()
        imageCountView.id = View.generateViewId()
        likesView.id = View.generateViewId()

        // The card spans its parent's width, and its height follows its content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(coverContainer)
        // coverImage lives inside coverContainer, not directly in this layout, so it takes
        // FrameLayout params rather than ConstraintLayout ones.
        coverContainer.addView(coverImage)
        addView(titleView)
        addView(avatarView)
        addView(nameView)
        addView(schoolView)
        addView(imageCountView)
        addView(likesView)
        addView(divider)

        // A width of 0 with start and end both tied to the parent stretches the cover between its
        // two scaled 30 margins. Its height is fixed at a scaled 400.
        val coverParams = ConstraintLayout.LayoutParams(
            0,
            AppUtils.scaleWidth(getContext(), 400F).toInt()
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            width = 0
            setMarginStart(AppUtils.scaleWidth(getContext(), 30F).toInt())
            setMarginEnd(AppUtils.scaleWidth(getContext(), 30F).toInt())
            topMargin = AppUtils.scaleWidth(getContext(), 20F).toInt()
        }
        coverContainer.layoutParams = coverParams

        val coverInnerParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = android.view.Gravity.CENTER
        }
        coverImage.layoutParams = coverInnerParams

        // The title sits under the cover, with the same side margins as the cover so their edges
        // line up.
        val titleParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = coverContainer.id
            topMargin = AppUtils.scaleWidth(getContext(), 20F).toInt()
            setMarginStart(AppUtils.scaleWidth(getContext(), 30F).toInt())
            setMarginEnd(AppUtils.scaleWidth(getContext(), 30F).toInt())
        }
        titleView.layoutParams = titleParams

        // The avatar is a square, scaled 80 on each side, placed below the title at the start
        // edge. The name, school and right-hand labels all align to it.
        val avatarParams = ConstraintLayout.LayoutParams(
            AppUtils.scaleWidth(getContext(), 80F).toInt(),
            AppUtils.scaleWidth(getContext(), 80F).toInt()
        ).apply {
            topToBottom = titleView.id
            topMargin = AppUtils.scaleWidth(getContext(), 20F).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            setMarginStart(AppUtils.scaleWidth(getContext(), 30F).toInt())
        }
        avatarView.layoutParams = avatarParams

        // The name sits to the avatar's right, its top aligned with the avatar's top plus a small
        // offset.
        val nameParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = avatarView.id
            topToTop = avatarView.id
            setMarginStart(AppUtils.scaleWidth(getContext(), 20F).toInt())
            topMargin = AppUtils.scaleWidth(getContext(), 4F).toInt()
        }
        nameView.layoutParams = nameParams

        // The school label stacks under the name and shares the name's start position beside the
        // avatar.
        val schoolParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = nameView.id
            startToEnd = avatarView.id
            setMarginStart(AppUtils.scaleWidth(getContext(), 20F).toInt())
            topMargin = AppUtils.scaleWidth(getContext(), 4F).toInt()
        }
        schoolView.layoutParams = schoolParams

        // This label ends where likesView starts, so it depends on likesView already having an id.
        // Tying its top and bottom to the avatar centers it vertically on the avatar row.
        val icontext = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToStart = likesView.id
            bottomToBottom = avatarView.id
            topToTop = avatarView.id
            setMarginEnd(AppUtils.scaleWidth(getContext(), 40F).toInt())
        }
        imageCountView.layoutParams = icontext

        // The likes label is pinned to the parent's end and centered on the avatar row, and the
        // label before it chains off this one.
        val iconFaver = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = avatarView.id
            topToTop = avatarView.id
            setMarginEnd(AppUtils.scaleWidth(getContext(), 30F).toInt())
        }
        likesView.layoutParams = iconFaver

        // The divider is 1 scaled unit tall and spans between the side margins below the avatar,
        // which makes it the lowest child and sets the card's wrapped height.
        val dividerParams = ConstraintLayout.LayoutParams(
            0,
            AppUtils.scaleWidth(getContext(), 1F).toInt()
        ).apply {
            topToBottom = avatarView.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            width = 0
            topMargin = AppUtils.scaleWidth(getContext(), 20F).toInt()
            setMarginStart(AppUtils.scaleWidth(getContext(), 30F).toInt())
            setMarginEnd(AppUtils.scaleWidth(getContext(), 30F).toInt())
        }
        divider.layoutParams = dividerParams

        val disc = imageCountView.layoutParams as ConstraintLayout.LayoutParams
        disc.bottomToBottom = avatarView.id
        imageCountView.layoutParams = disc

        val zans = likesView.layoutParams as ConstraintLayout.LayoutParams
        zans.bottomToBottom = avatarView.id
        likesView.layoutParams = zans

        // This top padding adds space above the cover on top of the cover's own top margin.
        setPadding(0, AppUtils.scaleWidth(context, 20F).toInt(), 0, 0)
    }

    /**
     * Each field is read with an as? cast and an empty-string fallback, so a missing or wrongly
     * typed value blanks its view instead of throwing. For example, a post without "user" shows an
     * empty name and an empty school.
     */
    fun bind(post: Map<String, Any>) {
        currentPost = post
        titleView.text = post["title"] as? String ?: ""

        val user = post["user"] as? Map<String, Any>
        nameView.text = user?.get("name") as? String ?: ""
        schoolView.text = user?.get("school") as? String ?: ""

        // Passes the images entry as text, or null when the key is absent, before the Glide load
        // below.
        ViewAttachHelper.bindText(coverImage, post["images"]?.toString())

        // With an images entry, Glide shows light gray while loading and gray on failure. Without
        // one, the cover is set directly to light gray.
        post["images"]?.let {
            val request = Glide.with(context)
                .load(it.toString())
                .apply(
                    RequestOptions()
                        .placeholder(ColorDrawable(Color.LTGRAY))
                        .error(ColorDrawable(Color.GRAY))
                        .centerCrop()
                )
            request.into(coverImage)
        } ?: coverImage.setImageDrawable(ColorDrawable(Color.LTGRAY))

        // Uses the same placeholder and error drawables as the cover, cropped to fill the circle.
        user?.get("avatar")?.let {
            Glide.with(context)
                .load(it.toString())
                .apply(
                    RequestOptions()
                        .placeholder(ColorDrawable(Color.LTGRAY))
                        .error(ColorDrawable(Color.GRAY))
                        .centerCrop()
                )
                .into(avatarView)
        } ?: run {
            // Clearing first stops a load started by an earlier bind from landing later and
            // replacing the gray fill.
            Glide.with(context).clear(avatarView)
            avatarView.setImageDrawable(ColorDrawable(Color.LTGRAY))
        }

        // A missing imageCount leaves only the icon followed by a space.
        imageCountView.text = "📷 ${post["imageCount"] ?: ""}"
        // The likes value goes to AppUtils.formatCountObject as it is, whatever its type, and as
        // null when the key is absent.
        likesView.text = "\u2764\ufe0f ${app.campus.AppUtils.formatCountObject(post["likes"])}"
    }
}

/*
 * Builds a detail screen for one post in code and runs follow-up steps against it. A Runnable
 * carries an integer action code, and run picks one step: reopening the comment input, showing a
 * toast after a failed follow, unfollow or like, or building the whole view tree.
 * setupScreenLayout creates each view, stores it in a field of the shared controller, and
 * constrains it to the others through generated ids. It wires taps to small listener objects that
 * hold the same controller and a code, then fills labels, avatar and counts from the controller's
 * detailData map and hands the data to the comment adapter. Creation order matters, because
 * constraints and listeners read views and fields that earlier steps assigned.
 */
package app.comment.actions

import app.campus.AppUtils
import app.campus.MessageType
import app.campus.Navigator
import app.campus.ShareUtils
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.bcp.ActionHandler
import app.bcp.ViewClickDispatcher
import app.push.PushBridge
import app.util.HashUtils
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import com.lordetor.qlb.pages.CysaLor.DongtaiDetailAdapter1
/**
 * Holds the controller whose fields every branch reads or writes, plus the action code that
 * decides which branch run takes; the class keeps no other state.
 */
class CourseDetailAction(
    private val controller: CourseDetailPViewController,
    private val actionType: Int
) : Runnable {

    /**
     * The with block makes the controller the receiver, so each this passed to showToast is the
     * controller used as a Context. Codes 0, 1 and 4 all reopen the comment input, 3 builds the
     * screen, and any code outside 0 to 7 shows the same toast as code 7.
     */
    override fun run() {
        with(controller) {
            when (actionType) {
                0 -> commentInputView.showDelayed()
                1 -> commentInputView.showDelayed()
                2 -> {
                    // The follow and unfollow failure branches both call onFollowRequestFailed
                    // before the toast, so the controller can undo its follow state first.
                    onFollowRequestFailed()
                    AppUtils.showToast(this, "关注失败", 700, MessageType.INFO)
                }
                3 -> setupScreenLayout()
                4 -> commentInputView.showDelayed()
                5 -> {
                    onFollowRequestFailed()
                    AppUtils.showToast(this, "取关失败", 700, MessageType.INFO)
                }
                6 -> AppUtils.showToast(this, "点赞失败，请重试", 700, MessageType.INFO)
                7 -> AppUtils.showToast(this, "举报成功", 700, MessageType.INFO)
                else -> AppUtils.showToast(this, "举报成功", 700, MessageType.INFO)
            }
        }
    }

    /**
     * Builds the entire screen UI programmatically and fills it from the detail data.
     */
    private fun setupScreenLayout() {
        with(controller) {
            // A missing or non-String coursename gives an empty string, and that value becomes
            // both the action bar title and the title label text.
            commentText = (detailData["coursename"] as? String).orEmpty()

            // Navigation title.
            supportActionBar?.setTitle(commentText)

            // Root layout.
            rootLayout = ConstraintLayout(this).apply {
                setBackgroundColor(Color.WHITE)
                setOnClickListener(CourseDetailClickListener2(controller, 7))
            }
            // The root becomes the content view before any child is added, so later findViewById
            // calls on the controller search this hierarchy.
            setContentView(rootLayout)

            // Comment input view.
            val inputView = CommentInputView(controller, true, true).apply {
                // Constraints name other views by id, so each view that is constrained to, or
                // referenced by, a sibling gets a generated id before it is used.
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomToBottom = 0 }
                setOnClickListener(ViewClickDispatcher(2))
            }
            // The field has to be set before the adapter setup below, which passes
            // controller.commentInputView into the comment adapter.
            commentInputView = inputView
            rootLayout.addView(inputView)

            // Title label.
            val titleLabel = TextView(this).apply {
                id = View.generateViewId()
                text = commentText
                setTextSize(TypedValue.COMPLEX_UNIT_SP, ShareUtils.designToSp(controller, 36f))
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
                maxWidth = ShareUtils.designToPx(controller, 400f).toInt()
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                typeface = Typeface.DEFAULT_BOLD
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = 0
                    startToStart = 0
                    endToEnd = 0
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
            }
            rootLayout.addView(titleLabel)

            // Input callbacks.
            commentInputView.onImagePickListener = PushBridge(5, this)
            commentInputView.sendButtonClickListener = ActionHandler(2, this)

            // User info card.
            userInfoContainer = ConstraintLayout(this).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.WHITE)
                elevation = 0f
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ShareUtils.designToPx(controller, 120f).toInt()
                ).apply {
                    topToTop = 0
                    topMargin = ShareUtils.designToPx(controller, 150f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 30f).toInt()
                    rightMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
            }
            rootLayout.addView(userInfoContainer)

            // Avatar.
            avatarImageView = ImageView(this).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.LTGRAY)
                scaleType = ImageView.ScaleType.CENTER_CROP

                val avatarRadius = ShareUtils.designToPx(controller, 50f)
                background = GradientDrawable().apply {
                    setColor(Color.LTGRAY)
                    cornerRadius = avatarRadius
                }
                clipToOutline = true
                // The outline provider together with clipToOutline crops the avatar image to the
                // rounded shape that the GradientDrawable background draws.
                outlineProvider = CornerOutlineProvider(avatarRadius, 0)

                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 100f).toInt(),
                    ShareUtils.designToPx(controller, 100f).toInt()
                ).apply {
                    startToStart = 0
                    topToTop = 0
                    bottomToBottom = 0
                }
            }
            userInfoContainer.addView(avatarImageView)

            // User name label.
            userNameLabel = TextView(this).apply {
                id = View.generateViewId()
                textSize = ShareUtils.designToSp(controller, 32f)
                setTextColor(Color.BLACK)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // This anchors the name label to the right of the avatar, which only works
                    // because the avatar already has an id and sits in the same container.
                    startToEnd = avatarImageView.id
                    topToTop = 0
                    topMargin = ShareUtils.designToPx(controller, 10f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
            }
            userInfoContainer.addView(userNameLabel)

            // School label.
            schoolLabel = TextView(this).apply {
                id = View.generateViewId()
                textSize = ShareUtils.designToSp(controller, 28f)
                setTextColor(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToEnd = avatarImageView.id
                    // The school label stacks under the name label by id, so the name label has to
                    // be created and added first.
                    topToBottom = userNameLabel.id
                    topMargin = ShareUtils.designToPx(controller, 10f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
            }
            userInfoContainer.addView(schoolLabel)

            // Follow button.
            followButton = TextView(this).apply {
                id = View.generateViewId()
                // Hidden when viewing one's own post.
                val myUserId = AppUtils.getUserId(controller) ?: "0"
                val uMap = detailData["user"] as? Map<String, Any?>
                val authorId = (uMap?.get("id") as? String) ?: "0"
                visibility = if (myUserId == authorId) View.GONE else View.VISIBLE
                text = "+ 关注"
                setTextColor(Color.WHITE)
                textSize = ShareUtils.designToSp(controller, 32f)
                gravity = Gravity.CENTER
                // The rounded background comes from the padded drawable helper and is then
                // recoloured and rounded here. The fill step below replaces it with a plain
                // GradientDrawable once the user map is present.
                background = HashUtils.createPaddedDrawable(
                    this,
                    ShareUtils.designToPx(controller, 20f).toInt(),
                    ShareUtils.designToPx(controller, 10f).toInt(),
                    ShareUtils.designToPx(controller, 20f).toInt(),
                    ShareUtils.designToPx(controller, 10f).toInt()
                ).apply {
                    setColor(Color.parseColor("#FF4D4F"))
                    cornerRadius = ShareUtils.designToPx(controller, 40f)
                }
                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 200f).toInt(),
                    ShareUtils.designToPx(controller, 80f).toInt()
                ).apply {
                    endToEnd = 0
                    topToTop = 0
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
            }
            userInfoContainer.addView(followButton)

            // Bottom interaction container.
            bottomInteractionContainer = ConstraintLayout(this).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.WHITE)
                elevation = ShareUtils.designToPx(controller, 4f)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ShareUtils.designToPx(controller, 120f).toInt()
                ).apply { bottomToBottom = 0 }
            }
            rootLayout.addView(bottomInteractionContainer)

            // Fake comment field that opens the real input.
            virtualInputField = TextView(this).apply {
                id = View.generateViewId()
                hint = "说点什么吧..."
                AppUtils.applyPlaceholderColors(this)
                setBackgroundColor(Color.parseColor("#F2F2F2"))
                textSize = ShareUtils.designToSp(controller, 24f)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                background = HashUtils.createPaddedDrawable(
                    this,
                    ShareUtils.designToPx(controller, 30f).toInt(),
                    ShareUtils.designToPx(controller, 20f).toInt(),
                    ShareUtils.designToPx(controller, 30f).toInt(),
                    ShareUtils.designToPx(controller, 20f).toInt()
                ).apply {
                    setColor(Color.parseColor("#F2F2F2"))
                    cornerRadius = ShareUtils.designToPx(controller, 40f)
                }
                // The list height of 0 further down, with its top and bottom constraints, lets it
                // stretch between the user card and this bottom bar.
                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 400f).toInt(),
                    ShareUtils.designToPx(controller, 80f).toInt()
                ).apply {
                    startToStart = 0
                    topToTop = 0
                    bottomToBottom = 0
                    leftMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
            }
            bottomInteractionContainer.addView(virtualInputField)

            // Like button.
            likeButton = ImageView(this).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.post_thumb_up_ny)
                setColorFilter(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 50f).toInt(),
                    ShareUtils.designToPx(controller, 50f).toInt()
                ).apply {
                    // The like, like-count, collect and collect-count views chain left to right
                    // through startToEnd. Each one needs the id of the view before it, so the
                    // creation order here cannot be changed.
                    startToEnd = virtualInputField.id
                    topToTop = 0
                    bottomToBottom = 0
                    leftMargin = ShareUtils.designToPx(controller, 40f).toInt()
                }
            }
            bottomInteractionContainer.addView(likeButton)

            // Like count label.
            likeCountLabel = TextView(this).apply {
                id = View.generateViewId()
                textSize = ShareUtils.designToSp(controller, 28f)
                setTextColor(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToEnd = likeButton.id
                    topToTop = 0
                    bottomToBottom = 0
                    leftMargin = ShareUtils.designToPx(controller, 8f).toInt()
                }
            }
            bottomInteractionContainer.addView(likeCountLabel)

            // Collect button.
            collectButton = ImageView(this).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.post_boo_mark)
                setColorFilter(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 50f).toInt(),
                    ShareUtils.designToPx(controller, 50f).toInt()
                ).apply {
                    startToEnd = likeCountLabel.id
                    topToTop = 0
                    bottomToBottom = 0
                    leftMargin = ShareUtils.designToPx(controller, 40f).toInt()
                }
            }
            bottomInteractionContainer.addView(collectButton)

            // Collect count label.
            collectCountLabel = TextView(this).apply {
                id = View.generateViewId()
                textSize = ShareUtils.designToSp(controller, 28f)
                setTextColor(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    startToEnd = collectButton.id
                    topToTop = 0
                    bottomToBottom = 0
                    leftMargin = ShareUtils.designToPx(controller, 8f).toInt()
                }
            }
            bottomInteractionContainer.addView(collectCountLabel)

            // More button.
            moreButton = ImageView(this).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.share)
                setColorFilter(Color.GRAY)
                layoutParams = ConstraintLayout.LayoutParams(
                    ShareUtils.designToPx(controller, 40f).toInt(),
                    ShareUtils.designToPx(controller, 40f).toInt()
                ).apply {
                    endToEnd = 0
                    topToTop = 0
                    bottomToBottom = 0
                    rightMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
            }
            bottomInteractionContainer.addView(moreButton)

            // Comment list.
            recyclerView = RecyclerView(this, null).apply {
                id = View.generateViewId()
                // The adapter gets a CourseDetailActionHandler cast to a function that takes one
                // Comment, so the adapter calls back into the controller with the tapped comment.
                commentAdapter = DongtaiDetailAdapter1((CourseDetailActionHandler(controller, 1) as (com.lordetor.qlb.pages.Models.Comment) -> Unit))
                commentAdapter.setCommentInputView(controller.commentInputView)
                adapter = commentAdapter
                val manager = LinearLayoutManager(controller)
                manager.orientation = LinearLayoutManager.VERTICAL
                layoutManager = manager
                // A height of 0 under ConstraintLayout means match-constraints: the list fills the
                // space between userInfoContainer and bottomInteractionContainer, minus the
                // 20-unit margins.
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    topToBottom = userInfoContainer.id
                    bottomToTop = bottomInteractionContainer.id
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                    bottomMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                addItemDecoration(SpacingDecoration(controller, 0))
                setHasFixedSize(true)
                // The layout listener is registered on the list's view tree, so it fires on layout
                // passes after the list is attached.
                viewTreeObserver.addOnGlobalLayoutListener(ListLayoutMeasurer(this, 0))
            }
            rootLayout.addView(recyclerView)
            // commentList and recyclerView end up pointing at the same RecyclerView.
            commentList = recyclerView

            // Constraints for the comment list.
            recyclerView.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            ).apply {
                topToBottom = userInfoContainer.id
                bottomToTop = bottomInteractionContainer.id
                topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                bottomMargin = ShareUtils.designToPx(controller, 20f).toInt()
            }

            virtualInputField.setOnClickListener(CourseDetailClickListener2(this, 2))

            // Post actions menu (bottom sheet).
            bottomPostActionView = CommentActionsMenu(this).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomToBottom = 0 }
                elevation = ShareUtils.designToPx(controller, 10f)
                visibility = View.GONE
            }
            rootLayout.addView(bottomPostActionView)

            // Bottom action view (bottom sheet).
            bottomActionView = CommentReplyMenu(this).apply {
                // The cancel callback is a CommentActionTask with code 1, built from the same
                // controller as the other tasks.
                onCancelTapped = CommentActionTask(controller, 1)
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomToBottom = 0 }
                elevation = ShareUtils.designToPx(controller, 10f)
                visibility = View.GONE
            }
            rootLayout.addView(bottomActionView)

            // Dimming overlay behind the sheets.
            val commentOverlay = findViewById<View>(R.id.comment_overlay) ?: View(this).apply {
                id = R.id.comment_overlay
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.argb(96, 0, 0, 0))
                visibility = View.GONE
                setOnClickListener(CourseDetailClickListener2(controller, 3))
                rootLayout.addView(this)
            }

            // The more button gets a listener here that holds the overlay and code 0; the block
            // below sets a listener on the same button again.
            moreButton.setOnClickListener(CysaLorActionClickListener(this, commentOverlay, 0))

            // These first calls run before any like or collect state has been filled; the later
            // calls at the end of this method run on the filled views.
            setupBottomBar()
            bindLikeState()

            followButton.setOnClickListener(CourseDetailClickListener2(this, 4))
            avatarImageView.setOnClickListener(CourseDetailClickListener2(this, 0))
            userNameLabel.setOnClickListener(CourseDetailClickListener2(this, 1))

            // Custom back button.
            val backButton = Navigator.createBackButton(this, (CommentActionTask(this, 0) as () -> Unit)).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    Navigator.dpToPx(controller, 44f),
                    Navigator.dpToPx(controller, 44f)
                ).apply {
                    topToTop = 0
                    startToStart = 0
                    topMargin = 0
                    leftMargin = Navigator.dpToPx(controller, 8f)
                }
            }
            rootLayout.addView(backButton)

            // Center the title on the back button row.
            titleLabel.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = backButton.id
                bottomToBottom = backButton.id
                startToStart = 0
                endToEnd = 0
                topMargin = 0
                leftMargin = ShareUtils.designToPx(controller, 100f).toInt()
                rightMargin = ShareUtils.designToPx(controller, 100f).toInt()
            }

            // --- Post detail overlay (comment_overlay) ---
            val postOverlay = findViewById<View>(R.id.comment_overlay) ?: View(this).apply {
                id = R.id.comment_overlay
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.argb(128, 0, 0, 0))
                visibility = View.GONE
                rootLayout.addView(this)
            }

            // --- Post actions menu ---
            bottomPostActionView = CommentActionsMenu(this).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomToBottom = 0
                }
                // Elevation here scales with screen width against a 750-unit design width: on a
                // 1080 px wide screen it is 1080 * 10 / 750 = 14.4 px.
                elevation = controller.resources.displayMetrics.widthPixels * 10f / 750f
                visibility = View.GONE
            }
            rootLayout.addView(bottomPostActionView)

            // --- More button opens the post actions menu ---
            moreButton.setOnClickListener(CysaLorActionClickListener(this, postOverlay, 4))

            // The report, edit and delete taps map to CommentActionTask codes 6, 7 and 8 on the
            // same controller.
            bottomPostActionView.onReportTapped = CommentActionTask(this, 6)
            bottomPostActionView.onEditTapped = CommentActionTask(this, 7)
            bottomPostActionView.onDeleteTapped = CommentActionTask(this, 8)

            // Populate fields.
            val userData = detailData["user"] as? Map<String, Any?>
            val hideValue = detailData["hide"] as? Number
            // Any Number counts, so a hide value of 1 or 1.0 both give 1. A missing key, a
            // non-numeric value or any other number gives 0.
            val hide2 = if (hideValue != null && hideValue.toInt() == 1) 1 else 0

            val myUserId2 = AppUtils.getUserId(this) ?: "0"
            val authorUserId2 = (userData?.get("id") as? String) ?: "0"

            // When the user map is absent, this whole block is skipped: the labels stay empty, the
            // avatar keeps its grey background, and the follow button keeps the visibility and
            // text set when it was created.
            userData?.let { user ->
                val displayName = if (hide2 == 1) "匿名用户" else (user["name"] as? String ?: "未知用户")
                val displaySchool = (user["school"] as? String) ?: "未知学校"

                userNameLabel.text = displayName
                schoolLabel.text = displaySchool

                // Avatar load or seed fallback.
                val avatarUrl = if (hide2 == 1) "" else ((user["avatar"] as? String) ?: "")

                if (hide2 != 1 && avatarUrl.isNotEmpty()) {
                    // Glide shows the system placeholder while the URL loads into avatarImageView.
                    com.bumptech.glide.Glide.with(this).load(avatarUrl)
                        .placeholder(android.R.drawable.ic_menu_myplaces)
                        .into(avatarImageView)
                } else {
                    // The seed comes from the post id's string form; a missing id gives the string
                    // "null", so such posts share one seed.
                    val seedDrawable = ShareUtils.buildSeedDrawable(
                        this,
                        detailData["id"].toString()
                    )
                    avatarImageView.setImageDrawable(seedDrawable)
                }

                // Follow button visibility.
                followButton.visibility = if (myUserId2 != authorUserId2 && hide2 != 1) View.VISIBLE else View.GONE

                // Follow state.
                val gzinfo = (detailData["gzinfo"] as? Int) ?: 0
                followButton.text = if (gzinfo == 1) "已关注" else "+ 关注"
                followButton.background = GradientDrawable().apply {
                    setColor(if (gzinfo == 1) Color.GRAY else Color.parseColor("#FF4D4F"))
                    // The corner radius follows the same 750-unit width rule: on a 1080 px wide
                    // screen it is 40 * 1080 / 750 = 57.6 px.
                    cornerRadius = 40f * resources.displayMetrics.widthPixels / 750f
                }
            }

            // Like and collect state from detail.
            val isLiked = (detailData["is_liked"] as? Int) ?: 0
            val isCollected = (detailData["is_collected"] as? Int) ?: 0

            likeButton.setImageResource(
                if (isLiked == 1) R.drawable.post_thumb_up_y else R.drawable.post_thumb_up_ny
            )
            likeButton.setColorFilter(if (isLiked == 1) Color.RED else Color.GRAY)
            collectButton.setColorFilter(if (isCollected == 1) Color.YELLOW else Color.GRAY)
            likeCountLabel.text = AppUtils.formatCountObject(detailData["likes"])
            // A missing or non-Int sc value shows "0", while the like count goes through
            // formatCountObject, which receives the raw value.
            collectCountLabel.text = "${detailData["sc"] as? Int ?: 0}"

            // Pass data to adapter.
            (recyclerView.adapter as DongtaiDetailAdapter1).updateData(detailData as Map<String, Any>, comments)

            // These are called a second time, after the like and collect views have been filled
            // from detailData; binding the states also gives like and collect their taps.
            setupBottomBar()
            bindLikeState()
            bindCollectState()
        }
    }
}

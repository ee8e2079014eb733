/*
 * Runs one of several UI actions against a detail screen controller, picked by the integer given
 * at construction. Most branches make a single call, either opening the comment input through
 * showDelayed or showing a fixed toast. Branch 1 builds the whole screen in code: a white
 * ConstraintLayout root, the comment input, an author header, a bottom bar with like, collect and
 * more controls, the comment list between header and bar, hidden action menus and a dim overlay.
 * It then fills these views from the controller's postData map and items list. Each view is stored
 * on a controller field as soon as it is made, and later constraint blocks read ids back from
 * those fields, so the steps must keep their order.
 */
package app.comments

import app.bcp.ActionHandler
import app.bcp.ViewClickDispatcher
import app.comment.actions.CornerOutlineProvider
import app.comment.actions.ListLayoutMeasurer
import app.comment.actions.SpacingDecoration
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import app.util.HashUtils
import app.common.ImagePickHandler
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.campus.AppUtils
import app.campus.MessageType
import app.campus.Navigator
import app.campus.ShareUtils
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController
import com.lordetor.qlb.pages.Models.Comment

/**
 * Runnable whose run() switches on actionId; it holds no state of its own beyond the controller
 * and that id, so the same instance gives the same branch every time it runs, and any id outside 0
 * to 5 takes the else branch.
 */
class DongtaiDetailRunnable(private val controller: DongtaiDetailTViewController, private val actionId: Int) : Runnable {
    override fun run() {
        // Branches 0, 2 and 3 all call commentInputView.showDelayed(), and branch 5 and the else
        // branch show the same toast, so only 1 and 4 differ from their neighbours.
        when (actionId) {
            0 -> {
                controller.commentInputView.showDelayed()
            }
            1 -> {
                // The root is made first because every later view is added into it; it is white
                // and has its own click listener built with id 1, so a tap on an empty part of the
                // screen reaches that listener.
                val rootView = androidx.constraintlayout.widget.ConstraintLayout(controller).apply {
                    setBackgroundColor(Color.WHITE)
                    setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 1))
                }
                // Storing the root on the controller before setContentView lets other controller
                // code reach the same layout that is now the screen's content.
                controller.rootLayout = rootView
                controller.setContentView(rootView)
                // The comment input is created and stored before the list adapter is built,
                // because the adapter is later given controller.commentInputView and would
                // otherwise get whatever that field held before.
                val commentInputViewLocal = CommentInputView(controller, false, false, null, 0, 118)
                // ConstraintLayout constraints refer to children by id, so each view that another
                // view is anchored to gets a generated id before its params are read.
                commentInputViewLocal.id = View.generateViewId()
                val commentParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Anchored to the parent's bottom with full width and wrap height, so the
                    // input sits along the bottom edge where the bottom bar is also placed.
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                commentInputViewLocal.layoutParams = commentParams
                commentInputViewLocal.setOnClickListener(ViewClickDispatcher(5))
                controller.commentInputView = commentInputViewLocal
                rootView.addView(commentInputViewLocal)
                // Image picking and the send button both get handlers built with code 6 and the
                // controller.
                commentInputViewLocal.setOnImagePickListener(ImagePickHandler(6, controller))
                commentInputViewLocal.setSendButtonClickListener(ActionHandler(6, controller))
                val userInfoView = androidx.constraintlayout.widget.ConstraintLayout(controller).apply {
                    id = View.generateViewId()
                    setBackgroundColor(Color.WHITE)
                    elevation = 0f
                }
                // The author header is 120 design units tall, pinned to the top with a 150 unit
                // top margin and 30 unit side margins, and the comment list is later anchored
                // below it.
                val userInfoParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareUtils.designToPx(controller, 120f).toInt()).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = ShareUtils.designToPx(controller, 150f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 30f).toInt()
                    rightMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
                userInfoView.layoutParams = userInfoParams
                controller.userInfoContainer = userInfoView
                rootView.addView(userInfoView)
                val avatarImageView = ImageView(controller).apply {
                    id = View.generateViewId()
                    setBackgroundColor(Color.LTGRAY)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // The avatar radius is 50 units, half of the 100 unit avatar size set below, so
                // the rounded gray background and clip outline make a circle.
                val avatarRadius = ShareUtils.designToPx(controller, 50f)
                val bgDrawable = android.graphics.drawable.GradientDrawable().apply {
                    setColor(Color.LTGRAY)
                    cornerRadius = avatarRadius
                }
                avatarImageView.background = bgDrawable
                // clipToOutline with the custom outline provider clips the loaded image to that
                // outline rather than only the background drawable.
                avatarImageView.clipToOutline = true
                avatarImageView.outlineProvider = CornerOutlineProvider(avatarRadius, 3)
                // Constraining the 100 unit avatar to both top and bottom of the 120 unit header
                // centres it vertically, leaving 10 units above and below.
                val circleParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 100f).toInt(), ShareUtils.designToPx(controller, 100f).toInt()).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                avatarImageView.layoutParams = circleParams
                controller.avatarImageView = avatarImageView
                userInfoView.addView(avatarImageView)
                val nameLabel = TextView(controller).apply {
                    id = View.generateViewId()
                    textSize = ShareUtils.designToSp(controller, 32f)
                    setTextColor(Color.BLACK)
                }
                val nameParamsObj = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    // This reads controller.avatarImageView, which was set just above; the name
                    // label starts after the avatar with a 20 unit gap and 10 units below the
                    // header's top.
                    startToEnd = controller.avatarImageView.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = ShareUtils.designToPx(controller, 10f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                nameLabel.layoutParams = nameParamsObj
                controller.userNameLabel = nameLabel
                userInfoView.addView(nameLabel)
                val schoolLbl = TextView(controller).apply {
                    id = View.generateViewId()
                    textSize = ShareUtils.designToSp(controller, 28f)
                    setTextColor(Color.GRAY)
                }
                val schoolParamsObj = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToEnd = controller.avatarImageView.id
                    // The school label is placed under the name label through
                    // controller.userNameLabel, so the name label must be stored on the controller
                    // before this block runs.
                    topToBottom = controller.userNameLabel.id
                    topMargin = ShareUtils.designToPx(controller, 10f).toInt()
                    leftMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                schoolLbl.layoutParams = schoolParamsObj
                controller.schoolLabel = schoolLbl
                userInfoView.addView(schoolLbl)
                val followButton = TextView(controller).apply {
                    id = View.generateViewId()
                    // Hide the follow button on the current user's own posts
                    val currentUserId = AppUtils.getUserId(controller) ?: "0"
                    // The post author's id is read from postData["user"]["id"] and kept only when
                    // it is a String; a missing user map, a missing id or a non-String id all give
                    // null here.
                    val postUserId = (controller.postData as Map<*, *>)["user"]?.let { it as? Map<String, Any> }?.get("id") as? String
                    // The button is hidden when both ids match after null falls back to "0"; for
                    // example, a current user "42" viewing a post whose user id is "42" gets GONE,
                    // and if both ids are missing they both become "0" and the button is also
                    // hidden.
                    visibility = if (currentUserId == (postUserId ?: "0")) View.GONE else View.VISIBLE
                    text = "+ 关注"
                    setTextColor(Color.WHITE)
                    textSize = ShareUtils.designToSp(controller, 32f)
                    gravity = android.view.Gravity.CENTER
                    // The padded background helper is given 20 units left and right and 10 units
                    // top and bottom, and the drawable it returns is filled red, rounded and set
                    // as the button background.
                    HashUtils.createPaddedBackground(this,
                        ShareUtils.designToPx(controller, 20f).toInt(),
                        ShareUtils.designToPx(controller, 10f).toInt(),
                        ShareUtils.designToPx(controller, 20f).toInt(),
                        ShareUtils.designToPx(controller, 10f).toInt()
                    ).run {
                        setColor(Color.parseColor("#FF4D4F"))
                        // A 40 unit radius is half of the 80 unit button height set below, which
                        // rounds the short ends fully.
                        cornerRadius = ShareUtils.designToPx(controller, 40f)
                        background = this
                    }
                }
                // The follow button is 200 by 80 units, pinned to the header's end and 20 units
                // below its top, on the opposite side from the avatar.
                val followParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 200f).toInt(), ShareUtils.designToPx(controller, 80f).toInt()).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                followButton.layoutParams = followParams
                controller.followButton = followButton
                userInfoView.addView(followButton)
                val bottomBarView = androidx.constraintlayout.widget.ConstraintLayout(controller).apply {
                    id = View.generateViewId()
                    setBackgroundColor(Color.WHITE)
                    // The bottom bar gets a 4 unit elevation, so it draws above siblings with
                    // lower elevation, such as the comment input that shares the bottom edge.
                    elevation = ShareUtils.designToPx(controller, 4f)
                }
                // Full width and 120 units tall at the bottom of the root; the comment list's
                // bottom edge is anchored to this bar.
                val bottomBarParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareUtils.designToPx(controller, 120f).toInt()).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                bottomBarView.layoutParams = bottomBarParams
                controller.bottomInteractionContainer = bottomBarView
                rootView.addView(bottomBarView)
                // This TextView only shows a hint and a rounded gray field; a tap on it is routed
                // later to a click listener with id 4 instead of text being typed here.
                val viewCountHint = TextView(controller).apply {
                    id = View.generateViewId()
                    hint = "说点什么吧..."
                    AppUtils.applyHintStyle(this)
                    setBackgroundColor(Color.parseColor("#F2F2F2"))
                    textSize = ShareUtils.designToSp(controller, 24f)
                    gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                    HashUtils.createPaddedBackground(this,
                        ShareUtils.designToPx(controller, 30f).toInt(),
                        ShareUtils.designToPx(controller, 20f).toInt(),
                        ShareUtils.designToPx(controller, 30f).toInt(),
                        ShareUtils.designToPx(controller, 20f).toInt()
                    ).run {
                        setColor(Color.parseColor("#F2F2F2"))
                        cornerRadius = ShareUtils.designToPx(controller, 40f)
                        background = this
                    }
                }
                // The field is 400 by 80 units at the bar's start with a 30 unit left margin, and
                // the like icon that follows is chained to its end.
                val hintParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 400f).toInt(), ShareUtils.designToPx(controller, 80f).toInt()).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
                viewCountHint.layoutParams = hintParams
                controller.virtualInputField = viewCountHint
                bottomBarView.addView(viewCountHint)
                // Like, like count, collect and collect count form a left-to-right row in which
                // each item starts at the previous item's end, read back through the controller
                // fields, with 40 unit gaps before each icon and 8 unit gaps before each count.
                val likeIconImageView = ImageView(controller).apply {
                    id = View.generateViewId()
                    setImageResource(2131165434)
                    // The icon starts tinted gray; the tint and image are set again from postData
                    // near the end of this branch.
                    setColorFilter(Color.GRAY)
                }
                val likeIconParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 50f).toInt(), ShareUtils.designToPx(controller, 50f).toInt()).apply {
                    startToEnd = controller.virtualInputField.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = ShareUtils.designToPx(controller, 40f).toInt()
                }
                likeIconImageView.layoutParams = likeIconParams
                controller.likeButton = likeIconImageView
                bottomBarView.addView(likeIconImageView)
                val likeCountLabel = TextView(controller).apply {
                    id = View.generateViewId()
                    textSize = ShareUtils.designToSp(controller, 28f)
                    setTextColor(Color.GRAY)
                }
                val likeCountParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToEnd = controller.likeButton.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = ShareUtils.designToPx(controller, 8f).toInt()
                }
                likeCountLabel.layoutParams = likeCountParams
                controller.likeCountLabel = likeCountLabel
                bottomBarView.addView(likeCountLabel)
                val collectIconImageView = ImageView(controller).apply {
                    id = View.generateViewId()
                    setImageResource(2131165459)
                    setColorFilter(Color.GRAY)
                }
                val collectParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 50f).toInt(), ShareUtils.designToPx(controller, 50f).toInt()).apply {
                    startToEnd = controller.likeCountLabel.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = ShareUtils.designToPx(controller, 40f).toInt()
                }
                collectIconImageView.layoutParams = collectParams
                controller.collectButton = collectIconImageView
                bottomBarView.addView(collectIconImageView)
                val collectCountLabel = TextView(controller).apply {
                    id = View.generateViewId()
                    textSize = ShareUtils.designToSp(controller, 28f)
                    setTextColor(Color.GRAY)
                }
                val collectCountParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                    startToEnd = controller.collectButton.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = ShareUtils.designToPx(controller, 8f).toInt()
                }
                collectCountLabel.layoutParams = collectCountParams
                controller.collectCountLabel = collectCountLabel
                bottomBarView.addView(collectCountLabel)
                val shareIconImageView = ImageView(controller).apply {
                    id = View.generateViewId()
                    setImageResource(2131165442)
                    setColorFilter(Color.GRAY)
                }
                // Unlike the other icons, the more icon is 40 units square and pinned to the bar's
                // end with a 30 unit right margin rather than chained to the row.
                val shareParams = ConstraintLayout.LayoutParams(ShareUtils.designToPx(controller, 40f).toInt(), ShareUtils.designToPx(controller, 40f).toInt()).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    rightMargin = ShareUtils.designToPx(controller, 30f).toInt()
                }
                shareIconImageView.layoutParams = shareParams
                controller.moreButton = shareIconImageView
                bottomBarView.addView(shareIconImageView)
                val rec = RecyclerView(controller, null).apply {
                    id = View.generateViewId()
                }
                // The adapter is built with a handler that uses code 1, and it is given the
                // comment input stored on the controller a few steps earlier.
                val adapterObj = app.comments.CommentAdapter(DongtaiDetailHandler(controller, 1))
                val commentInputView = controller.commentInputView
                adapterObj.inputView = commentInputView
                rec.adapter = adapterObj
                val lm = LinearLayoutManager(controller)
                lm.orientation = LinearLayoutManager.VERTICAL
                rec.layoutManager = lm
                // A height of 0 with both a top and a bottom constraint makes the list fill the
                // space between the author header and the bottom bar, minus 20 unit margins on
                // each side.
                val recParamsObjLocal = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                    topToBottom = controller.userInfoContainer.id
                    bottomToTop = controller.bottomInteractionContainer.id
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                    bottomMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                rec.layoutParams = recParamsObjLocal
                rec.addItemDecoration(SpacingDecoration(controller, 3))
                // setHasFixedSize(true) fits here because the list's size comes from its
                // constraints and not from how many comments the adapter holds.
                rec.setHasFixedSize(true)
                // The layout measurer is registered on the list's view tree observer, so it is
                // called when a global layout pass happens on that tree.
                rec.viewTreeObserver.addOnGlobalLayoutListener(ListLayoutMeasurer(rec, 3))
                // The same RecyclerView is stored in both recyclerView and commentList, so code
                // using either field works on one list.
                controller.recyclerView = rec
                controller.commentList = rec
                rootView.addView(rec)
                val recTarget = controller.recyclerView
                val recParamsObj = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                    topToBottom = controller.userInfoContainer.id
                    bottomToTop = controller.bottomInteractionContainer.id
                    topMargin = ShareUtils.designToPx(controller, 20f).toInt()
                    bottomMargin = ShareUtils.designToPx(controller, 20f).toInt()
                }
                recTarget.layoutParams = recParamsObj
                // Taps on the fake input field in the bottom bar go to a click listener built with
                // id 4.
                controller.virtualInputField.setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 4))
                // The actions menu starts GONE at the bottom of the root with a 10 unit elevation,
                // above the bottom bar's 4, so once it is shown it draws over the bar.
                val postActionView = CommentActionsMenu(controller)
                postActionView.id = View.generateViewId()
                val postActionParamsLocal = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                postActionView.layoutParams = postActionParamsLocal
                postActionView.elevation = ShareUtils.designToPx(controller, 10f)
                postActionView.visibility = View.GONE
                controller.bottomPostActionView = postActionView
                rootView.addView(postActionView)
                // The reply menu is built the same way, also hidden at the bottom with elevation
                // 10, and its cancel tap runs task 1.
                val cellActionView = CommentReplyMenu(controller)
                cellActionView.setOnCancelTapped(app.comments.DongtaiDetailActionTask(controller, 1))
                val cellActionParamsLocal = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                cellActionView.layoutParams = cellActionParamsLocal
                cellActionView.elevation = ShareUtils.designToPx(controller, 10f)
                cellActionView.visibility = View.GONE
                controller.bottomActionView = cellActionView
                rootView.addView(cellActionView)
                // Dim overlay is reused if it already exists
                val dimView = controller.findViewById<View>(2131296376) ?: View(controller).apply {
                    id = 2131296376
                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setBackgroundColor(Color.argb(96, 0, 0, 0))
                    visibility = View.GONE
                    setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 5))
                    rootView.addView(this)
                }
                controller.moreButton.setOnClickListener(app.comments.DongtaiDetailClickListener2(controller, dimView, 0))
                controller.hideCommentInput()
                controller.setupBottomBar()
                // Follow, avatar and name taps go to listeners with ids 6, 2 and 3; these are set
                // after the views exist and are stored on the controller.
                controller.followButton.setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 6))
                controller.avatarImageView.setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 2))
                controller.userNameLabel.setOnClickListener(app.comments.DongtaiDetailClickListener(controller, 3))
                // The back button is a 44 dp square at the top left with an 8 dp left margin and
                // no top margin, and it runs task 0.
                val backButton = Navigator.createBackButton(controller, app.comments.DongtaiDetailActionTask(controller, 0) as () -> Unit).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(Navigator.dpToPx(controller, 44f), Navigator.dpToPx(controller, 44f)).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = 0
                        leftMargin = Navigator.dpToPx(controller, 8f)
                    }
                }
                rootView.addView(backButton)
                var dimmedViewLocal = controller.findViewById<View>(2131296376)
                if (dimmedViewLocal == null) {
                    dimmedViewLocal = View(controller).apply {
                        id = 2131296376
                        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setBackgroundColor(Color.argb(128, 0, 0, 0))
                        visibility = View.GONE
                    }
                    rootView.addView(dimmedViewLocal)
                }
                // The actions menu held on the controller is replaced by a new hidden instance
                // here; its elevation is widthPixels times 10 over 750, so a 1080 pixel wide
                // screen gives 14.4.
                controller.bottomPostActionView = CommentActionsMenu(controller).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    elevation = controller.resources.displayMetrics.widthPixels * 10f / 750f
                    visibility = View.GONE
                }
                // Report, edit and delete callbacks are attached to the menu instance now held in
                // controller.bottomPostActionView, running tasks 6, 7 and 8.
                rootView.addView(controller.bottomPostActionView)
                controller.moreButton.setOnClickListener(app.comments.DongtaiDetailClickListener2(controller, dimmedViewLocal, 4))
                controller.bottomPostActionView.setOnReportTapped(app.comments.DongtaiDetailActionTask(controller, 6))
                controller.bottomPostActionView.setOnEditTapped(app.comments.DongtaiDetailActionTask(controller, 7))
                controller.bottomPostActionView.setOnDeleteTapped(app.comments.DongtaiDetailActionTask(controller, 8))
                // Bind author info and follow state from the post data
                val userData = (controller.postData as Map<*, *>)["user"] as? Map<String, Any>
                userData?.let { user ->
                    val userNameLabel = controller.userNameLabel
                    // A missing or non-String name or school shows as an empty label rather than
                    // failing.
                    userNameLabel.text = user["name"] as? String ?: ""
                    val schoolLabel = controller.schoolLabel
                    schoolLabel.text = user["school"] as? String ?: ""
                    val urlStr = user["avatar"] as? String ?: ""
                    // Glide loads the avatar string into the stored avatar view, tied to the
                    // controller's lifecycle through Glide.with(controller).
                    com.bumptech.glide.Glide.with(controller).load(urlStr).into(controller.avatarImageView)
                    // gzinfo counts as followed only when it is exactly the Int 1; with as? Int, a
                    // missing value, a Long or a String all give 0, so they show the not-followed
                    // state.
                    val isFollow = (controller.postData as Map<*, *>)["gzinfo"] as? Int ?: 0
                    val followBtn = controller.followButton
                    followBtn.text = if (isFollow == 1) "已关注" else "+ 关注"
                    // The follow button's background is replaced with a new drawable, gray when
                    // followed and red otherwise, rounded at widthPixels times 40 over 750, for
                    // example 57.6 on a 1080 pixel wide screen.
                    followBtn.background = android.graphics.drawable.GradientDrawable().apply {
                        setColor(if (isFollow == 1) Color.GRAY else Color.parseColor("#FF4D4F"))
                        cornerRadius = (controller.resources.displayMetrics.widthPixels) * 40f / 750f
                    }
                }
                // is_liked and is_collected follow the same rule: only an Int equal to 1 counts as
                // set, and anything else, including a missing key, reads as 0.
                val isLike = (controller.postData as Map<*, *>)["is_liked"] as? Int ?: 0
                val isCollect = (controller.postData as Map<*, *>)["is_collected"] as? Int ?: 0
                val likeButton = controller.likeButton
                // The like state changes both the icon image and its tint, red when liked, while
                // the collect state below changes only the tint, yellow when collected, and leaves
                // the collect image as it was set.
                likeButton.setImageResource(if (isLike == 1) 2131165433 else 2131165434)
                likeButton.setColorFilter(if (isLike == 1) Color.RED else Color.GRAY)
                val collectButton = controller.collectButton
                collectButton.setColorFilter(if (isCollect == 1) Color.YELLOW else Color.GRAY)
                val likeCountLabelLocal = controller.likeCountLabel
                // The raw likes value is passed to formatCountObject whatever its type, so
                // formatting missing or unusual values is left to that helper.
                likeCountLabelLocal.text = AppUtils.formatCountObject((controller.postData as Map<*, *>)["likes"])
                val collectCountLabelLocal = controller.collectCountLabel
                // The collect count is read from "sc" as an Int and printed as is, so 12 shows
                // "12", and a missing or non-Int value shows "0".
                val sc = (controller.postData as Map<*, *>)["sc"] as? Int ?: 0
                collectCountLabelLocal.text = sc.toString()
                // As on the image-post page, binding the states also gives like and collect their taps.
                controller.bindLikeState()
                controller.bindCollectState()
                val recyclerView = controller.recyclerView
                // The cast holds because the list stored on the controller in this block was given
                // a CommentAdapter. Any other adapter type there would make it throw
                // ClassCastException.
                val commentAdapter = recyclerView.adapter as app.comments.CommentAdapter
                // The adapter receives postData and items only after every view is built and the
                // list's adapter is set, so the list can render from both.
                commentAdapter.updateData(controller.postData as Map<String, Any>, controller.items as List<Comment>)
                controller.hideCommentInput()
                controller.setupBottomBar()
            }
            2 -> {
                controller.commentInputView.showDelayed()
            }
            3 -> {
                controller.commentInputView.showDelayed()
            }
            4 -> {
                // Branch 4 only shows an info toast with a fixed message and duration value 700.
                AppUtils.showToast(controller, "点赞失败，请重试", 700L, MessageType.INFO)
            }
            5 -> {
                // Branch 5 and the else branch below show the same fixed info toast, so any
                // actionId above 5 or below 0 behaves like 5.
                AppUtils.showToast(controller, "举报成功", 700L, MessageType.INFO)
            }
            else -> {
                AppUtils.showToast(controller, "举报成功", 700L, MessageType.INFO)
            }
        }
    }
}

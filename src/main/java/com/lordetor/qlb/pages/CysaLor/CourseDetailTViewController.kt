/*
 * Shows one course post in detail: the author header with a follow button, a like and collect bar,
 * and a comment list. onCreate registers with EventBus, sets up the picker and activity-result
 * handlers, takes postId from the intent, requests the post through loadPostDetail, and registers
 * a non-exported receiver for "PostUpdatedNotification". onDestroy undoes both registrations.
 * bindUserInfo, updateLikeState, updateFollowState and updateCollectState all cast postData to a
 * map and read its keys. The view fields must therefore be assigned before any of them run. A tap
 * outside the visible comment input closes the input and the keyboard.
 */
package com.lordetor.qlb.pages.CysaLor

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.HintController
import app.campus.Navigator
import app.campus.PostApi
import app.campus.ShareUtils
import app.callbacks.ResultDispatcher
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import app.comment.actions.CommentEditCallback
import app.comment.actions.CourseDetailClickListener
import app.comment.actions.CourseDetailEventHandler
import app.comment.actions.DongtaiTCommentAdapter
import app.comment.actions.ItemHandler
import com.lordetor.qlb.pages.Models.Comment
import app.receivers.ActivityReceiver

class CourseDetailTViewController : AppCompatActivity(){
    lateinit var userInfoContainer: ConstraintLayout
    lateinit var avatarImageView: ImageView
    lateinit var userNameLabel: TextView
    lateinit var schoolLabel: TextView
    lateinit var followButton: TextView
    lateinit var bottomInteractionContainer: ConstraintLayout

    lateinit var virtualInputField: TextView

    lateinit var likeButton: ImageView
    lateinit var likeCountLabel: TextView

    lateinit var collectButton: ImageView
    lateinit var collectCountLabel: TextView

    lateinit var moreButton: ImageView


    lateinit var recyclerView: RecyclerView
    lateinit var commentInputView: CommentInputView

    lateinit var loginRequestHelper: HintController

    /**
     * Used as the only form parameter of the detail request. It keeps this default unless the
     * intent carries a "postId" extra.
     */
    @JvmField var postId = "35"
    /**
     * Passed to the comment adapter through an unchecked cast to List<Comment>, so it should hold
     * only Comment objects.
     */
    @JvmField val items = ArrayList<Any>()

    /**
     * Starts as an empty map, so binding before data arrives shows no user, not-liked icons and
     * zero counts.
     */
    @JvmField var postData: Any = emptyMap<Any?, Any?>()
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var bottomPostActionView: CommentActionsMenu
    lateinit var bottomActionView: CommentReplyMenu
    lateinit var rootLayout: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        intent.getStringExtra("postId")

        val pickHandler = CourseDetailEventHandler(this, 1)
        // Navigator returns the HintController kept as loginRequestHelper; picked results go to
        // the handler built with 1.
        loginRequestHelper = Navigator.registerPickers(this) { pickHandler.invoke(it) }
        val cropResult = ResultDispatcher(5, this)
        // registerForActivityResult must run before the activity is started, which is why this
        // happens in onCreate.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { cropResult.onActivityResult(it) }
        // Must come before loadPostDetail, or the request would still send the default id.
        intent.getStringExtra("postId")?.let { postId = it }
        loadPostDetail(CourseDetailEventHandler(this, 2) as (Any?) -> Unit)
        postUpdateReceiver = ActivityReceiver(2, this)
        val filter = IntentFilter("PostUpdatedNotification")
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, postUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Only ACTION_DOWN is checked, and the bounds are inclusive. For an input at left 0, top 1500,
     * width 1080 and height 200, a tap at y 1200 is above it, so the input hides and the touch is
     * consumed instead of reaching the views below.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX
            val y = ev.rawY

            if (commentInputView.visibility == View.VISIBLE) {
                val rect = IntArray(2)
                commentInputView.getLocationOnScreen(rect)
                val left = rect[0]
                val top = rect[1]
                val right = left + commentInputView.width
                val bottom = top + commentInputView.height

                if (x < left || x > right || y < top || y > bottom) {
                    hideCommentInput()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private lateinit var postUpdateReceiver: ActivityReceiver

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Relies on postUpdateReceiver having been set in onCreate; the lateinit field throws if
        // it was not.
        unregisterReceiver(postUpdateReceiver)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: ItemHandler) {
        throw NullPointerException()
    }

    fun bindUserInfo() {
        val post = postData as Map<*, *>
        val user = post["user"] as? Map<*, *>
        // Reading hide as Number accepts both integer and floating values, so 1 and 1.0 both mean
        // anonymous.
        val isAnonymous = (post["hide"] as? Number)?.toInt() == 1

        // Both ids default to "0", so a logged-out viewer and a post without a String user id
        // compare equal and count as the viewer's own post.
        val currentUid = AppUtils.getUserId(this) ?: "0"
        val postUidStr = (post["user"] as? Map<*, *>)?.get("id") as? String ?: "0"
        val isMyPost = (currentUid == postUidStr)

        if (user != null) {
            val nickname = if (isAnonymous) "匿名用户" else (user["name"] as? String ?: "未知用户")
            val school = user["school"] as? String ?: "未知学校"

            userNameLabel.text = nickname
            schoolLabel.text = school

            val avatarUrl = if (isAnonymous) "" else (user["avatar"] as? String ?: "")
            if (isAnonymous || avatarUrl.isEmpty()) {
                // The generated avatar is seeded by the post id, not the user, so an anonymous
                // author cannot be told apart across posts.
                val seed = post["id"].toString()
                val defaultAvatar = ShareUtils.buildSeedDrawable(this, seed)
                avatarImageView.setImageDrawable(defaultAvatar)
            } else {
                Glide.with(this).load(avatarUrl).placeholder(android.R.drawable.ic_menu_myplaces).into(avatarImageView)
            }

            // 关注按钮
            followButton.visibility = if (!isMyPost && !isAnonymous) View.VISIBLE else View.GONE
            // Only an Int 1 counts as followed here; any other type reads as 0.
            val gzInfo1 = post["gzinfo"] as? Int ?: 0
            followButton.text = if (gzInfo1 == 1) "已关注" else "+ 关注"
            followButton.background = GradientDrawable().apply {
                setColor(if (gzInfo1 == 1) Color.GRAY else Color.parseColor("#FF4D4F"))
                // Scales 40 units of a 750-wide layout to the screen: a 1080 px width gives 57.6
                // px.
                cornerRadius = 40f * resources.displayMetrics.widthPixels / 750f
            }
        }

        val isLiked = post["is_liked"] as? Int ?: 0
        val isCollected = post["is_collected"] as? Int ?: 0

        likeButton.setImageResource(if (isLiked == 1) com.lordetor.qlb.R.mipmap._blue_dianzan else com.lordetor.qlb.R.mipmap._green_dianzan)
        likeButton.setColorFilter(if (isLiked == 1) Color.RED else Color.GRAY)

        collectButton.setColorFilter(if (isCollected == 1) Color.YELLOW else Color.GRAY)

        // updateLikeState overwrites this label with its own formatting a few lines later.
        likeCountLabel.text = AppUtils.formatCountObject(post["likes"])
        collectCountLabel.text = "${post["sc"] as? Int ?: 0}"

        // The adapter must be the DongtaiTCommentAdapter that CourseDetailTask sets, or this cast
        // throws.
        val adapter = recyclerView.adapter as DongtaiTCommentAdapter
        adapter.setData(post as Map<String, Any?>, items as List<Comment>)
        // These two calls re-apply the icons with theme colors, replacing the RED, GRAY and YELLOW
        // filters set above.
        updateLikeState()
        updateCollectState()
    }
    fun likeComment(likedComment: Comment) {
        val commentId = likedComment.id.toString()
        // The cell has already toggled isLiked: 0 now means the like is taken back.
        val isCurrentLiked = (likedComment.isLiked == 0)

        // isCurrentLiked tells the request which way to go, and CommentEditCallback handles the
        // reply for this comment.
        PostApi.likePost(this, "coursecommentlikeajax", commentId, CommentEditCallback(likedComment, this), isCurrentLiked)
    }
    // 加载帖子详情
    fun loadPostDetail(callback: (Any?) -> Unit) {
        val formParams = mapOf("id" to postId)
        // The callback is wrapped in ContinuationTask, so it runs only when the request completes.
        ApiClient.requestDefaults("https://campus.example/app1/coursepostdetail", formParams, null, this, null, ContinuationTask(callback, 12, this), 20)
    }

    fun setupBottomBar() {
        // Same 750-unit scale: on a 1080 px screen the factor is 1.44, so the elevation is 5.76
        // px.
        val density = resources.displayMetrics.widthPixels / 750f
        bottomInteractionContainer.elevation = 4f * density
        bottomActionView.hide()
        // The safe call skips layouts that have no actionSheet view.
        findViewById<View>(com.lordetor.qlb.R.id.actionSheet)?.visibility = View.GONE
    }
    fun hideCommentInput() {
        // Hides the keyboard through the input view, then through the focused window. The second
        // step is skipped when nothing has focus.
        commentInputView.hideKeyboard()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun setLikeIcon(isLiked: Int) {
        // Any nonzero value counts as liked here, unlike bindUserInfo, which tests for exactly 1.
        val themeColor = if (isLiked != 0) {
            ContextCompat.getColor(this, com.lordetor.qlb.R.color.redColor)
        } else {
            ContextCompat.getColor(this, com.lordetor.qlb.R.color.textColor)
        }
        likeButton.setColorFilter(themeColor)

        likeButton.setImageResource(
            if (isLiked != 0) com.lordetor.qlb.R.mipmap._blue_dianzan else com.lordetor.qlb.R.mipmap._green_dianzan
        )
    }

    fun setCollectIcon(isCollected: Int) {
        val themeColor = if (isCollected != 0) {
            ContextCompat.getColor(this, com.lordetor.qlb.R.color.yellowButton)
        } else {
            ContextCompat.getColor(this, com.lordetor.qlb.R.color.textColor)
        }
        collectButton.setColorFilter(themeColor)

        collectButton.setImageResource(
            if (isCollected != 0) com.lordetor.qlb.R.mipmap._blue_shoucang else com.lordetor.qlb.R.mipmap._green_shoucang
        )
    }

    // 更新点赞 UI 和数量
    fun updateLikeState() {
        val post = postData as Map<*,*>
        var isLiked = post["is_liked"] as? Int ?: 0

        var rawLikes = post["likes"] as? Int ?: 0
        setLikeIcon(isLiked)
        // Negative counts show as 0.
        val safeCount = kotlin.math.max(0, rawLikes)
        // 9999 stays "9999". 12345 gives 1.2345, formatted "1.2", so "1.2万". 20000 gives "2.0",
        // which drops to "2", so "2万". Locale.US keeps the dot as the decimal mark.
        likeCountLabel.text = if (safeCount < 10000) {
            safeCount.toString()
        } else {
            val wan = safeCount / 10000.0
            val formatted = String.format(java.util.Locale.US, "%.1f", wan).removeSuffix(".0")
            "${formatted}万"
        };
        // Each call installs a fresh listener, replacing the previous one.
        likeButton.setOnClickListener (CourseDetailClickListener(this, 2))

    }


    fun updateFollowState() {
        val post = postData as Map<*, *>

        val state1 = post["gzinfo"] as? Int ?: 0
        val state2 = post["gzinfo1"] as? Int ?: 0

        val status = Pair(state1, state2)
        // Pairs compare by value. gzinfo 0 with gzinfo1 1 gives "已关我" on red, and any value
        // outside 0 or 1 falls to the default.
        val (btnTitle, btnBgColor) = when (status) {
            Pair(0, 0) -> Pair("+ 关注", Color.parseColor("#FF4D4F"))
            Pair(1, 0) -> Pair("已关注", Color.GRAY)
            Pair(0, 1) -> Pair("已关我", Color.RED)
            Pair(1, 1) -> Pair("已互关", Color.GRAY)
            else ->  Pair("+ 关注", Color.parseColor("#FF4D4F"))
        }

        followButton.text = btnTitle
        val shape = GradientDrawable().apply {
            setColor(btnBgColor)
            cornerRadius = 40f * resources.displayMetrics.widthPixels / 750f
        }
        followButton.background = shape
    }
    fun updateCollectState() {
        val post = postData as Map<*,*>
        val isC = post["is_collected"] as? Int ?: 0
        // Unlike the like count, the collect count is shown raw with no 万 shortening.
        val sc = post["sc"] as? Int ?: 0
        setCollectIcon(isC)
        collectCountLabel.text = "${sc}"

        collectButton.setOnClickListener (CourseDetailClickListener(this, 3))

    }
    /** Shown while a report is sent; the result comes back as a toast. */
    fun showLoading() {
        // Goes through setupBottomBar, so the reply menu and action sheet are hidden while the
        // report is sent.
        setupBottomBar()
        android.widget.Toast.makeText(this, "提交中...", android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0;
        // Read by the helper lambdas only to load this class.
        const val DEFAULT_FLAG: Int = 0
        const val STABILITY: Int = 0
        const val classInitMarker: Int = 0
        const val x: Int = 0
        const val zero: Int = 0
    }

}

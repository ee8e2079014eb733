/*
 * Shows the detail page of one course post. onCreate takes postId from the intent extras,
 * registers with EventBus and two result launchers, then requests the detail through ApiClient,
 * passing a CourseDetailActionHandler (case 2) wrapped in a ContinuationTask. The bind methods
 * read detailData, a loosely typed map of the loaded post, and redraw the follow, like and collect
 * controls from it. Comment edits come back as EventBus events that replace entries in the shared
 * comments list. Taps outside a visible comment input close it before any other view sees them.
 */
package com.lordetor.qlb.pages.CysaLor

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ResultDispatcher
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.comment.actions.CommentUpdateCallback
import app.comment.actions.CourseDetailActionHandler
import app.comment.actions.CourseDetailClickListener2
import com.lordetor.qlb.pages.Models.Comment
import app.comment.actions.ItemHandler
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import app.campus.HintController
import app.campus.Navigator
import app.campus.PostApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import app.campus.ApiClient
import java.util.Locale

class CourseDetailPViewController : AppCompatActivity() {
    lateinit var rootLayout: ConstraintLayout
    lateinit var headerContainer: ConstraintLayout
    lateinit var avatarView: ImageView
    lateinit var titleLabel: TextView
    lateinit var authorLabel: TextView
    lateinit var followButton: TextView
    /**
     * Kept only when the intent carries no "postId" string extra.
     */
    @JvmField var postId: String = "34"
    /**
     * Every flag and count is read as Int, and a missing key or a value of another type counts as
     * 0.
     */
    @JvmField var detailData: Map<String, Any?> = emptyMap()
    /**
     * Replaced element by element and never reassigned, so the items alias and the adapter keep
     * seeing the same list.
     */
    @JvmField val comments = ArrayList<Comment>()
    /** The same list, under the name the detail callback fills. */
    @JvmField val items: ArrayList<Comment> = comments
    lateinit var commentList: RecyclerView
    lateinit var commentInputView: CommentInputView
    lateinit var commentAdapter: DongtaiDetailAdapter1
    lateinit var requestHelper: HintController
    lateinit var imageCropLauncher: ActivityResultLauncher<Intent>

    // Views of the page, built by CourseDetailAction case 3 once the detail has loaded.
    lateinit var userInfoContainer: ConstraintLayout
    lateinit var avatarImageView: ImageView
    lateinit var userNameLabel: TextView
    lateinit var schoolLabel: TextView
    lateinit var virtualInputField: TextView
    lateinit var moreButton: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var bottomPostActionView: CommentActionsMenu

    /**
     * The gzinfo and gzinfo1 flags pick one of four labels. For example, gzinfo 1 and gzinfo1 0
     * give "已关注" on gray. Any other pair, such as (2, 0), gets the default red "+ 关注".
     */
    fun bindFollowState() {
        val item = detailData
        val following = (item["gzinfo"] as? Int) ?: 0
        val followedBy = (item["gzinfo1"] as? Int) ?: 0
        var buttonText = "+ 关注"
        var buttonColor = Color.parseColor("#FF4D4F")
        // 按双方的关注关系设置按钮文字和颜色
        when (Pair(following, followedBy)) {
            Pair(0, 0) -> {
                buttonText = "+ 关注"
                buttonColor = Color.parseColor("#FF4D4F")
            }
            Pair(1, 0) -> {
                buttonText = "已关注"
                buttonColor = Color.GRAY
            }
            Pair(0, 1) -> {
                buttonText = "已关我"
                buttonColor = Color.RED
            }
            Pair(1, 1) -> {
                buttonText = "已互关"
                buttonColor = Color.GRAY
            }
            else -> {
                buttonText = "+ 关注"
                buttonColor = Color.parseColor("#FF4D4F")
            }
        }
        followButton.text = buttonText
        val background = GradientDrawable()
        background.setColor(buttonColor)
        // The radius scales with screen width on a 750-unit design grid: on a 1080 px wide screen,
        // 40 * 1080 / 750 = 57.6 px.
        background.cornerRadius = 40f * resources.displayMetrics.widthPixels / 750f
        followButton.background = background
    }

    lateinit var loginLauncher: ActivityResultLauncher<Intent>
    @JvmField var commentText: String = ""
    lateinit var bottomInteractionContainer: ConstraintLayout
    lateinit var likeButton: ImageView
    lateinit var likeCountLabel: TextView
    lateinit var collectButton: ImageView
    lateinit var collectCountLabel: TextView
    lateinit var commentCountLabel: TextView
    lateinit var shareButton: ImageView
    lateinit var bottomActionView: CommentReplyMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else, and unregistered in onDestroy so that EventBus holds no
        // reference to a destroyed activity.
        EventBus.getDefault().register(this)
        val pickHandler = CourseDetailActionHandler(this, 0)
        requestHelper = Navigator.registerPickers(this) { pickHandler.invoke(it) }
        val cropResult = ResultDispatcher(4, this)
        // Both launchers are registered in onCreate because AndroidX requires registration before
        // the activity starts. They share one ResultDispatcher, so both results take the same
        // path.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { cropResult.onActivityResult(it) }
        imageCropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { cropResult.onActivityResult(it) }
        // 获取传递过来的参数
        val extras = intent.extras
        if (extras != null) {
            val pid = extras.getString("postId")
            if (pid != null) {
                postId = pid
            }
        }
        val urlString = "https://courses.example/app1/coursepostdetail"
        // The server receives the post id as "id", either the default or the one from the extras.
        val params = mapOf("id" to postId)

        val task1 = CourseDetailActionHandler(this, 2)
        val task2 = ContinuationTask(task1, 10, this)

        // The response goes to task2, which forwards it to the case 2 handler.
        ApiClient.requestDefaults(urlString, params, null, this, null, task2, 20)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN. The raw coordinates are screen-based, like those from
        // getLocationOnScreen, so the two can be compared directly.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX
            val y = ev.rawY

            // commentInputView must be assigned before the first touch reaches this method,
            // because reading an unset lateinit throws.
            if (commentInputView.visibility == View.VISIBLE) {
                val inputLocation = IntArray(2)
                commentInputView.getLocationOnScreen(inputLocation)

                val left = inputLocation[0]
                val top = inputLocation[1]
                val right = left + commentInputView.width
                val bottom = top + commentInputView.height

                // 如果点击的是输入框以外区域，隐藏键盘
                if (x < left || x > right || y < top || y > bottom) {
                    hideCommentInput()
                    // Returning true consumes the tap, so the view under it does not react as
                    // well.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: ItemHandler) {
        // Removing the sticky copy stops EventBus from sending the same event again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event)

        when (event.type) {
            ItemHandler.UPDATE_COMMENT -> {
                // The event must carry a Comment under "comment". A null userInfo or a value of
                // another type throws here.
                val updatedComment = event.userInfo!!["comment"] as Comment
                val index = comments.indexOfFirst { item -> item.id == updatedComment.id }
                // A comment that is not on this page is ignored.
                if (index == -1) return

                comments[index] = updatedComment
                // The adapter rows also hold the post and the replies, so the whole list is redrawn.
                commentAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Any nonzero value counts as collected, not just 1.
     */
    fun setCollectIcon(collected:Int){
        val color = if (collected != 0) ContextCompat.getColor(this, R.color.collected) else ContextCompat.getColor(this, R.color.g_999999)
        collectButton.setColorFilter(color)
        collectButton.setImageResource(
            if (collected != 0) R.drawable.post_collected else R.drawable.post_collect_normal
        )
    }
    fun bindCollectState() {
        val item = detailData
        val collected = (item["is_collected"] as? Int) ?: 0
        val count = (item["sc"] as? Int) ?: 0

        setCollectIcon(collected)
        // Unlike the like count, the "sc" count is shown as is, with no clamping and no 万
        // formatting.
        collectCountLabel.text = "$count"
        collectButton.setOnClickListener(CourseDetailClickListener2(this, 6))
    }


    fun bindLikeState() {
        val item = detailData
        val liked = (item["is_liked"] as? Int) ?: 0
        val likes = (item["likes"] as? Int) ?: 0
        setLikeIcon(liked)
        // A negative count is shown as 0.
        val displayCount = if (likes >= 0) likes else 0
        likeCountLabel.text = if (displayCount < 10000) {
            displayCount.toString()
        } else {
            // Large counts are shown in units of 万 with one decimal, and a trailing ".0" is
            // dropped. For example, 12345 gives "1.2万" and 20000 gives "2万". Locale.US keeps the
            // separator a dot, so removeSuffix can match it.
            val str = String.format(Locale.US, "%.1f", displayCount / 10000.0).removeSuffix(".0")
            "${str}万"
        }


        likeButton.setOnClickListener(CourseDetailClickListener2(this, 5))
    }
    fun setLikeIcon(liked:Int){
        val color = if (liked != 0) ContextCompat.getColor(this, R.color.likeRed) else ContextCompat.getColor(this, R.color.g_999999)
        likeButton.setColorFilter(color)
        likeButton.setImageResource(
            if (liked != 0) R.drawable.post_liked else R.drawable.post_like_gray
        )

    }
    fun likeComment(likedComment: Comment){

        // The last argument is true only when the comment is not yet liked, so each tap asks for
        // the opposite of the current state.
        PostApi.likePost(this, "coursecommentlikeajax", likedComment.id.toString(), CommentUpdateCallback(likedComment, this), likedComment.isLiked == 0)

    }
    fun setupBottomBar() {
        // Same 750-unit scaling as the follow button: on a 1080 px screen, 4 * 1080 / 750 = 5.76
        // px of elevation.
        bottomInteractionContainer.elevation = 4f * resources.displayMetrics.widthPixels / 750f
        bottomActionView.hide()
        // The safe call skips this step when the current layout has no etCommentInput view.
        findViewById<View>(R.id.etCommentInput)?.visibility = View.GONE
    }
    fun hideCommentInput() {
        commentInputView.hide()
        // 隐藏键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view has focus, because its window token is
        // needed.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /** A follow request failed: the button shows the stored state again. */
    fun onFollowRequestFailed() {
        bindFollowState()
    }

    /** Shown while a report is sent; the result comes back as a toast. */
    fun showLoading() {
        // setupBottomBar also hides the reply menu and the plain input while the report is sent.
        setupBottomBar()
        android.widget.Toast.makeText(this, "提交中...", android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        // Read by the helper lambdas only to load this class.
        const val zero: Int = 0
        const val STABILITY: Int = 0
    }
}

/*
 * Shows the detail page of one post and its comments, with extra header and input views. onCreate
 * registers for event bus delivery, sets up an image picker and an activity-result launcher,
 * applies the "postId" intent extra, and then asks for the post detail with a DongtaiDetailHandler
 * wrapped in a continuation. The bind methods read like and collect data from postData as a map,
 * fill the counters, attach DongtaiDetailClickListener instances and hand tint and drawable to the
 * two update methods. Touches outside the visible comment input close it and the keyboard, and
 * onDestroy removes the event bus registration.
 */
package com.lordetor.qlb.pages.DongtaiT.Controllers

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.content.Intent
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
import app.callbacks.ResultDispatcher
import app.campus.ApiClient
import app.campus.HintController
import app.campus.Navigator
import app.campus.PostApi
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.comments.DongtaiCommentEditCallback
import app.comments.DongtaiDetailClickListener
import app.comments.DongtaiDetailHandler
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import java.util.Locale

class DongtaiDetailTViewController : AppCompatActivity() {
    lateinit var headerContainer: ConstraintLayout
    lateinit var avatarView: ImageView
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var timeView: TextView
    lateinit var bottomInteractionContainer: ConstraintLayout
    lateinit var viewCountLabel: TextView
    lateinit var likeButton: ImageView
    lateinit var likeCountLabel: TextView
    lateinit var collectButton: ImageView
    lateinit var collectCountLabel: TextView
    lateinit var shareButton: ImageView
    lateinit var commentList: RecyclerView
    lateinit var commentInputView: CommentInputView
    lateinit var inputStateHolder: HintController
    lateinit var imageCropLauncher: ActivityResultLauncher<Intent>
    lateinit var postActionHelper: CommentActionsMenu
    lateinit var bottomActionView: CommentReplyMenu
    lateinit var contentContainer: ConstraintLayout

    // Views of the page, built by DongtaiDetailRunnable case 1 once the detail has loaded.
    lateinit var rootLayout: ConstraintLayout
    lateinit var userInfoContainer: ConstraintLayout
    lateinit var avatarImageView: ImageView
    lateinit var userNameLabel: TextView
    lateinit var schoolLabel: TextView
    /**
     * Declared lateinit and non-null here, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var followButton: TextView
    lateinit var virtualInputField: TextView
    lateinit var moreButton: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var bottomPostActionView: CommentActionsMenu

    /**
     * Default request id, kept only when the launching intent has no "postId" extra.
     */
    @JvmField var postId: String = "35"
    @JvmField val items = ArrayList<Any>()
    /**
     * Begins as an empty map, so the Map casts in bindLikeState and bindCollectState succeed and
     * all their values read as 0 until detail data replaces it.
     */
    @JvmField var postData: Any = emptyMap<String, Any>()

    /**
     * A touch that starts outside the visible comment input closes it
     * and is consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a gesture that starts inside the input keeps all its
        // later events.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX
            val y = ev.rawY
            if (commentInputView.visibility == View.VISIBLE) {
                val location = IntArray(2)
                commentInputView.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = commentInputView.width + left
                val bottom = commentInputView.height + top
                // A touch exactly on the right or bottom edge is still inside: with top 1500 and
                // height 200, y 1700 keeps the input and y 1701 hides it.
                if (x < left || x > right || y < top || y > bottom) {
                    hideCommentInput()
                    // Returning true consumes the touch, so the view under it never sees the tap
                    // that closed the input.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onPostUpdateEvent receive events and must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        val postIdArg = intent.getStringExtra("postId")

        inputStateHolder = Navigator.registerPickers(this) { DongtaiDetailHandler(this, 0).invoke(it) }

        // Created in onCreate because AndroidX only allows registering for activity results before
        // the activity is started; every result is routed to a new ResultDispatcher.
        imageCropLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultDispatcher(9, this).onActivityResult(it) }
        val postIdFromIntent = intent.getStringExtra("postId")
        if (postIdFromIntent != null) {
            postId = postIdFromIntent
        }
        val detailHandler = DongtaiDetailHandler(this, 2)
        // postId is read here, so it must already hold the intent value; the continuation passes
        // the response on to detailHandler.
        ApiClient.requestDefaults(
            "https://campus.example/app1/dongtaidetail",
            mapOf("id" to postId), null, this, null,
            ContinuationTask(detailHandler, 20, this), 20
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Prepare the bottom interactive bar.
     *
     * Sets the bar elevation relative to the screen width and hides the
     * bottom action view and the view 2131296376.
     */
    fun setupBottomBar() {
        val displayMetrics = resources.displayMetrics
        // Ratio to a 750 px design width: 750 px gives 1.0 and an elevation of 4 px, 1440 px gives
        // 1.92 and 7.68 px.
        val density = displayMetrics.widthPixels / 750f
        val elevation = 4 * density

        bottomInteractionContainer.elevation = elevation
        bottomActionView.hide()
        // findViewById returns null when the id is absent, and then nothing is hidden.
        findViewById<View?>(2131296376)?.visibility = View.GONE
    }

    /**
     * Fade out comment input and close keyboard.
     *
     * Hides the comment input view and closes the soft keyboard.
     */
    fun hideCommentInput() {
        commentInputView.hide()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a focused view there is no window token to close the keyboard from, so only the
        // input is hidden.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun bindCollectState() {
        // Both values fall back to 0 when the key is missing or holds something other than an Int.
        val collected = (postData as Map<*, *>).get("is_collected") as? Int ?: 0
        val count = (postData as Map<*, *>).get("sc") as? Int ?: 0
        updateCollectIcon(collected)
        collectCountLabel.text = count.toString()
        collectButton.setOnClickListener(
            DongtaiDetailClickListener(
                this,
                7
            )
        )
    }

    fun bindLikeState() {
        val isLiked = (postData as Map<*, *>).get("is_liked") as? Int ?: 0
        val rawLikes = (postData as Map<*, *>).get("likes") as? Int ?: 0
        // A negative count is clamped and displayed as 0.
        val likes = if (rawLikes >= 0) rawLikes else 0
        updateLikeIcon(isLiked)
        if (likes < 10000) {
            likeCountLabel.text = likes.toString()
        } else {
            // Counts from 10000 on are shown in units of ten thousand.
            val value = String.format(Locale.US, "%.1f", likes / 10000.0)
            likeCountLabel.text = value.removeSuffix(".0") + "万"
        }
        likeButton.setOnClickListener(
            DongtaiDetailClickListener(
                this,
                0
            )
        )
    }

    fun updateCollectIcon(liked: Int) {
        // Every nonzero value is treated as collected, not only 1.
        val textColor = if (liked != 0) {
            ContextCompat.getColor(this, 2131034892)
        } else {
            ContextCompat.getColor(this, 2131034891)
        }
        collectButton.setColorFilter(textColor)
        collectButton.setImageResource(if (liked != 0) 2131165458 else 2131165459)
    }

    fun updateLikeIcon(liked: Int) {
        // Shares the unselected color resource with updateCollectIcon; the selected color and both
        // drawables are its own.
        val textColor = if (liked != 0) {
            ContextCompat.getColor(this, 2131034211)
        } else {
            ContextCompat.getColor(this, 2131034891)
        }
        likeButton.setColorFilter(textColor)
        likeButton.setImageResource(if (liked != 0) 2131165433 else 2131165434)
    }

    /**
     * Delivered on the main thread for each PostUpdateEvent posted while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostUpdateEvent(event: PostUpdateEvent) {
        throw NullPointerException()
    }

    /**
     * Send a comment like request.
     *
     * Posts the comment id with a flag that is set while the comment's
     * like status is 0.
     */
    fun onCommentLiked(likedComment: Comment) {
        System.out.javaClass
        // The last argument is true only when isLiked is 0. Every other status sends false.
        PostApi.likePost(
            this,
            "dcommentlikeajax",
            likedComment.id.toString(),
            DongtaiCommentEditCallback(likedComment, this),
            likedComment.isLiked == 0
        )
    }

    /** Shown while a report is sent; the result comes back as a toast. */
    fun showLoading() {
        // Runs setupBottomBar before the toast, so the bar is reset while the report is being
        // sent.
        setupBottomBar()
        android.widget.Toast.makeText(this, "提交中...", android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val NO_FLAG: Int = 0
        // Read by the helper lambdas only to load this class.
        const val STABILITY: Int = 0
    }
}

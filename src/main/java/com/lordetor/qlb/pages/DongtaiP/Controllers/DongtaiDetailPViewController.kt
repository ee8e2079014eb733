/*
 * Shows the detail page of one post and its comments. onCreate registers the activity on the event
 * bus, sets up an image picker and an activity-result launcher, takes the post id from the
 * launching intent, and requests the post detail with a DongtaiDetailEventHandler wrapped in a
 * continuation. bindLikeState and bindCollectState read postData as a map, set the counts and
 * click listeners, and pass the flags to updateLikeIcon and updateCollectIcon for tint and
 * drawable. A touch outside the open comment input closes it, and onDestroy undoes the event bus
 * registration.
 */
package com.lordetor.qlb.pages.DongtaiP.Controllers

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
import app.dongtai.detail.DongtaiCommentResultCallback
import app.dongtai.detail.DongtaiDetailClickListener
import app.dongtai.detail.DongtaiDetailEventHandler
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bcp.ReportUploadErrorCoroutine as ContinuationTask
import java.util.Locale

class DongtaiDetailPViewController : AppCompatActivity() {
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
    lateinit var singleImagePicker: HintController
    lateinit var imageCropLauncher: ActivityResultLauncher<Intent>
    lateinit var bottomPostActionView: CommentActionsMenu
    /**
     * Nullable, unlike the other views, so code that uses it has to handle it not being set.
     */
    @JvmField var followButton: TextView? = null
    lateinit var bottomActionView: CommentReplyMenu
    lateinit var contentContainer: ConstraintLayout

    /**
     * Sent as the id of the detail request; onCreate replaces it with the intent's "postId" extra
     * when that extra is present.
     */
    @JvmField var postId: String = "34"
    @JvmField val items = ArrayList<Any>()
    /**
     * Starts as an empty map, so the casts in the bind methods succeed and every lookup falls back
     * to 0 until real detail data is stored here.
     */
    @JvmField var postData: Any = emptyMap<String, Any>()

    /**
     * A touch that starts outside the visible comment input closes it
     * and is consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first touch of a gesture is tested, so the later moves and lifts of a gesture
        // that began inside the input pass through normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, which matches the frame returned by
            // getLocationOnScreen below.
            val x = ev.rawX
            val y = ev.rawY
            if (commentInputView.visibility == View.VISIBLE) {
                val location = IntArray(2)
                commentInputView.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val right = commentInputView.width + left
                val bottom = commentInputView.height + top
                // Edges count as inside: with the input at left 0 and width 1080, a touch at x
                // 1080 keeps it open and one at 1081 closes it.
                if (x < left || x > right || y < top || y > bottom) {
                    hideCommentInput()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onPostUpdateEvent to receive events; onDestroy unregisters it, so the bus
        // holds no reference once the activity is gone.
        EventBus.getDefault().register(this)

        singleImagePicker = Navigator.registerPickers(this) { DongtaiDetailEventHandler(this, 0).invoke(it) }

        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // this happens in onCreate; each result goes to a new ResultDispatcher.
        imageCropLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultDispatcher(8, this).onActivityResult(it) }
        val postIdFromIntent = intent.getStringExtra("postId")
        if (postIdFromIntent != null) {
            postId = postIdFromIntent
        }
        val detailHandler = DongtaiDetailEventHandler(this, 2)
        // The id parameter comes from postId, so the intent extra has to be applied before this
        // call; the response goes to detailHandler through the continuation.
        ApiClient.requestDefaults(
            "https://campus.example/app1/dongtaidetail",
            mapOf("id" to postId), null, this, null,
            ContinuationTask(detailHandler, 18, this), 20
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Configure bottom action bar.
     *
     * Sets the bar elevation relative to the screen width and hides the
     * bottom action view and the view 2131296376.
     */
    fun setupBottomBar() {
        val displayMetrics = resources.displayMetrics
        // Scales against a 750 px wide design: a 1080 px screen gives 1.44, so the elevation below
        // is 5.76 px.
        val density = displayMetrics.widthPixels / 750f
        val ratio = 4 * density

        bottomInteractionContainer.elevation = ratio
        bottomActionView.hide()
        // If no view with that id exists, findViewById returns null and the step is skipped.
        findViewById<View?>(2131296376)?.visibility = View.GONE
    }

    /**
     * Dismiss comment input with keyboard.
     *
     * Hides the comment input view and closes the soft keyboard.
     */
    fun hideCommentInput() {
        commentInputView.hide()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is closed through the focused view's window token; with no focused view
        // nothing is closed.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun bindCollectState() {
        // Missing keys and values that are not Int, such as a Long or a String, are read as 0.
        val collected = (postData as Map<*, *>).get("is_collected") as? Int ?: 0
        val count = (postData as Map<*, *>).get("sc") as? Int ?: 0
        updateCollectIcon(collected)
        collectCountLabel.text = count.toString()
        collectButton.setOnClickListener(
            DongtaiDetailClickListener(
                this,
                2
            )
        )
    }

    fun bindLikeState() {
        val isLiked = (postData as Map<*, *>).get("is_liked") as? Int ?: 0
        val rawLikes = (postData as Map<*, *>).get("likes") as? Int ?: 0
        // Negative counts are shown as 0.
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
                3
            )
        )
    }

    fun updateCollectIcon(liked: Int) {
        // Any nonzero flag counts as collected and selects the highlighted color and drawable.
        val textColor = if (liked != 0) {
            ContextCompat.getColor(this, 2131034892)
        } else {
            ContextCompat.getColor(this, 2131034891)
        }
        collectButton.setColorFilter(textColor)
        collectButton.setImageResource(if (liked != 0) 2131165458 else 2131165459)
    }

    fun updateLikeIcon(liked: Int) {
        // The unliked color is the same resource as the uncollected one in updateCollectIcon; only
        // the liked color differs.
        val textColor = if (liked != 0) {
            ContextCompat.getColor(this, 2131034211)
        } else {
            ContextCompat.getColor(this, 2131034891)
        }
        likeButton.setColorFilter(textColor)
        likeButton.setImageResource(if (liked != 0) 2131165433 else 2131165434)
    }

    /**
     * EventBus calls this on the main thread for each PostUpdateEvent posted while the activity is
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
        // The final flag is true only while the comment's isLiked is 0. Any other status sends
        // false.
        PostApi.likePost(
            this,
            "dcommentlikeajax",
            likedComment.id.toString(),
            DongtaiCommentResultCallback(likedComment, this),
            likedComment.isLiked == 0
        )
    }

    /** Shown while a report is sent; the result comes back as a toast. */
    fun showLoading() {
        // Resets the bottom bar first, so its action view is hidden before the toast appears.
        setupBottomBar()
        android.widget.Toast.makeText(this, "提交中...", android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val NO_FLAG: Int = 0
        // Read by the helper lambdas only to load this class.
        const val STABILITY: Int = 0
    }
}

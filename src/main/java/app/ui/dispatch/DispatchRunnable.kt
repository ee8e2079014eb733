/*
 * Runs one deferred UI action on payload, chosen by requestTag. Each branch casts payload to a
 * single class and then requests focus or insets, shows, hides or animates a view, rebinds a list,
 * closes a page, or only reads layout values. Nothing is done at construction; all the work
 * happens when run() is called, so each branch sees the views as they are at that moment. The else
 * branch drives a long press through a PressGestureHandler and records the outcome on it.
 */
package app.ui.dispatch

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.bcp.TopicPanel
import app.bcp.TopicFeedbackFragment
import app.bcp.LoadStateView
import app.comment.ReplyCommentView
import app.campus.AppUtils
import app.campus.HttpUploadCallback
import app.comment.ui.CommentActionsMenu
import app.lanvivik.MessageViewHolder2
import app.lanvivik.PressGestureHandler
import app.lanvivik.TipPopup
import app.post.detail.PostDetailView
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController
import com.lordetor.qlb.wxapi.WXEntryActivity

/**
 * requestTag picks the action, and payload must be the type that branch casts it to or a
 * ClassCastException is thrown. Any tag not listed falls to the last branch, which needs a
 * PressGestureHandler. Tags that no caller posts (bodies of library classes merged in by the
 * optimiser) are left out.
 */
class DispatchRunnable(private val requestTag : Int, private val payload: Any) : Runnable {
    override fun run() {
        // Tag and payload are fixed at construction, so a given instance runs the same branch
        // every time it is run.
        when (requestTag) {
            19 -> {
                // Only reads the label positions and margins; the values are not used
                val postDetailView: PostDetailView = payload as PostDetailView
                postDetailView.timeLabel.left
                postDetailView.timeLabel.x
                postDetailView.commentTitleLabel.left
                postDetailView.commentTitleLabel.x
                postDetailView.paddingLeft
                postDetailView.paddingRight
                // These casts need both labels' layout params to be ConstraintLayout.LayoutParams,
                // or a ClassCastException is thrown.
                val timeLayoutParams = postDetailView.timeLabel.layoutParams as ConstraintLayout.LayoutParams
                val titleLayoutParams = postDetailView.commentTitleLabel.layoutParams as ConstraintLayout.LayoutParams
                timeLayoutParams.marginStart
                titleLayoutParams.marginStart
            }
            27 -> {
                // The loading overlay AppUtils.showLoadingOverlay put up is taken down.
                (payload as HttpUploadCallback).removeFromParent()
            }
            10 -> {
                val topicTitleLabel : TextView = (payload as TopicFeedbackFragment).topicTitleLabel
                // Single-line titles are centered, longer ones start-aligned and vertically centered
                if (topicTitleLabel.getLineCount() <= 1) {
                    topicTitleLabel.setGravity(17)
                } else {
                    topicTitleLabel.setGravity(8388627)
                }
            }
            23 -> {
                (payload as ImageButton).animate().scaleX(1.0f).scaleY(1.0f)
                    .setDuration(100).start()
            }
            9 -> {
                val bcpTopicView : TopicPanel = payload as TopicPanel
                val commentInputView = bcpTopicView.commentInputView
                commentInputView.focusTextView()
            }
            24 -> {
                val tipPopup: TipPopup  = payload as TipPopup
                tipPopup.dismiss()
            }
            12 -> {
                val replyCommentView : ReplyCommentView  = payload as ReplyCommentView
                replyCommentView.getWidth()
                replyCommentView.getMeasuredWidth()
                // Only reads the widths; the values are not used (ReplyCommentView has no private
                // comment view, so only its own are read).
            }
            11 -> {
                val commentActionView : CommentActionsMenu = payload as CommentActionsMenu
                commentActionView.getVisibility()
                commentActionView.getWidth()
                commentActionView.getHeight()
            }
            8 -> {
                val viewGroup : ViewGroup  = payload as ViewGroup
                // Asks the framework to dispatch window insets to this view tree again.
                ViewCompat.requestApplyInsets(viewGroup)
            }

            21 -> {
                (payload as CampusIdentityController).launchPhotoSelector()
            }
            5 -> {
                val loadStateView : LoadStateView = payload as LoadStateView
                // The loading view is shown only while all three flags are false, so a load that
                // has finished, shown an error or is waiting to retry keeps its current view.
                if (!loadStateView.loadFinished && !loadStateView.errorShown && !loadStateView.retryPending) {
                    val deleteView : View = loadStateView.loadingView
                    deleteView.setVisibility(View.VISIBLE)
                }
            }
            22 -> {
                val adapter = (payload as DongtaiListViewController).recyclerView.adapter
                // With no adapter attached nothing happens; otherwise every visible item is
                // rebound.
                adapter?.notifyDataSetChanged()
            }

            7 -> {
                (payload as EditText).requestFocus()
            }

            6 -> {
                val linearLayout : LinearLayout = payload as LinearLayout
                ViewCompat.requestApplyInsets(linearLayout)
            }
            0 -> {
                val wXEntryActivity: WXEntryActivity =
                   payload as WXEntryActivity
                // Acts only if the activity has not handled a request and is not finishing. cuid
                // is kept only when positive and msgId only when non-blank after trimming;
                // otherwise each appears as null in detail before the page is closed.
                if (!wXEntryActivity.hasHandled && !wXEntryActivity.isFinishing) {
                    val cuid = AppUtils.pendingCuid?.takeIf { it > 0 }
                    val msgId = AppUtils.pendingMsgId?.trim()?.takeIf { it.isNotEmpty() }
                    val detail = "onReq not handled within 500ms cuid=$cuid msgId=$msgId"
                    wXEntryActivity.closePage()
                }
            }
            14 -> {
                (payload as ComponentActivity).invalidateMenu()
            }
            25 -> {
                val latestTopicsPopupView: LanvivikLatestTopicsOverlayView  = payload as LanvivikLatestTopicsOverlayView
                // Scrolls to the position the overlay stored in pendingPositionUpdate before this
                // ran.
                latestTopicsPopupView.scrollToLatest(latestTopicsPopupView.pendingPositionUpdate)
            }
            4 -> {
                (payload as AlertDialog).show()
            }
            28 -> {
                // Only reads the on-screen positions and height; the values are not used
                val messageViewHolder: MessageViewHolder2 = payload as MessageViewHolder2
                val location = IntArray(2)
                val anchorView: View = messageViewHolder.infoView
                anchorView.getLocationOnScreen(location)
                anchorView.getLocationInWindow(IntArray(2))
                val parent = anchorView.getParent() as ViewGroup
                // The parent cannot be empty because infoView is one of its children, so count - 1
                // always indexes its last child.
                val lastChild: View = parent.getChildAt(parent.getChildCount() - 1)
                lastChild.getLocationOnScreen(IntArray(2))
                lastChild.getLocationInWindow(IntArray(2))
                anchorView.getHeight()
                anchorView.getHeight()
            }

            else -> {
                val pressableView: View  = (payload as PressGestureHandler).view
                // Any pending long-press check on the view is cancelled first, so that the long
                // click fired below is the only one.
                pressableView.cancelLongPress()
                // longPressTriggered is set before performLongClick, so listeners already see it
                // as true.
                if (pressableView.isAttachedToWindow() && pressableView.isShown() && pressableView.isEnabled()) {
                    (payload as PressGestureHandler).longPressTriggered = true;
                    (payload as PressGestureHandler).pressing = pressableView.performLongClick()
                    // pressing holds whether a listener consumed the long click; when one did, the
                    // pressed highlight is cleared.
                    if ((payload as PressGestureHandler).pressing) {
                        pressableView.setPressed(false)
                    }
                }
            }
        }
    }

}

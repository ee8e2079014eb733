package app.ui.dispatch

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.j_2
import androidx.activity.k
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.core.view.ViewCompat
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.o_2
import androidx.lifecycle.G_2
import androidx.lifecycle.Lifecycle
import app.bcp.BcpTopicFragment
import app.bcp.BcpTopicView
import app.bcp.LoadStateView
import app.bcp.SaveNameAction
import app.comment.ReplyCommentView
import app.comment.ui.CommentActionView
import app.common.NoUniHoriView
import app.common.WxRequestState
import app.lanvivik.MessageViewHolder
import app.lanvivik.PressGestureHandler
import app.lanvivik.TipPopup
import app.lanvivik.TopicViewHolder
import app.post.detail.PostDetailView
import app.scan.CommentComposerDialog
import app.scan.SquareLatestCommentInteractionView
import app.task.FlushTask
import com.journeyapps.barcodescanner.BarcodeView
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController
import com.lordetor.qlb.wxapi.WXEntryActivity

/**
 * requestTag picks the action, and payload must be the type that branch casts it to or a
 * ClassCastException is thrown. Any tag not listed falls to the last branch, which needs a
 * PressGestureHandler.
 */
class DispatchRunnable(private val requestTag : Int, private val payload: Any) : Runnable {
    override fun run() {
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
                val timeLayoutParams = postDetailView.timeLabel.layoutParams as ConstraintLayout.LayoutParams
                val titleLayoutParams = postDetailView.commentTitleLabel.layoutParams as ConstraintLayout.LayoutParams
                timeLayoutParams.marginStart
                titleLayoutParams.marginStart
            }
            2 -> {
                val scheduler = (payload as FlushTask).scheduler
                // Cleared before flush, so pending is already false while flush runs.
                scheduler.pending = false
                scheduler.flush()
            }

            13 -> {
                val viewController: CourseppublishViewController = payload as CourseppublishViewController
                // Publishes once, then resets the flag so a later dispatch refreshes the images
                // instead.
                if (viewController.isPublishReady) {
                    viewController.publishArticle()
                    viewController.isPublishReady = false
                } else {
                    viewController.refreshImageList()
                    viewController.updateUploadStatus()
                }
            }
            27 -> {
                (payload as NoUniHoriView).hide()
            }
            10 -> {
                val topicTitleLabel : TextView = (payload as BcpTopicFragment).topicTitleLabel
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
            3 -> {
                (payload as SaveNameAction).execute()
            }
            9 -> {
                val bcpTopicView : BcpTopicView = payload as BcpTopicView
                val commentInputView = bcpTopicView.commentInputView
                commentInputView.focusInput()
            }
            26 -> {
                val topicViewHolder : TopicViewHolder = payload as TopicViewHolder
                // Alpha is reset to 1 while the view is hidden, so it is opaque when shown again.
                topicViewHolder.imageView.setVisibility(View.GONE)
                topicViewHolder.imageView.setAlpha(1.0f)
            }
            18 -> {
                val activityState : G_2 = payload as G_2
                // ON_PAUSE is sent only when b is 0, and that sets c. ON_STOP then needs both a at
                // 0 and c set, so it never comes before a pause from this runnable.
                if (activityState.b == 0) {
                    activityState.c = true
                    activityState.f.e(Lifecycle.Event.ON_PAUSE)
                }
                if (activityState.a == 0 && activityState.c) {
                    activityState.f.e(Lifecycle.Event.ON_STOP)
                    activityState.d = true
                }
            }
            17 -> {
                val loader: o_2 = payload as o_2
                // Stops early when h is already null, before any font work is done.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo: MetadataRepo
                    try {
                        // The trace section is closed in finally, so it ends even when opening the
                        // font throws.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceCompat.createFromFontInfo(loader.a, null, arrayOf(fontInfo), Typeface.NORMAL)
                        val buffer = TypefaceCompatUtil.mmap(loader.a, null, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        metadataRepo = MetadataRepo.create(typeface, buffer)
                    } finally {
                        TraceCompat.endSection()
                    }
                    // h is read again under d, because it can be null by now. Nothing is delivered
                    // in that case.
                    synchronized(loader.d) {
                        loader.h?.onLoaded(metadataRepo)
                    }
                    // b() runs after both a successful load and a failure.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.onFailed(e)
                    }
                    loader.b()
                }
            }
            24 -> {
                val tipPopup: TipPopup  = payload as TipPopup
                tipPopup.dismiss()
            }
            15 -> {
                val activityState2 : j_2 = payload as j_2
                val pendingTask : Runnable? = activityState2.b
                if (pendingTask != null) {
                    // b is cleared only after the task returns, so this dispatch runs the task at
                    // most once.
                    pendingTask.run()
                    activityState2.b = null
                }
            }
            12 -> {
                val replyCommentView : ReplyCommentView  = payload as ReplyCommentView
                replyCommentView.getWidth()
                replyCommentView.getMeasuredWidth()
                val privateCommentView : View? = replyCommentView.privateCommentView
                privateCommentView?.getWidth()
                privateCommentView?.getMeasuredWidth()
            }
            11 -> {
                val commentActionView : CommentActionView = payload as CommentActionView
                commentActionView.getVisibility()
                commentActionView.getWidth()
                commentActionView.getHeight()
            }
            16 -> {
                k.a(payload as k)
            }

            1 -> {
                CommentComposerDialog.pause((payload as SquareLatestCommentInteractionView).scannerView as BarcodeView)
            }
            8 -> {
                val viewGroup : ViewGroup  = payload as ViewGroup
                ViewCompat.requestApplyInsets(viewGroup)
            }

            21 -> {
                (payload as CampusIdentityController).launchPhotoSelector()
            }
            5 -> {
                val loadStateView : LoadStateView = payload as LoadStateView
                // The delete view is shown only while loading is unfinished, no error is shown and
                // no retry is pending.
                if (!loadStateView.loadFinished && !loadStateView.errorShown && !loadStateView.retryPending) {
                    val deleteView : View = loadStateView.loadingView
                    deleteView.setVisibility(View.VISIBLE)
                }
            }
            22 -> {
                val adapter = (payload as DongtaiListViewController).recyclerView.adapter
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
                // The page is closed only if the request was not handled and the activity is not
                // already finishing.
                if (!wXEntryActivity.hasHandled && !wXEntryActivity.isFinishing) {
                    val cuid = WxRequestState.cuid?.takeIf { it > 0 }
                    val msgId = WxRequestState.msgId?.trim()?.takeIf { it.isNotEmpty() }
                    val detail = "onReq not handled within 500ms cuid=$cuid msgId=$msgId"
                    wXEntryActivity.closePage()
                }
            }
            14 -> {
                (payload as ComponentActivity).invalidateMenu()
            }
            20 -> {
                (payload as com.google.android.material.timepicker.e).f()
            }
            25 -> {
                val latestTopicsPopupView: LanvivikLatestTopicsOverlayView  = payload as LanvivikLatestTopicsOverlayView
                // Scrolls to the position the overlay stored as pending.
                latestTopicsPopupView.scrollToLatest(latestTopicsPopupView.pendingPositionUpdate)
            }
            4 -> {
                (payload as AlertDialog).show()
            }
            28 -> {
                // Only reads the on-screen positions and height; the values are not used
                val messageViewHolder: MessageViewHolder = payload as MessageViewHolder
                val location = IntArray(2)
                val anchorView: View = messageViewHolder.anchorView
                anchorView.getLocationOnScreen(location)
                anchorView.getLocationInWindow(IntArray(2))
                val parent = anchorView.getParent() as ViewGroup
                // The parent holds anchorView, so it has at least one child and the index is never
                // negative.
                val lastChild: View = parent.getChildAt(parent.getChildCount() - 1)
                lastChild.getLocationOnScreen(IntArray(2))
                lastChild.getLocationInWindow(IntArray(2))
                anchorView.getHeight()
                anchorView.getHeight()
            }

            else -> {
                val pressableView: View  = (payload as PressGestureHandler).pressableView
                // Any pending long press is cancelled before the view's state is checked.
                pressableView.cancelLongPress()
                // A long click is performed only on a view that is attached, shown and enabled.
                if (pressableView.isAttachedToWindow() && pressableView.isShown() && pressableView.isEnabled()) {
                    (payload as PressGestureHandler).longPressTriggered = true;
                    (payload as PressGestureHandler).pressing = pressableView.performLongClick()
                    // The pressed state is cleared only when performLongClick reported that it
                    // handled the click.
                    if ((payload as PressGestureHandler).pressing) {
                        pressableView.setPressed(false)
                    }
                }
            }
        }
    }

}

/*
 * Click listener that casts its three untyped references, owner, target and extra, by kind. Each
 * kind therefore expects a fixed trio of types, and a mismatch throws ClassCastException on click.
 * The kinds open images from Bcp messages and talk comments, close an edit dialog with its
 * keyboard, show a reply banner, guard a dialog's dismissal, run campus activity actions, switch
 * the followers tab, remove a profile report view and claim a reward. A default branch marks and
 * dismisses a pending alert. Nothing is kept between clicks beyond the constructor arguments.
 */
package app.bcp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import app.campus.ActionItem
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.CampusActivityCard
import app.campus.CampusActivityStore
import app.campus.ClaimItem
import app.campus.DismissPendingAlertAction
import app.campus.ImagePreviewDialog
import app.campus.ImageViewerDialog
import app.campus.RewardClaimCallback
import app.comment.ui.ReportView
import app.lanvivik.AnchorScroller
import app.lanvivik.Payload
import app.lanvivik.ReplyViewHolder2
import app.school.CallbackHandler
import app.settings.CallbackDispatcher
import app.support.CommonUtils
import com.lordetor.qlb.pages.Bcp.BcpMessage
import com.lordetor.qlb.pages.Bcp.BcpeditController
import com.lordetor.qlb.pages.User.CampusActivitiesViewController
import com.lordetor.qlb.pages.User.FollowersViewController
import com.lordetor.qlb.pages.User.Invite.InviteFriendViewController
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [kind] selects the action.
 */
class ViewClickHandler(
    private val owner: Any,
    private val target: Any,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val viewHolder = owner as ImageCheckViewHolder
                val msg = target as BcpMessage
                val url = extra as String
                // The message's best image URL comes first. Only when it is null is extra turned
                // into an absolute URL by CommonUtils.
                val image = msg.bestImageUrlForView
                viewHolder.onImageClick(image ?: CommonUtils.toAbsoluteUrl(url))
            }
            1 -> {
                val viewHolder = owner as TopicOptionsViewHolder
                val msg = target as BcpMessage
                val images = extra as List<String>
                // When bestRefUrlForView is null, images must be non-empty, because first() throws
                // on an empty list.
                val image = msg.bestRefUrlForView
                // When the message gives no reference URL, the result of first() on the image list
                // is used instead.
                viewHolder.onImageClick(image ?: (images.first() as String?))
            }
            2 -> {
                val msg = owner as BcpTalkMessage
                val viewHolder = target as CommentViewHolder2
                val text = msg.text
                // A comment with non-blank text goes to the view holder's listener, if one is set.
                // Only blank-text comments open images.
                if (text.isBlank()) {
                    val context = extra as Context
                    // A multi-image message with at least two visible images opens the viewer at
                    // index 0. Any other case, including a multi-image message with one visible
                    // image, falls through to imageURL.
                    if (msg.isMultiImageMessage() && msg.getVisibleImages().size >= 2) {
                        val urls = msg.getVisibleImages().map { url ->
                            url as BcpTalkImageItem
                            // Relative paths get the image host put in front. For example, a.jpg
                            // becomes the host followed by a.jpg, while anything starting with
                            // http, including https, is kept as it is.
                            if (url.url.startsWith("http")) {
                                url.url
                            } else {
                                "https://img.service.example/".plus(url.url)
                            }
                        }
                        if (urls.isNotEmpty()) {
                            val dialog = ImageViewerDialog(context, urls, 0)
                            dialog.show()
                        }
                    } else {
                        var url = msg.imageURL
                        // A null or blank imageURL opens nothing.
                        if (url != null && !url.isBlank()) {
                            if (!url.startsWith("http")) {
                                url = "https://img.service.example/".plus(url)
                            }
                            val dialog = ImagePreviewDialog(context, url, true, 12)
                            dialog.show()
                        }
                    }
                } else {
                    val callback = viewHolder.listener
                    if (callback != null) {
                        callback(text)
                    }
                }
            }
            3 -> {
                val editText = owner as EditText
                val c = target as BcpeditController
                val dialog = extra as AlertDialog
                // The keyboard is hidden through the EditText's own token while the dialog window
                // still exists, and only then is the dialog dismissed.
                editText.clearFocus()
                val imm = c.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                dialog.dismiss()
            }
            4 -> {
                val scroller = owner as AnchorScroller
                val viewHolder2 = target as ReplyViewHolder2
                val text = extra as String
                scroller.showBanner(viewHolder2, text)
            }
            5 -> {
                // Kind 5 handed a share channel (ShareTarget2) and its payload to the owner's
                // channel callback. No screen builds kind 5 and no class in the tree carries that
                // callback (app.codec.PrimitiveSet is the login sheet's text holder), so it does
                // nothing.
            }
            6 -> {
                val carrierBusy = owner as Ref.BooleanRef
                val submission = target as Ref.ObjectRef<*>
                val dialog = extra as AppCompatDialog
                // The dialog closes only when the busy flag is false and no submission is held.
                // For example, busy false with a non-null submission ignores the tap.
                if (carrierBusy.element || submission.element != null) {
                    return
                }
                dialog.dismiss()
            }
            7 -> {
                val controller = owner as CampusActivitiesViewController
                val action = target as ActionItem
                val item = extra as CampusActivityCard
                // A disabled action ignores the tap completely and does not reload.
                if (action.enabled) {
                    val id = controller.userId
                    if (id != null) {
                        // An action runs only on the signed-in user's own page and only while the
                        // store holds this user's activities (isLoadedFor). Every other case,
                        // including a null userId, reloads the activities.
                        if (id == AppUtils.getUserId(controller) &&
                            CampusActivityStore.isLoadedFor(controller)
                        ) {
                            // Only the types web, wallet, detail and invite do anything. Any other
                            // type returns without reloading.
                            when (action.type) {
                                "web" -> {
                                    val url = action.url
                                    if (url == null) {
                                        return
                                    }
                                    // Starting the view intent is wrapped because no installed app
                                    // may handle the URI, which throws ActivityNotFoundException.
                                    // Any failure shows a short retry toast instead of crashing.
                                    try {
                                        controller.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                                    } catch (e: Throwable) {
                                        Toast.makeText(controller, "暂时无法打开，请稍后重试", 0).show()
                                    }
                                    return
                                }
                                "wallet" -> {
                                    controller.startActivity(Intent(controller, WeChatRewardBindViewController::class.java))
                                    return
                                }
                                "detail" -> {
                                    // detail reopens this same screen class, with the card id
                                    // passed under activity_id.
                                    val intent = Intent(controller, CampusActivitiesViewController::class.java)
                                    intent.putExtra("activity_id", item.cardId)
                                    controller.startActivity(intent)
                                    return
                                }
                                "invite" -> {
                                    controller.startActivity(Intent(controller, InviteFriendViewController::class.java))
                                    return
                                }
                                else -> return
                            }
                        }
                    }
                    controller.loadActivities()
                }
            }
            8 -> {
                val controller = owner as FollowersViewController
                val tab1 = target as TextView
                val tab2 = extra as TextView
                // Segment 1 is selected and both tab views go to updateTabStyles so the pair is
                // restyled together. The adapter then takes the controller's entries and redraws
                // everything.
                controller.selectedSegment = 1
                controller.updateTabStyles(tab1, tab2)
                val adapter = controller.adapter
                adapter.data = controller.entries
                adapter.notifyDataSetChanged()
            }
            9 -> {
                val controller = owner as ProfileViewController
                val reportProfileView = target as ReportView
                val layout = extra as View
                controller.rootLayout.removeView(reportProfileView)
                // 8 is View.GONE, so the layout stops taking space once the report view is removed
                // from the root layout.
                layout.visibility = 8
            }
            10 -> {
                val controller = owner as WeChatRewardBindViewController
                val item = target as ClaimItem
                val btn = extra as Button
                // A non-null pendingClaimId means a claim is already in flight, so further taps do
                // nothing. Statement ids of zero or below are ignored as well.
                if (controller.pendingClaimId == null) {
                    val id = item.statementId
                    if (id > 0) {
                        // The id is stored and the button disabled before any request, so a second
                        // tap cannot send a duplicate claim.
                        controller.pendingClaimId = id.toString()
                        btn.isEnabled = false
                        val claimId = item.statementId
                        val callback = CallbackDispatcher(controller, 12, btn)
                        // AppUtils.pendingSync is a shared flag. If it is already set, no request
                        // is sent, and pendingClaimId and the button are reset for another try.
                        if (!AppUtils.pendingSync) {
                            AppUtils.pendingSync = true
                            val handler = RewardClaimCallback(controller, callback, 0)
                            val params = LinkedHashMap<String, Any>()
                            if (claimId > 0) {
                                params["statement_id"] = claimId
                            }
                            // The reply goes through CallbackHandler kind 7, which wraps
                            // RewardClaimCallback. That callback in turn holds the
                            // CallbackDispatcher kind 12 built with the button.
                            ApiClient.requestDefaults(
                                "https://service.example/app/rewardclaim",
                                params, null, controller, null,
                                CallbackHandler(7, handler), 20
                            )
                        } else {
                            controller.pendingClaimId = null
                            btn.isEnabled = true
                        }
                    }
                }
            }
            else -> {
                // Every kind outside 0 to 10 lands here. The flag is set before dismiss(), so any
                // code run by the dismissal already reads it as true. The
                // DismissPendingAlertAction runs last.
                val dismissed = owner as Ref.BooleanRef
                val dialog = target as Dialog
                val handler = extra as DismissPendingAlertAction
                dismissed.element = true
                dialog.dismiss()
                handler()
            }
        }
    }
}

/*
 * Runs one of fifteen click behaviours, picked by the integer kind fixed at construction, and
 * casts target and payload to the types that branch needs. Kinds 0 to 13 each have their own
 * branch, and any other value falls to the last one. A kind that does not match its arguments
 * therefore fails with a cast exception on click, not when the listener is built. Branches change
 * views directly, toggle a selection and refresh an adapter, show a dialog, start an activity, or
 * send a request through ApiClient.requestDefaults with a callback object that carries the
 * controller onward.
 */
package app.ui3

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController
import com.lordetor.qlb.utils.AppPhotoPickerActivity

import app.bcp.CompletionCallback as ControllerAction2
import app.callbacks.ResultDispatcher
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.ImagePreviewDialog
import app.campus.InviteActivityInfo
import app.campus.MessageType
import app.campus.PendingItem
import app.campus.RedPacketDialogs
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.index.view.CardHolder
import app.school.CallbackHandler
import app.school.School
import app.settings.CallbackDispatcher
import app.settings.CollegeAdapter
import app.settings.VerifyCodeHintFunction
import app.text.match.StringUtils
import kotlin.jvm.internal.Ref
import ui.PhotoAlbum
import invite.ui.CampusInviteController

/**
 * target and payload are untyped so that one class can serve every kind, and only the kind gives
 * them meaning.
 */
class ClickListener(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // From here target is smart-cast, and both the bottom action view and the payload
                // view get the same visibility value.
                target as ProfileViewController
                target.profileBottomActionView.visibility = 8
                (payload as View).visibility = 8
            }
            1 -> RedPacketDialogs.showInfoDialog(
                (target as CampusInviteController).activity,
                payload as String?,
            )
            2 -> {
                target as AddPersonalTagsViewController
                val clickedText = payload as String
                // Selected tags are stored with a leading # and a trailing space, so a click on
                // "Art" looks for "#Art " in selectedTags but matches on-screen views by the bare
                // "Art".
                val clickedTag = "#$clickedText "
                // This is the controller's own collection and is changed in place, so
                // refreshTagInput sees the toggle.
                val selected = target.selectedTags
                // At 10 or more selected tags a click on an unselected tag only shows a toast and
                // returns, before any toggle.
                val tagView = if (selected.size >= 10 && !selected.contains(clickedTag)) {
                    AppUtils.showToast(target, "\u6700\u591a10\u4e2a\u6807\u7b7e", 700L, MessageType.INFO)
                    return
                } else {
                    // Searches two levels, each LinearLayout row of tagsContainer and then each
                    // TextView in that row, and skips children of other types; the first view
                    // whose text equals the clicked text is used.
                    val container = target.tagsContainer
                    val childCount = container.childCount
                    var match: TextView? = null
                    for (i in 0 until childCount) {
                        val view = target.tagsContainer.getChildAt(i) as? LinearLayout ?: continue
                        val childCount2 = view.childCount
                        for (j in 0 until childCount2) {
                            val textView = view.getChildAt(j) as? TextView ?: continue
                            if (textView.text.toString() == clickedText) {
                                match = textView
                                break
                            }
                        }
                        // Ends the outer loop as soon as the inner loop has found a view.
                        if (match != null) {
                            break
                        }
                    }
                    match
                }
                // If no view matches, the selection is left as it was, but refreshTagInput still
                // runs.
                if (tagView != null) {
                    // Toggles the tag: with 10 tags selected, clicking one of them passes the
                    // guard above and removes it, leaving 9.
                    if (selected.contains(clickedTag)) {
                        selected.remove(clickedTag)
                        tagView.setBackgroundResource(2131165576)
                        tagView.setTextColor(-16777216)
                    } else {
                        selected.add(clickedTag)
                        tagView.setBackgroundResource(2131165577)
                        tagView.setTextColor(-1)
                    }
                }
                target.refreshTagInput()
            }
            3 -> {
                val controller = target as DeleteAccountViewController
                val dialog = payload as AlertDialog
                // Sends a request with no parameters; the reply goes to CallbackDispatcher with
                // code 1, which wraps the dialog in VerifyCodeHintFunction with 0. The final 20 is
                // passed through unchanged.
                ApiClient.requestDefaults(
                    "https://api.example/app/sendsmsaccount",
                    emptyMap<String, Any?>(),
                    null,
                    controller,
                    null,
                    CallbackDispatcher(controller, 1, VerifyCodeHintFunction(dialog, 0)),
                    20,
                )
            }
            4 -> {
                val row = target as LinearLayout
                val adapter = payload as CollegeAdapter
                // The position comes from the parent ListView, so the row must be attached to a
                // ListView when clicked or the cast fails.
                val listView = row.parent as ListView
                val position = listView.getPositionForView(row)
                // Clicking the item that is already selected clears the selection to null, and any
                // other item becomes selected, so repeated clicks on one row switch it on and off.
                adapter.selectedItem =
                    if ((adapter.items as List<*>)[position] == adapter.selectedItem) {
                        null
                    } else {
                        (adapter.items as List<*>)[position]
                    }
                // Redraws the rows so the new selection state is shown.
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val pendingItem = target as PendingItem
                val controller = payload as WeChatRewardBindViewController
                if (pendingItem.canClaim) {
                    // The reply passes through CallbackHandler with code 12 into this
                    // ResultDispatcher with code 17, bound to the controller.
                    val dispatcher = ResultDispatcher(17, controller)
                    val bizBillNo = pendingItem.outBillNo
                    val params = mutableMapOf<String, Any?>()
                    val itemId = pendingItem.itemId
                    // pending_id is sent only for a positive itemId and out_bill_no only when it
                    // is non-empty, so the request may carry no parameters at all.
                    if (itemId > 0) {
                        params["pending_id"] = itemId
                    }
                    if (StringUtils.isEmpty(bizBillNo).not()) {
                        params["out_bill_no"] = bizBillNo
                    }
                    ApiClient.requestDefaults(
                        "https://api.example/app/wechatpayoutclaim",
                        params,
                        null,
                        controller,
                        null,
                        CallbackHandler(12, dispatcher),
                        20,
                    )
                } else {
                    // Items that cannot be claimed go straight to the controller, and no request
                    // is sent.
                    controller.handleLaunchResult(pendingItem)
                }
            }
            6 -> {
                val controller = target as WeChatRewardBindViewController
                val dialog = payload as AlertDialog
                // Same request as kind 3, but the reply goes to dispatcher code 13 with hint
                // function 1.
                ApiClient.requestDefaults(
                    "https://api.example/app/sendsmsaccount",
                    emptyMap<String, Any?>(),
                    null,
                    controller,
                    null,
                    CallbackDispatcher(controller, 13, VerifyCodeHintFunction(dialog, 1)),
                    20,
                )
            }
            7 -> {
                val button = target as Button
                val controllerAction2 = payload as ControllerAction2
                // The button is disabled before the action runs, so a second tap cannot trigger it
                // again; nothing here enables it again.
                button.isEnabled = false
                controllerAction2.invoke()
            }
            8 -> {
                val map = target as Map<*, *>
                val holder = payload as CardHolder
                val userId = map["user_id"]
                // user_id may be a string or a number, so 42 becomes "42"; null or any other type
                // skips navigation.
                val rewrittenUserId = when (userId) {
                    is String -> userId
                    is Number -> userId.toString()
                    else -> null
                }
                map.toString()
                if (rewrittenUserId != null) {
                    val context = holder.itemView.context
                    // The profile screen is started from the holder's view context, with the id as
                    // the "uid" extra.
                    val intent = Intent(context, ProfileViewController::class.java)
                    intent.putExtra("uid", rewrittenUserId)
                    context.startActivity(intent)
                }
            }
            9 -> {
                val input = target as CommentInputView
                val context = payload as Context
                val thumbnailView = input.thumbnailView
                // A preview opens only when the thumbnail's visibility is 0 and it holds a
                // drawable; otherwise the click does nothing.
                if (thumbnailView.getVisibility() == 0) {
                    val drawable = thumbnailView.getDrawable()
                    if (drawable != null) {
                        ImagePreviewDialog(context, drawable, false, 28).show()
                    }
                }
            }
            10 -> {
                val onAgree = target as Function0<*>
                val dialog = payload as Dialog
                // The callback runs before the dialog closes.
                onAgree.invoke()
                dialog.dismiss()
            }
            11 -> {
                // Same steps as kind 4.
                val row = target as LinearLayout
                val adapter = payload as CollegeAdapter
                val listView = row.parent as ListView
                val position = listView.getPositionForView(row)
                adapter.selectedItem =
                    if ((adapter.items as List<*>)[position] == adapter.selectedItem) {
                        null
                    } else {
                        (adapter.items as List<*>)[position]
                    }
                adapter.notifyDataSetChanged()
            }
            12 -> {
                val activity = target as AppPhotoPickerActivity
                val label = payload as PhotoAlbum
                // Selects the album first, then hides the album list.
                activity.selectAlbum(label)
                activity.albumRecyclerView.visibility = 8
            }
            13 -> {
                val activity = target as Activity
                val eventInfo = payload as InviteActivityInfo
                // Shows the description, or the title when the description is empty.
                RedPacketDialogs.showInfoDialog(
                    activity,
                    if (StringUtils.isEmpty(eventInfo.description)) eventInfo.title else eventInfo.description,
                )
            }
            else -> {
                // Handles any kind outside 0 to 13. The shared flag is read at click time, so
                // other code holding the same Ref decides whether this click dismisses the dialog.
                val opening = target as Ref.BooleanRef
                val dialog = payload as Dialog
                if (!opening.element) {
                    dialog.dismiss()
                }
            }
        }
    }
}

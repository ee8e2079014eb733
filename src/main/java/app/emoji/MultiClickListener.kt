/*
 * Handles clicks for many unrelated screens through one View.OnClickListener, choosing the
 * behaviour by the integer kind given at construction. Each branch casts target and arg to the
 * exact types it needs, so the caller must pair each kind with matching objects. Several branches
 * first check a guard on the target, such as whether the controller accepts input, whether a
 * fragment is restoring or busy, or whether an index or tag is valid, and return early when the
 * check fails. Other branches change state on a controller and then refresh its views, or dismiss
 * a dialog or popup before running the follow-up work.
 */
package app.emoji

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import app.bcp.Bcp0ActionTask
import app.bcp.BcpPhase
import app.bcp.BcpTalkMessage
import app.bcp.LambdaDispatcher
import app.bcp.MixedListAdapter
import app.bcp.OptionViewHolder
import app.bcp.TopicFeedbackFragment
import app.bcp.TopicViewHolder

import app.callbacks.ResultDispatcher

import app.callbacks2.HuatiItem

import app.campus.CampusActivityCard
import app.campus.ImagePreviewDialog

import app.interest.CatalogItem
import app.interest.InterestSelectionFragment


import app.message.ContentAdapter
import app.message.DelegateHolder
import app.message.MessageActionHandler
import app.message.ReplyMessage

import app.lanvivik.HuatiActionHandler
import app.lanvivik.ListItemHolder
import app.lanvivik.LanvivikItem
import app.lanvivik.LanvivikTopicListItem
import app.lanvivik.ResultCallback3
import app.lanvivik.TopicTabBar

import app.ui3.LikesDetailCallback
import app.ui3.ProfileHeaderView
import app.ui3.ReceivedLikeGroup
import app.ui3.ReceivedLikeUser

import com.lordetor.qlb.pages.Bcp.Bcp0Controller
import com.lordetor.qlb.pages.Bcp.BcpMessage
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import com.lordetor.qlb.pages.User.FollowersViewController
import com.lordetor.qlb.pages.User.ProfileViewController

/**
 * target and arg are untyped, so a kind paired with objects of the wrong type fails with a
 * ClassCastException only when the view is clicked, not when the listener is built. Every kind
 * outside 0 to 28 falls into the follow-button branch.
 */
class MultiClickListener(
    private val target: Any?,
    private val kind: Int,
    private val arg: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Branches end early with a bare return, which leaves onClick with no further effect.
        // Kinds are not range-checked, so a negative or large kind reaches the else branch.
        when (kind) {
            // insert the chosen emoji text
            0 -> {
                (target as EmojiEditText).insertText((arg as EmojiInfo).token)
            }
            // backspace: fall back to a raw DEL key event when no token was deleted
            1 -> {
                val et = target as EmojiEditText
                // deleteToken returns false when it removed nothing. A full DOWN/UP pair of DEL
                // events is then sent to the edit text so ordinary backspace still happens.
                if (!et.deleteToken(false)) {
                    et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                }
            }
            // insert emoji into the panel's edit text
            2 -> {
                // findEditText can yield null, and then nothing is inserted. Focus is requested
                // before inserting so that the panel's edit text becomes the focused field before
                // the token is added.
                EmojiPanelLayout.findEditText(target as EmojiPanelLayout)?.let { et ->
                    et.requestFocus()
                    et.insertText((arg as EmojiInfo).token)
                }
            }
            // run the action if the controller accepts input
            3 -> {
                val ctrl = target as Bcp0Controller
                // The interaction is noted only after canInteract passes, so a refused tap is
                // neither recorded nor acted on. Kinds 4 and 5 use the same gate in the same
                // order.
                if (!ctrl.canInteract()) return
                ctrl.noteInteraction()
                (arg as () -> Unit)()
            }
            // card tap
            4 -> {
                val ctrl = target as Bcp0Controller
                if (!ctrl.canInteract()) return
                ctrl.noteInteraction()
                ctrl.openEntry((arg as BcpPhase))
            }
            // task tap
            5 -> {
                val ctrl = target as Bcp0Controller
                if (!ctrl.canInteract()) return
                ctrl.noteInteraction()
                (arg as Bcp0ActionTask).invoke()
            }
            // reference text tap
            6 -> {
                // A null refText leaves the branch through the elvis return, so the callback is
                // never given a null.
                val qr = target as BcpMessage
                (arg as OptionViewHolder).onRefTextClick.invoke(qr.refText ?: return)
            }
            // forward non-empty text to the listener
            7 -> {
                // ifEmpty turns an empty text into null, which then returns, so the listener only
                // sees non-empty text. A null listener is skipped by the safe call.
                val issue = (target as BcpTalkMessage).text.ifEmpty { null } ?: return
                (arg as TopicViewHolder).listener?.invoke(issue)
            }
            // preview the image
            8 -> {
                ImagePreviewDialog(target as Context, arg as String, true, 12).show()
            }
            // preview the first image
            9 -> {
                (target as MixedListAdapter).let {
                    // first() throws NoSuchElementException on an empty list. Only the first
                    // element is previewed, and it must be a String.
                    val imageUrl = (arg as List<*>).first() as String
                    ImagePreviewDialog(it.owner as Context, imageUrl, true, 12).show()
                }
            }
            // option tap: highlight the button and report the selection
            10 -> {
                val fragment = target as TopicFeedbackFragment
                val button = arg as Button
                // While the fragment is restoring, taps are ignored so that no selection or
                // callback fires.
                if (fragment.isRestoring) return
                // Shared option styling is applied before this button's selected background is
                // set, so the selected look written below is the last one applied to this button.
                fragment.updateOptionStyles()
                // The button's tag must hold an Int option value. It is stored before buildResult
                // runs, so the reported result includes this choice.
                fragment.selectedOption = button.tag as Int
                val context = fragment.requireContext()
                val w = context.resources.displayMetrics.widthPixels
                // Sizes scale from a 750-unit design width to the screen width. For example, with
                // w = 1080 the radius is 8 × 1080 / 750 = 11.52 px, and the stroke is 2 × 1080 /
                // 750 = 2.88, which toInt truncates to 2 px.
                val cornerRadius = 8f * w / 750f
                val selBg = android.graphics.drawable.GradientDrawable().apply {
                    setColor(android.graphics.Color.parseColor("#007AFF"))
                    this.cornerRadius = cornerRadius
                    val stroke = (2f * w / 750f).toInt()
                    setStroke(stroke, android.graphics.Color.parseColor("#007AFF"))
                }
                button.background = selBg
                button.setTextColor(android.graphics.Color.WHITE)
                // The callback is optional. It gets the result only after the new selection has
                // been stored and styled.
                fragment.callback?.invoke(fragment.buildResult())
            }
            // delete the photo at the tagged index
            11 -> {
                // The tapped view's tag carries the image index. A null or non-Int tag makes the
                // as? cast yield null, so nothing is removed. removeAt throws if the index is
                // outside imageList.
                val vc = arg as CysaLorPEditViewController
                ((target as View).tag as? Int)?.let { idx ->
                    vc.imageList.removeAt(idx)
                    vc.refreshThumbnails()
                    vc.populateThumbnailStrip()
                    // After a removal the preview always goes back to index 0, not to a neighbour.
                    // For example, removing index 2 of three images leaves two images and shows
                    // the first one. An empty list hides the preview instead.
                    if (vc.imageList.isNotEmpty()) {
                        vc.selectedImageIndex = 0
                        vc.showPreview()
                    } else {
                        vc.hidePreview()
                    }
                }
            }
            // delete the photo at the tagged index
            12 -> {
                // Same flow as kind 11, on selectedImages and previewIndex. The thumbnails are
                // rebuilt from the list after removal and before the preview is shown again.
                val vc = arg as DongtaiPEditViewController
                ((target as View).tag as? Int)?.let { idx ->
                    vc.selectedImages.removeAt(idx)
                    vc.refreshThumbnails()
                    vc.rebuildPreviewThumbnails()
                    if (vc.selectedImages.isNotEmpty()) {
                        vc.previewIndex = 0
                        vc.showPreviewImage()
                    } else {
                        vc.hidePreview()
                    }
                }
            }
            // reset the bottom action view and hide the given view
            13 -> {
                // The bottom action view is reset even when arg is null. The safe call only skips
                // the hiding step.
                val ctrl = target as HuatiDetailTViewController
                ctrl.bottomActionView.reset()
                (arg as View?)?.visibility = View.GONE
            }
            // dismiss the dialog and reload
            14 -> {
                val dialog = target as Dialog
                val vc = arg as HuatiDetailTViewController
                // The dialog is dismissed before reload, so the reload runs with the dialog
                // already closed.
                dialog.dismiss()
                vc.reload()
            }
            // dispatch the map payload
            15 -> (target as LambdaDispatcher).invoke(arg as Map<*, *>)
            // dismiss the dialog and reload
            16 -> {
                val dialog = target as Dialog
                val ctrl = arg as MessageController
                dialog.dismiss()
                ctrl.reload()
            }
            // item click → forward to listener
            17 -> {
                val holder = target as DelegateHolder
                val adapter = arg as ContentAdapter
                // A position of -1 or one past the current items is treated as stale, and the
                // click is dropped. This avoids indexing into a list that may have changed since
                // the row was bound.
                val pos = holder.position()
                if (pos == -1 || pos >= adapter.items.size) return
                val item = adapter.items[pos] as ReplyMessage
                val identityKey = "click id=${item.messageId} type=${item.type} postid=${item.postId} anchor=${item.anchorId} cuid=${item.lanvivikCuid}"
                // The item's identifying fields are logged at info level under the MessageClick
                // tag before the listener is called.
                android.util.Log.i("MessageClick", identityKey)
                (adapter.listener as MessageActionHandler).invoke(item)
            }
            // forward the item to the loader, if any
            18 -> {
                val holder = target as ListItemHolder
                val item = arg as LanvivikItem
                // The preloader's result may be null, which skips delivery. A non-null value of
                // another type fails the cast.
                val loader = holder.imagePreloader.invoke() as ResultCallback3?
                loader?.deliver(item)
            }
            // topic row tap
            19 -> {
                val topicList = target as LanvivikLatestTopicsOverlayView
                val topicItem = arg as LanvivikTopicListItem
                // When onMessageSelected is null, the safe call yields null and the elvis hands
                // only the item's cuid to onTopicSelected. If both callbacks are null, nothing
                // happens.
                topicList.onMessageSelected?.invoke(topicItem)
                    ?: topicList.onTopicSelected?.invoke(topicItem.cuid)
            }
            // dismiss the popup and run the selection
            20 -> {
                val popup = target as PopupWindow
                val onSelect = arg as () -> Unit
                // The popup is closed before the selection runs, so the selection code sees the
                // popup already dismissed.
                popup.dismiss()
                onSelect()
            }
            // open the tapped user's profile
            21 -> {
                val ctrl = target as LanvivikSearchOverlayView
                val user = arg as app.json.JsonObject
                // The overlay is dismissed first. Its context is then used to start the profile
                // screen, with the user's id passed as a string extra together with the
                // pushed_from_content flag.
                ctrl.dismiss(null)
                ctrl.context.startActivity(
                    Intent(ctrl.context, ProfileViewController::class.java)
                        .putExtra("uid", user.opt("id").toString())
                        .putExtra("pushed_from_content", true)
                )
            }
            // tab title tap
            22 -> {
                val v = arg as TextView
                TopicTabBar.onDetailTitleClicked(target as TopicTabBar, v)
            }
            // open the topic dialog for the card
            23 -> {
                val ctrl = target as LanvivikViewController
                // The card's cardId is passed as the topic id. The other arguments are fixed at
                // null and 1.
                LanvivikViewController.showTopicDialog(ctrl, null, (arg as CampusActivityCard).cardId, 1)
            }
            // forward the item to the listener
            24 -> {
                val adapter = target as ContentAdapter
                (adapter.listener as HuatiActionHandler).invoke(arg as HuatiItem)
            }
            // toggle selection within the catalog's limit
            25 -> {
                val ctrl = target as InterestSelectionFragment
                val clicked = arg as CatalogItem
                // No toggling is allowed while saving, loading or finished. A missing catalog also
                // stops the branch.
                if (ctrl.saving || ctrl.loading || ctrl.finished) return
                val cat = ctrl.state?.catalog ?: return
                // The item is looked up again in the fragment's own list by id, so a clicked item
                // whose id is no longer listed is ignored.
                val item = (ctrl.items as Iterable<*>).filterIsInstance<CatalogItem>().firstOrNull { it.id == clicked.id } ?: return
                val id = item.id
                // Deselecting is always allowed, whatever the limit. Selecting needs the item to
                // be selectable and the count to be below maxSelected. For example, with
                // maxSelected 3 and three ids already chosen, a fourth tap only triggers the
                // announcement.
                if (ctrl.selectedIds.contains(id)) {
                    ctrl.selectedIds.remove(id)
                } else {
                    if (!item.selectable || ctrl.selectedIds.size >= cat.maxSelected) {
                        ctrl.countLabel.announceForAccessibility(
                            cat.formatCopy(0, "limit")
                        )
                        return
                    }
                    ctrl.selectedIds.add(id)
                }
                // Views are refreshed only when selectedIds actually changed, because every
                // refusal above returns first.
                ctrl.updateViews()
            }
            // switch to the followers tab
            26 -> {
                val ctrl = target as FollowersViewController
                val clickedTab = arg as TextView
                // The segment index is set before the tabs are restyled. The adapter is then given
                // ctrl.items and fully redrawn with notifyDataSetChanged.
                ctrl.selectedSegment = 0
                val otherTab = ctrl.rootLayout.findViewWithTag<TextView>("followers_tab")
                ctrl.updateTabStyles(clickedTab, otherTab)
                val adapter = ctrl.adapter
                adapter.data = ctrl.items
                adapter.notifyDataSetChanged()
            }
            // avatar tap
            27 -> {
                val vc = target as LikesDetailCallback
                vc(arg as ReceivedLikeUser)
            }
            // group tap
            28 -> {
                val callback = target as LambdaDispatcher
                callback(arg as ReceivedLikeGroup)
            }
            // follow button toggle
            else -> {
                // The follow button's current label selects one of four transitions. Two of them
                // follow with a +1 count change and keep the grey colour. The other two unfollow
                // with a −1 count change and switch to red. Any other label returns without
                // dispatching.
                val headerView = target as ProfileHeaderView
                val btn = headerView.guanzhuButton
                val text = btn.text.toString()
                val nextText: String
                // Grey stays as the colour unless an unfollow branch replaces it.
                var nextColor = android.graphics.Color.GRAY
                // 0 follows, 1 unfollows
                val followAction: Int
                val countDelta: Int
                when (text) {
                    "关注" -> {
                        nextText = "已关注"
                        followAction = 0
                        countDelta = 1
                    }
                    "已互关" -> {
                        nextText = "已关我"
                        nextColor = android.graphics.Color.parseColor("#FF4D4F")
                        followAction = 1
                        countDelta = -1
                    }
                    "已关我" -> {
                        nextText = "已互关"
                        followAction = 0
                        countDelta = 1
                    }
                    "已关注" -> {
                        nextText = "关注"
                        nextColor = android.graphics.Color.parseColor("#FF4D4F")
                        followAction = 1
                        countDelta = -1
                    }
                    else -> return
                }
                (arg as ResultDispatcher).confirm(followAction, countDelta, nextText, nextColor)
            }
        }
    }
}

package app.bcp

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.cysalor.CourseCallback
import app.lanvivik.TopicAdapter
import app.publish.ImageListAction
import app.ui3.CollectedTopicsActions
import com.lordetor.qlb.pages.Bcp.YzbcpController
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController
import com.lordetor.qlb.utils.BottomNavBar

// kind selects which screen's click handling applies to target
class ClickActionListener(
    val target: Any,
    val index: Int,
    val kind: Int
) : View.OnClickListener {

    /**
     * Bottom navigation tabs use kind 11, which the else branch handles, and index is the tab
     * position.
     */
    constructor(index: Int, nav: BottomNavBar) : this(nav, index, 11)

    /**
     * Only target and index are kept, and kind is fixed at 5.
     */
    constructor(
        target: ReportUploadErrorCoroutine,
        index: Int,
        ref: kotlin.jvm.internal.Ref.ObjectRef<*>,
        context: Context,
        text: String
    ) : this(target, index, 5)

    /**
     * Kind 7 casts target to (Int) -> Unit, whose type arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // target must have the type its kind casts to, or the click throws ClassCastException.
        when (kind) {
            0 -> {
                val controller = target as YzbcpController
                val topicId = controller.topicIdAt(0)
                controller.resetChoiceStyles()

                // Indexes 1–4 pick the highlighted choice. Any other index highlights nothing, but
                // the vote is still saved with that index.
                val chosen: TextView? = when (index) {
                    1 -> controller.choiceReplyView
                    2 -> controller.choiceNoIdeaView
                    3 -> controller.choiceNotInterestedView
                    4 -> controller.choiceLowQualityView
                    else -> null
                }
                chosen?.let { controller.styleChoiceView(it, Color.parseColor("#007AFF"), Color.WHITE) }

                controller.commentSection?.setVisibility(View.VISIBLE)
                val cached = controller.voteCache[topicId]?.second
                // A comment already cached for this topic takes priority over the input field.
                // With neither, an empty string is saved.
                val comment = cached ?: controller.commentInput?.text?.toString() ?: ""
                controller.saveVote(index, comment, topicId)
            }
            1 -> {
                val controller = target as CysaLorPEditViewController
                // The focused view is cleared and its window token used to hide the keyboard. Flag
                // 2 is HIDE_NOT_ALWAYS.
                val imm = controller.getSystemService("input_method") as InputMethodManager
                val token = controller.currentFocus
                if (token != null) {
                    token.clearFocus()
                    imm.hideSoftInputFromWindow(token.windowToken, 2)
                }
                controller.selectedImageIndex = index
                controller.showPreview()
                controller.populateThumbnailStrip()
            }
            2 -> {
                (target as CourseCallback).invoke(index)
            }
            3 -> {
                val controller = target as CourseppublishViewController
                // The typed title and content are stored on the controller before the form
                // container is hidden.
                controller.titleText = controller.titleEditText.getText().toString()
                val editor = controller.richEditorView
                if (editor != null) {
                    // A missing editor and a null JSON result both store an empty string.
                    controller.contentHtml = editor.getContentAsJSON() ?: ""
                } else {
                    controller.contentHtml = ""
                }

                val publishView = controller.coursePublishView
                // The image preview controls are shown and container1 is hidden.
                publishView.thumbnailScrollView.setVisibility(View.VISIBLE)
                publishView.previewImageView.setVisibility(View.VISIBLE)
                publishView.firstImageButton.setVisibility(View.VISIBLE)
                publishView.cropButton.setVisibility(View.VISIBLE)
                publishView.confirmButton.setVisibility(View.VISIBLE)
                publishView.container1.setVisibility(View.GONE)

                controller.selectedIndex = index
                controller.showSelectedImage()
                controller.refreshThumbnails()
            }
            4 -> {
                val controller = target as DongtaiPEditViewController
                controller.hideKeyboard()
                controller.previewIndex = index
                controller.showPreviewImage()
                controller.rebuildPreviewThumbnails()
            }
            5 -> {
                (target as ReportUploadErrorCoroutine).invoke(index)
            }
            6 -> {
                (target as TopicAdapter).onUserClick?.invoke(index)
            }
            7 -> {
                (target as (Int) -> Unit).invoke(index)
            }
            8 -> {
                ((target as MultiTypeAdapter).source as CollectedTopicsActions).invoke(index)
            }
            9 -> {
                val controller = target as DongtaippublishViewController
                // Same as kind 3, with tags also captured.
                controller.titleText = controller.titleEditText.getText().toString()
                controller.tags = controller.tagEditText.getText().toString()
                val editor = controller.richEditorView
                if (editor != null) {
                    controller.content = editor.getContentAsJSON() ?: ""
                } else {
                    controller.content = ""
                }

                val publishView = controller.dongtaippublishview
                publishView.thumbnailScrollView.setVisibility(View.VISIBLE)
                publishView.previewImageView.setVisibility(View.VISIBLE)
                publishView.firstImageButton.setVisibility(View.VISIBLE)
                publishView.cropButton.setVisibility(View.VISIBLE)
                publishView.confirmButton.setVisibility(View.VISIBLE)
                publishView.container1.setVisibility(View.GONE)

                controller.selectedIndex = index
                controller.showSelectedPreview()
                controller.refreshThumbnails()
            }
            10 -> {
                (target as ImageListAction).invoke(index)
            }
            else -> {
                val nav = target as BottomNavBar
                // Tab index n runs its delegate, if set, and then selects page n + 1, so index 0
                // selects page 1. An index outside 0–3 does nothing.
                when (index) {
                    0 -> {
                        nav.onLanvivikTapped?.invoke()
                        nav.setCurrentPage(1)
                    }
                    1 -> {
                        nav.onVerifyButtonTapped?.invoke()
                        nav.setCurrentPage(2)
                    }
                    2 -> {
                        nav.onMessageButtonTapped?.invoke()
                        nav.setCurrentPage(3)
                    }
                    3 -> {
                        nav.onProfileButtonTapped?.invoke()
                        nav.setCurrentPage(4)
                    }
                }
            }
        }
    }
}

/*
 * Runs one deferred action against a detail-screen controller, picked by an integer code fixed at
 * construction. Codes 0 to 2 show the comment input through its delayed show. Code 4, code 5 and
 * any unlisted code show a short toast. Code 3 builds the whole post detail screen in code: a
 * white root ConstraintLayout, the comment input, a header with avatar, name, school and follow
 * button, a bottom bar with a pseudo input and like, collect and share controls, the comment list,
 * two action menus, a reply menu and a dim overlay. Every created view is stored on the
 * controller, and later steps read those fields back for constraints and listeners, so the build
 * order matters; the branch ends by filling the views from controller.postData and
 * controller.items.
 */
package app.dongtai.detail

import com.lordetor.qlb.pages.Models.Comment
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bcp.ActionHandler
import app.bcp.ViewClickDispatcher
import app.campus.AppUtils
import app.campus.MessageType
import app.campus.Navigator
import app.campus.ShareUtils
import app.comment.actions.CornerOutlineProvider
import app.comment.actions.ListLayoutMeasurer
import app.comment.actions.SpacingDecoration
import app.comment.ui.CommentActionsMenu
import app.comment.ui.CommentReplyMenu
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.push.PushCallbackHandler
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController

/**
 * The controller serves as the Android Context used to construct every view and also holds the
 * view fields and post data; actionType is the only input that chooses a branch in run.
 */
class DetailActionTask(val controller: DongtaiDetailPViewController, val actionType: Int) :
    Runnable {
    /**
     * Creates and changes views, so it has to run on the thread that owns the controller's views,
     * for example when posted to the main looper.
     */
    override fun run() {
                    // Codes 0, 1 and 2 have identical effects, and code 4 and every unlisted code
                    // show the same report toast.
                    when (this.actionType) {
                        // Needs controller.commentInputView to already hold a view, which the
                        // code-3 branch below assigns.
                        0 -> controller.commentInputView.showDelayed()
                        1 -> controller.commentInputView.showDelayed()
                        2 -> controller.commentInputView.showDelayed()
                        3 -> {
                            // 创建根容器
                            val root = ConstraintLayout(controller).apply {
                                // The root is white and clickable; its click listener with code 4
                                // receives taps that land on the root and not on a child that
                                // consumes them.
                                setBackgroundColor(Color.WHITE)
                                setOnClickListener(DongtaiDetailClickListener(controller, 4))
                            }
                            // The root is stored before setContentView so every later addView
                            // through controller.contentContainer targets this new root.
                            controller.contentContainer = root
                            controller.setContentView(root)

                            // 评论输入视图（约束值 0 表示父布局）
                            CommentInputView(
                                controller,
                                imagePickerMode = false,
                                plusVisible = true
                            ).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // Only the bottom edge is constrained, so the input sits at
                                    // the parent's bottom; the bottom bar added later is anchored
                                    // the same way and, having elevation, draws over it.
                                    bottomToBottom = 0
                                }
                                // ViewClickDispatcher with code 4 handles taps on the input view
                                // itself, while its image picker and send button get separate
                                // handlers just below.
                                setOnClickListener(ViewClickDispatcher(4))
                                // Stored on the controller before the comment list adapter is
                                // built, because the adapter is handed this same instance.
                                controller.commentInputView = this
                                controller.contentContainer.addView(this)

                                // 设置图片选择回调
                                setOnImagePickListener(PushCallbackHandler(4, controller))

                                // 设置发送按钮点击事件
                                setSendButtonClickListener(ActionHandler(5, controller))
                            }
                            // 头部容器
                            val header = ConstraintLayout(controller).apply {
                                // The generated id is what the comment list later constrains its
                                // top to.
                                id = View.generateViewId ()
                                setBackgroundColor(Color.WHITE)
                                // Elevation 0 keeps the header flat, unlike the bottom bar and
                                // menus.
                                elevation = 0f
                                layoutParams =ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ShareUtils.designToPx(controller, 120f).toInt()
                                ).apply {

                                    topToTop=0
                                    // Only topToTop is set, so the header's vertical place is the
                                    // parent's top plus this 150-unit margin.
                                    topMargin=ShareUtils.designToPx(controller, 150f).toInt()
                                    leftMargin=ShareUtils.designToPx(controller, 30f).toInt()

                                    rightMargin=ShareUtils.designToPx(controller, 30f).toInt()
                                }
                            }
                            // Stored so the comment list can read headerContainer.id for its top
                            // constraint.
                            controller.headerContainer = header
                            controller.contentContainer.addView(header)
                            // 返回按钮
                            val backBtn = Navigator.createBackButton(controller, DongtaiDetailActionHandler(controller,0) as () -> Unit)
                            // The back button comes from Navigator with handler code 0 cast to a
                            // Kotlin function type, so that handler class must implement () ->
                            // Unit or the cast throws ClassCastException.
                            backBtn.id = View.generateViewId()
                            // Sized and spaced in dp through Navigator.dpToPx rather than in the
                            // design units used elsewhere, and pinned to the parent's top-start
                            // corner.
                            backBtn.layoutParams=ConstraintLayout.LayoutParams(Navigator.dpToPx(controller, 44f), Navigator.dpToPx(controller, 44f)).apply {
                                topToTop=0
                                startToStart=0
                                topMargin=0
                                leftMargin=Navigator.dpToPx(controller, 8f)
                            }
                            controller.contentContainer.addView(backBtn)
                            // 头像
                            val corner = ShareUtils.designToPx(controller, 50f)
                            ImageView(controller).apply {
                                id = View.generateViewId()
                                setBackgroundColor(Color.LTGRAY)
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                // The GradientDrawable rounds only the gray background; the loaded
                                // image is clipped by clipToOutline together with the outline
                                // provider below.
                                background = GradientDrawable().apply {
                                    setColor(Color.LTGRAY)
                                    cornerRadius = corner
                                }
                                this.clipToOutline = true
                                // The outline uses the same radius computed from 50 design units,
                                // half of the 100-unit side of the view.
                                this.outlineProvider = CornerOutlineProvider(corner, 2)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 100f).toInt(),
                                    ShareUtils.designToPx(controller, 100f).toInt()
                                ).apply {

                                    // Constrained to both the header's top and bottom, so the
                                    // avatar is centred vertically inside the 120-unit header.
                                    startToStart=0
                                    topToTop=0
                                    bottomToBottom=0
                                }
                                // Must be assigned before the name and school labels are built,
                                // since both read avatarView.id for startToEnd.
                                controller.avatarView = this
                                header.addView(this)
                            }
                            // 用户名
                            TextView(controller).apply {
                                id = View.generateViewId()
                                textSize = ShareUtils.designToSp(controller, 32f)
                                setTextColor(Color.BLACK)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {

                                    // Placed to the right of the avatar by id, which exists
                                    // because the avatar got its generated id above.
                                    startToEnd=controller.avatarView.id
                                    topToTop=0
                                    topMargin=ShareUtils.designToPx(controller, 10f).toInt()
                                    leftMargin=ShareUtils.designToPx(controller, 20f).toInt()
                                }
                                // titleView later receives the user's name, and its id anchors the
                                // school label beneath it.
                                controller.titleView = this
                                header.addView(this)
                            }
                            // 学校
                            TextView(controller).apply {
                                id = View.generateViewId()
                                textSize = ShareUtils.designToSp(controller, 28f)
                                setTextColor(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {

                                    startToEnd=controller.avatarView.id
                                    // Stacks under the name label by reading titleView.id, so this
                                    // label has to be created after it.
                                    topToBottom=controller.titleView.id
                                    topMargin=ShareUtils.designToPx(controller, 10f).toInt()
                                    leftMargin=ShareUtils.designToPx(controller, 20f).toInt()
                                }
                                // The school label is stored in contentView; the binding at the
                                // end writes the user's school into it.
                                controller.contentView = this
                                header.addView(this)
                            }
                            // 关注按钮
                            TextView(controller).apply {
                                id = View.generateViewId()
                                // Both ids fall back to "0". If the user id is null and the post's
                                // user map is missing, lacks "id" or holds a non-String id such as
                                // an Int, both strings are "0" and the button is hidden. With myId
                                // "17" and ownerId "17" it is also hidden, while "17" against "0"
                                // shows it.
                                val myId = AppUtils.getUserId(controller) ?: "0"
                                // postData must be a Map or this cast throws ClassCastException;
                                // the same cast recurs in the binding step at the end.
                                val rawUser = (controller.postData as Map<*, *>)["user"]
                                val ownerId = (rawUser as? Map<*, *>)?.get("id") as? String ?: "0"
                                // GONE removes the button from layout; no other header view is
                                // constrained to it, so nothing else shifts.
                                visibility = if (myId == ownerId) android.view.View.GONE else android.view.View.VISIBLE
                                text = "+ 关注"
                                setTextColor(Color.WHITE)
                                textSize = ShareUtils.designToSp(controller, 32f)
                                gravity = android.view.Gravity.CENTER
                                setPadding(ShareUtils.designToPx(controller, 20f).toInt(), ShareUtils.designToPx(controller, 10f).toInt(), ShareUtils.designToPx(controller, 20f).toInt(), ShareUtils.designToPx(controller, 10f).toInt())
                                val cornerRadiusFollow = ShareUtils.designToPx(controller, 40f)
                                background = GradientDrawable().apply {
                                    // This red fill is replaced by the binding at the end, which
                                    // picks gray or red from gzinfo.
                                    setColor(Color.parseColor("#FF4D4F"))
                                    this.cornerRadius = cornerRadiusFollow
                                }
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 200f).toInt(),
                                    ShareUtils.designToPx(controller, 80f).toInt()
                                ).apply {

                                    // Pinned to the header's end edge with a 20-unit top margin.
                                    endToEnd=0
                                    topToTop=0
                                    topMargin=ShareUtils.designToPx(controller, 20f).toInt()
                                }
                                // timeView holds the follow button (also the followButton that the follow toggle
                                // rewrites). The data binding at the end rewrites its text and background from gzinfo.
                                controller.timeView = this
                                controller.followButton = this
                                header.addView(this)
                            }
                            // 底部互动栏
                            val bottomBar = ConstraintLayout(controller).apply {
                                id = View.generateViewId()
                                setBackgroundColor(Color.WHITE)
                                // The 4-unit elevation draws the bar and its shadow above the
                                // comment input view, which is anchored to the same bottom edge
                                // with no elevation.
                                elevation = ShareUtils.designToPx(controller, 4f)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ShareUtils.designToPx(controller, 120f).toInt()
                                ).apply {

                                    bottomToBottom=0
                                }
                                // Its id bounds the comment list from below, so the bar must exist
                                // before the list is laid out.
                                controller.bottomInteractionContainer = this
                                controller.contentContainer.addView(this)
                            }
                            // 输入框伪控件
                            TextView(controller).apply {
                                id = View.generateViewId()
                                // Only a hint is set; as a plain TextView it takes no typing, and
                                // its tap handler is attached later through viewCountLabel.
                                hint = "说点什么吧..."
                                AppUtils.applyPlaceholderColors(this)
                                setBackgroundColor(Color.parseColor("#F2F2F2"))
                                textSize = ShareUtils.designToSp(controller, 24f)
                                // The two gravity flags combine with or, giving left alignment and
                                // vertical centring in one value.
                                gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                                setPadding(ShareUtils.designToPx(controller, 30f).toInt(), ShareUtils.designToPx(controller, 20f).toInt(), ShareUtils.designToPx(controller, 30f).toInt(), ShareUtils.designToPx(controller, 20f).toInt())
                                val cornerRadius = ShareUtils.designToPx(controller, 40f)
                                background = GradientDrawable().apply {
                                    setColor(Color.parseColor("#F2F2F2"))
                                    this.cornerRadius = cornerRadius
                                }
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 400f).toInt(),
                                    ShareUtils.designToPx(controller, 80f).toInt()
                                ).apply {

                                    startToStart=0
                                    topToTop=0
                                    bottomToBottom=0
                                    leftMargin=ShareUtils.designToPx(controller, 30f).toInt()
                                }
                                // The pseudo input is stored under viewCountLabel; the like button
                                // chains off its id, and the click listener with code 0 is
                                // attached to it after the list is built.
                                controller.viewCountLabel = this
                                controller.bottomInteractionContainer.addView(this)
                            }
                            // 点赞按钮
                            ImageView(controller).apply {
                                id = View.generateViewId()
                                setImageResource(R.drawable.dianzan)
                                // The gray tint is the unliked default; the binding at the end
                                // switches image and tint from is_liked.
                                setColorFilter(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 50f).toInt(),
                                    ShareUtils.designToPx(controller, 50f).toInt()
                                ).apply {

                                    // Starts a left-to-right chain of pseudo input, like icon,
                                    // like count, collect icon and collect count. Each link reads
                                    // the previous view's id from the controller, so the creation
                                    // order must follow the chain.
                                    startToEnd=controller.viewCountLabel.id
                                    topToTop=0
                                    bottomToBottom=0
                                    leftMargin=ShareUtils.designToPx(controller, 40f).toInt()
                                }
                                controller.likeButton = this
                                controller.bottomInteractionContainer.addView(this)
                            }

                            // 点赞计数
                            TextView(controller).apply {
                                id = View.generateViewId()
                                textSize = ShareUtils.designToSp(controller, 28f)
                                setTextColor(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {

                                    // Next link of the chain, 8 units right of the like icon.
                                    startToEnd=controller.likeButton.id
                                    topToTop=0
                                    bottomToBottom=0
                                    leftMargin=ShareUtils.designToPx(controller, 8f).toInt()
                                }
                                controller.likeCountLabel = this
                                controller.bottomInteractionContainer.addView(this)
                            }

                            // 收藏按钮
                            ImageView(controller).apply {
                                id = View.generateViewId()
                                setImageResource(R.drawable.shoucang)
                                setColorFilter(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 50f).toInt(),
                                    ShareUtils.designToPx(controller, 50f).toInt()
                                ).apply {

                                    // Next link, 40 units right of the like count.
                                    startToEnd=controller.likeCountLabel.id
                                    topToTop=0
                                    bottomToBottom=0
                                    leftMargin=ShareUtils.designToPx(controller, 40f).toInt()
                                }
                                controller.collectButton = this
                                controller.bottomInteractionContainer.addView(this)
                            }

                            // 收藏计数
                            TextView(controller).apply {
                                id = View.generateViewId()
                                textSize = ShareUtils.designToSp(controller, 28f)
                                setTextColor(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {

                                    // Last link, 8 units right of the collect icon;
                                    // collectCountLabel later shows the "sc" value.
                                    startToEnd=controller.collectButton.id
                                    topToTop=0
                                    bottomToBottom=0
                                    leftMargin=ShareUtils.designToPx(controller, 8f).toInt()
                                }
                                controller.collectCountLabel = this
                                controller.bottomInteractionContainer.addView(this)
                            }

                            // 更多按钮
                            ImageView(controller).apply {
                                id = View.generateViewId()
                                setImageResource(R.drawable.zhuanfa)
                                setColorFilter(Color.GRAY)
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ShareUtils.designToPx(controller, 40f).toInt(),
                                    ShareUtils.designToPx(controller, 40f).toInt()
                                ).apply {

                                    // Pinned to the bar's end edge apart from the chain, so it
                                    // stays at the right edge regardless of the chain's width.
                                    endToEnd=0
                                    topToTop=0
                                    bottomToBottom=0
                                    rightMargin=ShareUtils.designToPx(controller, 30f).toInt()
                                }
                                // Its click listener is set twice further down, with mode 0 and
                                // then mode 1.
                                controller.shareButton = this
                                controller.bottomInteractionContainer.addView(this)
                            }
                            // 评论列表
                            RecyclerView(controller).apply {
                                id = View.generateViewId()
                                controller.commentList = this
                                adapter =
                                    CommentListAdapter(DongtaiDetailEventHandler(controller, 1)).apply {
                                        commentInput =
                                            controller.commentInputView // 传递 commentInputView 实例
                                    }
                                layoutManager = LinearLayoutManager(controller).apply {
                                    orientation = RecyclerView.VERTICAL
                                }
                                // Height 0 means match constraints: the list fills the space
                                // between the header's bottom and the bottom bar's top, less 20
                                // units at each end. Both anchors must already have ids, which is
                                // why the header and bar were built first.
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    0
                                ).apply {

                                    topToBottom = controller.headerContainer.id
                                    bottomToTop = controller.bottomInteractionContainer.id
                                    topMargin =
                                        ShareUtils.designToPx(
                                            controller,
                                            20f
                                        ).toInt()
                                    bottomMargin = ShareUtils.designToPx(
                                        controller,
                                        20f
                                    ).toInt()
                                }
                                addItemDecoration(
                                    SpacingDecoration(
                                        controller,
                                        2
                                    )
                                )
                                // setHasFixedSize tells RecyclerView that adapter changes do not
                                // alter the list's own size, which fits here because the size
                                // comes from constraints, not from item count.
                                setHasFixedSize(true)
                                // A global layout listener fires on every layout pass of the view
                                // tree, so ListLayoutMeasurer is called repeatedly unless it
                                // removes itself.
                                viewTreeObserver.addOnGlobalLayoutListener(
                                    ListLayoutMeasurer(
                                        this,
                                        2
                                    )
                                )
                                // Added after the header and bar, so it draws above earlier
                                // children wherever elevation does not decide the order.
                                controller.contentContainer.addView(this)
                            }
                            // Assigns a new params object with the same constraints and margins as
                            // the one set inside apply, so the list's layout is the same either
                            // way.
                            controller.commentList.layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                0
                            ).apply {
                                topToBottom = controller.headerContainer.id
                                bottomToTop = controller.bottomInteractionContainer.id
                                topMargin =
                                    ShareUtils.designToPx(controller, 20f)
                                        .toInt()
                                bottomMargin =
                                    ShareUtils.designToPx(controller, 20f)
                                        .toInt()
                            }
                            // A tap on the pseudo input goes to the click listener with code 0.
                            controller.viewCountLabel.setOnClickListener(
                                DongtaiDetailClickListener(
                                    controller,
                                    0
                                )
                            )
                            // 弹窗
                            CommentActionsMenu(controller).apply {
                                id = View.generateViewId()
                                layoutParams =  ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    bottomToBottom = 0
                                }
                                elevation = ShareUtils.designToPx(controller, 10f)
                                // Hidden with GONE until an action shows it; its 10-unit elevation
                                // places it above the bottom bar's 4 units.
                                visibility = View.GONE
                                // bottomPostActionView is reassigned to a second menu further
                                // down, so after run this first menu is reachable only as a hidden
                                // child of the container.
                                controller.bottomPostActionView = this
                                controller.contentContainer.addView(this)
                            }
                            // 回复气泡
                            CommentReplyMenu(controller).apply {
                                // Cancel in the reply menu runs the action handler with code 1.
                                setOnCancelTapped(DongtaiDetailActionHandler(controller, 1))
                                layoutParams = ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    bottomToBottom = 0
                                }
                                elevation = ShareUtils.designToPx(controller, 10f)
                                visibility = View.GONE
                                // bottomActionView holds the reply menu, hidden and anchored to
                                // the bottom like the actions menu.
                                controller.bottomActionView = this
                                controller.contentContainer.addView(this)
                            }
                            // 遮罩
                            val actionMaskId = R.id.action_overlay
                            // findViewById on the controller searches the current content view,
                            // the new root; on a fresh root no child has this id, so the overlay
                            // is created.
                            var detailOverlay: View? = controller.findViewById<View>(actionMaskId)
                            if (detailOverlay == null) {
                                detailOverlay = View(controller).apply {
                                    id = actionMaskId
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        ConstraintLayout.LayoutParams.MATCH_PARENT
                                    )
                                    // Alpha 96 of 255 is about 38 percent black.
                                    setBackgroundColor(Color.argb(96, 0, 0, 0))
                                    visibility = View.GONE
                                    // Taps on the overlay go to the click listener with code 1;
                                    // being clickable and filling the root, it takes taps meant
                                    // for views below it while visible.
                                    setOnClickListener(DongtaiDetailClickListener(controller, 1))
                                }
                                // Added after the menus, yet the menus still draw above it through
                                // their elevation; the share listener set next receives this
                                // overlay with mode 0.
                                controller.contentContainer.addView(detailOverlay)
                            }
                            // 点击事件
                            controller.shareButton.setOnClickListener(
                                DongtaiBottomActionListener(
                                    controller,
                                    detailOverlay,
                                    0
                                )
                            )
                            // Called here before the flag-based icons and tints are set, and again
                            // at the very end after them.
                            controller.bindLikeState()
                            controller.bindCollectState()
                            // Taps on the follow button, avatar and name reach the same listener
                            // class with codes 5, 6 and 7.
                            controller.timeView.setOnClickListener(DongtaiDetailClickListener(controller, 5))
                            controller.avatarView.setOnClickListener(DongtaiDetailClickListener(controller, 6))
                            controller.titleView.setOnClickListener(DongtaiDetailClickListener(controller, 7))
                            // 操作菜单蒙层
                            val postOverlayId = R.id.action_overlay
                            // Uses the same id as the first overlay, which is already in the root,
                            // so this lookup returns that view; the block below runs only if it is
                            // absent, and actionOverlay then refers to the 96-alpha overlay with
                            // its code-1 listener.
                            var actionOverlay: View? = controller.findViewById<View>(postOverlayId)
                            if (actionOverlay == null) {
                                actionOverlay = View(controller).apply {
                                    id = postOverlayId
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                                        ConstraintLayout.LayoutParams.MATCH_PARENT
                                    )
                                    // 半透明蒙层颜色
                                    setBackgroundColor(Color.argb(128, 0, 0, 0))
                                    // When this block does run, the overlay starts hidden and,
                                    // unlike the first, gets no click listener.
                                    visibility = View.GONE
                                }
                                controller.contentContainer.addView(actionOverlay)
                            }
                            // 菜单
                            CommentActionsMenu(controller).apply {
                                id = View.generateViewId()
                                layoutParams =  ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    bottomToBottom = 0
                                }
                                // 按屏幕宽度换算
                                elevation = controller.resources.displayMetrics.widthPixels * 10f / 750f
                                visibility = View.GONE
                                // This second menu now occupies bottomPostActionView, so the
                                // report, edit and delete handlers below attach to it.
                                controller.bottomPostActionView = this
                                // Next the share button gets a listener with mode 1 and the
                                // overlay found above; a view keeps one click listener, so this
                                // replaces the mode-0 one.
                                controller.contentContainer.addView(this)
                            }
                            // 打开菜单
                            controller.shareButton.setOnClickListener(
                                DongtaiBottomActionListener(
                                    controller,
                                    actionOverlay,
                                    1
                                )
                            )
                            // The report, edit and delete handlers go to the menu held in
                            // bottomPostActionView at this point, which is the one created just above.
                            controller.bottomPostActionView.setOnReportTapped(
                                DongtaiDetailActionHandler(
                                    controller,
                                    2
                                )
                            )
                            // Edit maps to handler code 3, delete to code 4 and report to code 2.
                            controller.bottomPostActionView.setOnEditTapped(
                                DongtaiDetailActionHandler(
                                    controller,
                                    3
                                )
                            )
                            controller.bottomPostActionView.setOnDeleteTapped(
                                DongtaiDetailActionHandler(
                                    controller,
                                    4
                                )
                            )
                            // 数据绑定填充
                            val rawUserMap = (controller.postData as Map<*, *>)["user"] as? Map<*, *>
                            // If postData has no "user" entry or it is not a Map, the block is
                            // skipped, and name, school, avatar and follow state keep what they
                            // got while building.
                            rawUserMap?.let { userMap ->
                                controller.titleView.text = userMap["name"] as? String ?: ""
                                // A missing or non-String name or school becomes an empty string.
                                controller.contentView.text = userMap["school"] as? String ?: ""
                                val avatarUrl = userMap["avatar"] as? String ?: ""
                                // Glide ties the request to the controller's lifecycle and loads
                                // the avatar URL into avatarView.
                                Glide.with(controller).load(avatarUrl).into(controller.avatarView)
                                // gzinfo must be an Int to count: 1 means followed, while a
                                // missing key, a Long or a String "1" all give 0 and show the red
                                // "+ 关注" state.
                                val followInfo = (controller.postData as Map<*, *>)["gzinfo"] as? Int ?: 0
                                controller.timeView.text = if (followInfo == 1) "已关注" else "+ 关注"
                                val followBg = android.graphics.drawable.GradientDrawable().apply {
                                    setColor(if (followInfo == 1) Color.GRAY else android.graphics.Color.parseColor("#FF4D4F"))
                                    // The radius is 40 units of a 750-wide design scaled to screen
                                    // width: 40 * 1080 / 750 = 57.6 px on a 1080-pixel screen.
                                    cornerRadius = 40f * controller.resources.displayMetrics.widthPixels / 750f
                                }
                                // Replaces the red background set while building, so the button
                                // shows gray when followed and red otherwise.
                                controller.timeView.background = followBg
                            }
                            // Both flags must be an Int 1 to count; absent or non-Int values
                            // become 0.
                            val likedFlag = (controller.postData as Map<*, *>)["is_liked"] as? Int ?: 0
                            val collectedFlag = (controller.postData as Map<*, *>)["is_collected"] as? Int ?: 0
                            // 点赞后显示红色
                            controller.likeButton.setImageResource(
                                if (likedFlag == 1) R.drawable.chat_like_selected else R.drawable.dianzan
                            )
                            // A liked post shows the selected icon tinted red, otherwise the gray
                            // default; collect keeps its icon and only its tint changes, to yellow
                            // when collected.
                            controller.likeButton.setColorFilter(if (likedFlag == 1) Color.RED else Color.GRAY)
                            controller.collectButton.setColorFilter(if (collectedFlag == 1) Color.YELLOW else Color.GRAY)
                            // likes is passed as a raw object, so its type and formatting are left
                            // to AppUtils.formatCountObject.
                            controller.likeCountLabel.text = AppUtils.formatCountObject((controller.postData as Map<*, *>)["likes"])
                            // "sc" is shown as plain digits, so 12 becomes "12", and a missing or
                            // non-Int value shows "0".
                            controller.collectCountLabel.text = (((controller.postData as Map<*, *>)["sc"] as? Int ?: 0).toString())
                            (controller.commentList.adapter as CommentListAdapter).updateData(controller.postData as Map<String, Any>, controller.items as List<Comment>)
                            // Runs after the icon and tint lines above and after the adapter's
                            // updateData, which casts postData to Map<String, Any> and items to
                            // List<Comment> without checks, so whatever these bind methods set is
                            // what remains.
                            controller.bindLikeState()
                            controller.bindCollectState()
                        }
                        // Shows "举报成功" (report succeeded) for 700 ms as an INFO message, as the
                        // else branch does.
                        4 -> AppUtils.showToast(controller, "举报成功", 700L, MessageType.INFO)
                        // Shows "点赞失败，请重试" (like failed, please retry) for 700 ms.
                        5 -> AppUtils.showToast(controller, "点赞失败，请重试", 700L, MessageType.INFO)
                        else -> AppUtils.showToast(controller, "举报成功", 700L, MessageType.INFO)
                    }
                }
}

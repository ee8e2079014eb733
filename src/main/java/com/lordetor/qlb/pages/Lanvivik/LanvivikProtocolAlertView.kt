/*
 * Builds a full-screen overlay in code that dims whatever lies beneath it and shows a fixed-size
 * rounded card with a title, a block of protocol text and two buttons. The caller adds the view to
 * a parent and sets onAgree and onDisagree. Agreeing runs the callback and then removes the view
 * through dismiss, while disagreeing only runs its callback. A marked phrase in the text is
 * tappable and stacks a second copy of this same view inside this one, holding the longer
 * agreement text. All sizes are rpx values converted by ScreenUtils.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

class LanvivikProtocolAlertView @JvmOverloads constructor(
    context: Context, 
    attrs: android.util.AttributeSet? = null, 
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These children are created once in init. Only the nested copy built in the click handler
     * below changes titleLabel and contentTextView afterwards.
     */
    private val containerView: LinearLayout
    private val titleLabel: TextView
    private val contentTextView: TextView
    private val disagreeButton: Button
    private val agreeButton: Button

    /**
     * Both callbacks start null and are invoked with ?.invoke, so an unset callback makes its
     * button do nothing beyond the view's own behaviour.
     */
    var onAgree: (() -> Unit)? = null
    var onDisagree: (() -> Unit)? = null

    init {
        // Alpha 180 out of 255 gives a mostly opaque black scrim over the whole overlay.
        setBackgroundColor(Color.argb(180, 0, 0, 0))
        // A clickable view consumes the touches it receives, so taps on the dimmed area do not
        // fall through to views underneath.
        isClickable = true

        // Container View
        containerView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundResource(R.drawable.lanvivik_protocol_container_bg)
            // The outline is recomputed from the current view size each time it is requested.
            // Clipping to it rounds the card corners at 40 rpx even where the background resource
            // would draw past them.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                    val cornerRadius = ScreenUtils.rpxToPx(context, 40f).toInt()
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
                }
            }
            // The card has a fixed size of 600 by 1100 rpx and is centred in this FrameLayout, so
            // the text area below gets whatever height the title and buttons leave.
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 600f).toInt(), 
                ScreenUtils.rpxToPx(context, 1100f).toInt()
            ).apply {
                gravity = Gravity.CENTER
            }
            setPadding(
                ScreenUtils.rpxToPx(context, 40f).toInt(), 
                ScreenUtils.rpxToPx(context, 40f).toInt(), 
                ScreenUtils.rpxToPx(context, 40f).toInt(), 
                ScreenUtils.rpxToPx(context, 40f).toInt()
            )
        }

        // Title Label
        titleLabel = TextView(context).apply {
            text = "狮话协议"
            setTextColor(Color.WHITE)
            textSize = ScreenUtils.rpxToSp(context, 44f)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(context, 0f).toInt()
            }
        }

        // Content TextView
        contentTextView = TextView(context).apply {
            // trimIndent strips the shared leading indentation, so the lines start at the left
            // edge inside the TextView.
            val protocolText = """
                
                欢迎来到狮话——师大学生专属! 这里没有老师、没有权威。
                1. 全员匿名，根据话题聊天(以免迷失方向)，冷了就关闭(不断有新话题）。
                2. 禁止泄露本人或他人真实身份。提及他人时, 推荐使用字母等代号(如a, b, c)。
                3. 如果一个言论被多人举报，可能被自动撤回。严重者可能被禁言。我们会审核举报行为。举报得当权限可能被提升，反之则被限制。
                4. 我们将努力维护多数人利益。不可能做到完全公平，敬请理解。

                此协议将不定期更新。更多规范请参考《用户协议》。

                """.trimIndent()

            val spannableString = SpannableString(protocolText)
            // The text must keep the marker phrase. Otherwise indexOf returns -1, and the setSpan
            // calls below reject the negative start.
            val userAgreementStartIndex = protocolText.indexOf("《用户协议》")
            // The end index is exclusive, so the three spans cover exactly the marker's
            // characters.
            val userAgreementEndIndex = userAgreementStartIndex + "《用户协议》".length

            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#6198FF")),
                userAgreementStartIndex,
                userAgreementEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                UnderlineSpan(),
                userAgreementStartIndex,
                userAgreementEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The click opens a second instance of this view holding the agreement text. It is
            // added over this whole view. Its callbacks stay null, so "agree" only dismisses it
            // and "disagree" does nothing.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    val userAgreementAlertView = LanvivikProtocolAlertView(context)
                    userAgreementAlertView.titleLabel.text = "用户服务协议"
                    // This raw string has no trimIndent, so its indentation is shown exactly as
                    // written.
                    val agreementText = """
      青乐伴用户服务协议

        更新日期: 2025年5月27日

        1. 服务条款接受
        1.1 用户在使用青乐伴服务前，必须仔细阅读并完全接受本协议。
        1.2 青乐伴有权随时更新本协议，更新后将在应用内公示。

        2. 用户权利与义务
        2.1 用户有权使用青乐伴提供的服务。未满18岁未成年人使用本服务, 需在监护人陪同下使用。
        2.2 用户应当提供真实、准确的注册信息
        2.3 用户严格遵守中华人民共和国法律法规，不得利用本服务实施任何违法犯罪活动，
            包括但不限于：
            - 制作、复制、发布、传播含有违法内容的信息
            - 实施任何危害国家安全、破坏社会稳定的行为
            - 侵犯他人隐私、知识产权和其他合法权益
            违反法律的行为将导致服务终止并可能承担法律责任
        
        3. 知识产权
        3.1 青乐伴的所有内容版权归公司所有
        3.2 未经授权，不得复制、传播或商业使用
        
        4. 隐私保护
        4.1 我们将按照隐私政策保护用户信息
        4.2 用户有权了解、更正、删除个人信息
        
        5. 免责声明
        5.1 因不可抗力导致的服务中断，公司不承担责任
        5.2 用户应对自身行为负全部法律责任

        6. 服务终止
        6.1 青乐伴保留随时终止或暂停用户服务的权利

        7. 其他
        7.1 本协议的解释权归青乐伴所有
        7.2 青乐伴可能会根据业务发展需要不定期更新本协议

        最终解释权归青乐伴所有。
"""

                    userAgreementAlertView.contentTextView.text = agreementText
                    // Only the bottom gets padding, 100 rpx. The other three sides are set to
                    // zero.
                    userAgreementAlertView.contentTextView.setPadding(
                        ScreenUtils.rpxToPx(context, 0f).toInt(),
                        ScreenUtils.rpxToPx(context, 0f).toInt(),
                        ScreenUtils.rpxToPx(context, 0f).toInt(),
                        ScreenUtils.rpxToPx(context, 100f).toInt()
                    )
                    // The nested view sets its own MATCH_PARENT params and clickable scrim in
                    // init. It therefore covers this whole overlay and blocks its buttons until
                    // the nested agree button calls dismiss, which removes it from this view.
                    this@LanvivikProtocolAlertView.addView(userAgreementAlertView)
                }
            }
            spannableString.setSpan(
                clickableSpan,
                userAgreementStartIndex,
                userAgreementEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannableString
            // LinkMovementMethod is required for the ClickableSpan to get taps. It also extends
            // ScrollingMovementMethod, so text longer than the weighted box can be scrolled by
            // dragging.
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(Color.WHITE)
            textSize = ScreenUtils.rpxToSp(context, 32f)
            layoutParams = LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
                // With weight 1 inside a fixed-height vertical LinearLayout, the text takes all
                // leftover height, which keeps the button row at the bottom of the card.
                weight = 1f
            }
        }

        // Disagree Button
        disagreeButton = Button(context).apply {
            text = "不同意"
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(Color.RED)
                cornerRadius = ScreenUtils.rpxToPx(context, 10f)
            }
            textSize = ScreenUtils.rpxToSp(context, 32f)
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 240f).toInt(), 
                ScreenUtils.rpxToPx(context, 100f).toInt()
            ).apply {
                marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
            }
            // Disagree does not dismiss. Removing the overlay, if wanted, is left to the
            // onDisagree handler.
            setOnClickListener { onDisagree?.invoke() }
        }

        // Agree Button
        agreeButton = Button(context).apply {
            text = "我知晓并同意"
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#6198FF"))
                cornerRadius = ScreenUtils.rpxToPx(context, 10f)
            }
            textSize = ScreenUtils.rpxToSp(context, 32f)
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 240f).toInt(), 
                ScreenUtils.rpxToPx(context, 100f).toInt()
            )
            // The callback runs before dismiss, so it still sees the view attached to its parent.
            setOnClickListener { 
                onAgree?.invoke()
                dismiss()
            }
        }

        // Button Layout
        val buttonLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Insertion order puts the disagree button on the left, with its 20 rpx end margin as the
        // gap.
        buttonLayout.addView(disagreeButton)
        buttonLayout.addView(agreeButton)

        // 添加到容器视图
        containerView.addView(titleLabel)
        containerView.addView(contentTextView)
        containerView.addView(buttonLayout)

        // 添加到主视图
        addView(containerView)

        // 设置布局参数
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, 
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * If the view is not attached, parent is null and nothing happens. Calling it twice is
     * harmless. The callbacks are not cleared.
     */
    fun dismiss() {
        (parent as? android.view.ViewGroup)?.removeView(this)
    }
}

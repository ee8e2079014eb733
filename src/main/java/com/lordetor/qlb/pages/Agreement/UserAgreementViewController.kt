/*
 * Builds a user service agreement screen entirely in code, with no XML layout. onCreate calls
 * setupUI, which creates the view tree and passes it to setContentView: a white ConstraintLayout
 * holds a NestedScrollView, whose single vertical LinearLayout stacks a back-button row, a
 * centered title and the agreement text. The agreement text comes from createSpannableContent,
 * which marks the first occurrence of the phrase 隐私政策 as a blue clickable link. Tapping that link
 * opens PrivacyPolicyViewController.
 */
package com.lordetor.qlb.pages.Agreement

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ViewUtils

class UserAgreementViewController : AppCompatActivity() {

    private lateinit var scrollView: NestedScrollView
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var titleLabel: TextView
    private lateinit var contentTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is initialised before setupUI calls
        // setContentView.
        setupUI()
    }

    private fun setupUI() {
        // 创建根布局
        rootLayout = ConstraintLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
        }

        // 创建内容布局
        val contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The 80 rpx top padding is converted to pixels by ScreenUtils.rpxToPx, and toInt
            // drops any fraction.
            setPadding(0, ScreenUtils.rpxToPx(this@UserAgreementViewController, 80f).toInt(), 0, 0)
        }

        // 创建返回按钮
        val backButton = ViewUtils.createAbsolutePositionBackButton(this) {
            // The button goes through the activity's normal back handling rather than finishing
            // the activity directly.
            onBackPressed()
        }.apply {
            // These LinearLayout params replace any params the helper set, because the button is
            // placed inside a LinearLayout row with a 50 by 40 rpx size.
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 50f).toInt(),
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt()
            )
        }

        // 创建标题
        titleLabel = TextView(this).apply {
            text = "用户服务协议"
            // TextView.textSize is read as sp, so the rpx value is converted with rpxToSp rather
            // than rpxToPx.
            textSize = ScreenUtils.rpxToSp(this@UserAgreementViewController, 40f)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt()
            }
        }

        // 创建内容文本视图
        contentTextView = TextView(this).apply {
            id = View.generateViewId()
            text = createSpannableContent()
            textSize = ScreenUtils.rpxToSp(this@UserAgreementViewController, 36f)
            setTextColor(Color.BLACK)
            // The first argument is extra spacing in pixels and the second is a multiplier, so
            // each line's height becomes 1.2 times the normal height plus 1.5 px.
            setLineSpacing(1.5f, 1.2f)
            // Without LinkMovementMethod, the ClickableSpan from createSpannableContent would not
            // receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            setPadding(
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt()
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 添加返回按钮到左侧
        val backButtonLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 40f).toInt(),
                0,
                0,
                ScreenUtils.rpxToPx(this@UserAgreementViewController, 20f).toInt()
            )
            // The horizontal row keeps the button at the start edge, after 40 rpx of left padding,
            // with 20 rpx of space below it.
            addView(backButton)
        }

        // The order of these addView calls sets the top-to-bottom order: back row, title, then
        // agreement text.
        contentLayout.addView(backButtonLayout)
        contentLayout.addView(titleLabel)
        contentLayout.addView(contentTextView)

        // 创建滚动视图
        scrollView = NestedScrollView(this).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }

        // NestedScrollView accepts only one direct child, so all content is wrapped in
        // contentLayout.
        scrollView.addView(contentLayout)
        rootLayout.addView(scrollView)
        setContentView(rootLayout)
    }

    private fun createSpannableContent(): SpannableString {
        // The text lines start at column zero, so trimIndent only drops the blank first and last
        // lines, and the four-space indents before the sub-items stay; the trailing newline is
        // appended afterwards.
        val content = """
青乐伴用户服务协议

更新日期:2025年5月27日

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
        """.trimIndent() + "\n"

        val spannableString = SpannableString(content)
        
        // 设置隐私政策的链接
        val privacyPolicyStart = content.indexOf("隐私政策", 0)
        // The 4 is the phrase's length, since each of its four characters is one UTF-16 unit; for
        // example, a start of 300 gives a span covering 300 to 304.
        val privacyPolicyEnd = privacyPolicyStart + 4
        
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Starts the privacy policy activity on top of this one, so going back returns to
                // the agreement.
                val intent = Intent(this@UserAgreementViewController, PrivacyPolicyViewController::class.java)
                startActivity(intent)
            }
        }
        
        // The exclusive flags keep text inserted at either edge out of the span; the clickable
        // span and the blue colour span cover the same range.
        spannableString.setSpan(
            clickableSpan1,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // 设置链接颜色
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#007AFF")),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        return spannableString
    }
}

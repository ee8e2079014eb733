/*
 * Shows a scrollable guide to the ways of registering, on a light-blue background. onCreate calls
 * setupUI first, which builds a root FrameLayout with a ScrollView and a back button layered over
 * it, plus the vertical containerLayout inside the scroll view. setupContent then appends titles,
 * bullet lines, an indented description and spacer views to containerLayout, top to bottom. The
 * label factories each return a full-width TextView and differ only in size, weight, colour and
 * bullet prefix. addSpacer inserts blank rows whose height is given in rpx.
 */
package com.lordetor.qlb.pages.reg

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ViewUtils

class EmailGuideViewController : AppCompatActivity() {

    /**
     * Both views are created in setupUI and must exist before setupContent touches
     * containerLayout.
     */
    private lateinit var scrollView: ScrollView
    private lateinit var containerLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // This order is required: setupContent adds views to containerLayout, which is initialised
        // only by setupUI, so swapping the calls would throw.
        setupUI()
        setupContent()
    }

    private fun setupUI() {
        val rootLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.parseColor("#ECF9FF"))
        }

        scrollView = ScrollView(this).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        containerLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The 280 rpx top padding pushes the content down from the top edge, where the back
            // button sits over the scroll view; the other sides get 40 rpx.
            setPadding(
                ScreenUtils.rpxToPx(this@EmailGuideViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@EmailGuideViewController, 280f).toInt(),
                ScreenUtils.rpxToPx(this@EmailGuideViewController, 40f).toInt(),
                ScreenUtils.rpxToPx(this@EmailGuideViewController, 40f).toInt()
            )
        }

        val backButton = ViewUtils.createAbsolutePositionBackButton(this) { onBackPressed() }

        rootLayout.addView(scrollView)
        // The button is added after the scroll view, so it is drawn on top and stays fixed while
        // the content scrolls beneath it.
        rootLayout.addView(backButton)
        
        // A ScrollView takes only one direct child, so every content view goes into
        // containerLayout instead.
        scrollView.addView(containerLayout)
        setContentView(rootLayout)
    }

    private fun createSectionTitleLabel(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = ScreenUtils.rpxToSp(this@EmailGuideViewController, 40f)
            // The bold style is applied to the view's current typeface rather than to a new font
            // family.
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.BLACK)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createSubtitleLabel(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = ScreenUtils.rpxToSp(this@EmailGuideViewController, 32f)
            setTypeface(typeface, Typeface.NORMAL)
            setTextColor(Color.parseColor("#666666"))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createDescriptionLabel(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            textSize = ScreenUtils.rpxToSp(this@EmailGuideViewController, 28f)
            setTextColor(Color.BLACK)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createBulletPointLabel(text: String): TextView {
        return TextView(this).apply {
            // The bullet and a space are prepended to the given text, so "abc" is shown as "•
            // abc".
            this.text = "• $text"
            textSize = ScreenUtils.rpxToSp(this@EmailGuideViewController, 28f)
            setTextColor(Color.BLACK)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * The height is converted from rpx and truncated to an Int, and the spacer is appended
     * immediately at the current end of containerLayout.
     */
    private fun addSpacer(heightRpx: Float) {
        val spacer = View(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(this@EmailGuideViewController, heightRpx).toInt()
            )
        }
        containerLayout.addView(spacer)
    }

    private fun setupContent() {
        // Section 1
        val section1Title = createSectionTitleLabel("一、手机号注册（需要邀请码）")
        // Each section follows the same pattern: a title, a 40 rpx gap, then bullet lines, with an
        // 80 rpx gap before the next section title.
        containerLayout.addView(section1Title)
        addSpacer(40f)

        val line1 = createBulletPointLabel("流程最快，适合已被邀请的用户")
        containerLayout.addView(line1)
        addSpacer(80f)

        // Section 2
        val section2Title = createSectionTitleLabel("二、学校邮箱验证注册（无邀请码）")
        containerLayout.addView(section2Title)
        addSpacer(40f)

        val line2 = createBulletPointLabel("通过支持的学校邮箱(持续添加），包括: ")
        containerLayout.addView(line2)
        addSpacer(20f)

        // The cast is valid because createDescriptionLabel assigns LinearLayout.LayoutParams. The
        // 33.6 rpx left margin indents this row relative to the bullet above it.
        val schoolLabel = createDescriptionLabel("华东师范大学  @stu.ecnu.edu.cn")
        (schoolLabel.layoutParams as LinearLayout.LayoutParams).leftMargin = ScreenUtils.rpxToPx(this, 33.600002f).toInt()
        containerLayout.addView(schoolLabel)
    }
}

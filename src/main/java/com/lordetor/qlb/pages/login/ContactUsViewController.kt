/*
 * Builds a white, full-screen contact page entirely in code, with no XML layout. onCreate makes
 * the root FrameLayout, and setupUI fills it with an inner full-size FrameLayout. That inner
 * layout holds a back button pinned to the top-left and a single-line contact label centred on
 * screen. Every size and margin is given in rpx and converted through ScreenUtils.
 */
package com.lordetor.qlb.pages.login

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ViewUtils

class ContactUsViewController : AppCompatActivity() {
    
    /**
     * Assigned only inside setupUI, so any read before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactLabel: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val rootLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)
        }
        
        // The whole view tree is built before the root is handed to setContentView.
        setupUI(rootLayout)
        setContentView(rootLayout)
    }
    
    private fun setupUI(rootLayout: FrameLayout) {
        val verticalLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        
        // Back button
        val backButton = ViewUtils.createAbsolutePositionBackButton(this) { onBackPressed() }.apply {
            // These params replace whatever the helper set: 50x40 rpx with 40 rpx top and left
            // margins, each truncated to whole pixels by toInt.
            layoutParams = FrameLayout.LayoutParams(
                ScreenUtils.rpxToPx(this@ContactUsViewController, 50f).toInt(),
                ScreenUtils.rpxToPx(this@ContactUsViewController, 40f).toInt(),
                Gravity.TOP or Gravity.START
            ).apply {
                topMargin = ScreenUtils.rpxToPx(this@ContactUsViewController, 40f).toInt()
                leftMargin = ScreenUtils.rpxToPx(this@ContactUsViewController, 40f).toInt()
            }
        }

        // Contact label
        contactLabel = TextView(this).apply {
            text = "联系我们：support@company.example"
            textSize = ScreenUtils.rpxToSp(this@ContactUsViewController, 36f)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            // One line only, and WRAP_CONTENT with CENTER gravity keeps the label centred in the
            // parent.
            maxLines = 1
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        
        // The label is added after the button, so it is drawn above the button wherever the two
        // overlap.
        verticalLayout.apply {
            addView(backButton)
            addView(contactLabel)
        }
        
        rootLayout.addView(verticalLayout)
    }
}

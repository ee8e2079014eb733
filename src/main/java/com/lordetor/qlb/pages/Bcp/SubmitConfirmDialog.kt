/*
 * Shows a modal confirmation dialog with the message in a scrollable text view of fixed height and
 * two buttons. Each button dismisses the dialog and then runs the matching caller callback. Both
 * entry points build the same layout and wiring and differ only in the declared type of the text.
 * Cancelling by back press or by touching outside also calls onCancel, so every way out except the
 * confirm button reaches that callback.
 */
package com.lordetor.qlb.pages.Bcp

import android.text.SpannableString
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lordetor.qlb.utils.ScreenUtils

object SubmitConfirmDialog {
    
    fun show(
        activity: AppCompatActivity,
        message: CharSequence,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // The value from ScreenUtils.rpxToPx for 40 is truncated to whole pixels and applied on
        // all four sides of the scroll view.
        val padding = ScreenUtils.rpxToPx(activity, 40f).toInt()
        
        val scrollView = ScrollView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Height is forced to 40% of the display height, e.g. 2000 px gives 800, so a long
                // message scrolls instead of growing the dialog.
                height = (activity.resources.displayMetrics.heightPixels * 0.4).toInt()
            }
            setPadding(padding, padding, padding, padding)
        }
        
        val textView = TextView(activity).apply {
            text = message
            setTextColor(android.graphics.Color.BLACK)
            textSize = 16f
        }
        
        scrollView.addView(textView)
        
        AlertDialog.Builder(activity)
            .setView(scrollView)
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                // dismiss() does not fire the cancel listener, so onCancel runs only once on this
                // path.
                onCancel()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setOnCancelListener {
                // Reached on back press or outside touch, not through either button.
                onCancel()
            }
            .show()
    }
    
    fun showWithSpannable(
        activity: AppCompatActivity,
        spannable: SpannableString,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        val padding = ScreenUtils.rpxToPx(activity, 40f).toInt()
        
        val scrollView = ScrollView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                height = (activity.resources.displayMetrics.heightPixels * 0.4).toInt()
            }
            setPadding(padding, padding, padding, padding)
        }
        
        val textView = TextView(activity).apply {
            text = spannable
            setTextColor(android.graphics.Color.BLACK)
            textSize = 16f
        }
        
        scrollView.addView(textView)
        
        AlertDialog.Builder(activity)
            .setView(scrollView)
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                onCancel()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setOnCancelListener {
                onCancel()
            }
            .show()
    }
}

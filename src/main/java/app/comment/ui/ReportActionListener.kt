/*
 * Handles clicks for a UserReminderView, and mode chooses the action. Mode 0 checks the typed
 * reminder and hands it to owner.onSubmit. Mode 1 hides the keyboard and detaches the view, and
 * any other value only hides the keyboard.
 */
package app.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.campus.AppUtils
import app.campus.MessageType
import app.util.HashUtils

internal class ReportActionListener(
    val owner: UserReminderView,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val txt = HashUtils.textOf(owner.input)
                // The field can hold the gray prompt text that ReportFocusListener kind 0 puts in
                // when it is left empty, so that exact text counts as no input.
                if (txt == "用于提醒用户，非惩罚性质(仅该用户可见, 你的身份保密）。如果用户违规且屡劝不听，请使用举报功能。") {
                    AppUtils.showToast(owner.context, "请输入提醒的话", 700L, MessageType.INFO)
                    return
                }
                if (txt.isEmpty()) {
                    AppUtils.showToast(owner.context, "请输入提醒的话", 700L, MessageType.INFO)
                    return
                }
                // Length counts UTF-16 chars: a 2-char reply gets the 5-char toast, 5 to 400 chars
                // pass, and 401 gets the 400-char toast.
                if (txt.length < 5) {
                    AppUtils.showToast(owner.context, "提醒的话至少5个字", 700L, MessageType.INFO)
                    return
                }
                if (txt.length > 400) {
                    AppUtils.showToast(owner.context, "提醒的话不能超过400个字", 700L, MessageType.INFO)
                    return
                }
                // The view is detached even when onSubmit is null.
                owner.onSubmit?.invoke(txt)
                (owner.parent as? ViewGroup)?.removeView(owner)
            }

            1 -> {
                owner.input.clearFocus()
                val imm = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(owner.input.windowToken, 0)
                (owner.parent as? ViewGroup)?.removeView(owner)
            }

            else -> {
                owner.input.clearFocus()
                val imm = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(owner.input.windowToken, 0)
            }
        }
    }
}

/*
 * Reacts to focus changes, and kind chooses both how target is cast and what happens. Kind 0 makes
 * an EditText show a gray prompt when it is empty and unfocused, and clears the prompt on focus;
 * ReportActionListener rejects this same text. Kinds 1 to 4 hide the keyboard when focus is lost.
 * A target of the wrong type for its kind throws ClassCastException on the first focus change, and
 * kinds above 4 do nothing.
 */
package app.comment.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller

internal class ReportFocusListener(
    val kind: Int,
    val target: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val edit = target as EditText
                // Turning the text black when the prompt is cleared makes the user's typing
                // readable. A field whose own typed text equals the prompt is cleared on focus as
                // well.
                if (hasFocus && edit.text.toString() == "用于提醒用户，非惩罚性质(仅该用户可见, 你的身份保密）。如果用户违规且屡劝不听，请使用举报功能。") {
                    edit.setText("")
                    edit.setTextColor(Color.BLACK)
                } else if (!hasFocus && edit.text.toString().isEmpty()) {
                    edit.setText("用于提醒用户，非惩罚性质(仅该用户可见, 你的身份保密）。如果用户违规且屡劝不听，请使用举报功能。")
                    edit.setTextColor(Color.LTGRAY)
                }
            }

            1 -> {
                val vc = target as CysaLorPEditViewController
                if (!hasFocus) {
                    val imm = vc.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides by the activity's currently focused view, which may differ from v, and
                    // skips hiding when nothing has focus; HIDE_NOT_ALWAYS keeps a keyboard that
                    // was shown with SHOW_FORCED.
                    vc.currentFocus?.let { view ->
                        view.clearFocus()
                        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }

            2 -> {
                val vc = target as CysaLorTEditViewController
                if (!hasFocus) {
                    val imm = vc.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    vc.currentFocus?.let { view ->
                        view.clearFocus()
                        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }

            3 -> {
                val vc = target as CourseTPublishViewcontroller
                if (!hasFocus) {
                    val imm = vc.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the window token of the view losing focus rather than that of the
                    // current focus owner.
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }

            4 -> {
                // The bio editor: hides the keyboard when its field loses focus.
                val vc = target as android.app.Activity
                if (!hasFocus) {
                    val imm = vc.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }

            // Higher kinds were Material's text-field end-icon focus handlers merged into this
            // class; Material's own classes handle those, so nothing here uses them.
        }
    }
}


package util

import android.widget.EditText
import app.campus.AppUtils

/** The app's look for a plain text field. */
object InputStyle {
    @JvmStatic
    fun configure(editText: EditText) {
        AppUtils.applyPlaceholderColors(editText)
    }
}

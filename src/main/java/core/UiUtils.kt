package core

import android.content.Context
import app.campus.ShareUtils

/** Sizes from the 750-unit-wide design, and the usage session id, for the Bcp tab. */
object UiUtils {
    /** The current usage session id (ShareUtils keeps it). */
    @JvmStatic
    val appSessionId: String
        get() = ShareUtils.sessionId

    /** A length in design units, in pixels. */
    @JvmStatic
    fun px(context: Context, value: Float): Float = ShareUtils.designToPx(context, value)

    /** A font size in design units, in sp. */
    @JvmStatic
    fun textPx(context: Context, value: Float): Float = ShareUtils.designToSp(context, value)
}

/*
 * Converts design-unit sizes to pixels and to text sizes by passing both through ShareUtils.
 */
package util

import android.content.Context
import app.campus.ShareUtils

/** Sizes from the 750-unit-wide design. */
object DesignScale {
    @JvmStatic
    fun px(context: Context, value: Float): Float = ShareUtils.designToPx(context, value)

    @JvmStatic
    fun textSize(context: Context, value: Float): Float = ShareUtils.designToSp(context, value)
}

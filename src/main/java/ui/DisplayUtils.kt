/*
 * Scales dp by the display density: 8 dp at density 2 gives 16.
 */
package ui

import android.content.Context

object DisplayUtils {
    /** Density-independent pixels to pixels. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}

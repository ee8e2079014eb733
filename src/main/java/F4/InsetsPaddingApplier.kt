package F4

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bars: 3 and 5 at the bottom (bars above the navigation bar), 4 at the
 * top (the page root under the status bar). The insets go on unchanged.
 */
class InsetsPaddingApplier(private val id: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (id == 4) {
            v.setPadding(v.paddingLeft, bars.top, v.paddingRight, v.paddingBottom)
        } else {
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
        }
        return insets
    }
}

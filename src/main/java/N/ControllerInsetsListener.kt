package N

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lordetor.qlb.pages.Bcp.BcpeditController

/**
 * Keeps the recover panel's bottom bar above the keyboard: it is lifted by the part of the
 * keyboard inset that exceeds the navigation bar, and padded by the navigation bar itself.
 */
class ControllerInsetsListener(@Suppress("UNUSED_PARAMETER") id: Int, @Suppress("UNUSED_PARAMETER") controller: BcpeditController) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        v.translationY = -Math.max(0, ime.bottom - bars.bottom).toFloat()
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
        return insets
    }
}

package app.campus

import android.widget.ImageButton
import android.widget.TextView

/** The back button and the centred title that Navigator.createTitleBar adds to a screen. */
class CenteredNavBar(@JvmField val backButton: ImageButton, @JvmField val titleView: TextView)

package app.callbacks2

import android.content.Intent
import android.view.View
import com.lordetor.qlb.pages.User.ProfileViewController

/** Row tap of PostAdapter's post list: kind 15 hands the post to the open-detail function. */
class PostClickListener(private val target: Any?, private val kind: Int, private val item: Map<String, Any?>) :
    View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(item)
    }
}

/** Card tap of PostAdapter's user list (kind 8): opens the profile of the card's user. */
class ItemClickListener(private val item: Map<String, Any?>, private val kind: Int, private val holder: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A card without an id opens nothing.
        val uid = item["id"]?.toString()?.takeIf { it.isNotEmpty() } ?: return
        view.context.startActivity(Intent(view.context, ProfileViewController::class.java).putExtra("uid", uid))
    }
}

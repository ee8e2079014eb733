package app.common

import app.composer.Dismissible
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController

/**
 * Image button of a comment input: opens the photo picker of the screen [target]; [id] says which
 * screen. 6: text post detail.
 */
class ImagePickHandler(private val id: Int, private val target: Any) : Dismissible {
    override fun dismiss() {
        when (id) {
            6 -> (target as DongtaiDetailTViewController).inputStateHolder.launchPhotoPicker()
        }
    }
}

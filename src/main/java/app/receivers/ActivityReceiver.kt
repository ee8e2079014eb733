package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.comment.actions.CourseDetailEventHandler
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController

/**
 * Receiver registered by a screen; [id] says which one. 2: a course post was edited
 * ("PostUpdatedNotification"), so the open course post detail loads it again.
 */
class ActivityReceiver(private val id: Int, private val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (id) {
            2 -> (target as CourseDetailTViewController).let { it.loadPostDetail((CourseDetailEventHandler(it, 2) as (Any?) -> Unit)) }
        }
    }
}

/*
 * Handles taps on the comment or message settings list by recording the tapped row's index on the
 * hosting controller, then refreshing the list's adapter so its check marks move. The
 * constructor's mode picks which controller and adapter the activity and listView.adapter are cast
 * to, so they must match or the cast throws.
 */
package app.settings

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController
import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController

class SettingItemClickListener : AdapterView.OnItemClickListener {

    val mode: Int
    val listView: ListView
    val activity: AppCompatActivity

    // Mode 0: comment settings, any other mode: message settings
    constructor(listView: ListView, activity: AppCompatActivity, mode: Int) {
        this.mode = mode
        this.listView = listView
        this.activity = activity
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                // Comment settings
                val controller = activity as CommentSettingsViewController
                // The adapter is read from the stored listView, not from the parent argument.
                val adapter = listView.adapter as CommentSettingsAdapter
                // Uses the adapter's own flat-to-section mapping, so header rows need no offset; a
                // tap in section 2 or later changes no index but still refreshes.
                val (sectionIndex, sectionPosition) = adapter.resolvePosition(position)
                when (sectionIndex) {
                    0 -> controller.liuyanIndex = sectionPosition
                    1 -> controller.anonymityIndex = sectionPosition
                }
                adapter.notifyDataSetChanged()
            }
            else -> {
                // Message settings
                val controller = activity as MessageSettingsViewController
                val adapter = listView.adapter as MessageSettingsAdapter
                // Stores the second value of the pair returned by mapPosition as the message
                // choice.
                controller.messageIndex = adapter.mapPosition(position).second
                adapter.notifyDataSetChanged()
            }
        }
    }
}
